/*
 * Builds one clickable preview per song from parallel resource arrays and opens
 * PlayLevelSelectionActivity for the song the user taps. Each preview shows the title, author, an
 * m:ss duration, a difficulty label and three saved-score ratings read from DbAdapter. onCreate
 * hands off to onCreateSongSelectionActivity, which opens the database, fills the list and closes
 * the database again. Each preview's view id is set to its song id, and onClick reads only that id
 * to build the intent extra. The other lifecycle overrides only call the superclass.
 */
package it.b77.pianomasterchristmas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongSelectionActivity extends Activity implements OnClickListener {

	/**
	 * Must run inside onCreate because it calls super.onCreate. The loop count comes from
	 * song_names, so song_ids, song_authors, song_duration and song_difficulty each need at least
	 * that many entries, or the indexing throws.
	 */
	public void onCreateSongSelectionActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songselection);
		
		// Hardware volume keys on this screen adjust the music stream, which is the stream
		// SoundManager plays notes on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        TypedArray ratingColors = getResources().obtainTypedArray(R.array.rating_color);
        
        DbAdapter db = new DbAdapter(getApplicationContext());
        db.open();

		LinearLayout songList = findViewById(R.id.song_list);
		int songListCount = getResources().getStringArray(R.array.song_names).length;
		
		for (int i = 0; i < songListCount; i++) {
			
			// A blank TextView goes before every preview except the first, so n songs get n-1
			// spacers.
			if (i != 0) {
				TextView divider = new TextView(getApplicationContext());
				divider.setPadding(10, 0, 0, 0);
				songList.addView(divider);
			}
			
			View preview = getLayoutInflater().inflate(R.layout.song_presentation, null);
			
			TextView tmp;
			SavedScore tmpScore;
			int songId = getResources().getIntArray(R.array.song_ids)[i];
			// The view id is what carries the song id to onClick.
			preview.setId(songId);
			
			tmp = preview.findViewById(R.id.txtTitle);
			tmp.setText(getResources().getStringArray(R.array.song_names)[i]);
			
			tmp = preview.findViewById(R.id.txtAuthor);
			tmp.setText(getResources().getStringArray(R.array.song_authors)[i]);
			
			tmp = preview.findViewById(R.id.txtDuration);
			
			int duration = getResources().getIntArray(R.array.song_duration)[i];
			String minutes = Integer.toString(duration / 60);
			String seconds = Integer.toString(duration % 60);
			// Only the seconds are padded: 185 gives minutes "3" and seconds "5", shown as 3:05.
			if (seconds.length()<2) seconds ="0" + seconds;
			
			tmp.setText(minutes + ":" + seconds);
			
			tmp = preview.findViewById(R.id.txtDifficulty);
			int difficulty = getResources().getIntArray(R.array.song_difficulty)[i];
			// The difficulty value is used as an index into the difficulties label array.
			tmp.setText(getResources().getStringArray(R.array.difficulties)[difficulty]);
			
			tmp = preview.findViewById(R.id.txtScores0);
			// The slots are filled out of order: txtScores0 shows getScore's second argument 2,
			// txtScores1 shows 0 and txtScores2 shows 1.
			tmpScore = db.getScore(songId, 2);
			// With no stored score, the slot shows a dash in color 0. Otherwise the rating indexes
			// both the rating labels and ratingColors, with 0 as the fallback color.
			if (tmpScore == null)
			{
				tmp.setText("-");
				tmp.setTextColor(ratingColors.getColor(0, 0));
			}
			else
			{
				tmp.setText(getResources().getStringArray(R.array.rating)[tmpScore.getRating()]);
				tmp.setTextColor(ratingColors.getColor(tmpScore.getRating(), 0));
			}
			
			tmp = preview.findViewById(R.id.txtScores1);
			tmpScore = db.getScore(songId, 0);
			if (tmpScore == null)
			{
				tmp.setText("-");
				tmp.setTextColor(ratingColors.getColor(0, 0));
			}
			else
			{
				tmp.setText(getResources().getStringArray(R.array.rating)[tmpScore.getRating()]);
				tmp.setTextColor(ratingColors.getColor(tmpScore.getRating(), 0));
			}
			
			tmp = preview.findViewById(R.id.txtScores2);
			tmpScore = db.getScore(songId, 1);
			if (tmpScore == null)
			{
				tmp.setText("-");
				tmp.setTextColor(ratingColors.getColor(0, 0));
			}
			else
			{
				tmp.setText(getResources().getStringArray(R.array.rating)[tmpScore.getRating()]);
				tmp.setTextColor(ratingColors.getColor(tmpScore.getRating(), 0));
			}
			
			preview.setOnClickListener(this);
			
			songList.addView(preview);
		}
		
		// The database stays open for the whole loop and is closed once here. The TypedArray is
		// recycled after use, as Android requires.
		db.close();
		ratingColors.recycle();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PlayLevelSelectionActivity.class);
    	intent.putExtra("it.b77.pianomasterchristmas.song_id", v.getId());
    	startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateSongSelectionActivity(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
}
