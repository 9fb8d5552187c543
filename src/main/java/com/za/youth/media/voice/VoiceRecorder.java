/*
 * Drives one shared MediaRecorder for voice messages, reached through getInstance. setOutputDir,
 * and setListener if events are wanted, come before startRecording. stopRecording ends the take
 * and leaves getFilePath naming the file, or null when nothing was recorded. Calling release again
 * has no further effect.
 */
package com.za.youth.media.voice;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one voice message at a time from the microphone, as AAC in an .m4a file in the output
 * folder.
 */
public class VoiceRecorder {

    public interface RecordListener {
        void onRecordStart();

        void onError();
    }

    private static VoiceRecorder instance;

    private MediaRecorder recorder;
    private String outputDir;
    private String filePath;
    private RecordListener listener;

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public String getFilePath() {
        return filePath;
    }

    public void startRecording() {
        // Releasing first drops any recording still running, so a new start never leaves two
        // recorders open.
        release();
        // outputDir must be set: a null dir makes new File throw a NullPointerException before the
        // try.
        File dir = new File(outputDir);
        dir.mkdirs();
        // Each take gets a new file named by the current time in milliseconds.
        filePath = new File(dir, System.currentTimeMillis() + ".m4a").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            if (listener != null) {
                listener.onRecordStart();
            }
        } catch (Exception e) {
            // The recorder is freed, but filePath still names the file that was not written.
            release();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio was taken: the file is empty
                new File(filePath).delete();
                // Clearing filePath means getFilePath reports that there is no take.
                filePath = null;
                if (listener != null) {
                    listener.onError();
                }
            }
        }
        release();
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
