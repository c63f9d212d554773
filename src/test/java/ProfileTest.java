/*
 * Walks the profile screens with key presses and checks the outcome in the record store, which it
 * reads through GameCanvas's static read buffer. profileList reaches the profile list (5) either
 * through a first start or by setting screenState directly, because both tests here run on the
 * same started MIDlet. The first test types, saves, reloads and deletes a name in slot 0. The
 * second test checks that an empty name is refused and nothing is saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Profiles: the name editor, the difficulty screen, the saved record, the list and deletion. */
public class ProfileTest {

    /** Brings the game to the profile list (5), from the start or from wherever a test left it. */
    static GameScreen2 profileList() throws Exception {
        GameScreen2 game = Player.game();
        // Only a first start is still on the language menu. Otherwise the list is entered by
        // setting the state.
        if (game.screenState == 2) {
            Player.toProfileList(game);
        } else {
            synchronized (game) {
                game.screenState = 5;
            }
        }
        Player.waitFor(game, 5);
        Player.slideIn(game);
        return game;
    }

    @Test
    public void aNameTypedInAnEmptySlotIsSavedListedAndDeleted() throws Exception {
        GameScreen2 game = profileList();
        Player.press(game, -6);
        Player.waitFor(game, 7);
        Player.slideIn(game);
        // multi-tap: 2 2 gives b, 3 3 gives e, 6 6 gives n
        for (int key : new int[]{50, 50, 51, 51, 54, 54}) {
            Player.press(game, key);
        }
        Player.press(game, -6);
        Player.waitFor(game, 8);
        Player.slideIn(game);
        // Two Downs pick the third difficulty, which the reload below reads back as 2.
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.press(game, -6);
        Player.waitFor(game, 4);

        // Record 0 holds slot 0, with the name first, padded to six characters.
        GameCanvas.readBuffer = game.openRecord(0);
        GameCanvas.readPos = 0;
        assertEquals("ben   ", GameCanvas.readString());

        // the loading screen lists the profiles it reads from the store
        synchronized (game) {
            // The in-memory name and difficulty are cleared and the game is sent to the loading
            // screen (0). The values the list then shows therefore come from the saved record.
            game.assets.profileNames[0] = "------";
            game.assets.difficultyLevel = 0;
            game.screenState = 0;
        }
        Player.waitFor(game, 5);
        Player.slideIn(game);
        assertEquals("ben   ", game.assets.profileNames[0]);
        assertEquals(2, game.assets.difficultyLevel);

        // the next editor, opened after the quick OK above, starts with no letter pending
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.press(game, -6);
        Player.waitFor(game, 7);
        Player.slideIn(game);
        // Waits 1.5 s after the slide before typing the first key.
        Thread.sleep(1500);
        // 3 gives d, 6 6 6 gives o, 4 gives g
        for (int key : new int[]{51, 54, 54, 54, 52}) {
            Player.press(game, key);
        }
        // Positions not yet typed show as '-', so the buffer stays six characters long.
        assertEquals("dog---", game.assets.nameBuffer.toString());
        // Back leaves the editor, and nothing is saved for this slot, as the later null record for
        // slot 0 after deletion relies on only one record.
        Player.press(game, -7);
        Player.waitFor(game, 5);
        Player.slideIn(game);
        // The selection goes back to slot 0 before it is deleted.
        while (game.assets.profileSlot != 0) {
            Player.press(game, game.getKeyCode(Canvas.UP));
        }

        // Back on the list with a named slot opens 6. OK there deletes it: the name returns to
        // "------" and the record is gone.
        Player.press(game, -7);
        Player.waitFor(game, 6);
        Player.press(game, -6);
        Player.waitFor(game, 5);
        assertEquals("------", game.assets.profileNames[0]);
        assertNull(game.openRecord(0));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        GameScreen2 game = profileList();
        Player.press(game, -6);
        Player.waitFor(game, 7);
        Player.slideIn(game);
        Player.press(game, 50);
        // After -8 the typed letter is gone. OK on an empty name keeps the editor open (7) and
        // writes no record.
        Player.press(game, -8);
        Player.press(game, -6);
        assertEquals(7, game.screenState);
        assertEquals("------", game.assets.nameBuffer.toString());
        assertNull(game.openRecord(0));
        Player.press(game, -7);
        Player.waitFor(game, 5);
    }
}
