// Stand-in for OmRecorder's AudioChunk, which no registry serves: one block of PCM bytes pulled from
// the microphone.
package omrecorder;

public interface AudioChunk {
    byte[] toBytes();
}
