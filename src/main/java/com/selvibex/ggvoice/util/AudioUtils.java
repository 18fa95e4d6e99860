package com.selvibex.ggvoice.util;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import omrecorder.AudioRecordConfig;
import omrecorder.PullableSource;

/**
 * Recording sources for OmRecorder.
 */
public class AudioUtils {

    /**
     * The microphone as 16-bit mono PCM at 44.1 kHz, the format the voice clips are saved in.
     */
    public static PullableSource getMic() {
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC,
                        AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO,
                        44100));
    }
}
