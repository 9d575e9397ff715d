/*
 * Builds the home screen from its layout, looks up nine buttons and ties each one to a single
 * screen class, so a tap starts that screen with an explicit Intent from this activity.
 * startScreenOnClick holds the listener that all nine bindings share, and the button fields are
 * set and read only in onCreate.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Home screen (the launcher): one button per top-level screen. Each screen's exit icon finishes
 * only itself, which brings the user back here.
 */
public class MainActivity extends Activity {

	/**
	 * Each of these must be non-null before startScreenOnClick, which calls setOnClickListener on
	 * it, so every id looked up below has to exist in activity_main.
	 */
	private Button mainAudioRecorderButtonID, mainAudioFilesFormatButtonID, mainAudioListButtonID;
	private Button mainVideoRecorderButtonID, mainTimeLapseVideoRecorderButtonID, mainVideoFilesFormatButtonID, mainVideoListButtonID;
	private Button mainImageCaptureButtonID, mainSavedImagesButtonID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.activity_main);

		mainAudioRecorderButtonID = (Button) findViewById(R.id.mainAudioRecorderButtonID);
		mainAudioFilesFormatButtonID = (Button) findViewById(R.id.mainAudioFilesFormatButtonID);
		mainAudioListButtonID = (Button) findViewById(R.id.mainAudioListButtonID);
		mainVideoRecorderButtonID = (Button) findViewById(R.id.mainVideoRecorderButtonID);
		mainTimeLapseVideoRecorderButtonID = (Button) findViewById(R.id.mainTimeLapseVideoRecorderButtonID);
		mainVideoFilesFormatButtonID = (Button) findViewById(R.id.mainVideoFilesFormatButtonID);
		mainVideoListButtonID = (Button) findViewById(R.id.mainVideoListButtonID);
		mainImageCaptureButtonID = (Button) findViewById(R.id.mainImageCaptureButtonID);
		mainSavedImagesButtonID = (Button) findViewById(R.id.mainSavedImagesButtonID);

		// Each call adds its own listener, so order carries no meaning; binding one button twice
		// would keep only the last screen, because setOnClickListener replaces the earlier
		// listener.
		startScreenOnClick(mainAudioRecorderButtonID, AudioRecorder.class);
		startScreenOnClick(mainAudioFilesFormatButtonID, AudioFilesFormatActivity.class);
		startScreenOnClick(mainAudioListButtonID, AudioList.class);
		startScreenOnClick(mainVideoRecorderButtonID, VideoRecorder.class);
		startScreenOnClick(mainTimeLapseVideoRecorderButtonID, TimeLapseVideoRecorder.class);
		startScreenOnClick(mainVideoFilesFormatButtonID, VideoFilesFormat.class);
		startScreenOnClick(mainVideoListButtonID, VideoList.class);
		startScreenOnClick(mainImageCaptureButtonID, ImageCapture.class);
		startScreenOnClick(mainSavedImagesButtonID, SavedImages.class);
	}

	//Method for starting the given screen when its button is tapped.
	private void startScreenOnClick(Button button, final Class<? extends Activity> screen) {
		// screen is final so the anonymous listener can capture it, and each listener keeps its
		// own class: the audio-list button always starts AudioList.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MainActivity.this is needed because inside the listener plain this is the
				// OnClickListener, not a Context.
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
