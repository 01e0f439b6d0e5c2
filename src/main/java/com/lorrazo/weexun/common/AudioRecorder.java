/*
 * Records microphone audio as AMR-NB into a ".record/" folder under the app's save path, using one
 * static MediaRecorder shared by two synchronized methods. startRecording returns the start time
 * in milliseconds and stopRecording the stop time, so a caller can subtract the two to get a
 * clip's length.
 */
package com.lorrazo.weexun.common;

import android.media.MediaRecorder;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制
 */
public final class AudioRecorder {
    private static MediaRecorder recorder = new MediaRecorder();
    /**
     * This path is built once, when the class loads, so it keeps the save path in effect at that
     * moment.
     */
    private static final String recordDir = AppConstants.externalStoragePath + MyApp.getSavePath() + ".record/";

    public static synchronized long stopRecording() throws InterruptedException {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }
        // This sleep runs even when no recorder was active, so each call waits at least 100 ms
        // before the time is read.
        Thread.sleep(100L);
        return System.currentTimeMillis();
    }

    public static synchronized long startRecording(String name) throws IOException {
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
        File root = new File(AppConstants.externalStoragePath + MyApp.getSavePath());
        if (!root.exists()) {
            root.mkdirs();
        }
        root = new File(recordDir);
        if (!root.exists()) {
            root.mkdirs();
        }
        recorder.setOutputFile(recordDir + name);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.prepare();
        recorder.start();
        return System.currentTimeMillis();
    }
}
