/*
 * Persists the game's sound and vibration options, the player profile and fight record, a packed
 * string of eight ints and a five-row hall of fame into an MIDP record store named RealBoxing3D,
 * and reads them back into the canvas's selector and menu. Each value is its own record: a UTF key
 * followed by either an int or the chars of a text. saveAll deletes and recreates the store and
 * then appends one record per key. loadAll opens the existing store, counts its records and finds
 * each key by a linear scan over record IDs. Errors are swallowed throughout, so a missing record
 * reads back as 0 or an empty string.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameSaveStore {
    private BoxingCanvas game;
    /**
     * Points at the store while saveAll or loadAll runs; the write and read helpers use it and
     * only work between the open and close in those methods.
     */
    public RecordStore recordStore = null;
    /**
     * Set only by loadAll and used by both readers as the highest record ID to try; saveAll does
     * not update it.
     */
    public int recordCount = 0;
    /**
     * Keys written with writeUTF ahead of each value; saveAll and loadAll pass the same field for
     * each value, and lookups compare with equals, so the text must match, not the instance.
     */
    String soundOnKey = new String("SOUND_ON");
    String vibraOnKey = new String("VIBRA_ON");
    String nameKey = new String("NAME");
    String placeKey = new String("PLACE");
    String skinKey = new String("SKIN");
    String faceKey = new String("FACE");
    String equipKey = new String("EQUIP");
    String balanceKey = new String("BALANCE");
    String powerKey = new String("POWER");
    String speedKey = new String("SPEED");
    String staminaKey = new String("STAMINA");
    String skillKey = new String("SKILL");
    String fightsKey = new String("FIGHTS");
    String winsKey = new String("WINS");
    String lossesKey = new String("LOSSES");
    String koKey = new String("KO");
    String tkoKey = new String("TKO");
    String decisKey = new String("DECIS");
    String disqualKey = new String("DISQUA");
    String totalKey = new String("TOTAL");
    String block1Key = new String("BlOCK1");
    String block2Key = new String("BlOCK2");
    String block3Key = new String("BlOCK3");
    String block4Key = new String("BlOCK4");
    String block5Key = new String("BlOCK5");
    String fifthKey = new String("FIFTH");
    String curHead1Key = new String("CUR_HEAD_1");
    String curHead2Key = new String("CUR_HEAD_2");
    String curHead3Key = new String("CUR_HEAD_3");
    String headline1Key = new String("HEADLINE_1");
    String headline2Key = new String("HEADLINE_2");
    String headline3Key = new String("HEADLINE_3");
    String newWinHeadKey = new String("NEW_WIN_HEAD");
    String newLostHeadKey = new String("NEW_LOST_HEAD");
    String headlinesKey = new String("HEADLINES");
    String hallNamesKey = new String("HALL_NAMES");
    String hallScoresKey = new String("HALL_SCORES");

    public GameSaveStore(BoxingCanvas game) {
        this.game = game;
    }

    /**
     * Makes the player's name the key of the name record, so later saves store the name under
     * itself and loadAll finds it only while nameKey still holds that same name.
     */
    public void syncPlayerName() {
        this.nameKey = this.game.selector.playerName;
    }

    /**
     * The store is deleted and rebuilt on every save, so records never pile up and IDs run 1..n in
     * write order, which the read loops rely on. If opening fails, nothing is written.
     */
    public void saveAll() {
        this.deleteStore();

        try {
            // Passing true creates a fresh, empty store after the delete above.
            this.recordStore = RecordStore.openRecordStore("RealBoxing3D", true);
        } catch (RecordStoreException e) {
            return;
        }

        // soundOn goes under SOUND_ON and vibrationOn under VIBRA_ON, and loadAll reads them with
        // the same pairing.
        if(this.game.soundOn) {
            this.writeIntRecord(this.soundOnKey, 1);
        } else {
            this.writeIntRecord(this.soundOnKey, 0);
        }

        if(this.game.vibrationOn) {
            this.writeIntRecord(this.vibraOnKey, 1);
        } else {
            this.writeIntRecord(this.vibraOnKey, 0);
        }

        // The name goes in as text under nameKey, which syncPlayerName may have set to the name
        // itself.
        this.writeTextRecord(this.nameKey, this.game.selector.playerName);
        // Each int gets its own record in this order; the readers match by key, so record order
        // only fixes the IDs, not the lookup.
        this.writeIntRecord(this.placeKey, this.game.selector.currentRank);
        this.writeIntRecord(this.skinKey, this.game.selector.bodyStyle);
        this.writeIntRecord(this.faceKey, this.game.selector.headStyle);
        this.writeIntRecord(this.equipKey, this.game.selector.wearStyle);
        this.writeIntRecord(this.balanceKey, this.game.selector.balance);
        this.writeIntRecord(this.powerKey, this.game.selector.powerStat);
        this.writeIntRecord(this.speedKey, this.game.selector.speedStat);
        this.writeIntRecord(this.staminaKey, this.game.selector.staminaStat);
        this.writeIntRecord(this.skillKey, this.game.selector.skillStat);
        this.writeIntRecord(this.fightsKey, this.game.selector.totalFights);
        this.writeIntRecord(this.winsKey, this.game.selector.wins);
        this.writeIntRecord(this.lossesKey, this.game.selector.losses);
        this.writeIntRecord(this.koKey, this.game.selector.kos);
        this.writeIntRecord(this.tkoKey, this.game.selector.tkos);
        this.writeIntRecord(this.decisKey, this.game.selector.unanimousWins);
        this.writeIntRecord(this.disqualKey, this.game.selector.disqualifications);
        this.writeIntRecord(this.totalKey, this.game.selector.totalEarnings);
        this.writeIntRecord(this.block1Key, this.game.selector.winnerSlot1);
        this.writeIntRecord(this.block2Key, this.game.selector.winnerSlot2);
        this.writeIntRecord(this.block3Key, this.game.selector.winnerSlot3);
        this.writeIntRecord(this.block4Key, this.game.selector.winnerSlot4);
        this.writeIntRecord(this.block5Key, this.game.selector.winnerSlot5);
        this.writeIntRecord(this.fifthKey, this.game.selector.tier);
        // Eight ints are appended with no separator or padding; loadAll cuts the text into 3-char
        // slices, so each value must print as exactly three characters to line up, e.g. 120 and
        // 305 give "120305…".
        String packed = new StringBuffer().append(this.game.selector.currentX0).append(this.game.selector.currentX1).append(this.game.selector.currentX2).append(this.game.selector.offsetX0).append(this.game.selector.offsetX1).append(this.game.selector.offsetX2).append(this.game.selector.offsetX4).append(this.game.selector.offsetX5).toString();
        this.writeTextRecord(this.headlinesKey, packed);
        // Five names are joined as they are; loadAll cuts 12-char slices, so each name must be
        // exactly 12 characters long.
        packed = new StringBuffer().append(this.game.menu.rankName1).append(this.game.menu.rankName2).append(this.game.menu.rankName3).append(this.game.menu.rankName4).append(this.game.menu.rankName5).toString();
        this.writeTextRecord(this.hallNamesKey, packed);
        // Five scores are joined as decimal text; loadAll reads 4-char slices, so each must print
        // as four digits, e.g. 1500 and 1200 give "15001200…".
        packed = new StringBuffer().append(this.game.menu.rankScore1).append(this.game.menu.rankScore2).append(this.game.menu.rankScore3).append(this.game.menu.rankScore4).append(this.game.menu.rankScore5).toString();
        this.writeTextRecord(this.hallScoresKey, packed);

        try {
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
        }

    }

    /**
     * Record layout: the key in modified UTF-8 with its 2-byte length, then each char of the value
     * as 2 bytes with no length, so the text runs to the end of the record. A null value throws a
     * NullPointerException that the outer catch absorbs, so no record is added and a later read
     * returns an empty string.
     */
    public void writeTextRecord(String key, String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            try {
                out.writeUTF(key);
                out.writeChars(value);
            } catch (IOException e) {
            }

            byte[] data = bytes.toByteArray();

            try {
                this.recordStore.addRecord(data, 0, data.length);
            } catch (RecordStoreException e) {
            }
        } catch (Exception e) {
        }

    }

    /**
     * Record layout: the UTF key, then a 4-byte big-endian int, e.g. key WINS with 7 gives 00 04
     * 'W' 'I' 'N' 'S' 00 00 00 07. A failed add is swallowed and the value later reads back as 0.
     */
    public void writeIntRecord(String key, int value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            try {
                out.writeUTF(key);
                out.writeInt(value);
            } catch (IOException e) {
            }

            byte[] data = bytes.toByteArray();

            try {
                this.recordStore.addRecord(data, 0, data.length);
            } catch (RecordStoreException e) {
            }
        } catch (Exception e) {
        }

    }

    /**
     * Writes saved values onto the game's fields in place; any key that is not found leaves 0 for
     * ints and an empty text, and the three packed strings are parsed only when they are long
     * enough.
     */
    public void loadAll() {
        try {
            // false makes a missing store throw instead of creating an empty one, so no records or
            // count are read from it.
            this.recordStore = RecordStore.openRecordStore("RealBoxing3D", false);
            this.recordCount = this.recordStore.getNumRecords();
        } catch (RecordStoreException e) {
        }

        if(this.recordStore == null) {
            return;
        }

        // Only a stored 1 turns an option on; a stored 0 or a missing record turns it off.
        if(this.readIntRecord(this.soundOnKey) == 1) {
            this.game.soundOn = true;
        } else {
            this.game.soundOn = false;
        }

        if(this.readIntRecord(this.vibraOnKey) == 1) {
            this.game.vibrationOn = true;
        } else {
            this.game.vibrationOn = false;
        }

        this.game.selector.playerName = this.readTextRecord(this.nameKey);
        this.game.selector.playerName = new String(this.game.selector.playerName);
        this.game.selector.currentRank = this.readIntRecord(this.placeKey);
        // insertPlayerEntry runs only for a name that differs from defaultName ignoring case, and
        // after both the name and the rank have been read.
        if(!this.game.selector.playerName.equalsIgnoreCase(this.game.selector.defaultName)) {
            this.game.selector.insertPlayerEntry();
        }

        this.game.selector.bodyStyle = this.readIntRecord(this.skinKey);
        this.game.selector.headStyle = this.readIntRecord(this.faceKey);
        this.game.selector.wearStyle = this.readIntRecord(this.equipKey);
        this.game.selector.balance = this.readIntRecord(this.balanceKey);
        this.game.selector.powerStat = this.readIntRecord(this.powerKey);
        this.game.selector.speedStat = this.readIntRecord(this.speedKey);
        this.game.selector.staminaStat = this.readIntRecord(this.staminaKey);
        this.game.selector.skillStat = this.readIntRecord(this.skillKey);
        this.game.selector.totalFights = this.readIntRecord(this.fightsKey);
        this.game.selector.wins = this.readIntRecord(this.winsKey);
        this.game.selector.losses = this.readIntRecord(this.lossesKey);
        this.game.selector.kos = this.readIntRecord(this.koKey);
        this.game.selector.tkos = this.readIntRecord(this.tkoKey);
        this.game.selector.unanimousWins = this.readIntRecord(this.decisKey);
        this.game.selector.disqualifications = this.readIntRecord(this.disqualKey);
        this.game.selector.totalEarnings = this.readIntRecord(this.totalKey);
        this.game.selector.winnerSlot1 = this.readIntRecord(this.block1Key);
        this.game.selector.winnerSlot2 = this.readIntRecord(this.block2Key);
        this.game.selector.winnerSlot3 = this.readIntRecord(this.block3Key);
        this.game.selector.winnerSlot4 = this.readIntRecord(this.block4Key);
        this.game.selector.winnerSlot5 = this.readIntRecord(this.block5Key);
        this.game.selector.tier = this.readIntRecord(this.fifthKey);
        String stored = this.readTextRecord(this.headlinesKey);
        String text = new String(stored);
        // length > 23 means all eight 3-char fields (24 chars) are present; shorter or missing
        // text leaves these fields unchanged. parseInt throws on a slice that is not a number, and
        // nothing in this method catches it.
        if(text.length() > 23) {
            this.game.selector.currentX0 = Integer.parseInt(text.substring(0, 3));
            this.game.selector.currentX1 = Integer.parseInt(text.substring(3, 6));
            this.game.selector.currentX2 = Integer.parseInt(text.substring(6, 9));
            this.game.selector.offsetX0 = Integer.parseInt(text.substring(9, 12));
            this.game.selector.offsetX1 = Integer.parseInt(text.substring(12, 15));
            this.game.selector.offsetX2 = Integer.parseInt(text.substring(15, 18));
            this.game.selector.offsetX4 = Integer.parseInt(text.substring(18, 21));
            this.game.selector.offsetX5 = Integer.parseInt(text.substring(21, 24));
        }

        stored = this.readTextRecord(this.hallNamesKey);
        text = new String(stored);
        // Needs all 60 characters: five names of 12 each.
        if(text.length() > 59) {
            this.game.menu.rankName1 = text.substring(0, 12);
            this.game.menu.rankName2 = text.substring(12, 24);
            this.game.menu.rankName3 = text.substring(24, 36);
            this.game.menu.rankName4 = text.substring(36, 48);
            this.game.menu.rankName5 = text.substring(48, 60);
        }

        stored = this.readTextRecord(this.hallScoresKey);
        text = new String(stored);
        // Needs all 20 characters: five scores of 4 digits each.
        if(text.length() > 19) {
            this.game.menu.rankScore1 = Integer.parseInt(text.substring(0, 4));
            this.game.menu.rankScore2 = Integer.parseInt(text.substring(4, 8));
            this.game.menu.rankScore3 = Integer.parseInt(text.substring(8, 12));
            this.game.menu.rankScore4 = Integer.parseInt(text.substring(12, 16));
            this.game.menu.rankScore5 = Integer.parseInt(text.substring(16, 20));
        }

        try {
            this.recordStore.closeRecordStore();
        } catch (RecordStoreException e) {
        }

    }

    /**
     * Returns the text of the first record whose key matches, or an empty string when none does;
     * each call scans again from the lowest ID.
     */
    public String readTextRecord(String key) {
        String result = "";

        // MIDP record IDs start at 1, so ID 0 throws and is skipped; the bound covers IDs 1 to
        // recordCount, which matches a store built by one saveAll.
        for(int recordId = 0; recordId < this.recordCount + 1; ++recordId) {
            try {
                ByteArrayInputStream bytes = new ByteArrayInputStream(this.recordStore.getRecord(recordId));
                DataInputStream in = new DataInputStream(bytes);

                try {
                    // A record whose bytes do not begin with a readable UTF string throws
                    // IOException and is passed over.
                    if(key.equals(in.readUTF())) {
                        int available = in.available();

                        for(int index = 0; index < available; ++index) {
                            result = new StringBuffer().append(result).append(in.readChar()).toString();
                        }
                        break;
                    }
                } catch (IOException e) {
                }
            } catch (RecordStoreException e) {
            }
        }

        return result;
    }

    /**
     * Uses the same scan as readTextRecord, returning the int of the first matching record; a
     * missing key returns 0, which looks the same as a stored 0.
     */
    public int readIntRecord(String key) {
        int result = 0;

        for(int recordId = 0; recordId < this.recordCount + 1; ++recordId) {
            try {
                ByteArrayInputStream bytes = new ByteArrayInputStream(this.recordStore.getRecord(recordId));
                DataInputStream in = new DataInputStream(bytes);

                try {
                    if(key.equals(in.readUTF())) {
                        return in.readInt();
                    }
                } catch (IOException e) {
                }
            } catch (RecordStoreException e) {
            }
        }

        return result;
    }

    /**
     * Runs before each save; it fails when no store exists yet, as on the first save, and then
     * only prints a message.
     */
    public void deleteStore() {
        try {
            RecordStore.deleteRecordStore("RealBoxing3D");
        } catch (RecordStoreException e) {
            System.out.println("FAIL DELETE STORE!");
        }

    }
}
