/*
 * Restarts the game inside the one MIDlet to test the first-start screens. start stops the running
 * loop, optionally clears the sound-choice record, and calls startApp so a new GameScreen2 comes
 * up on the language menu (2). The tests then steer it with keys, turn the emulated display with
 * resize, and compare the drawn string table with showsStrings. The record store lives in memory
 * for the whole JVM, so each start sees what earlier tests in this class saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/** Start-up, language choice and the first-start sound prompt, driven with a player's keys. */
public class StartupTest {

    /**
     * Starts the game as the phone starts it, on the record store the earlier runs left; a first
     * start when slot 4 (the sound choice) is cleared first.
     */
    static GameScreen2 start(boolean firstStart) throws Exception {
        GameScreen2 old = Player.game();
        // The old loop is stopped and joined before a new screen is made, so two loops never run
        // at once.
        old.running = false;
        old.loop.join();
        if (firstStart) {
            // Clearing slot 4 removes the saved sound choice, so the prompt (3) shows again.
            old.clearProfile(4);
        }
        GarfieldMIDlet midlet = (GarfieldMIDlet) Phone.midlet;
        // The field is read right after startApp, so startApp must have set the new screen by
        // then.
        midlet.gameScreen = null;
        midlet.startApp();
        GameScreen2 game = (GameScreen2) midlet.gameScreen;
        while (game.getFrameTick() < 10) {
            Thread.sleep(20);
        }
        Player.waitFor(game, 2);
        return game;
    }

    /** Turns the phone: the canvas takes the new size and gets sizeChanged, as on a device. */
    static void resize(int width, int height) throws Exception {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay())
                .setDisplayRectangle(new Rectangle(0, 0, width, height));
        // The emulator's display access sends sizeChanged as a device would, and 100 ms lets the
        // game react.
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        Thread.sleep(100);
    }

    static boolean showsStrings(GameScreen2 game, int language) {
        // The tables are compared by identity with the one stored under 35840 plus the language
        // index.
        return game.strings == GameCanvas.stringTables.get(new Integer(35840 + language));
    }

    @Test
    public void turningThePhoneShowsTheNoticeAndTurningItBackReturnsToTheSameScreen() throws Exception {
        GameScreen2 game = start(true);
        // Down selects item 1. Landscape shows the notice (36), and portrait returns to the
        // language menu with that selection kept.
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        resize(320, 240);
        Player.waitFor(game, 36);
        resize(240, 320);
        Player.waitFor(game, 2);
        assertEquals(1, game.assets.selection);
        Player.press(game, -6);
        Player.waitFor(game, 3);
        // The rotation is tried again during the intro (0), which then goes on to the profile list
        // as before.
        Player.press(game, -6);
        Player.waitFor(game, 0);
        resize(320, 240);
        Player.waitFor(game, 36);
        resize(240, 320);
        Player.waitFor(game, 0);
        Player.waitFor(game, 5);
    }

    @Test
    public void theChosenLanguageIsTheOneDrawnOnFirstStartAndFromSettings() throws Exception {
        GameScreen2 game = start(true);
        int up = game.getKeyCode(Canvas.UP);
        int down = game.getKeyCode(Canvas.DOWN);
        // Up from the start's selection picks the language whose strings are table 4, and this
        // holds through the sound prompt.
        Player.press(game, up);
        Player.press(game, -6);
        Player.waitFor(game, 3);
        assertTrue(showsStrings(game, 4));
        Player.press(game, -6);
        Player.waitFor(game, 5);
        assertTrue(showsStrings(game, 4));
        // the settings (reached from the main menu) set up directly
        synchronized (game) {
            // Settings are entered by setting the state, without building a profile.
            game.screenState = 15;
        }
        Player.waitFor(game, 15);
        // Up then OK opens the language menu from settings, with the current language 4 selected.
        Player.press(game, up);
        Player.press(game, -6);
        Player.waitFor(game, 2);
        Thread.sleep(100);
        assertEquals(4, game.assets.selection);
        // Two Downs from language 4 land on language 1, which both the drawn table and
        // currentLanguage then show.
        Player.press(game, down);
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 15);
        assertTrue(showsStrings(game, 1));
        assertEquals(1, game.assets.currentLanguage);
        // Back from the language menu keeps the language chosen before
        Player.press(game, up);
        Player.press(game, -6);
        Player.waitFor(game, 2);
        // Down moves the selection, but Back drops it, so language 1 stays.
        Player.press(game, down);
        Player.press(game, -7);
        Player.waitFor(game, 15);
        assertTrue(showsStrings(game, 1));
    }

    @Test
    public void theSoundChoiceIsSavedAndReadBackOnTheNextStart() throws Exception {
        GameScreen2 game = start(true);
        // Back on the sound prompt turns sound off. The volume becomes 0, and record 4's first
        // byte stores 0.
        Player.press(game, -6);
        Player.waitFor(game, 3);
        Player.press(game, -7);
        Player.waitFor(game, 0);
        assertFalse(game.assets.soundEnabled);
        assertEquals(0, GameScreen.volumeLevel);
        assertEquals(0, game.openRecord(4)[0]);

        game = start(true);
        Player.press(game, -6);
        Player.waitFor(game, 3);
        // OK on the prompt turns sound on at the volume of 60.
        Player.press(game, -6);
        Player.waitFor(game, 0);
        assertTrue(game.assets.soundEnabled);
        assertEquals(60, GameScreen.volumeLevel);

        // the next start reads the choice and skips the prompt
        game = start(false);
        assertTrue(game.assets.soundEnabled);
        Player.press(game, -6);
        Player.waitFor(game, 0);
    }
}
