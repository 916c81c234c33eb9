/*
 * Plays short sounds through the shared SoundPool held by a kind-2 PlayerBridge. prepare loads the
 * source and registers this object in the pool's loading map, so that onLoadComplete can mark the
 * AudioPlayer prepared. start plays or resumes a stream. Volume and loop are stored, so the next
 * play uses them even when no stream exists. reset stops and unloads the sound but leaves the pool
 * in place.
 */
package unnamed;

import android.media.SoundPool;

/**
 * Plays a source as a sound of the shared SoundPool. prepare() loads it, and the pool's holder
 * reports it prepared once the load completes. A SoundPool keeps no position, and can only
 * restart a sound.
 */
public final class LowLatencyPlayer implements PlayerEngine {
    public final AudioPlayer player;
    public final PlayerBridge pool;
    public String url;
    /**
     * 0 means no sound is loaded.
     */
    public int soundId;
    /**
     * 0 means no stream, so the pause, volume and loop calls skip the pool.
     */
    public int streamId;
    public boolean paused;
    public boolean looping;
    public float leftVolume = 1.0f;
    public float rightVolume = 1.0f;

    public LowLatencyPlayer(AudioPlayer player, PlayerBridge pool) {
        this.player = player;
        this.pool = pool;
    }

    @Override
    public void setSource(SoundSource source) {
        // Unloads any earlier sound before the new url is taken.
        reset();
        url = source.url;
    }

    @Override
    public void prepare() {
        soundId = pool.soundPool.load(url, 1);
        // Registered under the sample id, so the pool's load callback can find this player.
        pool.loading.put(soundId, this);
    }

    /**
     * A paused stream resumes; otherwise the sound plays from its start.
     */
    @Override
    public void start() {
        SoundPool soundPool = pool.soundPool;
        if (streamId != 0 && paused) {
            soundPool.resume(streamId);
        } else {
            // The stored volumes and a loop count of -1 (forever) or 0 (play once) apply; the new
            // stream id replaces any old one.
            streamId = soundPool.play(soundId, leftVolume, rightVolume, 0, looping ? -1 : 0, 1.0f);
        }
        paused = false;
    }

    @Override
    public void pause() {
        if (streamId != 0) {
            pool.soundPool.pause(streamId);
            paused = true;
        }
    }

    @Override
    public void stop() {
        if (streamId != 0) {
            pool.soundPool.stop(streamId);
            // Clearing the id makes the next start play from the beginning rather than resume.
            streamId = 0;
        }
        paused = false;
    }

    /**
     * The sound is stopped and unloaded; the shared pool stays.
     */
    @Override
    public void reset() {
        stop();
        if (soundId != 0) {
            pool.soundPool.unload(soundId);
            // Removed from the shared map so a later load with the same id does not reach this
            // player.
            pool.loading.remove(soundId);
            soundId = 0;
        }
    }

    @Override
    public void release() {
        // Only this sound is freed; the shared pool stays open for other players.
        reset();
    }

    /**
     * Seeking can only go back to the start: the stream stops, and the next start plays anew.
     */
    @Override
    public void seekTo(int position) {
        stop();
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (streamId != 0) {
            // With no stream, the values are only kept for the next play.
            pool.soundPool.setVolume(streamId, left, right);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (streamId != 0) {
            pool.soundPool.setLoop(streamId, looping ? -1 : 0);
        }
    }

    /**
     * The pool's audio attributes are fixed when it is built, so a sound has none of its own to
     * update.
     */
    @Override
    public void updateContext(AudioContextConfig config) {
    }

    @Override
    public Integer getCurrentPosition() {
        // null means the position is unknown, since a pool stream has none.
        return null;
    }

    @Override
    public boolean isLiveStream() {
        return false;
    }
}
