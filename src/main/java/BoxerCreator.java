/*
 * Drives the career screens around the fights: creating the player's boxer, the main menu, the
 * opponent board, the gym, statistics, news and the final score with its five-place hall of fame.
 * A single opponents list holds thirty preset boxers plus one entry for the player at index
 * currentRank, and a win over a higher entry moves the player's entry up that list. The public
 * methods moveCursor, changeSelection, handleSelect and startMenu each branch on currentState and
 * subIndex, and paintScreen draws the screen currentState names before the sprites this
 * LayerManager holds. The player's looks and stats are written into the canvas's boxer objects and
 * their texture arrays, which the fight code also uses. The gym edits working copies of the four
 * stats and the balance, and they only replace the confirmed values when the confirm dialog
 * answers yes.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * As a LayerManager it owns the seven frame, cursor, arrow and bar sprites. paintScreen draws them
 * over the hand-drawn screen with this.paint, and the order of the appends in boxStartSprites sets
 * their stacking, with the first one appended drawn on top.
 */
public class BoxerCreator extends LayerManager
{
    /**
     * Methods reach through this canvas for both boxers, the menu, sounds, fonts, the referee and
     * the save store, and some of them go through boxingCanvas.selector rather than this.
     */
    public BoxingCanvas boxingCanvas;
    /**
     * Copied from the canvas once in the constructor and never refreshed; every paint method and
     * frame helper draws into it.
     */
    private Graphics graphics;
    /**
     * Rebuilt each time the News row is chosen in startMenu, which sets stateNews right after
     * creating it; in this class that is the only place stateNews is set.
     */
    private HeadlineScreen newsScreen;
    /**
     * Copied from boxingCanvas.playerBoxer in the constructor; the reload methods replace its
     * texture fields and slots 0 to 2 of its textures array.
     */
    private BoxerActor playerBoxer;
    /**
     * Copied from the canvas in the constructor; loadCurrentBoxer dresses it in the selected
     * opponent's textures.
     */
    private Boxer cpuBoxer;
    /**
     * Starts as defaultName. paintCreate upper-cases it and sets nameEntered once the selector's
     * name no longer matches the placeholder.
     */
    public String playerName;
    /**
     * Placeholder shown until a name is typed. startMenu blanks playerName while it still matches,
     * so editing begins empty, and both checks compare with equalsIgnoreCase.
     */
    public String defaultName = new String("<click here>");
    /**
     * The seven sprites are made in boxStartSprites and start hidden. They are then shown or moved
     * per screen: the frame and arrow mark the create rows, the cursor marks the menu rows, and
     * the four bars outline the gym's stat bars.
     */
    private Sprite arrowSprite;
    private Sprite frameSprite1;
    private Sprite cursorSprite;
    private Sprite barSprite;
    private Sprite barSprite3;
    private Sprite barSprite4;
    private Sprite barSprite5;
    /**
     * Rotating counters advanced by recordFightResult. offsetX0 cycles 100 to 114, offsetX1 200 to
     * 214, offsetX2 300 to 314, offsetX4 starts at 400 and then cycles 411 to 428, and offsetX5
     * cycles 500 to 509. resetGame restores these starting values.
     */
    public int offsetX0 = 100;
    public int offsetX1 = 200;
    public int offsetX2 = 300;
    public int offsetX4 = 400;
    public int offsetX5 = 500;
    /**
     * Picks taken from the offsets after each fight, one per rank band; recordFightResult sets all
     * three every time.
     */
    public int currentX0 = offsetX0;
    public int currentX1 = offsetX1;
    public int currentX2 = offsetX2;
    /**
     * Career score computed in handleSelect when select is pressed on the menu with the player at
     * index 0. paintFinalScores shows it, and it is then ranked against the five hall-of-fame
     * scores.
     */
    public int roundScore = 0;
    /**
     * X position of the scrolling hint. drawHint moves it two pixels left per call and wraps it
     * back to 180. Cursor moves and handleSelect reset it to 180, so each new hint starts from the
     * right.
     */
    public int scrollState = 180;
    // Screen states
    public int stateCreate = 0;
    /**
     * These state values are plain fields, but startMenu switches on the literals 0, 1 and 3.
     * Renumbering them would break that method, while the if chains elsewhere would keep working.
     */
    public int stateMenu = 1;
    public int stateBoard = 2;
    public int stateUpgrade = 3;
    public int stateStatistics = 4;
    public int stateNews = 5;
    public int stateFinalScores = 6;
    /**
     * The row under the cursor, read per state. On the create screen 0 is name, 1 skin, 2 face and
     * 3 equip. On the menu 1 is fight, 2 gym, 3 stats and 4 news. In the gym 1 is power through 4
     * skill. On the board it is an opponents index from 0 to 30.
     */
    public int subIndex;
    /**
     * Holds one of the state values above; paintScreen and every input method branch on it.
     */
    public int currentState;
    /**
     * Confirmed money. Within this class it changes only in resetBoxer, on gym confirmation and in
     * recordFightResult, and insertPlayerEntry copies it into the player's list entry.
     */
    public int balance = 30000;
    public int lastPrize = 0;
    /**
     * Look choices cycled by changeSelection: bodyStyle runs 1 to 3, headStyle 1 to 2 and
     * wearStyle 1 to 7. The reload methods turn each one into a texture file number.
     */
    public int bodyStyle = 1;
    public int headStyle = 1;
    public int wearStyle = 1;
    /**
     * Confirmed stats, starting at 6, 6, 3 and 1. The gym can raise power, speed and stamina to 20
     * and skill to 10, and applyOpponentStats scales them into fight values.
     */
    public int powerStat = 6;
    public int speedStat = 6;
    public int staminaStat = 3;
    public int skillStat = 1;
    // Values edited in the gym before they are confirmed
    public int powerLevel = powerStat;
    public int speedLevel = speedStat;
    public int staminaLevel = staminaStat;
    public int skillLevel = skillStat;
    /**
     * Field initializers run in order, so these copies first take the starting stats and 30000.
     * startMenu copies them again each time the gym opens.
     */
    public int upgradeBalance = balance;
    /**
     * Texture numbers of the opponent that loadCurrentBoxer last dressed.
     */
    private int bodyIndex;
    private int headIndex;
    private int wearIndex;
    /**
     * Career counters shown on the statistics screen. All of them except totalFights, wins and
     * totalEarnings are weighted into roundScore, and resetStatistics clears all eight.
     */
    public int totalFights;
    public int wins;
    public int losses;
    public int kos;
    public int tkos;
    public int unanimousWins;
    public int disqualifications;
    public int totalEarnings;
    /**
     * Opponents index under the board cursor. loadCurrentBoxer, paintBoardList, loadFloor and the
     * fight setup all read the entry at this index.
     */
    public int selectedIndex;
    /**
     * Index of the player's own entry in opponents. It starts at 30, the bottom, and is shown
     * one-based, so index 0 is first place.
     */
    public int currentRank = 30;
    /**
     * Only entries whose height equals tier can be fought. Tier starts at 6, and checkTierAdvance
     * lowers it by one, down to 1, after all five winner slots fill.
     */
    public int tier = 6;
    /**
     * Recomputed on every paintBoardList frame, where it hides the FIGHT! label. handleSelect
     * makes its own check rather than reading this field.
     */
    public boolean cannotFight;
    /**
     * confirmOpen shows the gym's yes/no dialog. confirmYes is the highlighted answer:
     * changeSelection sets it to true on -1 and false on 1, and startMenu applies it.
     */
    public boolean confirmOpen = false;
    public boolean confirmYes = false;
    /**
     * Splits the final-score screen into two select presses. The first press records the score and
     * raises this flag if the score qualifies; the second resets the career.
     */
    public boolean inHallOfFame = false;
    /**
     * Set by paintCreate once a real name is present; handleSelect keeps the create screen open
     * until it is true.
     */
    public boolean nameEntered = false;
    /**
     * The five board rows around selectedIndex, refreshed on each paintBoardList frame. A row
     * whose index falls outside the list keeps its earlier value, and loadCurrentBoxer also sets
     * boxerSelected.
     */
    public BoxerInfo boxerAbove2;
    public BoxerInfo boxerAbove1;
    public BoxerInfo boxerSelected;
    public BoxerInfo boxerBelow1;
    public BoxerInfo boxerBelow2;
    /**
     * Five slots for wins recorded in the current tier, where 0 means empty. recordWinnerSlot
     * fills them in order, isUnavailable blocks any boxer whose number sits in one, and
     * checkTierAdvance clears them all when the tier drops.
     */
    public int winnerSlot1 = 0;
    public int winnerSlot2 = 0;
    public int winnerSlot3 = 0;
    public int winnerSlot4 = 0;
    public int winnerSlot5 = 0;
    /**
     * A capacity of 31 fits the thirty presets plus the player's entry, and the order of the
     * Vector is the ranking.
     */
    public Vector opponents = new Vector(31);
    /**
     * Thirty presets, numbered 1 to 30 in list order. Their last argument groups them five to a
     * value, from 1 for the first five down to 6 for the last five, and sits in the same position
     * where insertPlayerEntry passes tier.
     */
    public BoxerInfo[] defaultOpponents = {
            new BoxerInfo(1, "MOHHAMAD", "ABI", 20, 19, 19, 10, 8000000, 3, 1, 4, 1),
            new BoxerInfo(2, "EVAN", "HOLIFID", 19, 18, 17, 9, 7100000, 3, 2, 2, 1),
            new BoxerInfo(3, "MICKY", "TISON", 18, 19, 16, 10, 6300000, 3, 2, 6, 1),
            new BoxerInfo(4, "VITAL", "KICHKO", 19, 17, 15, 8, 5600000, 1, 1, 1, 1),
            new BoxerInfo(5, "LENOKS", "LEVIS", 18, 17, 14, 9, 5000000, 3, 1, 3, 1),
            new BoxerInfo(6, "RAHIM", "RAHMAD", 18, 16, 13, 8, 4400000, 2, 1, 7, 2),
            new BoxerInfo(7, "JONNY", "LOUIS", 17, 17, 12, 8, 3700000, 3, 2, 2, 2),
            new BoxerInfo(8, "JACKY", "DAMPSI", 16, 17, 12, 9, 3100000, 1, 2, 1, 2),
            new BoxerInfo(9, "ROKY", "MARCANO", 17, 15, 11, 8, 2500000, 2, 2, 5, 2),
            new BoxerInfo(10, "PRIMO", "CORNER", 16, 15, 11, 7, 2000000, 1, 1, 4, 2),
            new BoxerInfo(11, "JENS", "GREVE", 15, 14, 10, 7, 1400000, 1, 2, 5, 3),
            new BoxerInfo(12, "NIKLAS", "BAKOS", 14, 16, 10, 5, 1200000, 1, 1, 3, 3),
            new BoxerInfo(13, "JOHAN", "HAGG", 14, 14, 9, 6, 1000000, 2, 1, 7, 3),
            new BoxerInfo(14, "MIK", "KRONZELL", 15, 13, 8, 5, 880000, 1, 1, 4, 3),
            new BoxerInfo(15, "ANGELO", "COSTA", 13, 13, 9, 6, 750000, 3, 1, 2, 3),
            new BoxerInfo(16, "ROB", "McCAVERT", 13, 12, 8, 6, 620000, 3, 2, 6, 4),
            new BoxerInfo(17, "FRANK", "DUBUA", 11, 12, 8, 5, 500000, 1, 2, 4, 4),
            new BoxerInfo(18, "MAX", "SMELLING", 12, 11, 7, 5, 400000, 2, 2, 5, 4),
            new BoxerInfo(19, "MAXIM", "BAERS", 11, 10, 7, 6, 320000, 1, 1, 7, 4),
            new BoxerInfo(20, "PETR", "CRUSHER", 10, 10, 6, 5, 250000, 3, 1, 2, 4),
            new BoxerInfo(21, "JIN", "TOONEY", 10, 10, 6, 4, 190000, 1, 2, 5, 5),
            new BoxerInfo(22, "BOB", "McLINES", 9, 9, 6, 4, 140000, 3, 2, 3, 5),
            new BoxerInfo(23, "ENRICO", "PERES", 8, 9, 6, 5, 100000, 2, 1, 1, 5),
            new BoxerInfo(24, "MARCO", "BURERO", 9, 9, 5, 3, 80000, 2, 2, 6, 5),
            new BoxerInfo(25, "IVAN", "DRAGON", 8, 8, 5, 3, 60000, 1, 1, 2, 5),
            new BoxerInfo(26, "JACK", "DOUGLAS", 8, 8, 5, 2, 50000, 3, 1, 7, 6),
            new BoxerInfo(27, "ANDREY", "GALOT", 8, 7, 5, 2, 40000, 1, 2, 4, 6),
            new BoxerInfo(28, "DAVID", "SORENO", 8, 7, 5, 1, 25000, 3, 2, 5, 6),
            new BoxerInfo(29, "ROY", "MORCALEZ", 7, 8, 4, 1, 20000, 2, 1, 6, 6),
            new BoxerInfo(30, "GENRY", "PORTER", 7, 7, 4, 1, 15000, 1, 1, 3, 6) };
    /**
     * Price of raising power or speed from the level used as the index. From the starting level 6
     * the first step costs 5000. Index 20 is never charged, because a level of 20 returns before
     * any purchase.
     */
    public int[] upgradeCosts = { 1, 2, 3, 4, 5, 6, 5000, 20000, 60000, 110000, 200000, 300000, 500000, 700000, 1000000, 1300000, 1700000, 2100000, 2500000, 3000000, 0 };
    /**
     * Stamina prices, indexed by staminaLevel, which starts at 3; going from 3 to 4 costs 20000.
     * Stamina stops at 20, so the entries from index 20 on are never charged.
     */
    public int[] staminaCosts = { 1, 2, 3, 20000, 50000, 90000, 160000, 230000, 300000, 390000, 600000, 750000, 950000, 1200000, 1500000, 1800000, 2000000, 2100000, 2300000, 2500000, 3000000, 0 };
    /**
     * Skill prices, indexed by skillLevel from 1 to 10. Going from 1 to 2 costs 20000, and a full
     * climb from 1 to 10 costs 10770000 in all.
     */
    public int[] skillCosts = { 1, 20000, 50000, 100000, 200000, 500000, 900000, 2000000, 3000000, 4000000, 0 };
    
