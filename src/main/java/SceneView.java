/**
 * The game's sound. One SoundPlayer channel holds each sound id (0 the title music, 1 and 2 the
 * menu cues, 3 to 6 the game sounds); it plays while GameScreen's sound setting is on, at its
 * volume.
 */
public class SceneView {

    /**
     * Sounds 0..6, each on the channel of the same number, so ids passed to playSound must stay
     * below 7.
     */
    static final int SOUNDS = 7;
    // resource id of sound 0; sound n is FIRST_SOUND + n
    static final int FIRST_SOUND = 64512;

    public byte sceneState;
    public SoundPlayer player;
    GameScreen2 owner;

    public SceneView(GameScreen2 owner) {
        this.owner = owner;
        // The SoundPlayer registers itself as owner.soundPlayer; useSfxFlag makes it follow
        // owner.soundEnabled.
        player = new SoundPlayer(owner, SOUNDS);
        owner.useSfxFlag = true;
    }

    /** Loads every sound; the title music loops. */
    public void loadSounds() {
        for (int i = 0; i < SOUNDS; i++) {
            player.load(i, FIRST_SOUND + i, i == 0 ? -1 : 1, 1);
        }
    }

    public void playSound(byte id) {
        syncSettings();
        // Channel and sound share the number; settings are copied first so the play sees the
        // current sound setting and volume.
        player.schedule(id, id);
    }

    public void playCue(byte id) {
        playSound(id);
    }

    public void stopSound() {
        player.stop(-1);
    }

    public void stopAudio() {
        player.stop(-1);
    }

    /** Runs once a frame: follows the sound setting and volume, and starts what was scheduled. */
    public void updateAudio() {
        syncSettings();
        player.run();
    }

    void syncSettings() {
        // Until owner.assets exists, the flag and volume are left as they are; the volume is set
        // on channel 0 alone, the title music's channel.
        if (owner.assets != null) {
            owner.soundEnabled = owner.assets.soundEnabled;
            player.setChannelVolume(0, GameScreen.volumeLevel);
        }
    }
}
