/*
 * Lists the recordings in the Recorded_Audios folder on external storage and passes them to other
 * screens. onCreate scans the folder once, keeps names ending in .wav, .ogg, .3gp or .mp3, and
 * feeds that list to CustomAdapterForAudioList. A tap rebuilds the full path and opens AudioPlayer
 * with it as the FILEPATH extra. A long press stores the path in longClickFilePath, and the
 * Delete, Share and Cancel buttons of showCustomDialog act on that path. fileNames is the shared
 * state: list positions index straight into it.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class AudioList extends Activity {

	MediaPlayer mMediaPlayer = null;

	public AlertDialog.Builder ald;
	/**
	 * Paths are rebuilt from the folder and the list name on each tap or long press.
	 * longClickFilePath is read later by the dialog buttons, so it must be set before
	 * showCustomDialog runs.
	 */
	String clickedFileName, longClickedFileName, filePath, longClickFilePath;

	ListView favoritelistID;
	ArrayList<String> fileNames;
	ArrayAdapter<String> adapter;

	Intent shareIntent;
	Intent returnIntent ;

	int clickPosition;
	int longClickPosition;

	Bundle savedState;
	
	public TextView marqueeTextViewID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.audiolist);
		
		marqueeTextViewID = (TextView) this.findViewById(R.id.marqueeTextViewID);
    	marqueeTextViewID.setText("   This is a Full Version(Pro) which is completely Ad free. It also supports 'Flash' so that you could record a video even in dark place(Without Light). Send Me Your Feedbacks/Queries To: feedback@recorder.example            ");
    	marqueeTextViewID.setSelected(true);

		ald = new AlertDialog.Builder(AudioList.this);
		ald.setTitle("Audio & Video Recorder - Pro");
		// The back key and outside taps cannot dismiss the dialog; the user must press one of its
		// buttons.
		ald.setCancelable(false);

		mMediaPlayer = new MediaPlayer();
		fileNames = new ArrayList<String>();

		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/Recorded_Audios");
		File[] files = dir.listFiles();

		// listFiles() returns null when the folder does not exist yet
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// endsWith compares the whole path case-sensitively. A name like take.MP3, or a
				// file with no extension, is left out of the list.
				if (files[i].toString().endsWith(".wav")
						|| files[i].toString().endsWith(".ogg")
						|| files[i].toString().endsWith(".3gp")
						|| files[i].toString().endsWith(".mp3"))

					fileNames.add(files[i].getName());
			}
		}

		favoritelistID = (ListView) this.findViewById(R.id.favoritelistID);

		// The adapter reads fileNames by position, so the list is filled before the adapter is
		// attached. If fileNames were reordered later, taps would open the wrong file.
		CustomAdapterForAudioList  adapter = new CustomAdapterForAudioList(this);
		favoritelistID.setAdapter(adapter);

		// The count comes from the adapter, so an empty folder and a missing one both give 0 and
		// show the toast.
		if (favoritelistID.getCount() == 0) {
			Toast.makeText(AudioList.this, "Your Saved Audio list is empty!", Toast.LENGTH_SHORT).show();
		}

		favoritelistID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Indexes fileNames in the order the adapter draws it, so the third row maps to
				// the third name kept by the scan.
				clickPosition = favoritelistID.getPositionForView(view);
				clickedFileName = fileNames.get(clickPosition);

				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/Recorded_Audios");
				filePath = dir.getAbsolutePath() + "/";
				filePath = filePath + clickedFileName;

				Intent voicePlayerLauncherIntent = new Intent(AudioList.this, AudioPlayer.class);
				voicePlayerLauncherIntent.putExtra("FILEPATH", filePath);
				startActivity(voicePlayerLauncherIntent);

			}
		});

		favoritelistID.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				longClickPosition = favoritelistID.getPositionForView(view);
				longClickedFileName = fileNames.get(longClickPosition);

				File dir = new File(Environment.getExternalStorageDirectory()
						+ "/Recorded_Audios");
				longClickFilePath = dir.getAbsolutePath() + "/";
				longClickFilePath = longClickFilePath + longClickedFileName;

				File checkFileStatus = new File(longClickFilePath);
				// The dialog opens only if the file is still on disk. True is returned either way,
				// which consumes the long press so no ordinary click follows.
				if (checkFileStatus.exists()) {
					showCustomDialog();
				}

				return true;
			}
		});

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				if (player.isPlaying()) {

				} else {

				}
			}
		});

	}
	
	//Custom Dialog For showing Options, if the user wants to Delete/Share/Cancel.
	public void showCustomDialog(){
		
		// The same builder serves every long press. Each setter replaces the previous message and
		// buttons, and show builds a fresh dialog from them.
		ald.setMessage("Choose Any Option?");
		
		ald.setPositiveButton("Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						File file = new File(longClickFilePath);
						
						// The toast appears only when the delete succeeds, but the screen restarts
						// in both cases.
						if (file.exists() && file.delete()) {
							Toast.makeText(AudioList.this, "Selected Audio is deleted successfully!", Toast.LENGTH_SHORT).show();
						}
						
						// Finishing and restarting this activity runs onCreate again, which
						// rescans the folder. After deleting one of three recordings, the new
						// screen lists two.
						Intent activityIntent = new Intent(AudioList.this, AudioList.class);
						AudioList.this.finish();
						startActivity(activityIntent);
						
					}
				});

		ald.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		ald.setNeutralButton("Share",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						File file = new File(longClickFilePath);

						if (file.exists()) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("audio/*");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, "An Audio File From 'Audio and Video Recorder Pro' Android App.");
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + longClickFilePath));
							shareIntent.putExtra(Intent.EXTRA_TEXT, "PFA For The High Quality Audio Recorded & Shared From 'Audio and Video Recorder Pro' Android App.\n\nApp Download Link:\nhttps://play.google.com/store/apps/details?id=com.sg.bribevia.audioandvideorecorder.pro");

							startActivity(Intent.createChooser(shareIntent, "Share Audio Via"));
						}
					}
				});
		
		ald.show();
	}
	
	//Stops the player if it is still playing the source.
	private void stopPlayer() {
		// Clears filePath only when something was actually playing; otherwise filePath keeps its
		// last value.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			filePath = "";
		}
	}

	@Override
	public void onBackPressed() {
		stopPlayer();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is released after super.onDestroy and must not be touched after this line.
		mMediaPlayer.release();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public Handler playHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			mMediaPlayer = new MediaPlayer();

			// Only messages whose what is 0 start playback. filePath is cleared afterwards even if
			// setup failed, because the catch ignores every exception.
			if (msg.what == 0) {
				try {
					mMediaPlayer.setDataSource(filePath);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} catch (Exception e) {
				}
				filePath = "";
			}
		}

	};

	public class CustomAdapter extends BaseAdapter {
		public Context cntx;
		/**
		 * Remembers the last row drawn so getView can choose the animation direction.
		 */
		private int lastPosition = -1;

		public CustomAdapter(Context c) {
			cntx = c;
		}
		@Override
		public int getCount() {
			if (fileNames != null) {
				if (fileNames.size() != 0)
					return fileNames.size();
				else
					return 0;
			} else
				return 0;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();

			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) cntx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.customlayoutforaudiovideo, null);
			}

			viewHolder.Pic = (ImageView) convertView
					.findViewById(R.id.customimageviewID);
			viewHolder.Title = (TextView) convertView
					.findViewById(R.id.customtextID);
			convertView.setTag(viewHolder);

			viewHolder.Pic.setImageResource(R.drawable.audio_files);
			viewHolder.Title.setText(fileNames.get(position));
			
			// Rows further down than the last one drawn slide up from the bottom; the others slide
			// down from the top. The first draw of row 0 (after -1) uses up_from_bottom, and
			// scrolling from row 7 back to row 3 uses down_from_top.
			Animation animation = AnimationUtils.loadAnimation(cntx, 
	                (position > lastPosition) ? R.anim.up_from_bottom 
	                    : R.anim.down_from_top);
	        convertView.startAnimation(animation);
	        lastPosition = position;
			

			return convertView;
		}

		class ViewHolder {
			ImageView Pic;
			TextView Title;
		}
	}
	
	public class CustomAdapterForAudioList extends BaseAdapter {
		public Context cntx;


		public CustomAdapterForAudioList(Context c) {
			cntx = c;
		}
		@Override
		public int getCount() {
			if (fileNames != null) {
				if (fileNames.size() != 0)
					return fileNames.size();
				else
					return 0;
			} else
				return 0;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the file name; names are looked up in fileNames.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Since getItemViewType returns the position, every row has its own view type, and
		 * ListView only reuses a view for the same position. With five files the types run 0 to 4.
		 * With no files it returns 2, so the count never falls below one, which ListView requires.
		 */
		@Override
		public int getViewTypeCount() {
			int viewTypeCount = 0;

			if (getCount() == 0) {
				viewTypeCount = 2;
			} else {
				viewTypeCount = getCount();
			}

			return viewTypeCount;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) cntx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.customlayoutformoreapps, null);
			}

			ImageView icon = (ImageView) convertView
					.findViewById(R.id.customSettingsPageimageID);

			TextView text = (TextView) convertView
					.findViewById(R.id.customSettingsPagetextID);

			icon.setImageResource(R.drawable.audio_files);
			text.setText(fileNames.get(position));

			return convertView;
		}

	}

}
