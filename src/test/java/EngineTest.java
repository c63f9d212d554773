/*
 * Tests GameCanvas key and animation handling directly, without a game loop. Keys are fed with
 * keyPressed and keyReleased, endFrame stands in for the end of each frame, and the tests read the
 * key mask and the sprite frames afterwards. All tests share one canvas, so each key test starts
 * with clearKeys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class EngineTest {

    static GameCanvas canvas;

    @BeforeClass
    public static void phone() throws Exception {
        canvas = new GameCanvas(Phone.start("GarfieldMIDlet"));
    }

    @Test
    public void keyPressIsSeenOnceThenRepeatsAfterTheDelay() {
        canvas.clearKeys();
        // With a repeat delay of 8, a held key shows on the frame of its press, is absent on
        // frames 1 to 7, and shows again on frame 8.
        canvas.setRepeatDelay(8);
        canvas.keyPressed(Canvas.KEY_NUM5);
        canvas.endFrame();
        assertTrue(canvas.isKeyPressed(21));
        assertEquals(1 << 21, canvas.getKeyMask());
        for (int frame = 1; frame < 8; frame++) {
            canvas.endFrame();
            assertFalse("frame " + frame, canvas.isKeyPressed(21));
        }
        canvas.endFrame();
        assertTrue(canvas.isKeyPressed(21));
        canvas.keyReleased(Canvas.KEY_NUM5);
        for (int frame = 0; frame < 20; frame++) {
            canvas.endFrame();
            assertFalse(canvas.isKeyPressed(21));
        }
    }

    @Test
    public void softKeysAndGameActionsMapToTheirCodes() {
        canvas.clearKeys();
        canvas.keyPressed(-6);
        canvas.keyPressed(-7);
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        canvas.endFrame();
        assertEquals(1 << 27 | 1 << 29 | 1 << 1, canvas.getKeyMask());
        canvas.clearKeys();
        canvas.endFrame();
        assertEquals(0, canvas.getKeyMask());
    }

    @Test
    public void animationRunsToItsLastFrameThenReportsItsEnd() {
        // applyPalette moves slot 40 on one frame for each new tick and returns false once the
        // last frame is reached, and later calls leave the slot on that last frame.
        canvas.setSpriteFrame(40, 1026, 4);
        int tick = 0;
        int frames = 1;
        while (canvas.applyPalette(40, ++tick)) {
            assertEquals(frames++, canvas.getSpriteFrame(40));
        }
        // the end screen of the language animation waits for frame 12
        assertTrue(frames >= 13);
        assertFalse(canvas.applyPalette(40, ++tick));
        assertEquals(frames - 1, canvas.getSpriteFrame(40));
        // the same tick twice moves the slot once
        canvas.setSpriteFrame(40, 1026, 0);
        canvas.applyPalette(40, tick + 1);
        canvas.applyPalette(40, tick + 1);
        assertEquals(1, canvas.getSpriteFrame(40));
    }
}
