package it.b77.pianomasterchristmas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the score just played next to the best stored for the same song and play level, and stores
 * the new one when it beats the old or none exists.
 */
public class ViewHighScoresActivity extends Activity{
	
	//Key per la conservazione dei dati
	private static final String KEY_PREVIOUS_POINTS = "previous_points";
	private static final String KEY_PREVIOUS_RATING = "previous_rating";
	private static final String KEY_PREVIOUS_MAX_COMBO = "previous_max_combo";
	//Punteggio precedente, rating attribuito, combo consecutive massima
	private long mPreviousPoints;
	private int mPreviousRating, mPreviousMaxCombo;
	//Effetti sonori
  	private MediaPlayer mMediaPlayer = null;
	
  	public void onCreateViewHighScoresActivity(Bundle savedInstanceState) { //METODO DA ESEGUIRE ALLA CREAZIONE
  		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscores); //setto la schermata
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //setto il volume musica
		
		//Prendo tutti gli extra
		Bundle bundleIntent = this.getIntent().getExtras(); //bundle con i dati
		int songID = bundleIntent.getInt("it.b77.pianomasterchristmas.song_id"); //ID canzone
		long scores = bundleIntent.getLong("it.b77.pianomasterchristmas.scores"); //punteggio
		int rating = bundleIntent.getInt("it.b77.pianomasterchristmas.rating"); //rating
		int maxCombo = bundleIntent.getInt("it.b77.pianomasterchristmas.max_combo");
		int playLevel = bundleIntent.getInt("it.b77.pianomasterchristmas.play_level");
		

