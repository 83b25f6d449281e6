package it.b77.pianomasterchristmas;

/**
 * One key of the keyboard.
 */
public class PianoKey {
	private int midiNumber;
	private int color;
	private float xOffset;

	/**
	 * @param midiNumber MIDI number of the key's note.
	 * @param color 0 white, 1 black.
	 * @param xOffset x of the key on the whole keyboard, in pixels.
	 */
	public PianoKey(int midiNumber, int color, float xOffset) {
		this.midiNumber = midiNumber;
		this.color = color;
		this.xOffset = xOffset;
	}

	public int getMidiNumber() {
		return midiNumber;
	}

	public int getColor() {
		return color;
	}

	public float getxOffset() {
		return xOffset;
	}
}
