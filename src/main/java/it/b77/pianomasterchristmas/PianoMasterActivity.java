package it.b77.pianomasterchristmas;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Start screen: loads the note sounds on first start, then shows the menu.
 */
public class PianoMasterActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(PianoMasterActivity.this, SongSelectionActivity.class));
			}
		});

		if (SoundManager.getInstance().isInitialized()) {
			showMenu();
		} else {
			findViewById(R.id.layLoading).setVisibility(View.VISIBLE);
			findViewById(R.id.layMain).setVisibility(View.GONE);
			new Thread(new Runnable() {
				public void run() {
					SoundManager.getInstance().Init(getApplicationContext(), PianoMasterActivity.this);
				}
			}).start();
		}
	}

	private void showMenu() {
		findViewById(R.id.layLoading).setVisibility(View.GONE);
		findViewById(R.id.layMain).setVisibility(View.VISIBLE);
	}

	/**
	 * Called by SoundManager.Init from the loading thread.
	 */
	public void onProgressUpdate(final int progress) {
		runOnUiThread(new Runnable() {
			public void run() {
				((ProgressBar) findViewById(R.id.progressBar1)).setProgress(progress);
			}
		});
	}

	/**
	 * Called by SoundManager.Init from the loading thread once every note is queued.
	 */
	public void onSoundInitComplete() {
		runOnUiThread(new Runnable() {
			public void run() {
				showMenu();
			}
		});
	}
}
