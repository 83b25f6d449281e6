/*
 * Runs one play of a song. Each frame on the GL thread advances the song clock and lets SongArea
 * release due notes, which are sounded. At the auto level this covers the player's notes too. The
 * frame counts misses and draws the note area, the scrolling keyboard and short-lived hit marks.
 * Touches on the UI thread map to keys, sound them and score hits through SongArea.testHit. Both
 * threads share the layout, clock, score and marks, so every access holds mLock. The keys exist
 * only after onSurfaceChanged, so touches before then are ignored. Song time, score and SongArea's
 * own state go through the saved Bundle so that a recreated game resumes.
 */
package it.b77.pianomasterchristmas;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game: falling notes over the keyboard. The activity is the renderer of its GLSurfaceView and
 * the listener of its touches; both run on different threads and share their state under mLock.
 */
public class GameActivity extends Activity implements GLSurfaceView.Renderer, View.OnTouchListener {

	/**
	 * Prefix of the intent extras read in onCreate and of those written in endGame.
	 */
	private static final String EXTRA = "it.b77.pianomasterchristmas.";
	/**
	 * These keys name the saved-state entries that onCreate reads back after recreation.
	 */
	private static final String KEY_SONG_TIME = "songTime";
	private static final String KEY_POINTS = "points";
	private static final String KEY_COMBO = "combo";
	private static final String KEY_MAX_COMBO = "maxCombo";
	// A0: key index i is SoundManager's note i
	private static final int FIRST_MIDI = 21;
	/**
	 * 88 keys from MIDI 21 up to MIDI 108.
	 */
	private static final int KEY_COUNT = 88;
	/**
	 * Only this many white keys fit across the screen; SongArea's keyboard offset scrolls the rest
	 * into view.
	 */
	private static final int WHITE_KEYS_ON_SCREEN = 14;
	/**
	 * At this level the frame passes -1 instead of 1 to getNoteToBePlayed.
	 */
	private static final int PLAY_LEVEL_AUTO = 3;
	/**
	 * Milliseconds a hit or miss mark stays on screen.
	 */
	private static final long MARK_TIME = 500;

	/**
	 * A hit or miss icon centred at x, y in GL pixels, shown until the uptime clock reaches until.
	 */
	private static class Mark {
		float x, y;
		int texture;
		long until;
	}

	private final Object mLock = new Object();
	private GLSurfaceView mView;
	private SongArea mSongArea;
	private boolean mWaitKeyPress;
	private int mPlayLevel;

	// Keyboard
	private PianoKey[] mKeys;
	/**
	 * Pixel layout set in onSurfaceChanged; findKey and drawKeys both depend on it.
	 */
	private float mWhiteWidth, mBlackWidth, mKeyboardHeight, mBlackHeight, mScreenWidth, mScreenHeight;
	private final boolean[] mKeyPressed = new boolean[KEY_COUNT];
	/**
	 * Maps each pointer id to the key that its down event pressed, so the matching up event
	 * releases that key even if the finger moved.
	 */
	private final SparseIntArray mPointerKeys = new SparseIntArray();

	// Song time, and the clock of the last frame (0 while stopped)
	private long mSongTime;
	/**
	 * Because of the 0, the first frame after a start or a pause adds no elapsed time.
	 */
	private long mLastFrameClock;
	/**
	 * Frames keep coming after the end, so this flag lets endGame run only once.
	 */
	private boolean mGameOver;

	// Score
	private long mPoints;
	private int mCombo, mMaxCombo;
	private final ArrayList<Mark> mMarks = new ArrayList<Mark>();

