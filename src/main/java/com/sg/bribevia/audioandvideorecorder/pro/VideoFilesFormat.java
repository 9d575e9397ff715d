/*
 * Lets the user choose a video file format (3GP or MP4) and one of six quality levels. Each choice
 * is saved as a string under "FILETYPE" or "QUALITYTYPE" in the shared preferences named by
 * Constants.PREF_NAME. onCreate first binds the views and opens the preferences, then checks the
 * buttons that match the saved values, and only after that attaches the listeners. Each listener,
 * when its button becomes checked, updates its field, commits the value at once and shows a note
 * and a toast, so there is no separate save step. Leaving through the top-bar image or Back just
 * finishes the activity.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class VideoFilesFormat extends Activity {

	private RadioButton videofilesformatradio3GPID, videofilesformatradioMP4ID;
	private TextView videofilesFormatTypeStatusTextViewID;
	private ImageView videofilesformattopbarExitImageID;
	/**
	 * Six quality buttons. Their listeners and setFileTypeAndQualityFromPreferences map them
	 * one-to-one to the stored strings DEFAULTHIGH, HIGH1X, HIGH2X, HIGH3X, DEFAULTLOW and LOWCIF.
	 */
	private RadioButton videofilesQualityradioDefaultHighID,videofilesQualityradio1XHighID,videofilesQualityradio2XHighID,videofilesQualityradio3XHighID,videofilesQualityradioDefaultLowID, videofilesQualityradioLowCIFID;
	private TextView videofilesQualityTypeStatusTextViewID;
	private TextView marqueeTextViewID;
	
	
	/**
	 * Opened in initAllViewsID. Every preference read and write in this class goes through this
	 * pair, so both stay null until that method has run.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Last chosen format. It starts at the same "3GP" default that the preference read uses, but
	 * only the format listeners assign it; it is never loaded from the stored value. It is read
	 * only to build the stored value and the toast text.
	 */
	private String fileType="3GP";
	/**
	 * Last chosen quality. Like fileType, it starts at the preference default and is set only by
	 * the quality listeners just before being committed.
	 */
	private String qualityType="DEFAULTHIGH";
	
	
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.videofilesformat);
	      
	      // Order matters here: the restore step reads prefs and calls setChecked on the buttons,
	      // so without this call first it would fail with a NullPointerException.
	      initAllViewsID();
	      // Runs before any listener is attached, so checking the saved buttons here neither
	      // re-commits the values nor shows a toast.
	      setFileTypeAndQualityFromPreferences();
	      
	      marqueeTextViewID.setText("   This is a Full Version(Pro) which is completely Ad free. It also supports 'Flash' so that you could record a video even in dark place(Without Light). Send Me Your Feedbacks/Queries To: developer@mail.example            ");
	      // A marquee-style TextView scrolls its text only while it is selected, so this call
	      // starts the scroll.
	      marqueeTextViewID.setSelected(true);
	      
	    
	      
	      videofilesformatradio3GPID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  // Unchecking events are ignored, so only a button that becomes checked writes a
                  // value.
                  if(isChecked){
                	  fileType="3GP";
                	  editor.putString("FILETYPE", fileType);
                      // commit writes synchronously on this thread, so the value is saved before
                      // the listener goes on to update the note and show the toast.
                      editor.commit();
                	  videofilesFormatTypeStatusTextViewID.setText("");
                	  videofilesFormatTypeStatusTextViewID.setText("Note: '3GP(3GPP)' is supported in All Mobile Devices.");
                	  Toast.makeText(VideoFilesFormat.this, "'"+fileType+"' Selected", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	      
	      videofilesformatradioMP4ID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  fileType="MP4";
                	  editor.putString("FILETYPE", fileType);
                      editor.commit();
                	  videofilesFormatTypeStatusTextViewID.setText("");
                	  videofilesFormatTypeStatusTextViewID.setText("Note: 'MP4' may not be supported in All Mobile Devices.");
                	  Toast.makeText(VideoFilesFormat.this, "'"+fileType+"' Selected", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	      
	      
	      // The quality listeners follow the same pattern as the format ones, each storing its own
	      // fixed string under QUALITYTYPE. Only the note and toast text differ between the high
	      // and low groups.
	      videofilesQualityradioDefaultHighID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  qualityType="DEFAULTHIGH";
                      editor.putString("QUALITYTYPE", qualityType);
                      editor.commit();
                      videofilesQualityTypeStatusTextViewID.setText("");
                      videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.");
                      Toast.makeText(VideoFilesFormat.this, "Video Quality: 'High'", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	      
	      
	      videofilesQualityradio1XHighID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  qualityType="HIGH1X";
                      editor.putString("QUALITYTYPE", qualityType);
                      editor.commit();
                      videofilesQualityTypeStatusTextViewID.setText("");
                      // The high levels other than the default add a second paragraph saying the
                      // level may not be supported on every device. The restore method uses the
                      // same text, so the note looks the same after reopening the screen.
                      videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
                      Toast.makeText(VideoFilesFormat.this, "Video Quality: 'High'", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	      
	      
	      videofilesQualityradio2XHighID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  qualityType="HIGH2X";
                      editor.putString("QUALITYTYPE", qualityType);
                      editor.commit();
                      videofilesQualityTypeStatusTextViewID.setText("");
                      videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
                      Toast.makeText(VideoFilesFormat.this, "Video Quality: 'High'", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	       
	      
	      videofilesQualityradio3XHighID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  qualityType="HIGH3X";
                      editor.putString("QUALITYTYPE", qualityType);
                      editor.commit();
                      videofilesQualityTypeStatusTextViewID.setText("");
                      videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
                      Toast.makeText(VideoFilesFormat.this, "Video Quality: 'High'", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	       
	      
	      videofilesQualityradioDefaultLowID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  qualityType="DEFAULTLOW";
                      editor.putString("QUALITYTYPE", qualityType);
                      editor.commit();
                      videofilesQualityTypeStatusTextViewID.setText("");
                      videofilesQualityTypeStatusTextViewID.setText("Note: 'Low Quality Video' - File size will be small.");
                      Toast.makeText(VideoFilesFormat.this, "Video Quality: 'Low'", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	      
	      
	      videofilesQualityradioLowCIFID.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {

                  if(isChecked){
                	  qualityType="LOWCIF";
                      editor.putString("QUALITYTYPE", qualityType);
                      editor.commit();
                      videofilesQualityTypeStatusTextViewID.setText("");
                      videofilesQualityTypeStatusTextViewID.setText("Note: 'Low Quality Video' - File size will be small."+"\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
                      Toast.makeText(VideoFilesFormat.this, "Video Quality: 'Low'", Toast.LENGTH_SHORT).show();
                  }
              }
          });
	   
	      // The top-bar image does exactly what the Back key does. Every choice is already
	      // committed, so closing needs no save.
	      videofilesformattopbarExitImageID.setOnClickListener(new View.OnClickListener() {
	         
	         @Override
	         public void onClick(View v) {
	            onBackPressed();
	         }
	      });
	   
	   }
	   
		/**
		 * Binds every view field and opens the private preferences file with its editor. It must
		 * run before setFileTypeAndQualityFromPreferences and before onCreate attaches the
		 * listeners.
		 */
		private void initAllViewsID() {
			
			videofilesformatradio3GPID = (RadioButton) findViewById(R.id.videofilesformatradio3GPID);
			videofilesformatradioMP4ID = (RadioButton) findViewById(R.id.videofilesformatradioMP4ID);
			videofilesFormatTypeStatusTextViewID = (TextView) findViewById(R.id.videofilesFormatTypeStatusTextViewID);
			videofilesformattopbarExitImageID = (ImageView) findViewById(R.id.videofilesformattopbarExitImageID);
			videofilesQualityradioDefaultHighID = (RadioButton) findViewById(R.id.videofilesQualityradioDefaultHighID);
			videofilesQualityradio1XHighID = (RadioButton) findViewById(R.id.videofilesQualityradio1XHighID);
			videofilesQualityradio2XHighID = (RadioButton) findViewById(R.id.videofilesQualityradio2XHighID);
			videofilesQualityradio3XHighID = (RadioButton) findViewById(R.id.videofilesQualityradio3XHighID);
			videofilesQualityradioDefaultLowID = (RadioButton) findViewById(R.id.videofilesQualityradioDefaultLowID);
			videofilesQualityradioLowCIFID = (RadioButton) findViewById(R.id.videofilesQualityradioLowCIFID);
			videofilesQualityTypeStatusTextViewID = (TextView) findViewById(R.id.videofilesQualityTypeStatusTextViewID);
			marqueeTextViewID = (TextView) findViewById(R.id.marqueeTextViewID);
			
			prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
			// One Editor is created here and reused for every later put and commit.
			editor = prefs.edit();
			
		
		}
		
		/**
		 * Reads both saved strings, falling back to "3GP" and "DEFAULTHIGH" when a key is absent,
		 * then checks the matching buttons and sets the matching notes.
		 */
		private void setFileTypeAndQualityFromPreferences() {
			String selectedFileType = prefs.getString("FILETYPE", "3GP");
			String selectedQualityType = prefs.getString("QUALITYTYPE", "DEFAULTHIGH");
			
			// Matches ignore case, so a stored "mp4" still selects MP4. The checks are separate
			// ifs, but the stored string can equal at most one constant. If it equals none, no
			// format button is checked here and the note keeps its layout text.
			if(selectedFileType.equalsIgnoreCase("3GP")){
				videofilesformatradio3GPID.setChecked(true);
				videofilesFormatTypeStatusTextViewID.setText("");
				videofilesFormatTypeStatusTextViewID.setText("Note: '3GP(3GPP)' is supported in All Mobile Devices.");
			}
			if(selectedFileType.equalsIgnoreCase("MP4")){
				videofilesformatradioMP4ID.setChecked(true);
				videofilesFormatTypeStatusTextViewID.setText("");
				videofilesFormatTypeStatusTextViewID.setText("Note: 'MP4' may not be supported in All Mobile Devices.");
			}
			
			// A stored quality that matches none of the six strings leaves the quality buttons and
			// the note as the layout defines them.
			if(selectedQualityType.equalsIgnoreCase("DEFAULTHIGH")){
				videofilesQualityradioDefaultHighID.setChecked(true);
				videofilesQualityTypeStatusTextViewID.setText("");
				videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.");
			}
			
			if(selectedQualityType.equalsIgnoreCase("HIGH1X")){
				videofilesQualityradio1XHighID.setChecked(true);
				videofilesQualityTypeStatusTextViewID.setText("");
				videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
			}
			
			if(selectedQualityType.equalsIgnoreCase("HIGH2X")){
				videofilesQualityradio2XHighID.setChecked(true);
				videofilesQualityTypeStatusTextViewID.setText("");
				videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
			}
			
			if(selectedQualityType.equalsIgnoreCase("HIGH3X")){
				videofilesQualityradio3XHighID.setChecked(true);
				videofilesQualityTypeStatusTextViewID.setText("");
				videofilesQualityTypeStatusTextViewID.setText("Note: 'High Quality Video' - File size will be large.\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
			}
			
			if(selectedQualityType.equalsIgnoreCase("DEFAULTLOW")){
				videofilesQualityradioDefaultLowID.setChecked(true);
				videofilesQualityTypeStatusTextViewID.setText("");
				videofilesQualityTypeStatusTextViewID.setText("Note: 'Low Quality Video' - File size will be small.");
			}
			
			if(selectedQualityType.equalsIgnoreCase("LOWCIF")){
				videofilesQualityradioLowCIFID.setChecked(true);
				videofilesQualityTypeStatusTextViewID.setText("");
				videofilesQualityTypeStatusTextViewID.setText("Note: 'Low Quality Video' - File size will be small."+"\n"+"\n"+"Note: This Video Quality may not be supported in All Mobile Devices.");
			}
			
			
		}
		
		/**
		 * Finishes without extra work, because the listeners already committed the chosen values.
		 */
		@Override
		   public void onBackPressed() {
		      finish();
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

		
}
