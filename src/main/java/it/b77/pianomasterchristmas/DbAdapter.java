/*
 * Keeps one row of points, rating, max combo and date per song and play level in a SQLite table
 * keyed on both. The nested SQLiteOpenHelper creates the table, and on a version change it drops
 * and recreates it, which discards every stored score. Callers construct the adapter, call open
 * before getScore or updateScore (both use the handle that open stores), and call close when done.
 */
package it.b77.pianomasterchristmas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the best score of each song and play level.
 */
public class DbAdapter {

	private static final String DATABASE_NAME = "scores.db";
	/**
	 * Raising this number makes onUpgrade drop the table, so every saved score is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_SCORES = "scores";

	private final DatabaseHelper mDbHelper;
	/**
	 * Null until open is called, so getScore or updateScore before open throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The composite primary key allows at most one row per song and level, and the REPLACE
			// in updateScore depends on it; score_date holds System.currentTimeMillis values.
			db.execSQL("CREATE TABLE " + TABLE_SCORES + " (song_id INTEGER NOT NULL, play_level INTEGER NOT NULL, "
					+ "points INTEGER NOT NULL, rating INTEGER NOT NULL, max_combo INTEGER NOT NULL, "
					+ "score_date INTEGER NOT NULL, PRIMARY KEY (song_id, play_level))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// There is no migration: old rows are dropped and an empty table is created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);
			onCreate(db);
		}
	}

	public DbAdapter(Context context) {
		mDbHelper = new DatabaseHelper(context);
	}

	public DbAdapter open() {
		// A writable handle is needed because updateScore inserts; the first call also creates or
		// upgrades the file.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Returns the stored score of the song at the play level, or null.
	 */
	public SavedScore getScore(int songId, int playLevel) {
		// The four columns are read back by position, in the order listed here.
		Cursor c = mDb.query(TABLE_SCORES, new String[] { "points", "rating", "max_combo", "score_date" },
				"song_id = ? AND play_level = ?", new String[] { String.valueOf(songId), String.valueOf(playLevel) },
				null, null, null);
		try {
			// An empty cursor means this song and level have never been stored.
			if (!c.moveToFirst()) {
				return null;
			}
			return new SavedScore(songId, c.getLong(0), c.getInt(1), c.getInt(2), c.getLong(3), playLevel);
		} finally {
			c.close();
		}
	}

	/**
	 * Stores the score as the one of the song at the play level, dated now.
	 */
	public void updateScore(int songId, long points, int rating, int maxCombo, int playLevel) {
		ContentValues values = new ContentValues();
		values.put("song_id", songId);
		values.put("play_level", playLevel);
		values.put("points", points);
		values.put("rating", rating);
		values.put("max_combo", maxCombo);
		values.put("score_date", System.currentTimeMillis());
		// CONFLICT_REPLACE overwrites any row with the same song and level without comparing
		// points, so keeping only a better score is up to the caller.
		mDb.insertWithOnConflict(TABLE_SCORES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
