package unnamed;

import android.os.Build;

import java.util.Objects;

/**
 * Source, volume, pan, looping and audio context are kept here so they can be reapplied whenever
 * the engine is recreated or reset. released means there is no engine ready for a source.
 */
public final class AudioPlayer {
    public PlayerEngine player;
    public AudioContextConfig audioContext;
    public final PlayerBridge channel;
    public final AudioPluginHost plugin;
    public float pan;
    public final FocusStrategy strategy;
    public final PlayerBridge playerProvider;
    public float pitch;
    public ReleaseBehavior releaseMode;
    public SoundSource source;
    public boolean released;
    public boolean prepared;
    public boolean playing;
    public int savedPosition;
    public float volume;
    public PlayerKind playerType;

    public final void pause() {
        // Pausing when not playing does nothing. The engine itself is paused only if it is
        // prepared.
        if (this.playing) {
            this.playing = false;
            if (this.prepared) {
                PlayerEngine engine = this.player;
                if (engine != null) {
                    engine.pause();
                }
            }
        }
    }

    public final void refreshContext() {
        FocusStrategy focus = this.strategy;
        // The context goes to the focus strategy only when it changed. With no focus request to
        // make, the granted action runs at once.
        if (!LangUtils.areEqual(focus.currentContext(), focus.getPlayer().audioContext)) {
            focus.setContext(focus.getPlayer().audioContext);
            focus.updateRequest();
        }
        if (focus.hasRequest()) {
            focus.requestFocus();
        } else {
            focus.onGranted().invoke();
        }
    }

    public final void setPlayerType(PlayerKind kind) {
        if (this.playerType != kind) {
            this.playerType = kind;
            PlayerEngine engine = this.player;
            if (engine != null) {
                Object position;
                try {
                    // The position is saved before the old engine is released. 1500 stays 1500,
                    // while 0, null or a failure all become -1.
                    Integer current = engine.getCurrentPosition();
                    position = current;
                    if (position != null && current.intValue() == 0) {
                        position = null;
                    }
                } catch (Throwable th) {
                    position = new FailureResult(th);
                }
                Integer kept = (Integer) (!(position instanceof FailureResult) ? position : null);
                this.savedPosition = kept != null ? kept.intValue() : -1;
                // The old engine is marked unprepared before release, so listeners get onPrepared
                // false.
                setPrepared(false);
                engine.release();
            }
            // A new engine is always created. The source and settings are reapplied only when a
            // source is set.
            PlayerEngine createdPlayer = createPlayer();
            this.player = createdPlayer;
            SoundSource currentSource = this.source;
            if (currentSource != null) {
                createdPlayer.setSource(currentSource);
                configure(createdPlayer);
            }
        }
    }

    /**
     * Only a real change sends audio.onPrepared, so repeated calls with the same value stay
     * silent.
     */
    public final void setPrepared(boolean value) {
        if (this.prepared != value) {
            this.prepared = value;
            this.channel.send("audio.onPrepared", MapBuilders.hashMapOf(new ValuePair("value", Boolean.valueOf(value))));
        }
    }

    public final void setAudioContext(AudioContextConfig config) {
        if (!this.audioContext.equals(config)) {
            // Focus is dropped when the old context asked for it and the new one has audioFocus 0.
            if (this.audioContext.audioFocus != 0 && config.audioFocus == 0) {
                this.strategy.handleStop();
            }
            this.audioContext = AudioContextConfig.copyOf(config);
            AudioPluginHost host = this.plugin;
            // Mode and speakerphone are set on the AudioManager, which changes audio routing for
            // the whole app, not only this player.
            host.audioManager().setMode(this.audioContext.audioMode);
            host.audioManager().setSpeakerphoneOn(this.audioContext.isSpeakerphoneOn);
            PlayerEngine engine = this.player;
            if (engine != null) {
                // A running engine is stopped, marked unprepared and updated. It is then
                // re-prepared with the same source, so the new context takes effect.
                engine.stop();
                setPrepared(false);
                engine.updateContext(this.audioContext);
                SoundSource currentSource = this.source;
                if (currentSource != null) {
                    engine.setSource(currentSource);
                    configure(engine);
                }
            }
        }
    }

    public final PlayerEngine createPlayer() {
        // Ordinal 0 gives a PlayerBridge and 1 a LowLatencyPlayer. Any other kind throws.
        int ordinal = this.playerType.ordinal();
        if (ordinal == 0) {
            return new PlayerBridge(this);
        }
        if (ordinal == 1) {
            return new LowLatencyPlayer(this, this.playerProvider);
        }
        throw new UnmatchedBranchException();
    }

