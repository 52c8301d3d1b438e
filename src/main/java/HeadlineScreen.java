/*
 * Builds a newspaper-style screen of three headlines, each with a photo or table sprite placed
 * beside it. The constructor reads the player name, rival name, rank and prize from the game and
 * fills the win and loss tables from them. It then loads and appends the sprites, resolves the
 * three headline ids stored on the game through headlineById, and calls layoutSprites to show and
 * place the matching pictures. paintHeadlines later draws the headline text onto the canvas
 * Graphics. When the rank is first, fixed champion text and a fixed picture layout replace the
 * chosen headlines.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class HeadlineScreen extends LayerManager
{
    /**
     * Supplies the names, rank, prize, the three headline ids, and the canvas whose Graphics and
     * fonts paintHeadlines uses.
     */
    public BoxerCreator game;
    /**
     * Taken from the canvas once, at construction; paintHeadlines draws through this reference.
     */
    private Graphics graphics;

    /**
     * All except paper start hidden; layoutSprites decides which of them appear and where.
     */
    public Sprite paper, playerPhoto, photo1, photo2, photo3, photo4, photo5, table1, table2;
    public HallEntry topHeadline, middleHeadline, bottomHeadline;
    /**
     * These are concatenated into the win and loss texts only once, in buildHeadlines, so later
     * changes to these fields do not alter built headlines.
     */
    public String boxerName = "", boxerSurname = "", rivalName = "", rivalSurname = "";
    /**
     * One-based, so a currentRank of 0 is stored as 1 and prints as "#1".
     */
    private int ranking = 0;

    /**
     * Each entry's array index must equal its id minus 100, because headlineById indexes by the
     * last two digits; inserting out of order misroutes lookups.
     */
    public HallEntry storyHeadlines[] = {
        new HallEntry(100, "ABI RETAINS TITLE", "", 1, 1),
        new HallEntry(101, "STORY FROM THE STAR", "", 0, 0),
        new HallEntry(102, "MARCIANO COMEBACK!", "", 2, 3),
        new HallEntry(103, "Get 2 Know ABI Biofile", "", 1, 1),
        new HallEntry(104, "TISON VS HOLYFID", "", 3, 2),
        new HallEntry(105, "PRIMO READY TO FIGHT", "", 3, 2),
        new HallEntry(106, "ABI: Who Can Beat Me?", "", 1, 1),
        new HallEntry(107, "THE KING OF THE RING", "", 1, 4),
        new HallEntry(108, "LOUIS VS DAMPSI", "", 2, 3),
        new HallEntry(109, "FANS STAND IN LINE", "", 0, 0),
        new HallEntry(110, "MICKY TISON INTERVIEW", "", 5, 4),
        new HallEntry(111, "Q&A MOHHAMAD ABI", "", 1, 3),
        new HallEntry(112, "CORNER VS RAHMAD", "", 2, 3),
        new HallEntry(113, "Get 2 Know Holifid Biofile", "", 2, 2),
        new HallEntry(114, "EXPERT'S OPINIONS", "", 0, 0)
        };
    /**
     * Index equals id minus 200, as headlineById requires.
     */
    public HallEntry fightHeadlines[] = {
        new HallEntry(200, "THE FIGHT BY ROUNDS", "", 11, 1),
        new HallEntry(201, "Talkin' Boxing with Louis", "", 4, 3),
        new HallEntry(202, "REFEREE STOPS BATTLE", "", 5, 4),
        new HallEntry(203, "MAX SMELLING IS SLAIN", "", 3, 3),
        new HallEntry(204, "Q&A MAXIM BAERS", "", 2, 2),
        new HallEntry(205, "JENS GREVE BEATS SMELLING", "", 5, 4),
        new HallEntry(206, "VITAL KICHKO WINS", "", 2, 4),
        new HallEntry(207, "OPINION OF EXPERT", "", 0, 0),
        new HallEntry(208, "NIKLAS BAKOS SMASHES COSTA", "", 3, 2),
        new HallEntry(209, "GET 2 KNOW TINNEY BIOFILE", "", 1, 3),
        new HallEntry(210, "ROUND BY ROUND REPORT", "", 11, 2),
        new HallEntry(211, "MORE STORIES...", "", 4, 1),
        new HallEntry(212, "New interview: SMELLING", "", 1, 4),
        new HallEntry(213, "LOUIS VS DAMPSI", "", 12, 3),
        new HallEntry(214, "MAXIM BAERS INTERVIEW", "", 5, 4)
        };
    /**
     * Index equals id minus 300, as headlineById requires.
     */
    public HallEntry statsHeadlines[] = {
        new HallEntry(300, "MARCO BURERO WINS", "", 5, 4),
        new HallEntry(301, "STATISTICS", "", 12, 1),
        new HallEntry(302, "BOB McLINES VS ANDREY GALOT", "", 5, 2),
        new HallEntry(303, "BOXING STORIES", "", 0, 0),
        new HallEntry(304, "IVAN DRAGON INTERVIEW", "", 5, 4),
        new HallEntry(305, "PERES DEFEATS GALOT", "", 5, 3),
        new HallEntry(306, "PERES VS BURERO", "", 12, 3),
        new HallEntry(307, "PORTER IS DISQUALIFIED", "", 0, 0),
        new HallEntry(308, "DIRTY TRICKS", "", 11, 1),
        new HallEntry(309, "MORE STORIES...", "", 5, 1),
        new HallEntry(310, "NEW INTERVIEW: J. McDOUGLAS", "", 5, 3),
        new HallEntry(311, "OPINION OF EXPERT", "", 0, 0),
        new HallEntry(312, "TONIGHT SORENO VS MORCALEZ", "", 12, 3),
        new HallEntry(313, "GET 2 KNOW TINNEY BIOFILE", "", 11, 3),
        new HallEntry(314, "POST-FIGHT NOTES", "", 0, 0)
        };
    /**
     * Holds ids 400 to 428 at indexes 0 to 28; every slot stays null until buildHeadlines runs.
     */
    public HallEntry winHeadlines[] = new HallEntry[29];
    /**
     * Holds ids 500 to 509 at indexes 0 to 9, filled by buildHeadlines.
     */
    public HallEntry lossHeadlines[] = new HallEntry[10];

    public HeadlineScreen(BoxerCreator game) {
        this.game=game;
        boxerName = this.game.playerName;
        // Takes the text after the first space; for "JOHN SMITH" that is "SMITH". With no space,
        // indexOf gives -1 and substring(0) keeps the whole name.
        boxerSurname = boxerName.substring(boxerName.indexOf(" ") + 1);
        rivalName = this.game.boxingCanvas.cpuBoxer.firstName;
        rivalSurname = this.game.boxingCanvas.cpuBoxer.lastName;
        ranking = this.game.currentRank + 1;
        graphics = this.game.boxingCanvas.graphics;
        // Must follow the name and ranking assignments above, since the headline strings are built
        // from them, and must precede headlineById, which would otherwise return null for 4xx and
        // 5xx ids.
        buildHeadlines();
        try {
            paper=new Sprite(Image.createImage("/bear/paper.png"));

            playerPhoto = new Sprite(Image.createImage("/bear/pl_photo.png"));
            photo1 = new Sprite(Image.createImage("/bear/photo_1.png"));
            photo2 = new Sprite(Image.createImage("/bear/photo_2.png"));
            photo3 = new Sprite(Image.createImage("/bear/photo_3.png"));
            photo4 = new Sprite(Image.createImage("/bear/photo_4.png"));
            photo5 = new Sprite(Image.createImage("/bear/photo_5.png"));

            table1 = new Sprite(Image.createImage("/bear/table_1.png"));
            table2 = new Sprite(Image.createImage("/bear/table_2.png"));
        } catch (IOException ex) {};

        // Only paper stays visible; spriteFor reveals pictures later, one per placed headline.
        playerPhoto.setVisible(false);
        photo1.setVisible(false);
        photo2.setVisible(false);
        photo3.setVisible(false);
        photo4.setVisible(false);
        photo5.setVisible(false);
        table1.setVisible(false);
        table2.setVisible(false);

        // LayerManager paints index 0 frontmost, so paper, appended last, lies behind every photo
        // and table.
        append(playerPhoto);
        append(photo1);
        append(photo2);
        append(photo3);
        append(photo4);
        append(photo5);
        append(table1);
        append(table2);
        append(paper);

        // For example, a stored id of 203 resolves to fightHeadlines[3], "MAX SMELLING IS SLAIN".
        topHeadline = headlineById(this.game.currentX0);
        middleHeadline = headlineById(this.game.currentX1);
        bottomHeadline = headlineById(this.game.currentX2);
        // Needs all three headlines assigned first, because it reads their codes.
        layoutSprites();
    }
  //******************************************************************************************
    public void buildHeadlines() {
      // A headline with a non-empty second string is drawn on two lines by paintHeadlines. For
      // example, with ranking 3, entry 415 reads "#3 IN TOP RATING!" on its second line.
      winHeadlines[0] = new HallEntry(400, boxerName + " WINS", "", 6, 2);
      winHeadlines[1] = new HallEntry(401, boxerName + " INTERVIEW", "", 6, 1);
      winHeadlines[2] = new HallEntry(402, boxerName + " WINS AGAIN!", "", 6, 4);
      winHeadlines[3] = new HallEntry(403, boxerName + " IS DARK HORSE!", "", 6, 3);
      winHeadlines[4] = new HallEntry(404, "Q&A " + boxerName, "", 6, 2);
      winHeadlines[5] = new HallEntry(405, boxerName + " UPSETS " + rivalSurname, "", 6, 4);
      winHeadlines[6] = new HallEntry(406, boxerName + " IS NEW TALENT!", "", 6, 2);
      winHeadlines[7] = new HallEntry(407, boxerName + " HARD WINS!", "", 6, 2);
      winHeadlines[8] = new HallEntry(408, boxerName + " IS NEW HOPE!!!", "", 6, 3);
      winHeadlines[9] = new HallEntry(409, boxerName + ": ", "THIS ONLY BEGINNING!", 6, 31);
      winHeadlines[10] = new HallEntry(410, "GET 2 KNOW " + boxerSurname, " BIOFILE", 6, 11);
      winHeadlines[11] = new HallEntry(411, boxerName + " STOPS", rivalSurname + "", 6, 41);
      winHeadlines[12] = new HallEntry(412, boxerName + " BREAKS", rivalSurname + "'S JAW!!!", 6, 41);
      winHeadlines[13] = new HallEntry(413, boxerSurname + " BEATS", rivalName + " " + rivalSurname, 6, 21);
      winHeadlines[14] = new HallEntry(414, boxerName + "'S FANS", "DELIGHTED!", 6, 31);
      winHeadlines[15] = new HallEntry(415, boxerName + ".", "#" + ranking + " IN TOP RATING!", 6, 31);
      winHeadlines[16] = new HallEntry(416, boxerName + " SMASHES", rivalSurname + "", 6, 11);
      winHeadlines[17] = new HallEntry(417, boxerName + " NEEDS THIS", "VICTORY!", 6, 11);
      winHeadlines[18] = new HallEntry(418, boxerSurname + ":", "THIS VICTORY FOR MY FAN!", 6, 31);
      // The prize is concatenated as plain decimal text, so a prize of 500 reads "$ 500!".
      winHeadlines[19] = new HallEntry(419, boxerName + " HAS GOT", "$ " + game.lastPrize + "!", 6, 11);
      winHeadlines[20] = new HallEntry(420, boxerName + " BREAKS", rivalName + " " + rivalSurname, 6, 41);
      winHeadlines[21] = new HallEntry(421, boxerSurname + " WINS", "IN AMAZING FIGHT!", 6, 21);
      winHeadlines[22] = new HallEntry(422, "IS " + boxerName + " NEW", "PRETENDER?", 6, 31);
      winHeadlines[23] = new HallEntry(423, boxerName + " BEATS", rivalName + " " + rivalSurname, 6, 41);
      winHeadlines[24] = new HallEntry(424, boxerName + " WINS", "IN FANTASTIC FIGHT!", 6, 41);
      winHeadlines[25] = new HallEntry(425, boxerName + " HAS", "DESTROYED " + rivalSurname, 6, 11);
      winHeadlines[26] = new HallEntry(426, boxerName + " WINS", "$ " + game.lastPrize + "!", 6, 21);
      winHeadlines[27] = new HallEntry(427, boxerName + " IS " + ranking, "IN TOP RATING!", 6, 31);
      winHeadlines[28] = new HallEntry(428, "MOHHAMAD ABI WANTS", boxerName + "!!!", 6, 31);

      // These use the same id scheme, 500 plus index, with the rival named as the winner.
      lossHeadlines[0] = new HallEntry(500, boxerName + " LOSTS", "", 6, 2);
      lossHeadlines[1] = new HallEntry(501, boxerName + " DIES SUDDENLY", "", 6, 3);
      lossHeadlines[2] = new HallEntry(502, boxerName + " LOSTS AGAIN", "", 6, 1);
      lossHeadlines[3] = new HallEntry(503, rivalSurname + " BEATS", boxerName, 6, 31);
      lossHeadlines[4] = new HallEntry(504, boxerName + " IS SLAIN", "", 6, 1);
      lossHeadlines[5] = new HallEntry(505, rivalSurname + " STOPS " + boxerSurname, "", 6, 4);
      lossHeadlines[6] = new HallEntry(506, rivalSurname + " SMASHES " + boxerName, "", 6, 2);
      lossHeadlines[7] = new HallEntry(507, boxerSurname + "'S FANS", "DISAPPOINTED...", 6, 41);
      lossHeadlines[8] = new HallEntry(508, rivalSurname + " UPSETS " + boxerName, "", 6, 3);
      lossHeadlines[9] = new HallEntry(509, boxerSurname + "'S CAREER", "IS FINISHING...", 6, 31);

    };
  //******************************************************************************************
    // the hundreds digit of the id selects the table, the rest is the index in it
    public HallEntry headlineById(int id) {
      // Example: 412 / 100 is 4, and 412 - 400 is 12, so it returns winHeadlines[12]. An id whose
      // remainder passes the table end, such as 115, throws ArrayIndexOutOfBoundsException.
      if(id / 100 == 1) return storyHeadlines[id - (id / 100) * 100];
      else if(id / 100 == 2) return fightHeadlines[id - (id / 100) * 100];
      else if(id / 100 == 3) return statsHeadlines[id - (id / 100) * 100];
      else if(id / 100 == 4) return winHeadlines[id - (id / 100) * 100];
      else if(id / 100 == 5) return lossHeadlines[id - (id / 100) * 100];
      // Reached for any id whose hundreds digit is not 1 to 5, such as 0 or 600.
      return null;
    }
  //******************************************************************************************
    public void layoutSprites() {

        // Hides everything first, so pictures from an earlier layout do not stay on screen;
        // spriteFor then re-reveals only the sprites it returns.
        playerPhoto.setVisible(false);
        photo1.setVisible(false);
        photo2.setVisible(false);
        photo3.setVisible(false);
        photo4.setVisible(false);
        photo5.setVisible(false);
        table1.setVisible(false);
        table2.setVisible(false);

        // The champion case ignores the headline codes. Otherwise each headline's entrySecondary
        // code picks the column: 1, 2, 3 and 4 give x 9, 50, 91 and 132. Codes 11, 21, 31 and 41
        // use the same columns with a lower y (70 instead of 55 at the top, 135 instead of 123 in
        // the middle). The bottom accepts only 1 to 4. An unmatched code never calls spriteFor, so
        // that headline shows no picture. If two headlines choose the same picture, the one sprite
        // is moved twice and the last position wins.
        if(game.currentRank + 1 == 1) {
            playerPhoto.setVisible(true);
            playerPhoto.setPosition(50, 70);
            photo4.setVisible(true);
            photo4.setPosition(132, 123);
            table2.setVisible(true);
            table2.setPosition(91, 184);
        }
        else {
            //top headline picture
            if(topHeadline.entrySecondary == 1) spriteFor(topHeadline).setPosition(9, 55);
            else if(topHeadline.entrySecondary == 11) spriteFor(topHeadline).setPosition(9, 70);
            else if(topHeadline.entrySecondary == 2) spriteFor(topHeadline).setPosition(50, 55);
            else if(topHeadline.entrySecondary == 21) spriteFor(topHeadline).setPosition(50, 70);
            else if(topHeadline.entrySecondary == 3) spriteFor(topHeadline).setPosition(91, 55);
            else if(topHeadline.entrySecondary == 31) spriteFor(topHeadline).setPosition(91, 70);
            else if(topHeadline.entrySecondary == 4) spriteFor(topHeadline).setPosition(132, 55);
            else if(topHeadline.entrySecondary == 41) spriteFor(topHeadline).setPosition(132, 70);
            //middle headline picture
            if(middleHeadline.entrySecondary == 1) spriteFor(middleHeadline).setPosition(9, 123);
            else if(middleHeadline.entrySecondary == 11) spriteFor(middleHeadline).setPosition(9, 135);
            else if(middleHeadline.entrySecondary == 2) spriteFor(middleHeadline).setPosition(50, 123);
            else if(middleHeadline.entrySecondary == 21) spriteFor(middleHeadline).setPosition(50, 135);
            else if(middleHeadline.entrySecondary == 3) spriteFor(middleHeadline).setPosition(91, 123);
            else if(middleHeadline.entrySecondary == 31) spriteFor(middleHeadline).setPosition(91, 135);
            else if(middleHeadline.entrySecondary == 4) spriteFor(middleHeadline).setPosition(132, 123);
            else if(middleHeadline.entrySecondary == 41) spriteFor(middleHeadline).setPosition(132, 135);
            //bottom headline picture
            if(bottomHeadline.entrySecondary == 1) spriteFor(bottomHeadline).setPosition(9, 184);
            else if(bottomHeadline.entrySecondary == 2) spriteFor(bottomHeadline).setPosition(50, 184);
            else if(bottomHeadline.entrySecondary == 3) spriteFor(bottomHeadline).setPosition(91, 184);
            else if(bottomHeadline.entrySecondary == 4) spriteFor(bottomHeadline).setPosition(132, 184);
        }
    }
  //******************************************************************************************
    public Sprite spriteFor(HallEntry currentHeadline) {
        // Maps entryValue to a sprite: 1 to 5 give photo1 to photo5, 6 gives playerPhoto, and 11
        // and 12 give the two tables. Any other value returns null. Every match also makes the
        // sprite visible, so this is not a pure lookup.
        if(currentHeadline.entryValue == 1) {
            photo1.setVisible(true);
            return photo1;
        } else if(currentHeadline.entryValue == 2) {
            photo2.setVisible(true);
            return photo2;
        } else if(currentHeadline.entryValue == 3) {
            photo3.setVisible(true);
            return photo3;
        } else if(currentHeadline.entryValue == 4) {
            photo4.setVisible(true);
            return photo4;
        } else if(currentHeadline.entryValue == 5) {
            photo5.setVisible(true);
            return photo5;
        } else if(currentHeadline.entryValue == 6) {
            playerPhoto.setVisible(true);
            return playerPhoto;
        } else if(currentHeadline.entryValue == 11) {
            table1.setVisible(true);
            return table1;
        } else if(currentHeadline.entryValue == 12) {
            table2.setVisible(true);
            return table2;
        } else return null;
    }
  //******************************************************************************************
    public void paintHeadlines() {
       // Anchor 33 is HCENTER plus BOTTOM, so each string is centred on x 88, half the 176-pixel
       // band width, with its baseline area ending at the given y.
       graphics.setColor(10, 10, 10);
       graphics.setFont(game.boxingCanvas.boldFont);
       // At the top rank, fixed champion text is drawn in all three slots instead of the chosen
       // headlines.
       if(game.currentRank + 1 == 1) {
           graphics.setColor(221, 221, 221);
           graphics.fillRect(0, 54, 176, 16);
           graphics.setColor(10, 10, 10);
           graphics.drawString(boxerName + " IS CHAMPION", 88, 53, 33);
           graphics.drawString("OF THE WORLD!!!", 88, 68, 33);
       } else {
           graphics.drawString(topHeadline.entryName, 88, 53, 33);
           // The grey band starts at y 54, just below the first line's bottom edge at 53, so
           // filling it does not erase the first line; the second line is then drawn over the
           // band.
           if(topHeadline.entryText != "") {
               graphics.setColor(221, 221, 221);
               graphics.fillRect(0, 54, 176, 16);
               graphics.setColor(10, 10, 10);
               graphics.drawString(topHeadline.entryText, 88, 68, 33);
           }
       }
       // The middle headline uses the small font, between the bold top and the title-font bottom.
       graphics.setFont(game.boxingCanvas.smallFont);
       graphics.setColor(10, 10, 10);
       if(game.currentRank + 1 == 1) {
           graphics.setColor(10, 10, 10);
           graphics.drawString("ABI FINISHES ITS CAREER...", 88, 121, 33);
       } else {
           graphics.drawString(middleHeadline.entryName, 88, 121, 33);
           // The band spans y 121 to 133, starting at the first line's bottom edge, and the second
           // line ends at 133 inside it.
           if(middleHeadline.entryText != "") {
               graphics.setColor(221, 221, 221);
               graphics.fillRect(0, 121, 176, 13);
               graphics.setColor(10, 10, 10);
               graphics.drawString(middleHeadline.entryText, 88, 133, 33);
           }
       }
       // The bottom slot draws only entryName; any second string of the bottom headline is not
       // painted.
       graphics.setFont(game.boxingCanvas.titleFont);
       graphics.setColor(10, 10, 10);
       if(game.currentRank + 1 == 1) {
           graphics.drawString("THRILLING FINAL!", 88, 183, 33);
       } else {
           graphics.drawString(bottomHeadline.entryName, 88, 183, 33);
       }
    }
  //******************************************************************************************
}
