/*
 * Starts the app from the manifest's launcher intent with no sounds loaded, and checks that the
 * loading layout shows until loading ends and the menu appears. It then plays note indices 0 to
 * 87, one per note_ raw resource, and checks that each resource was played. Finally it checks that
 * the start button opens the song list.
 */
package it.b77.pianomasterchristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PianoMasterActivityTest {

	/** Starts the manifest's launcher activity, as the app starts, and prints the screen it reaches. */
	@Test
	public void startLoadsTheNotesThenShowsTheMenu() throws Exception {
		// With no sounds loaded, the launcher has to take the loading path instead of showing the
		// menu at once.
		TestSupport.resetSounds();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the manifest, so the test follows whichever activity is the
		// launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity menu = Robolectric.buildActivity(launcher, launch).create().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layLoading).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.layMain).getVisibility());

		TestSupport.waitForMenu(menu);
		assertEquals(View.GONE, menu.findViewById(R.id.layLoading).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layMain).getVisibility());
		System.out.println("Screen of " + launcher.getSimpleName() + ":\n"
				+ TestSupport.texts(menu.getWindow().getDecorView()));

		int notes = 0;
		for (Field f : R.raw.class.getFields()) {
			if (f.getName().startsWith("note_")) {
				// Plays index 0, 1, 2 and so on; the order of the fields does not matter, only
				// their count.
				SoundManager.getInstance().playSound(notes++);
			}
		}
		// 88 raw notes, one for each key of the game's keyboard.
		assertEquals(88, notes);
		for (Field f : R.raw.class.getFields()) {
			if (f.getName().startsWith("note_")) {
				assertTrue(f.getName(), TestSupport.pool().wasResourcePlayed(f.getInt(null)));
			}
		}

		menu.findViewById(R.id.btnStart).performClick();
		TestSupport.next(menu, SongSelectionActivity.class);
	}
}
