/*
 * Names the preferences file AudioRecorder reads the audio format from.
 */
package com.sg.bribevia.audioandvideorecorder.pro;

public class Constants {

    public static String PREF_NAME = "AudioVideoRecorderProPreference";

}
