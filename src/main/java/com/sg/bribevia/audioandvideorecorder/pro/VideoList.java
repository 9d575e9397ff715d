/*
 * Lists the recordings found directly in the Recorded_Videos folder of external storage as an
 * animated list and acts on them. onCreate reads the folder once into fileNames, whose order is
 * the row order. A tap builds the full path and starts VideoPlayer with it in the "FILEPATH"
 * extra. A long press stores the path in longClickFilePath and opens a dialog. The dialog's Delete
 * and Share buttons read that shared path, so they act on the row that was last long-pressed;
 * Delete restarts the activity to reload the list.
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

public class VideoList extends Activity {
	/**
	 * One builder, made in onCreate with cancelling turned off, so its dialogs close only through
	 * a button. showCustomDialog sets the message and all three buttons again each time before
	 * showing a new dialog.
	 */
	public AlertDialog.Builder ald;
	public TextView marqueeTextViewID;

	ArrayList<String> fileNames;
	ArrayAdapter<String> adapter;

	/**
	 * Full paths built from the folder path plus a file name. longClickFilePath is written by the
	 * long-press handler and read later by the dialog buttons.
	 */
	String filePath, longClickFilePath;
	int clickPosition, longClickPosition;
	String clickedFileName, longClickedFileName;

	Intent intent;
	ListView favoritelistID1;
	MediaPlayer mMediaPlayer = null;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);

		marqueeTextViewID = (TextView) findViewById(R.id.marqueeTextViewID);
		marqueeTextViewID.setText("   This is a Full Version(Pro) which is completely Ad free. It also supports 'Flash' so that you could record a video even in dark place(Without Light). Send Me Your Feedbacks/Queries To: developer@mail.example            ");
		marqueeTextViewID.setSelected(true);
		
		ald = new AlertDialog.Builder(this);
		ald.setTitle("Audio & Video Recorder - Pro");
		ald.setCancelable(false);

		mMediaPlayer = new MediaPlayer();

		fileNames = new ArrayList<String>();

		File f = new File(Environment.getExternalStorageDirectory()
				+ "/Recorded_Videos");
		// listFiles returns null when the folder does not exist or cannot be read. The check below
		// then leaves fileNames empty, and the list shows no rows.
		File[] files = f.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// The suffix match is case-sensitive, so "clip.MP4" is not listed. .wav and .ogg
				// files pass as well. Only names go into fileNames, and the folder path is joined back
				// on click.
				if (files[i].toString().endsWith(".wav")
						|| files[i].toString().endsWith(".ogg")
						|| files[i].toString().endsWith(".3gp")
						|| files[i].toString().endsWith(".mp4"))
					fileNames.add(files[i].getName());
			}
		}

		favoritelistID1 = (ListView) findViewById(R.id.favoritelistID1);

		favoritelistID1.setAdapter(new CustomAdapter(this));
		// Counted after setAdapter, so an empty or missing folder, or one with no matching files,
		// shows the empty-list toast once at start.
		if (favoritelistID1.getCount() == 0)
			Toast.makeText(this, "Your Saved Video list is empty!",
					Toast.LENGTH_SHORT).show();

		favoritelistID1
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Row positions map one-to-one onto fileNames indices, since the adapter draws
						// fileNames in order.
						clickPosition = favoritelistID1.getPositionForView(view);
						clickedFileName = fileNames.get(clickPosition);

						File f = new File(Environment
								.getExternalStorageDirectory()
								+ "/Recorded_Videos");
						filePath = f.getAbsolutePath() + "/";
						filePath = filePath + clickedFileName;

						intent = new Intent(VideoList.this, VideoPlayer.class);
						intent.putExtra("FILEPATH", filePath);
						startActivity(intent);
					}
				});

		favoritelistID1
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						longClickPosition = favoritelistID1.getPositionForView(view);
						longClickedFileName = fileNames.get(longClickPosition);

						File f = new File(Environment
								.getExternalStorageDirectory()
								+ "/Recorded_Videos");
						longClickFilePath = f.getAbsolutePath() + "/";
						longClickFilePath = longClickFilePath + longClickedFileName;

						File file = new File(longClickFilePath);

						// The dialog opens only if the file is still on disk. Either way,
						// returning true consumes the long press, so no tap event follows it.
						if (file.exists()) {

							showCustomDialog();

						}
						return true;
					}
				});

	}

	public void showCustomDialog() {
		ald.setMessage("Choose Any Option?");

		ald.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				File file = new File(longClickFilePath);

				// The toast appears only when the file existed and was removed. A failed delete
				// shows nothing, and the activity restarts in both cases.
				if (file.exists() && file.delete()) {

					Toast.makeText(VideoList.this,
							"Selected Video is deleted successfully!",
							Toast.LENGTH_SHORT).show();
				}

				// fileNames is filled only in onCreate, so the activity is restarted to rebuild the
				// list from disk after a delete.
				Intent activityIntent = new Intent(VideoList.this, VideoList.class);
				finish();
				startActivity(activityIntent);
			}
		});

		ald.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		ald.setNeutralButton("Share", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Checks again that the file exists, since it can be removed between the long
				// press and this tap. If it is gone, the button does nothing.
				File file = new File(longClickFilePath);

				if (file.exists()) {

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("video/*");
					shareIntent.putExtra(
							Intent.EXTRA_SUBJECT,
							"A Video File From 'Audio and Video Recorder Pro' Android App.");
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
							+ longClickFilePath));
					shareIntent.putExtra(
							Intent.EXTRA_TEXT,
							"PFA For The HD Video Recorded & Shared From 'Audio and Video Recorder Pro' Android App.\n"+"\nApp Download Link:\nhttps://play.google.com/store/apps/details?id=com.sg.bribevia.audioandvideorecorder.pro");
					startActivity(Intent.createChooser(shareIntent,
							"Share Video Via"));

				}

			}
		});

		ald.show();
	}

	/**
	 * Draws one row per fileNames entry, reading the outer activity's list directly instead of
	 * holding data of its own.
	 */
	public class CustomAdapter extends BaseAdapter {
		public Context cntx;
		/**
		 * Index of the last row drawn. It starts at -1 so that the first row drawn counts as
		 * moving down the list.
		 */
		private int lastPosition = -1;

		public CustomAdapter(Context context) {

			cntx = context;
		}

		/**
		 * Returns 0 while fileNames is null, so the list draws no rows.
		 */
		public int getCount() {
			if (fileNames != null) {

				if (fileNames.size() != 0) {
					return fileNames.size();
				}
				return 0;
			} else
				return 0;
		}

		/**
		 * Returns the position itself, boxed as an Integer, not the file name. The click handlers
		 * here read fileNames directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			View vw = convertView;

			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) cntx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vw = inf.inflate(R.layout.customlayoutforaudiovideo1, null);
			}

			holder.Pic = (ImageView) vw.findViewById(R.id.customimageviewID1);
			holder.Title = (TextView) vw.findViewById(R.id.customtextID1);

			vw.setTag(holder);

			holder.Pic.setImageResource(R.drawable.video_files);
			holder.Title.setText(fileNames.get(position));

			// A row with a higher index than the previous one slides up from the bottom; otherwise
			// it slides down from the top. For example, drawing row 4 then row 5 gives
			// up_from_bottom, and going back to row 3 then gives down_from_top.
			Animation animation = AnimationUtils.loadAnimation(cntx,
					(position > lastPosition) ? R.anim.up_from_bottom
							: R.anim.down_from_top);
			vw.startAnimation(animation);
			lastPosition = position;

			return vw;

		}

		class ViewHolder {
			ImageView Pic;
			TextView Title;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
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

}