    /**
     * playerBoxer, cpuBoxer and graphics are taken from the canvas before initialize, because
     * resetBoxer uses playerBoxer.
     */
    public BoxerCreator(final BoxingCanvas game) {
        this.boxingCanvas = game;
        this.playerBoxer = this.boxingCanvas.playerBoxer;
        this.cpuBoxer = this.boxingCanvas.cpuBoxer;
        this.graphics = this.boxingCanvas.graphics;
        this.initialize();
        // Sprites are made after initialize; nothing that initialize runs touches them.
        this.boxStartSprites();
        this.resetStatistics();
        // Puts the create screen's cursor on the name row.
        this.subIndex = 0;
    }
    
    /**
     * Appends the preset objects themselves, not copies, so the list and defaultOpponents share
     * each BoxerInfo. Callers clear the list first, or the presets would be appended twice.
     */
    public void loadDefaultOpponents() {
        for (int i = 0; i < this.defaultOpponents.length; ++i) {
            this.opponents.addElement(this.defaultOpponents[i]);
        }
    }
    
    /**
     * Fills the list with 30 defaults plus the player's entry from resetBoxer, 31 in all.
     * selectedIndex points at the entry just above the player, or at index 1 when the player holds
     * index 0.
     */
    public void initialize() {
        this.loadDefaultOpponents();
        // currentRank still holds its field value of 30 here, so selectedIndex becomes 29;
        // resetBoxer then sets the same rank again.
        if (this.currentRank > 0) {
            this.selectedIndex = this.currentRank - 1;
        }
        else {
            this.selectedIndex = this.currentRank + 1;
        }
        this.currentState = this.stateCreate;
        this.resetBoxer();
    }
    
    /**
     * Starts a new career. It rebuilds the list, restores the counters and tier 6, and clears the
     * winner slots. resetBoxer inserts the player entry at index 30.
     */
    public void resetGame() {
        // Emptying the list first lets loadDefaultOpponents and resetBoxer rebuild exactly thirty
        // presets plus the player at index 30.
        this.opponents.removeAllElements();
        this.loadDefaultOpponents();
        this.resetBoxer();
        this.startCpuIdle();
        this.offsetX0 = 100;
        this.offsetX1 = 200;
        this.offsetX2 = 300;
        this.currentX0 = this.offsetX0;
        this.currentX1 = this.offsetX1;
        this.currentX2 = this.offsetX2;
        this.offsetX4 = 400;
        this.offsetX5 = 500;
        // The save store is deleted as part of starting over.
        this.boxingCanvas.saveStore.deleteStore();
        this.resetStatistics();
        // Back to the bottom tier with no recorded wins.
        this.tier = 6;
        this.winnerSlot1 = 0;
        this.winnerSlot2 = 0;
        this.winnerSlot3 = 0;
        this.winnerSlot4 = 0;
        this.winnerSlot5 = 0;
    }
    
    /**
     * Clears the eight career counters; roundScore, balance and rank are left alone.
     */
    public void resetStatistics() {
        this.totalFights = 0;
        this.wins = 0;
        this.losses = 0;
        this.kos = 0;
        this.tkos = 0;
        this.unanimousWins = 0;
        this.disqualifications = 0;
        this.totalEarnings = 0;
    }
    
    /**
     * Returns the player's name, look, stats, money and rank to those of a new boxer, then inserts
     * a fresh entry at index 30. It does not remove an earlier player entry, so the list must hold
     * only the thirty presets when it runs.
     */
    public void resetBoxer() {
        this.playerName = this.defaultName;
        this.nameEntered = false;
        // bodyStyle is set before the head reload, because the head file number is computed from
        // it.
        this.bodyStyle = 1;
        this.reloadBodyImage();
        this.headStyle = 1;
        this.reloadHeadImage();
        this.wearStyle = 1;
        this.reloadWearImage();
        // After all three reloads the textures array holds the new objects, so a single call
        // passes them to body.
        this.playerBoxer.body.setTexture(this.playerBoxer.textures);
        this.powerStat = 6;
        this.speedStat = 6;
        this.staminaStat = 3;
        this.skillStat = 1;
        this.balance = 30000;
        // Action 47 is queued at the canvas's posX and started at once; recordFightResult and
        // syncBoxerToGame use action 47 too.
        this.playerBoxer.queueAction(47, this.boxingCanvas.posX);
        this.playerBoxer.startAction();
        this.playerBoxer.mode = this.boxingCanvas.posX;
        // Rank 30 places the new entry after the thirty presets; insertElementAt throws if the
        // list holds fewer than thirty entries.
        this.currentRank = 30;
        this.insertPlayerEntry();
    }
    
    /**
     * Starts the canvas's CPU boxer on ANIM_IDLE at posX; resetGame calls it when starting over.
     */
    public void startCpuIdle() {
        this.boxingCanvas.cpuBoxer.startAction(this.boxingCanvas.ANIM_IDLE, this.boxingCanvas.posX);
    }
    
    /**
     * Loads the seven sprites, places the frame and the four bars, hides them all and appends them
     * in order, so arrowSprite is the top layer and barSprite5 the bottom. Each bar sits one pixel
     * above and left of the rectangle that paintUpgrade fills at x 18 and y 63, 95, 127 and 159,
     * so the bar frames that rectangle.
     */
    public void boxStartSprites() {
        try {
            this.arrowSprite = new Sprite(Image.createImage("/bear/ramka_arrow.png"));
            this.frameSprite1 = new Sprite(Image.createImage("/bear/ramka_sm_1.png"));
            this.cursorSprite = new Sprite(Image.createImage("/bear/ramka_sm_2.png"));
            this.barSprite = new Sprite(Image.createImage("/bear/gym_bar.png"));
            this.barSprite3 = new Sprite(Image.createImage("/bear/gym_bar.png"));
            this.barSprite4 = new Sprite(Image.createImage("/bear/gym_bar.png"));
            this.barSprite5 = new Sprite(Image.createImage("/bear/gym_bar2.png"));
            this.frameSprite1.setPosition(4, 50);
            this.barSprite.setPosition(17, 62);
            this.barSprite3.setPosition(17, 94);
            this.barSprite4.setPosition(17, 126);
            this.barSprite5.setPosition(17, 158);
            this.frameSprite1.setVisible(false);
            this.cursorSprite.setVisible(false);
            this.arrowSprite.setVisible(false);
            this.barSprite.setVisible(false);
            this.barSprite3.setVisible(false);
            this.barSprite4.setVisible(false);
            this.barSprite5.setVisible(false);
            this.append(this.arrowSprite);
            this.append(this.frameSprite1);
            this.append(this.cursorSprite);
            this.append(this.barSprite);
            this.append(this.barSprite3);
            this.append(this.barSprite4);
            this.append(this.barSprite5);
        }
        catch (IOException ex) {}
    }
    
