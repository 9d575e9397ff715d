/*
 * Plays the video whose path arrives in the "FILEPATH" extra in a VideoView with standard media
 * controls, and closes when playback ends or Back is pressed. The playback position is saved in
 * onPause and restored in onResume, which also runs right after onCreate while the position is
 * still 0.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayer extends Activity {
   VideoView videoViewID;
   String s = "";
   MediaController mc;
   /**
    * Playback position in milliseconds, saved by onPause; it stays 0 until the first pause.
    */
   int stopPosition = 0;
   
	@Override
	   public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer);
		videoViewID = (VideoView) findViewById(R.id.videoViewID);

		mc = new MediaController(this);
		videoViewID.setMediaController(mc);

		Intent readPathIntent = getIntent();
		s = readPathIntent.getStringExtra("FILEPATH");

		try {
			videoViewID.setVideoURI(Uri.parse(s));
			videoViewID.requestFocus();
			videoViewID.start();
			Log.v("Video Player is called", "VideoPlayer is started!");
		} catch (IllegalArgumentException e) {
			Log.d("loadvideo", "IllegalArgumentException: " + e.getMessage());
			e.printStackTrace();
		}

		// Reaching the end of the video closes this screen and returns to the previous activity.
		videoViewID.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer player) {
				VideoPlayer.this.finish();
			}
		});

	}

	public void onBackPressed() {
		videoViewID.stopPlayback();
		VideoPlayer.this.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback pauses with the activity and resumes on return, so it does not run while the
		// screen is hidden. resume() opens the video again, so its position is kept here.
		stopPosition = videoViewID.getCurrentPosition();
		videoViewID.pause();

	}

	@Override
	public void onResume() {
		super.onResume();
		videoViewID.resume();
		videoViewID.seekTo(stopPosition);
		videoViewID.start();

	}
}