	// GL
	private int mTexWhite, mTexBlack, mTexWhitePressed, mTexBlackPressed, mTexGold, mTexSilver, mTexBronze, mTexX;
	private FloatBuffer mVerticesWhite, mVerticesBlack, mVerticesMark;
	/**
	 * Texture corners listed in the same order as the vertices that quad builds.
	 */
	private final FloatBuffer mTexCoords = Utils.ArrayToBuffer(new float[] { 0, 0, 1, 0, 1, 1, 0, 1 });
	/**
	 * Two triangles, 0-1-2 and 2-3-0, cover the quad.
	 */
	private final ShortBuffer mIndices = Utils.ArrayToBuffer(new short[] { 0, 1, 2, 2, 3, 0 });

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Bundle b = getIntent().getExtras();
		mWaitKeyPress = b.getBoolean(EXTRA + "wait_key_press");
		mPlayLevel = b.getInt(EXTRA + "play_level");
		// SongArea also receives the saved state and restores its own fields from it.
		mSongArea = new SongArea(this, b.getInt(EXTRA + "song_id"), b.getDouble(EXTRA + "song_speed"),
				b.getLong(EXTRA + "note_time"), savedInstanceState);
		if (savedInstanceState != null) {
			mSongTime = savedInstanceState.getLong(KEY_SONG_TIME);
			mPoints = savedInstanceState.getLong(KEY_POINTS);
			mCombo = savedInstanceState.getInt(KEY_COMBO);
			mMaxCombo = savedInstanceState.getInt(KEY_MAX_COMBO);
		}