    /**
     * Acts on a select press in the create, menu and gym states; the literal cases 0, 1 and 3
     * stand for stateCreate, stateMenu and stateUpgrade. In any other state, or on a row it does
     * not handle, nothing happens.
     */
    public void startMenu() {
        switch (this.currentState) {
            case 0: {
                if (this.subIndex == 0) {
                    // On the name row, a placeholder name is blanked first, then editName is
                    // called on the midlet.
                    if (boxingCanvas.selector.playerName.equalsIgnoreCase(boxingCanvas.selector.defaultName)) {
                        this.playerName = "";
                    }
                    boxingCanvas.midlet.editName();
                    break;
                }
                break;
            }
            case 1: {
                switch (subIndex) {
                    case 1: { // Fight
                        // checkTierAdvance runs first, so a full set of five slots lowers the tier
                        // before the board's rows are coloured.
                        checkTierAdvance();
                        cursorSprite.setVisible(false);
                        boxingCanvas.playerBoxer.pendingAction = boxingCanvas.ANIM_IDLE;
                        boxingCanvas.playerBoxer.startAction();
                        boxingCanvas.cpuBoxer.startAction(boxingCanvas.ANIM_IDLE, boxingCanvas.posX);
                        // The board opens on the entry just above the player, or just below when
                        // the player is at index 0: rank 30 opens at 29 and rank 0 at 1. subIndex
                        // follows, so moveCursor steps from the same place.
                        if (currentRank > 0) {
                            selectedIndex = currentRank - 1;
                            subIndex = selectedIndex;
                        } else {
                            selectedIndex = currentRank + 1;
                            subIndex = selectedIndex;
                        }
                        // Dresses the CPU boxer as the entry the board opens on.
                        loadCurrentBoxer();
                        currentState = stateBoard;
                        break;
                    }
                    case 2: { // Upgrade Statistics
                        currentState = stateUpgrade;
                        subIndex = 1;
                        // Inserts the canvas menu's scene at index 0. The back and reset paths in
                        // handleSelect remove it and append it again at the end.
                        boxingCanvas.menu.insert(boxingCanvas.menu.scene, 0);
                        cursorSprite.setVisible(false);
                        arrowSprite.setVisible(false);
                        barSprite.setVisible(true);
                        barSprite3.setVisible(true);
                        barSprite4.setVisible(true);
                        barSprite5.setVisible(true);
                        // The working copies start equal to the confirmed values, so leaving
                        // without a purchase needs no dialog.
                        powerLevel = powerStat;
                        speedLevel = speedStat;
                        staminaLevel = staminaStat;
                        skillLevel = skillStat;
                        upgradeBalance = balance;
                        break;
                    }
                    case 3: { // Statistics
                        currentState = stateStatistics;
                        cursorSprite.setVisible(false);
                        // Same scene insertion as for the gym.
                        boxingCanvas.menu.insert(boxingCanvas.menu.scene, 0);
                        break;
                    }
                    case 4: { // News
                        // A new HeadlineScreen is built from this object on each visit.
                        newsScreen = new HeadlineScreen(this);
                        cursorSprite.setVisible(false);
                        currentState = stateNews;
                        break;
                    }
                }
                break;
            }
            case 3: {
                // Only the open confirm dialog is handled here; with the dialog closed, select in
                // the gym does nothing in this method.
                if (confirmOpen) {
                    // Yes copies the working levels and balance into the confirmed fields, and No
                    // discards them by copying the confirmed values back. Either answer returns to
                    // the GYM row.
                    if (confirmYes) {
                        powerStat = powerLevel;
                        speedStat = speedLevel;
                        staminaStat = staminaLevel;
                        skillStat = skillLevel;
                        balance = upgradeBalance;
                    } else {
                        powerLevel = powerStat;
                        speedLevel = speedStat;
                        staminaLevel = staminaStat;
                        skillLevel = skillStat;
                        upgradeBalance = balance;
                    }
                    currentState = stateMenu;
                    subIndex = 2;
                    cursorSprite.setVisible(true);
                    // y 76 is the GYM row, the same position moveCursor uses for subIndex 2.
                    cursorSprite.setPosition(3, 76);
                    barSprite.setVisible(false);
                    barSprite3.setVisible(false);
                    barSprite4.setVisible(false);
                    barSprite5.setVisible(false);
                    // The dialog flag is cleared last, so paintScreen stops drawing the dialog
                    // from the next frame.
                    confirmOpen = false;
                }
                break;
            }
        }
    }
    
