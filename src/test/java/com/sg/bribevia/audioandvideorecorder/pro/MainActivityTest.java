/*
 * Opens the home screen, taps every home button in turn and checks the target class of each
 * started Intent. It then builds that screen from the same Intent and checks that it sets a
 * content view and does not finish at once. The two player screens have no home button, so they
 * are built from hand-made Intents with a FILEPATH extra.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launcherOpensHomeAndEachButtonOpensItsScreen() throws Exception {
    // Permissions and a back camera are set up first, so the screens that need them can open in
    // assertOpens.
    Screens.grantAll();
    Screens.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    Activity home = Screens.home();
    assertSame(MainActivity.class, home.getClass());

    // Pairs of button id and expected screen; these must match MainActivity's bindings one for
    // one.
    Object[][] buttons = {
      {R.id.mainAudioRecorderButtonID, AudioRecorder.class},
      {R.id.mainAudioFilesFormatButtonID, AudioFilesFormatActivity.class},
      {R.id.mainAudioListButtonID, AudioList.class},
      {R.id.mainVideoRecorderButtonID, VideoRecorder.class},
      {R.id.mainTimeLapseVideoRecorderButtonID, TimeLapseVideoRecorder.class},
      {R.id.mainVideoFilesFormatButtonID, VideoFilesFormat.class},
      {R.id.mainVideoListButtonID, VideoList.class},
      {R.id.mainImageCaptureButtonID, ImageCapture.class},
      {R.id.mainSavedImagesButtonID, SavedImages.class},
    };
    for (Object[] button : buttons) {
      home.findViewById((Integer) button[0]).performClick();
      // getNextStartedActivity takes the Intent off the queue, so each pass sees only the Intent
      // from its own click.
      Intent started = shadowOf(home).getNextStartedActivity();
      Class<? extends Activity> screen = ((Class<?>) button[1]).asSubclass(Activity.class);
      assertEquals(screen.getName(), started.getComponent().getClassName());
      assertOpens(screen, started);
    }
    assertOpens(AudioPlayer.class, new Intent(home, AudioPlayer.class).putExtra("FILEPATH", "/sdcard/a.3gp"));
    assertOpens(VideoPlayer.class, new Intent(home, VideoPlayer.class).putExtra("FILEPATH", "/sdcard/v.mp4"));
  }

  /**
   * setup runs the lifecycle up to resume; a screen that shows nothing or finishes during it fails
   * with its simple name.
   */
  private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertNotNull(screen.getSimpleName(), content.getChildAt(0));
    assertFalse(screen.getSimpleName(), activity.isFinishing());
  }
}
