/*
 * Gives AudioPlayer one interface for both engines. Calls are expected in order: setSource, then
 * prepare, then playback controls. release comes last.
 */
package unnamed;

/**
 * What AudioPlayer drives: a MediaPlayer (PlayerBridge) or a SoundPool sound (LowLatencyPlayer).
 */
public interface PlayerEngine {
    void setSource(SoundSource source);

    void prepare();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(int position);

    void setVolume(float left, float right);

    void setLooping(boolean looping);

    void updateContext(AudioContextConfig config);

    /**
     * May be null when the engine has no position.
     */
    Integer getCurrentPosition();

    boolean isLiveStream();
}