    /**
     * Applies a step n. On the create screen it cycles the look of the row under the cursor, in
     * the gym it buys one level of the selected stat, and with the confirm dialog open -1 picks
     * Yes and 1 picks No.
     */
    public void changeSelection(final int n) {
        if (this.currentState == this.stateCreate) {
            switch (this.subIndex) {
                case 1: {
                    // Skin wraps within 1 to 3, so -1 from 1 gives 3 and +1 from 3 gives 1.
                    this.bodyStyle+=n;
                    if (this.bodyStyle < 1) {
                        this.bodyStyle = 3;
                    }
                    if (this.bodyStyle > 3) {
                        this.bodyStyle = 1;
                    }
                    this.reloadBodyImage();
                    // A new skin resets the face to 1 and loads head file bodyStyle*2-1 directly,
                    // the same number reloadHeadImage would give for face 1; skin 2 loads head 3.
                    this.headStyle = 1;
                    this.playerBoxer.headTexture.dispose();
                    try {
                        this.playerBoxer.headTexture = this.playerBoxer.loadTexture("/bear/b_head_" + (this.bodyStyle * 2 - 1) + ".bmp", true);
                    }
                    catch (Exception ex) {}
                    this.playerBoxer.textures[1] = this.playerBoxer.headTexture;
                    break;
                }
                case 2: {
                    // Face wraps within 1 to 2, so a step either way toggles it.
                    this.headStyle+=n;
                    if (this.headStyle < 1) {
                        this.headStyle = 2;
                    }
                    if (this.headStyle > 2) {
                        this.headStyle = 1;
                    }
                    this.reloadHeadImage();
                    break;
                }
                case 3: {
                    // Equipment wraps within 1 to 7.
                    this.wearStyle+=n;
                    if (this.wearStyle < 1) {
                        this.wearStyle = 7;
                    }
                    if (this.wearStyle > 7) {
                        this.wearStyle = 1;
                    }
                    this.reloadWearImage();
                    break;
                }
            }
            // The textures array is pushed to body after every change on the create screen.
            this.playerBoxer.body.setTexture(this.playerBoxer.textures);
        }
        else if (this.currentState == this.stateUpgrade) {
            // The sign of n is not read while buying, so a step either way buys one level when it
            // is affordable.
            if (!this.confirmOpen) {
                switch (this.subIndex) {
                    case 1: {
                        // Power stops at 20. Below that, the price is the table entry at the
                        // current level, paid from upgradeBalance: level 6 with 30000 pays 5000
                        // and leaves 25000 at level 7. If the money is short, nothing changes.
                        if (this.powerLevel == 20) {
                            return;
                        }
                        if (this.upgradeBalance >= this.upgradeCosts[this.powerLevel]) {
                            this.upgradeBalance -= this.upgradeCosts[this.powerLevel];
                            ++this.powerLevel;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        // Speed uses the same price table as power.
                        if (this.speedLevel == 20) {
                            return;
                        }
                        if (this.upgradeBalance >= this.upgradeCosts[this.speedLevel]) {
                            this.upgradeBalance -= this.upgradeCosts[this.speedLevel];
                            ++this.speedLevel;
                            break;
                        }
                        break;
                    }
                    case 3: {
                        // Stamina has its own table, in which the step up from the starting 3
                        // costs 20000.
                        if (this.staminaLevel == 20) {
                            return;
                        }
                        if (this.upgradeBalance >= this.staminaCosts[this.staminaLevel]) {
                            this.upgradeBalance -= this.staminaCosts[this.staminaLevel];
                            ++this.staminaLevel;
                            break;
                        }
                        break;
                    }
                    case 4: {
                        // Skill stops at 10; the step up from 1 costs 20000.
                        if (this.skillLevel == 10) {
                            return;
                        }
                        if (this.upgradeBalance >= this.skillCosts[this.skillLevel]) {
                            this.upgradeBalance -= this.skillCosts[this.skillLevel];
                            ++this.skillLevel;
                            break;
                        }
                        break;
                    }
                }
            }
            else {
                // Any other value of n leaves the highlighted answer unchanged.
                switch (n) {
                    case -1: {
                        this.confirmYes = true;
                        break;
                    }
                    case 1: {
                        this.confirmYes = false;
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * The old texture is disposed before the new one loads. The textures slot is refreshed
     * afterwards so it names the same object as bodyTexture. bodyStyle must already hold the new value.
     */
    public void reloadBodyImage() {
        this.playerBoxer.bodyTexture.dispose();
        try {
            // Files b_body_1 to b_body_3 match the range of bodyStyle.
            this.playerBoxer.bodyTexture = this.playerBoxer.loadTexture("/bear/b_body_" + this.bodyStyle + ".bmp", true);
        }
        catch (Exception ex) {}
        this.playerBoxer.textures[0] = this.playerBoxer.bodyTexture;
    }
    
    /**
     * Loads the head for the current skin and face using file number bodyStyle*2+headStyle-2, so
     * skin 3 with face 2 gives 6, and six files cover the three skins. Call it only after
     * bodyStyle holds its new value.
     */
    public void reloadHeadImage() {
        this.playerBoxer.headTexture.dispose();
        try {
            // Two faces per skin style
            this.playerBoxer.headTexture = this.playerBoxer.loadTexture("/bear/b_head_" + (this.bodyStyle * 2 + this.headStyle - 2) + ".bmp", true);
        }
        catch (Exception ex) {}
        this.playerBoxer.textures[1] = this.playerBoxer.headTexture;
    }
    
    /**
     * Swaps the equipment texture and gives the same texture to the shadow object, so both show
     * the chosen outfit.
     */
    public void reloadWearImage() {
        this.playerBoxer.wearTexture.dispose();
        try {
            this.playerBoxer.wearTexture = this.playerBoxer.loadTexture("/bear/b_wear_" + this.wearStyle + ".bmp", true);
        }
        catch (Exception ex) {}
        this.playerBoxer.textures[2] = this.playerBoxer.wearTexture;
        this.playerBoxer.shadow.setTexture(this.playerBoxer.wearTexture);
    }
    
    /**
     * Loads the textures of the opponent at selectedIndex into cpuBoxer. The body, head and wear
     * indexes come from getChin, getReach and getWeight.
     */
    public void loadCurrentBoxer() {
        boxerSelected = (BoxerInfo)opponents.elementAt(this.selectedIndex);
        bodyIndex = boxerSelected.getChin();
        headIndex = boxerSelected.getReach();
        wearIndex = boxerSelected.getWeight();
        // The opponent never wears the same outfit as the player
        if (this.wearIndex == this.wearStyle) {
            // Example: opponent wear 7 against player wear 7 becomes 8, which wraps to 1.
            ++this.wearIndex;
            if (this.wearIndex > 7) {
                this.wearIndex = 1;
            }
        }
        // All three old textures are disposed first; each new texture then loads in its own try,
        // so one failed load does not stop the other two.
        cpuBoxer.bodyTexture.dispose();
        cpuBoxer.headTexture.dispose();
        cpuBoxer.wearTexture.dispose();
        try {
            cpuBoxer.bodyTexture = cpuBoxer.loadTexture("/bear/b_body_" + this.bodyIndex + ".bmp", true);
        }
        catch (Exception ex) {}
        try {
            // Same head formula as reloadHeadImage: body 2 with head 1 gives file 3.
            cpuBoxer.headTexture = cpuBoxer.loadTexture("/bear/b_head_" + (this.bodyIndex * 2 + this.headIndex - 2) + ".bmp", true);
        }
        catch (Exception ex2) {}
        try {
            cpuBoxer.wearTexture = cpuBoxer.loadTexture("/bear/b_wear_" + this.wearIndex + ".bmp", true);
        }
        catch (Exception ex3) {}
        // The array slots are refreshed so they name the newly loaded textures.
        cpuBoxer.textures[0] = cpuBoxer.bodyTexture;
        cpuBoxer.textures[1] = cpuBoxer.headTexture;
        cpuBoxer.textures[2] = cpuBoxer.wearTexture;
        cpuBoxer.shadow.setTexture(cpuBoxer.wearTexture);
    }
    
    /**
     * Handles select when b is true and back when b is false, per state. Back does nothing on the
     * create and final-score screens, and select in the gym only hides the cursor.
     */
    public void handleSelect(final boolean b) {
        // Every press restarts the hint from the right edge.
        this.scrollState = 180;
        if (b) {
            if (this.currentState == this.stateCreate) {
                // paintCreate sets nameEntered once a name is typed, so select stays on the create
                // screen until then.
                if (this.nameEntered) {
                    this.setState(this.stateMenu);
                    // The entry resetBoxer inserted gives way to one with the name and look.
                    this.opponents.removeElementAt(this.currentRank);
                    this.insertPlayerEntry();
                }
            }
            else if (this.currentState == this.stateBoard) {
                // Same test as the red warning in paintBoardList: a boxer from another tier, or
                // one whose number is in a winner slot, cannot be fought.
                if (this.boxerSelected.height != this.tier || this.isUnavailable(this.boxerSelected)) {
                    return;
                }
                // The floor, names and stats are all set before refreshLabels and the statistics reset run.
                loadFloor();
                boxingCanvas.playerBoxer.ownerTag = playerName;
                applyOpponentStats();
                boxingCanvas.cpuBoxer.firstName = boxerSelected.getFirstName();
                boxingCanvas.cpuBoxer.lastName = boxerSelected.getLastName();
                boxingCanvas.hud.refreshLabels();
                // Round count and fight stats start from zero, then nextRound is called and the
                // canvas's selectorActive flag is cleared.
                boxingCanvas.roundCount = 0;
                boxingCanvas.stats.resetStats();
                boxingCanvas.nextRound();
                boxingCanvas.selectorActive = false;
            }
            else if (this.currentState == this.stateUpgrade) {
                this.cursorSprite.setVisible(false);
            }
            else if (this.currentState == this.stateMenu) {
                // currentRank + 1 is the one-based rank, so this branch is for the player at index
                // 0.
                if (this.currentRank + 1 == 1) {
                    // Example: 3 KOs, 2 TKOs, 1 unanimous win and 1 loss give 600 + 300 + 100 -
                    // 200 = 800; the score can go below zero.
                    this.roundScore = this.kos * 200 + this.tkos * 150 + this.unanimousWins * 100 - this.losses * 200 - this.disqualifications * 100;
                    this.cursorSprite.setVisible(false);
                    this.boxingCanvas.menu.insert(this.boxingCanvas.menu.scene, 0);
                    this.currentState = this.stateFinalScores;
                }
                else {
                    // At any other rank the press goes to startMenu, which acts on the highlighted
                    // row.
                    this.startMenu();
                }
            }
            else if (this.currentState == this.stateFinalScores) {
                this.cursorSprite.setVisible(false);
                // The table is updated only on the first press; the second press, with
                // inHallOfFame set, goes straight to the reset.
                if (!this.inHallOfFame) {
                    // The name is padded with spaces to 12 characters, so MAX gets nine spaces
                    // added; longer names are kept as they are.
                    String string = new String(this.playerName);
                    if (string.length() < 12) {
                        for (int i = string.length(); i < 12; ++i) {
                            string = new StringBuffer().append(string).append(" ").toString();
                        }
                    }
                    // The bands assume rankScore1 to rankScore5 run from highest to lowest. The
                    // score takes the first place it reaches, the places below move down one and
                    // the old fifth drops off. A score below rankScore5 changes nothing.
                    if (this.roundScore >= this.boxingCanvas.menu.rankScore5 & this.roundScore < this.boxingCanvas.menu.rankScore4) {
                        this.boxingCanvas.menu.rankName5 = string;
                        this.boxingCanvas.menu.rankScore5 = this.roundScore;
                    }
                    else if (this.roundScore >= this.boxingCanvas.menu.rankScore4 & this.roundScore < this.boxingCanvas.menu.rankScore3) {
                        this.boxingCanvas.menu.rankName5 = this.boxingCanvas.menu.rankName4;
                        this.boxingCanvas.menu.rankScore5 = this.boxingCanvas.menu.rankScore4;
                        this.boxingCanvas.menu.rankName4 = string;
                        this.boxingCanvas.menu.rankScore4 = this.roundScore;
                    }
                    else if (this.roundScore >= this.boxingCanvas.menu.rankScore3 & this.roundScore < this.boxingCanvas.menu.rankScore2) {
                        this.boxingCanvas.menu.rankName5 = this.boxingCanvas.menu.rankName4;
                        this.boxingCanvas.menu.rankScore5 = this.boxingCanvas.menu.rankScore4;
                        this.boxingCanvas.menu.rankName4 = this.boxingCanvas.menu.rankName3;
                        this.boxingCanvas.menu.rankScore4 = this.boxingCanvas.menu.rankScore3;
                        this.boxingCanvas.menu.rankName3 = string;
                        this.boxingCanvas.menu.rankScore3 = this.roundScore;
                    }
                    else if (this.roundScore >= this.boxingCanvas.menu.rankScore2 & this.roundScore < this.boxingCanvas.menu.rankScore1) {
                        this.boxingCanvas.menu.rankName5 = this.boxingCanvas.menu.rankName4;
                        this.boxingCanvas.menu.rankScore5 = this.boxingCanvas.menu.rankScore4;
                        this.boxingCanvas.menu.rankName4 = this.boxingCanvas.menu.rankName3;
                        this.boxingCanvas.menu.rankScore4 = this.boxingCanvas.menu.rankScore3;
                        this.boxingCanvas.menu.rankName3 = this.boxingCanvas.menu.rankName2;
                        this.boxingCanvas.menu.rankScore3 = this.boxingCanvas.menu.rankScore2;
                        this.boxingCanvas.menu.rankName2 = string;
                        this.boxingCanvas.menu.rankScore2 = this.roundScore;
                    }
                    else if (this.roundScore >= this.boxingCanvas.menu.rankScore1) {
                        this.boxingCanvas.menu.rankName5 = this.boxingCanvas.menu.rankName4;
                        this.boxingCanvas.menu.rankScore5 = this.boxingCanvas.menu.rankScore4;
                        this.boxingCanvas.menu.rankName4 = this.boxingCanvas.menu.rankName3;
                        this.boxingCanvas.menu.rankScore4 = this.boxingCanvas.menu.rankScore3;
                        this.boxingCanvas.menu.rankName3 = this.boxingCanvas.menu.rankName2;
                        this.boxingCanvas.menu.rankScore3 = this.boxingCanvas.menu.rankScore2;
                        this.boxingCanvas.menu.rankName2 = this.boxingCanvas.menu.rankName1;
                        this.boxingCanvas.menu.rankScore2 = this.boxingCanvas.menu.rankScore1;
                        this.boxingCanvas.menu.rankName1 = string;
                        this.boxingCanvas.menu.rankScore1 = this.roundScore;
                    }
                }
                // After an insertion rankScore5 is at most roundScore, so a qualifying score takes
                // this branch twice: the first press raises inHallOfFame for the congratulations
                // box, and the second resets. A score that did not qualify resets at once.
                if (this.roundScore >= this.boxingCanvas.menu.rankScore5) {
                    if (this.inHallOfFame) {
                        this.inHallOfFame = false;
                        // Reset path: new career, menu scene moved back to the end, canvas menu
                        // shown at its first screen and choice, champions music stopped, and the
                        // intro started when sound is on.
                        this.resetGame();
                        this.boxingCanvas.menu.remove(this.boxingCanvas.menu.scene);
                        this.boxingCanvas.menu.append(this.boxingCanvas.menu.scene);
                        this.boxingCanvas.menu.screen = 0;
                        this.boxingCanvas.menu.selection = 0;
                        this.boxingCanvas.selectorActive = false;
                        this.boxingCanvas.menuActive = true;
                        this.boxingCanvas.sounds.stopChampions();
                        if (this.boxingCanvas.soundOn) {
                            this.boxingCanvas.sounds.playIntro(90);
                        }
                    }
                    else {
                        this.inHallOfFame = true;
                    }
                }
                else {
                    this.inHallOfFame = false;
                    // The same reset, for a score that missed the table.
                    this.resetGame();
                    this.boxingCanvas.menu.remove(this.boxingCanvas.menu.scene);
                    this.boxingCanvas.menu.append(this.boxingCanvas.menu.scene);
                    this.boxingCanvas.menu.screen = 0;
                    this.boxingCanvas.menu.selection = 0;
                    this.boxingCanvas.selectorActive = false;
                    this.boxingCanvas.menuActive = true;
                    this.boxingCanvas.sounds.stopChampions();
                    if (this.boxingCanvas.soundOn) {
                        this.boxingCanvas.sounds.playIntro(90);
                    }
                }
            }
        }
        else if (this.currentState == this.stateMenu) {
            // A back press on the main menu hands control to the canvas menu. Removing and
            // appending scene moves it to the end of the menu's list, undoing the insert at
            // index 0 made when a sub-screen opened.
            this.boxingCanvas.menu.remove(this.boxingCanvas.menu.scene);
            this.boxingCanvas.menu.append(this.boxingCanvas.menu.scene);
            this.cursorSprite.setVisible(false);
            this.boxingCanvas.menuActive = true;
            this.boxingCanvas.selectorActive = false;
            this.boxingCanvas.menu.screen = 0;
            this.boxingCanvas.menu.selection = 0;
        }
        else if (this.currentState == this.stateNews) {
            // Back from news returns to the NEWS row at y 146, the same position moveCursor uses
            // for subIndex 4.
            this.currentState = this.stateMenu;
            this.subIndex = 4;
            this.cursorSprite.setVisible(true);
            this.cursorSprite.setPosition(3, 146);
        }
        else if (this.currentState == this.stateStatistics) {
            // Back from statistics returns to the STATS row at y 111.
            this.currentState = this.stateMenu;
            this.subIndex = 3;
            this.cursorSprite.setVisible(true);
            this.cursorSprite.setPosition(3, 111);
        }
        else if (this.currentState == this.stateUpgrade) {
            if (!this.confirmOpen) {
                // upgradeBalance only drops when a level rises, so comparing the four levels is
                // enough to tell whether anything was bought. The | operators evaluate all four
                // comparisons.
                if ((this.powerStat != this.powerLevel) | (this.speedStat != this.speedLevel) | (this.staminaStat != this.staminaLevel) | (this.skillStat != this.skillLevel)) {
                    this.confirmOpen = true;
                }
                else {
                    // Nothing was bought, so the GYM row comes back without a dialog.
                    this.currentState = this.stateMenu;
                    this.subIndex = 2;
                    this.cursorSprite.setVisible(true);
                    this.cursorSprite.setPosition(3, 76);
                    this.barSprite.setVisible(false);
                    this.barSprite3.setVisible(false);
                    this.barSprite4.setVisible(false);
                    this.barSprite5.setVisible(false);
                }
            }
        }
        else if (this.currentState == this.stateBoard) {
            // Back from the board returns to the FIGHT row; only the cursor's visibility is set
            // here, not its position.
            this.currentState = this.stateMenu;
            this.subIndex = 1;
            this.cursorSprite.setVisible(true);
        }
    }
    
    /**
     * Moves the cursor by n rows for the current state. The create, menu and gym rows wrap, while
     * the board clamps and re-dresses the CPU boxer for the newly selected entry.
     */
    public void moveCursor(int n) {
        this.subIndex+=n;
        if (this.currentState == this.stateCreate) {
            switch (this.subIndex) {
                // Row 0 is the name row, which paintCreate marks with drawNameFrame instead of the
                // sprites.
                case 0: {
                    this.arrowSprite.setVisible(false);
                    this.frameSprite1.setVisible(false);
                    this.scrollState = 180;
                    break;
                }
                case 1: {
                    // Rows 1 to 3 sit 46 pixels apart, with the frame at y 43, 89 and 135 and the
                    // arrow at y 67, 113 and 159.
                    this.frameSprite1.setVisible(true);
                    this.frameSprite1.setPosition(3, 43);
                    this.arrowSprite.setPosition(15, 67);
                    this.arrowSprite.setVisible(true);
                    break;
                }
                case 2: {
                    this.frameSprite1.setVisible(true);
                    this.frameSprite1.setPosition(3, 89);
                    this.arrowSprite.setPosition(15, 113);
                    this.arrowSprite.setVisible(true);
                    break;
                }
                case 3: {
                    this.frameSprite1.setVisible(true);
                    this.frameSprite1.setPosition(3, 135);
                    this.arrowSprite.setPosition(15, 159);
                    this.arrowSprite.setVisible(true);
                    break;
                }
            }
            // Wrapping is checked after the switch, so -1 from row 0 matches no case and then
            // lands on row 3 with the frame moved there; 4 likewise wraps to the name row.
            if (this.subIndex < 0) {
                this.subIndex = 3;
                this.frameSprite1.setPosition(3, 135);
                this.frameSprite1.setVisible(true);
                this.arrowSprite.setPosition(15, 159);
                this.arrowSprite.setVisible(true);
            }
            if (this.subIndex > 3) {
                this.subIndex = 0;
                this.frameSprite1.setVisible(false);
                this.arrowSprite.setVisible(false);
            }
        }
        else if (this.currentState == this.stateMenu) {
            this.scrollState = 180;
            switch (this.subIndex) {
                // Menu rows are 35 pixels apart, from y 41 for FIGHT to y 146 for NEWS.
                case 1: {
                    this.cursorSprite.setVisible(true);
                    this.cursorSprite.setPosition(3, 41);
                    break;
                }
                case 2: {
                    this.cursorSprite.setVisible(true);
                    this.cursorSprite.setPosition(3, 76);
                    break;
                }
                case 3: {
                    this.cursorSprite.setVisible(true);
                    this.cursorSprite.setPosition(3, 111);
                    break;
                }
                case 4: {
                    this.cursorSprite.setVisible(true);
                    this.cursorSprite.setPosition(3, 146);
                    break;
                }
            }
            // Below 1 wraps to NEWS and above 4 wraps to FIGHT.
            if (this.subIndex < 1) {
                this.subIndex = 4;
                this.cursorSprite.setPosition(3, 146);
            }
            if (this.subIndex > 4) {
                this.subIndex = 1;
                this.cursorSprite.setPosition(3, 41);
            }
        }
        else if (this.currentState == this.stateUpgrade) {
            this.scrollState = 180;
            // In the gym only the wrap is handled here; paintUpgrade shows the chosen row by its
            // green label and price.
            if (this.subIndex < 1) {
                this.subIndex = 4;
                this.cursorSprite.setPosition(3, 146);
                this.arrowSprite.setPosition(15, 164);
            }
            if (this.subIndex > 4) {
                this.subIndex = 1;
                this.cursorSprite.setPosition(3, 41);
                this.arrowSprite.setPosition(15, 59);
            }
        }
        else if (this.currentState == this.stateBoard) {
            // Skip over the player's own entry in the list
            if (this.subIndex == this.currentRank) {
                // Taking away n and then adding 2n moves one more step in the same direction. If
                // that lands outside 0 to 30, taking away 2n undoes it and the cursor stays put:
                // with the player at 30 and the cursor at 29, n = 1 gives 30, then 31, then back
                // to 29.
                this.subIndex-=n;
                this.subIndex+=n * 2;
                if (this.subIndex > 30 | this.subIndex < 0) {
                    this.subIndex-=n * 2;
                }
            }
            // Clamps to the 31 list indexes, then selects and dresses that entry.
            if (this.subIndex < 0) {
                this.subIndex = 0;
            }
            if (this.subIndex > 30) {
                this.subIndex = 30;
            }
            this.selectedIndex = this.subIndex;
            this.loadCurrentBoxer();
        }
    }
    
    /**
     * Draws the create screen: the highlighted row's label in green, the three style numbers in
     * white, the name, and the NEXT prompt once a name exists.
     */
    public void paintCreate() {
        this.graphics.setColor(0, 24, 22);
        this.graphics.fillRect(63, 43, 110, 135);
        if (this.subIndex == 0) {
            this.drawNameFrame();
        }
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 1) {
            this.graphics.setColor(0, 255, 0);
        }
        // Anchor 1 | 32 is Graphics.HCENTER | Graphics.BOTTOM; the 4 | 32 and 8 | 32 used below
        // are LEFT | BOTTOM and RIGHT | BOTTOM.
        this.graphics.drawString("SKIN", 31, 64, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 2) {
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.drawString("FACE", 31, 110, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 3) {
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.drawString("EQUIP", 31, 156, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 0) {
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.drawString("NAME:", 25, 40, 4 | 32);
        this.graphics.setFont(this.boxingCanvas.mediumFont);
        this.graphics.setColor(70, 110, 120);
        // nameEntered is read before the check below sets it, so NEXT first appears on the frame
        // after the name first differs from the placeholder.
        if (this.nameEntered) {
            this.graphics.drawString("NEXT", 170, 219, 8 | 32);
        }
        this.graphics.drawString("CREATE BOXER", 88, 19, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString(new StringBuffer().append("").append(this.bodyStyle).toString(), 31, 81, 1 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.headStyle).toString(), 31, 127, 1 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.wearStyle).toString(), 31, 173, 1 | 32);
        // Both branches pick the small font. Only the else branch marks the name as entered and
        // upper-cases it, and it does so on every frame while a name is present.
        if (this.boxingCanvas.selector.playerName.equalsIgnoreCase(this.boxingCanvas.selector.defaultName)) {
            this.graphics.setFont(this.boxingCanvas.smallFont);
        }
        else {
            this.graphics.setFont(this.boxingCanvas.smallFont);
            this.nameEntered = true;
            this.playerName = this.playerName.toUpperCase();
        }
        this.graphics.drawString(this.playerName, 117, 40, 1 | 32);
        this.drawBoardFrame();
        this.drawHint(1);
        // A garbage collection is requested on every frame of this screen, as in paintMenu and
        // paintBoardList.
        System.gc();
    }
    
    /**
     * Draws the main menu: four rows with the highlighted one in green and its hint scrolling,
     * plus the name and the balance. FINAL SCORE replaces NEXT when the player is at index 0.
     */
    public void paintMenu() {
        this.graphics.setColor(0, 24, 22);
        this.graphics.fillRect(64, 41, 109, 137);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.setColor(70, 110, 120);
        this.graphics.drawString("MAIN MENU", 6, 218, 4 | 32);
        if (currentRank + 1 == 1){
            graphics.setColor(0, 255, 0);
            graphics.drawString("FINAL SCORE", 170, 218, 8 | 32);
        }
        else
        {
            this.graphics.setColor(70, 110, 120);
            this.graphics.drawString("NEXT", 170, 218, 8 | 32);
        }
        this.graphics.setColor(70, 110, 120);
        // drawHint runs before the label colour is chosen, because it sets white and the small
        // font itself.
        if (this.subIndex == 1) {
            this.drawHint(1);
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("FIGHT!", 32, 64, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 2) {
            this.drawHint(2);
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("GYM", 32, 99, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 3) {
            this.drawHint(3);
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("STATS", 31, 134, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        if (this.subIndex == 4) {
            this.drawHint(4);
            this.graphics.setColor(0, 255, 0);
        }
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("NEWS", 31, 169, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString(this.playerName, 88, 18, 1 | 32);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString(new StringBuffer().append("$").append(this.balance).toString(), 117, 38, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        this.graphics.drawString("BALANCE:", 25, 38, 4 | 32);
        this.drawStatsFrame();
        System.gc();
    }
    
    /**
     * Draws five rows centred on selectedIndex at y 43 to 103, each numbered one-based, plus both
     * fighters' four values and the prize. The player's row is red, rows that can be fought are
     * white and the rest grey. For example, selectedIndex 29 shows numbers 28 to 31, and the fifth
     * row is skipped because index 31 does not exist.
     */
    public void paintBoardList() {
        this.graphics.setColor(0, 24, 22);
        this.graphics.fillRect(114, 24, 59, 89);
        this.graphics.fillRect(3, 60, 108, 13);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.mediumFont);
        this.graphics.drawString("SELECT BOARD", 88, 20, 1 | 32);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        // Each side row is drawn only when its index is inside the list, so fewer than five rows
        // show near either end.
        if (this.selectedIndex - 2 >= 0) {
            this.boxerAbove2 = (BoxerInfo)this.opponents.elementAt(this.selectedIndex - 2);
            if (this.selectedIndex - 2 == this.currentRank) {
                this.graphics.setColor(255, 0, 0);
            }
            else {
                this.graphics.setColor(70, 110, 120);
                if ((this.boxerAbove2.height == this.tier) & !this.isUnavailable(this.boxerAbove2)) {
                    this.graphics.setColor(255, 255, 255);
                }
            }
            this.graphics.drawString(new StringBuffer().append("").append(this.selectedIndex - 1).append(".  ").append(this.boxerAbove2.getFirstName()).append(" ").append(this.boxerAbove2.getLastName()).toString(), 9, 43, 4 | 32);
        }
        if (this.selectedIndex - 1 >= 0) {
            this.boxerAbove1 = (BoxerInfo)this.opponents.elementAt(this.selectedIndex - 1);
            if (this.selectedIndex - 1 == this.currentRank) {
                this.graphics.setColor(255, 0, 0);
            }
            else {
                this.graphics.setColor(70, 110, 120);
                if ((this.boxerAbove1.height == this.tier) & !this.isUnavailable(this.boxerAbove1)) {
                    this.graphics.setColor(255, 255, 255);
                }
            }
            this.graphics.drawString(new StringBuffer().append("").append(this.selectedIndex).append(".  ").append(this.boxerAbove1.getFirstName()).append(" ").append(this.boxerAbove1.getLastName()).toString(), 9, 58, 4 | 32);
        }
        // The selected row has no red case, because both the Fight entry and moveCursor keep the
        // cursor off the player's entry.
        if (this.selectedIndex <= 30) {
            this.boxerSelected = (BoxerInfo)this.opponents.elementAt(this.selectedIndex);
            this.graphics.setColor(70, 110, 120);
            if ((this.boxerSelected.height == this.tier) & !this.isUnavailable(this.boxerSelected)) {
                this.graphics.setColor(255, 255, 255);
            }
            this.graphics.drawString(new StringBuffer().append("").append(this.selectedIndex + 1).append(".  ").append(this.boxerSelected.getFirstName()).append(" ").append(this.boxerSelected.getLastName()).toString(), 9, 73, 4 | 32);
            // cannotFight is cleared and recomputed on each frame with the same test that
            // handleSelect uses before starting a fight.
            this.cannotFight = false;
            if ((this.boxerSelected.height != this.tier) | (this.boxerSelected.height == this.tier & this.isUnavailable(this.boxerSelected))) {
                this.graphics.setFont(this.boxingCanvas.smallFont);
                this.graphics.setColor(255, 0, 0);
                this.graphics.drawString("You may not fight this boxer!", 88, 131, 1 | 32);
                this.cannotFight = true;
            }
            else {
                this.graphics.setFont(this.boxingCanvas.smallFont);
                this.graphics.setColor(70, 110, 120);
                this.graphics.drawString("PRIZE: ", 69, 131, 1 | 32);
                this.graphics.setColor(0, 255, 0);
                // The prize shown is getDefense, the amount recordFightResult pays for a win; a
                // loss pays a tenth of it.
                this.graphics.drawString(new StringBuffer().append("$").append(this.boxerSelected.getDefense()).toString(), 110, 131, 1 | 32);
            }
            this.graphics.setColor(0, 255, 0);
            this.graphics.setFont(this.boxingCanvas.smallFont);
            // Opponent values are right-aligned at x 165 in the order getStrength, getSpeed,
            // getPower, getStamina. applyOpponentStats scales the same four getters into the CPU's
            // health, stamina, guard and level.
            this.graphics.drawString(new StringBuffer().append("").append(this.boxerSelected.getStrength()).toString(), 165, 152, 8 | 32);
            this.graphics.drawString(new StringBuffer().append("").append(this.boxerSelected.getSpeed()).toString(), 165, 166, 8 | 32);
            this.graphics.drawString(new StringBuffer().append("").append(this.boxerSelected.getPower()).toString(), 165, 180, 8 | 32);
            this.graphics.drawString(new StringBuffer().append("").append(this.boxerSelected.getStamina()).toString(), 165, 194, 8 | 32);
        }
        if (this.selectedIndex + 1 <= 30) {
            this.boxerBelow1 = (BoxerInfo)this.opponents.elementAt(this.selectedIndex + 1);
            if (this.selectedIndex + 1 == this.currentRank) {
                this.graphics.setColor(255, 0, 0);
            }
            else {
                this.graphics.setColor(70, 110, 120);
                if ((this.boxerBelow1.height == this.tier) & !this.isUnavailable(this.boxerBelow1)) {
                    this.graphics.setColor(255, 255, 255);
                }
            }
            this.graphics.drawString(new StringBuffer().append("").append(this.selectedIndex + 2).append(".  ").append(this.boxerBelow1.getFirstName()).append(" ").append(this.boxerBelow1.getLastName()).toString(), 9, 88, 4 | 32);
        }
        if (this.selectedIndex + 2 <= 30) {
            this.boxerBelow2 = (BoxerInfo)this.opponents.elementAt(this.selectedIndex + 2);
            if (this.selectedIndex + 2 == this.currentRank) {
                this.graphics.setColor(255, 0, 0);
            }
            else {
               this.graphics.setColor(70, 110, 120);
               if ((this.boxerBelow2.height == this.tier) & !this.isUnavailable(this.boxerBelow2)) {
                   this.graphics.setColor(255, 255, 255);
               }
            }

            this.graphics.drawString(new StringBuffer().append("").append(this.selectedIndex + 3).append(".  ").append(this.boxerBelow2.getFirstName()).append(" ").append(this.boxerBelow2.getLastName()).toString(), 9, 103, 4 | 32);
        }
        this.graphics.setColor(255, 255, 255);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("POWER", 12, 152, 4 | 32);
        this.graphics.drawString("SPEED", 12, 166, 4 | 32);
        this.graphics.drawString("STAMINA", 12, 180, 4 | 32);
        this.graphics.drawString("SKILL", 12, 194, 4 | 32);
        this.graphics.setColor(255, 0, 0);
        // The player's confirmed stats are shown at x 77, not the gym's working copies.
        this.graphics.drawString(new StringBuffer().append("").append(this.powerStat).toString(), 77, 152, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.speedStat).toString(), 77, 166, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.staminaStat).toString(), 77, 180, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.skillStat).toString(), 77, 194, 8 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString("POWER", 100, 152, 4 | 32);
        this.graphics.drawString("SPEED", 100, 166, 4 | 32);
        this.graphics.drawString("STAMINA", 100, 180, 4 | 32);
        this.graphics.drawString("SKILL", 100, 194, 4 | 32);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("BACK", 6, 218, 4 | 32);
        if (!this.cannotFight) {
            this.graphics.drawString("FIGHT!", 170, 218, 8 | 32);
        }
        this.drawListFrame();
        System.gc();
    }
    
    /**
     * Draws the gym from the working copies: one bar per stat, the working balance and, for the
     * highlighted row, the price of its next level.
     */
    public void paintUpgrade() {
        this.boxingCanvas.menu.paint(this.graphics, 0, 0);
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(0, 179, 176, 18);
        this.graphics.fillRect(18, 63, 139, 9);
        this.graphics.fillRect(18, 95, 139, 9);
        this.graphics.fillRect(18, 127, 139, 9);
        this.graphics.fillRect(18, 159, 139, 9);
        this.graphics.setColor(180, 0, 0);
        // Power, speed and stamina bars use 7 pixels per level and skill uses 14, so each reaches
        // 140 pixels at its cap; level 6 draws 42 pixels.
        this.graphics.fillRect(18, 63, this.powerLevel * 7, 9);
        this.graphics.setColor(0, 0, 190);
        this.graphics.fillRect(18, 95, this.speedLevel * 7, 9);
        this.graphics.setColor(0, 160, 0);
        this.graphics.fillRect(18, 127, this.staminaLevel * 7, 9);
        this.graphics.setColor(220, 150, 0);
        this.graphics.fillRect(18, 159, this.skillLevel * 14, 9);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("BALANCE:", 25, 20, 4 | 32);
        this.graphics.setColor(0, 255, 0);
        this.graphics.drawString(new StringBuffer().append("$").append(this.upgradeBalance).toString(), 117, 20, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        if (this.subIndex == 1) {
            // The price uses the same table and index that changeSelection charges, so below the
            // cap it shows what the next purchase costs.
            this.graphics.drawString(new StringBuffer().append("$").append(this.upgradeCosts[this.powerLevel]).toString(), 110, 39, 4 | 32);
            this.drawHint(1);
            this.graphics.setColor(0, 255, 0);
            this.graphics.setFont(this.boxingCanvas.smallFont);
        }
        this.graphics.drawString("POWER", 88, 61, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        if (this.subIndex == 2) {
            this.graphics.drawString(new StringBuffer().append("$").append(this.upgradeCosts[this.speedLevel]).toString(), 110, 39, 4 | 32);
            this.drawHint(2);
            this.graphics.setColor(0, 255, 0);
            this.graphics.setFont(this.boxingCanvas.smallFont);
        }
        this.graphics.drawString("SPEED", 88, 93, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        if (this.subIndex == 3) {
            this.graphics.drawString(new StringBuffer().append("$").append(this.staminaCosts[this.staminaLevel]).toString(), 110, 39, 4 | 32);
            this.drawHint(3);
            this.graphics.setColor(0, 255, 0);
            this.graphics.setFont(this.boxingCanvas.smallFont);
        }
        this.graphics.drawString("STAMINA", 88, 125, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        if (this.subIndex == 4) {
            this.graphics.drawString(new StringBuffer().append("$").append(this.skillCosts[this.skillLevel]).toString(), 110, 39, 4 | 32);
            this.drawHint(4);
            this.graphics.setColor(0, 255, 0);
            this.graphics.setFont(this.boxingCanvas.smallFont);
        }
        this.graphics.drawString("SKILL", 88, 157, 1 | 32);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("PRICE FOR UPGRADE:", 10, 39, 4 | 32);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("BACK", 6, 218, 4 | 32);
        this.drawHeaderFrame();
    }
    
    /**
     * Draws the yes/no box when confirmOpen is set. The highlighted answer follows confirmYes, and
     * the slash is centred on the clip width.
     */
    public void paintConfirm() {
        if (this.confirmOpen) {
            this.graphics.setColor(255, 255, 255);
            this.graphics.fillRect(15, 82, 146, 36);
            this.graphics.setColor(0, 0, 0);
            this.graphics.fillRect(16, 83, 144, 34);
            this.graphics.setFont(this.boxingCanvas.smallFont);
            this.graphics.setColor(255, 0, 0);
            this.graphics.drawString("CONFIRM?", 88, 101, 1 | 32);
            this.graphics.setColor(255, 255, 255);
            this.graphics.drawString("/", this.graphics.getClipWidth() / 2, 115, 1 | 32);
            if (this.confirmYes) {
                this.graphics.setColor(0, 255, 0);
            }
            this.graphics.drawString("Yes", 76, 115, 8 | 32);
            this.graphics.setColor(255, 255, 255);
            if (!this.confirmYes) {
                this.graphics.setColor(0, 255, 0);
            }
            this.graphics.drawString("No", 100, 115, 4 | 32);
        }
    }
    
    /**
     * Draws one hint at y 196 and moves it 2 pixels left per call. In the create state n is
     * ignored and nothing is drawn on the name row; in the menu and gym n picks the text; in other
     * states nothing is drawn.
     */
    public void drawHint(final int n) {
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.setColor(255, 255, 255);
        if (this.currentState == this.stateCreate) {
            if (this.subIndex != 0) {
                this.scrollState-=2;
                // Starting at 180, the text reaches -182 after 181 calls and jumps back to 180;
                // the two gym rows that test -190 run 186 calls per pass.
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Use left and right keys for changing parameters!", this.scrollState, 196, 4 | 32);
            }
        }
        else if (this.currentState == this.stateMenu) {
            if (n == 1) {
                this.scrollState-=2;
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Choose your next opponent and start fight!", this.scrollState, 196, 4 | 32);
            }
            else if (n == 2) {
                this.scrollState-=2;
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Increase your parameters and abilities!", this.scrollState, 196, 4 | 32);
            }
            else if (n == 3) {
                this.scrollState-=2;
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Observe your statistics!", this.scrollState, 196, 4 | 32);
            }
            else if (n == 4) {
                this.scrollState-=2;
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Find your name in headlines of boxing news!", this.scrollState, 196, 4 | 32);
            }
        }
        else if (this.currentState == this.stateUpgrade) {
            if (n == 1) {
                this.scrollState-=2;
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Increase power of your punches!", this.scrollState, 196, 4 | 32);
            }
            else if (n == 2) {
                this.scrollState-=2;
                if (this.scrollState < -180) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Increase speed of your punches!", this.scrollState, 196, 4 | 32);
            }
            else if (n == 3) {
                this.scrollState-=2;
                if (this.scrollState < -190) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Improve your endurance and stamina!", this.scrollState, 196, 4 | 32);
            }
            else if (n == 4) {
                this.scrollState-=2;
                if (this.scrollState < -190) {
                    this.scrollState = 180;
                }
                this.graphics.drawString("Get new COMBOS and bonuses in fight!", this.scrollState, 196, 4 | 32);
            }
        }
    }
    
    /**
     * Shows each counter with its weight and product, the same weights as the roundScore formula
     * in handleSelect, then the stored roundScore. When inHallOfFame is set, the congratulations
     * box is drawn last so it covers the table.
     */
    public void paintFinalScores() {
        this.boxingCanvas.menu.paint(this.graphics, 0, 0);
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(0, 179, 176, 18);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.mediumFont);
        this.graphics.drawString("FINAL SCORES", 88, 20, 1 | 32);
        this.graphics.fillRect(56, 41, 1, 140);
        this.graphics.fillRect(121, 41, 1, 140);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.setColor(0, 255, 0);
        this.graphics.drawString(this.playerName, 88, 38, 1 | 32);
        this.graphics.drawString("KO'S", 15, 80, 4 | 32);
        this.graphics.drawString("TKO'S", 15, 100, 4 | 32);
        this.graphics.drawString("UNMS", 15, 120, 4 | 32);
        this.graphics.setColor(255, 0, 0);
        this.graphics.drawString("LSTS", 15, 140, 4 | 32);
        this.graphics.drawString("DSQF", 15, 160, 4 | 32);
        this.graphics.setColor(0, 255, 0);
        this.graphics.drawString(new StringBuffer().append("").append(this.kos * 200).toString(), 135, 80, 4 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.tkos * 150).toString(), 135, 100, 4 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.unanimousWins * 100).toString(), 135, 120, 4 | 32);
        this.graphics.setColor(255, 0, 0);
        this.graphics.drawString(new StringBuffer().append("").append(this.losses * 200).toString(), 135, 140, 4 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.disqualifications * 100).toString(), 135, 160, 4 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString(new StringBuffer().append("").append(this.kos).append(" x 200").toString(), 88, 80, 1 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.tkos).append(" x 150").toString(), 88, 100, 1 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.unanimousWins).append(" x 100").toString(), 88, 120, 1 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.losses).append(" x 200").toString(), 88, 140, 1 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.disqualifications).append(" x 100").toString(), 88, 160, 1 | 32);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString("FINAL SCORES:", 20, 197, 4 | 32);
        this.graphics.setColor(0, 255, 0);
        this.graphics.drawString(new StringBuffer().append("").append(this.roundScore).toString(), 140, 197, 4 | 32);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("NEXT", 170, 218, 8 | 32);
        this.drawHeaderFrame();
        if (this.inHallOfFame) {
            this.graphics.setColor(255, 255, 255);
            this.graphics.fillRect(25, 70, 126, 48);
            this.graphics.setColor(0, 0, 0);
            this.graphics.fillRect(26, 71, 124, 46);
            this.graphics.setFont(this.boxingCanvas.smallFont);
            this.graphics.setColor(0, 255, 0);
            this.graphics.drawString("Congratulations!", 88, 89, 1 | 32);
            this.graphics.setColor(255, 255, 255);
            this.graphics.drawString("You've got into", 88, 102, 1 | 32);
            this.graphics.drawString("Hall of Fame!", 88, 115, 1 | 32);
        }
    }
    
    /**
     * paintScreen calls this after the sprite layers, so statistics is the one screen painted
     * above them.
     */
    public void paintStatistics() {
        this.boxingCanvas.menu.paint(this.graphics, 0, 0);
        this.graphics.setColor(0, 0, 0);
        this.graphics.fillRect(0, 179, 176, 18);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.mediumFont);
        this.graphics.drawString("STATISTICS", 88, 20, 1 | 32);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.setColor(0, 255, 0);
        this.graphics.drawString(this.playerName, 88, 38, 1 | 32);
        this.graphics.setColor(255, 255, 255);
        this.graphics.drawString("TOTAL FIGHTS", 30, 69, 4 | 32);
        this.graphics.drawString("WINS", 30, 85, 4 | 32);
        this.graphics.drawString("LOSSES", 30, 101, 4 | 32);
        this.graphics.drawString("KO'S", 30, 117, 4 | 32);
        this.graphics.drawString("TKO'S", 30, 133, 4 | 32);
        this.graphics.drawString("UNANIMOUS", 30, 149, 4 | 32);
        this.graphics.drawString("DISQUALIFIED", 30, 165, 4 | 32);
        this.graphics.drawString("TOTAL $", 30, 197, 4 | 32);
        this.graphics.setColor(0, 255, 0);
        this.graphics.drawString(new StringBuffer().append("").append(this.totalFights).toString(), 146, 69, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.wins).toString(), 146, 85, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.losses).toString(), 146, 101, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.kos).toString(), 146, 117, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.tkos).toString(), 146, 133, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.unanimousWins).toString(), 146, 149, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.disqualifications).toString(), 146, 165, 8 | 32);
        this.graphics.drawString(new StringBuffer().append("").append(this.totalEarnings).toString(), 146, 196, 8 | 32);
        this.graphics.setColor(70, 110, 120);
        this.graphics.setFont(this.boxingCanvas.smallFont);
        this.graphics.drawString("BACK", 6, 218, 4 | 32);
        this.drawHeaderFrame();
    }
    
