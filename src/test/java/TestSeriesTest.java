import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Test series: four timed rounds, one per phase, the verdict from their average, Play unlocked. */
public class TestSeriesTest {

    static void until(GameScreen2 game, int key, int state) throws Exception {
        for (int i = 0; i < 60 && game.screenState != state; i++) {
            Player.press(game, key);
        }
        Player.waitFor(game, state);
    }

    /** Waits until the round's intro is over and its timer counts, then ends it early. */
    static void endLevel(GameScreen2 game, int wins, int losses) throws Exception {
        int start = game.timeLeft;
        for (int i = 0; i < 400 && (game.screenState != 27 || game.idle || game.timeLeft >= start); i++) {
            Thread.sleep(25);
        }
        assertTrue("the timer counts", game.timeLeft < start);
        assertFalse("no time-up overlay while time is left", game.levelDone);
        synchronized (game) {
            // levels 3 and 15 count on bonusCount2 / lossesCount
            game.wins = game.bonusCount2 = wins;
            game.losses = game.lossesCount = losses;
            game.timeLeft = game.timerTarget + 1;
            game.startTime = 0;
        }
    }

    @Test
    public void fourRoundsGiveTheVerdictOfTheirAverageAndUnlockPlay() throws Exception {
        GameScreen2 game = Player.game();
        Player.waitFor(game, 2);
        until(game, -6, 3);
        until(game, -6, 5);
        until(game, -6, 7);
        Thread.sleep(800);
        Player.press(game, 50);
        until(game, -6, 8);
        until(game, -6, 4);
        // a new profile goes straight to the test series intro
        until(game, -6, 23);
        // 30 wins is at least half of every gold target, so each round scores (w - l) * 100 / w
        int[] losses = {3, 15, 30, 0};
        int[] scores = {90, 50, 0, 100};
        for (int round = 0; round < 4; round++) {
            until(game, -6, 26);
            int level = game.level;
            assertEquals(round, level / 5);
            until(game, -6, 27);
            endLevel(game, 30, losses[round]);
            for (int i = 0; i < 200 && game.screenState == 27 && game.level == level; i++) {
                Thread.sleep(25);
            }
            assertEquals(scores[round], game.assets.winLosePercent);
        }
        Player.waitFor(game, 31);
        assertEquals(60, game.assets.averageScore);
        assertEquals(1, game.assets.hasPlayed);
        // the verdict for an average of 60 or more
        for (int i = 0; i < 200 && !game.assets.resultInputEnabled; i++) {
            Thread.sleep(25);
        }
        assertEquals(49, game.assets.messageId);
        until(game, -6, 9);
        // Play opens the phases; the game list reloads the profile, which kept the series
        until(game, -6, 21);
        until(game, -6, 12);
        assertEquals(1, game.assets.hasPlayed);
        assertEquals(60, game.assets.previousAverage);
    }
}
