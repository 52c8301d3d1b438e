/**
 * Groups one saved player's round, score, slot, flags, rank, photo id, rating level and time,
 * assigned directly from constructor arguments.
 */
class SaveRecord
{
  int round, score, slot, flags, rank, photoId, ratingLevel;
  long time;


  SaveRecord(int playerRound, int playerEnergy, int s, int f, long t,
             int _ratingLevel, int pic, int ranking)
  {
    round = playerRound;
    score = playerEnergy;
    slot = s;
    flags = f;
    ratingLevel = _ratingLevel;
    time = t;
    photoId = pic;
    rank = ranking;
  }
}
