// Stand-in for OmRecorder's PullableSource, which no registry serves: an AudioRecord built from an
// AudioRecordConfig, started when a transport begins pulling from it.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    int minimumBufferSize();

    AudioRecord preparedToBePulled();

    class Default implements PullableSource {
        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int minimumBufferSize() {
            int size = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(),
                    config.audioEncoding());
            // When getMinBufferSize reports an error this stub picks its own size, where
            // OmRecorder returns that call's result as is: at 44100 Hz it is 44100 / 10 * 2 = 8820
            // bytes, and never under 1024.
            return size > 0 ? size : Math.max(1024, config.frequency() / 10 * 2);
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), minimumBufferSize());
            if (record.getState() == AudioRecord.STATE_INITIALIZED) record.startRecording();
            return record;
        }
    }
}
