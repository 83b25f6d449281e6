/*
 * Shows the title and author of the song chosen on the previous screen and offers four buttons.
 * Each button starts GameActivity for that song with its own set of extras. The song id arrives as
 * an intent extra and is looked up in the song_ids resource array to find the index into the
 * parallel song_names and song_authors arrays. onCreate only forwards to the setup method, and the
 * other lifecycle and dialog overrides just call the superclass.
 */
package it.b77.pianomasterchristmas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PlayLevelSelectionActivity extends Activity {
    /**
     * Holds all the setup that onCreate runs, including the required super.onCreate call, so it
     * should be reached only through onCreate.
     */
    public void onCreatePlayLevelSelectionActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_level_selection);
        // Lets the hardware volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Bundle b = getIntent().getExtras();

        final int songId = b.getInt("it.b77.pianomasterchristmas.song_id");
        final int[] ids = getResources().getIntArray(R.array.song_ids);
        // Stays 0 when songId is not in song_ids, so an unknown id shows the first song's name and
        // author instead of failing. The search is linear, and the first match wins if ids repeat.
        int songIndex = 0;
        for (int i = 0; i < ids.length; ++i)
            if (ids[i] == songId) {
                songIndex = i;
                break;
            }
        final TextView txtSongName = findViewById(R.id.txtTitle);
        // Relies on song_names and song_authors being in the same order as song_ids; for example,
        // an id at position 3 of song_ids reads entry 3 of each.
        txtSongName.setText(getResources().getStringArray(R.array.song_names)[songIndex]);
        final TextView txtSongAuthor = findViewById(R.id.txtAuthor);
        txtSongAuthor.setText(getResources().getStringArray(R.array.song_authors)[songIndex]);

        final Button btnLevel0 = findViewById(R.id.btn_play_level_0);
        btnLevel0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(PlayLevelSelectionActivity.this, GameActivity.class);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_id", songId);
                myIntent.putExtra("it.b77.pianomasterchristmas.wait_key_press", true);
                // Half speed with a 300 ms note time. This button sends play_level 2, so button
                // numbers and play_level values differ: button 1 sends 0, button 2 sends 1 and the
                // auto button sends 3.
                myIntent.putExtra("it.b77.pianomasterchristmas.song_speed", 0.5);
                // The long cast picks the putExtra overload that stores a long; without it the
                // literal would be stored as an int extra.
                myIntent.putExtra("it.b77.pianomasterchristmas.note_time", (long) 300);
                myIntent.putExtra("it.b77.pianomasterchristmas.play_level", 2);
                startActivity(myIntent);
            }
        });

        final Button btnLevel1 = findViewById(R.id.btn_play_level_1);
        btnLevel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(PlayLevelSelectionActivity.this, GameActivity.class);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_id", songId);
                myIntent.putExtra("it.b77.pianomasterchristmas.wait_key_press", true);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_speed", 1.0);
                myIntent.putExtra("it.b77.pianomasterchristmas.note_time", (long) 200);
                myIntent.putExtra("it.b77.pianomasterchristmas.play_level", 0);
                startActivity(myIntent);
            }
        });

        final Button btnLevel2 = findViewById(R.id.btn_play_level_2);
        btnLevel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(PlayLevelSelectionActivity.this, GameActivity.class);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_id", songId);
                // Same extras as button 1, except that wait_key_press is false.
                myIntent.putExtra("it.b77.pianomasterchristmas.wait_key_press", false);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_speed", 1.0);
                myIntent.putExtra("it.b77.pianomasterchristmas.note_time", (long) 200);
                myIntent.putExtra("it.b77.pianomasterchristmas.play_level", 1);
                startActivity(myIntent);
            }
        });

        final Button btnLevelAuto = findViewById(R.id.btn_play_level_auto);
        btnLevelAuto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(PlayLevelSelectionActivity.this, GameActivity.class);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_id", songId);
                myIntent.putExtra("it.b77.pianomasterchristmas.wait_key_press", false);
                myIntent.putExtra("it.b77.pianomasterchristmas.song_speed", 1.0);
                myIntent.putExtra("it.b77.pianomasterchristmas.note_time", (long) 200);
                // Same extras as button 2, apart from play_level 3.
                myIntent.putExtra("it.b77.pianomasterchristmas.play_level", 3);
                startActivity(myIntent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
    	onCreatePlayLevelSelectionActivity(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

   @Override
   public Dialog onCreateDialog(int id) {
   	return super.onCreateDialog(id);
   }
   
   @Override
   public Dialog onCreateDialog(int id, Bundle args) {
   	return super.onCreateDialog(id, args);
   }
}
