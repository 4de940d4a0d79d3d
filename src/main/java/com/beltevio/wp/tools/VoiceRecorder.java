/*
 * Records microphone audio to an AAC file in an MPEG-4 container from VoiceFileHelper, and streams
 * level samples while recording. startRecording prepares and starts a MediaRecorder, then launches
 * a thread that posts an AmplitudeSample to the default EventBus about every 100 ms while
 * isRecording is true. stopRecording stops and releases the recorder, deletes an empty file and
 * returns the elapsed whole seconds. discardRecording stops and releases the recorder and deletes
 * the file. Both clear isRecording to end the sampling loop, and each start first releases any
 * recorder left from an earlier one.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class VoiceRecorder {
    private MediaRecorder mediaRecorder;
    private File voiceFile;

    private long startTime;

    /**
     * A boxed Boolean that starts as null; the recording methods write it and the sampling thread
     * reads it.
     */
    private Boolean isRecording;

    /**
     * One level reading: value is the peak amplitude scaled to 0–100, and second is the number of
     * whole seconds since startTime.
     */
    public static class AmplitudeSample {
        private int value;
        private int second;
        public AmplitudeSample(int value, int second) {
            this.value = value;
            this.second = second;
        }

        public int getSecond() {
            return second;
        }
        public int getValue() {
            return value;
        }
        public void setSecond(int second) {
            this.second = second;
        }
        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Stopping immediately after start can throw; the exception is logged and the recorder still released.
     */
    public void discardRecording() {
        try {
            if (mediaRecorder != null) {
                // Cleared before stopping, so the sampling loop exits at its next check.
                isRecording = false;
                try {
                    mediaRecorder.stop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;

                // The file is deleted whether or not stop succeeded.
                if ((voiceFile != null) && voiceFile.exists() && !voiceFile.isDirectory()) {
                    voiceFile.delete();
                }

                isRecording = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String startRecording(Context context) {
        try {
            voiceFile = VoiceFileHelper.newVoiceFile();

            // A recorder left from an earlier start is released before a new one is created.
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }

            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, output file, encoder, then
            // prepare and start. Calls made out of order throw IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.prepare();

            // Set before the thread below is created, so its loop runs from the start.
            isRecording = true;
            mediaRecorder.start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRecording) {
                        try {
                            // getMaxAmplitude returns the peak since the previous call on a
                            // 0–32767 scale, so 16384 becomes 16384 * 100 / 32767 = 50, and 2500
                            // ms of elapsed time gives second 2.
                            EventBus.getDefault().post(
                                new AmplitudeSample(
                                    mediaRecorder.getMaxAmplitude() * 100 / 32767,
                                    (int) (new Date().getTime() - startTime) / 1000
                                )
                            );
                            SystemClock.sleep(100);
                        }
                        catch (Exception e) {
                            // A failed reading is printed, and the loop keeps going until
                            // isRecording is false.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

            startTime = new Date().getTime();

            // Returns the path of the new file; any failure during setup returns null instead.
            return voiceFile.getAbsolutePath();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int stopRecording() {
        try {
            // Stays 0 when there is no recorder, or when the file is missing or empty.
            int duration = 0;

            if (mediaRecorder != null) {
                isRecording = false;
                try {
                    mediaRecorder.stop();
                }
                catch (RuntimeException e) {
                    // If stop fails, as it can when too little was recorded, the recorder is still
                    // released before the exception is rethrown; the outer catch prints it and
                    // returns 0.
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    throw e;
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;

                if ((voiceFile != null) && voiceFile.exists() && voiceFile.isFile()) {
                    // A zero-length file holds no audio, so it is deleted and 0 is returned.
                    if (voiceFile.length() == 0) {
                        voiceFile.delete();
                    }
                    else {
                        // Whole seconds since startTime, so 3700 ms gives 3.
                        duration = (int) (new Date().getTime() - startTime) / 1000;
                    }
                }
            }

            return duration;
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
