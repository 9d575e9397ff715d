/*
 * An Android activity that previews a back or front camera and records video with MediaRecorder in
 * time-lapse mode (a set capture rate) into a Recorded_Videos folder on external storage. onCreate
 * shows notices, asks for camera and microphone access, reads file type and quality from shared
 * preferences, holds a full wake lock, opens the back camera and wires the start, stop, flash,
 * camera-choice and exit controls. surfaceCreated applies zoom and focus settings to the open
 * camera. startRecording reopens the chosen camera, applies the flash choice, builds a fresh
 * recorder and starts it; the stop handler finalizes, scans or deletes the file. onPause and
 * surfaceDestroyed release recorder and camera, and onPause also closes the screen unless a
 * permission answer is pending.
 */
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

public class TimeLapseVideoRecorder extends Activity implements SurfaceHolder.Callback {
    private ImageView buttonstartID;
    private ImageView buttonstopID;
    MediaPlayer mp;
    /**
     * Starts as an unconfigured recorder so the field is never null before the first start;
     * startRecording releases it and makes a new one, and the stop handler sets it to null after
     * release.
     */
    public MediaRecorder mrec = new MediaRecorder();
    private Camera mCamera = null;
    /**
     * True between a successful start and the stop tap; the exit image finishes the activity only
     * while this is false.
     */
    public boolean recordingStatus = false;
    /**
     * Set by startRecording to the exact path handed to setOutputFile; the stop handler uses it to
     * media-scan the saved file or delete a failed one.
     */
    public String videoFinalPath = null;
    /**
     * Read from preferences in setFileTypeAndQuality; only "3GP" and "MP4" (any letter case) make
     * startRecording choose an output path.
     */
    private String fileType = "3GP";
    /**
     * Read from preferences; startRecording recognizes six values (DEFAULTHIGH, DEFAULTLOW,
     * LOWCIF, HIGH1X, HIGH2X, HIGH3X) to pick profile, capture rate, size and file-name tag.
     */
    private String qualityType = "DEFAULTHIGH";
    /**
     * Set by the camera selector listener; the start button reads it to keep zoom controls hidden
     * for the front camera.
     */
    private boolean front_camera_used = false;

    /**
     * One builder shared by the no-flash alert, showCustomDialog and showZoomDialog; each use sets
     * a new message and positive button before show, so each dialog gets the texts set last.
     */
    public AlertDialog.Builder ald;
    public AlertDialog.Builder ald1;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    public ZoomControls zoomControlsID;
    public PowerManager.WakeLock mWakeLock;
    /**
     * Shared by surfaceCreated's zoom listeners, startRecording's flash setup and the start
     * button's zoom check. startRecording reassigns it from the camera it opens, so later zoom
     * taps read and write that camera's parameters.
     */
    public  Camera.Parameters params;
    private RadioGroup videorecordertopbarRadioGroupID;
    private RadioButton videorecordertopbarRadioButtonBackID;
    private RadioButton videorecordertopbarRadioButtonFrontID;

    private String qualityTAG = "HIGH_";              //quality tag added for high, low and low cif
    public ImageView btnSwitch;
    /**
     * Taken from the package manager's flash feature flag; it decides whether the flash switch
     * toggles or shows the no-flash alert.
     */
    private boolean hasFlash;
    /**
     * Only the chosen flash state; the torch itself is set on the camera in startRecording, so a
     * change made before a start takes effect when recording begins.
     */
    private boolean isFlashOn;
    /**
     * Set true only after the recorder starts and false when the stop handler finishes; while
     * true, flash toggles are refused with a toast.
     */
    private boolean recordingOnGoing;
    /**
     * True from the permission request until its answer; it keeps onPause and surfaceCreated from
     * finishing the activity while the system permission dialog covers it.
     */
    private boolean awaitingPermissions = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public ImageView videorecordertopbarExitImageID;

    public TextView videorecorderStatusTextID;
    public TextView videorecorderStatus1TextID;


