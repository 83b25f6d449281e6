/*
 * Holds one process-wide SoundPool preloaded with 88 note samples, indexed 0 to 87 from note_a0 up
 * to note_c8. A PianoMasterActivity drives setup by calling Init, which queues every sample while
 * reporting progress through the activity's onProgressUpdate. Init then marks the pool ready and
 * calls onSoundInitComplete. After that, playSound turns a note index into its SoundPool sound id
 * and plays it; calls made before Init finishes are ignored. All callers share this state through
 * the single instance returned by getInstance.
 */
package it.b77.pianomasterchristmas;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/*
 * Sound manager singleton for handling sound pool.
 */
public final class SoundManager
{
	// singleton stuff
	private static SoundManager _instance = null;

	// sound pool stuff
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	
	// pool init stuff
	private boolean mInitialized = false;
	/**
	 * Set by Init and used for every sample load. It stays referenced for as long as the singleton
	 * lives.
	 */
	private Context mContext = null;
	
	// map of loaded sounds
	private int[] mSoundPoolMap;
	
	// private cstor
	private SoundManager() { }
	
	/*
	 * Returns instance of sound manager.
	 */
	static public SoundManager getInstance()
	{
		// Created lazily on the first call; every later call returns the same object, so state set
		// by Init is visible to all callers.
		if (_instance == null)
		{
			_instance = new SoundManager();
		}
		return _instance;
	}
	
	/*
	 * Is the pool initialized?
	 */
	public boolean isInitialized()
	{
		// Becomes true only at the end of Init, after all 88 loads are queued and progress 100 is
		// reported.
		return mInitialized;
	}
  
