/*
 * Gives GameScreen2 its names for the slot calls: the load names reach initGroup, the start names
 * setSpriteFrame, the tick names applyPalette, and the draw names drawSprite or drawSpriteFrame.
 * It keeps no state, so every name works on the same slot arrays and font.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The engine as GameScreen2 names it, its direct superclass. Every call here is another name for
 * a GameCanvas operation.
 */
public class SpriteCanvas extends SpriteScreen {

    public SpriteCanvas(MIDlet midlet) {
        super(midlet);
    }

    /**
     * Loads the group's table once; later calls, through this name or loadFrameData, change
     * nothing.
     */
    public void loadAnimations(int groupId) {
        initGroup(groupId);
    }

    public void loadFrameData(int groupId) {
        initGroup(groupId);
    }

    /**
     * Each start name resets the step to 0 and stamps the current tick, so the slot waits for a
     * later tick before moving on.
     */
    public void initAnimation(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public void playAnimation(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public void playEffect(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public void playSpriteAnim(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public void setAnimation(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public void setSequence(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    public void startAnimation(int slot, int groupId, int anim) {
        setSpriteFrame(slot, groupId, anim);
    }

    /**
     * The six tick names share one slot state: calling two of them with the same tick in one frame
     * moves the slot only once.
     */
    public boolean advanceAnimation(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public boolean animate(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public boolean setAnimationPalette(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public boolean tickAnimation(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public boolean tickLayer(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public boolean updateAnimation(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public void drawAnimation(Graphics g, SpriteObject[] set, int slot, int x, int y, int transform) {
        drawSprite(g, set, slot, x, y, transform);
    }

    public void drawLayer(Graphics g, SpriteObject[] set, int slot, int x, int y, int transform) {
        drawSprite(g, set, slot, x, y, transform);
    }

    public void drawSpriteAt(Graphics g, SpriteObject[] set, int slot, int x, int y, int transform) {
        drawSprite(g, set, slot, x, y, transform);
    }

    /**
     * drawLayer is overloaded: seven arguments draw frame of the group by index, six draw the
     * slot's current frame.
     */
    public void drawLayer(Graphics g, SpriteObject[] set, int groupId, int frame, int x, int y, int transform) {
        drawSpriteFrame(g, set, groupId, frame, x, y, transform);
    }

    public void drawFrame(Graphics g, SpriteObject[] set, int groupId, int frame, int x, int y, int transform) {
        drawSpriteFrame(g, set, groupId, frame, x, y, transform);
    }

    /**
     * All four frame readers return the same step, from 0.
     */
    public int getAnimationFrame(int slot) {
        return getSpriteFrame(slot);
    }

    public int getFrame(int slot) {
        return getSpriteFrame(slot);
    }

    public int getState(int slot) {
        return getSpriteFrame(slot);
    }

    public int layerState(int slot) {
        return getSpriteFrame(slot);
    }

    /**
     * A null set keeps the font already chosen.
     */
    public void useFont(SpriteObject[] set) {
        setFont(set);
    }

    public void selectSprites(SpriteObject[] set) {
        setFont(set);
    }

    /**
     * repaintScreen asks for nothing; the frame loop paints every frame anyway.
     */
    public void redraw() {
        repaintScreen();
    }
}
