/*
 * Robolectric tests for the picture screens: capture, the permission answer and the saved-image
 * gallery. Two shadows fill in device behaviour: a CameraProfile that returns fixed JPEG quality
 * levels, and a WallpaperManager that keeps the bitmap it is given in a static field. The capture
 * test feeds one generated JPEG through the screen's picture callback three times and follows each
 * preview-dialog answer to a saved file, a deleted file or the gallery. The gallery test writes
 * JPEGs into Camera_Pictures and checks wallpaper, share and delete through the long-press dialog.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Gallery;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

  /**
   * 95 differs from the 70 the shadow returns otherwise, so the quality assert shows that the
   * screen asked for QUALITY_HIGH.
   */
  private static final int DEVICE_HIGH_JPEG_QUALITY = 95;

  /** The device's JPEG quality levels, which Robolectric lacks. */
  @Implements(CameraProfile.class)
  public static class DeviceCameraProfile {
    @Implementation
    protected static int getJpegEncodingQualityParameter(int cameraId, int quality) {
      return quality == CameraProfile.QUALITY_HIGH ? DEVICE_HIGH_JPEG_QUALITY : 70;
    }
  }

  /**
   * The device's wallpaper. Robolectric 4.18.1's own wallpaper shadow needs an Android 16 class,
   * so on SDK 35 this one keeps the bitmap the app sets.
   */
  @Implements(WallpaperManager.class)
  public static class DeviceWallpaper {
    /**
     * Static so the test can read the bitmap after the screen sets it through its own
     * WallpaperManager; it is never reset between tests.
     */
    static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
      wallpaper = bitmap;
    }
  }

  /**
   * Builds a real JPEG with one red pixel in the middle, so the saved file can be compared byte
   * for byte and can also be decoded as a wallpaper.
   */
  private static byte[] jpeg(int width, int height) throws Exception {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    image.setRGB(width / 2, height / 2, 0xFF0000);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "jpg", out);
    return out.toByteArray();
  }

  @Test
  @Config(shadows = {DeviceCameraProfile.class, Screens.DeviceCamera.class})
  public void pictureIsCapturedAtTheWidestSizeThenSavedDiscardedOrShownInTheGallery() throws Exception {
    Screens.grantAll();
    Screens.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    // The asserts below read zoom, picture size and quality back from this object, so they depend
    // on the screen changing these same parameters.
    Camera.Parameters params = Camera.open(0).getParameters();
    // The sizes are listed out of order, and the screen must pick 1920x1080, the widest, rather
    // than the first or the last entry.
    params.set("picture-size-values", "640x480,1920x1080,1280x720");
    params.set("zoom-supported", "true");
    // With a maximum of 2, three zoom-in taps stop at 2 and one zoom-out then gives 1.
    params.set("max-zoom", "2");
    params.set("zoom", "0");

    ImageCapture capture = Screens.open(R.id.mainImageCaptureButtonID, ImageCapture.class).get();
    // A surface is created so the preview starts on that holder, as the next two asserts check.
    SurfaceHolder holder = Screens.createSurface((SurfaceView) capture.findViewById(R.id.imageCapture_surfaceview));
    Camera camera = ReflectionHelpers.getField(capture, "mCamera");
    assertTrue(shadowOf(camera).isPreviewing());
    assertSame(holder, shadowOf(camera).getPreviewDisplay());

    android.widget.ZoomControls zoom = capture.findViewById(R.id.imageCapture_zoomControlsID);
    // Child 1 of the controls raises the zoom and child 0 lowers it, as the asserts show.
    for (int i = 0; i < 3; i++) zoom.getChildAt(1).performClick();
    assertEquals(2, params.getZoom());
    zoom.getChildAt(0).performClick();
    assertEquals(1, params.getZoom());

    capture.findViewById(R.id.imageCapturebuttonCapturePictureID).performClick();
    assertEquals("1920x1080", params.get("picture-size"));
    assertEquals(DEVICE_HIGH_JPEG_QUALITY, params.getJpegQuality());
    // A second tap while the camera is still capturing leaves that capture running.
    capture.findViewById(R.id.imageCapturebuttonCapturePictureID).performClick();
    assertFalse(shadowOf(camera).isReleased());

    byte[] picture = jpeg(64, 48);
    String[] answers = {"Save", "Discard", "Gallery"};
    int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
    for (int i = 0; i < answers.length; i++) {
      // The picture callback is called directly with the generated bytes, and each round must find
      // exactly one file: the test deletes the file after Save, and Discard deletes it itself.
      capture.mPicture.onPictureTaken(picture, camera);
      assertEquals("Image Taken Successfully", ShadowToast.getTextOfLatestToast());
      File[] files = Screens.folder("Camera_Pictures").listFiles();
      assertEquals(1, files.length);
      File saved = files[0];
      assertTrue(saved.getName(), saved.getName().matches("Picture_\\d\\d-\\d\\d-\\d{4}_\\d\\d:\\d\\d:\\d\\d\\.jpg"));
      assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
      // Each round answers the preview dialog with a different button and checks that button's
      // label.
      AlertDialog preview = Screens.clickDialogButton(buttons[i]);
      assertEquals(answers[i], preview.getButton(buttons[i]).getText().toString());
      assertTrue(capture.isFinishing());
      Intent next = shadowOf(capture).getNextStartedActivity();
      // After Save the file must have been passed to the media scanner; the test then deletes it
      // so the next round again finds a single file.
      if (i == 0) {
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        saved.delete();
      } else if (i == 1) {
        assertFalse(saved.exists());
        assertEquals("Image is deleted", ShadowToast.getTextOfLatestToast());
      } else {
        assertEquals(SavedImages.class.getName(), next.getComponent().getClassName());
        // The Gallery answer opens SavedImages, so the loop ends here.
        return;
      }
      assertEquals(ImageCapture.class.getName(), next.getComponent().getClassName());
      // Save and Discard start ImageCapture again, and the next round works on that new screen.
      capture = org.robolectric.Robolectric.buildActivity(ImageCapture.class, next).setup().get();
    }
  }

  @Test
  public void screenAwaitsThePermissionAnswerThenClosesOnRefusalOrRestartsOnGrant() throws Exception {
    // Runs twice, first with the camera denied and then granted; the other two entries in the
    // answer are granted both times.
    int granted = PackageManager.PERMISSION_GRANTED;
    for (int camera : new int[] {PackageManager.PERMISSION_DENIED, granted}) {
      ActivityController<ImageCapture> controller = Screens.open(R.id.mainImageCaptureButtonID, ImageCapture.class);
      ImageCapture capture = controller.get();
      ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
      assertEquals("android.permission.CAMERA", asked.requestedPermissions[0]);
      // The permission dialog pauses the screen; its surface has no camera yet.
      controller.pause();
      shadowOf(capture).clearNextStartedActivities();
      Screens.createSurface((SurfaceView) capture.findViewById(R.id.imageCapture_surfaceview));
      assertFalse(capture.isFinishing());
      // The answer arrives while the screen is paused; both outcomes finish it, but only a granted
      // camera starts ImageCapture again.
      capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {camera, granted, granted});
      assertTrue(capture.isFinishing());
      Intent next = shadowOf(capture).getNextStartedActivity();
      assertEquals(camera == granted, next != null && ImageCapture.class.getName().equals(next.getComponent().getClassName()));
      controller.stop().destroy();
      // Whatever the answer, destroying the screen must leave no wake lock held.
      assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
      // After a refusal the system wants a rationale, and the screen asks all the same.
      shadowOf(Screens.app().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
    }
  }

  @Test
  @Config(shadows = DeviceWallpaper.class)
  public void savedPicturesBecomeWallpaperAreSharedAndDeleted() throws Exception {
    File dir = Screens.folder("Camera_Pictures");
    dir.mkdirs();
    Files.write(new File(dir, "Picture_a.jpg").toPath(), jpeg(600, 300));
    Files.write(new File(dir, "Picture_b.jpg").toPath(), jpeg(600, 300));
    new File(dir, "notes.txt").createNewFile();
    // Listing the jpg files here gives the order that the reversed gallery is compared against.
    File[] listed = dir.listFiles((folder, name) -> name.endsWith(".jpg"));
    SavedImages screen = Screens.open(R.id.mainSavedImagesButtonID, SavedImages.class).get();
    Gallery gallery = screen.findViewById(R.id.savedImagesGalleryID);
    assertEquals(2, gallery.getCount());

    // The negative button in the long-press dialog sets the wallpaper.
    gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), 0, 0);
    Screens.clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
    assertEquals("Wallpaper has been set successfully!", ShadowToast.getTextOfLatestToast());
    Bitmap wallpaper = DeviceWallpaper.wallpaper;
    // The width must be positive and below the file's 600, so the bitmap handed over is smaller
    // than the saved picture.
    assertTrue("width " + wallpaper.getWidth(), wallpaper.getWidth() > 0 && wallpaper.getWidth() < 600);

    // The gallery shows the folder's listing in reverse, so its first item is the last one listed.
    File first = listed[listed.length - 1];
    gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), 0, 0);
    Screens.clickDialogButton(AlertDialog.BUTTON_NEUTRAL);
    Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/*", share.getType());
    assertEquals(Uri.parse("file://" + first.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

    // The positive button deletes the picture; the next SavedImages started from the screen must
    // show one item.
    gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getChildAt(0), 0, 0);
    Screens.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    assertFalse(first.exists());
    assertEquals(1, ((Gallery) Screens.next(screen, SavedImages.class).findViewById(R.id.savedImagesGalleryID)).getCount());
  }

  @Test
  public void emptyFolderSaysTheGalleryIsEmpty() throws Exception {
    // Nothing is written to Camera_Pictures in this test, so the gallery has no pictures to show.
    Screens.open(R.id.mainSavedImagesButtonID, SavedImages.class);
    assertEquals("Your Gallery is empty!", ShadowToast.getTextOfLatestToast());
  }
}
