/*
 * Holds one finished play: the song id, points, rating, max combo, the score date as a long, and
 * the play level. All fields are set once by the constructor and are read only through getters.
 */
package it.b77.pianomasterchristmas;

public class SavedScore {
    private int mSongID;
    private long mPoints;
    private int mRating;
    private int mMaxCombo;
    private long mScoreDate;
    private int mPlayLevel;

    public int getSongID() {
        return mSongID;
    }

    public long getPoints() {
        return mPoints;
    }

    public int getRating() {
        return mRating;
    }

    public int getMaxCombo() {
        return mMaxCombo;
    }

    public long getScoreDate() {
        return mScoreDate;
    }

    public int getPlayLevel() {
        return mPlayLevel;
    }

    /**
     * Stores each argument as given, with no validation.
     */
    public SavedScore(int songID, long points, int rating, int maxCombo, long scoreDate, int playLevel) {
        mSongID = songID;
        mPoints = points;
        mRating = rating;
        mMaxCombo = maxCombo;
        mScoreDate = scoreDate;
        mPlayLevel = playLevel;
    }
}
