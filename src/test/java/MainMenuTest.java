/*
 * Drives a new player from the first start to the main menu (9) and checks each of its items and
 * the exit question, and shares these paths with the other test classes. toTestSeriesGame makes a
 * profile and enters the series' first game, and call pauses and restarts the MIDlet so that it
 * lands on the pause menu. toMainMenu quits from that menu, and open and back step through the
 * items. Each step waits on screenState or lastPageId before the next key, because the game reads
 * keys on its own frame thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The main menu (9) as a new player first reaches it, each of its items, and the exit question. */
public class MainMenuTest {

    /**
     * From the start into play as a new player gets there: language, sound, a new profile named
     * with the keypad, difficulty, welcome; a new profile has to start with the test series (23),
     * whose first game then opens (26) and runs (27). The series' first game is a random one of
     * phase 0; level 1 is played here.
     */
    static GameScreen2 toTestSeriesGame() throws Exception {
        // Player.game starts the MIDlet only once per JVM, so this path expects the language menu
        // of a first start.
        GameScreen2 game = Player.game();
        Player.newProfile(game);
        // Holding the game's monitor keeps this write apart from any code that synchronizes on the
        // game.
        synchronized (game) {
            // the series' first game is level 1, whose round the pause test plays on
            game.assets.testSeriesLevels[0] = 1;
        }
        // OK is pressed repeatedly because the screens ignore keys while they slide in: first
        // until the game opens (26), then until it runs (27).
        Player.pressUntil(game, -6, 26);
        Player.pressUntil(game, -6, 27);
        return game;
    }

    /** An incoming call: the MIDlet is paused and then started again, showing the pause menu. */
    static void call(GameScreen2 game) throws Exception {
        ((GarfieldMIDlet) Phone.midlet).pauseApp();
        // pauseApp must have reached the pause menu (28) before startApp runs again.
        Player.waitFor(game, 28);
        ((GarfieldMIDlet) Phone.midlet).startApp();
        // lastPageId reaching 28 shows the pause page has actually been entered, so the presses
        // that follow are not lost.
        while (game.lastPageId != 28) {
            Thread.sleep(20);
        }
    }

    /**
     * To the main menu: until a test series is finished, the way there is to leave the series'
     * first game through the pause menu's quit (11).
     */
    static GameScreen2 toMainMenu() throws Exception {
        GameScreen2 game = toTestSeriesGame();
        call(game);
        // Down is a game action and its key code comes from the canvas, unlike the fixed OK (-6)
        // and Back (-7) codes.
        int down = game.getKeyCode(Canvas.DOWN);
        // Two Downs select the pause menu's quit. Its OK asks first (11), and a second OK leads to
        // the main menu.
        Player.press(game, down);
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 11);
        Player.press(game, -6);
        Player.waitFor(game, 9);
        return game;
    }

    /** Moves the main menu selection to item with the right key and opens it with OK. */
    static void open(GameScreen2 game, int item) throws Exception {
        int right = game.getKeyCode(Canvas.RIGHT);
        // At most six presses are made. If the item is still not selected after them, the assert
        // below fails.
        for (int i = 0; i < 6 && game.assets.selection != item; i++) {
            Player.press(game, right);
        }
        assertEquals(item, game.assets.selection);
        Player.press(game, -6);
    }

    /** Back, once the screen has slid in, returns to the main menu and it stays there. */
    static void back(GameScreen2 game) throws Exception {
        // 700 ms lets the opened screen finish sliding in before Back, which it would ignore
        // earlier.
        Thread.sleep(700);
        Player.press(game, -7);
        Player.waitFor(game, 9);
        // After the short wait the state is checked again, to show the menu did not move on from
        // 9.
        Thread.sleep(100);
        assertEquals(9, game.screenState);
    }

    @Test
    public void everyItemOpensAndBackLeadsToTheExitQuestion() throws Exception {
        GameScreen2 game = toMainMenu();
        // a new profile's first visit shows the intro panel; OK closes it
        assertTrue(game.assets.showingMessage);
        Player.press(game, -6);
        assertFalse(game.assets.showingMessage);

        // Play is refused until a test series is finished
        open(game, 0);
        // Play stays on the main menu and shows a message panel instead, which the next OK closes.
        assertEquals(9, game.screenState);
        assertTrue(game.assets.showingMessage);
        Player.press(game, -6);

        // Items 2 to 5 open screens 13, 24, 15 and 16; opens[item - 2] maps item 4 to 15, for
        // example.
        int[] opens = { 13, 24, 15, 16 };
        for (int item = 2; item < 6; item++) {
            open(game, item);
            Player.waitFor(game, opens[item - 2]);
            back(game);
        }

        synchronized (game) {
            // Saving hasPlayed with the profile is what unlocks Play (0 opens 21) and lets item 1
            // open the series intro (23).
            game.assets.hasPlayed = 1; // a finished test series, saved with the profile
            game.assets.syncProfile(1, game.assets.currentProfile);
        }
        open(game, 0);
        Player.waitFor(game, 21);
        back(game);
        open(game, 1);
        Player.waitFor(game, 23);
        back(game);

        // Back on the main menu asks (20), and Back there returns to 9. The third Back asks again,
        // and OK on it ends the game.
        Player.press(game, -7);
        Player.waitFor(game, 20);
        Player.press(game, -7);
        Player.waitFor(game, 9);
        Player.press(game, -7);
        Player.waitFor(game, 20);
        Player.press(game, -6);
        // The 500 ms gives the loop time to stop and the MIDlet time to leave its context.
        Thread.sleep(500);
        assertFalse(game.running);
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