    /**
     * Draws the layers of the HeadlineScreen built when News was chosen, then its headlines.
     */
    public void paintNews() {
        this.newsScreen.paint(this.graphics, 0, 0);
        this.newsScreen.paintHeadlines();
    }
    
    /**
     * Draws one frame in this order: the current state's screen, then this LayerManager's sprites
     * at 0,0, then statistics, then the confirm dialog. The sprites therefore land on top of the
     * screens drawn before them, and the dialog ends on top of everything.
     */
    public void paintScreen() {
        if (this.currentState == this.stateCreate) {
            this.paintCreate();
        }
        else if (this.currentState == this.stateMenu) {
            this.paintMenu();
        }
        else if (this.currentState == this.stateBoard) {
            this.paintBoardList();
        }
        else if (this.currentState == this.stateUpgrade) {
            this.paintUpgrade();
        }
        else if (this.currentState == this.stateNews) {
            this.paintNews();
        }
        else if (this.currentState == this.stateFinalScores) {
            this.paintFinalScores();
        }
        this.paint(this.graphics, 0, 0);
        if (this.currentState == this.stateStatistics) {
            this.paintStatistics();
        }
        if (this.confirmOpen) {
            this.paintConfirm();
        }
    }
    
    /**
     * Switches only to the create or menu state and ignores other values. Entering the menu puts
     * the cursor on FIGHT, hides the create frame and arrow, and re-dresses the CPU boxer for
     * selectedIndex.
     */
    public void setState(final int n) {
        if (n == this.stateCreate) {
            this.currentState = this.stateCreate;
            this.subIndex = 0;
        }
        else if (n == this.stateMenu) {
            this.currentState = this.stateMenu;
            this.subIndex = 1;
            this.arrowSprite.setVisible(false);
            this.frameSprite1.setVisible(false);
            this.cursorSprite.setVisible(true);
            this.cursorSprite.setPosition(3, 41);
            this.loadCurrentBoxer();
        }
    }
    
