// Stand-in for OmRecorder's Recorder, which no registry serves: starts and stops one recording.
package omrecorder;

import java.io.IOException;

public interface Recorder {
    void startRecording();

    void stopRecording() throws IOException;
}
