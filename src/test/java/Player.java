/*
 * Drives the running game from the test thread as a player would. Presses go through keyPressed
 * and keyReleased, and each step waits on the frame tick or screenState so the game has read the
 * key before the next step. The menu paths build on one another (toProfileList, then newProfile,
 * then toMainMenu) and all expect a first start on the language menu (2). endLevel writes results
 * straight into the game's fields under its monitor, so tests of a level's end need not play the
 * level through.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;

/**
 * Starts the game's MIDlet on the phone and presses keys as a player would; also the ways through
 * the menus and the level ending that several test classes share.
 */
public class Player {

    public static GameScreen2 game() throws Exception {
        GarfieldMIDlet midlet = (GarfieldMIDlet) Phone.start("GarfieldMIDlet");
        // Waits at most 100 × 50 ms, 5 s, for the MIDlet to create its game screen.
        for (int i = 0; i < 100 && midlet.gameScreen == null; i++) {
            Thread.sleep(50);
        }
        GameScreen2 game = (GameScreen2) midlet.gameScreen;
        // the first frames start the game up before it reads keys
        while (game.getFrameTick() < 10) {
            Thread.sleep(20);
        }
        return game;
    }

    /** Presses and releases a MIDP key code, then waits until the game has read it. */
    public static void press(GameScreen2 game, int keyCode) throws Exception {
        // The tick is taken before the press, so readBy measures from the frame that was current
        // when the key went down.
        int tick = game.getFrameTick();
        game.keyPressed(keyCode);
        // The key is held 60 ms so a frame can see it down, then left 100 ms after release.
        Thread.sleep(60);
        game.keyReleased(keyCode);
        Thread.sleep(100);
        readBy(game, tick);
    }

    /**
     * Waits (two seconds at most) until the keys pressed after frame tick have been read: frame
     * tick + 1, or tick + 2 when it had begun, takes them when it starts, and frame tick + 3 starts
     * once the update and paint of tick + 2 are over. On a slow machine a frame can outlast a press.
     */
    public static void readBy(GameScreen2 game, int tick) throws Exception {
        // A press made at tick 40 waits until tick 43. The wait is bounded at 200 × 10 ms and then
        // returns without failing.
        for (int i = 0; i < 200 && game.getFrameTick() < tick + 3; i++) {
            Thread.sleep(10);
        }
        // The empty block only enters and leaves the game's monitor, which waits for any code
        // holding that lock to let it go.
        synchronized (game) {
        }
    }

    public static void waitFor(GameScreen2 game, int state) throws Exception {
        // Polls for 200 × 25 ms, 5 s, then fails with the state actually reached and the state
        // expected.
        for (int i = 0; i < 200; i++) {
            if (game.screenState == state) {
                return;
            }
            Thread.sleep(25);
        }
        fail("screen state " + game.screenState + ", expected " + state);
    }

    /** Presses the key until the screen state is the given one (menus ignore keys while they slide in). */
    public static void pressUntil(GameScreen2 game, int keyCode, int state) throws Exception {
        // At most 60 presses of at least 160 ms each. waitFor then allows 5 s more and fails if
        // the state never came.
        for (int i = 0; i < 60 && game.screenState != state; i++) {
            press(game, keyCode);
        }
        waitFor(game, state);
    }

    /** The menu screens take keys only once their panel has slid in. */
    public static void slideIn(GameScreen2 game) throws Exception {
        // enterScreen starts the slide a little after the state changes
        while (game.lastPageId != game.screenState) {
            Thread.sleep(20);
        }
        // A slideOffset below -1 means the panel is still moving in. The 100 ms waits let the
        // slide start and let its last frame finish.
        Thread.sleep(100);
        while (game.assets.slideOffset < -1) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    /**
     * From the language menu of a first start (2): OK there and OK on the sound prompt (3) lead
     * through the intro (0) to the profile list (5).
     */
    public static void toProfileList(GameScreen2 game) throws Exception {
        waitFor(game, 2);
        // OK on the language menu leads to the sound prompt (3), and OK there passes through the
        // intro to the profile list.
        pressUntil(game, -6, 3);
        pressUntil(game, -6, 5);
    }

    /**
     * From the language menu of a first start to the test series intro (23), the way a new player
     * goes: language, sound, the profile list's first (empty) slot, a name of one letter typed with
     * the keypad, the difficulty, the welcome screen; a new profile starts with the test series.
     */
    public static void newProfile(GameScreen2 game) throws Exception {
        toProfileList(game);
        // OK on the first, empty slot opens the name editor (7). KEY_NUM2 types one letter, then
        // the OKs pass through difficulty (8) and welcome (4).
        pressUntil(game, -6, 7);
        slideIn(game);
        press(game, Canvas.KEY_NUM2);
        pressUntil(game, -6, 8);
        pressUntil(game, -6, 4);
        pressUntil(game, -6, 23);
    }

    /**
     * A new profile that has finished a test series (set directly, saved with the profile), on
     * the main menu (9).
     */
    public static void toMainMenu(GameScreen2 game) throws Exception {
        newProfile(game);
        synchronized (game) {
            // Saving hasPlayed with the profile lets Back on the series intro go to the main menu.
            game.assets.hasPlayed = 1;
            game.assets.syncProfile(1, game.assets.currentProfile);
        }
        pressUntil(game, -7, 9);
    }

    /**
     * Ends a running level early at its real time-up: waits until the level's intro is over and its
     * timer has counted at least ticks, then sets the level's results and the timer to its target.
     */
    public static void endLevel(GameScreen2 game, int wins, int losses, int ticks) throws Exception {
        // The timer's value is read before the wait, so ticks counts down from it. The loop allows
        // up to 400 × 25 ms, 10 s, for the level to run, leave its intro and count.
        int start = game.timeLeft;
        for (int i = 0; i < 400 && (game.screenState != 27 || game.idle || game.timeLeft > start - ticks); i++) {
            Thread.sleep(25);
        }
        assertTrue("the timer counts", game.timeLeft <= start - ticks);
        assertEquals(27, game.screenState);
        assertFalse("no time-up overlay while time is left", game.levelDone);
        synchronized (game) {
            // levels 3 and 15 count on bonusCount2 / lossesCount
            game.wins = game.bonusCount2 = wins;
            game.losses = game.lossesCount = losses;
            game.timeLeft = game.timerTarget + 1;
            game.startTime = 0;
        }
    }
}
