package com.sg.bribevia.audioandvideorecorder.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoRecorder extends Activity implements SurfaceHolder.Callback {
	/**
	 * The value only has to match the case in onRequestPermissionsResult.
	 */
	private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1991;

	public TextView videorecorderStatusTextID;
	public TextView videorecorderStatus1TextID;


	// BUTTONS
	private ImageView buttonstartID;
	private ImageView buttonstopID;
	public ZoomControls zoomControlsID;
	public AlertDialog.Builder ald, ald1;
	public PowerManager.WakeLock mWakeLock;

	// VIDEO of CAMERA
	public MediaRecorder mrec = new MediaRecorder();
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private Camera mCamera = null;
	public Camera.Parameters params;
	public boolean recordingStatus = false;
	public String videoFinalPath = null;
	File video;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private String fileType = "3GP";
	private String qualityType = "DEFAULTHIGH";
	private String qualityTAG = "HIGH_";

	private RadioGroup videorecordertopbarRadioGroupID;
	private RadioButton videorecordertopbarRadioButtonBackID;
	private RadioButton videorecordertopbarRadioButtonFrontID;
	public ImageView videorecordertopbarExitImageID;
	private boolean isFlashOn;
	private boolean hasFlash;
	public ImageView btnSwitch;
	MediaPlayer mp;
	private boolean front_camera_used = false;
	private boolean recordingOnGoing;
	private boolean awaitingPermissions = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.videorecorder);

		// This runs only above API 21, that is, from API 22 up. onCreate doesn't wait for the
		// answer, so on first launch the camera may open as null; a grant opens it then.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			System.out.println("Inside Login Page "+"checkAllPermissions() is called Above Lallipop: ");
			try {
				checkAllPermissions();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		zoomControlsID = (ZoomControls) findViewById(R.id.zoomControlsID);
		zoomControlsID.setVisibility(View.GONE);

		// Preferences are read once here, so a changed setting takes effect only on the next
		// onCreate.
		prefs = getSharedPreferences(Constants.PREF_NAME,
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		setFileTypeAndQuality();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); //if want to keep screen ON (and not dim).
		// FULL_WAKE_LOCK keeps the screen at full brightness while this activity runs; onDestroy
		// releases it.
		this.mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "AudioVideoRecorderPro-DoNotDimScreen");
		this.mWakeLock.acquire();

		ald = new AlertDialog.Builder(this);
		ald.setTitle("Audio & Video Recorder - Pro");
		ald.setCancelable(false);

		ald1 = new AlertDialog.Builder(this);
		ald1.setTitle("Audio & Video Recorder - Pro");
		ald1.setCancelable(true);

		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.drawable.instruction);
		ald1.setView(view);
		ald1.setNegativeButton("OK", null);
		ald1.show();

		createVideoDirectory();

		Log.i("Video Recorder", "onCreate()");

		buttonstartID = (ImageView) findViewById(R.id.buttonstartID);
		buttonstopID = (ImageView) findViewById(R.id.buttonstopID);

		buttonstopID.setEnabled(false);

		btnSwitch = (ImageView) findViewById(R.id.btnSwitch);

		hasFlash = getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

		toggleButtonImage();

		btnSwitch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (hasFlash) {
					if (isFlashOn) {
						turnOffFlash();
					} else {
						turnOnFlash();
					}
				}

				/*** Error message will display if Flash Light is not available. ***/
				if (!hasFlash) {
					ald.setMessage("Error! No Flash Light Found. Sorry, your device doesn't support flash light feature! Please try with other device which has Flash light feature. \n\n\t\t\t\t\t\t\t\t\t\t\t\tThank you!");
					ald.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface, int i) {

						}

					}).show();
				}

			}
		});

		//show  Popup windows for low OS version.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			showZoomDialog();
		}

		videorecorderStatusTextID = (TextView) findViewById(R.id.videorecorderStatusTextID);
		videorecorderStatus1TextID = (TextView) findViewById(R.id.videorecorderStatus1TextID);

		videorecordertopbarExitImageID = (ImageView) findViewById(R.id.videorecordertopbarExitImageID);

		videorecordertopbarRadioGroupID = (RadioGroup) findViewById(R.id.videorecordertopbarRadioGroupID);
		videorecordertopbarRadioButtonBackID = (RadioButton) findViewById(R.id.videorecordertopbarRadioButtonBackID);
		videorecordertopbarRadioButtonFrontID = (RadioButton) findViewById(R.id.videorecordertopbarRadioButtonFrontID);

		checkOSVersionAndSetSlefie();

		videorecordertopbarRadioGroupID
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.videorecordertopbarRadioButtonBackID) {
							//--------RELEASE the CURRENT camera and get the BackCamera
							releaseCamera();
							mCamera = getCameraInstance();
							front_camera_used = false;
						}
						if (checkedId == R.id.videorecordertopbarRadioButtonFrontID) {

							if (hasSelfieCamera()) {
								//--------RELEASE the CURRENT back camera and get the FRONT camera
								releaseCamera();
								mCamera = getSelfieCamera();
								front_camera_used = true;
							} else {
								//Show some message
								Toast.makeText(VideoRecorder.this, "No Front Camera Found! So Trying With Back Camera", Toast.LENGTH_LONG).show();

								//and set back camera
								videorecordertopbarRadioButtonBackID.setChecked(true);

								//--------RELEASE the CURRENT camera and get the BACK camera
								releaseCamera();
								mCamera = getCameraInstance();
								front_camera_used = false;
							}
						}
					}
				});

		mCamera = getCameraInstance();

		if (mCamera == null) {
			Toast.makeText(VideoRecorder.this, "Failed to get the Camera", Toast.LENGTH_LONG).show();
		}

		surfaceView = (SurfaceView) findViewById(R.id.surface_camera);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		buttonstartID.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					startRecording();

					videorecorderStatusTextID.setVisibility(View.VISIBLE);
					videorecorderStatus1TextID.setVisibility(View.GONE);
					buttonstopID.setEnabled(true);
					buttonstartID.setEnabled(false);

					videorecordertopbarRadioButtonBackID.setEnabled(false);
					videorecordertopbarRadioButtonFrontID.setEnabled(false);

					recordingStatus = true;

					videorecordertopbarExitImageID.setEnabled(false);

					// Zoom controls are shown only for a back camera that supports zoom.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						if (front_camera_used) {
							zoomControlsID.setVisibility(View.GONE);
						} else if (params.isZoomSupported()) {
							zoomControlsID.setVisibility(View.VISIBLE);
						}
					}

				} catch (Exception e) {
					Log.i("Video Recorder", "Problem in Start: " + e.getMessage());

					if (mrec != null) {
						releaseMediaRecorder();
						releaseCamera();
					}
					zoomControlsID.setVisibility(View.GONE);

					Toast.makeText(VideoRecorder.this, "This Setting is not supported in your Mobile, Please try with other Settings.", Toast.LENGTH_LONG).show();

					// After a failed start both camera choices stay enabled, as start does, so the
					// other camera can be tried.
					videorecordertopbarRadioButtonBackID.setEnabled(true);
					videorecordertopbarRadioButtonFrontID.setEnabled(true);

				}
			}
		});

		buttonstopID.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// mrec is nulled after release, so a later releaseMediaRecorder call skips it
				// instead of touching a released recorder. stop fails when no frame has been
				// recorded yet; that file holds no video, so it is deleted and not reported.
				boolean saved = true;
				try {
					mrec.stop();
				} catch (RuntimeException e) {
					saved = false;
					new File(videoFinalPath).delete();
				}
				mrec.release();
				mrec = null;

				videorecorderStatusTextID.setVisibility(View.GONE);
				buttonstopID.setEnabled(false);
				buttonstartID.setEnabled(true);

				videorecordertopbarRadioButtonBackID.setEnabled(true);
				videorecordertopbarRadioButtonFrontID.setEnabled(true);

				recordingStatus = false;
				videorecordertopbarExitImageID.setEnabled(true);

				zoomControlsID.setVisibility(View.GONE);

				if (saved) {
				// refreshing Gallery a.k.a MediaScanner for perticular file by
				// File Path.
				MediaScannerConnection.scanFile(VideoRecorder.this, new String[]{videoFinalPath}, null, null);

				showCustomDialog();
				} else {
					Toast.makeText(VideoRecorder.this, "Recording Failed! Please record a little longer.", Toast.LENGTH_LONG).show();
				}

				videorecorderStatus1TextID.setVisibility(View.VISIBLE);

				recordingOnGoing = false;
			}
		});

		videorecordertopbarExitImageID.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exit is ignored during recording. With back disabled, this image is the only way
				// out of the screen.
				if (!recordingStatus) {
					VideoRecorder.this.finish();
				}
			}
		});
	}

	private void checkAllPermissions() {
		int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		int hasAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

		// The microphone is asked for with the camera, as recording uses the MIC audio source.
		if (hasCameraPermission != PackageManager.PERMISSION_GRANTED || hasAudioPermission != PackageManager.PERMISSION_GRANTED) {
			// When a rationale is due, it is shown and the request is made all the same.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				Toast.makeText(this, "The Camera and Microphone are needed to record a video", Toast.LENGTH_LONG).show();
			}
			ActivityCompat.requestPermissions(this,
					new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			awaitingPermissions = true;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
				// grantResults is empty when the request was interrupted, which is why its length
				// is checked before reading index 0. A granted camera is opened and set up; a
				// refused one closes the screen.
				awaitingPermissions = false;
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					System.out.println("CAMERA is GRANTED!");
					releaseCamera();
					mCamera = getCameraInstance();
					surfaceCreated(surfaceHolder);
				}  else {
					System.out.println("CAMERA is REJECTED!");
					finish();
				}
		}
	}

	private void setFileTypeAndQuality() {
		fileType = prefs.getString("FILETYPE", "3GP");
		qualityType = prefs.getString("QUALITYTYPE", "DEFAULTHIGH");
	}

	public void showCustomDialog() {
		ald.setMessage("Video has been recorded successfully!" + " Saved in 'sdcard/Recorded_Videos' folder.\n\n" + "\t\t\t\t\t\t\t\t\t\t"
				+ "Thank you!");
		ald.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {

				if (isFlashOn) {
					turnOffFlash();
				}

				finish();
			}

		}).show();

	}

	public void showZoomDialog() {
		ald.setMessage("\nSorry! 'Zoom' feature is not supported with" + " your mobile device since it is running with lower version " +
				"of Android OS. " +
				"\n\n" + "Minimum OS version required:  \t" + "Android 4.0 Ice Cream Sandwich (API level 14)" + "\n\n\t\t\t\t\t\t\t\t\t\t" +
				"Thank you!");
		ald.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialoginterface, int i) {

			}

		}).show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				try {

					startRecording();
				} catch (Exception e) {
					Log.i(null, "Problem in Start" + e.getMessage());
					mrec.release();
				}
				break;
			case 1:

				mrec.stop();
				mrec.release();
				mrec = null;
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void startRecording() throws IOException {

		// Only one client may hold a camera at a time, so the preview camera is released before
		// the one matching the radio choice is opened.
		releaseCamera();

		if (videorecordertopbarRadioButtonBackID.isChecked()) {

			mCamera = getCameraInstance();
		} else {

			if (hasSelfieCamera()) {
				mCamera = getSelfieCamera();
			} else {
				Toast.makeText(VideoRecorder.this, "No Front Camera Found! So Trying With Back Camera", Toast.LENGTH_LONG).show();

				//and set back camera
				videorecordertopbarRadioButtonBackID.setChecked(true);
				mCamera = getCameraInstance();
			}
		}

		// A null camera only shows a toast here. The next getParameters call then throws, and the
		// start button's catch releases the recorder and camera.
		if (mCamera == null) {
			Toast.makeText(VideoRecorder.this, "Failed to get the Camera", Toast.LENGTH_LONG).show();
		}

		params = mCamera.getParameters();
		if (mCamera != null) {
			// Torch mode is applied only here, at recording start. The flash switch itself only
			// flips isFlashOn and the icon.
			if (hasFlash) {
				if (isFlashOn) {
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(params);
				}
				if (!isFlashOn) {
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(params);
				}
			}
		}

		// The recorder made before, at first the field's own, is released before it is replaced.
		releaseMediaRecorder();
		mrec = new MediaRecorder();

		// MediaRecorder can only take over a camera that has been unlocked, so unlock must come
		// before setCamera. releaseMediaRecorder locks it again once the recorder is gone.
		mCamera.unlock();
		mrec.setCamera(mCamera);

		mrec.setPreviewDisplay(surfaceHolder.getSurface());
		mrec.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);

		// Only these six quality strings set a profile. With any other stored value, no profile is
		// set and qualityTAG keeps its last value.
		if (qualityType.equalsIgnoreCase("DEFAULTHIGH")) {
			// Each preset sets a profile first and only then a video size. setProfile also sets
			// the size, so a later setVideoSize overrides it; reversing the two would silently
			// undo the chosen resolution.
			mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
			qualityTAG = "HIGH_";
		}

		if (qualityType.equalsIgnoreCase("DEFAULTLOW")) {
			mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
			qualityTAG = "LOW_";
		}

		if (qualityType.equalsIgnoreCase("LOWCIF")) {
			mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
			mrec.setVideoSize(352, 288);
			qualityTAG = "LOW1_";
		}

		if (qualityType.equalsIgnoreCase("HIGH3X")) {
			mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
			mrec.setVideoSize(1920, 1080);
			qualityTAG = "HIGH-3X_";
		}

		if (qualityType.equalsIgnoreCase("HIGH1X")) {
			mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
			mrec.setVideoSize(720, 480);
			qualityTAG = "HIGH-1X_";
		}

		if (qualityType.equalsIgnoreCase("HIGH2X")) {
			mrec.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
			mrec.setVideoSize(1280, 720);
			qualityTAG = "HIGH-2X_";
		}

		mrec.setPreviewDisplay(surfaceHolder.getSurface());

		Date d = new Date();
		// The name is built as Video_<qualityTAG><dd-MM-yyyy>_<HH:mm:ss>.<ext>. "HH" is the
		// 24-hour clock.
		String dt = new SimpleDateFormat("dd-MM-yyyy").format(d);
		String tm = new SimpleDateFormat("HH:mm:ss").format(d);

		// Only the extension follows fileType. The container format comes from the profile set
		// above, because no separate output format is set.
		if (fileType.equalsIgnoreCase("3GP")) {
			videoFinalPath = Environment.getExternalStorageDirectory().getPath() + "/Recorded_Videos/Video_" + qualityTAG + dt + "_" + tm + ".3gp";
			mrec.setOutputFile(Environment.getExternalStorageDirectory().getPath() + "/Recorded_Videos/Video_" + qualityTAG + dt + "_" + tm + ".3gp");

		}

		if (fileType.equalsIgnoreCase("MP4")) {
			videoFinalPath = Environment.getExternalStorageDirectory().getPath() + "/Recorded_Videos/Video_" + qualityTAG + dt + "_" + tm + ".mp4";
			mrec.setOutputFile(Environment.getExternalStorageDirectory().getPath() + "/Recorded_Videos/Video_" + qualityTAG + dt + "_" + tm + ".mp4");
		}

		// prepare must follow every setter and precede start. Any setter called after prepare
		// throws IllegalStateException.
		mrec.prepare();
		mrec.start();

		// turnOnFlash and turnOffFlash refuse changes while this is true, because the flash mode
		// can't be reapplied mid-recording.
		recordingOnGoing = true;
	}

	protected void stopRecording() {
		mrec.stop();
		mrec.release();
		mCamera.release();
	}

	private void releaseMediaRecorder() {
		if (mrec != null) {
			mrec.reset();
			mrec.release();
			mrec = null;
			// Lock camera for later use i.e taking it back from MediaRecorder
			if (mCamera != null) {
				mCamera.lock();
			}

		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {

			params = mCamera.getParameters();

			if (params.isZoomSupported()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Toast.makeText(getApplicationContext(), "Zoom feature is supported", Toast.LENGTH_SHORT).show();

				}
				// The maximum is read once per surface creation. Both zoom listeners clamp to the
				// range 0..maxZoomLevel.
				final int maxZoomLevel = params.getMaxZoom();

				System.out.println("Max ZOOM: " + maxZoomLevel);
				Log.i("Max ZOOM ", "is: " + maxZoomLevel);

				zoomControlsID.setIsZoomInEnabled(true);
				zoomControlsID.setIsZoomOutEnabled(true);
				zoomControlsID.setOnZoomInClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The zoom is read from the cached params, so it reflects the last value
						// set through these controls.
						int z = params.getZoom();
						if (z < maxZoomLevel && z >= 0) {
							z++;
							params.setZoom(z);
							mCamera.setParameters(params);
						}
					}
				});
				zoomControlsID.setOnZoomOutClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int z = params.getZoom();
						if (z <= maxZoomLevel && z > 0) {
							z--;
							params.setZoom(z);
							mCamera.setParameters(params);
						}
					}
				});

			}

			if (!params.isZoomSupported()) {
				Toast.makeText(getApplicationContext(), "Zoom feature is not supported", Toast.LENGTH_SHORT).show();
				zoomControlsID.setVisibility(View.GONE);

			}

			List<String> focusModes = params.getSupportedFocusModes();
			System.out.println("All Focus Modes: " + focusModes.toString());

			// Continuous video focus is preferred, then infinity. If neither is supported, the
			// focus mode is left as it was.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				System.out.println("Focus Mode Set: FOCUS_MODE_CONTINUOUS_VIDEO");
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
				System.out.println("Focus Mode Set: FOCUS_MODE_INFINITY");

			}
			mCamera.setParameters(params);

		} else if (!awaitingPermissions) {
			// Without a camera the preview can't run, so the activity closes, unless it waits
			// for the permission answer.
			finish();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recorder is released before the camera, so that lock() in releaseMediaRecorder runs
		// on a camera that is still open.
		releaseMediaRecorder();
		releaseCamera();
	}

	// -----------Create Directory if Not Found.
	public void createVideoDirectory() {

		// mkdir creates a single level, so the external storage root must already exist.
		File file = new File(Environment.getExternalStorageDirectory() + "/Recorded_Videos");
		if (!file.exists()) {
			file.mkdir();
			// refreshing Gallery a.k.a MediaScanner for perticular file by File
			// Path.
			MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);

		}
	}

	/**
	 * Back is swallowed so that a recording can't be abandoned without going through stop.
	 */
	@Override
	public void onBackPressed() {
		//Disabled Back Button Here
	}

	@Override
	public void onPause() {
		super.onPause();
		// Same order as in surfaceDestroyed. finish follows, so the activity never resumes holding
		// a released camera, and a new onCreate reopens one. While the permission dialog covers
		// it, the activity stays, and the answer opens the camera.
		releaseMediaRecorder();
		releaseCamera();
		if (!awaitingPermissions) {
			finish();
		}
	}

	private void toggleButtonImage() {

		if (isFlashOn) {
			btnSwitch.setImageResource(R.drawable.btn_switch_on);
		} else {
			btnSwitch.setImageResource(R.drawable.btn_switch_off);
		}

	}

	@SuppressWarnings("deprecation")
	private void turnOnFlash() {

		if (recordingOnGoing == false && isFlashOn == false) {
			// play sound
			playSound();

			isFlashOn = true;

			Toast.makeText(VideoRecorder.this, "Flash is ON", Toast.LENGTH_SHORT).show();

			// changing button/switch image
			toggleButtonImage();
		}

		if (recordingOnGoing) {
			Toast.makeText(VideoRecorder.this, "Recording is Ongoing, 'Stop Recording' first for this 'Settings'", Toast.LENGTH_LONG).show();
		}

	}

	@SuppressWarnings("deprecation")
	private void turnOffFlash() {

		if (recordingOnGoing == false && isFlashOn == true) {
			// play sound
			playSound();

			isFlashOn = false;

			Toast.makeText(VideoRecorder.this, "Flash is OFF", Toast.LENGTH_SHORT).show();

			// changing button/switch image
			toggleButtonImage();
		}

		if (recordingOnGoing) {
			Toast.makeText(VideoRecorder.this, "Recording is Ongoing, 'Stop Recording' first for this 'Settings'", Toast.LENGTH_LONG).show();
		}

	}

	// playing sound
	// will play button toggle sound on flash on / off
	private void playSound() {
		if (isFlashOn) {
			mp = MediaPlayer.create(VideoRecorder.this, R.raw.light_switch_off);
		} else {
			mp = MediaPlayer.create(VideoRecorder.this, R.raw.light_switch_on);
		}
		mp.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.start();
	}

	/// getting BACK CAMERA instance ....................
	public Camera getCameraInstance() {
		Camera c = null;
		try {
			// Camera.open() with no index opens the first back-facing camera, and returns null
			// when the device has none.
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			Log.e("Camera Error", e.getMessage());
		}
		return c; // returns null if camera is unavailable
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	private boolean hasBackCamera() {
		int cameraCount = 0;
		int i = 0;
		boolean backCamera = false;
		cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// The loop stops at the first back-facing camera. With zero cameras it returns false.
		for (i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				backCamera = true;
				break;
			}
		}
		return backCamera;
	}

	//check if the selfie/forg camera of the device
	private boolean hasSelfieCamera() {
		PackageManager packageManager = getPackageManager();
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}


	//to get the FRONT camera
	private Camera getSelfieCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = null;

		// Get the number of cameras
		cameraCount = Camera.getNumberOfCameras();

		// For every camera check information
		int i;
		for (i = 0; i < cameraCount; i++) {
			cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);

			// Try to find front facing camera
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				System.out.println("Front Camera Found! i = " + i);
				break;
			}
		}

		// Open the camera at the index where the search stopped. Like getCameraInstance, this
		// returns null when that camera is busy or none faces the front.
		try {
			return Camera.open(i);
		} catch (Exception e) {
			Log.e("Camera Error", e.getMessage());
			return null;
		}
	}

	/**
	 * The front/back choice is shown only from Lollipop up. Below that, recording uses whichever
	 * button is checked by default.
	 */
	private void checkOSVersionAndSetSlefie() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Do something for lollipop and above versions
			videorecordertopbarRadioGroupID.setVisibility(View.VISIBLE);
		} else {
			// do something for phones running an SDK before lollipop
			videorecordertopbarRadioGroupID.setVisibility(View.INVISIBLE);
		}
	}
}
