/*
 * Drives the audio recorder screen under Robolectric. Each test grants permissions first, then
 * opens the screen from its home button, sometimes after storing a FILETYPE_AUDIO preference. One
 * case feeds fixed PCM bytes through a shadow AudioRecord source and checks the resulting WAV file
 * byte by byte, header fields included. The other cases check the shadow MediaRecorder's state,
 * output path and format, its release when the screen is destroyed, the permission request after a
 * refusal, and a MediaRecorder whose start throws. Around each step the tests check toasts, status
 * text and which buttons are enabled.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaRecorder;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

  /**
   * Set by openRecorder, which each test that uses this field calls first.
   */
  private AudioRecorder recorder;

  @Before
  public void grant() {
    // Runs before every test so that recording is not held up by a permission request; the refusal
    // case overrides it afterwards by denying RECORD_AUDIO.
    Screens.grantAll();
  }

  /**
   * A null fileType leaves the preference alone, so the screen's default format applies; the 3GP
   * test depends on that default ending in .3gp.
   */
  private void openRecorder(String fileType) throws Exception {
    if (fileType != null) {
      // commit writes synchronously, so the value is already stored when the screen is opened on
      // the next line.
      Screens.prefs().edit().putString("FILETYPE_AUDIO", fileType).commit();
    }
    recorder = Screens.open(R.id.mainAudioRecorderButtonID, AudioRecorder.class).get();
  }

  @Test
  public void wavRecordingWritesHeaderAndTheSamplesFedIn() throws Exception {
    // 3000 bytes: the first 12 hold six little-endian 16-bit samples covering both extremes and
    // both signs, and the rest repeat an i*31 byte pattern, so any chunk that is dropped,
    // reordered or duplicated changes the bytes being compared.
    byte[] samples = new byte[3000];
    ByteBuffer.wrap(samples).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        .put(new short[] {1, -1, 32767, -32768, 1234, -4321});
    for (int i = 12; i < samples.length; i++) samples[i] = (byte) (i * 31);
    CountDownLatch drained = new CountDownLatch(1);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      int served = 0;
      @Override
      public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        // Serves at most 1000 bytes per read, so the 3000 bytes need at least three reads; once
        // served reaches 3000 the next read gets n = 0, which opens the latch.
        int n = Math.min(Math.min(size, 1000), samples.length - served);
        System.arraycopy(samples, served, data, offset, n);
        served += n;
        if (n == 0) drained.countDown();
        return n;
      }
    });
    openRecorder("WAV");

    recorder.recording_imageviewID.performClick();
    assertFalse(recorder.recording_imageviewID.isEnabled());
    assertFalse(recorder.audiorecordertopbarExitImageID.isEnabled());
    assertEquals("Recording... Started!", ShadowToast.getTextOfLatestToast());
    assertTrue(recorder.status_textID.getText().toString().startsWith("'Recording...'"));
    // Waits until every sample has been served before stopping; stopping earlier can end the read
    // loop with fewer than 3000 bytes written, and the byte comparison would fail.
    assertTrue(drained.await(10, TimeUnit.SECONDS));
    // Exit and back are tried while recording, and the screen must stay open, as the next assert
    // checks.
    recorder.audiorecordertopbarExitImageID.performClick();
    recorder.onBackPressed();
    assertFalse(recorder.isFinishing());

    // Stopping rewrites the header, so the sizes read below at offsets 4 and 40 must match the
    // final file length.
    recorder.stoprecording_imageviewID.performClick();
    File[] files = Screens.folder("Recorded_Audios").listFiles();
    assertEquals(1, files.length);
    assertTrue(files[0].getName(), files[0].getName().matches("Audio_\\d\\d-\\d\\d-\\d{4}_\\d\\d:\\d\\d:\\d\\d\\.wav"));
    byte[] wav = Files.readAllBytes(files[0].toPath());
    ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
    assertEquals("RIFF", new String(wav, 0, 4));
    // The RIFF size is the file length minus the 8-byte id and size field: 44 + 3000 - 8 = 3036.
    assertEquals(wav.length - 8, header.getInt(4));
    assertEquals("WAVEfmt ", new String(wav, 8, 8));
    assertEquals(16, header.getInt(16));
    assertEquals(1, header.getShort(20)); // PCM
    // Channels and rate are checked as ranges, but the byte rate at 28 and the block align at 32
    // must agree with them; for mono at 44100 Hz these are 88200 and 2.
    int channels = header.getShort(22);
    assertTrue(channels == 1 || channels == 2);
    int rate = header.getInt(24);
    assertTrue(rate >= 8000 && rate <= 48000);
    assertEquals(rate * channels * 2, header.getInt(28));
    assertEquals(channels * 2, header.getShort(32));
    assertEquals(16, header.getShort(34));
    assertEquals("data", new String(wav, 36, 4));
    // The data size at offset 40 must equal the bytes after the 44-byte header, here 3000.
    assertEquals(wav.length - 44, header.getInt(40));
    assertArrayEquals(samples, java.util.Arrays.copyOfRange(wav, 44, wav.length));

    assertTrue(recorder.recording_imageviewID.isEnabled());
    assertTrue(recorder.audiorecordertopbarExitImageID.isEnabled());
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
    // Taps the positive button of the dialog shown after stopping; its message reports success and
    // the screen then finishes.
    AlertDialog dialog = Screens.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    assertTrue(shadowOf(dialog).getMessage().toString().contains("recorded successfully"));
    assertTrue(recorder.isFinishing());
  }

  @Test
  public void defaultThreeGpRecordsThroughMediaRecorderIntoTheFile() throws Exception {
    openRecorder(null);
    recorder.recording_imageviewID.performClick();
    // mediaRecorder has package access in ExtAudioRecorder, so the test can take its shadow
    // directly.
    ShadowMediaRecorder shadow = shadowOf(recorder.extAudioRecorder.mediaRecorder);
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
    assertEquals(recorder.filename.getPath(), shadow.getOutputPath());
    assertTrue(shadow.getOutputPath().startsWith(Screens.folder("Recorded_Audios").getPath() + "/Audio_"));
    assertTrue(shadow.getOutputPath().endsWith(".3gp"));
    assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
    assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadow.getOutputFormat());
    assertTrue(recorder.stoprecording_imageviewID.isEnabled());

    recorder.stoprecording_imageviewID.performClick();
    // After stop the recorder has been released, not just stopped, so the shadow reports
    // STATE_RELEASED.
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
    assertTrue(recorder.recording_imageviewID.isEnabled());
    assertFalse(recorder.stoprecording_imageviewID.isEnabled());
    assertEquals("Recording... Stopped!", ShadowToast.getTextOfLatestToast());
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }

  @Test
  public void screenDestroyedWhileRecordingStopsAndReleasesTheMicrophone() throws Exception {
    ActivityController<AudioRecorder> controller = Screens.open(R.id.mainAudioRecorderButtonID, AudioRecorder.class);
    controller.get().recording_imageviewID.performClick();
    ShadowMediaRecorder shadow = shadowOf(controller.get().extAudioRecorder.mediaRecorder);
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
    // Pausing, stopping and destroying in the middle of a recording must still release the
    // MediaRecorder.
    controller.pause().stop().destroy();
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
  }

  @Test
  public void microphoneIsAskedForAgainAfterARefusal() throws Exception {
    // Denies the microphone and turns on the rationale flag, overriding grantAll; the screen must
    // still request RECORD_AUDIO as its first permission.
    shadowOf(Screens.app()).denyPermissions("android.permission.RECORD_AUDIO");
    shadowOf(Screens.app().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", true);
    openRecorder(null);
    assertEquals("android.permission.RECORD_AUDIO", shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
  }

  /** A microphone that refuses to start, as a busy one does on a device. */
  @Implements(MediaRecorder.class)
  public static class RefusingMediaRecorder extends ShadowMediaRecorder {
    /**
     * Throwing from start sends the screen down its failure path: a failure toast, record enabled,
     * stop disabled and the status text reset.
     */
    @Implementation
    @Override
    protected void start() {
      throw new IllegalStateException("start failed");
    }
  }

  @Test
  @Config(shadows = RefusingMediaRecorder.class)
  public void recorderThatFailsToStartLeavesRecordAndExitEnabled() throws Exception {
    // MP3 is the format used for the refusing-start case; the asserts expect the failure to leave
    // the screen idle and still able to exit.
    openRecorder("MP3");
    recorder.recording_imageviewID.performClick();
    assertEquals("Recording Failed!", ShadowToast.getTextOfLatestToast());
    assertTrue(recorder.recording_imageviewID.isEnabled());
    assertFalse(recorder.stoprecording_imageviewID.isEnabled());
    assertEquals("Tap the 'Microphone' Icon to Start 'Recording'", recorder.status_textID.getText().toString());
    recorder.audiorecordertopbarExitImageID.performClick();
    assertTrue(recorder.isFinishing());
  }
}
