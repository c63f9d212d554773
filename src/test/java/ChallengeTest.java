/*
 * Plays all five challenges from the main menu, winning the even-numbered ones at their target and
 * losing the odd-numbered ones one win short. Each pass picks challenge c with c DOWN presses and
 * goes through its rules (34), intro (26) and play (27). Player.endLevel ends the level, and the
 * result is read on screen 32. A profile reload at the end checks that only the wins were saved.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Challenges: each of the five shows its rules, plays its timed game and is won or lost. */
public class ChallengeTest {

    @Test
    public void eachChallengeIsWonAtItsTargetAndLostBelowItAndAWinIsSaved() throws Exception {
        GameScreen2 game = Player.game();
        Player.toMainMenu(game);
        Player.press(game, -6); // closes the new profile's message panel
        Player.press(game, game.getKeyCode(Canvas.RIGHT));
        Player.press(game, game.getKeyCode(Canvas.RIGHT));
        Player.pressUntil(game, -6, 13);
        // levels[c] is the level that challenge c plays, and targets[c] is the number of wins it
        // needs; challenge 1 needs 6, so 5 wins lose it.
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
            Player.pressUntil(game, -6, 34);
            assertEquals(c, game.assets.selectedChallenge);
            assertEquals(levels[c], game.level);
            Player.pressUntil(game, -6, 26);
            Player.pressUntil(game, -6, 27);
            boolean win = c % 2 == 0;
            // a challenge is judged on its wins alone
            Player.endLevel(game, win ? targets[c] : targets[c] - 1, 0, 1);
            // Waits up to 200 × 25 ms, five seconds, for the level to end.
            for (int i = 0; i < 200 && game.screenState == 27; i++) {
                Thread.sleep(25);
            }
            assertEquals(32, game.screenState);
            assertEquals("challenge " + c, win, game.assets.challengeWon);
            // OK leaves a won challenge, Back a lost one
            Player.pressUntil(game, win ? -6 : -7, 13);
        }
        // the test series intro reloads the profile
        Player.pressUntil(game, -7, 9);
        Player.press(game, game.getKeyCode(Canvas.RIGHT));
        Player.pressUntil(game, -6, 23);
        // Wins at 0, 2 and 4 give the locks {1, 0, 1, 0, 1} read back after the reload.
        assertArrayEquals(new byte[]{1, 0, 1, 0, 1}, game.assets.challengeLocks);
    }
}