		// On recreation the previous values come from the saved state, not the database, since the
		// database may already hold the score just stored, and the sound effect is not played
		// again.
		if (savedInstanceState != null) {
			//Recupero i dati
			mPreviousPoints = savedInstanceState.getLong(KEY_PREVIOUS_POINTS);
			mPreviousRating = savedInstanceState.getInt(KEY_PREVIOUS_RATING);
			mPreviousMaxCombo = savedInstanceState.getInt(KEY_PREVIOUS_MAX_COMBO);
		} else {
			DbAdapter dbHelper = new DbAdapter(this.getApplicationContext());
			dbHelper.open(); // Apro il db
			SavedScore savedScore = dbHelper.getScore(songID, playLevel); // punteggio salvato
			// Dati precedenti mancanti
			if (savedScore == null) {
				// -1 marks "no previous score". The display step tests mPreviousPoints < 0 to show
				// dashes instead of indexing the rating arrays.
				mPreviousPoints = -1;
				mPreviousRating = -1;
				mPreviousMaxCombo = -1;
				// Salvo punteggio attuale
				dbHelper.updateScore(songID, scores, rating, maxCombo, playLevel);
				// Carico e riproduco effetto sonoro
				mMediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.app_no_top);
				if (mMediaPlayer != null) { //Se è stato caricato correttamente
					mMediaPlayer.start();
				}
			} else { // punteggio precedente
				// Read before any update, so these keep the old best even when the current score
				// replaces it.
				mPreviousPoints = savedScore.getPoints();
				mPreviousRating = savedScore.getRating();
				mPreviousMaxCombo = savedScore.getMaxCombo();
				// Si tratta di un punteggio top
				if (scores > savedScore.getPoints()) {
					// Salvo nuovo punteggio
					dbHelper.updateScore(songID, scores, rating, maxCombo, playLevel);
					// Carico e riproduco effetto sonoro
					mMediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.app_top);
					if (mMediaPlayer != null) {
						mMediaPlayer.start();
					}
				} else { // non è un record
					// Carico e riproduco effetto sonoro
					mMediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.app_no_top);
					if (mMediaPlayer != null) {
						mMediaPlayer.start();
					}
				}
			}
			// Closed after both branches, so each path through the else block opens and closes the
			// database once.
			dbHelper.close(); //Chiudo il db
		}
		
		
		// rating is used as an index into both rating_color and the rating string array, so it
		// must be in range for both.
		TypedArray ratingColor = getResources().obtainTypedArray(R.array.rating_color); //Array dei rating (colori)
		
		//Setto testi
		//Testo punteggi, combo e rating correnti
		((TextView) findViewById(R.id.txtCurrentPoints)).setText(
			String.valueOf(scores));
		((TextView) findViewById(R.id.txtCurrentPoints)).setTextColor(
			ratingColor.getColor(rating, 0));
		((TextView) findViewById(R.id.txtCurrentMaxCombo)).setText(
			String.valueOf(maxCombo));
		((TextView) findViewById(R.id.txtCurrentMaxCombo)).setTextColor(
			ratingColor.getColor(rating, 0));
		((TextView) findViewById(R.id.txtCurrentRating)).setText(
			getResources().getStringArray(R.array.rating)[rating]);
		((TextView) findViewById(R.id.txtCurrentRating)).setTextColor(
			ratingColor.getColor(rating, 0));
		if (mPreviousPoints < 0) { //Dati precedenti assenti (primo punteggio)
			((TextView) findViewById(R.id.txtPreviousPoints)).setText("-");
			((TextView) findViewById(R.id.txtPreviousPoints)).setTextColor(
				ratingColor.getColor(0, 0));
			((TextView) findViewById(R.id.txtPreviousMaxCombo)).setText("-");
			((TextView) findViewById(R.id.txtPreviousMaxCombo)).setTextColor(
				ratingColor.getColor(0, 0));
			((TextView) findViewById(R.id.txtPreviousRating)).setText("-");
			((TextView) findViewById(R.id.txtPreviousRating)).setTextColor(
				ratingColor.getColor(0, 0));
			((TextView) findViewById(R.id.txtCurrentScore)).setText(
				R.string.lbl_current_score_top);
			((TextView) findViewById(R.id.txtPreviousScore)).setText(
				R.string.lbl_previous_score_top);
		} else {
			((TextView) findViewById(R.id.txtPreviousPoints)).setText(
				String.valueOf(mPreviousPoints));
			((TextView) findViewById(R.id.txtPreviousPoints)).setTextColor(
				ratingColor.getColor(mPreviousRating, 0));
			((TextView) findViewById(R.id.txtPreviousMaxCombo)).setText(
				String.valueOf(mPreviousMaxCombo));
			((TextView) findViewById(R.id.txtPreviousMaxCombo)).setTextColor(
				ratingColor.getColor(mPreviousRating, 0));
			((TextView) findViewById(R.id.txtPreviousRating)).setText(
				getResources().getStringArray(R.array.rating)[mPreviousRating]);
			((TextView) findViewById(R.id.txtPreviousRating)).setTextColor(
				ratingColor.getColor(mPreviousRating, 0));
			// Strictly greater, matching the test that decided whether to store the score: an
			// equal score is shown as "not top".
			if (scores > mPreviousPoints) {
				((TextView) findViewById(R.id.txtCurrentScore)).setText(
					R.string.lbl_current_score_top);
				((TextView) findViewById(R.id.txtPreviousScore)).setText(
					R.string.lbl_previous_score_top);
			} else {
				((TextView) findViewById(R.id.txtCurrentScore)).setText(
					R.string.lbl_current_score_no_top);
				((TextView) findViewById(R.id.txtPreviousScore)).setText(
					R.string.lbl_previous_score_no_top);
			}
		}
		// Recycled only after the last getColor call. The array must not be read after this.
		ratingColor.recycle(); //Pulizia memoria
		
		
    	//Pulsante "riprova"
		findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() { //Listener
			//Click sul bottone
			public void onClick(View v) {
				//Riavvio l'activity di gioco
				Intent myIntent = new Intent(ViewHighScoresActivity.this, GameActivity.class); //Dico prossima Activity
				//Passo i dati
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Nuovo task
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Stack Activity pulito
				// The same extras are forwarded so the game restarts with the same song and play
				// level.
				myIntent.putExtras(ViewHighScoresActivity.this.getIntent().getExtras());
				//Parto!
				startActivity(myIntent);
			}
		});
		//Pulsante "torna al menu"
		findViewById(R.id.btnBackToMenu).setOnClickListener(new View.OnClickListener() { //Listener
			//Click sul bottone
			public void onClick(View v) {
				//Apro il menu
				Intent myIntent = new Intent(ViewHighScoresActivity.this, PianoMasterActivity.class); //Dico prossima Activity
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Nuovo task
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Stack Activity pulito
				startActivity(myIntent);
			}
		});
	}
	
	/**
	 * Back goes to the menu with CLEAR_TOP instead of returning to the finished game.
	 */
	@Override
	public void onBackPressed(){
		//Torno al menu
		Intent myIntent = new Intent(ViewHighScoresActivity.this, PianoMasterActivity.class); //Dico prossima Activity
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Nuovo task
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Stack Activity pulito
		startActivity(myIntent);
	}
	
	protected void onStopViewHighScoresActivity(){ //RILASCIA MEDIAPLAYER, CHIAMATO QUANDO NASCOSTO
		super.onStop();
		if(mMediaPlayer != null) { //MediaPlayer presente
			mMediaPlayer.release(); //Lo rilascio
			// Nulled so later checks skip the released player.
			mMediaPlayer = null; //Lo azzero
		}
	}
	
	protected void onPauseViewHighScoresActivity(){ //FERMA MEDIAPLAYER, CHIAMATO ALLA PAUSA
		super.onPause();
		// Only stopped here. The player is released when the activity stops.
		if(mMediaPlayer != null && mMediaPlayer.isPlaying()) { //MediaPlayer in riproduzione
			mMediaPlayer.stop(); //Lo fermo
		}
	}
	
	/**
	 * Only the previous values are saved. The current ones are read again from the intent extras.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//Salvo i dati
		super.onSaveInstanceState(outState);
		outState.putLong(KEY_PREVIOUS_POINTS, mPreviousPoints);
		outState.putInt(KEY_PREVIOUS_RATING, mPreviousRating);
		outState.putInt(KEY_PREVIOUS_MAX_COMBO, mPreviousMaxCombo);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * super.onCreate is called inside the delegate, before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateViewHighScoresActivity(savedInstanceState);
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
        // The delegate calls super.onPause, which Android requires.
        onPauseViewHighScoresActivity();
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
        // The delegate calls super.onStop, which Android requires.
        onStopViewHighScoresActivity();
    }
}
