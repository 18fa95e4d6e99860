// Stand-in for OmRecorder, which no registry serves: wav() records what the transport pulls into the
// file on a background thread and, on stopRecording, completes it as a PCM WAV file (44-byte RIFF
// header with the real sizes and format).
package omrecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    /**
     * Only start and stop exist here; OmRecorder's own recorders can also pause and resume a
     * recording.
     */
    private static final class Wav implements Recorder {
        private static final int HEADER = 44;
        private final PullTransport transport;
        private final File file;
        private Thread thread;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            if (thread != null) return;
            thread = new Thread(() -> {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[HEADER]);
                    transport.start(out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }, "omrecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (!file.isFile()) return;
            AudioRecordConfig config = transport.source().config();
            int channels = AudioRecordConfig.channels(config);
            int bits = AudioRecordConfig.bitsPerSample(config);
            int rate = config.frequency();
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                int dataLength = (int) Math.max(0, wav.length() - HEADER);
                ByteBuffer header = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
                header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
                header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
                header.putInt(rate).putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8));
                header.putShort((short) bits);
                header.put("data".getBytes()).putInt(dataLength);
                wav.seek(0);
                wav.write(header.array());
            }
        }
    }
}
