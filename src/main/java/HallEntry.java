/**
 * Holds one ranked row: a rank, a name, a text, a main value and a secondary value, all filled by
 * its constructor.
 */
class HallEntry {
    int entryRank;
    String entryName;
    String entryText;
    int entryValue;
    int entrySecondary;

    HallEntry(int entryRank, String entryName, String entryText, int entryValue, int entrySecondary) {
        this.entryRank = entryRank;
        this.entryName = entryName;
        this.entryText = entryText;
        this.entryValue = entryValue;
        this.entrySecondary = entrySecondary;
    }
}