    /**
     * Books the fight just played: counters, money, a rank move on a win over a higher entry, the
     * winner slot and the rotating offsets. setState runs first, so its loadCurrentBoxer call uses
     * the selectedIndex of the fight.
     */
    public void recordFightResult() {
        this.boxingCanvas.playerBoxer.pendingAction = 47;
        this.boxingCanvas.playerBoxer.startAction();
        this.setState(this.boxingCanvas.selector.stateMenu);
        ++this.totalFights;
        // The outcome comes from the referee's playerWon; a win pays getDefense in full to both
        // balance and earnings.
        if (this.boxingCanvas.referee.playerWon) {
            ++this.wins;
            this.lastPrize = this.boxerSelected.getDefense();
            this.totalEarnings += this.lastPrize;
            // The prize is added to balance before insertPlayerEntry runs, so the reinserted entry
            // already carries the new balance.
            this.balance += this.lastPrize;
            // Only a win over a higher entry, one with a smaller index, moves the player: the
            // entry is removed and reinserted at the beaten boxer's index, pushing that boxer down
            // one. With the player at 30 beating index 29, the player ends at 29 and the beaten
            // boxer at 30, and the slot gets 30, that boxer's number in the starting list.
            if (this.currentRank > this.selectedIndex) {
                this.opponents.removeElementAt(this.currentRank);
                this.currentRank = this.selectedIndex;
                this.insertPlayerEntry();
                this.recordWinnerSlot(this.currentRank + 1);
            }
            else {
                // When the player already ranked higher, nothing moves and selectedIndex itself is
                // recorded.
                this.recordWinnerSlot(this.selectedIndex);
            }
            // When introDone is set the win counts as a KO or TKO; when it is clear, as a
            // unanimous win.
            if (this.boxingCanvas.introDone) {
                // knockdowns is read from the opponent side. Fewer than three counts as a KO,
                // three or more as a TKO.
                if (this.boxingCanvas.cpuBoxer.knockdowns < 3) {
                    ++this.kos;
                }
                else {
                    ++this.tkos;
                }
            }
            else {
                ++this.unanimousWins;
            }
        }
        else {
            // A loss still pays a tenth of the prize by integer division: 15000 pays 1500.
            this.balance += this.boxerSelected.getDefense() / 10;
            this.totalEarnings += this.boxerSelected.getDefense() / 10;
            ++this.losses;
            if (this.boxingCanvas.referee.disqualified) {
                ++this.disqualifications;
            }
        }
        // All three picks restart from the base offsets. Then the band holding the player's rank,
        // after any move above, gets the next win or loss offset.
        this.currentX0 = this.offsetX0;
        this.currentX1 = this.offsetX1;
        this.currentX2 = this.offsetX2;
        // Indexes 1 to 10: currentX0 takes offsetX4 after a win or offsetX5 after a loss. The
        // other two bases step and wrap, offsetX1 from past 214 back to 200 and offsetX2 from past
        // 314 back to 300.
        if (this.currentRank >= 1 & this.currentRank <= 10) {
            if (this.boxingCanvas.referee.playerWon) {
                this.currentX0 = this.offsetX4;
                ++this.offsetX4;
            }
            else {
                this.currentX0 = this.offsetX5;
                ++this.offsetX5;
            }
            ++this.offsetX1;
            ++this.offsetX2;
            if (this.offsetX1 > 214) {
                this.offsetX1 = 200;
            }
            if (this.offsetX2 > 314) {
                this.offsetX2 = 300;
            }
            this.currentX1 = this.offsetX1;
            this.currentX2 = this.offsetX2;
        }
        else if (this.currentRank >= 11 & this.currentRank <= 20) {
            if (this.boxingCanvas.referee.playerWon) {
                this.currentX1 = this.offsetX4;
                ++this.offsetX4;
            }
            else {
                this.currentX1 = this.offsetX5;
                ++this.offsetX5;
            }
            ++this.offsetX0;
            ++this.offsetX2;
            if (this.offsetX0 > 114) {
                this.offsetX0 = 100;
            }
            if (this.offsetX2 > 314) {
                this.offsetX2 = 300;
            }
            this.currentX0 = this.offsetX0;
            this.currentX2 = this.offsetX2;
        }
        else {
            if (this.boxingCanvas.referee.playerWon) {
                this.currentX2 = this.offsetX4;
                ++this.offsetX4;
            }
            else {
                this.currentX2 = this.offsetX5;
                ++this.offsetX5;
            }
            ++this.offsetX0;
            ++this.offsetX1;
            if (this.offsetX0 > 114) {
                this.offsetX0 = 100;
            }
            if (this.offsetX1 > 214) {
                this.offsetX1 = 200;
            }
            this.currentX0 = this.offsetX0;
            this.currentX1 = this.offsetX1;
        }
        // The result counters wrap after every fight. offsetX4 goes from past 428 to 411, so 400
        // to 410 appear only on its first pass, and offsetX5 goes from past 509 to 500.
        if (this.offsetX4 > 428) {
            this.offsetX4 = 411;
        }
        if (this.offsetX5 > 509) {
            this.offsetX5 = 500;
        }
    }
    
