/*
 * Checks that pausing during the test series' first game parks it on the pause menu (28). Resume
 * keeps the same round, the volume row changes the level and stays there, and quit asks (11)
 * before it leaves for the main menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** An incoming call during play parks the game in the pause menu (28): resume, volume, quit. */
public class PauseTest {

    @Test
    public void callPausesThenResumeVolumeAndQuit() throws Exception {
        GameScreen2 game = MainMenuTest.toTestSeriesGame();
        // level 1 draws its two sides once its intro has run
        while (game.idle || game.stage2 != 2) {
            Thread.sleep(20);
        }
        int[] round = { game.leftValue1, game.leftValue2, game.leftValue3, game.rightValue1, game.rightValue2,
                game.rightValue3 };

        MainMenuTest.call(game);
        Player.press(game, -6); // resume
        Player.waitFor(game, 27);
        Thread.sleep(300);
        assertEquals(27, game.screenState);
        assertEquals(1, game.level);
        int[] after = { game.leftValue1, game.leftValue2, game.leftValue3, game.rightValue1, game.rightValue2,
                game.rightValue3 };
        // Resume must keep the round that was dealt, not draw a new one.
        assertArrayEquals(round, after);
        // the same round still takes its answer
        Player.press(game, game.getKeyCode(Canvas.LEFT));
        // One LEFT press answers the round once, as either a win or a loss.
        assertEquals(1, game.wins + game.losses);

        MainMenuTest.call(game);
        int down = game.getKeyCode(Canvas.DOWN);
        // One Down reaches the volume row, and OK there takes the level to 100 while the screen
        // stays on the pause menu.
        Player.press(game, down);
        Player.press(game, -6);
        assertEquals(100, GameScreen.volumeLevel);
        assertEquals(28, game.screenState);

        // quit asks first: Back returns to the pause menu, OK leaves the series for the main menu
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 11);
        Thread.sleep(100);
        assertEquals(11, game.screenState);
        Player.press(game, -7);
        Player.waitFor(game, 28);
        Thread.sleep(100);
        Player.press(game, down);
        Player.press(game, down);
        Player.press(game, -6);
        Player.waitFor(game, 11);
        Player.press(game, -6);
        Player.waitFor(game, 9);
    }
}
