/*
 * Runs the song list, the level screen and the high-score screen as real activities under
 * Robolectric, writing and reading scores through DbAdapter in the app's database. It checks each
 * level button's extras. It also checks that the high-score screen stores a score only when its
 * points beat the stored ones, and that it shows the previous best.
 */
package it.b77.pianomasterchristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The song list, the level selection and the high scores, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static final String EXTRA = "it.b77.pianomasterchristmas.";
	private static final int JINGLE_BELLS = 503;

	private static DbAdapter db() {
		// Returned already open; each caller closes it.
		return new DbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void songListShowsEverySongWithItsStoredRating() {
		DbAdapter db = db();
		// Stores rating 2 for play level 0, so the list row should show it.
		db.updateScore(JINGLE_BELLS, 4000, 2, 30, 0);
		db.close();
		Activity list = Robolectric.buildActivity(SongSelectionActivity.class).setup().get();

		LinearLayout songs = (LinearLayout) list.findViewById(R.id.song_list);
		// One row for each song.
		assertEquals(28 + 27, songs.getChildCount());
		View row = list.findViewById(JINGLE_BELLS);
		assertEquals("Jingle Bells", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("J. Pierpont", ((TextView) row.findViewById(R.id.txtAuthor)).getText().toString());
		assertEquals("0:23", ((TextView) row.findViewById(R.id.txtDuration)).getText().toString());
		assertEquals("Medium", ((TextView) row.findViewById(R.id.txtDifficulty)).getText().toString());
		TextView level0 = (TextView) row.findViewById(R.id.txtScores1);
		// The stored level-0 rating appears in the txtScores1 view, in silver.
		assertEquals("Great", level0.getText().toString());
		assertEquals(Color.parseColor("#C0C0C0"), level0.getCurrentTextColor());
		TextView level2 = (TextView) row.findViewById(R.id.txtScores0);
		// A level with no stored score shows a dash in grey.
		assertEquals("-", level2.getText().toString());
		assertEquals(Color.parseColor("#9E9E9E"), level2.getCurrentTextColor());

		row.performClick();
		Intent intent = TestSupport.next(list, PlayLevelSelectionActivity.class);
		assertEquals(JINGLE_BELLS, intent.getIntExtra(EXTRA + "song_id", 0));
	}

	@Test
	public void eachLevelButtonStartsTheGameWithItsExtras() {
		Intent start = new Intent().putExtra(EXTRA + "song_id", JINGLE_BELLS);
		Activity levels = Robolectric.buildActivity(PlayLevelSelectionActivity.class, start).setup().get();
		assertEquals("Jingle Bells", text(levels, R.id.txtTitle));

		int[] buttons = { R.id.btn_play_level_0, R.id.btn_play_level_1, R.id.btn_play_level_2, R.id.btn_play_level_auto };
		// The buttons do not map to levels in order: the first button starts play level 2.
		int[] playLevels = { 2, 0, 1, 3 };
		boolean[] waits = { true, true, false, false };
		for (int i = 0; i < buttons.length; i++) {
			levels.findViewById(buttons[i]).performClick();
			Intent game = TestSupport.next(levels, GameActivity.class);
			assertEquals(JINGLE_BELLS, game.getIntExtra(EXTRA + "song_id", 0));
			assertEquals(playLevels[i], game.getIntExtra(EXTRA + "play_level", -1));
			assertEquals(waits[i], game.getBooleanExtra(EXTRA + "wait_key_press", !waits[i]));
			// Only the first button halves the song speed and gives a longer note_time.
			assertEquals(i == 0 ? 0.5 : 1.0, game.getDoubleExtra(EXTRA + "song_speed", 0), 0);
			assertEquals(i == 0 ? 300 : 200, game.getLongExtra(EXTRA + "note_time", 0));
		}
	}

	private static ActivityController<ViewHighScoresActivity> highScores(long points, int rating, int maxCombo) {
		Intent intent = new Intent().putExtra(EXTRA + "song_id", JINGLE_BELLS).putExtra(EXTRA + "play_level", 1)
				.putExtra(EXTRA + "scores", points).putExtra(EXTRA + "rating", rating)
				.putExtra(EXTRA + "max_combo", maxCombo);
		return Robolectric.buildActivity(ViewHighScoresActivity.class, intent).setup();
	}

	private static SavedScore stored() {
		DbAdapter db = db();
		SavedScore score = db.getScore(JINGLE_BELLS, 1);
		db.close();
		return score;
	}

	@Test
	public void highScoresStoreOnlyABetterScore() {
		// The database has no score for this song and level before the first screen.
		assertNull(stored());
		Activity first = highScores(3000, 1, 12).get();
		assertEquals(3000, stored().getPoints());
		assertEquals("3000", text(first, R.id.txtCurrentPoints));
		assertEquals("Good", text(first, R.id.txtCurrentRating));
		assertEquals("-", text(first, R.id.txtPreviousPoints));
		assertEquals("-", text(first, R.id.txtPreviousMaxCombo));
		assertEquals("-", text(first, R.id.txtPreviousRating));

		Activity higher = highScores(4000, 2, 20).get();
		assertEquals(4000, stored().getPoints());
		assertEquals("3000", text(higher, R.id.txtPreviousPoints));
		assertEquals("New high score!", text(higher, R.id.txtCurrentScore));

		// Equal points do not replace the stored row: the max combo stays 20, not 25.
		Activity equal = highScores(4000, 2, 25).get();
		// Lower points are kept out too, and the screen shows the stored best as the previous
		// score.
		Activity lower = highScores(100, 0, 1).get();
		SavedScore kept = stored();
		assertEquals(4000, kept.getPoints());
		assertEquals(20, kept.getMaxCombo());
		assertEquals("Your score", text(equal, R.id.txtCurrentScore));
		assertEquals("High score", text(lower, R.id.txtPreviousScore));
		assertEquals("4000", text(lower, R.id.txtPreviousPoints));
	}

	@Test
	public void highScoresButtonsAndSavedState() {
		ActivityController<ViewHighScoresActivity> controller = highScores(3000, 1, 12);
		Activity scores = controller.get();
		scores.findViewById(R.id.btnTryAgain).performClick();
		Intent retry = TestSupport.next(scores, GameActivity.class);
		assertEquals(JINGLE_BELLS, retry.getIntExtra(EXTRA + "song_id", 0));
		assertEquals(1, retry.getIntExtra(EXTRA + "play_level", 0));
		scores.findViewById(R.id.btnBackToMenu).performClick();
		TestSupport.next(scores, PianoMasterActivity.class);

		// The database now holds this score; a recreated screen still shows no previous one.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// setup(state) gives the Bundle to the new screen as saved instance state.
		Activity recreated = Robolectric.buildActivity(ViewHighScoresActivity.class, scores.getIntent()).setup(state).get();
		assertEquals("-", text(recreated, R.id.txtPreviousPoints));
		assertEquals("3000", text(recreated, R.id.txtCurrentPoints));
	}
}
