/*
 * Drives GameActivity from the real level screen and its intent, using a Mockito GL10 together
 * with Robolectric's shadow clock and sound pool. The tests check which note resources played and
 * the numbers the activity writes to its saved-state Bundle. play builds the game, from saved
 * state if given, and runs the surface callbacks once; frameAfter advances the clock and draws;
 * tap sends a down and an up at a spot on a key.
 */
package it.b77.pianomasterchristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The game, started from the level screen with the notes loaded through the launcher. Robolectric
 * has no GPU: the tests call the renderer with a stand-in GL10 and move the clock themselves. The
 * song is Jingle Bells: its melody starts with B4 at 2000 ms and 2375 ms, over G2 at 2000 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static final String EXTRA = "it.b77.pianomasterchristmas.";
	/**
	 * Key indices are the MIDI number minus the first key, 21.
	 */
	private static final int B4 = 71 - 21;
	private static final int BB4 = 70 - 21;
	/**
	 * With this screen, white keys are 100 px wide, black keys 60 px, and the keyboard is 200 px
	 * high with a black band from 80 px up.
	 */
	private static final int WIDTH = 1400, HEIGHT = 800;

	private final GL10 gl = mock(GL10.class);
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private ShadowSoundPool pool;

	@Before
	public void loadSounds() throws Exception {
		TestSupport.start();
		pool = TestSupport.pool();
	}

	private void play(int button, Bundle state) {
		Intent start = new Intent().putExtra(EXTRA + "song_id", 503);
		Activity levels = Robolectric.buildActivity(PlayLevelSelectionActivity.class, start).setup().get();
		levels.findViewById(button).performClick();
		Intent intent = TestSupport.next(levels, GameActivity.class);
		controller = Robolectric.buildActivity(GameActivity.class, intent);
		// setup(state) hands the Bundle in as saved instance state, as a recreation does.
		controller = state == null ? controller.setup() : controller.setup(state);
		surface();
	}

	private void surface() {
		game = controller.get();
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, WIDTH, HEIGHT);
		// This first frame sets the frame clock, so the next frame counts exactly the time the
		// test advances.
		game.onDrawFrame(gl);
	}

	private void frameAfter(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		game.onDrawFrame(gl);
	}

	private Bundle state() {
		Bundle state = new Bundle();
		game.onSaveInstanceState(state);
		return state;
	}

	/** Touches the key at dx pixels from its left edge, dy pixels above the keyboard's bottom. */
	private void tap(int key, float dx, float dy) throws Exception {
		PianoKey k = ((PianoKey[]) TestSupport.field(game, "mKeys"))[key];
		// Subtracting the keyboard offset turns the key's keyboard x into a screen x.
		float x = k.getxOffset() - state().getFloat("keyboardOffset") + dx;
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// The view counts y from the top, so HEIGHT - dy lands dy pixels above the keyboard's
			// bottom.
			content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, HEIGHT - dy, 0));
		}
	}

	/** At the expert level, touches the first note right when it is due. */
	private void hitTheFirstNote() throws Exception {
		play(R.id.btn_play_level_2, null);
		// 2000 ms is exactly when the first melody note is due.
		frameAfter(2000);
		tap(B4, 10, 10);
	}

	@Test
	public void touchingADueNotePlaysItAndScoresAHit() throws Exception {
		play(R.id.btn_play_level_2, null);
		// The accompaniment sounds by itself at this level, while the melody note waits for a
		// touch; touching 10 ms late scores 95.
		frameAfter(2010);
		assertTrue("accompaniment", pool.wasResourcePlayed(R.raw.note_g2));
		assertFalse(pool.wasResourcePlayed(R.raw.note_b4));

		tap(B4, 10, 10);
		assertTrue(pool.wasResourcePlayed(R.raw.note_b4));
		assertEquals(95, state().getLong("points"));
		assertEquals(1, state().getInt("combo"));

		// Over both keys, the black one is played.
		tap(BB4, 5, 150);
		assertTrue(pool.wasResourcePlayed(R.raw.note_bb4));
		assertFalse(pool.wasResourcePlayed(R.raw.note_a4));
	}

	@Test
	public void anUnplayedNoteIsAMissAndEndsTheCombo() throws Exception {
		hitTheFirstNote();
		// The second B4, due at 2375, passes unplayed and counts as a miss.
		frameAfter(600);
		assertEquals(0, state().getInt("combo"));
		assertEquals(1, state().getInt("maxCombo"));
		assertEquals(100, state().getLong("points"));
	}

	@Test
	public void waitKeyPressHoldsTheSongAtADueNote() throws Exception {
		play(R.id.btn_play_level_1, null);
		// Wait mode holds the song at the first due note however much time passes.
		frameAfter(3000);
		assertEquals(2000, state().getLong("songTime"));
		frameAfter(1000);
		assertEquals(2000, state().getLong("songTime"));
		tap(B4, 10, 10);
		// After the touch the song moves on with the clock again.
		frameAfter(100);
		assertEquals(2100, state().getLong("songTime"));
	}

	@Test
	public void theAutoLevelPlaysTheNotesByItself() throws Exception {
		play(R.id.btn_play_level_auto, null);
		frameAfter(2100);
		assertTrue(pool.wasResourcePlayed(R.raw.note_b4));
		assertTrue(pool.wasResourcePlayed(R.raw.note_g2));
		// With no touches there are no hits, so the combo stays at 0.
		assertEquals(0, state().getInt("combo"));
	}

	@Test
	public void theEndShowsTheHighScores() throws Exception {
		hitTheFirstNote();
		// This runs far past the end; one hit out of 51 notes is 100 points, a rating of 0.
		frameAfter(40000);
		Intent scores = TestSupport.next(game, ViewHighScoresActivity.class);
		assertEquals(100, scores.getLongExtra(EXTRA + "scores", -1));
		assertEquals(0, scores.getIntExtra(EXTRA + "rating", -1));
		assertEquals(1, scores.getIntExtra(EXTRA + "max_combo", -1));
		assertEquals(503, scores.getIntExtra(EXTRA + "song_id", -1));
		assertEquals(1, scores.getIntExtra(EXTRA + "play_level", -1));
		assertTrue(game.isFinishing());
		// Once the game is over, later frames start no other activity.
		frameAfter(100);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void theRatingFollowsTheShareOfTheMaximum() throws Exception {
		// 51 melody notes: 5100 points at most.
		long[] points = { 2549, 2550, 3825, 4590 };
		for (int rating = 0; rating < points.length; rating++) {
			Bundle state = new Bundle();
			// A song time past the end makes the first frame end the game.
			state.putLong("songTime", 100000);
			state.putLong("points", points[rating]);
			play(R.id.btn_play_level_2, state);
			Intent scores = TestSupport.next(game, ViewHighScoresActivity.class);
			assertEquals(rating, scores.getIntExtra(EXTRA + "rating", -1));
		}
	}

	@Test
	public void aPausedOrRecreatedGameGoesOnWhereItWas() throws Exception {
		hitTheFirstNote();
		controller.pause();
		// Time spent paused must not move the song.
		ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
		controller.resume();
		frameAfter(0);
		assertEquals(2000, state().getLong("songTime"));
		Bundle before = state();
		controller.recreate();
		surface();
		Bundle after = state();
		// The last two keys are SongArea's own entries.
		for (String key : new String[] { "songTime", "points", "combo", "maxCombo", "keyboardOffset", "lastPlayIndex" }) {
			assertEquals(key, before.get(key), after.get(key));
		}
	}
}
