/*
 * Plays free-play levels through Player on one shared game. NAME_ASCENDING runs the tests a, b, c
 * in order: the first creates the profile and leaves phase 1's game list open for the second, and
 * the third sets fields and calls computeMedal directly under the game's lock. timeUp forces the
 * level timer to run out, and playFromList starts a listed game, so time-up and medal states are
 * reached without waiting a full minute.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Free play: main menu, phase, game list, intro, a timed level, result with medal and unlock; then,
 * on the profile the first test made, a level that times out on an answered round and the next,
 * whose first win counts in the streak, and the unlock note of a gold medal.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FreePlayTest {

    @Test
    public void aTimedGameEndsInItsMedalWhichUnlocksTheNextGameAndIsSaved() throws Exception {
        GameScreen2 game = Player.game();
        Player.toMainMenu(game);
        // OK until state 21, DOWN to phase 1, then OK until its game list (12); phase 1 starts
        // with two locks closed.
        Player.pressUntil(game, -6, 21);
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.pressUntil(game, -6, 12);
        assertEquals(1, game.subLevel);
        assertEquals(2, game.assets.lockedCount);
        Thread.sleep(800);
        // Item 2 of the list is level 7, which runs for 60 seconds.
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.press(game, game.getKeyCode(Canvas.DOWN));
        Player.pressUntil(game, -6, 26);
        assertEquals(7, game.level);
        assertEquals(60, game.timeLeft);
        Player.pressUntil(game, -6, 27);
        // level 7: gold needs 24 wins and at most 1 loss
        Player.endLevel(game, 24, 1, 2);
        // After 24 wins and 1 loss the result screen (22) shows tierResult 3, gold.
        Player.waitFor(game, 22);
        Thread.sleep(100);
        assertEquals(3, game.assets.tierResult);
        Player.pressUntil(game, -6, 12);
        // the list reloads the profile: the gold medal and game 3's lock come from the record
        assertEquals(3, game.assets.bestStars[1][2]);
        // The gold opens game 3 (lockFlags 0) and leaves game 4 locked, so one closed lock remains
        // in phase 1.
        assertEquals(0, game.assets.lockFlags[1][3]);
        assertEquals(1, game.assets.lockFlags[1][4]);
        assertEquals(1, game.assets.lockedCount);
    }

    /** From the game list of phase 1, starts its game item (level) and confirms the intro. */
    static void playFromList(GameScreen2 game, int item, int level) throws Exception {
        Player.waitFor(game, 12);
        Thread.sleep(800);
        for (int i = 0; i < item; i++) {
            Player.press(game, game.getKeyCode(Canvas.DOWN));
        }
        Player.pressUntil(game, -6, 26);
        assertEquals(level, game.level);
        Player.pressUntil(game, -6, 27);
    }

    /** The level's time runs out now; the time-up overlay shows. */
    static void timeUp(final GameScreen2 game) throws Exception {
        synchronized (game) {
            // timeLeft past timerTarget and startTime at 0 are set together under the lock, so the
            // time runs out on the game's next check; the wait ends when levelDone is set.
            game.timeLeft = game.timerTarget + 1;
            game.startTime = 0;
        }
        GamesBTest.waitUntil(game, "time up", () -> game.levelDone);
    }

    @Test
    public void bAKeyOnTheTimeUpOverlayIsNoAnswerAndNoRoundOrResultCarriesOverToTheNextGame() throws Exception {
        final GameScreen2 game = Player.game();
        // the first test left the game list of phase 1: games 5 (card sets) and 6 (spot the card)
        playFromList(game, 0, 5);
        // A round takes input once the game is not idle, is set up, is unanswered and is not over.
        GamesBTest.Condition cardsUp = () -> !game.idle && !game.needsInit && !game.answered && !game.roundOver;
        GamesBTest.waitUntil(game, "a round", cardsUp);
        timeUp(game);
        // The right key pressed on the time-up overlay must not count, so wins stays 0.
        Player.press(game, Canvas.KEY_NUM1 + game.answerSlot);
        Player.waitFor(game, 22);
        assertEquals(0, game.wins);
        Player.pressUntil(game, -6, 12);
        // time runs out while an answered round shows its result
        playFromList(game, 1, 6);
        // chosenSymbol is -1 until a card has been picked in this round.
        GamesBTest.waitUntil(game, "a round", () -> !game.idle && !game.needsInit && game.chosenSymbol == -1 && !game.roundOver);
        Player.press(game, Canvas.KEY_NUM1 + game.answerIndex);
        GamesBTest.waitUntil(game, "the answer", () -> game.roundOver);
        timeUp(game);
        Player.waitFor(game, 22);
        Player.pressUntil(game, -6, 12);
        // Level 5 again: its first round must start fresh, and a first win must give winStreak 1.
        playFromList(game, 0, 5);
        GamesBTest.waitUntil(game, "the next game's first round", cardsUp);
        // the first round won counts in the streak
        Player.press(game, Canvas.KEY_NUM1 + game.answerSlot);
        GamesBTest.waitUntil(game, "the answer", () -> game.roundOver);
        Thread.sleep(100);
        assertEquals(1, game.assets.winStreak);
    }

    @Test
    public void cAGoldThatOpensALockNamesItAlsoAfterAPhaseWhoseLocksWereAllOpen() throws Exception {
        GameScreen2 game = Player.game();
        GameScreen assets = game.assets;
        synchronized (game) {
            // level 7: gold is 24 wins and at most 1 loss; phase 0 has every lock open
            game.level = 7;
            game.subLevel = 0;
            // With games 3 and 4 and the bonus lock already open in phase 0, the gold is still
            // rated 3.
            assets.lockFlags[0][3] = assets.lockFlags[0][4] = assets.bonusLocks[0][2] = 0;
            assets.computeMedal(24, 0);
            assertEquals(3, assets.tierResult);
            // phase 1 has only game 4's lock and the bonus lock closed: this gold opens game 4
            // and says so
            game.subLevel = 1;
            assets.lockFlags[1][3] = 0;
            assets.lockFlags[1][4] = 1;
            assets.bonusLocks[1][2] = 1;
            assets.computeMedal(24, 0);
            // Game 4's lock opens, and text 146 appears in drawText after its first character.
            assertEquals(0, assets.lockFlags[1][4]);
            assertTrue(assets.drawText.indexOf(game.getText(146)) > 0);
        }
    }
}
