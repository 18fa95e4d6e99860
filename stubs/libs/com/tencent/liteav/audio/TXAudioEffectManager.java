// Stand-in for LiteAV's audio effects (com.tencent.liteav.audio; the served AAR needs native code): a background-music
// player that keeps time but plays no sound. startPlayMusic calls the music's observer on the main thread: onStart,
// onPlayProgress each second, onComplete at the end; pause, resume, seek and stop act on that clock. The duration is
// the file's own (MediaMetadataRetriever) or, where that gives nothing, its size at 128 kbit/s.
package com.tencent.liteav.audio;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {

    /** What to play: id (chosen by the caller) and path (local file or URL). */
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** Playback events of one music id. */
    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private static final long TICK_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Player> players = new HashMap<>();
    private final Map<Integer, int[]> musicVolumes = new HashMap<>(); // id -> {playout, publish}
    private final Map<Integer, Float> pitches = new HashMap<>();
    private int allMusicVolume = 100;
    private int voiceCaptureVolume = 100;

    private final class Player implements Runnable {
        final AudioMusicParam param;
        final long duration;
        long position;
        boolean playing;

        Player(AudioMusicParam param, long duration) {
            this.param = param;
            this.duration = duration;
            this.position = Math.max(0, param.startTimeMS);
        }

        @Override
        public void run() { // one tick of the clock
            if (!playing) return;
            position = Math.min(position + TICK_MS, duration);
            TXMusicPlayObserver o = observers.get(param.id);
            if (o != null) o.onPlayProgress(param.id, position, duration);
            if (position >= duration) {
                playing = false;
                players.remove(param.id);
                if (o != null) o.onComplete(param.id, 0);
            } else {
                main.postDelayed(this, TICK_MS);
            }
        }
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) observers.remove(id); else observers.put(id, observer);
    }

    /** Starts (or restarts) music id; a missing file gives onStart(id, -4001) and no playback. */
    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null) return false;
        stopPlayMusic(param.id);
        long duration = getMusicDurationInMS(param.path);
        final int id = param.id;
        if (duration <= 0) {
            main.post(() -> {
                TXMusicPlayObserver o = observers.get(id);
                if (o != null) o.onStart(id, -4001);
            });
            return true;
        }
        Player player = new Player(param, duration);
        player.playing = true;
        players.put(id, player);
        main.post(() -> {
            TXMusicPlayObserver o = observers.get(id);
            if (o != null && players.get(id) == player) o.onStart(id, 0);
        });
        main.postDelayed(player, TICK_MS);
        return true;
    }

    public void stopPlayMusic(int id) {
        Player p = players.remove(id);
        if (p != null) {
            p.playing = false;
            main.removeCallbacks(p);
        }
    }

    public void pausePlayMusic(int id) {
        Player p = players.get(id);
        if (p != null && p.playing) {
            p.playing = false;
            main.removeCallbacks(p);
        }
    }

    public void resumePlayMusic(int id) {
        Player p = players.get(id);
        if (p != null && !p.playing) {
            p.playing = true;
            main.postDelayed(p, TICK_MS);
        }
    }

    public void seekMusicToPosInMS(int id, int pts) {
        Player p = players.get(id);
        if (p != null) p.position = Math.max(0, Math.min(pts, p.duration));
    }

    public long getMusicCurrentPosInMS(int id) {
        Player p = players.get(id);
        return p == null ? 0 : p.position;
    }

    /** True while music id plays (not paused, not finished). */
    public boolean isMusicPlaying(int id) {
        Player p = players.get(id);
        return p != null && p.playing;
    }

    /** The file's duration; 0 when it cannot be read. */
    public long getMusicDurationInMS(String path) {
        if (path == null || path.isEmpty()) return 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null && Long.parseLong(d) > 0) return Long.parseLong(d);
            } finally {
                retriever.release();
            }
        } catch (Throwable ignored) {
            // no decoder here (or a URL that cannot be read): estimate below
        }
        File file = new File(path);
        return file.isFile() ? Math.max(TICK_MS, file.length() * 8 / 128) : 0;
    }

    public void setMusicPitch(int id, float pitch) {
        pitches.put(id, pitch);
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        volumes(id)[0] = volume;
    }

    public void setMusicPublishVolume(int id, int volume) {
        volumes(id)[1] = volume;
    }

    public void setAllMusicVolume(int volume) {
        allMusicVolume = volume;
    }

    public int getAllMusicVolume() {
        return allMusicVolume;
    }

    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = volume;
    }

    /** Stops every music (room exit). */
    public void stopAll() {
        for (Integer id : new ArrayList<>(players.keySet())) stopPlayMusic(id);
    }

    private int[] volumes(int id) {
        int[] v = musicVolumes.get(id);
        if (v == null) {
            v = new int[]{100, 100};
            musicVolumes.put(id, v);
        }
        return v;
    }
}
