/*
 * Lets the user choose the audio recording format (3GP, MP3 or WAV) and keeps the choice in shared
 * preferences under FILETYPE_AUDIO. On create it looks up the views and the preferences, checks
 * the radio button that matches the stored value and shows its note. Only after that does it
 * attach the listeners. Each listener saves its format as soon as its button becomes checked, then
 * refreshes the note and shows a toast. The exit image just finishes the activity.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class AudioFilesFormatActivity extends Activity {
	
	private RadioButton audiofilesformatradio3GPID;
	private RadioButton audiofilesformatradioMP3ID;
	private RadioButton audiofilesformatradioWAVID;
	private ImageView audiofilesformattopbarExitImageID;
	private TextView audiofilesFormatTypeStatusTextViewID;
	
	/**
	 * Holds the last format a listener saved. It starts as 3GP, the same default the preference
	 * read falls back to, and it is not loaded back from preferences.
	 */
	private String fileType = "3GP";
		
	private SharedPreferences prefs;
	/**
	 * One editor is created in initAllViewsID and shared by all three listeners. Each listener
	 * commits right after its put, so the value is written synchronously before the toast appears.
	 */
	private SharedPreferences.Editor editor;
	
	public TextView marqueeTextViewID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_files_format);
		
		// Must run before setFileTypeAndQualityFromPreferences, which uses prefs, the radio
		// buttons and the note view assigned here. In the other order it would throw
		// NullPointerException.
		initAllViewsID();
		
		// The selection is restored before any OnCheckedChangeListener is attached. Calling
		// setChecked here therefore neither rewrites the preference nor shows a toast when the
		// screen opens.
		setFileTypeAndQualityFromPreferences();
		
		marqueeTextViewID = (TextView) this.findViewById(R.id.marqueeTextViewID);
    	marqueeTextViewID.setText("   This is a Full Version(Pro) which is completely Ad free. It also supports 'Flash' so that you could record a video even in dark place(Without Light). Send Me Your Feedbacks/Queries To: feedback@recorder.example            ");
    	marqueeTextViewID.setSelected(true);
    	
    	//Setting the file type values into the Current preferences File.
		audiofilesformatradio3GPID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking also calls this, with isChecked false, and that call is ignored. Only
				// the button that becomes checked writes its value.
				if (isChecked) {
					fileType = "3GP";
					editor.putString("FILETYPE_AUDIO", fileType);
					editor.commit();
					
					audiofilesFormatTypeStatusTextViewID.setText("");
					audiofilesFormatTypeStatusTextViewID.setText("Note: '3GP(3GPP)' is supported in All Mobile Devices.");
					
					Toast.makeText(AudioFilesFormatActivity.this, "'" + fileType + "' Selected", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		audiofilesformatradioMP3ID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					fileType = "MP3";
					editor.putString("FILETYPE_AUDIO", fileType);
					editor.commit();
					
					audiofilesFormatTypeStatusTextViewID.setText("");
					audiofilesFormatTypeStatusTextViewID.setText("Note: 'MP3' may not be supported in All Mobile Devices.");
					
					Toast.makeText(AudioFilesFormatActivity.this, "'" + fileType + "' Selected", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		audiofilesformatradioWAVID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					fileType = "WAV";
					editor.putString("FILETYPE_AUDIO", fileType);
					editor.commit();
										
					audiofilesFormatTypeStatusTextViewID.setText("");
					audiofilesFormatTypeStatusTextViewID.setText("Note: 'WAV(WAVE)' may not be supported in All Mobile Devices.");
					
					Toast.makeText(AudioFilesFormatActivity.this, "'" + fileType + "' Selected", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		//Finishing current activity ONLY.
		audiofilesformattopbarExitImageID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, which here only calls finish, so the exit image and
				// the back key behave the same.
				onBackPressed();
			}
		});
		
	}
	
	//Method for Initialising All Views id
	private void initAllViewsID(){
		audiofilesformatradio3GPID = (RadioButton) this.findViewById(R.id.audiofilesformatradio3GPID);
		audiofilesformatradioMP3ID = (RadioButton) this.findViewById(R.id.audiofilesformatradioMP3ID);
		audiofilesformatradioWAVID = (RadioButton) this.findViewById(R.id.audiofilesformatradioWAVID);
		
		//TextView
		audiofilesFormatTypeStatusTextViewID = (TextView) this.findViewById(R.id.audiofilesFormatTypeStatusTextViewID);
		
		//ImageView
		audiofilesformattopbarExitImageID = (ImageView) this.findViewById(R.id.audiofilesformattopbarExitImageID);
		
		//prefs & editor Initialising
		prefs = this.getSharedPreferences(Constants.PREF_NAME, Activity.MODE_PRIVATE);
		editor = prefs.edit();
		
	}
	
	//Method for setting the file type RadioButton and note, as per current preferences.
	private void setFileTypeAndQualityFromPreferences(){
		// Falls back to 3GP when nothing has been saved yet, so a first visit shows 3GP checked.
		String selectedFileType = prefs.getString("FILETYPE_AUDIO", "3GP");

		// Matching ignores case, so a stored "mp3" still checks the MP3 button. A value that
		// matches none of the three leaves the buttons as the layout set them and the note
		// unchanged.
		if (selectedFileType.equalsIgnoreCase("3GP")) {
			audiofilesformatradio3GPID.setChecked(true);

			audiofilesFormatTypeStatusTextViewID.setText("");
			audiofilesFormatTypeStatusTextViewID
					.setText("Note: '3GP(3GPP)' is supported in All Mobile Devices.");
		}
		
		if (selectedFileType.equalsIgnoreCase("MP3")) {
			audiofilesformatradioMP3ID.setChecked(true);
			
			audiofilesFormatTypeStatusTextViewID.setText("");
			audiofilesFormatTypeStatusTextViewID.setText("Note: 'MP3' may not be supported in All Mobile Devices.");
		}
		
		if (selectedFileType.equalsIgnoreCase("WAV")) {
			audiofilesformatradioWAVID.setChecked(true);
			
			audiofilesFormatTypeStatusTextViewID.setText("");
			audiofilesFormatTypeStatusTextViewID.setText("Note: 'WAV(WAVE)' may not be supported in All Mobile Devices.");
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Ends only this activity; no result is set for the caller.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	

}
