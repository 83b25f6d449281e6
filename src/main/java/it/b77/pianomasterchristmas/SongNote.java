package it.b77.pianomasterchristmas;

/**
 * One note of a song. Time, channel and MIDI number are fixed at construction; only the pressed
 * flag changes afterwards.
 */
public class SongNote {
	private long time;
	private int channel;
	private int midiNumber;
	private boolean pressed;
	
	/**
	 * It initializes the note.
	 * @param time Time to push the key.
	 * @param channel Channel of the MIDI file the note belongs to.
	 * @param midiNumber MIDI number identifying the note.
	 */
	public SongNote(long time, int channel, int midiNumber) {
		this.time = time;
		this.channel = channel;
		this.midiNumber = midiNumber;
		// Every note starts unpressed.
		this.pressed = false;
	}
	
	/** Gets whether the note is pressed. */
	public boolean isPressed() {
		return pressed;
	}
	
	/** Sets whether the note is pressed. */
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	
	/** Gets the time to push the key. */
	public long getTime() {
		return time;
	}

	/** Gets the channel of the MIDI. */
	public int getChannel() {
		return this.channel;
	}
	
	/** Gets the MIDI number the note belongs to. */
	public int getMidiNumber() {
		return this.midiNumber;
	}
}
