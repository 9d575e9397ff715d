/*
 * Robolectric tests that drive the app's video screens the way a user reaches them: each test
 * opens a screen by tapping a home button through Screens, then clicks its views and checks the
 * shadowed camera, MediaRecorder, toasts, dialogs and files. The @Before method builds one fake
 * device that every test starts from: back camera 0 with zoom and focus parameters, HIGH and LOW
 * camcorder profiles, and playable switch sounds. openRecorder hands each recorder its preview
 * surface after setup, because under Robolectric the surface callbacks only run when called. Some
 * tests swap in the nested shadows with @Config so the camera or recorder fails the way a real
 * device can.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.VideoView;
import android.widget.ZoomControls;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Under this runner, framework calls reach Robolectric shadows, and app state and preferences
 * start fresh for each test; static fields in the custom shadows below do not.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

  /**
   * Regex for the timestamp in recorded file names: dash-joined groups of two, two and four
   * digits, an underscore, then three colon-joined two-digit groups.
   */
  private static final String STAMP = "\\d\\d-\\d\\d-\\d{4}_\\d\\d:\\d\\d:\\d\\d";

  /** The two recorders, each with the home button that opens it. */
  private static final Object[][] RECORDERS = {
    {R.id.mainVideoRecorderButtonID, VideoRecorder.class},
    {R.id.mainTimeLapseVideoRecorderButtonID, TimeLapseVideoRecorder.class},
  };

  /** A back camera with zoom 0..3 and continuous video focus, profiles for HIGH and LOW, the switch sounds. */
  @Before
  public void device() {
    // Granted first so every screen opens straight to the camera; the permission test denies these
    // again inside its loop.
    Screens.grantAll();
    // Registers camera 0 as back-facing, so Camera.getNumberOfCameras counts one camera, which
    // DeviceCamera.open uses to reject every other id.
    Screens.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    // The parameters are set on a camera that is opened and released here; the later zoom
    // assertions rely on the screen's own open seeing zoom supported with a maximum of 3.
    Camera camera = Camera.open(0);
    Camera.Parameters params = camera.getParameters();
    params.set("zoom-supported", "true");
    params.set("max-zoom", "3");
    params.set("zoom", "0");
    // Offers continuous-video focus alongside auto.
    shadowOf(params).setSupportedFocusModes("auto", "continuous-video");
    camera.setParameters(params);
    camera.release();
    // HIGH is 1280x720 and LOW is 176x144; these widths are what the recorder tests compare
    // against.
    addProfile(CamcorderProfile.QUALITY_HIGH, 1280, 720);
    addProfile(CamcorderProfile.QUALITY_LOW, 176, 144);
    // Each switch sound gets media info under its android.resource URI, with 150 ms duration and
    // no preparation delay; without an entry ShadowMediaPlayer rejects that data source.
    for (int sound : new int[] {R.raw.light_switch_on, R.raw.light_switch_off}) {
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
          + Screens.app().getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(150, 0));
    }
  }

  /**
   * Profile for camera 0 whose first argument is a zero duration: 3GP container, H264 at 2,000,000
   * bps and 30 fps, AAC at 96,000 bps, 44,100 Hz, one channel.
   */
  private static void addProfile(int quality, int width, int height) {
    ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(0, quality,
        MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.VideoEncoder.H264, 2000000, 30,
        width, height, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
  }

  /** Opens a recorder from home and hands it its surface, as the system does once it exists. */
  private static <T extends Activity> T openRecorder(int homeButton, Class<T> screen) throws Exception {
    // setup() runs create, start and resume before the surface exists.
    T recorder = Screens.open(homeButton, screen).get();
    // Fires surfaceCreated on every registered callback.
    Screens.createSurface((SurfaceView) recorder.findViewById(R.id.surface_camera));
    return recorder;
  }

  @Test
  public void chosenFormatAndQualityAreStoredRestoredAndNameTheFile() throws Exception {
    // Each radio click is expected to confirm with a toast naming the choice.
    VideoFilesFormat format = Screens.open(R.id.mainVideoFilesFormatButtonID, VideoFilesFormat.class).get();
    format.findViewById(R.id.videofilesformatradioMP4ID).performClick();
    assertEquals("'MP4' Selected", ShadowToast.getTextOfLatestToast());
    format.findViewById(R.id.videofilesQualityradio2XHighID).performClick();
    assertEquals("Video Quality: 'High'", ShadowToast.getTextOfLatestToast());
    // The exit image closes the settings screen.
    format.findViewById(R.id.videofilesformattopbarExitImageID).performClick();
    assertTrue(format.isFinishing());

    // A fresh instance must restore both choices from the stored preferences.
    format = Screens.open(R.id.mainVideoFilesFormatButtonID, VideoFilesFormat.class).get();
    assertTrue(((RadioButton) format.findViewById(R.id.videofilesformatradioMP4ID)).isChecked());
    assertTrue(((RadioButton) format.findViewById(R.id.videofilesQualityradio2XHighID)).isChecked());
    // The default quality must no longer be checked alongside the chosen one.
    assertFalse(((RadioButton) format.findViewById(R.id.videofilesQualityradioDefaultHighID)).isChecked());

    VideoRecorder recorder = openRecorder(R.id.mainVideoRecorderButtonID, VideoRecorder.class);
    recorder.findViewById(R.id.buttonstartID).performClick();
    // The file name carries the chosen quality and format, as Video_HIGH-2X_ then the timestamp
    // then .mp4; the path is also the assertion message.
    assertTrue(recorder.videoFinalPath, new File(recorder.videoFinalPath).getName()
        .matches("Video_HIGH-2X_" + STAMP + "\\.mp4"));
    // A width of 1280 shows this quality is recorded with the HIGH profile.
    assertEquals(1280, shadowOf(recorder.mrec).getVideoWidth());
  }

  @Test
  public void videoIsRecordedZoomedStoppedAndSaved() throws Exception {
    VideoRecorder recorder = openRecorder(R.id.mainVideoRecorderButtonID, VideoRecorder.class);
    // The latest dialog at this point is the instruction dialog shown on opening.
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the instruction dialog
    // The zoom toast comes from the max-zoom and zoom-supported parameters set up in device().
    assertEquals("Zoom feature is supported", ShadowToast.getTextOfLatestToast());

    recorder.findViewById(R.id.buttonstartID).performClick();
    ShadowMediaRecorder mrec = shadowOf(recorder.mrec);
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, mrec.getState());
    // Recordings go into Recorded_Videos under external storage.
    assertTrue(mrec.getOutputPath(), mrec.getOutputPath().startsWith(Screens.folder("Recorded_Videos").getPath() + "/"));
    // With the default settings the name is Video_HIGH_ then the timestamp then .3gp.
    assertTrue(mrec.getOutputPath(), new File(mrec.getOutputPath()).getName().matches("Video_HIGH_" + STAMP + "\\.3gp"));
    assertEquals(1280, mrec.getVideoWidth());
    assertEquals(720, mrec.getVideoHeight());
    assertEquals(MediaRecorder.AudioSource.MIC, mrec.getAudioSource());
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    // The recorder must preview on the very Surface of the screen's SurfaceView.
    assertSame(((SurfaceView) recorder.findViewById(R.id.surface_camera)).getHolder().getSurface(),
        mrec.getPreviewDisplay());
    // The first status text shows while recording and the second stays hidden.
    assertEquals(View.VISIBLE, recorder.findViewById(R.id.videorecorderStatusTextID).getVisibility());
    assertEquals(View.GONE, recorder.findViewById(R.id.videorecorderStatus1TextID).getVisibility());
    // Tapping exit mid-recording must not close the screen.
    recorder.videorecordertopbarExitImageID.performClick();
    assertFalse(recorder.isFinishing());

    ZoomControls zoom = recorder.zoomControlsID;
    assertEquals(View.VISIBLE, zoom.getVisibility());
    // ZoomControls holds zoom-out as child 0 and zoom-in as child 1.
    View zoomOut = zoom.getChildAt(0), zoomIn = zoom.getChildAt(1);
    // Five taps from 0 stop at max-zoom: 0 to 1, 2, 3, then two taps that stay at 3.
    for (int i = 0; i < 5; i++) zoomIn.performClick();
    assertEquals(3, mrec.getCamera().getParameters().getZoom());
    // One zoom-out goes from 3 to 2.
    zoomOut.performClick();
    assertEquals(2, mrec.getCamera().getParameters().getZoom());

    // Read before stopping so the saved path can be checked against the media scanner.
    String path = recorder.videoFinalPath;
    recorder.findViewById(R.id.buttonstopID).performClick();
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, mrec.getState());
    // The stopped file is handed to the media scanner.
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    assertTrue(recorder.findViewById(R.id.buttonstartID).isEnabled());
    // Confirming the success dialog is expected to close the recorder.
    AlertDialog dialog = Screens.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Video has been recorded successfully!"));
    assertTrue(recorder.isFinishing());
  }

  @Test
  public void flashSwitchFlipsWhileIdleRefusesWhileRecordingAndNeedsAFlash() throws Exception {
    VideoRecorder recorder = openRecorder(R.id.mainVideoRecorderButtonID, VideoRecorder.class);
    // Without FEATURE_CAMERA_FLASH the switch shows an error dialog instead of toggling.
    recorder.btnSwitch.performClick();
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
        .startsWith("Error! No Flash Light Found."));

    // A second recorder is opened after the flash feature is set.
    shadowOf(Screens.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    recorder = openRecorder(R.id.mainVideoRecorderButtonID, VideoRecorder.class);
    // The switch starts showing its off drawable.
    assertEquals(R.drawable.btn_switch_off, shadowOf(recorder.btnSwitch.getDrawable()).getCreatedFromResId());
    recorder.btnSwitch.performClick();
    assertEquals("Flash is ON", ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.btn_switch_on, shadowOf(recorder.btnSwitch.getDrawable()).getCreatedFromResId());
    // Toggling plays a switch sound through mp, using the media info from device().
    assertTrue(recorder.mp.isPlaying());

    recorder.findViewById(R.id.buttonstartID).performClick();
    Camera camera = shadowOf(recorder.mrec).getCamera();
    // Torch mode carries over to the camera the recorder uses.
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    // During recording the switch refuses with a toast and keeps its on drawable.
    recorder.btnSwitch.performClick();
    assertEquals("Recording is Ongoing, 'Stop Recording' first for this 'Settings'", ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.btn_switch_on, shadowOf(recorder.btnSwitch.getDrawable()).getCreatedFromResId());
  }

  /**
   * DeviceCamera makes any id other than 0 throw on open, and a second capture throw while the
   * first is running.
   */
  @Test
  @Config(shadows = Screens.DeviceCamera.class)
  public void frontCameraOnADeviceWithoutOneFallsBackToTheBackCamera() throws Exception {
    VideoRecorder recorder = openRecorder(R.id.mainVideoRecorderButtonID, VideoRecorder.class);
    RadioButton front = recorder.findViewById(R.id.videorecordertopbarRadioButtonFrontID);
    front.performClick();
    // Without FEATURE_CAMERA_FRONT, choosing front falls back to the back camera with a toast.
    assertEquals("No Front Camera Found! So Trying With Back Camera", ShadowToast.getTextOfLatestToast());
    assertTrue(((RadioButton) recorder.findViewById(R.id.videorecordertopbarRadioButtonBackID)).isChecked());
    recorder.findViewById(R.id.buttonstartID).performClick();
    // Recording still opens camera 0.
    assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.mrec).getState());

    // A device that reports a front camera yet has none to open: the choice fails quietly.
    shadowOf(Screens.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
    // Both recorders are checked, now with a front camera reported that DeviceCamera cannot open.
    for (Object[] screen : RECORDERS) {
      Activity other = openRecorder((Integer) screen[0], ((Class<?>) screen[1]).asSubclass(Activity.class));
      other.findViewById(R.id.videorecordertopbarRadioButtonFrontID).performClick();
      // The failed open must leave the screen running.
      assertFalse(other.isFinishing());
      other.findViewById(R.id.videorecordertopbarRadioButtonBackID).performClick();
      other.findViewById(R.id.buttonstartID).performClick();
      // The loop only knows Activity, so mrec is read by field name.
      MediaRecorder mrec = ReflectionHelpers.getField(other, "mrec");
      assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mrec).getState());
    }
  }

  /**
   * Each recorder is opened with camera and audio denied, then granted through the request
   * callback.
   */
  @Test
  public void recordersAskForCameraAndMicrophoneAfterARefusalAndOpenTheCameraOnTheGrant() throws Exception {
    // Refused once before, so the system wants a rationale now.
    shadowOf(Screens.app().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
    // Runs once per recorder in RECORDERS.
    for (Object[] screen : RECORDERS) {
      // Denied again on each pass because grantAll below granted them on the one before.
      shadowOf(Screens.app()).denyPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
      ActivityController<? extends Activity> controller =
          Screens.open((Integer) screen[0], ((Class<?>) screen[1]).asSubclass(Activity.class));
      Activity recorder = controller.get();
      ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
      // Both permissions are expected in one request, camera first.
      assertEquals(List.of("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), List.of(asked.requestedPermissions));
      // The permission dialog pauses the screen; its surface has no camera yet.
      controller.pause();
      Screens.createSurface((SurfaceView) recorder.findViewById(R.id.surface_camera));
      assertFalse(recorder.isFinishing());

      Screens.grantAll();
      int granted = PackageManager.PERMISSION_GRANTED;
      // Delivers the grant with the request code the screen itself used.
      recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {granted, granted});
      // The zoom toast shows the camera was opened on the grant.
      assertEquals("Zoom feature is supported", ShadowToast.getTextOfLatestToast());
      controller.resume();
      recorder.findViewById(R.id.buttonstartID).performClick();
      MediaRecorder mrec = ReflectionHelpers.getField(recorder, "mrec");
      assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mrec).getState());
      // Teardown must release the wake lock the recorder holds.
      controller.pause().stop().destroy();
      assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
  }

  /** A recorder that, as a device's does, fails to stop before its first frame. */
  @Implements(MediaRecorder.class)
  public static class EmptyRecordingMediaRecorder extends ShadowMediaRecorder {
    /**
     * Replaces stop so it always throws, regardless of state.
     */
    @Implementation
    @Override
    protected void stop() {
      throw new RuntimeException("stop failed");
    }
  }

  /**
   * With stop failing, each recorder must still release, explain with a toast, re-enable start and
   * stay open.
   */
  @Test
  @Config(shadows = EmptyRecordingMediaRecorder.class)
  public void stopBeforeTheFirstFrameIsReportedAsAFailureAndRecordingCanStartAgain() throws Exception {
    for (Object[] screen : RECORDERS) {
      Activity recorder = openRecorder((Integer) screen[0], ((Class<?>) screen[1]).asSubclass(Activity.class));
      recorder.findViewById(R.id.buttonstartID).performClick();
      MediaRecorder mrec = ReflectionHelpers.getField(recorder, "mrec");
      recorder.findViewById(R.id.buttonstopID).performClick();
      // The recorder is released even though stop threw.
      assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mrec).getState());
      assertEquals("Recording Failed! Please record a little longer.", ShadowToast.getTextOfLatestToast());
      assertTrue(recorder.findViewById(R.id.buttonstartID).isEnabled());
      assertFalse(recorder.isFinishing());
    }
  }

  /**
   * Recording with a quality whose profile the device lacks must leave everything unstarted.
   */
  @Test
  public void qualityWithoutAProfileOnTheDeviceIsNotSupported() throws Exception {
    // reset drops both profiles from device(); only HIGH is added back, leaving LOW out.
    ShadowCamcorderProfile.reset();
    addProfile(CamcorderProfile.QUALITY_HIGH, 1280, 720);
    // QUALITYTYPE is the preference key the screens read for quality.
    Screens.prefs().edit().putString("QUALITYTYPE", "LOWCIF").commit();
    VideoRecorder recorder = openRecorder(R.id.mainVideoRecorderButtonID, VideoRecorder.class);
    recorder.findViewById(R.id.buttonstartID).performClick();
    assertEquals("This Setting is not supported in your Mobile, Please try with other Settings.",
        ShadowToast.getTextOfLatestToast());
    // Neither a recorder nor a camera may be left behind.
    assertNull(recorder.mrec);
    assertNull(ReflectionHelpers.getField(recorder, "mCamera"));
    assertTrue(recorder.findViewById(R.id.buttonstartID).isEnabled());
    // Zoom controls stay hidden because no camera is open.
    assertEquals(View.GONE, recorder.zoomControlsID.getVisibility());
    assertFalse(recorder.isFinishing());
  }

  /** Keeps the parameters the app hands to the recorder, as the device's recorder would read them. */
  @Implements(MediaRecorder.class)
  public static class ParameterRecordingMediaRecorder extends ShadowMediaRecorder {
    /**
     * Static, so it outlives the shadow instance and every test; the test using it clears it
     * first.
     */
    static final List<String> parameters = new ArrayList<>();

    @Implementation
    protected void setParameter(String nameValuePair) {
      // Records each name=value string handed to the recorder, in order.
      parameters.add(nameValuePair);
    }
  }

  @Test
  @Config(shadows = ParameterRecordingMediaRecorder.class)
  public void timeLapseRecordsWithoutAudioDialogAtTheQualitysCaptureRate() throws Exception {
    // Clears values left by earlier tests sharing the static list.
    ParameterRecordingMediaRecorder.parameters.clear();
    // DEFAULTLOW selects the LOW profile, so the width must be 176.
    Screens.prefs().edit().putString("QUALITYTYPE", "DEFAULTLOW").commit();
    TimeLapseVideoRecorder recorder = openRecorder(R.id.mainTimeLapseVideoRecorderButtonID, TimeLapseVideoRecorder.class);
    // Searches every dialog shown, not only the latest one, for the no-audio notice.
    assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> shadowOf((AlertDialog) dialog)
        .getMessage().toString().startsWith("'Time Lapse Video' Recording does not support 'Audio'")));
    recorder.findViewById(R.id.buttonstartID).performClick();
    ShadowMediaRecorder mrec = shadowOf(recorder.mrec);
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, mrec.getState());
    // Time-lapse files are named Vid_Lapse_LOW_ then the timestamp then .3gp.
    assertTrue(mrec.getOutputPath(), new File(mrec.getOutputPath()).getName().matches("Vid_Lapse_LOW_" + STAMP + "\\.3gp"));
    assertEquals(176, mrec.getVideoWidth());
    // MediaRecorder hands a capture rate to the device as this parameter string; 15.0 frames per
    // second is expected for this quality.
    assertTrue(ParameterRecordingMediaRecorder.parameters.toString(),
        ParameterRecordingMediaRecorder.parameters.contains("time-lapse-fps=15.0"));

    // Stopping a time-lapse recording shows the same success dialog.
    recorder.findViewById(R.id.buttonstopID).performClick();
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
        .startsWith("Video has been recorded successfully!"));
  }

  @Test
  public void savedVideosAreListedOpenedAndDeleted() throws Exception {
    File dir = Screens.folder("Recorded_Videos");
    dir.mkdirs();
    // Two video files and one text file; only the videos may be listed.
    for (String name : new String[] {"one.mp4", "two.3gp", "notes.txt"}) new File(dir, name).createNewFile();
    VideoList screen = Screens.open(R.id.mainVideoListButtonID, VideoList.class).get();
    ListView list = screen.findViewById(R.id.favoritelistID1);
    // Lays out the rows so getChildAt returns views.
    shadowOf(list).populateItems();
    assertEquals(2, list.getCount());

    // Row order is not fixed, so the first row's shown name is read back.
    String first = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.customtextID1)).getText().toString();
    list.performItemClick(list.getChildAt(0), 0, 0);
    // Tapping a row starts the player with that file's absolute path.
    VideoPlayer player = Screens.next(screen, VideoPlayer.class);
    assertEquals(new File(dir, first).getAbsolutePath(), player.getIntent().getStringExtra("FILEPATH"));

    // A long press asks to delete; confirming removes the file.
    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
    Screens.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    assertFalse(new File(dir, first).exists());
    // The list restarts itself after deleting, now showing one entry.
    ListView reopened = Screens.next(screen, VideoList.class).findViewById(R.id.favoritelistID1);
    assertEquals(1, reopened.getCount());
  }

  @Test
  public void playerPlaysTheFileFollowsTheScreenAndClosesWhenDone() throws Exception {
    String path = Screens.folder("Recorded_Videos") + "/clip.mp4";
    Intent intent = new Intent(Screens.app(), VideoPlayer.class).putExtra("FILEPATH", path);
    // Only create runs, yet the video must already be playing.
    ActivityController<VideoPlayer> controller = org.robolectric.Robolectric.buildActivity(VideoPlayer.class, intent).create();
    VideoView video = controller.get().findViewById(R.id.videoViewID);
    assertEquals(Uri.parse(path).toString(), shadowOf(video).getVideoURIString());
    assertTrue(video.isPlaying());

    controller.start().resume();
    // Seeking to 3000 ms gives resume a position to keep.
    video.seekTo(3000);
    controller.pause();
    // Pausing the screen pauses playback.
    assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    // Back on the screen, playback goes on from where it was.
    controller.resume();
    assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    // Resuming keeps the 3000 ms position.
    assertEquals(3000, video.getCurrentPosition());

    // The completion callback is expected to close the player.
    shadowOf(video).getOnCompletionListener().onCompletion(null);
    assertTrue(controller.get().isFinishing());
  }
}
