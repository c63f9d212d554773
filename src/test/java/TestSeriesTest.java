/*
 * Plays a new profile through the test series' four rounds, ending each level with set counts, and
 * checks each round's score, the averaged verdict, and that Play then opens with the series kept
 * in the profile.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Test series: four timed rounds, one per phase, the verdict from their average, Play unlocked. */
public class TestSeriesTest {

    @Test
    public void fourRoundsGiveTheVerdictOfTheirAverageAndUnlockPlay() throws Exception {
        GameScreen2 game = Player.game();
        // a new profile goes straight to the test series intro
        Player.newProfile(game);
        // 30 wins is at least half of every gold target, so each round scores (w - l) * 100 / w
        int[] losses = {3, 15, 30, 0};
        int[] scores = {90, 50, 0, 100};
        for (int round = 0; round < 4; round++) {
            Player.pressUntil(game, -6, 26);
            int level = game.level;
            // level / 5 gives the phase, so round r plays one of levels 5r to 5r + 4.
            assertEquals(round, level / 5);
            Player.pressUntil(game, -6, 27);
            Player.endLevel(game, 30, losses[round], 1);
            // Waits for the level to end, shown by the screen leaving 27 or a new level starting.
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
        Player.pressUntil(game, -6, 9);
        // Play opens the phases; the game list reloads the profile, which kept the series
        Player.pressUntil(game, -6, 21);
        Player.pressUntil(game, -6, 12);
        assertEquals(1, game.assets.hasPlayed);
        assertEquals(60, game.assets.previousAverage);
    }
}
