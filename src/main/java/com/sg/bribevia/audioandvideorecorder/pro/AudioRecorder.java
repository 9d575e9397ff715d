/*
 * Records microphone audio into a file under a Recorded_Audios folder on external storage, using
 * the format saved in shared preferences. The file is named with the time the recording starts.
 * onCreate reads the format, requests permissions on newer versions, holds a wake lock, creates
 * the folder and wires three click handlers. The microphone button names the file and starts an
 * ExtAudioRecorder. The stop button stops and releases it, tells the media scanner about the file
 * and shows a closing dialog. The exit icon finishes the activity only while no recording runs,
 * and recordingStatus is the state these handlers and onDestroy share.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioRecorder extends Activity {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * A new recorder is made on each start click and released on stop; onDestroy releases it if
     * recording is still running.
     */
    public ExtAudioRecorder extAudioRecorder;
    /**
     * Folder set by createAudioDirectory, under which every recording path is built.
     */
    public File file;
    public TextView status_textID,marqueeTextViewID;
    public Button recording_imageviewID,stoprecording_imageviewID;
    /**
     * Path of the current recording, reused by the stop handler for the media scan.
     */
    public File filename;
    /**
     * Built once in onCreate; showCustomDialog sets its message and button each time it shows it.
     */
    public AlertDialog.Builder ald;
    /**
     * True from a start click until stop or a failed start; the exit icon and onDestroy both check
     * it.
     */
    public boolean recordingStatus = false;
    public static boolean recording_status = false;
    /**
     * Public static copy of the chosen format, so it can be read without an instance of this
     * activity; reset in setFileTypeAndQuality and on every start click.
     */
    public static String UNIV_FILETYPE="3GP";
    /**
     * Only a default until setFileTypeAndQuality replaces it from preferences.
     */
    private String fileType = "3GP";
    /**
     * Acquired in onCreate with no timeout and released in onDestroy, so it is held for the
     * activity's whole life.
     */
    public PowerManager.WakeLock mWakeLock;
    public ImageView audiorecordertopbarExitImageID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiorecorder);

        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Must follow the assignment of prefs, which it reads.
        setFileTypeAndQuality();

        // The permission check runs only above Lollipop; any exception from it is printed and
        // onCreate carries on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            System.out.println("Inside Login Page checkAllPermissions() is called Above Lallipop: ");
            try {
                checkAllPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        marqueeTextViewID = (TextView) findViewById(R.id.marqueeTextViewID);
        marqueeTextViewID.setText("   This is a Full Version(Pro) which is completely Ad free. It also supports 'Flash' so that you could record a video even in dark place(Without Light). Send Me Your Feedbacks/Queries To: feedback@mail.example            ");
        // A TextView must be selected for its marquee text to scroll.
        marqueeTextViewID.setSelected(true);

        ald = new AlertDialog.Builder(AudioRecorder.this);
        ald.setTitle("Audio & Video Recorder - Pro");
        // Not cancelable, so the dialog closes only through its OK button, which finishes the
        // activity.
        ald.setCancelable(false);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while a recording may run.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "AudioVideoRecorderPro-DoNotDimScreen");
        mWakeLock.acquire();

        recording_imageviewID = (Button) findViewById(R.id.recording_imageviewID);
        stoprecording_imageviewID = (Button) findViewById(R.id.stoprecording_imageviewID);
        audiorecordertopbarExitImageID = (ImageView) findViewById(R.id.audiorecordertopbarExitImageID);
        status_textID = (TextView) findViewById(R.id.status_textID);

        // Stop starts disabled with its disabled image; only a successful start enables it.
        stoprecording_imageviewID.setEnabled(false);
        if(!stoprecording_imageviewID.isEnabled()){
            stoprecording_imageviewID.setBackgroundResource(R.drawable.stop_disabled);
        }

        status_textID.setText("Tap the 'Microphone' Icon to Start 'Recording'");
        // Must run before any start click, since the recording path is built from file.
        createAudioDirectory();

        recording_imageviewID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the start attempt; a failed start sets both back, so the screen can
                // still be left.
                recordingStatus = true;
                audiorecordertopbarExitImageID.setEnabled(false);

                // The button is still enabled here because start has not yet disabled it, so the
                // red mic image is always set.
                if(recording_imageviewID.isEnabled()){
                    recording_imageviewID.setBackgroundResource(R.drawable.mic_red_normal_btn2);
                }

                try {

                    Date dt = new Date();
                    // Both formats read the same Date, so the date and time parts in the name
                    // always agree.
                    String tmpDate = new SimpleDateFormat("dd-MM-yyyy").format(dt);
                    String tmpTime = new SimpleDateFormat("HH:mm:ss").format(dt);
                    // Name pattern is dd-MM-yyyy_HH:mm:ss with a 24-hour HH, giving e.g.
                    // Audio_dd-MM-yyyy_HH:mm:ss.3gp.
                    String finalTmpDateTime = tmpDate + "_" + tmpTime;

                    // The checks ignore case, so a stored "wav" matches the same as "WAV"; at most
                    // one of the three matches.
                    if(fileType.equalsIgnoreCase("3GP")) {
                        filename = new File(file + "/Audio_" + finalTmpDateTime + ".3gp");
                        UNIV_FILETYPE = fileType;

                        System.out.println("UNIV_FILETYPE in Recording Button Click in AudioRecorder: " + UNIV_FILETYPE);
                        System.out.println("filename in Recording Button Click in AudioRecorder: " + filename.toString());
                    }

                    if(fileType.equalsIgnoreCase("MP3")) {
                        filename = new File(file + "/Audio_" + finalTmpDateTime + ".mp3");
                        UNIV_FILETYPE = fileType;

                        System.out.println("UNIV_FILETYPE in Recording Button Click in AudioRecorder: " + UNIV_FILETYPE);
                        System.out.println("filename in Recording Button Click in AudioRecorder: " + filename.toString());
                    }

                    if(fileType.equalsIgnoreCase("WAV")) {
                        filename = new File(file + "/Audio_" + finalTmpDateTime + ".wav");
                        UNIV_FILETYPE = fileType;

                        System.out.println("UNIV_FILETYPE in Recording Button Click in AudioRecorder: " + UNIV_FILETYPE);
                        System.out.println("filename in Recording Button Click in AudioRecorder: " + filename.toString());
                    }

                    // Creates the empty file ahead of the recorder; an IOException is only printed
                    // and the start is still tried.
                    filename.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // The boolean passed to getInstanse is all that separates WAV from the other
                    // two here; 3GP and MP3 differ only by extension.
                    if(fileType.equalsIgnoreCase("WAV")) {
                        extAudioRecorder = ExtAudioRecorder.getInstanse(false);
                        System.out.println("WAV format chosen in Recording Button Click in AudioRecorder: " + filename.toString());
                    }
                    else{
                        extAudioRecorder = ExtAudioRecorder.getInstanse(true);
                        System.out.println("NON WAV format chosen in Recording Button Click in AudioRecorder: " + filename.toString());
                    }

                    // Output path, prepare, then start; an exception from any of them goes to the
                    // catch below and skips the button swap.
                    extAudioRecorder.setOutputFile(filename.toString());
                    extAudioRecorder.prepare();
                    extAudioRecorder.start();

                    // Buttons swap only after start returns without throwing.
                    recording_imageviewID.setEnabled(false);
                    stoprecording_imageviewID.setEnabled(true);

                    Toast.makeText(AudioRecorder.this, "Recording... Started!",Toast.LENGTH_SHORT).show();
                    status_textID.setText("'Recording...' Please Tap the 'Stop' icon to Stop Recording.");

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the start button stays enabled and stop disabled, so another
                    // attempt can be made at once.
                    recordingStatus = false;
                    audiorecordertopbarExitImageID.setEnabled(true);
                    Toast.makeText(AudioRecorder.this, "Recording Failed!",Toast.LENGTH_SHORT).show();
                }

                // Stop shows its active image only when a successful start has just enabled it.
                if(stoprecording_imageviewID.isEnabled()){
                    stoprecording_imageviewID.setBackgroundResource(R.drawable.stop);
                }
            }
        });

        stoprecording_imageviewID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exit is re-enabled before stopping, so the screen can be left even if stop
                // throws.
                recordingStatus = false;
                audiorecordertopbarExitImageID.setEnabled(true);

                if(!recording_imageviewID.isEnabled()){
                    recording_imageviewID.setBackgroundResource(R.drawable.mic_normal_btn2);
                }

                try {
                    // Stop before release; if either throws, the buttons keep their state and the
                    // failure toast is shown.
                    extAudioRecorder.stop();
                    extAudioRecorder.release();

                    stoprecording_imageviewID.setEnabled(false);
                    recording_imageviewID.setEnabled(true);

                    Toast.makeText(AudioRecorder.this, "Recording... Stopped!",Toast.LENGTH_SHORT).show();
                    status_textID.setText("Tap the 'Microphone' Icon to Start 'Recording'");

                    //let the media scanner pick up the new recording
                    MediaScannerConnection.scanFile(AudioRecorder.this, new String[] {filename.toString()}, null, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AudioRecorder.this, "Failed to Stop Recording!",Toast.LENGTH_SHORT).show();
                }

                // Stop gets its disabled image back only when the stop succeeded and disabled it.
                if(!stoprecording_imageviewID.isEnabled()){
                    stoprecording_imageviewID.setBackgroundResource(R.drawable.stop_disabled);
                }

                // The dialog appears whether the stop succeeded or not, and its OK finishes the
                // activity.
                showCustomDialog();
            }
        });

        audiorecordertopbarExitImageID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While recording, a click does nothing; the icon is also disabled in that time.
                if(!recordingStatus) {
                    finish();
                }
            }
        });

    }

    private void setFileTypeAndQuality(){
        // Key FILETYPE_AUDIO, with "3GP" when nothing has been saved yet.
        fileType = prefs.getString("FILETYPE_AUDIO","3GP");

        UNIV_FILETYPE = fileType;

        System.out.println("fileType in setFileTypeAndQuality() in AudioRecorder: "+fileType);
        System.out.println("UNIV_FILETYPE in setFileTypeAndQuality() in AudioRecorder: "+UNIV_FILETYPE);

    }

    /**
     * Asks only when RECORD_AUDIO is not yet granted, and then requests CAMERA with it under code
     * 1991.
     */
    private void checkAllPermissions() {
        if (ContextCompat.checkSelfPermission(AudioRecorder.this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation? It is shown, and the request is made all the same.
            if (ActivityCompat.shouldShowRequestPermissionRationale(AudioRecorder.this, Manifest.permission.RECORD_AUDIO)) {
                // The rationale is only a toast; the request below is made either way.
                Toast.makeText(AudioRecorder.this, "The Microphone is needed to record audio", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(AudioRecorder.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1991);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 1991 is handled, and the outcome is only logged; the activity runs on whether
        // or not the permissions are granted.
        switch (requestCode) {
            case 1991:
                // Index 0 is RECORD_AUDIO and index 1 is CAMERA, in the order they were requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("RECORD_AUDIO & CAMERA ARE GRANTED!");
                } else {
                    System.out.println("RECORD_AUDIO & CAMERAARE REJECTED!");
                }
                return;
        }
    }

    public void createAudioDirectory(){
        //create a folder with a name "Recorded_Audios" if it does not exist
        file = new File(Environment.getExternalStorageDirectory() + "/Recorded_Audios");
        // The media scanner is told about the folder only when it has just been created.
        if(!file.exists()) {
            file.mkdir();
            MediaScannerConnection.scanFile(AudioRecorder.this, new String[] {file.toString()}, null, null);
        }
    }

    public void showCustomDialog(){
        ald.setMessage("Audio has been recorded successfully! Saved in 'sdcard/Recorded_Audios' folder.\n\n\t\t\t\t\tThank you!");
        ald.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        }).show();
    }

    //The 'Back' button is disabled; the screen is left via the exit icon or the dialog
    @Override
    public void onBackPressed() {
    }

    /**
     * Nothing here touches the recorder or wake lock, so both stay as they are while the activity
     * is paused.
     */
    public void onPause() {
        super.onPause();

    }

    public void onResume() {
        super.onResume();

    }

    public void onDestroy() {
        super.onDestroy();
        // A recording still running is stopped and released, so the microphone and file are freed.
        if (recordingStatus && extAudioRecorder != null) {
            try {
                extAudioRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Release runs even when stop threw, so the recorder is always freed here.
            extAudioRecorder.release();
        }
        // isHeld guards against releasing a lock that is no longer held.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

}