    public final void logMessage(String message) {
        this.channel.send("audio.onLog", MapBuilders.hashMapOf(new ValuePair("value", message)));
    }

    public final void release() {
        // Focus is handed back even when the player is already released.
        this.strategy.handleStop();
        if (this.released) {
            return;
        }
        if (this.playing) {
            PlayerEngine engine = this.player;
            if (engine != null) {
                engine.stop();
            }
        }
        // setSource(null) releases the engine and sets released, and then the reference is
        // dropped.
        setSource(null);
        this.player = null;
    }

    public final void setSource(SoundSource newSource) {
        PlayerEngine createdPlayer;
        // Setting the same source again does not reload it. It only repeats onPrepared true.
        if (!LangUtils.areEqual(this.source, newSource)) {
            if (newSource != null) {
                PlayerEngine engine = this.player;
                // A new engine is created when released or when none exists. Otherwise the current
                // engine is reused and reset first if it is prepared.
                if (this.released || engine == null) {
                    createdPlayer = createPlayer();
                    this.player = createdPlayer;
                    this.released = false;
                } else {
                    createdPlayer = engine;
                    if (this.prepared) {
                        createdPlayer.reset();
                        setPrepared(false);
                    }
                }
                createdPlayer.setSource(newSource);
                configure(createdPlayer);
            } else {
                this.released = true;
                setPrepared(false);
                this.playing = false;
                PlayerEngine engine2 = this.player;
                if (engine2 != null) {
                    engine2.release();
                }
            }
            this.source = newSource;
            return;
        }
        this.channel.send("audio.onPrepared", MapBuilders.hashMapOf(new ValuePair("value", Boolean.TRUE)));
    }

    /**
     * Volume, pan and looping are set before prepare, so they apply from the first sample.
     */
    public final void configure(PlayerEngine engine) {
        applyVolume(engine, this.volume, this.pan);
        engine.setLooping(this.releaseMode == ReleaseBehavior.LOOP);
        engine.prepare();
    }

    /**
     * In RELEASE mode, completion releases the player. Otherwise it pauses. A prepared live stream
     * is stopped and re-prepared. Anything else seeks to 0, and savedPosition ends at -1 whenever
     * this branch runs.
     */
    public final void handleCompletion() {
        this.strategy.handleStop();
        if (this.released) {
            return;
        }
        if (this.releaseMode == ReleaseBehavior.RELEASE) {
            release();
            return;
        }
        pause();
        if (this.prepared) {
            PlayerEngine engine = this.player;
            int newPosition = 0;
            if (engine != null && engine.isLiveStream()) {
                PlayerEngine engine2 = this.player;
                if (engine2 != null) {
                    engine2.stop();
                }
                setPrepared(false);
                PlayerEngine engine3 = this.player;
                if (engine3 != null) {
                    engine3.prepare();
                }
            } else {
                if (this.prepared) {
                    PlayerEngine engine4 = this.player;
                    if (engine4 == null || !engine4.isLiveStream()) {
                        PlayerEngine engine5 = this.player;
                        if (engine5 != null) {
                            engine5.seekTo(0);
                        }
                        newPosition = -1;
                    }
                }
                this.savedPosition = newPosition;
            }
        }
    }

    public AudioPlayer(AudioPluginHost host, PlayerBridge bridge, AudioContextConfig config, PlayerBridge provider) {
        Objects.requireNonNull(host);
        Objects.requireNonNull(provider);
        this.plugin = host;
        this.channel = bridge;
        this.audioContext = config;
        this.playerProvider = provider;
        this.volume = 1.0f;
        this.pitch = 1.0f;
        this.releaseMode = ReleaseBehavior.RELEASE;
        this.playerType = PlayerKind.MEDIA_PLAYER;
        // A player starts released with no engine. The first non-null setSource creates one.
        this.released = true;
        this.savedPosition = -1;
        FocusGrantedAction grantedAction = new FocusGrantedAction(2, this);
        FocusLostAction lostAction = new FocusLostAction(2, this);
        // The focus strategy is picked by API level, with ModernFocusStrategy from API 26.
        this.strategy = Build.VERSION.SDK_INT >= 26 ? new ModernFocusStrategy(this, grantedAction, lostAction) : new LegacyFocusStrategy(this, grantedAction, lostAction);
    }

    /**
     * The left channel gets volume·min(1, 1−pan) and the right gets volume·min(1, 1+pan). pan 0.5
     * with volume 0.8 gives left 0.4 and right 0.8. pan −1 silences the right channel.
     */
    public static void applyVolume(PlayerEngine engine, float volume, float pan) {
        engine.setVolume(Math.min(1.0f, 1.0f - pan) * volume, Math.min(1.0f, pan + 1.0f) * volume);
    }
}
