import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Challenges: each of the five shows its rules, plays its timed game and is won or lost. */
public class ChallengeTest {

    static void until(GameScreen2 game, int key, int state) throws Exception {
        for (int i = 0; i < 60 && game.screenState != state; i++) {
            Player.press(game, key);
        }
        Player.waitFor(game, state);
    }

    /** Waits until the game's intro is over and its timer counts, then ends it early. */
    static void endLevel(GameScreen2 game, int wins) throws Exception {
        int start = game.timeLeft;
        for (int i = 0; i < 400 && (game.screenState != 27 || game.idle || game.timeLeft >= start); i++) {
            Thread.sleep(25);
        }
        assertTrue("the timer counts", game.timeLeft < start);
        assertFalse("no time-up overlay while time is left", game.levelDone);
        synchronized (game) {
            game.wins = wins;
            game.timeLeft = game.timerTarget + 1;
            game.startTime = 0;
        }
    }

    @Test
    public void eachChallengeIsWonAtItsTargetAndLostBelowItAndAWinIsSaved() throws Exception {
        GameScreen2 game = Player.game();
        Player.waitFor(game, 2);
        until(game, -6, 3);
        until(game, -6, 5);
        until(game, -6, 7);
        Thread.sleep(800);
        Player.press(game, 50);
        until(game, -6, 8);
        until(game, -6, 4);
        until(game, -6, 23);
        // stands in for a finished test series, which opens the main menu
        synchronized (game) {
            game.assets.hasPlayed = 1;
            game.assets.syncProfile(1, game.assets.currentProfile);
        }
        until(game, -7, 9);
        Player.press(game, -6); // closes the new profile's message panel
        Player.press(game, game.getKeyCode(Canvas.RIGHT));
        Player.press(game, game.getKeyCode(Canvas.RIGHT));
        until(game, -6, 13);
        int[] levels = {0, 16, 7, 18, 17};
        int[] targets = {12, 6, 11, 10, 11};
        for (int c = 0; c < 5; c++) {
            // the menu takes keys once it has slid in
            Thread.sleep(100);
            while (game.assets.slideOffset < -1) {
                Thread.sleep(25);
            }
            for (int i = 0; i < c; i++) {
                Player.press(game, game.getKeyCode(Canvas.DOWN));
            }
            until(game, -6, 34);
            assertEquals(c, game.assets.selectedChallenge);
            assertEquals(levels[c], game.level);
            until(game, -6, 26);
            until(game, -6, 27);
            boolean win = c % 2 == 0;
            endLevel(game, win ? targets[c] : targets[c] - 1);
            for (int i = 0; i < 200 && game.screenState == 27; i++) {
                Thread.sleep(25);
            }
            assertEquals(32, game.screenState);
            assertEquals("challenge " + c, win, game.assets.challengeWon);
            // OK leaves a won challenge, Back a lost one
            until(game, win ? -6 : -7, 13);
        }
        // the test series intro reloads the profile
        until(game, -7, 9);
        Player.press(game, game.getKeyCode(Canvas.RIGHT));
        until(game, -6, 23);
        assertArrayEquals(new byte[]{1, 0, 1, 0, 1}, game.assets.challengeLocks);
    }
}
