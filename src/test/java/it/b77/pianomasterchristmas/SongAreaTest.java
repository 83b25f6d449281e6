package it.b77.pianomasterchristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SongArea's rules on Jingle Bells (503), whose melody starts with B4 at 2000 ms, 2375 ms and
 * 2750 ms and reaches D5 at 5375 ms and G4 at 5750 ms. The keyboard here has 88 keys 10 pixels wide.
 */
@RunWith(RobolectricTestRunner.class)
public class SongAreaTest {

	private static final int B4 = 71 - 21;

	private static SongArea area(double speed, float screenWidth) {
		SongArea area = new SongArea(RuntimeEnvironment.getApplication(), 503, speed, 200, null);
		PianoKey[] keys = new PianoKey[88];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = new PianoKey(21 + i, 0, 10 * i);
		}
		area.setSize(keys, 10, 10, 600, 200, screenWidth);
		return area;
	}

	@Test
	public void loadingWithSpeedAndFallbacks() {
		Context context = RuntimeEnvironment.getApplication();
		long normal = area(1.0, 880).getGameOverTime();
		long fast = area(2.0, 880).getGameOverTime();
		assertEquals(normal - 5000, 2 * (fast - 5000), 1);
		assertEquals(51, area(1.0, 880).getNoteCount());
		// An unknown id plays the first song.
		assertEquals(new SongArea(context, 500, 1.0, 200, null).getGameOverTime(),
				new SongArea(context, 999, 1.0, 200, null).getGameOverTime());
		// A song that cannot be read is one note.
		SongArea unreadable = new SongArea(mock(Context.class), 503, 1.0, 200, null);
		assertEquals(1, unreadable.getNoteCount());
		assertEquals(5000, unreadable.getGameOverTime());
	}

	@Test
	public void everySongLoadsAndLastsItsListedDuration() {
		Context context = RuntimeEnvironment.getApplication();
		int[] ids = context.getResources().getIntArray(R.array.song_ids);
		int[] durations = context.getResources().getIntArray(R.array.song_duration);
		assertEquals(28, ids.length);
		for (int i = 0; i < ids.length; i++) {
			SongArea song = new SongArea(context, ids[i], 1.0, 200, null);
			assertTrue(song.getNoteCount() > 1);
			assertEquals(durations[i], (song.getGameOverTime() - 5000 + 999) / 1000);
		}
	}

	@Test
	public void aHitFallsInsideTheNoteTime() {
		SongArea area = area(1.0, 880);
		float[] loc = new float[2];
		assertEquals(-1, area.testHit(B4, 1800, 0, loc), 0);
		assertEquals(-1, area.testHit(B4 + 1, 1900, 0, loc), 0);
		assertEquals(0.25, area.testHit(B4, 1900, 50, loc), 0.001);
		assertEquals(10 * B4 - area.getKeyBoardOffset() + 5, loc[0], 0.001);
		// The note is taken: a second touch finds nothing.
		assertEquals(-1, area.testHit(B4, 1900, 50, loc), 0);
	}

	@Test
	public void aMissIsReportedOnceAndTheStopTimeWaitsForIt() {
		SongArea area = area(1.0, 880);
		float[] loc = new float[2];
		assertEquals(2000, area.getSongStopTime(2100));
		assertEquals(-1, area.getMissed(2200, loc), 0);
		assertTrue(area.getMissed(2201, loc) > 1);
		assertEquals(-1, area.getMissed(2201, loc), 0);
		assertEquals(2300, area.getSongStopTime(2300));
	}

	@Test
	public void theKeyboardScrollsToHiddenNotes() {
		// Four keys show: B4 to D5 at first, so G4 is hidden.
		SongArea area = area(1.0, 40);
		assertEquals(10 * B4, area.moveKeyboard(0, 0), 0);
		float scrolled = area.moveKeyboard(5600, 16);
		assertTrue(scrolled < 10 * B4 && scrolled > 10 * (B4 - 4));
		assertEquals(10 * (B4 - 4), area.moveKeyboard(5750, 16), 0);
	}
}