    File video;




    /**
     * Setup runs in this order: notices, permission request, zoom controls hidden, preferences
     * read, wake lock, dialog builders, video folder, flash switch, camera selector, back camera
     * opened, surface callback registered, then the start, stop and exit listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videorecorder);



        // Plain information dialog with a dismiss-only OK button; it opens before the instruction
        // dialog shown further down.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Information!");

        // set dialog message
        alertDialogBuilder
                .setMessage("'Time Lapse Video' Recording does not support 'Audio' so there will be no Sound/Audio in a Time Lapse Video.\n\nNote: This feature may not support in all Mobile Devices.")
                .setCancelable(false)
                .setPositiveButton("OK", null);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it (no need to handle onclick listener explicitly)
        alertDialog.show();


        // Runtime Permissions Check ---------------------------------------------------------
        // Check for granted permissions at runtime on devices above API 21
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            System.out.println("Inside Login Page checkAllPermissions() is called Above Lallipop: ");
            // Any exception from the permission check is printed and setup goes on, so the camera
            // may then fail to open and be reported by the toast below.
            try {
                checkAllPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // -----------------------------------------------------------------------------------------------------


        zoomControlsID = (ZoomControls) findViewById(R.id.zoomControlsID);
        // Hidden until the start button shows them for a back camera that supports zoom, on API 14
        // and above.
        zoomControlsID.setVisibility(View.GONE);




        // shared preferences holding the chosen file type (MP4/3GP) and quality
        prefs = getSharedPreferences(Constants.PREF_NAME,
                Context.MODE_PRIVATE);


        editor = prefs.edit();                          //getting editor for editing shared preference later

        // Preferences are read once here; startRecording uses the copied fields, so a change to
        // the stored values is only seen by a new instance of this activity.
        setFileTypeAndQuality();                        //to set default file type (3GP) and default quality (DEFAULTHIGH)



        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on and bright while this activity runs; onDestroy
        // releases it.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "AudioVideoRecorderPro-DoNotDimScreen");

        // Acquired with no timeout; it stays held until onDestroy releases it.
        mWakeLock.acquire();


        ald = new AlertDialog.Builder(this);
        ald.setTitle("Audio & Video Recorder - Pro");
        ald.setCancelable(false);

        // for displaying instructions image at the start
        ald1 = new AlertDialog.Builder(this);
        ald1.setTitle("Audio & Video Recorder - Pro");
        ald1.setCancelable(true);

        ImageView img = new ImageView(this);
        img.setBackgroundResource(R.drawable.instruction);
        ald1.setView(img);
        ald1.setNegativeButton("OK", null);
        // Shown on top of the information dialog; it can be cancelled by tapping outside or with
        // OK.
        ald1.show();

        // The folder must exist before a recording, since startRecording writes into it without
        // creating it.
        createVideoDirectory();            //Call Function : Creating the VIDEO folder in the Mobile SD Card

        Log.i("Video Recorder", "onCreate()");

        buttonstartID = (ImageView) findViewById(R.id.buttonstartID);
        buttonstopID = (ImageView) findViewById(R.id.buttonstopID);
        // Stop stays disabled until a start succeeds, so mrec.stop is only tapped on a started
        // recorder.
        buttonstopID.setEnabled(false);

        //Flash setting
        btnSwitch = (ImageView) findViewById(R.id.btnSwitch);

        // Check device has a camera flash
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);

        // isFlashOn starts false, so the switch shows its off image at first.
        toggleButtonImage();

        btnSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggling only flips isFlashOn, plays a sound and changes the image; the camera
                // is not touched until startRecording.
                if (hasFlash) {

                    if (isFlashOn) {
                        // turn off flash
                        turnOffFlash();

                    } else {
                        // turn on flash
                        turnOnFlash();

                    }

                }

                if (!hasFlash) {
                    // device doesn't support flash
                    // Show alert message

                    ald.setMessage("Error! No Flash Light Found. Sorry, your device doesn't support flash light feature! Please try with other device which has Flash light feature. \n\n\t\t\t\t\t\t\t\t\t\t\t\tThank you!");
                    ald.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    return;

                                }
                            }).show();

                }

            }
        });


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {


            // Below API 14 zoom is not offered, so the user is told once at start.
            showZoomDialog();

        }

        videorecorderStatusTextID = (TextView) findViewById(R.id.videorecorderStatusTextID);
        videorecorderStatus1TextID = (TextView) findViewById(R.id.videorecorderStatus1TextID);

        videorecordertopbarExitImageID = (ImageView) findViewById(R.id.videorecordertopbarExitImageID);

        videorecordertopbarRadioGroupID = (RadioGroup) findViewById(R.id.videorecordertopbarRadioGroupID);
        videorecordertopbarRadioButtonBackID = (RadioButton) findViewById(R.id.videorecordertopbarRadioButtonBackID);
        videorecordertopbarRadioButtonFrontID = (RadioButton) findViewById(R.id.videorecordertopbarRadioButtonFrontID);

        // show the camera selector only if the OS supports it
        checkOSVersionAndSetSlefie();


        // Each change releases the current camera before opening the new one, because only one
        // client may hold a camera; an open that fails leaves mCamera null.
        videorecordertopbarRadioGroupID.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.videorecordertopbarRadioButtonBackID) {

                    releaseCamera();


                    mCamera = getCameraInstance();
                    front_camera_used = false;
                }

                if (checkedId == R.id.videorecordertopbarRadioButtonFrontID) {

                    if (hasSelfieCamera()) {
                        releaseCamera();
                        mCamera = getSelfieCamera();
                        front_camera_used = true;
                    } else {

                        Toast.makeText(TimeLapseVideoRecorder.this, "No Front Camera Found! So Trying With Back Camera", Toast.LENGTH_LONG).show();


                        // Checking the back button fires this listener again with the back id,
                        // which releases and opens the back camera; the three lines below then do
                        // the same once more.
                        videorecordertopbarRadioButtonBackID.setChecked(true);
                        releaseCamera();
                        mCamera = getCameraInstance();
                        front_camera_used = false;
                    }
                }


            }

        });

        // Returns null when no back camera exists or the open throws, e.g. before camera
        // permission is granted; the permission answer reopens it.
        mCamera = getCameraInstance();

        if (mCamera == null) {
            Toast.makeText(this, "Failed to get the Camera",
                    Toast.LENGTH_LONG).show();

        }

        //STARTING TO VIEW VIDEO AND RECORD

        surfaceView = (SurfaceView) findViewById(R.id.surface_camera);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers are needed only on old platforms; newer ones set the surface type
        // themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        //STARTING TO VIEW VIDEO AND RECORD THE END

        buttonstartID.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                try {

                    // Any exception from startRecording, such as prepare failing or a null camera,
                    // skips the UI changes below and lands in the catch block.
                    startRecording();

                    videorecorderStatusTextID.setVisibility(View.VISIBLE);

                    videorecorderStatus1TextID.setVisibility(View.GONE);

                    buttonstopID.setEnabled(true);
                    buttonstartID.setEnabled(false);

                    videorecordertopbarRadioButtonBackID.setEnabled(false);
                    videorecordertopbarRadioButtonFrontID.setEnabled(false);

                    recordingStatus = true;

                    videorecordertopbarExitImageID.setEnabled(false);

                    //if front cam hide zoom controls
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                        // The zoom controls appear only for a back camera that supports zoom, and
                        // only while recording.
                        if (front_camera_used==true) {
                            zoomControlsID.setVisibility(View.GONE);
                        }
                        else if (params.isZoomSupported()) {
                            zoomControlsID.setVisibility(View.VISIBLE);
                        }


                    }



                } catch (Exception e) {

                    Log.i("Video Recorder", "Problem in Start: "
                            + e.getMessage());
                    if (mrec != null) {

                        // Releasing the recorder relocks the camera, then the camera itself is
                        // released, so the next start reopens it from scratch.
                        releaseMediaRecorder();

                        releaseCamera();

                    }

                    zoomControlsID.setVisibility(View.GONE);

                    Toast.makeText(TimeLapseVideoRecorder.this, "This Setting is not supported in your Mobile, Please try with other Settings.", Toast.LENGTH_LONG).show();

                    // The camera choices stay enabled, so the other camera can be tried.
                    videorecordertopbarRadioButtonBackID.setEnabled(true);
                    videorecordertopbarRadioButtonFrontID.setEnabled(true);


                }

            }

        });


        buttonstopID.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // After this the field is null, so the releaseMediaRecorder call in onPause and
                // surfaceDestroyed skips the recorder. stop fails when no frame has been captured
                // yet; that file holds no video, so it is deleted and not reported.
                boolean saved = true;
                try {
                    mrec.stop();
                } catch (RuntimeException e) {
                    saved = false;
                    // Removes the empty file MediaRecorder created at the path set in
                    // startRecording.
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
                // The scan makes the new file visible to gallery apps; the dialog's OK then
                // finishes the activity.
                MediaScannerConnection.scanFile(TimeLapseVideoRecorder.this, new String[]{videoFinalPath}, null, null);

                showCustomDialog();
                } else {
                    Toast.makeText(TimeLapseVideoRecorder.this, "Recording Failed! Please record a little longer.", Toast.LENGTH_LONG).show();
                }

                // Shown again once the stop handler has run, whether the file was saved or not.
                videorecorderStatus1TextID.setVisibility(View.VISIBLE);

                recordingOnGoing = false;

            }

        });


        videorecordertopbarExitImageID.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // exit only while not recording
                if (!recordingStatus) {
                    finish();
                }
            }
        });


    }


    /**
     * Runs only when camera or microphone access is missing; request code 1991 is matched in
     * onRequestPermissionsResult, which answers asynchronously after this method returns.
     */
    private void checkAllPermissions() {

        // Camera Permission, with the microphone, as the recorder sets the MIC audio source
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, it is shown and the request is made all the same.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "The Camera and Microphone are needed to record a video", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1991);
            // Set after the request so that the onPause caused by the permission dialog keeps the
            // activity alive.
            awaitingPermissions = true;
        }

    }

    /**
     * Handles only request code 1991; other codes fall through and are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1991:
                awaitingPermissions = false;
                // grantResults follows the request order, so index 0 is CAMERA; a denied
                // microphone alone does not close the screen. An empty array, as when the request
                // is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted: the camera is opened and set up now
                    System.out.println("CAMERA is GRANTED!");
                    releaseCamera();
                    mCamera = getCameraInstance();
                    // Called directly so zoom and focus settings are applied to the newly opened
                    // camera, since the surface may already have been created while no camera was
                    // open.
                    surfaceCreated(surfaceHolder);



                } else {
                    // Permission is not granted, so the screen closes
                    System.out.println("CAMERA is REJECTED!");
                    finish();

                }
                return;

        }
    }


    /**
     * Missing keys fall back to 3GP and DEFAULTHIGH, the same values the fields start with.
     */
    private void setFileTypeAndQuality() {

        // to get the file type (default 3GP) and quality (default DEFAULTHIGH) from shared preferences
        fileType = prefs.getString("FILETYPE", "3GP");
        qualityType = prefs.getString("QUALITYTYPE", "DEFAULTHIGH");




    }


    /**
     * The OK button turns the flash flag off and finishes the activity, so a saved recording
     * always ends this screen. recordingOnGoing is already false when OK is tapped, so
     * turnOffFlash proceeds.
     */
    public void showCustomDialog() {


        ald.setMessage("Video has been recorded successfully! Saved in 'sdcard/Recorded_Videos' folder.\n\n\t\t\t\t\t\t\t\t\t\tThank you!");
        ald.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (isFlashOn) {
                            turnOffFlash();
                        }
                        finish();
                    }
                }).show();


    }

    /**
     * Same shared builder as the other dialogs; OK only dismisses.
     */
    public void showZoomDialog() {

        ald.setMessage("\nSorry! 'Zoom' feature is not supported with your mobile device since it is running with lower version of Android OS. \n\nMinimum OS version required:  \tAndroid 4.0 Ice Cream Sandwich (API level 14)\n\n\t\t\t\t\t\t\t\t\t\tThank you!");
        ald.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        return;
                    }
                }).show();

    }

    // Menu Option In Android
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    // Menu Option In Android
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 0 and 1 start and stop the recorder directly, without the button, flag and file
        // handling the start and stop listeners do.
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


    /**
     * Order matters for MediaRecorder: camera unlocked and attached, sources set, then profile,
     * then size overrides, output file, prepare and start. With LOWCIF the recorder gets the
     * QUALITY_LOW profile, 15 captured frames per second, 352x288 and tag LOW1_; with a profile
     * frame rate of 30, playback runs at 30/15, twice real speed.
     */
    protected void startRecording() throws IOException {

        // The camera is always reopened so the recording uses the camera the selector currently
        // shows.
        releaseCamera();
        //check back button selected then get main camera
        if (videorecordertopbarRadioButtonBackID.isChecked()){
            mCamera = getCameraInstance();
        }
        // else if front cam check its available
        else if(hasSelfieCamera()){
            mCamera = getSelfieCamera();

        }
        else {

            Toast.makeText(TimeLapseVideoRecorder.this, "No Front Camera Found! So Trying With Back Camera", Toast.LENGTH_LONG).show();


            videorecordertopbarRadioButtonBackID.setChecked(true);
            mCamera = getCameraInstance();

        }



        // A null camera is only reported here; the getParameters call below then throws, and the
        // start button's catch block handles it.
        if (mCamera == null) {

            Toast.makeText(TimeLapseVideoRecorder.this, "Failed to get the Camera",
                    Toast.LENGTH_LONG).show();

        }

        params = mCamera.getParameters();


        //to turn the flash on/off if the camera is not null according to isFlashOn boolean
        if (mCamera != null) {

            // Torch mode lights the flash continuously for the whole recording; without a flash
            // the mode is left as the camera has it.
            if (hasFlash) {

                if (isFlashOn) {

                    // turn on flash
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);

                }

                if (!isFlashOn) {

                    // turn off flash
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);


                }

            }

        }

        // The recorder made before, at first the field's own, is released before it is replaced.
        releaseMediaRecorder();
        mrec = new MediaRecorder();
        // The recorder can use the camera only after the app unlocks it; releaseMediaRecorder
        // locks it again.
        mCamera.unlock();
        mrec.setCamera(mCamera);
        mrec.setPreviewDisplay(surfaceHolder.getSurface());
        //use the video source and set it
        mrec.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mrec.setAudioSource(MediaRecorder.AudioSource.MIC);


        if (qualityType.equalsIgnoreCase("DEFAULTHIGH")) {                   //for DEFAULT HIGH
            // setProfile sets output format, encoders, frame rate and video size from the device's
            // profile, so the setVideoSize calls below must come after it to override the size.
            mrec.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_HIGH));
            mrec.setCaptureRate(20);
            qualityTAG = "HIGH_";
        }

        if (qualityType.equalsIgnoreCase("DEFAULTLOW")) {                    //for DEFAULT LOW
            mrec.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_LOW));
            mrec.setCaptureRate(15);
            qualityTAG = "LOW_";
        }


        if (qualityType.equalsIgnoreCase("LOWCIF")) {                        //for LOW CIF
            mrec.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_LOW));
            mrec.setCaptureRate(15);
            mrec.setVideoSize(352, 288);                    //LOW CIF(352x288)
            qualityTAG = "LOW1_";
        }

        if (qualityType.equalsIgnoreCase("HIGH3X")) {                    //for HIGH1080p
            mrec.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_HIGH));
            mrec.setCaptureRate(20);
            mrec.setVideoSize(1920, 1080);                    //HIGH1080p (1920x1080)
            qualityTAG = "HIGH-3X_";
        }

        if (qualityType.equalsIgnoreCase("HIGH1X")) {                    //for HIGH480p
            mrec.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_HIGH));
            mrec.setCaptureRate(20);
            mrec.setVideoSize(720, 480);                    //HIGH480p (720x480)
            qualityTAG = "HIGH-1X_";
        }

        if (qualityType.equalsIgnoreCase("HIGH2X")) {                    //for HIGH720p
            mrec.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_HIGH));
            mrec.setCaptureRate(20);
            mrec.setVideoSize(1280, 720);                    //HIGH720p (1280x720)
            qualityTAG = "HIGH-2X_";
        }


        mrec.setPreviewDisplay(surfaceHolder.getSurface());
        //give video directory

        Date dateandtime = new Date();
        // The name stamp reads dd-MM-yyyy_HH:mm:ss. HH is the 24-hour clock.
        String todayDate = new SimpleDateFormat("dd-MM-yyyy").format(
                dateandtime);
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(
                dateandtime);
        // For HIGH2X and MP4 the file is named Vid_Lapse_HIGH-2X_ then the dd-MM-yyyy_HH:mm:ss
        // stamp, then .mp4, so two starts within the same second share one name.
        String todayDateAndTime = todayDate + "_" + currentTime;

        if (fileType.equalsIgnoreCase("3GP")) {                  //for 3GP
            videoFinalPath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Recorded_Videos/Vid_Lapse_" + qualityTAG  + todayDateAndTime + ".3gp";

            mrec.setOutputFile(Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Recorded_Videos/Vid_Lapse_" + qualityTAG  + todayDateAndTime + ".3gp");

        }

        if (fileType.equalsIgnoreCase("MP4")) {                 //for MP4
            videoFinalPath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Recorded_Videos/Vid_Lapse_" + qualityTAG  + todayDateAndTime + ".mp4";

            mrec.setOutputFile(Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Recorded_Videos/Vid_Lapse_" + qualityTAG  + todayDateAndTime + ".mp4");

        }


        // prepare throws IOException when the configuration or output file cannot be used;
        // recordingOnGoing is set only after start succeeds.
        mrec.prepare();

        mrec.start();

        recordingOnGoing = true;



    }

    protected void stopRecording() {

        mrec.stop();
        mrec.release();
        mCamera.release();

    }

    //Release the Media Recorder
    private void releaseMediaRecorder() {
        // Reset and release free the recorder; the camera is relocked so the app can use it again.
        // With the field null, a second call does nothing.
        if (mrec != null) {
            mrec.reset();   // clear recorder configuration
            mrec.release(); // release the recorder object
            mrec = null;
            if (mCamera != null) {
                mCamera.lock(); // lock camera for later use
            }

        }
    }

    //release the camera
    private void releaseCamera() {
        // After release the camera cannot be used, so the field is cleared and callers must reopen
        // it.
        if (mCamera != null) {
            // release the camera for other applications
            mCamera.release();
            mCamera = null;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Also called from onRequestPermissionsResult once the camera opens. It wires zoom buttons
     * that step one level per tap between 0 and the camera's maximum, then picks continuous video
     * focus, else infinity focus, and writes the parameters back.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {



        if (mCamera != null) {

             params = mCamera.getParameters();


            // Zoom controls are only supported from API 14

            if (params.isZoomSupported()) {        // if ZOOM is supported



                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    Toast.makeText(getApplicationContext(), "Zoom feature is supported", Toast.LENGTH_SHORT)
                            .show();

                }

                // Captured once here; the zoom listeners compare against this maximum even after
                // startRecording reopens the camera.
                final int maxZoomLevel = params.getMaxZoom();

                System.out.println("Max ZOOM: " + maxZoomLevel);

                Log.i("Max ZOOM ", "is: " + maxZoomLevel);


                zoomControlsID.setIsZoomInEnabled(true);
                zoomControlsID.setIsZoomOutEnabled(true);

                zoomControlsID
                        .setOnZoomInClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                int level = params.getZoom();

                                // With a maximum of 30, a tap at level 30 does nothing and a tap
                                // at 29 sets 30; negative levels are ignored.
                                if (level < maxZoomLevel) {
                                    if (level >= 0) {

                                        params.setZoom(level + 1);
                                        mCamera.setParameters(params);
                                    }
                                }

                            }
                        });
                zoomControlsID
                        .setOnZoomOutClickListener(new View.OnClickListener() {

                            public void onClick(View v) {

                                int level = params.getZoom();

                                if (level <= maxZoomLevel) {
                                    // At level 0 zoom-out does nothing, so the level never goes
                                    // below zero.
                                    if (level > 0) {

                                        params.setZoom(level - 1);
                                        mCamera.setParameters(params);

                                    }
                                }

                            }
                        });

            }

            if (!params.isZoomSupported()) {          //checking whether ZOOM is not supported
                Toast.makeText(getApplicationContext(), "Zoom feature is not supported", Toast.LENGTH_SHORT)
                        .show();

                // hide zoom controls
                zoomControlsID.setVisibility(View.GONE);

            }


            List<String> focusModes = params.getSupportedFocusModes();

            System.out.println("All Focus Modes: " + focusModes.toString());

            // FOCUS_MODE_CONTINUOUS_VIDEO not available in all android mobile devices
            if (focusModes
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                // continuous video focus mode is supported
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                System.out.println("Focus Mode Set: FOCUS_MODE_CONTINUOUS_VIDEO");
            } else if (focusModes
                    .contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                // otherwise fall back to infinity
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);

                System.out.println("Focus Mode Set: FOCUS_MODE_INFINITY");

            }

            // Writes both the focus mode and any zoom state held in params to the camera.
            mCamera.setParameters(params);
        }

        else if (!awaitingPermissions) {
            // With no camera when the surface appears there is nothing to preview, so the activity
            // closes, unless it waits for the permission answer.
            finish();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is released before the camera, since releasing it relocks a camera that
        // must still be open.
        releaseMediaRecorder();
        releaseCamera();

    }


    public void createVideoDirectory() {
        // The folder sits directly under the external storage root; mkdir creates that one level,
        // and its result is not checked.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/Recorded_Videos");
        if (!file.exists()) {

            file.mkdir();

            MediaScannerConnection.scanFile(this,
                    new String[]{file.toString()}, null, null);  // used for showDir in Gallery
        }
    }

    //Release the media recorder and camera when the activity is paused
    @Override
    public void onPause() {
        // Runs on every loss of the foreground, including the permission dialog.
        super.onPause();


        // Leaving the foreground releases the recorder and camera and closes the activity. A
        // recording therefore ends whenever the activity is paused. While the permission dialog
        // covers it, the activity stays, and the answer opens the camera.
        releaseMediaRecorder();
        releaseCamera();
        if (!awaitingPermissions) {
            finish();
        }
    }


    /**
     * Back is ignored, so the screen closes through the exit image while idle, the saved-recording
     * dialog, a denied permission or onPause.
     */
    @Override
    public void onBackPressed() {
        // Back-Button Press is skipped
        return;
    }

    /**
     * Picks the switch image from isFlashOn, so it must run after the flag changes.
     */
    private void toggleButtonImage() {


        if (isFlashOn) {
            btnSwitch.setImageResource(R.drawable.btn_switch_on);
        } else {
            btnSwitch.setImageResource(R.drawable.btn_switch_off);
        }

    }

    /**
     * playSound runs before the flag flips: with isFlashOn false it plays the switch-on sound,
     * then sets the flag true.
     */
    private void turnOnFlash() {



        if (!recordingOnGoing) {

            if (!isFlashOn) {
                playSound();
                isFlashOn = true;

                Toast.makeText(TimeLapseVideoRecorder.this, "Flash is ON", Toast.LENGTH_SHORT).show();

                toggleButtonImage();
            }

        }

        if (recordingOnGoing){
            //Please finish the ongoing recording!

            Toast.makeText(TimeLapseVideoRecorder.this, "Recording is Ongoing, 'Stop Recording' first for this 'Settings'", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Mirrors turnOnFlash: with isFlashOn true the switch-off sound plays, then the flag becomes
     * false.
     */
    private void turnOffFlash() {

        if (!recordingOnGoing) {
            if (isFlashOn) {

                playSound();
                isFlashOn = false;

                Toast.makeText(TimeLapseVideoRecorder.this, "Flash is OFF", Toast.LENGTH_SHORT).show();


                toggleButtonImage();
            }


        }

        if (recordingOnGoing){
            //Please finish the ongoing recording!

            Toast.makeText(TimeLapseVideoRecorder.this, "Recording is Ongoing, 'Stop Recording' first for this 'Settings'", Toast.LENGTH_LONG).show();

        }


    }


    /**
     * A new player is made for each tap and released when its sound completes, so rapid taps can
     * play overlapping sounds.
     */
    private void playSound() {
        if (isFlashOn) {
            mp = MediaPlayer.create(TimeLapseVideoRecorder.this,
                    R.raw.light_switch_off);
        } else {
            mp = MediaPlayer.create(TimeLapseVideoRecorder.this,
                    R.raw.light_switch_on);

        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mp.start();
    }


    /**
     * Getting camera instance.
     */
    public Camera getCameraInstance() {
        // Camera.open with no id opens the first back-facing camera and returns null when there is
        // none; any exception, such as a busy camera or missing permission, also yields null.
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            Log.e("Camera Error", e.getMessage());
            // Camera is not available or does not exist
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
        // The wake lock from onCreate is released only here, after checking it is still held.
        super.onDestroy();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

    }


    // GETTING THE BACK CAMERA

    private boolean hasBackCamera() {
        // Scans ids from 0 to count minus one and stops at the first back-facing camera.
        int count = Camera.getNumberOfCameras();
        int i = 0;
        boolean back_camera = false;
        while (i < count) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                back_camera = true;
                break;
            }
            i++;
        }
        return back_camera;
    }


    // GETTING THE SLEFIE CAMERA
    private boolean hasSelfieCamera() {
        // Relies on the package manager's front-camera feature flag, not on the camera list that
        // getSelfieCamera scans.
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Scans ids for the first front-facing camera. With a back camera at 0 and a front one at 1 it
     * opens id 1; with no front camera the loop ends at i equal to count, Camera.open throws and
     * null is returned.
     */
    private Camera getSelfieCamera() {

        int i = 0, count = Camera.getNumberOfCameras();
        while (i < count) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                System.out.println("Front Camera Found! i = " + i);
                break;
            }
            i++;
        }
        // open the camera with the id found above; null when it is busy or none faces the front
        try {
            return Camera.open(i);
        } catch (Exception e) {
            Log.e("Camera Error", e.getMessage());
            return null;
        }

    }
    // Show the camera selector only on API 21 and above
    private void checkOSVersionAndSetSlefie() {

        // Below API 21 the selector is INVISIBLE, not GONE, so it keeps its space in the layout
        // and the back camera remains in use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videorecordertopbarRadioGroupID.setVisibility(View.VISIBLE);

        } else {

            videorecordertopbarRadioGroupID.setVisibility(View.INVISIBLE);

        }



    }


}