	/*
	 * Populates sound pool.
	 */
	public void Init(Context pContext, PianoMasterActivity activity)
	{
		// A second call to Init builds a new pool and a new map and replaces the earlier ones.
		mContext = pContext;
		
		// At most 8 streams play at once, so up to 8 notes can sound together. The third argument
		// is the sample-rate converter quality, which SoundPool does not use.
		mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		// Has 100 slots, but only indices 0 to 87 get filled. Each slot stores the sound id that
		// SoundPool.load returned for that note.
		mSoundPoolMap = new int[100];
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

		// Progress is reported before each load and climbs from 1 to 98 across the 88 samples,
		// skipping a value now and then. The bar reaches 100 only after the last load is queued.
		activity.onProgressUpdate(1);
		// Each load uses priority 1 and returns a sound id at once. SoundPool decodes the sample
		// asynchronously, so a note can still be loading the first time it is played.
		mSoundPoolMap[0] = mSoundPool.load(mContext, R.raw.note_a0,1);
		activity.onProgressUpdate(2);
		mSoundPoolMap[1] = mSoundPool.load(mContext, R.raw.note_bb0,1);
		activity.onProgressUpdate(3);
		mSoundPoolMap[2] = mSoundPool.load(mContext, R.raw.note_b0,1);
		activity.onProgressUpdate(4);
		mSoundPoolMap[3] = mSoundPool.load(mContext, R.raw.note_c1,1);
		activity.onProgressUpdate(5);
		mSoundPoolMap[4] = mSoundPool.load(mContext, R.raw.note_db1,1);
		activity.onProgressUpdate(6);
		mSoundPoolMap[5] = mSoundPool.load(mContext, R.raw.note_d1,1);
		activity.onProgressUpdate(7);
		mSoundPoolMap[6] = mSoundPool.load(mContext, R.raw.note_eb1,1);
		activity.onProgressUpdate(8);
		mSoundPoolMap[7] = mSoundPool.load(mContext, R.raw.note_e1,1);
		activity.onProgressUpdate(10);
		mSoundPoolMap[8] = mSoundPool.load(mContext, R.raw.note_f1,1);
		activity.onProgressUpdate(11);
		mSoundPoolMap[9] = mSoundPool.load(mContext, R.raw.note_gb1,1);
		activity.onProgressUpdate(12);
		mSoundPoolMap[10] = mSoundPool.load(mContext, R.raw.note_g1,1);
		activity.onProgressUpdate(13);
		mSoundPoolMap[11] = mSoundPool.load(mContext, R.raw.note_ab1,1);
		activity.onProgressUpdate(14);
		mSoundPoolMap[12] = mSoundPool.load(mContext, R.raw.note_a1,1);
		activity.onProgressUpdate(15);
		mSoundPoolMap[13] = mSoundPool.load(mContext, R.raw.note_bb1,1);
		activity.onProgressUpdate(16);
		mSoundPoolMap[14] = mSoundPool.load(mContext, R.raw.note_b1,1);
		activity.onProgressUpdate(17);
		mSoundPoolMap[15] = mSoundPool.load(mContext, R.raw.note_c2,1);
		activity.onProgressUpdate(19);
		mSoundPoolMap[16] = mSoundPool.load(mContext, R.raw.note_db2,1);
		activity.onProgressUpdate(20);
		mSoundPoolMap[17] = mSoundPool.load(mContext, R.raw.note_d2,1);
		activity.onProgressUpdate(21);
		mSoundPoolMap[18] = mSoundPool.load(mContext, R.raw.note_eb2,1);
		activity.onProgressUpdate(22);
		mSoundPoolMap[19] = mSoundPool.load(mContext, R.raw.note_e2,1);
		activity.onProgressUpdate(23);
		mSoundPoolMap[20] = mSoundPool.load(mContext, R.raw.note_f2,1);
		activity.onProgressUpdate(24);
		mSoundPoolMap[21] = mSoundPool.load(mContext, R.raw.note_gb2,1);
		activity.onProgressUpdate(25);
		mSoundPoolMap[22] = mSoundPool.load(mContext, R.raw.note_g2,1);
		activity.onProgressUpdate(26);
		mSoundPoolMap[23] = mSoundPool.load(mContext, R.raw.note_ab2,1);
		activity.onProgressUpdate(28);
		mSoundPoolMap[24] = mSoundPool.load(mContext, R.raw.note_a2,1);
		activity.onProgressUpdate(29);
		mSoundPoolMap[25] = mSoundPool.load(mContext, R.raw.note_bb2,1);
		activity.onProgressUpdate(30);
		mSoundPoolMap[26] = mSoundPool.load(mContext, R.raw.note_b2,1);
		activity.onProgressUpdate(31);
		mSoundPoolMap[27] = mSoundPool.load(mContext, R.raw.note_c3,1);
		activity.onProgressUpdate(32);
		mSoundPoolMap[28] = mSoundPool.load(mContext, R.raw.note_db3,1);
		activity.onProgressUpdate(33);
		mSoundPoolMap[29] = mSoundPool.load(mContext, R.raw.note_d3,1);
		activity.onProgressUpdate(34);
		mSoundPoolMap[30] = mSoundPool.load(mContext, R.raw.note_eb3,1);
		activity.onProgressUpdate(35);
		mSoundPoolMap[31] = mSoundPool.load(mContext, R.raw.note_e3,1);
		activity.onProgressUpdate(37);
		mSoundPoolMap[32] = mSoundPool.load(mContext, R.raw.note_f3,1);
		activity.onProgressUpdate(38);
		mSoundPoolMap[33] = mSoundPool.load(mContext, R.raw.note_gb3,1);
		activity.onProgressUpdate(39);
		mSoundPoolMap[34] = mSoundPool.load(mContext, R.raw.note_g3,1);
		activity.onProgressUpdate(40);
		mSoundPoolMap[35] = mSoundPool.load(mContext, R.raw.note_ab3,1);
		activity.onProgressUpdate(41);
		mSoundPoolMap[36] = mSoundPool.load(mContext, R.raw.note_a3,1);
		activity.onProgressUpdate(42);
		mSoundPoolMap[37] = mSoundPool.load(mContext, R.raw.note_bb3,1);
		activity.onProgressUpdate(43);
		mSoundPoolMap[38] = mSoundPool.load(mContext, R.raw.note_b3,1);
		activity.onProgressUpdate(44);
		// Index 39 holds note_c4, and note_a4 sits 9 slots later at 48. Any note index a caller
		// passes to playSound must follow this same order.
		mSoundPoolMap[39] = mSoundPool.load(mContext, R.raw.note_c4,1);
		activity.onProgressUpdate(46);
		mSoundPoolMap[40] = mSoundPool.load(mContext, R.raw.note_db4,1);
		activity.onProgressUpdate(47);
		mSoundPoolMap[41] = mSoundPool.load(mContext, R.raw.note_d4,1);
		activity.onProgressUpdate(48);
		mSoundPoolMap[42] = mSoundPool.load(mContext, R.raw.note_eb4,1);
		activity.onProgressUpdate(49);
		mSoundPoolMap[43] = mSoundPool.load(mContext, R.raw.note_e4,1);
		activity.onProgressUpdate(50);
		mSoundPoolMap[44] = mSoundPool.load(mContext, R.raw.note_f4,1);
		activity.onProgressUpdate(51);
		mSoundPoolMap[45] = mSoundPool.load(mContext, R.raw.note_gb4,1);
		activity.onProgressUpdate(52);
		mSoundPoolMap[46] = mSoundPool.load(mContext, R.raw.note_g4,1);
		activity.onProgressUpdate(53);
		mSoundPoolMap[47] = mSoundPool.load(mContext, R.raw.note_ab4,1);
		activity.onProgressUpdate(55);
		mSoundPoolMap[48] = mSoundPool.load(mContext, R.raw.note_a4,1);
		activity.onProgressUpdate(56);
		mSoundPoolMap[49] = mSoundPool.load(mContext, R.raw.note_bb4,1);
		activity.onProgressUpdate(57);
		mSoundPoolMap[50] = mSoundPool.load(mContext, R.raw.note_b4,1);
		activity.onProgressUpdate(58);
		mSoundPoolMap[51] = mSoundPool.load(mContext, R.raw.note_c5,1);
		activity.onProgressUpdate(59);
		mSoundPoolMap[52] = mSoundPool.load(mContext, R.raw.note_db5,1);
		activity.onProgressUpdate(60);
		mSoundPoolMap[53] = mSoundPool.load(mContext, R.raw.note_d5,1);
		activity.onProgressUpdate(61);
		mSoundPoolMap[54] = mSoundPool.load(mContext, R.raw.note_eb5,1);
		activity.onProgressUpdate(62);
		mSoundPoolMap[55] = mSoundPool.load(mContext, R.raw.note_e5,1);
		activity.onProgressUpdate(64);
		mSoundPoolMap[56] = mSoundPool.load(mContext, R.raw.note_f5,1);
		activity.onProgressUpdate(65);
		mSoundPoolMap[57] = mSoundPool.load(mContext, R.raw.note_gb5,1);
		activity.onProgressUpdate(66);
		mSoundPoolMap[58] = mSoundPool.load(mContext, R.raw.note_g5,1);
		activity.onProgressUpdate(67);
		mSoundPoolMap[59] = mSoundPool.load(mContext, R.raw.note_ab5,1);
		activity.onProgressUpdate(68);
		mSoundPoolMap[60] = mSoundPool.load(mContext, R.raw.note_a5,1);
		activity.onProgressUpdate(69);
		mSoundPoolMap[61] = mSoundPool.load(mContext, R.raw.note_bb5,1);
		activity.onProgressUpdate(70);
		mSoundPoolMap[62] = mSoundPool.load(mContext, R.raw.note_b5,1);
		activity.onProgressUpdate(71);
		mSoundPoolMap[63] = mSoundPool.load(mContext, R.raw.note_c6,1);
		activity.onProgressUpdate(73);
		mSoundPoolMap[64] = mSoundPool.load(mContext, R.raw.note_db6,1);
		activity.onProgressUpdate(74);
		mSoundPoolMap[65] = mSoundPool.load(mContext, R.raw.note_d6,1);
		activity.onProgressUpdate(75);
		mSoundPoolMap[66] = mSoundPool.load(mContext, R.raw.note_eb6,1);
		activity.onProgressUpdate(76);
		mSoundPoolMap[67] = mSoundPool.load(mContext, R.raw.note_e6,1);
		activity.onProgressUpdate(77);
		mSoundPoolMap[68] = mSoundPool.load(mContext, R.raw.note_f6,1);
		activity.onProgressUpdate(78);
		mSoundPoolMap[69] = mSoundPool.load(mContext, R.raw.note_gb6,1);
		activity.onProgressUpdate(79);
		mSoundPoolMap[70] = mSoundPool.load(mContext, R.raw.note_g6,1);
		activity.onProgressUpdate(80);
		mSoundPoolMap[71] = mSoundPool.load(mContext, R.raw.note_ab6,1);
		activity.onProgressUpdate(82);
		mSoundPoolMap[72] = mSoundPool.load(mContext, R.raw.note_a6,1);
		activity.onProgressUpdate(83);
		mSoundPoolMap[73] = mSoundPool.load(mContext, R.raw.note_bb6,1);
		activity.onProgressUpdate(84);
		mSoundPoolMap[74] = mSoundPool.load(mContext, R.raw.note_b6,1);
		activity.onProgressUpdate(85);
		mSoundPoolMap[75] = mSoundPool.load(mContext, R.raw.note_c7,1);
		activity.onProgressUpdate(86);
		mSoundPoolMap[76] = mSoundPool.load(mContext, R.raw.note_db7,1);
		activity.onProgressUpdate(87);
		mSoundPoolMap[77] = mSoundPool.load(mContext, R.raw.note_d7,1);
		activity.onProgressUpdate(88);
		mSoundPoolMap[78] = mSoundPool.load(mContext, R.raw.note_eb7,1);
		activity.onProgressUpdate(89);
		mSoundPoolMap[79] = mSoundPool.load(mContext, R.raw.note_e7,1);
		activity.onProgressUpdate(91);
		mSoundPoolMap[80] = mSoundPool.load(mContext, R.raw.note_f7,1);
		activity.onProgressUpdate(92);
		mSoundPoolMap[81] = mSoundPool.load(mContext, R.raw.note_gb7,1);
		activity.onProgressUpdate(93);
		mSoundPoolMap[82] = mSoundPool.load(mContext, R.raw.note_g7,1);
		activity.onProgressUpdate(94);
		mSoundPoolMap[83] = mSoundPool.load(mContext, R.raw.note_ab7,1);
		activity.onProgressUpdate(95);
		mSoundPoolMap[84] = mSoundPool.load(mContext, R.raw.note_a7,1);
		activity.onProgressUpdate(96);
		mSoundPoolMap[85] = mSoundPool.load(mContext, R.raw.note_bb7,1);
		activity.onProgressUpdate(97);
		mSoundPoolMap[86] = mSoundPool.load(mContext, R.raw.note_b7,1);
		activity.onProgressUpdate(98);
		mSoundPoolMap[87] = mSoundPool.load(mContext, R.raw.note_c8,1);
		
		// Reported once every load call has been issued, not when SoundPool finishes decoding.
		activity.onProgressUpdate(100);
		
		// The flag is set before onSoundInitComplete, so the activity's callback can already play
		// notes.
		mInitialized = true;
		activity.onSoundInitComplete();
	}
	
	/*
	 * Play sound.
	 */
	public synchronized void playSound(int pIndex) {
		// The method is synchronized on the singleton, so concurrent calls run one at a time.
		// Calls made before Init sets the flag are dropped quietly instead of reaching the
		// still-null pool.
		if (mInitialized)
		{
			// Plays at full left and right volume (1.0), priority 1, no looping (0) and normal
			// rate (1.0). A pIndex outside 0 to 99 throws ArrayIndexOutOfBoundsException.
			mSoundPool.play(mSoundPoolMap[pIndex], 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}
  
}
