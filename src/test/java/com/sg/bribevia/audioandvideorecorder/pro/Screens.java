package com.sg.bribevia.audioandvideorecorder.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.File;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/** Test helper: opens screens the way a user reaches them, from the launcher's home screen. */
final class Screens {
  private Screens() {}

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The app's settings, as its screens read and write them. */
  static SharedPreferences prefs() {
    return app().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
  }

  static void grantAll() {
    shadowOf(app()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
  }

  /** The home screen, started through the package's launcher intent. */
  static Activity home() throws ClassNotFoundException {
    Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(launcher, launch).setup().get();
  }

  /** Taps a home-screen button and brings up the screen it started. */
  static <T extends Activity> ActivityController<T> open(int homeButtonId, Class<T> screen) throws Exception {
    Activity home = home();
    home.findViewById(homeButtonId).performClick();
    return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
  }

  /** Starts the activity that the given one started last, as the system would. */
  static <T extends Activity> T next(Activity from, Class<T> screen) {
    return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
  }

  static File folder(String name) {
    return new File(Environment.getExternalStorageDirectory(), name);
  }

  static AlertDialog clickDialogButton(int which) {
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  /** Creates the surface of the given view, calling its callbacks as the system does once it exists. */
  static ShadowSurfaceView.FakeSurfaceHolder createSurface(SurfaceView view) {
    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
    return holder;
  }

  /**
   * A device's camera service where Robolectric's never fails: opening an id that no camera has
   * throws, and so does a capture while the last one is still running.
   */
  @Implements(Camera.class)
  public static class DeviceCamera extends ShadowCamera {
    private boolean capturing;

    @Implementation
    protected static Camera open(int cameraId) {
      if (cameraId >= Camera.getNumberOfCameras()) throw new RuntimeException("Fail to connect to camera service");
      return ShadowCamera.open(cameraId);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
        Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
      if (capturing) throw new RuntimeException("takePicture failed");
      capturing = true;
    }
  }

  static Camera.CameraInfo addCamera(int id, int facing) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = facing;
    ShadowCamera.addCameraInfo(id, info);
    return info;
  }
}
