/*
 * Draws and drives the title menu. A static screen number picks one of five pages and a static
 * selection marks the highlighted entry, so both persist and are shared across instances.
 * moveSelection steps and wraps selection for the current page. onSelect acts on it by switching
 * pages or handing control to game through its flags, and drawMenu paints the page with the chosen
 * entry in green. The star sprites, logo and backdrop are LayerManager layers, and animateStars
 * pulses the stars.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class MenuScreen extends LayerManager {

    private long timestamp;
    private javax.microedition.lcdui.Graphics graphics;
    private BoxingCanvas game;
    private int pulse;

    /**
     * These are plain static ints, not constants, so onSelect and drawMenu switch on the literals
     * 0 to 4; changing a value here means changing those case labels too.
     */
    public static int MAIN_SCREEN = 0;
    public static int CAREER_SCREEN = 1;
    public static int CONFIRM_SCREEN = 2;
    public static int OPTIONS_SCREEN = 3;
    public static int HALL_SCREEN = 4;

    /**
     * Fixed hall-of-fame rows drawn on the HALL_SCREEN page; each name is twelve characters long,
     * some padded with a trailing space.
     */
    public String rankName1 = "PETER MALONE";
    public int rankScore1 = 3600;
    public String rankName2 = "OLAF BRANDT ";
    public int rankScore2 = 3200;
    public String rankName3 = "MARCO SILVER";
    public int rankScore3 = 3000;
    public String rankName4 = "DAN WESTBURY";
    public int rankScore4 = 2800;
    public String rankName5 = "LUKE FARROW ";
    public int rankScore5 = 2600;

    /**
     * Static, so constructing any MenuScreen puts every user of the class back on the main page
     * with the first entry highlighted.
     */
    public static int screen;
    public static int selection;
    private boolean isScrolling;
    private static boolean hasStarted;

    private String quickStartLabel = "QUICK START";
    private String careerLabel = "CAREER";
    private String optionsLabel = "OPTIONS";
    private String helpLabel = "HELP";
    private String hallOfFameLabel = "HALL OF FAME";
    private String exitLabel = "EXIT";

    public Sprite logo;
    public Sprite scene;
    public BoxerSprite[] stars;
    private boolean starsForward;
    private Image starSheet;
    private int idx = 0;
    private boolean ready = false;

    public MenuScreen(BoxingCanvas game) {

        this.game = game;
        this.graphics = this.game.graphics;

        try {

            // stars must be allocated before buildMenuScreen fills them.
            this.starSheet = Image.createImage("/bear/stars.png");
            stars = new BoxerSprite[23];
            starsForward = true;

            screen = MAIN_SCREEN;
            selection = 0;
            hasStarted = false;
            buildMenuScreen();

        } catch (Exception e) {
        }

    }

    /**
     * Places 23 star sprites from the shared sheet in 12-pixel steps: stars 0-12 along y 4 from x
     * 11 to 155, stars 13-17 along y 40 from x 11 to 59, and stars 18-22 along y 40 from x 107 to
     * 155, leaving a gap in the middle of the second row.
     */
    public void buildMenuScreen() {

        try {

            int x = 11;
            int y = 4;

            for (int i = 0; i < 23; i++) {
                if (i == 13) {
                    x = 11;
                    y = 40;
                }
                if (i == 18) {
                    x = 107;
                }
                stars[i] = new BoxerSprite(starSheet);
                stars[i].setPosition(x, y);
                this.append(stars[i]);

                x = x + 12;
            }


            // These are appended after the stars, and LayerManager paints index 0 on top, so the
            // stars show over the logo and the logo shows over the backdrop.
            this.logo = new Sprite(Image.createImage("/bear/menu_logo.png"));
            this.scene = new Sprite(Image.createImage("/bear/menu_back.png"));
            this.logo.setPosition(0, 0);
            this.scene.setPosition(0, 0);
            this.append(logo);
            this.append(scene);

        } catch (IOException e) {
            System.out.println("Nicht Sprite gefunden!");
        }

    }

    /**
     * All stars step together in one direction. The direction is read off star 22 after it moves,
     * turning backward at frame 11 and forward at frame 0, so each change applies from the next
     * call.
     */
    public void animateStars() {

        for (int i = 0; i < 23; i++) {

            if (starsForward) {
                stars[i].nextFrame();
            }
            if (!starsForward) {
                stars[i].prevFrame();
            }
            if ((stars[i].getFrame() == 0) & (i == 22)) {
                starsForward = true;
            }
            if ((stars[i].getFrame() == 11) & (i == 22)) {
                starsForward = false;
            }

        }

    }

    /**
     * Acts on the highlighted entry of the current page; HALL_SCREEN has no case, so selecting
     * there does nothing.
     */
    public void onSelect() {

        switch (screen) {

            case 0:

                switch (selection) {
                    case 0:
                        // Quick start zeroes roundCount and calls updateFrame and nextRound before
                        // stamping phaseStart with the current time and switching from the menu to
                        // the round.
                        game.stopIntroMusic();
                        game.roundCount = 0;
                        game.updateFrame();

                        game.nextRound();

                        game.phaseStart = System.currentTimeMillis();

                        game.menuActive = false;
                        game.roundStarted = true;

                        break;
                    case 1:
                        // Each page switch resets selection to 0 so the new page opens on its
                        // first entry.
                        selection = 0;
                        screen = CAREER_SCREEN;
                        break;
                    case 2:
                        selection = 0;
                        screen = OPTIONS_SCREEN;
                        break;
                    case 3:
                        // Help leaves the menu for the controls view through controlsShowing.
                        game.menuActive = false;
                        game.controlsShowing = true;
                        break;
                    case 4:
                        // Selection is left at 4 here, and the hall page draws no highlight.
                        screen = HALL_SCREEN;
                        break;
                    case 5:
                        // Saves the game and releases sound resources before the midlet is
                        // destroyed.
                        game.saveStore.saveAll();
                        game.sounds.releaseAll();
                        game.midlet.destroyApp(true);
                        break;
                }
                break;

            case 1:

                switch (selection) {
                    case 0:
                        // A player name equal to defaultName (ignoring case) means no career exists,
                        // so a new one starts without confirmation.
                        if(game.selector.playerName.equalsIgnoreCase(game.selector.defaultName)) {
                            game.selector.resetGame();
                            game.selector.setState(game.selector.stateCreate);
                            game.menuActive = false;
                            game.selectorActive = true;
                        } else {
                            // The confirmation opens with selection 1, which drawMenu highlights
                            // as No.
                            selection = 1;
                            screen = CONFIRM_SCREEN;
                        }
                        break;
                    case 1:
                        // Continue calls syncBoxerToGame and startCpuIdle on the selector, then
                        // opens it in stateMenu.
                        game.selector.syncBoxerToGame();
                        game.selector.startCpuIdle();
                        game.selector.setState(game.selector.stateMenu);
                        game.menuActive = false;
                        game.selectorActive = true;
                        break;
                }
                break;

            case 2:

                switch (selection) {
                    case 0:
                        // Yes resets the selector with resetGame and opens its create state, the
                        // same steps as starting a first career.
                        game.selector.resetGame();
                        game.selector.setState(game.selector.stateCreate);
                        game.menuActive = false;
                        game.selectorActive = true;
                        break;
                    case 1:
                        selection = 0;
                        screen = CAREER_SCREEN;
                        break;
                }
                break;

            case 3:
                switch (selection) {
                    case 0:
                        // soundOn is the option drawn as SOUND, and it sets the intro
                        // player's mute.
                        game.soundOn = !game.soundOn;
                        if(game.soundOn) {
                            game.sounds.introVolume.setMute(false);
                        } else {
                            game.sounds.introVolume.setMute(true);
                        }
                        break;
                    case 1:
                        // Vibration only flips the flag; unlike sound, no player is touched here.
                        game.vibrationOn = !game.vibrationOn;
                        break;
                    case 2:
                        // About hands over to the credits view through creditsShown.
                        game.menuActive = false;
                        game.creditsShown = true;
                        break;
                }
                break;

        }

    }

    /**
     * Adds index, normally +1 or -1, to selection and wraps it within the page's entries: 6 on the
     * main page, 2 on career and confirm, 3 on options. Going past one end lands on the other, so
     * on the main page 5 + 1 becomes 0 and 0 - 1 becomes 5.
     */
    public void moveSelection(int index) {

        selection = selection + index;

        if (screen == MAIN_SCREEN) {
            if (selection > 5) {
                selection = 0;
            }
            if (selection < 0) {
                selection = 5;
            }
        } else if (screen == CAREER_SCREEN) {
            // Without a career only NEW CAREER is shown, so selection is pinned at 0.
            if(game.selector.playerName.equalsIgnoreCase(game.selector.defaultName)) {
                selection = 0;
            } else {
                if (selection > 1) {
                    selection = 0;
                }
                if (selection < 0) {
                    selection = 1;
                }
            }
        } else if (screen == CONFIRM_SCREEN) {
            // Confirm wraps between Yes (0) and No (1).
            if (selection > 1) {
                selection = 0;
            }
            if (selection < 0) {
                selection = 1;
            }
        } else if (screen == OPTIONS_SCREEN) {
            if (selection > 2) {
                selection = 0;
            }
            if (selection < 0) {
                selection = 2;
            }
        }
    }

    /**
     * Paints the current page's text with the shared graphics. Each entry is drawn white unless it
     * is the selection, which is drawn green, and the colour goes back to white before the next
     * entry.
     */
    public void drawMenu() {

        graphics.setFont(game.boldFont);

        switch (screen) {

            case 0:

                graphics.setColor(255, 255, 255);

                if (selection == 0) {
                    graphics.setColor(0, 0xff, 0);
                }
                // Entries are centred on the clip width, with bottoms 17 pixels apart from y 100
                // to 185.
                this.graphics.drawString(this.quickStartLabel, this.graphics.getClipWidth() / 2, 100, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(255, 255, 255);

                if (selection == 1) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString(this.careerLabel, this.graphics.getClipWidth() / 2, 117, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(255, 255, 255);

                if (selection == 2) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString(this.optionsLabel, this.graphics.getClipWidth() / 2, 134, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(255, 255, 255);

                if (selection == 3) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString(this.helpLabel, this.graphics.getClipWidth() / 2, 151, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(255, 255, 255);

                if (selection == 4) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString(this.hallOfFameLabel, this.graphics.getClipWidth() / 2, 168, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(255, 255, 255);

                if (selection == 5) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString(this.exitLabel, this.graphics.getClipWidth() / 2, 185, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(70, 110, 120);
                // The credit line uses the muted blue-grey that the BACK and NEXT hints also use.
                this.graphics.drawString("STUDIO NORTH", this.graphics.getClipWidth() / 2, 215, (Graphics.BOTTOM | Graphics.HCENTER));
                break;

            case 1:

                graphics.setFont(game.boldFont);
                graphics.setColor(255, 255, 255);

                if (selection == 0) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString("NEW CAREER", this.graphics.getClipWidth() / 2, 114, (Graphics.BOTTOM | Graphics.HCENTER));

                // CONTINUE appears only when a career exists, which matches moveSelection keeping
                // selection at 0 otherwise.
                if(!game.selector.playerName.equalsIgnoreCase(game.selector.defaultName)) {
                    graphics.setColor(255, 255, 255);

                    if (selection == 1) {
                        graphics.setColor(0, 0xff, 0);
                    }

                    this.graphics.drawString("CONTINUE", this.graphics.getClipWidth() / 2, 130, (Graphics.BOTTOM | Graphics.HCENTER));
                }

                graphics.setColor(70, 110, 120);
                // Soft-key hints sit in the bottom corners at y 216.
                graphics.drawString("BACK", 6, 216, Graphics.BOTTOM | Graphics.LEFT);
                graphics.drawString("NEXT", 170, 216, Graphics.BOTTOM | Graphics.RIGHT);
                break;

            case 2:

                graphics.setFont(game.boldFont);
                graphics.setColor(255, 255, 255);

                this.graphics.drawString("ARE YOU SURE?", this.graphics.getClipWidth() / 2, 114, (Graphics.BOTTOM | Graphics.HCENTER));
                // The slash is centred between Yes, right-aligned to end at x 76, and No,
                // left-aligned from x 100.
                this.graphics.drawString("/", this.graphics.getClipWidth() / 2, 130, (Graphics.BOTTOM | Graphics.HCENTER));

                if (selection == 0) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString("Yes", 76, 130, Graphics.BOTTOM | Graphics.RIGHT);

                graphics.setColor(255, 255, 255);

                if (selection == 1) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString("No", 100, 130, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 3:

                graphics.setFont(game.boldFont);
                graphics.setColor(255, 255, 255);

                if (selection == 0) {
                    graphics.setColor(0, 0xff, 0);
                }
                this.graphics.drawString("SOUND", 40, 100, Graphics.BOTTOM | Graphics.LEFT);

                // ON or OFF is drawn in the row's current colour, so the value shares the
                // highlight of its label.
                if (game.soundOn) {
                    graphics.drawString("ON", 120, 100, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    graphics.drawString("OFF", 120, 100, Graphics.BOTTOM | Graphics.LEFT);
                }

                graphics.setColor(255, 255, 255);

                if (selection == 1) {
                    graphics.setColor(0, 0xff, 0);
                }


                    this.graphics.drawString("VIBRATION", 40, 120, Graphics.BOTTOM | Graphics.LEFT);
                    if (game.vibrationOn) {
                        this.graphics.drawString("ON", 120, 120, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        this.graphics.drawString("OFF", 120, 120, Graphics.BOTTOM | Graphics.LEFT);
                    }



                graphics.setColor(255, 255, 255);

                if (selection == 2) {
                    graphics.setColor(0, 0xff, 0);
                }
                // ABOUT is centred at the fixed x 88 rather than on the clip width.
                this.graphics.drawString("ABOUT", 88, 140, (Graphics.BOTTOM | Graphics.HCENTER));
                graphics.setColor(70, 110, 120);
                this.graphics.drawString("BACK", 6, 216, (Graphics.BOTTOM | Graphics.LEFT));

                break;

            case 4:

                graphics.setColor(70, 110, 120);
                // The title uses titleFont, and boldFont is restored for the table below.
                graphics.setFont(game.titleFont);

                this.graphics.drawString("WORLD BOXING", 88, 84, (Graphics.BOTTOM | Graphics.HCENTER));
                this.graphics.drawString("HALL OF FAME", 88, 100, (Graphics.BOTTOM | Graphics.HCENTER));

                graphics.setFont(game.boldFont);
                graphics.setColor(0, 0xff, 0);

                // Rank rows sit 5 pixels below the main menu's row positions, at y 122 to 190,
                // with numbers at x 18, names at x 33 and scores at x 130.
                this.graphics.drawString("1", 18, (117 + 5), Graphics.BOTTOM | Graphics.LEFT);
                this.graphics.drawString("2", 18, (134 + 5), Graphics.BOTTOM | Graphics.LEFT);
                this.graphics.drawString("3", 18, (151 + 5), Graphics.BOTTOM | Graphics.LEFT);
                this.graphics.drawString("4", 18, (168 + 5), Graphics.BOTTOM | Graphics.LEFT);
                this.graphics.drawString("5", 18, (185 + 5), Graphics.BOTTOM | Graphics.LEFT);

                graphics.setColor(255, 252, 180);

                this.graphics.drawString(this.rankName1, 33, (117 + 5), Graphics.BOTTOM | Graphics.LEFT);
                graphics.setColor(0, 0xff, 0);
                // Scores are turned into text by concatenating them with an empty string.
                this.graphics.drawString("" + this.rankScore1, 130, (117 + 5), Graphics.BOTTOM | Graphics.LEFT);

                graphics.setColor(255, 252, 180);
                this.graphics.drawString(this.rankName2, 33, (134 + 5), Graphics.BOTTOM | Graphics.LEFT);
                graphics.setColor(0, 0xff, 0);
                this.graphics.drawString("" + this.rankScore2, 130, (134 + 5), Graphics.BOTTOM | Graphics.LEFT);

                graphics.setColor(255, 252, 180);
                this.graphics.drawString(this.rankName3, 33, (151 + 5), Graphics.BOTTOM | Graphics.LEFT);
                graphics.setColor(0, 0xff, 0);
                this.graphics.drawString("" + this.rankScore3, 130, (151 + 5), Graphics.BOTTOM | Graphics.LEFT);

                graphics.setColor(255, 252, 180);
                this.graphics.drawString(this.rankName4, 33, (168 + 5), Graphics.BOTTOM | Graphics.LEFT);
                graphics.setColor(0, 0xff, 0);
                this.graphics.drawString("" + this.rankScore4, 130, (168 + 5), Graphics.BOTTOM | Graphics.LEFT);

                graphics.setColor(255, 252, 180);
                this.graphics.drawString(this.rankName5, 33, (185 + 5), Graphics.BOTTOM | Graphics.LEFT);
                graphics.setColor(0, 0xff, 0);
                this.graphics.drawString("" + this.rankScore5, 130, (185 + 5), Graphics.BOTTOM | Graphics.LEFT);

                graphics.setColor(70, 110, 120);
                this.graphics.drawString("BACK", 6, 216, (Graphics.BOTTOM | Graphics.LEFT));

                break;
        }

    }

}