		mView = new GLSurfaceView(this);
		mView.setRenderer(this);
		mView.setOnTouchListener(this);
		setContentView(mView);
	}

	@Override
	public void onPause() {
		super.onPause();
		mView.onPause();
		synchronized (mLock) {
			// Clearing the frame clock means the time spent paused is not added to the song time
			// on the next frame.
			mLastFrameClock = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		synchronized (mLock) {
			// SongArea writes its own entries into the same Bundle.
			mSongArea.onSaveInstanceState(outState);
			outState.putLong(KEY_SONG_TIME, mSongTime);
			outState.putLong(KEY_POINTS, mPoints);
			outState.putInt(KEY_COMBO, mCombo);
			outState.putInt(KEY_MAX_COMBO, mMaxCombo);
		}
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Blending lets transparent parts of the key and mark textures show what lies beneath.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		// Textures belong to the GL context, so they are loaded again each time a surface is
		// created.
		mSongArea.initGl(gl);
		mTexWhite = Utils.loadTexture(gl, this, R.drawable.key_white);
		mTexBlack = Utils.loadTexture(gl, this, R.drawable.key_black);
		mTexWhitePressed = Utils.loadTexture(gl, this, R.drawable.key_white_pressed);
		mTexBlackPressed = Utils.loadTexture(gl, this, R.drawable.key_black_pressed);
		mTexGold = Utils.loadTexture(gl, this, R.drawable.star_gold);
		mTexSilver = Utils.loadTexture(gl, this, R.drawable.star_silver);
		mTexBronze = Utils.loadTexture(gl, this, R.drawable.star_bronze);
		mTexX = Utils.loadTexture(gl, this, R.drawable.x);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// One GL unit equals one pixel, with the origin at the bottom left; touch y therefore has
		// to be flipped.
		gl.glOrthof(0, width, 0, height, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		synchronized (mLock) {
			mScreenWidth = width;
			mScreenHeight = height;
			// For example, a 1400 x 800 screen gives white keys 100 px wide, black keys 60 px
			// wide, a keyboard 200 px high and black keys 120 px high.
			mWhiteWidth = mScreenWidth / WHITE_KEYS_ON_SCREEN;
			mBlackWidth = mWhiteWidth * 0.6F;
			mKeyboardHeight = mScreenHeight / 4;
			mBlackHeight = mKeyboardHeight * 0.6F;

			// White keys side by side; each black key straddles the edge of the white key before it.
			mKeys = new PianoKey[KEY_COUNT];
			int whites = 0;
			for (int i = 0; i < KEY_COUNT; i++) {
				int note = (FIRST_MIDI + i) % 12;
				// These are the semitones above C that are black keys (C#, D#, F#, G#, A#).
				if (note == 1 || note == 3 || note == 6 || note == 8 || note == 10) {
					// A black key does not advance the white count. For i = 1 (MIDI 22), whites is
					// 1, so x = 100 - 30 = 70, centred on the edge between the first two white
					// keys.
					mKeys[i] = new PianoKey(FIRST_MIDI + i, 1, whites * mWhiteWidth - mBlackWidth / 2);
				} else {
					mKeys[i] = new PianoKey(FIRST_MIDI + i, 0, whites++ * mWhiteWidth);
				}
			}
			// The note area is the part of the screen above the keyboard.
			mSongArea.setSize(mKeys, mWhiteWidth, mBlackWidth, mScreenHeight - mKeyboardHeight, mKeyboardHeight, mScreenWidth);

			// White keys are a pixel narrower so that a gap shows between them.
			mVerticesWhite = quad(mWhiteWidth - 1, mKeyboardHeight);
			mVerticesBlack = quad(mBlackWidth, mBlackHeight);
			mVerticesMark = quad(mWhiteWidth, mWhiteWidth);
		}
	}

	private static FloatBuffer quad(float width, float height) {
		// Corners go counter-clockwise from the origin, with z = 0.
		return Utils.ArrayToBuffer(new float[] { 0, 0, 0, width, 0, 0, width, height, 0, 0, height, 0 });
	}

	public void onDrawFrame(GL10 gl) {
		synchronized (mLock) {
			long now = SystemClock.uptimeMillis();
			// Elapsed uptime since the last frame is added, or nothing when the clock was reset.
			long time = mSongTime + (mLastFrameClock == 0 ? 0 : now - mLastFrameClock);
			mLastFrameClock = now;
			if (mWaitKeyPress) {
				// In wait mode SongArea can hold the time at a due note until it is played; frames
				// keep running, but the song stops.
				time = mSongArea.getSongStopTime(time);
			}
			// The delta is taken after capping, so the keyboard scrolls only by the song time that
			// really passed.
			long deltaTime = time - mSongTime;
			mSongTime = time;

			SongNote note;
			// Loops until SongArea has no more notes due by this time; each note sounds by its key
			// index.
			while ((note = mSongArea.getNoteToBePlayed(time, mPlayLevel == PLAY_LEVEL_AUTO ? -1 : 1)) != null) {
				SoundManager.getInstance().playSound(note.getMidiNumber() - FIRST_MIDI);
			}
			float[] loc = new float[2];
			// Each missed note fills loc with its position, breaks the combo and leaves an X mark.
			while (mSongArea.getMissed(time, loc) >= 0) {
				mCombo = 0;
				addMark(mTexX, loc, now);
			}
			mSongArea.moveKeyboard(time, deltaTime);

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			mSongArea.drawBackground(gl);
			mSongArea.draw(gl, time);
			drawKeys(gl);
			drawMarks(gl, now);

			// Checked after drawing, so the last frame is still shown before the high-score screen
			// opens.
			if (time > mSongArea.getGameOverTime() && !mGameOver) {
				mGameOver = true;
				endGame();
			}
		}
	}

	private void drawKeys(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		// Key positions are on the whole keyboard; subtracting the scroll offset gives screen x.
		float offset = mSongArea.getKeyBoardOffset();
		// White keys first, so that the black keys lie on top of them.
		for (int color = 0; color < 2; color++) {
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, color == 0 ? mVerticesWhite : mVerticesBlack);
			for (int i = 0; i < KEY_COUNT; i++) {
				float x = mKeys[i].getxOffset() - offset;
				// Keys entirely off either edge of the screen are skipped.
				if (mKeys[i].getColor() != color || x < -mWhiteWidth || x > mScreenWidth) {
					continue;
				}
				if (color == 0) {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, mKeyPressed[i] ? mTexWhitePressed : mTexWhite);
				} else {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, mKeyPressed[i] ? mTexBlackPressed : mTexBlack);
				}
				gl.glLoadIdentity();
				// Black keys hang from the top of the keyboard.
				gl.glTranslatef(x, color == 0 ? 0 : mKeyboardHeight - mBlackHeight, 0);
				gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndices);
			}
		}
	}

	private void drawMarks(GL10 gl, long now) {
		// Relies on the texturing and client states enabled in drawKeys, so the marks must be
		// drawn after the keys.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesMark);
		for (Iterator<Mark> it = mMarks.iterator(); it.hasNext();) {
			Mark mark = it.next();
			// Expired marks are removed through the iterator while the list is walked.
			if (mark.until < now) {
				it.remove();
				continue;
			}
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mark.texture);
			gl.glLoadIdentity();
			// Shifting by half the quad size centres the mark on loc.
			gl.glTranslatef(mark.x - mWhiteWidth / 2, mark.y - mWhiteWidth / 2, 0);
			gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndices);
		}
	}

	private void addMark(int texture, float[] loc, long now) {
		Mark mark = new Mark();
		mark.x = loc[0];
		mark.y = loc[1];
		mark.texture = texture;
		mark.until = now + MARK_TIME;
		mMarks.add(mark);
	}

	private void endGame() {
		// Each note is worth at most 100 points. With 51 notes the maximum is 5100; 4590 points
		// gives 459000 >= 459000 and a rating of 3, while 2549 points falls below 50% and gets 0.
		long max = 100L * mSongArea.getNoteCount();
		int rating = 0;
		// Whole-number cross-multiplication keeps the percentage tests exact.
		if (mPoints * 100 >= max * 90) {
			rating = 3;
		} else if (mPoints * 100 >= max * 75) {
			rating = 2;
		} else if (mPoints * 100 >= max * 50) {
			rating = 1;
		}
		final Intent intent = new Intent(this, ViewHighScoresActivity.class);
		// The incoming extras go along, so the next screen gets the song id and play level.
		intent.putExtras(getIntent().getExtras());
		intent.putExtra(EXTRA + "scores", mPoints);
		intent.putExtra(EXTRA + "rating", rating);
		intent.putExtra(EXTRA + "max_combo", mMaxCombo);
		// The frame runs on the GL thread; the activity is started and finished on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				startActivity(intent);
				finish();
			}
		});
	}

	public boolean onTouch(View v, MotionEvent event) {
		// The action index points at the pointer that went down or up in a multi-touch event.
		int index = event.getActionIndex();
		int pointerId = event.getPointerId(index);
		synchronized (mLock) {
			// No layout exists before the first onSurfaceChanged, so touches before then do
			// nothing.
			if (mKeys == null) {
				return true;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Touches count from the top of the view, GL from the bottom.
				int key = findKey(event.getX(index), mScreenHeight - event.getY(index));
				if (key >= 0) {
					mPointerKeys.put(pointerId, key);
					pressKey(key);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// -1 means that pointer's down event missed every key.
				int released = mPointerKeys.get(pointerId, -1);
				if (released >= 0) {
					mKeyPressed[released] = false;
					mPointerKeys.delete(pointerId);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture releases every key and pointer.
				mPointerKeys.clear();
				Arrays.fill(mKeyPressed, false);
				break;
			}
		}
		return true;
	}

	/**
	 * Index of the key at x, y (GL coordinates), or -1. A black key wins over the white key beneath.
	 */
	private int findKey(float x, float y) {
		// Touches above or below the keyboard band hit nothing.
		if (y < 0 || y > mKeyboardHeight) {
			return -1;
		}
		float keyboardX = x + mSongArea.getKeyBoardOffset();
		int found = -1;
		for (int i = 0; i < KEY_COUNT; i++) {
			float left = mKeys[i].getxOffset();
			if (mKeys[i].getColor() == 1) {
				// A black key counts only in its upper band and returns at once. A white match is
				// only remembered, because a black key later in the loop may cover the same spot.
				if (y >= mKeyboardHeight - mBlackHeight && keyboardX >= left && keyboardX < left + mBlackWidth) {
					return i;
				}
			} else if (keyboardX >= left && keyboardX < left + mWhiteWidth) {
				found = i;
			}
		}
		return found;
	}

	private void pressKey(int key) {
		mKeyPressed[key] = true;
		// The key sounds whether or not it hits a note.
		SoundManager.getInstance().playSound(key);
		long now = SystemClock.uptimeMillis();
		float[] loc = new float[2];
		// Passing the time since the last frame lets SongArea account for time not yet added to
		// mSongTime.
		float ratio = mSongArea.testHit(key, mSongTime, mLastFrameClock == 0 ? 0 : now - mLastFrameClock, loc);
		if (ratio >= 0) {
			// A smaller ratio scores more; for example, a ratio of 0.25 gives 75 points and a gold
			// mark, 0.5 gives 50 and silver, and a negative ratio means no hit at all.
			mPoints += Math.max(0, Math.round(100 * (1 - ratio)));
			mCombo++;
			mMaxCombo = Math.max(mMaxCombo, mCombo);
			addMark(ratio < 1 / 3F ? mTexGold : (ratio < 2 / 3F ? mTexSilver : mTexBronze), loc, now);
		}
	}
}
