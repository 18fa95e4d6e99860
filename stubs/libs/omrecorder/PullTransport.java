// Stand-in for OmRecorder's PullTransport, which no registry serves: pulls PCM from a PullableSource
// into a stream until stopped (paced to real time), handing each chunk to the optional listener on
// the main thread.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Only the Default transport is given here; OmRecorder also has a Noise transport that reports
 * silence to a listener while it records.
 */
public interface PullTransport {

    PullableSource source();

    void start(OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;

        public Default(PullableSource source) {
            this(source, null);
        }

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            pulling = true;
            AudioRecord record = source.preparedToBePulled();
            AudioRecordConfig config = source.config();
            long bytesPerSecond = (long) config.frequency() * AudioRecordConfig.channels(config)
                    * AudioRecordConfig.bitsPerSample(config) / 8;
            byte[] buffer = new byte[source.minimumBufferSize()];
            long started = System.nanoTime();
            long total = 0;
            try {
                while (pulling && record.getState() == AudioRecord.STATE_INITIALIZED) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read < 0) break;
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        total += read;
                        if (listener != null) {
                            byte[] bytes = Arrays.copyOf(buffer, read);
                            handler.post(() -> listener.onAudioChunkPulled(() -> bytes));
                        }
                    }
                    long ahead = total * 1000 / bytesPerSecond - (System.nanoTime() - started) / 1_000_000;
                    if (read == 0) ahead = Math.max(ahead, 10);
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            } finally {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
                record.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
