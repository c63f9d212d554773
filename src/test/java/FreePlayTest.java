import static org.junit.Assert.assertEquals;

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

    @Test
    public void aTimedGameEndsInItsMedalWhichUnlocksTheNextGameAndIsSaved() throws Exception {
        GameScreen2 game = Player.game();
        Player.toMainMenu(game);
        Player.pressUntil(game, -6, 21);
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.pressUntil(game, -6, 12);
        assertEquals(1, game.subLevel);
        assertEquals(2, game.assets.lockedCount);
        Thread.sleep(800);
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.pressUntil(game, -6, 26);
        assertEquals(7, game.level);
        assertEquals(60, game.timeLeft);
        Player.pressUntil(game, -6, 27);
        // level 7: gold needs 24 wins and at most 1 loss
        Player.endLevel(game, 24, 1, 2);
        Player.waitFor(game, 22);
        Thread.sleep(100);
        assertEquals(3, game.assets.tierResult);
        Player.pressUntil(game, -6, 12);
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
