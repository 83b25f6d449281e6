package it.b77.pianomasterchristmas;

import android.content.Context;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scrolling area of falling notes above the keyboard. Only channel-0 notes are drawn, hit, missed
 * and counted.
 */
public class SongArea {

	// Area length in time
	private long mAreaTime;
	
	// Note length in time
	private long mNoteTime;
	
	// The notes
	private SongNote[] mNotes;
	/**
	 * Set in setSize, which must run before any drawing, hit or keyboard call.
	 */
	private PianoKey[] mKeys;
	
	// Vertex information
	private FloatBuffer mVerticesNoteWhite;
	private FloatBuffer mVerticesNoteBlack;
	private FloatBuffer mVerticesBackground;
	private FloatBuffer mVerticesHitBar;
	
	// Indices
	private ShortBuffer mIndicesNoteWhite;
	private int mIndicesNoteWhiteCount;
	private ShortBuffer mIndicesNoteBlack;
	private int mIndicesNoteBlackCount;
	private ShortBuffer mIndicesBackground;
	private int mIndicesBackgroundCount;
	private ShortBuffer mIndicesHitBar;
	private int mIndicesHitBarCount;
	
	// Texture coordinates
	private FloatBuffer mTexCoordsNoteWhite;
	private FloatBuffer mTexCoordsNoteBlack;
	private FloatBuffer mTexCoordsBackground;
	
	// Size of the area, screen and notes
	private float mAreaHeight;
	private float mScreenWidth;
	private float mWhiteNoteWidth;
	private float mBlackNoteWidth;
	private float mAreaOriginY;
	private float mNoteHeight;
	
	// Texture containing note
	private int mTextureNoteWhite;
	private int mTextureNoteBlack;
	private int mTextureBackground;

	// Constants
	private static final String KEY_LAST_DRAW_INDEX = "lastDrawIndex";
	private static final String KEY_LAST_PLAY_INDEX = "lastPlayIndex";
	private static final String KEY_LAST_MISS_INDEX = "lastMissIndex";
	private static final String KEY_KEYBOARD_OFFSET = "keyboardOffset";
	private static final float MIN_SCROLL_SPEED = 0.04F;
	private static final long SONG_INITIAL_DELAY = 2000;
	private static final long SONG_FINAL_DELAY = 3000;
	
	// Indices to last drawn or played note
	private int mLastDrawIndex;
	private int mLastPlayIndex;
	private int mLastMissIndex;
	
	// Context
	private Context mContext;
	
	/**
	 * The key x offset shown at the left screen edge, subtracted from every key offset when
	 * drawing. It stays 0 unless restored or moved.
	 */
	private float mKeyboardOffset;
	
	public float getKeyBoardOffset() {
		return mKeyboardOffset;
	}
	
	public SongArea(Context context, int song, double speed, long noteTime, Bundle savedInstanceState) {
		// Set context
		mContext = context;
				
		// Calculate area time
		mAreaTime = SONG_INITIAL_DELAY;
		
		// Set note time
		mNoteTime = noteTime;

		mLastDrawIndex = 0;
		mLastPlayIndex = 0;
		mLastMissIndex = 0;
		
		if (savedInstanceState != null) {
			mLastDrawIndex = savedInstanceState.getInt(KEY_LAST_DRAW_INDEX);
			mLastPlayIndex = savedInstanceState.getInt(KEY_LAST_PLAY_INDEX);
			mLastMissIndex = savedInstanceState.getInt(KEY_LAST_MISS_INDEX);
			mKeyboardOffset = savedInstanceState.getFloat(KEY_KEYBOARD_OFFSET);
		}
		
		// Load song
		loadSong(song, speed);
	}
	
	/**
	 * Initialize GL resources
	 * @param gl
	 */
	public void initGl(GL10 gl) {
		mTextureNoteWhite = Utils.loadTexture(gl, mContext, R.drawable.note_white);
		mTextureNoteBlack = Utils.loadTexture(gl, mContext, R.drawable.note_black);
		mTextureBackground = Utils.loadTexture(gl, mContext, R.drawable.background);
	}
	