    /**
     * Builds the player's entry with number 0, an empty last name, the four confirmed stats,
     * balance, looks and current tier, then inserts it at currentRank, shifting later entries down
     * one. Any previous player entry must be removed first, or the list holds two.
     */
    public void insertPlayerEntry() {
        this.opponents.insertElementAt(new BoxerInfo(0, this.playerName, "", this.powerStat, this.speedStat, this.skillStat, this.staminaStat, this.balance, this.bodyStyle, this.headStyle, this.wearStyle, this.tier), this.currentRank);
    }
    
    /**
     * Reloads the player's three textures through boxingCanvas.selector, then runs action 47 on
     * playerBoxer, as resetBoxer does.
     */
    public void syncBoxerToGame() {
        this.boxingCanvas.selector.reloadBodyImage();
        this.boxingCanvas.selector.reloadHeadImage();
        this.boxingCanvas.selector.reloadWearImage();
        this.playerBoxer.queueAction(47, this.boxingCanvas.posX);
        this.playerBoxer.startAction();
    }
    
    /**
     * Turns stats into fight values: 5 per power or speed point and 250 per stamina point, with
     * skill copied. With the starting 6, 6 and 3 this gives health 30, guard 30, timer 750 and
     * timeBudget 40000 - 30 * 400 = 28000. The max values are taken from the fresh values, so each
     * fight starts full.
     */
    public void applyOpponentStats() {
        boxingCanvas.playerBoxer.baseHealth = powerStat * 5;
        boxingCanvas.playerBoxer.baseGuard = speedStat * 5;
        boxingCanvas.playerBoxer.baseTimer = staminaStat * 250;
        boxingCanvas.playerBoxer.level = skillStat;
        boxingCanvas.playerBoxer.health = powerStat * 5;
        boxingCanvas.playerBoxer.guard = speedStat * 5;
        boxingCanvas.playerBoxer.timer = staminaStat * 250;
        boxingCanvas.playerBoxer.maxHealth = boxingCanvas.playerBoxer.health;
        boxingCanvas.playerBoxer.maxGuard = boxingCanvas.playerBoxer.guard;
        boxingCanvas.playerBoxer.timeBudget = 40000 - boxingCanvas.playerBoxer.baseGuard * 400;
        boxingCanvas.playerBoxer.knockdownCount = 0;
        // The CPU uses the same scaling on the selected entry: 5 per point of getStrength and
        // getSpeed, 250 per point of getPower, and getStamina as its level. An entry returning 7
        // from getSpeed gets maxStamina 35 and roundLimit 40000 - 35 * 400 = 26000.
        boxingCanvas.cpuBoxer.maxHealth = boxerSelected.getStrength() * 5;
        boxingCanvas.cpuBoxer.maxStamina = boxerSelected.getSpeed() * 5;
        boxingCanvas.cpuBoxer.maxGuard = boxerSelected.getPower() * 250;
        boxingCanvas.cpuBoxer.level = boxerSelected.getStamina();
        boxingCanvas.cpuBoxer.health = boxerSelected.getStrength() * 5;
        boxingCanvas.cpuBoxer.stamina = boxerSelected.getSpeed() * 5;
        boxingCanvas.cpuBoxer.guard = boxerSelected.getPower() * 250;
        // The targets start at the full values, so the opponent also begins each fight full.
        boxingCanvas.cpuBoxer.targetHealth = boxingCanvas.cpuBoxer.health;
        boxingCanvas.cpuBoxer.targetStamina = boxingCanvas.cpuBoxer.stamina;
        boxingCanvas.cpuBoxer.roundLimit = 40000 - boxingCanvas.cpuBoxer.maxStamina * 400;
        boxingCanvas.cpuBoxer.knockdowns = 0;
        boxingCanvas.stopIntroMusic();
    }
    
