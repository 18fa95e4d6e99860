// Stand-in for TRTC (com.tencent.trtc; the served LiteAV AAR needs native code and Tencent's media servers): a plain
// audio device and media server. It keeps the state (room, role, local audio on/off and mute, volumes, the volume
// report interval) and answers enterRoom/exitRoom/switchRole through the listener on the main thread. No audio is
// captured or played, so there are no remote users and no volume reports.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;

public class TRTCCloud {

    private static TRTCCloud sInstance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private boolean inRoom;
    private int role = TRTCCloudDef.TRTCRoleAudience;
    private boolean localAudio;
    private boolean localAudioMuted;
    private int captureVolume = 100;
    private int playoutVolume = 100;
    private int volumeEvaluationInterval;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud();
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) sInstance.audioEffectManager.stopAll();
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /** Enters at once: onEnterRoom(elapsed ms > 0) follows. */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        params = param;
        inRoom = true;
        role = param == null ? TRTCCloudDef.TRTCRoleAnchor : param.role;
        post(l -> l.onEnterRoom(1));
    }

    /** Stops local audio and music; onExitRoom(0) follows. */
    public void exitRoom() {
        inRoom = false;
        localAudio = false;
        audioEffectManager.stopAll();
        post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        this.role = role;
        if (role == TRTCCloudDef.TRTCRoleAudience) localAudio = false;
        post(l -> l.onSwitchRole(0, ""));
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void setAudioCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        return captureVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        playoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        return playoutVolume;
    }

    /** Records the interval (ms, 0 = off); with no audio there is nothing to report. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeEvaluationInterval = intervalMs;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public TRTCCloudDef.TRTCParams getRoomParams() {
        return params;
    }

    public int getRole() {
        return role;
    }

    /** Local audio started and not muted. */
    public boolean isMicrophoneOn() {
        return localAudio && !localAudioMuted;
    }

    public int getAudioVolumeEvaluationInterval() {
        return volumeEvaluationInterval;
    }

    private interface Event {
        void fire(TRTCCloudListener l);
    }

    private void post(Event event) {
        MAIN.post(() -> {
            if (listener != null) event.fire(listener);
        });
    }
}
