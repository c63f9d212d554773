/*
 * Renames GameCanvas calls for PuzzleScreen: sprite frames, bitmap text and slot ticks pass
 * straight through, so it adds no state of its own.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The engine as PuzzleScreen names it. Every call here is another name for a GameCanvas
 * operation.
 */
public class DrawingScreen extends GameCanvas {

    public DrawingScreen(MIDlet midlet) {
        super(midlet);
    }

    public void drawSprite(Graphics g, SpriteObject[] set, int groupId, int frame, int x, int y, int transform) {
        drawSpriteFrame(g, set, groupId, frame, x, y, transform);
    }

    public void drawText(Graphics g, String s, int x, int y, int anchor) {
        drawString(g, s, x, y, anchor);
    }

    public boolean prepareText(int slot, int tick) {
        return applyPalette(slot, tick);
    }

    public void drawTextLines(Graphics g, SpriteObject[] set, int slot, int x, int y, int transform) {
        // Six arguments pick GameCanvas's slot-based drawSprite, not the seven-argument one above,
        // so the slot's current frame is drawn.
        drawSprite(g, set, slot, x, y, transform);
    }
}
