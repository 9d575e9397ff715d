/*
 * Plays one audio file, whose path arrives as the FILEPATH intent extra, and shows progress on a
 * seek bar. startPlayer only resets the player, opens the file and starts asynchronous
 * preparation. The prepared listener then seeks to m_StartPosition, starts playback, sets the
 * bar's range to the duration and begins a 100 ms progress loop. m_StartPosition carries a
 * requested start point into that listener. It is set by dragging the bar while nothing plays or
 * by onPause, and is cleared once used.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer extends Activity{
	private String filePath = "";
		
	public SeekBar player_progress_seekbarID = null;
	private Button playbtnID = null;
	private Button stopbtnID = null;
	private Handler m_Handler = new Handler();
	private MediaPlayer m_MediaPlayer = new MediaPlayer();
	
	private int m_CurrentPosition = 0;
	private int m_Duration = 0;
	private int m_StartPosition = 0;
	/**
	 * Uptime at the last progress tick; the loop advances m_CurrentPosition by the time elapsed
	 * since then.
	 */
	private long m_StartTimeStamp = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audioplayer);
		
		//Initialising/Retreiving from the intent for player.
		try{
			Intent playerIntent = getIntent();
			if(playerIntent.hasExtra("FILEPATH")){
				filePath = playerIntent.getStringExtra("FILEPATH");
			}
		}catch(Exception E){
			E.printStackTrace();
		}
		
		player_progress_seekbarID = (SeekBar) findViewById(R.id.player_progress_seekbarID);
		playbtnID = (Button) findViewById(R.id.playbtnID);
		stopbtnID = (Button) findViewById(R.id.stopbtnID);
		
		playbtnID.setEnabled(true);
		// Stop starts disabled. The prepared listener enables it, and completion, stop and pause
		// disable it again.
		stopbtnID.setEnabled(false);
		
		playbtnID.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				File selectedFile = new File(filePath);
				if (selectedFile.exists()) {
					try {
						startPlayer();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(getApplicationContext(), "The Audio file does not exist", Toast.LENGTH_SHORT).show();
				}				
			}
		});
		
		stopbtnID.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopPlayer();
				
				playbtnID.setEnabled(true);
				stopbtnID.setEnabled(false);
			}
		});
		
		
		//Seekbar Listener for movement.
		player_progress_seekbarID.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStartTrackingTouch(SeekBar seekBar) {

			}
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser && m_MediaPlayer != null) {
					if (m_MediaPlayer.isPlaying()) {
						// While playing, a drag seeks directly and updates the counter so the
						// progress loop continues from the new point.
						m_MediaPlayer.seekTo(progress);

						m_CurrentPosition = progress;
					} else {

						// While not playing, the drag value becomes the start point, and playback
						// begins there once the file is prepared. For example, dragging to 30000
						// starts playback at 30 s.
						m_StartPosition = progress;
						try {
							startPlayer();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		//Listener to check when completed.
		m_MediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer MPlayer) {
				m_CurrentPosition = 0;

				playbtnID.setEnabled(true);
				stopbtnID.setEnabled(false);

				player_progress_seekbarID.setProgress(player_progress_seekbarID.getMax());
			}
		});

		m_MediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer MPlayer) {
				// m_StartPosition is cleared right after use. The next Play after a stop therefore
				// starts from 0 unless something sets it again.
				MPlayer.seekTo(m_StartPosition);
				MPlayer.start();
				m_CurrentPosition = m_StartPosition;
				m_StartPosition = 0;

				playbtnID.setEnabled(false);
				stopbtnID.setEnabled(true);

				m_Duration = m_MediaPlayer.getDuration();
				player_progress_seekbarID.setMax(m_Duration);
				player_progress_seekbarID.setProgress(m_CurrentPosition);

				m_StartTimeStamp = SystemClock.uptimeMillis();
				m_Handler.postDelayed(onGetProgress, 100);
			}
		});
	}

	//Progress Bar Runnable
	private Runnable onGetProgress = new Runnable() {
		public void run()
		{
			if (m_MediaPlayer.isPlaying()) {
				// Adds elapsed uptime instead of asking the player for its position. For example,
				// at 5000 with ticks 103 ms apart, the bar moves to 5103. The loop reschedules
				// itself only while playing, so pause, stop or completion ends it.
				m_CurrentPosition += SystemClock.uptimeMillis() - m_StartTimeStamp;
				player_progress_seekbarID.setProgress(m_CurrentPosition);
				m_StartTimeStamp = SystemClock.uptimeMillis();
				m_Handler.postDelayed(onGetProgress, 100);
			}
		}
	};

	
	//For starting the Player
	private void startPlayer() throws IllegalArgumentException,
	IllegalStateException, IOException {
		// Does nothing while already playing. The reset lets the same player be reused after a
		// stop, a completion or a pause.
		if (!m_MediaPlayer.isPlaying()) {
			m_MediaPlayer.reset();
			FileInputStream FInStream = new FileInputStream(filePath);
			try {
				m_MediaPlayer.setDataSource(FInStream.getFD());
			} finally {
				// Closed whether or not setDataSource throws, so no stream is left open.
				FInStream.close();
			}
			m_MediaPlayer.prepareAsync();
			m_MediaPlayer.setScreenOnWhilePlaying(true);
		}
	}

	private void stopPlayer() {
		if (m_MediaPlayer.isPlaying()) {
			m_MediaPlayer.stop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (m_MediaPlayer.isPlaying()) {
			m_MediaPlayer.pause();
			// Saves the position so that pressing Play again prepares the file anew and resumes
			// from here through the prepared listener.
			m_StartPosition = m_CurrentPosition;

			playbtnID.setEnabled(true);
			stopbtnID.setEnabled(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The progress loop reads the player, so it stops before the player is released.
		m_Handler.removeCallbacks(onGetProgress);
		m_MediaPlayer.release();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
