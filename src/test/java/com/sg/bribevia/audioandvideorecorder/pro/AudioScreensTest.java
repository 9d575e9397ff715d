/*
 * Robolectric tests for the audio format chooser, the saved-audio list and the player. The chosen
 * format is followed from a radio tap into the FILETYPE_AUDIO preference, back into the checked
 * radio on reopening, and into the file extension the recorder uses. Files placed in
 * Recorded_Audios drive the list: non-audio names are left out, a tap starts AudioPlayer with a
 * FILEPATH extra, and the long-press dialog shares or deletes. The player is run on a 5000 ms
 * shadow clip by advancing the main looper, and a missing path must produce a toast.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {

  @Before
  public void grant() {
    // Granting before each test lets the screens open without a permission request.
    Screens.grantAll();
  }

  @Test
  public void chosenFormatIsStoredRestoredAndRecorded() throws Exception {
    // Choosing, exiting, reopening and recording all happen in one test because the stored
    // preference carries the choice from one screen to the next.
    AudioFilesFormatActivity format =
        Screens.open(R.id.mainAudioFilesFormatButtonID, AudioFilesFormatActivity.class).get();
    format.findViewById(R.id.audiofilesformatradioMP3ID).performClick();
    assertEquals("'MP3' Selected", ShadowToast.getTextOfLatestToast());
    assertEquals("MP3", Screens.prefs().getString("FILETYPE_AUDIO", null));
    format.findViewById(R.id.audiofilesformattopbarExitImageID).performClick();
    assertTrue(format.isFinishing());

    format = Screens.open(R.id.mainAudioFilesFormatButtonID, AudioFilesFormatActivity.class).get();
    assertTrue(((RadioButton) format.findViewById(R.id.audiofilesformatradioMP3ID)).isChecked());
    assertFalse(((RadioButton) format.findViewById(R.id.audiofilesformatradio3GPID)).isChecked());
    assertTrue(text(format.findViewById(R.id.audiofilesFormatTypeStatusTextViewID)).contains("'MP3'"));

    AudioRecorder recorder = Screens.open(R.id.mainAudioRecorderButtonID, AudioRecorder.class).get();
    recorder.recording_imageviewID.performClick();
    // filename is set once recording starts, so the extension is checked after the click.
    assertTrue(recorder.filename.getName().endsWith(".mp3"));
  }

  private static String text(Object view) {
    return ((TextView) view).getText().toString();
  }

  /**
   * Empty files are enough, because the list goes by file name, as the notes.txt case shows.
   */
  private static File savedAudios(String... names) throws Exception {
    File dir = Screens.folder("Recorded_Audios");
    dir.mkdirs();
    for (String name : names) new File(dir, name).createNewFile();
    return dir;
  }

  /**
   * populateItems makes the ListView create its row views, so getChildAt can reach them.
   */
  private static ListView list(AudioList screen) {
    ListView list = screen.findViewById(R.id.favoritelistID);
    shadowOf(list).populateItems();
    return list;
  }

  @Test
  public void savedAudiosAreListedPlayedDeletedAndShared() throws Exception {
    File dir = savedAudios("first.wav", "second.3gp", "notes.txt");
    AudioList screen = Screens.open(R.id.mainAudioListButtonID, AudioList.class).get();
    ListView list = list(screen);
    // Three files are written but only 2 are listed, because notes.txt is left out.
    assertEquals(2, list.getCount());

    // The row text is read instead of assumed because the test does not fix the row order; that
    // name is then used to play, share and delete.
    String second = text(list.getChildAt(1).findViewById(R.id.customSettingsPagetextID));
    list.performItemClick(list.getChildAt(1), 1, 1);
    Intent play = shadowOf(screen).getNextStartedActivity();
    assertEquals(AudioPlayer.class.getName(), play.getComponent().getClassName());
    assertEquals(new File(dir, second).getAbsolutePath(), play.getStringExtra("FILEPATH"));

    // A long press opens the action dialog; the neutral button shares and the positive button
    // deletes.
    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
    Screens.clickDialogButton(AlertDialog.BUTTON_NEUTRAL);
    Intent chooser = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("audio/*", share.getType());
    assertEquals(Uri.parse("file://" + new File(dir, second).getAbsolutePath()),
        share.getParcelableExtra(Intent.EXTRA_STREAM));

    list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
    Screens.clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    assertFalse(new File(dir, second).exists());
    // Deleting finishes the screen; the next AudioList started from it must show a single row, and
    // that row is not the deleted file.
    assertTrue(screen.isFinishing());
    ListView reopened = list(Screens.next(screen, AudioList.class));
    assertEquals(1, reopened.getCount());
    assertFalse(second.equals(text(reopened.getChildAt(0).findViewById(R.id.customSettingsPagetextID))));
  }

  @Test
  public void emptyFolderSaysTheListIsEmpty() throws Exception {
    // Creates the folder with no files in it, so the list has nothing to show.
    savedAudios();
    Screens.open(R.id.mainAudioListButtonID, AudioList.class);
    assertEquals("Your Saved Audio list is empty!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void playerPlaysShowsProgressStopsAndCompletes() throws Exception {
    savedAudios("clip.3gp");
    // Every data source reports a 5000 ms duration, which becomes the seek bar's maximum.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    AudioList screen = Screens.open(R.id.mainAudioListButtonID, AudioList.class).get();
    ListView list = list(screen);
    list.performItemClick(list.getChildAt(0), 0, 0);
    ActivityController<AudioPlayer> controller =
        Robolectric.buildActivity(AudioPlayer.class, shadowOf(screen).getNextStartedActivity()).setup();
    AudioPlayer player = controller.get();
    Button play = player.findViewById(R.id.playbtnID);
    Button stop = player.findViewById(R.id.stopbtnID);
    SeekBar bar = player.player_progress_seekbarID;

    play.performClick();
    // Advancing the main looper by 1000 ms runs the progress updates; any progress from 900 to
    // 1100 is accepted.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(5000, bar.getMax());
    assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 900 && bar.getProgress() <= 1100);
    assertFalse(play.isEnabled());
    stop.performClick();
    assertTrue(play.isEnabled());
    assertFalse(stop.isEnabled());

    // Dragging the bar while stopped starts playback from there.
    shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3000, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3000, bar.getProgress());
    assertTrue(stop.isEnabled());
    // 2500 ms on from 3000 passes the 5000 ms end, so completion re-enables play and leaves the
    // bar at its maximum.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    assertTrue(play.isEnabled());
    assertEquals(5000, bar.getProgress());

    // Leaving the player mid-play releases it.
    play.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // The player is read by reflection before destroy, because the final check needs this same
    // instance afterwards.
    MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "m_MediaPlayer");
    controller.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // END is the state a MediaPlayer reaches once it is released.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
  }

  @Test
  public void playingAMissingFileSaysItDoesNotExist() throws Exception {
    // Starts the player directly with a FILEPATH that points nowhere, without going through the
    // list.
    AudioPlayer player = org.robolectric.Robolectric.buildActivity(AudioPlayer.class,
        new Intent(Screens.app(), AudioPlayer.class).putExtra("FILEPATH", "/nowhere/gone.3gp")).setup().get();
    player.findViewById(R.id.playbtnID).performClick();
    assertEquals("The Audio file does not exist", ShadowToast.getTextOfLatestToast());
  }
}
