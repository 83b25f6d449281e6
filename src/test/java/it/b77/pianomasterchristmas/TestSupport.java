/*
 * Helpers that drive the app under Robolectric. They clear the SoundManager singleton by
 * reflection, then start the launcher and pump the main looper until the menu shows. They also
 * expose the SoundPool shadow, the next started activity and the visible texts of a view tree.
 * start calls resetSounds first, so no manager from an earlier test is left over.
 */
package it.b77.pianomasterchristmas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/** Helpers shared by the tests. */
final class TestSupport {

	private TestSupport() { }

	/** A fresh SoundManager, as on a first start of the app. */
	static void resetSounds() throws Exception {
		// Sets the static _instance field to null, so the next start works from an empty
		// singleton.
		Field instance = SoundManager.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the launcher and waits until the notes are loaded and the menu shows. */
	static ActivityController<PianoMasterActivity> start() throws Exception {
		resetSounds();
		ActivityController<PianoMasterActivity> controller = Robolectric.buildActivity(PianoMasterActivity.class).setup();
		waitForMenu(controller.get());
		return controller;
	}

	static void waitForMenu(Activity menu) throws InterruptedException {
		// Polls at most 1000 times with 10 ms sleeps, about ten seconds, idling the main looper
		// each turn so posted work runs.
		for (int i = 0; i < 1000 && menu.findViewById(R.id.layMain).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("notes loaded", SoundManager.getInstance().isInitialized());
	}

	static ShadowSoundPool pool() throws Exception {
		// Reads the private mSoundPool field by name, so renaming that field breaks this helper.
		return shadowOf((SoundPool) field(SoundManager.getInstance(), "mSoundPool"));
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		// Fails unless an activity was started and its component class is exactly the expected
		// one.
		assertTrue(intent != null && intent.getComponent().getClassName().equals(expected.getName()));
		return intent;
	}

	/** The texts that show on the screen, one a line. */
	static String texts(View v) {
		// A hidden or gone view adds nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			// A TextView ends the descent, and its text is taken whole.
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return s.toString();
	}
}