    /**
     * Stores n in the first empty slot of five; when all five are full the value is dropped until
     * checkTierAdvance clears them. A stored 0 still reads as empty.
     */
    public void recordWinnerSlot(final int n) {
        if (this.winnerSlot1 == 0) {
            this.winnerSlot1 = n;
        }
        else if (this.winnerSlot2 == 0) {
            this.winnerSlot2 = n;
        }
        else if (this.winnerSlot3 == 0) {
            this.winnerSlot3 = n;
        }
        else if (this.winnerSlot4 == 0) {
            this.winnerSlot4 = n;
        }
        else if (this.winnerSlot5 == 0) {
            this.winnerSlot5 = n;
        }
    }
    
    /**
     * Empty slots hold 0, which is the boxer number insertPlayerEntry gives the player's entry. That
     * entry therefore counts as unavailable while any slot is empty.
     */
    public boolean isUnavailable(final BoxerInfo boxerInfo) {
        // A recorded number stays blocked until checkTierAdvance clears the slots; the | operators
        // test all five slots on every call.
        return boxerInfo.getBoxerNumber() == this.winnerSlot1 | boxerInfo.getBoxerNumber() == this.winnerSlot2 | boxerInfo.getBoxerNumber() == this.winnerSlot3 | boxerInfo.getBoxerNumber() == this.winnerSlot4 | boxerInfo.getBoxerNumber() == this.winnerSlot5;
    }
    
    /**
     * Moves to the next tier once all five slots are filled: tier drops by one, never below 1, and
     * the slots are cleared for the new group. After the fifth win in tier 6, the next Fight press
     * opens the board at tier 5.
     */
    public void checkTierAdvance() {
        if (this.tier == 1) {
            return;
        }
        if (this.winnerSlot1 != 0 & this.winnerSlot2 != 0 & this.winnerSlot3 != 0 & this.winnerSlot4 != 0 & this.winnerSlot5 != 0) {
            --this.tier;
            this.winnerSlot1 = 0;
            this.winnerSlot2 = 0;
            this.winnerSlot3 = 0;
            this.winnerSlot4 = 0;
            this.winnerSlot5 = 0;
        }
    }
    
    /**
     * Replaces the ring floor for the coming fight, disposing any old one first, then gives it the
     * canvas's ring texture.
     */
    public void loadFloor() {
        if (this.boxingCanvas.floor != null) {
            this.boxingCanvas.floor.dispose();
            this.boxingCanvas.floor = null;
        }
        // Odd and even opponents use different ring floors
        if (this.boxingCanvas.selector.selectedIndex - this.boxingCanvas.selector.selectedIndex / 2 * 2 > 0) {
            try {
                this.boxingCanvas.floor = this.boxingCanvas.loadFigure("/bear/floor.mbac");
            }
            catch (Exception ex) {}
        }
        else {
            try {
                this.boxingCanvas.floor = this.boxingCanvas.loadFigure("/bear/floor2.mbac");
            }
            catch (Exception ex2) {}
        }
        this.boxingCanvas.floor.setTexture(this.boxingCanvas.ringTexture);
    }
    
    /**
     * Border of the create screen: 3-pixel bars around the 176-pixel-wide area, with the left
     * column split at y 86 and 132 between the three look rows.
     */
    public void drawBoardFrame() {
        this.graphics.setColor(60, 90, 100);
        this.graphics.fillRect(0, 20, 176, 3);
        this.graphics.fillRect(0, 40, 176, 3);
        this.graphics.fillRect(0, 178, 176, 3);
        this.graphics.fillRect(0, 196, 176, 3);
        this.graphics.fillRect(0, 20, 3, 179);
        this.graphics.fillRect(173, 20, 3, 179);
        this.graphics.fillRect(0, 86, 63, 3);
        this.graphics.fillRect(0, 132, 63, 3);
        this.graphics.fillRect(60, 40, 3, 141);
    }
    
    /**
     * Border of the board: the list box ends at x 111, thin lines at y 58 and 72 bracket the
     * selected row, and bars at y 112 and 132 enclose the prize line.
     */
    public void drawListFrame() {
        this.graphics.setColor(60, 90, 100);
        this.graphics.fillRect(0, 20, 176, 3);
        this.graphics.fillRect(0, 196, 176, 3);
        this.graphics.fillRect(0, 112, 176, 3);
        this.graphics.fillRect(0, 132, 176, 3);
        this.graphics.fillRect(0, 20, 3, 179);
        this.graphics.fillRect(173, 20, 3, 179);
        this.graphics.fillRect(111, 20, 3, 95);
        this.graphics.fillRect(0, 58, 114, 1);
        this.graphics.fillRect(0, 72, 114, 1);
    }
    
    /**
     * Border of the main menu, with the left column split at y 73, 108 and 143 between its four
     * rows.
     */
    public void drawStatsFrame() {
        this.graphics.setColor(60, 90, 100);
        this.graphics.fillRect(0, 20, 176, 3);
        this.graphics.fillRect(0, 38, 176, 3);
        this.graphics.fillRect(0, 178, 176, 3);
        this.graphics.fillRect(0, 196, 176, 3);
        this.graphics.fillRect(0, 20, 3, 179);
        this.graphics.fillRect(173, 20, 3, 179);
        this.graphics.fillRect(0, 73, 63, 3);
        this.graphics.fillRect(0, 108, 63, 3);
        this.graphics.fillRect(0, 143, 63, 3);
        this.graphics.fillRect(60, 38, 3, 143);
    }
    
    /**
     * Plain border with a header line at y 38, shared by the gym, statistics and final-score
     * screens.
     */
    public void drawHeaderFrame() {
        this.graphics.setColor(60, 90, 100);
        this.graphics.fillRect(0, 20, 176, 3);
        this.graphics.fillRect(0, 38, 176, 3);
        this.graphics.fillRect(0, 178, 176, 3);
        this.graphics.fillRect(0, 196, 176, 3);
        this.graphics.fillRect(0, 20, 3, 179);
        this.graphics.fillRect(173, 20, 3, 179);
    }
    
    /**
     * One-pixel white box around the name line from y 23 to 39, drawn while the name row is
     * selected.
     */
    public void drawNameFrame() {
        this.graphics.setColor(255, 255, 255);
        this.graphics.fillRect(3, 23, 170, 1);
        this.graphics.fillRect(3, 39, 170, 1);
        this.graphics.fillRect(3, 23, 1, 17);
        this.graphics.fillRect(172, 23, 1, 17);
    }
}
