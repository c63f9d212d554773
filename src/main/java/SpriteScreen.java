/*
 * Gives LevelLoader's names to inherited DrawingScreen sprite calls: each method passes its
 * arguments through to one superclass method and returns its result, and the class keeps no state
 * of its own.
 */
import javax.microedition.midlet.MIDlet;

/**
 * The engine as LevelLoader names it. Every call here is another name for a GameCanvas
 * operation.
 */
public class SpriteScreen extends DrawingScreen {

    public SpriteScreen(MIDlet midlet) {
        super(midlet);
    }

    public void setState(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public int getAnimationState(int slot) {
        return getSpriteFrame(slot);
    }

    public boolean setPalette(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public void setSprites(SpriteObject[] set) {
        setFont(set);
    }
}