	/**
	 * Draw background area
	 * @param gl
	 */
	public void drawBackground(GL10 gl) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Prepare for drawing the vertex array
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesBackground);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordsBackground);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureBackground);
		
		// Reset the modelview matrix to origin
		gl.glLoadIdentity();
		
		// Draw the triangles
		gl.glDrawElements(GL10.GL_TRIANGLES, mIndicesBackgroundCount, GL10.GL_UNSIGNED_SHORT, mIndicesBackground);
	}
	
	/**
	 * Render the notes
	 * @param gl
	 * @param time
	 */
	public void draw(GL10 gl, long time) {
		
		boolean hit = false;
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		//draw white notes
		// Prepare for drawing the vertex array
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesNoteWhite);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordsNoteWhite);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureNoteWhite);
		
		for (int i = mLastDrawIndex; i < mNotes.length; i++) {
			
			// The key index is the MIDI distance from mKeys[0], so mKeys must hold one entry per
			// MIDI number, starting at the lowest key. Every channel-0 note must fall inside that
			// range.
			int keyIndex = mNotes[i].getMidiNumber() - mKeys[0].getMidiNumber();
			
			if (mNotes[i].getChannel() == 0
					&& mNotes[i].getTime() > time - mNoteTime
					&& mKeys[keyIndex].getColor() == 0
					&& !mNotes[i].isPressed()) {
				
				if (mNotes[i].getTime() < time + mNoteTime) {
					hit = true;
				}
				
				// Reset the modelview matrix and translate to note
				gl.glLoadIdentity();
				// Notes fall toward mAreaOriginY: y = origin + (noteTime - time) * areaHeight /
				// mAreaTime. With areaHeight 800, a note 500 ms ahead sits at origin + 200, and a
				// note due now sits on the hit bar.
				gl.glTranslatef(mKeys[keyIndex].getxOffset() - mKeyboardOffset, mAreaOriginY + (float)(mNotes[i].getTime() - time) * mAreaHeight / mAreaTime, 0.0F);
				
				// Draw the triangles
				gl.glDrawElements(GL10.GL_TRIANGLES, mIndicesNoteWhiteCount, GL10.GL_UNSIGNED_SHORT, mIndicesNoteWhite);
				
			}
			// Checked after drawing, so the first note beyond the top edge is still drawn. This
			// and every early break in this class rely on mNotes being sorted by time.
			if (mNotes[i].getTime() > time + mAreaTime) {
				break;
			}
		}
		
		//draw black notes
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesNoteBlack);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordsNoteBlack);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureNoteBlack);
		
		for (int i = mLastDrawIndex; i < mNotes.length; i++) {
			
			int keyIndex = mNotes[i].getMidiNumber() - mKeys[0].getMidiNumber();
			
			if (mNotes[i].getChannel() == 0
					&& mNotes[i].getTime() > time - mNoteTime
					&& mKeys[keyIndex].getColor() == 1
					&& !mNotes[i].isPressed()) {
				
				if (mNotes[i].getTime() < time + mNoteTime) {
					hit = true;
				}
				
				// Reset the modelview matrix and translate to note
				gl.glLoadIdentity();
				gl.glTranslatef(mKeys[keyIndex].getxOffset() - mKeyboardOffset, mAreaOriginY + (float)(mNotes[i].getTime() - time) * mAreaHeight / mAreaTime, 0.0F);
				
				// Draw the triangles
				gl.glDrawElements(GL10.GL_TRIANGLES, mIndicesNoteBlackCount, GL10.GL_UNSIGNED_SHORT, mIndicesNoteBlack);
				
			}
			if (mNotes[i].getTime() > time + mAreaTime) {
				break;
			}
		}
		
		// The hit bar is a plain coloured quad, so texturing is turned off around it.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Draw hit bar, green if a note can be hit now
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesHitBar);
		if (hit) {
			gl.glColor4f(0.0F, 1.0F, 0.0F, 0.15F);
		} else {
			gl.glColor4f(1.0F, 0.0F, 0.0F, 0.15F);
		}

		// Reset the modelview matrix to origin
		gl.glLoadIdentity();
		gl.glTranslatef(0.0F, mAreaOriginY, 0.0F);
		gl.glDrawElements(GL10.GL_TRIANGLES, mIndicesHitBarCount, GL10.GL_UNSIGNED_SHORT, mIndicesHitBar);
		// Resets the colour to opaque white, because in GL's default texture mode the current
		// colour tints textures drawn later.
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Update last draw index
		for (int i = mLastDrawIndex; i < mNotes.length; i++) {
			// Advances to the first channel-0 note not yet expired. It never moves back, and it
			// stays put when every remaining note has expired.
			if (mNotes[i].getChannel() == 0 && mNotes[i].getTime() > time - mNoteTime) {
				mLastDrawIndex = i;
				break;
			}
		}
	}
	
	/**
	 * Set piano keys and calculate vertex coordinates
	 * @param keys
	 * @param noteWidthWhite
	 * @param noteWidthBlack
	 * @param areaHeight
	 * @param areaOriginY
	 * @param screenWidth
	 */
	public void setSize(PianoKey[] keys, float noteWidthWhite, float noteWidthBlack, float areaHeight, float areaOriginY, float screenWidth) {
		
		mKeys = keys;
		mBlackNoteWidth = noteWidthBlack;
		mWhiteNoteWidth = noteWidthWhite;
		mAreaHeight = areaHeight;
		// A note's height equals its hit window in pixels, e.g. noteTime 200 and areaHeight 800
		// give 80. The hit bar uses the same height.
		mNoteHeight = mNoteTime * areaHeight / mAreaTime;
		mAreaOriginY = areaOriginY;
		mScreenWidth = screenWidth;
		
		float verticesNoteWhite[] = {
				0.0F, 0.0F, 0.0F,
				mWhiteNoteWidth, 0.0F, 0.0F,
				mWhiteNoteWidth, mNoteHeight, 0.0F,
				0.0F, mNoteHeight, 0.0F };
		float verticesNoteBlack[] = {
				0.0F, 0.0F, 0.0F,
				mBlackNoteWidth, 0.0F, 0.0F,
				mBlackNoteWidth, mNoteHeight, 0.0F,
				0.0F, mNoteHeight, 0.0F };
		float verticesBackground[] = {
				0.0F, mAreaOriginY, 0.0F,
				screenWidth, mAreaOriginY, 0.0F,
				screenWidth, mAreaOriginY + mAreaHeight, 0.0F,
				0.0F, mAreaOriginY + mAreaHeight, 0.0F };
		float verticesHitBar[] = {
				0.0F, 0.0F, 0.0F,
				screenWidth, 0.0F, 0.0F,
				screenWidth, mNoteHeight, 0.0F,
				0.0F, mNoteHeight, 0.0F };
		// Two triangles forming one quad, shared by all four meshes.
		short indices[] = { 0, 1, 2, 2, 3, 0 };
		float textureCoordsNote[] = {
				0.0F, 0.0F,
				1.0F, 0.0F,
				1.0F, 1.0F,
				0.0F, 1.0F };
		// Samples a band centred on the texture whose height is areaHeight / screenWidth of the
		// texture. For example, 600 / 1200 gives v from 0.25 to 0.75.
		float textureCoordsBackground[] = {
				0.0F, 0.5F - (areaHeight / screenWidth) / 2 ,
				1.0F, 0.5F - (areaHeight / screenWidth) / 2,
				1.0F, 0.5F + (areaHeight / screenWidth) / 2,
				0.0F, 0.5F + (areaHeight / screenWidth) / 2 };
		
		// White note
		mVerticesNoteWhite = Utils.ArrayToBuffer(verticesNoteWhite);
		
		// Indices, same for both
		mIndicesNoteWhite = Utils.ArrayToBuffer(indices);
		
		// Texture coordinates
		mTexCoordsNoteWhite = Utils.ArrayToBuffer(textureCoordsNote);
		
		// Indices count
		mIndicesNoteWhiteCount = indices.length;
		
		// Black note
		mVerticesNoteBlack = Utils.ArrayToBuffer(verticesNoteBlack);
		
		// Indices, same for both
		mIndicesNoteBlack = Utils.ArrayToBuffer(indices);
		
		// Texture coordinates
		mTexCoordsNoteBlack = Utils.ArrayToBuffer(textureCoordsNote);
		
		// Black vertices count
		mIndicesNoteBlackCount = indices.length;

		// Hitbar vertex and indice
		mVerticesHitBar = Utils.ArrayToBuffer(verticesHitBar);
		mIndicesHitBar = Utils.ArrayToBuffer(indices);
		mIndicesHitBarCount = indices.length;
		
		// Background vertex, indice and texcoord
		mVerticesBackground = Utils.ArrayToBuffer(verticesBackground);
		mIndicesBackground = Utils.ArrayToBuffer(indices);
		mTexCoordsBackground = Utils.ArrayToBuffer(textureCoordsBackground);
		mIndicesBackgroundCount = indices.length;
	}
	
	/**
	 * Load song definition from file
	 * @param song
	 * @param speed
	 */
	private void loadSong(int song, double speed) {
		
		BufferedReader br = null;
		try {
		
			int resource;
			
			// Ids 500 to 527 select a song, and any other id falls back to the first.
			switch (song) {
			case 500:
				resource = R.raw.we_wish_you_a_merry_christmas;
				break;
			case 501:
				resource = R.raw.carol_of_the_bells;
				break;
			case 502:
				resource = R.raw.ding_dong;
				break;
			case 503:
				resource = R.raw.jinglebells;
				break;
			case 504:
				resource = R.raw.deckthehalls;
				break;
			case 505:
				resource = R.raw.ochristmastree;
				break;			
			case 506:
				resource = R.raw.joytotheworld;
				break;
			case 507:
				resource = R.raw.awayinamanger;
				break;			
			case 508:
				resource = R.raw.greensleeves;
				break;
			case 509:
				resource = R.raw.silentnight;
				break;
			case 510:
				resource = R.raw.inthebleakmidwinter;
				break;
			case 511:
				resource = R.raw.gabrielsmessage;
				break;
			case 512:
				resource = R.raw.huroncarol;
				break;
			case 513:
				resource = R.raw.auldlangsyne;
				break;
			case 514:
				resource = R.raw.allmyheart;
				break;
			case 515:
				resource = R.raw.angelswehaveheard;
				break;
			case 516:
				resource = R.raw.ocomeemmanuel;
				break;
			case 517:
				resource = R.raw.hark;
				break;
			case 518:
				resource = R.raw.goodking;
				break;
			case 519:
				resource = R.raw.thefirstnowell;
				break;
			case 520:
				resource = R.raw.godrestyou;
				break;
			case 521:
				resource = R.raw.ocomeallye;
				break;
			case 522:
				resource = R.raw.wethreekings;
				break;
			case 523:
				resource = R.raw.ohlittletown;
				break;
			case 524:
				resource = R.raw.ringthebells;
				break;
			case 525:
				resource = R.raw.isawthreeshps;
				break;
			case 526:
				resource = R.raw.onceinroyal;
				break;
			case 527:
				resource = R.raw.theholly;
				break;
			default:
				resource = R.raw.we_wish_you_a_merry_christmas;
				break;
			}
			
			InputStream is = mContext.getResources().openRawResource(resource);
			br = new BufferedReader(new InputStreamReader(is));
					
			int linecount = 0;
			
			// Get number of lines to create correct size array (ouch)
			while ((br.readLine()) != null) {
				linecount++;
			}
			br.close();
			
			mNotes = new SongNote[linecount];
			
			is = mContext.getResources().openRawResource(resource);
			br = new BufferedReader(new InputStreamReader(is));
			String line = "";
			String[] noteVals;
			int i = 0;
			
			while ((line = br.readLine()) != null) {
				noteVals = line.split(",");
				// Each line is a time in ms followed by two integers, passed to SongNote in file
				// order. The time is divided by speed, rounded and shifted by SONG_INITIAL_DELAY,
				// so 3000 at speed 1.5 gives 2000 + 2000 = 4000. Speed must be positive.
				mNotes[i] = new SongNote(SONG_INITIAL_DELAY + Math.round(Long.parseLong(noteVals[0]) / speed), Integer.parseInt(noteVals[1]), Integer.parseInt(noteVals[2]));
				// Notes before the restored draw or play index are marked pressed, so they are not
				// drawn, hit or played again.
				if (i < mLastDrawIndex || i < mLastPlayIndex) {
					mNotes[i].setPressed(true);
				}
				i++;
			}
		} catch (Exception e) {
			// Any read or parse failure replaces the whole song with this single note. That
			// includes a blank line or a line with fewer than three fields.
			mNotes = new SongNote[1];
			mNotes[0] = new SongNote(SONG_INITIAL_DELAY, 0, 30);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				// The song is already read or replaced; nothing else to do
			}
		}
	}
	
	/**
	 * Test if a note was hit, return the difference between play time and note time
	 * @param keyIndex
	 * @param time
	 * @param offset
	 * @return
	 */
	public float testHit(int keyIndex, long time, long offset, float[] loc) {

		// Returns -1 when no note matches. loc needs at least two slots and is written only on a
		// hit. Only the first matching note is consumed per call.
		float timeDiff = -1.0F;
		
		for (int i = mLastDrawIndex; i < mNotes.length; i++) {
			
			if (mNotes[i].getTime() > mNoteTime + time) {
				break;
			}
			if (mNotes[i].getChannel() == 0
					&& !mNotes[i].isPressed()
					&& mNotes[i].getTime() > time - mNoteTime
					&& mNotes[i].getTime() < time + mNoteTime) {
				if (mNotes[i].getMidiNumber() - mKeys[0].getMidiNumber() == keyIndex) {
						
					// Mark as pressed
					mNotes[i].setPressed(true);
					
					// Difference between play time and note time
					timeDiff = (float)Math.abs(offset + time - mNotes[i].getTime()) / mNoteTime;
					
					// Calculate center of note as location
					float xLoc = mKeys[keyIndex].getxOffset() - mKeyboardOffset;
					float width;
					if (mKeys[keyIndex].getColor() == 0) {
						width = mWhiteNoteWidth;
					} else {
						width = mBlackNoteWidth;
					}
					loc[0] = xLoc + width / 2;
					loc[1] = mAreaOriginY + (float)(mNotes[i].getTime() - time) * mAreaHeight / mAreaTime + mNoteHeight / 2;
					break;
				}
			}
		}
		
		return timeDiff;
	}
	
	/**
	 * Check for missed notes
	 * @param time
	 * @return
	 */
	public float getMissed(long time, float[] loc) {
		
		float timeDiff = -1.0F;
		
		for (int i = mLastMissIndex; i < mNotes.length; i++) {
			
			int keyIndex = mNotes[i].getMidiNumber() - mKeys[0].getMidiNumber();
			
			// Stops at the first note still inside its window. An unpressed channel-0 note before
			// it counts as missed and is marked pressed. At most one miss is reported per call,
			// always with a ratio above 1.
			if (mNotes[i].getTime() >= time - mNoteTime) {
				break;
			}
			if (mNotes[i].getChannel() == 0
					&& !mNotes[i].isPressed()) {
					
				// Mark as pressed
				mNotes[i].setPressed(true);
				
				// Difference between play time and note time
				timeDiff = (float)Math.abs(time - mNotes[i].getTime()) / mNoteTime;
					
				// Calculate center of note as location
				float xLoc = mKeys[keyIndex].getxOffset() - mKeyboardOffset;
				float width;
				if (mKeys[keyIndex].getColor() == 0) {
					width = mWhiteNoteWidth;
				} else {
					width = mBlackNoteWidth;
				}
				loc[0] = xLoc + width / 2;
				loc[1] = mAreaOriginY + (float)(mNotes[i].getTime() - time) * mAreaHeight / mAreaTime + mNoteHeight / 2;
				
				// Set last missed index to avoid double miss
				mLastMissIndex = i;
				
				break;
			}
		}
		
		return timeDiff;
	}
		
	/**
	 * Get next note to be played before specified time
	 * @param time
	 * @return
	 */
	public SongNote getNoteToBePlayed(long time, int channel) {
		
		SongNote note = null;
		
		for (int i = mLastPlayIndex; i < mNotes.length; i++) {
			
			// A channel below 0 matches any channel, and each note is returned once. Later calls
			// start at the returned note, so notes of other channels skipped before it are not
			// revisited.
			if (mNotes[i].getTime() < time) {
			
				// Check for channel
				if (channel < 0 || mNotes[i].getChannel() == channel) {
					
					if (!mNotes[i].isPressed()) {
						mNotes[i].setPressed(true);
						
						note = mNotes[i];
						
						// Update last play index
						mLastPlayIndex = i;
						break;
					}
				}
			} else {
				break;
			}
		}
		
		return note;
	}
	
	/**
	 * Move keyboard to see all first notes
	 */
	public float initialMoveKeyboard() {
		
		int leftIndex = -1;
		int rightIndex = -1;
		
		for (int i = 0; i < mNotes.length; i++) {
			// Only notes within the first SONG_INITIAL_DELAY + 4 * mAreaTime = 10000 ms are
			// considered.
			if (mNotes[i].getTime() > SONG_INITIAL_DELAY + mAreaTime * 4) {
				break;
			}
			
			if (mNotes[i].getChannel() == 0) {
			
				// Set index of leftmost and rightmost note
				if (leftIndex < 0 || mNotes[i].getMidiNumber() < mNotes[leftIndex].getMidiNumber()) {
					leftIndex = i;
				}
				if (rightIndex < 0 || mNotes[i].getMidiNumber() > mNotes[rightIndex].getMidiNumber()) {
					rightIndex = i;
				}
				
				// Stop once the notes no longer fit in one screen
				int rightKeyIndex = mNotes[rightIndex].getMidiNumber() - mKeys[0].getMidiNumber();
				float rightXOffset = mKeys[rightKeyIndex].getxOffset();
				float rightWidth;
				if (mKeys[rightKeyIndex].getColor() == 0) {
					rightWidth = mWhiteNoteWidth;
				} else {
					rightWidth = mBlackNoteWidth;
				}

				float needWidth = rightXOffset + rightWidth - mScreenWidth;
				
				int leftKeyIndex = mNotes[leftIndex].getMidiNumber() - mKeys[0].getMidiNumber();
				float leftXOffset = mKeys[leftKeyIndex].getxOffset();
				
				// Stops once the span from the lowest to the highest key reaches the screen width.
				// The note that overflowed is already in the range.
				if (needWidth >= leftXOffset) {
					break;
				}				
			}
		}
		
		// Move keyboard
		if (leftIndex >= 0) {
			// Whichever extreme comes first in the song decides the layout. If it is the lowest
			// note, that note aligns to the left edge; otherwise the highest note's right edge
			// aligns to the screen's right edge.
			if (rightIndex < 0 || rightIndex >= leftIndex) {
				int leftKeyIndex = mNotes[leftIndex].getMidiNumber() - mKeys[0].getMidiNumber();
				mKeyboardOffset = mKeys[leftKeyIndex].getxOffset() ;
			} else {
				int rightKeyIndex = mNotes[rightIndex].getMidiNumber() - mKeys[0].getMidiNumber();
				float rightXOffset = mKeys[rightKeyIndex].getxOffset();
				float rightWidth;
				if (mKeys[rightKeyIndex].getColor() == 0) {
					rightWidth = mWhiteNoteWidth;
				} else {
					rightWidth = mBlackNoteWidth;
				}
				
				mKeyboardOffset = rightXOffset + rightWidth - mScreenWidth;
			}
		}
		
		return mKeyboardOffset;
	}
	
	/**
	 * Move keyboard view to correct display note
	 */
	public float moveKeyboard(long time, long deltaTime) {
		
		int hiddenIndx = -1;
		int leftMostIndx = -1;
		int rightMostIndx = -1;
		float speed = 0.0F;
		int i;
		
		// Before the first note the initial layout is used, so mNotes must hold at least one note.
		if (time < mNotes[0].getTime()) {
			return initialMoveKeyboard();
		}
		
		for (i = mLastDrawIndex; i < mNotes.length; i++) {
			
			int keyIndex = mNotes[i].getMidiNumber() - mKeys[0].getMidiNumber();
			
			if (mNotes[i].getTime() > time + mAreaTime * 4) {
				break;
			}
			if (mNotes[i].getChannel() == 0
					&& !mNotes[i].isPressed()
					&& mNotes[i].getTime() > time - mNoteTime) {
				
				float xOffset = mKeys[keyIndex].getxOffset();
				
				if (xOffset < mKeyboardOffset) {
					
					// A hidden note that is already due forces an immediate jump to it rather than
					// a scroll.
					if (mNotes[i].getTime() - time <= 0) {
						hiddenIndx = i;
						break;
					} else {
					
						// Keyboard need to move left
	
						// Check if speed is increased
						float newSpeed = (xOffset - mKeyboardOffset) / (mNotes[i].getTime() - time);
						
						if (hiddenIndx >= 0) {
							// Stop if the already selected key lies right of the current offset
							int hiddenKeyIndex = mNotes[hiddenIndx].getMidiNumber() - mKeys[0].getMidiNumber();
							float hiddenXOffset = mKeys[hiddenKeyIndex].getxOffset();
							if (hiddenXOffset > mKeyboardOffset) {
								break;
							}
							if (newSpeed < speed) {
								
								hiddenIndx = i;
								speed = newSpeed;
							}
						} else {
							hiddenIndx = i;
							speed = newSpeed;
						}
					}
				}
				
				// Check to see if needs to move right to get keys on right
				xOffset = mKeys[keyIndex].getxOffset();
				
				float width;
				if (mKeys[keyIndex].getColor() == 0) {
					width = mWhiteNoteWidth;
				} else {
					width = mBlackNoteWidth;
				}					
				
				xOffset += width;
				
				if (xOffset > mKeyboardOffset + mScreenWidth) {
					
					if (mNotes[i].getTime() - time <= 0) {
						hiddenIndx = i;
						break;
					} else {
						// Keyboard need to move right
						float newSpeed = (xOffset - mScreenWidth - mKeyboardOffset) / (mNotes[i].getTime() - time);
						
						if (hiddenIndx >= 0) {
							// Stop if the already selected key lies left of the current offset
							int hiddenKeyIndex = mNotes[hiddenIndx].getMidiNumber() - mKeys[0].getMidiNumber();
							float hiddenXOffset = mKeys[hiddenKeyIndex].getxOffset();
							if (hiddenXOffset < mKeyboardOffset) {
								break;
							}
							if (newSpeed > speed) {
								hiddenIndx = i;
								speed = newSpeed;
							}
						} else {
							hiddenIndx = i;
							speed = newSpeed;
						}
					}
				}
				
				// Track lowest and highest notes while none is hidden
				if (hiddenIndx < 0) {
					
					if (leftMostIndx < 0 || mNotes[i].getMidiNumber() <= mNotes[leftMostIndx].getMidiNumber()) {
						leftMostIndx = i;
					}
					if (rightMostIndx < 0 || mNotes[i].getMidiNumber() >= mNotes[rightMostIndx].getMidiNumber()) {
						rightMostIndx = i;
					}
					
				}
			}
		}
		
		// Return not moved if nothing to hit
		if (hiddenIndx < 0) {
			return mKeyboardOffset;
		}
		
		// Calculate target offset
		int targetKeyIndex = mNotes[hiddenIndx].getMidiNumber() - mKeys[0].getMidiNumber();
		
		float targetKeyboardOffset = mKeys[targetKeyIndex].getxOffset();
		// A target right of the view aligns its right edge with the screen's right edge. A target
		// on the left aligns its left edge with the screen's left edge.
		if (targetKeyboardOffset > mKeyboardOffset) {
			float width;
			if (mKeys[targetKeyIndex].getColor() == 0) {
				width = mWhiteNoteWidth;
			} else {
				width = mBlackNoteWidth;
			}					
			
			targetKeyboardOffset += width - mScreenWidth;
		}
		
		float newKeyboardOffset = targetKeyboardOffset;
		
		// Move only if necessary
		if (mNotes[hiddenIndx].getTime() - time > 0) {
			// Double the speed if no note was tracked before the hidden one
			if (leftMostIndx < 0) {
				// No visible note was tracked ahead of the hidden one, so the keyboard scrolls
				// twice as fast.
				speed *= 2.0F;
			}
			
			// Check speed min
			if (speed > 0 && speed < MIN_SCROLL_SPEED) {
				speed = MIN_SCROLL_SPEED;
			}
			if (speed < 0 && speed > - MIN_SCROLL_SPEED) {
				speed = -MIN_SCROLL_SPEED;
			}
			
			// Calculate new position and check if target reached
			newKeyboardOffset = mKeyboardOffset + speed * deltaTime;
			if ((targetKeyboardOffset > mKeyboardOffset && newKeyboardOffset > targetKeyboardOffset)
					|| (targetKeyboardOffset < mKeyboardOffset && newKeyboardOffset < targetKeyboardOffset)) {
				newKeyboardOffset = targetKeyboardOffset;
			}
		}
		
		// Check left
		if (leftMostIndx >= 0) {
			int leftKeyIndex = mNotes[leftMostIndx].getMidiNumber() - mKeys[0].getMidiNumber();
			float leftXOffset = mKeys[leftKeyIndex].getxOffset();
			
			// Keeps the lowest tracked note on screen. The right check runs last, so it wins when
			// both cannot fit.
			if (leftXOffset < newKeyboardOffset) {
				newKeyboardOffset = leftXOffset;
			}
		}
		
		// Check right
		if (rightMostIndx >= 0) {
			int rightKeyIndex = mNotes[rightMostIndx].getMidiNumber() - mKeys[0].getMidiNumber();
			float rightXOffset = mKeys[rightKeyIndex].getxOffset();
			float rightWidth;
			if (mKeys[rightKeyIndex].getColor() == 0) {
				rightWidth = mWhiteNoteWidth;
			} else {
				rightWidth = mBlackNoteWidth;
			}
			
			rightXOffset += rightWidth - mScreenWidth;
			
			if (rightXOffset > newKeyboardOffset) {
				newKeyboardOffset = rightXOffset;
			}
		}
		
		// Update keyboard offset
		mKeyboardOffset = newKeyboardOffset;
		
		return mKeyboardOffset;
	}
	
	/**
	 * Get song stop time if next note needs hitting
	 * @param time
	 * @return
	 */
	public long getSongStopTime(long time) {
		
		long stopTime = time;
		
		for (int i = mLastDrawIndex; i < mNotes.length; i++) {
			
			// Returns the time of the earliest unpressed channel-0 note already due, so the song
			// can be held there. Otherwise the time is returned unchanged.
			if (mNotes[i].getTime() >= time) {
				break;
			}
			
			if (mNotes[i].getChannel() == 0 && !mNotes[i].isPressed()) {
			
				stopTime = mNotes[i].getTime();
				
				break;
			}
		}
		
		return stopTime;
	}
	
	/**
	 * Get game over time (last note + 3 secs extra)
	 * @return
	 */
	public long getGameOverTime() {
		// Assumes the last note is the latest one.
		return mNotes[mNotes.length - 1].getTime() + SONG_FINAL_DELAY;
	}
	
	/**
	 * Get note count for the song
	 * @return
	 */
	public int getNoteCount() {
		int count = 0;
		for (int i = 0; i < mNotes.length; i++) {
			// Only channel-0 notes count as playable.
			if (mNotes[i].getChannel() == 0) {
				count ++;
			}
		}
		return count;
	}
	
	/**
	 * Save note indices and keyboard offset
	 * @param outState
	 */
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones the constructor reads.
		outState.putInt(KEY_LAST_DRAW_INDEX, mLastDrawIndex);
		outState.putInt(KEY_LAST_MISS_INDEX, mLastMissIndex);
		outState.putInt(KEY_LAST_PLAY_INDEX, mLastPlayIndex);
		outState.putFloat(KEY_KEYBOARD_OFFSET, mKeyboardOffset);
	}
}
