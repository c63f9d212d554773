import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Free play: main menu, phase, game list, intro, a timed level, result with medal and unlock. The
 * medal rules run second, on the profile the first test made.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FreePlayTest {

    static void until(GameScreen2 game, int key, int state) throws Exception {
        for (int i = 0; i < 60 && game.screenState != state; i++) {
            Player.press(game, key);
        }
        Player.waitFor(game, state);
    }

    /** Waits until the level's intro is over and its timer has counted, then ends it early. */
    static void endLevel(GameScreen2 game, int wins, int losses, int ticks) throws Exception {
        int start = game.timeLeft;
        for (int i = 0; i < 400 && (game.screenState != 27 || game.idle || game.timeLeft > start - ticks); i++) {
            Thread.sleep(25);
        }
        assertTrue("the timer counts", game.timeLeft <= start - ticks);
        assertEquals(27, game.screenState);
        assertFalse("no time-up overlay while time is left", game.levelDone);
        synchronized (game) {
            game.wins = wins;
            game.losses = losses;
            game.timeLeft = game.timerTarget + 1;
            game.startTime = 0;
        }
    }

    @Test
    public void aTimedGameEndsInItsMedalWhichUnlocksTheNextGameAndIsSaved() throws Exception {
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
        // stands in for a finished test series, which Play needs
        synchronized (game) {
            game.assets.hasPlayed = 1;
            game.assets.syncProfile(1, game.assets.currentProfile);
        }
        until(game, -7, 9);
        until(game, -6, 21);
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        until(game, -6, 12);
        assertEquals(1, game.subLevel);
        assertEquals(2, game.assets.lockedCount);
        Thread.sleep(800);
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        until(game, -6, 26);
        assertEquals(7, game.level);
        assertEquals(60, game.timeLeft);
        until(game, -6, 27);
        // level 7: gold needs 24 wins and at most 1 loss
        endLevel(game, 24, 1, 2);
        Player.waitFor(game, 22);
        Thread.sleep(100);
        assertEquals(3, game.assets.tierResult);
        until(game, -6, 12);
        // the list reloads the profile: the gold medal and game 3's lock come from the record
        assertEquals(3, game.assets.bestStars[1][2]);
        assertEquals(0, game.assets.lockFlags[1][3]);
        assertEquals(1, game.assets.lockFlags[1][4]);
        assertEquals(1, game.assets.lockedCount);
    }

    @Test
    public void theMedalFollowsTheLevelsWinAndLossLimits() throws Exception {
        GameScreen2 game = Player.game();
        GameScreen assets = game.assets;
        synchronized (game) {
            int level = game.level;
            // level 7: gold 24 wins / 1 loss, silver 23 / 2, bronze 22 / 3
            game.level = 7;
            assets.inTestSeries = false;
            assets.inChallengeMode = false;
            int[][] splits = {{24, 2, 2}, {23, 2, 2}, {23, 3, 1}, {22, 3, 1}, {30, 4, 0}, {21, 0, 0}};
            for (int[] s : splits) {
                assets.computeMedal(s[0], s[1]);
                assertEquals(s[0] + " wins " + s[1] + " losses", s[2], assets.tierResult);
            }
            game.level = level;
        }
    }
}
