/*
 * Drives levels 7 to 13 of the game from Player.game() on the test thread while the game's own
 * frame loop runs. start puts a level into its intro under the game's lock, presses through the
 * intro and checks that the HUD counters start at zero. Each test then feeds one winning input and
 * one losing input, and assertWon and assertLost poll the counters and streaks through waitUntil.
 * Levels 11 and 13 first search copies of the board or maze with the game's movement rules, then
 * press the keys that search found. The helpers must run in order: assertLost requires exactly one
 * earlier win.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Levels 7 to 13 played as a player plays them: the level is started the way the game list starts
 * it, the intro is confirmed with OK, then the right input of the round wins it and a wrong input
 * of the next round loses it, with the HUD counters and the streak messages following.
 */
public class GamesBTest {

    /**
     * A state check run inside holds, so it reads the game's fields under the game's lock; it
     * takes no arguments and closes over the game it reads.
     */
    interface Condition {
        boolean holds();
    }

    /**
     * Checks under the game's lock: an update that sets a round up clears needsInit first, so a
     * check from outside could see the round ready while its data is still the last round's.
     */
    static boolean holds(GameScreen2 game, Condition condition) {
        synchronized (game) {
            return condition.holds();
        }
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, so it waits about ten seconds plus the time of the
     * checks. On a timeout it fails with the level, state and counters, which shows where the game
     * stood.
     */
    static void waitUntil(GameScreen2 game, String what, Condition condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (holds(game, condition)) {
                return;
            }
            Thread.sleep(25);
        }
        fail(what + " (level " + game.level + ", state " + game.screenState + ", wins " + game.wins
                + ", losses " + game.losses + ")");
    }

    /**
     * Starts a level as the game list does on OK (GameScreen.handleGameList), then confirms the
     * intro (state 26) with OK and waits until the intro animation has ended.
     */
    static GameScreen2 start(int level) throws Exception {
        // All the fields below are set in one locked block, so the frame loop never sees a level
        // that is only half started.
        final GameScreen2 game = Player.game();
        synchronized (game) {
            game.level = level;
            // Levels in this list start with timerStopped set. Among 7 to 13 that is 7, 8, 9, 11
            // and 13; levels 10 and 12 keep whatever value timerStopped already holds.
            if (level == 11 || level == 13 || level == 5 || level == 6 || level == 7 || level == 8 || level == 9
                    || level == 15 || level == 18) {
                game.timerStopped = true;
            }
            // Levels 6, 8, 9, 10, 11 and 13 start at 61 seconds and the rest at 60. This start
            // value is what the check 300 ms into play compares against.
            game.timeLeft = level == 10 || level == 11 || level == 6 || level == 9 || level == 8 || level == 13 ? 61 : 60;
            game.needsReset = true;
            game.screenState = 26;
            game.setupPending = true;
            game.idle = true;
            game.assets.levelStarted = false;
            game.replayable = true;
            game.assets.selection = 0;
            game.loadSprites();
            game.showHud = true;
            game.frameCounter = 0;
        }
        // The start value is read after the locked block, so it is the value the game was given.
        // The timer must still hold it once play has begun.
        final int time = game.timeLeft;
        // Each wait confirms one step before the next press: state 26 before the press, so the
        // press reaches the intro, and state 27 after it.
        Player.waitFor(game, 26);
        // a moment on the intro screen before its OK (GamesATest's levels start from the profile list)
        Thread.sleep(100);
        // -6 is the key code pressed to confirm; HelpTest presses the same code to open a menu
        // item.
        Player.press(game, -6);
        Player.waitFor(game, 27);
        // Both idle and needsInit must be clear before any round input is sent.
        waitUntil(game, "intro ends", () -> !game.idle && !game.needsInit);
        // the timer starts from play: a few frames in, no second is gone yet
        Thread.sleep(300);
        assertEquals(time, game.timeLeft);
        // assertWon and assertLost later expect exactly one win and one loss, so both counters
        // must start at zero here.
        assertEquals(0, game.wins);
        assertEquals(0, game.losses);
        return game;
    }

    /**
     * A fast player reaches the end of the level's question deck: the right answer there leads to
     * a fresh deck's first round, and the level still ends at time-up with its result (22).
     */
    static void pastTheDeckEnd(GameScreen2 game, Condition ready, Runnable right) throws Exception {
        // ready must hold before stage is moved, so the jump replaces a settled round and not one
        // still being set up.
        waitUntil(game, "the round to take input", ready);
        // the last question of the deck, as a fast player reaches it
        synchronized (game) {
            // Setting stage to the deck's last index and needsInit to true makes the next update
            // set up the last question. With a deck of 10 entries, this is stage 9.
            game.stage = game.deck.length - 1;
            game.needsInit = true;
        }
        waitUntil(game, "the round set up again", () -> !game.needsInit);
        waitUntil(game, "the round to take input", ready);
        right.run();
        // stage back at 0, with a round in play, shows that the index wrapped to a fresh deck and
        // did not run past the array.
        waitUntil(game, "a fresh deck's first round", () -> game.stage == 0 && !game.roundOver && !game.needsInit);
        waitUntil(game, "the round to take input", ready);
        // Ending the level after the wrap checks that the level still reaches its result, state
        // 22, once a fresh deck is in use.
        Player.endLevel(game, 0, 0, 0);
        Player.waitFor(game, 22);
    }

    /**
     * Turns a Canvas game action into the key code the game maps to it, so the tests press the
     * codes a device would send for that action.
     */
    static int key(GameScreen2 game, int action) {
        return game.getKeyCode(action);
    }

    /** Waits for the round's outcome to pass and the next round to be set up. */
    static void nextRound(GameScreen2 game) throws Exception {
        // All four flags must be clear together. A round whose result is still showing, or a next
        // round not yet set up, keeps the wait going.
        waitUntil(game, "next round", () -> !game.roundOver && !game.won && !game.lost && !game.needsInit);
    }

    /**
     * Expects the level's very first result. Called after any earlier result, it fails on wins ==
     * 1 or on the streak values.
     */
    static void assertWon(GameScreen2 game) throws Exception {
        waitUntil(game, "win counted", () -> game.wins == 1);
        assertEquals(0, game.losses);
        // first result of the level: streak of one win, message 209
        waitUntil(game, "win streak", () -> game.assets.winStreak == 1);
        assertEquals(0, game.assets.lossStreak);
        assertEquals(0, game.assets.streakLevel);
        // The counts are checked again after the next round is set up, so setting up a round must
        // not reset the win count or the streak.
        nextRound(game);
        assertEquals(1, game.wins);
        assertEquals(1, game.assets.winStreak);
    }

    /**
     * Must follow exactly one assertWon on the same level: it needs one win and one loss, with the
     * loss having cleared the win streak.
     */
    static void assertLost(GameScreen2 game) throws Exception {
        waitUntil(game, "loss counted", () -> game.losses == 1);
        assertEquals(1, game.wins);
        // a loss right after a win: streak level 1, message 203
        waitUntil(game, "loss streak", () -> game.assets.lossStreak == 1);
        assertEquals(0, game.assets.winStreak);
        assertEquals(1, game.assets.streakLevel);
        // As in assertWon, setting up the next round must leave the loss count and the loss streak
        // as they are.
        nextRound(game);
        assertEquals(1, game.losses);
        assertEquals(1, game.assets.lossStreak);
    }

    /** Round of level 7 with the mirror picture on the right; the answer's feedback follows the result. */
    static void answerLevel7(final GameScreen2 game, int action, boolean right) throws Exception {
        // Waits for animation 1 to reach frame 8 before forcing the answer, so the press does not
        // land while the picture is still moving.
        waitUntil(game, "picture in place", () -> game.getAnimationFrame(1) == 8);
        synchronized (game) {
            // correctSide is forced to 1 under the lock, so the round's answer is known whatever
            // side the game chose. With this value RIGHT must be right and LEFT wrong.
            game.correctSide = 1;
        }
        Player.press(game, key(game, action));
        waitUntil(game, "answered", () -> game.answered);
        // wasCorrect is checked before any count changes, so a wrong judgement shows at the answer
        // and not later at the counters.
        assertEquals(right, game.wasCorrect);
    }

    @Test
    public void level7MirrorSideWinsOtherSideLoses() throws Exception {
        final GameScreen2 game = start(7);
        answerLevel7(game, Canvas.RIGHT, true);
        assertWon(game);
        // The second round gets the same forced correctSide but the opposite key, so the round
        // right after the win must be lost.
        answerLevel7(game, Canvas.LEFT, false);
        assertLost(game);
    }

    @Test
    public void level8LowestBarWinsAnotherLoses() throws Exception {
        final GameScreen2 game = start(8);
        // answerBar is 0-based and the bar keys start at KEY_NUM1, so answerBar 2 presses key 3.
        Player.press(game, Canvas.KEY_NUM1 + game.answerBar);
        assertWon(game);
        // answerBar here belongs to the second round, set up during assertWon. (answerBar + 1) %
        // barCount picks a different bar that still exists: with 4 bars and answer 3, it wraps to
        // bar 0, key 1.
        Player.press(game, Canvas.KEY_NUM1 + (game.answerBar + 1) % game.barCount);
        assertLost(game);
    }

    /** Directions of the groups: sequence[0] left, [1] up, [2] down, [3] right. */
    static int groupKey(GameScreen2 game, int group) {
        int[] actions = {Canvas.LEFT, Canvas.UP, Canvas.DOWN, Canvas.RIGHT};
        return key(game, actions[group]);
    }

    /**
     * If two groups share a size, the lower group index is always returned.
     */
    static int groupOfSize(GameScreen2 game, int size) {
        for (int g = 0; g < 4; g++) {
            if (game.sequence[g] == size) {
                return g;
            }
        }
        // A size missing from sequence means the sorted copy and the groups disagree, and the test
        // fails right away.
        throw new AssertionError("no group of size " + size);
    }

    @Test
    public void level9GroupsInAscendingSizeWinLargestFirstLoses() throws Exception {
        final GameScreen2 game = start(9);
        // sortedSequence is cloned before any press, so all four presses follow the first round's
        // order even if the array is rebuilt when the round ends.
        int[] sorted = game.sortedSequence.clone();
        // Groups are pressed from the smallest size up. With sequence {3,1,4,2}, sorted {1,2,3,4}
        // gives groups 1, 3, 0, 2, pressed as UP, RIGHT, LEFT, DOWN.
        for (int k = 0; k < 4; k++) {
            Player.press(game, groupKey(game, groupOfSize(game, sorted[k])));
        }
        assertWon(game);
        // Pressing the largest group first, read from the new round's sortedSequence, is the
        // losing input.
        Player.press(game, groupKey(game, groupOfSize(game, game.sortedSequence[3])));
        assertLost(game);
    }

    @Test
    public void level10BoxWherePathEndsWinsAnotherLoses() throws Exception {
        final GameScreen2 game = start(10);
        short[] deck = game.deck;
        // levelLoader.answer is a box number from 1 to 3, pressed as KEY_NUM0 plus that number.
        Player.press(game, Canvas.KEY_NUM0 + game.levelLoader.answer);
        assertWon(game);
        // answer % 3 + 1 maps 1 to 2, 2 to 3 and 3 to 1, so it always picks a different box that
        // is still in range.
        Player.press(game, Canvas.KEY_NUM0 + game.levelLoader.answer % 3 + 1);
        assertLost(game);
        // the question deck is built once, when the level starts
        assertSame(deck, game.deck);
        // The round is ready once no box is chosen (choice is -1), the round is not over and no
        // setup is pending.
        pastTheDeckEnd(game, () -> game.levelLoader.choice == -1 && !game.roundOver && !game.needsInit && !game.idle,
                () -> GamesATest.press(game, Canvas.KEY_NUM0 + game.levelLoader.answer));
    }

    // ----- level 11: slides on the 12x12 board, replayed by the game's rules -----

    static final int[][] SLIDES = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
    /**
     * SLIDES[d] is the row and column step of SLIDE_KEYS[d], so a move found as index d is
     * replayed with that key: row -1 for UP, column +1 for RIGHT.
     */
    static final int[] SLIDE_KEYS = {Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT};

    /** A slide from (r, c): the end cell, or 'W'/'L' when the round ends on it. */
    static Object slide(byte[][] board, int r, int c, int d, int goalR, int goalC, int bonesLeft) {
        // Moves one cell at a time, so the start cell is never tested. Rows and columns run from 1
        // to 12, while board is indexed from 0.
        while (true) {
            r += SLIDES[d][0];
            c += SLIDES[d][1];
            // Sliding past any edge loses the round.
            if (r < 1 || r > 12 || c < 1 || c > 12) {
                return "L";
            }
            // The goal is checked before the board, so reaching it ends the slide whatever the
            // board holds there. It wins only when no bones are left.
            if (r == goalR && c == goalC) {
                return bonesLeft == 0 ? "W" : "L";
            }
            // A cell holding 1 stops the slide on it; cells with any other value are slid over.
            if (board[r - 1][c - 1] == 1) {
                return new int[]{r, c};
            }
        }
    }

    /** Depth-first search for a sequence of slides that ends in the wanted outcome. */
    static boolean solveSlides(byte[][] board, int r, int c, int goalR, int goalC, int bonesLeft,
            String outcome, List<Integer> moves, int depth) {
        // A branch ends once depth passes 12, so a found sequence has at most 13 slides.
        if (depth > 12) {
            return false;
        }
        // Directions are tried in SLIDES order, so at each step the first sequence found prefers
        // UP, then DOWN, LEFT and RIGHT.
        for (int d = 0; d < 4; d++) {
            Object end = slide(board, r, c, d, goalR, goalC, bonesLeft);
            // The direction is added before the test, so moves holds the whole sequence when a
            // match returns; it is removed again when the branch fails.
            moves.add(d);
            // outcome is "W" or "L". A String end that is not the wanted outcome ends this branch,
            // since it is also no int[].
            if (outcome.equals(end)) {
                return true;
            }
            // A stopping cell is a bone. It is cleared for the deeper search with bonesLeft one
            // lower, then put back, so the other directions see the board unchanged.
            if (end instanceof int[]) {
                int[] cell = (int[]) end;
                board[cell[0] - 1][cell[1] - 1] = 0;
                boolean found = solveSlides(board, cell[0], cell[1], goalR, goalC, bonesLeft - 1, outcome, moves,
                        depth + 1);
                board[cell[0] - 1][cell[1] - 1] = 1;
                if (found) {
                    return true;
                }
            }
            moves.remove(moves.size() - 1);
        }
        return false;
    }

    static void playSlides(final GameScreen2 game, String outcome) throws Exception {
        List<Integer> moves = new ArrayList<Integer>();
        // The board is copied and searched under the lock, so board, position, goal and
        // bonesNeeded all come from the same round. The copy lets the search clear bones without
        // touching the game.
        synchronized (game) {
            byte[][] board = new byte[12][];
            for (int i = 0; i < 12; i++) {
                board[i] = GameScreen2.boardMap[i].clone();
            }
            // deck[stage] is the round's board id, which indexes the goal tables.
            int id = game.deck[game.stage];
            assertTrue("board " + id + ": " + outcome, solveSlides(board, game.curRow, game.curCol,
                    GameConstants.GOAL_ROWS[id], GameConstants.GOAL_COLS[id], GameScreen2.bonesNeeded, outcome, moves, 0));
        }
        // Keys are pressed outside the lock, so the frame loop can move the piece between them.
        for (int d : moves) {
            // Each slide waits until the game takes input again, or until the round has ended, so
            // the loop does not hang after the final slide.
            waitUntil(game, "ready for a slide", () -> game.awaitingInput && game.moveLocked || game.roundOver);
            Player.press(game, key(game, SLIDE_KEYS[d]));
        }
    }

    @Test
    public void level11AllBonesThenGoalWinsLeavingTheBoardLoses() throws Exception {
        final GameScreen2 game = start(11);
        playSlides(game, "W");
        assertWon(game);
        // For "L" the search returns the first losing sequence it finds: a slide off the board, or
        // onto the goal with bones left.
        playSlides(game, "L");
        assertLost(game);
    }

    // ----- level 12: the lit path, the cursor moved to its last cell -----

    static void moveLightCursor(GameScreen2 game, int row, int col) throws Exception {
        // col2 follows the row argument and moves with RIGHT and LEFT; ballX follows the column
        // and moves with DOWN and UP. Each loop reads the field again after every press.
        while (game.col2 != row) {
            Player.press(game, key(game, game.col2 < row ? Canvas.RIGHT : Canvas.LEFT));
        }
        while (game.ballX != col) {
            Player.press(game, key(game, game.ballX < col ? Canvas.DOWN : Canvas.UP));
        }
        Player.press(game, key(game, Canvas.FIRE));
    }

    static void waitForLightInput(final GameScreen2 game) throws Exception {
        waitUntil(game, "path shown", () -> game.lastMove >= game.lightPathLength && !game.firstFrame3 && game.timer2 > 5);
    }

    @Test
    public void level12LastLitCellWinsAnotherCellLoses() throws Exception {
        final GameScreen2 game = start(12);
        waitForLightInput(game);
        // The last lit cell is at index lightPathLength - 1 of pathRows and pathCols.
        int last = game.lightPathLength - 1;
        moveLightCursor(game, game.pathRows[last], game.pathCols[last]);
        assertWon(game);
        waitForLightInput(game);
        last = game.lightPathLength - 1;
        // (row + 1) % 4 picks a different row from 0 to 3 in the same column; row 3 wraps to 0.
        moveLightCursor(game, (game.pathRows[last] + 1) % 4, game.pathCols[last]);
        assertLost(game);
    }

    // ----- level 13: the plank maze, replayed by the game's rules -----

    /** x and y steps of up, down, left and right, the order of SLIDE_KEYS */
    static final int[][] STEPS = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};

    /** Moves (x, y) through free cells; the round ends on the target or in a dead end. */
    static boolean solveMaze(byte[][] grid, int x, int y, int tx, int ty, int moveCount, int expected,
            boolean win, List<Integer> moves) {
        // Tries each neighbour inside the 4 by 5 grid (x 0 to 3, y 0 to 4); only cells holding 0
        // are free.
        for (int d = 0; d < 4; d++) {
            int nx = x + STEPS[d][0];
            int ny = y + STEPS[d][1];
            if (nx < 0 || nx > 3 || ny < 0 || ny > 4 || grid[ny][nx] != 0) {
                continue;
            }
            moves.add(d);
            // The cell left is marked 2 and the new cell 10 while this branch is explored, so the
            // dead-end check and the deeper search treat both as taken. Both are set back to 0
            // afterwards.
            grid[y][x] = 2;
            grid[ny][nx] = 10;
            // closed stays true only when the new cell has no free neighbour, that is a dead end.
            boolean closed = true;
            for (int[] s : STEPS) {
                int ax = nx + s[0];
                int ay = ny + s[1];
                if (ax >= 0 && ax <= 3 && ay >= 0 && ay <= 4 && grid[ay][ax] == 0) {
                    closed = false;
                }
            }
            boolean found;
            // On the target, the branch matches when arriving on exactly the expected move equals
            // the wanted outcome. With expected 13, arriving on move 13 is the win and arriving
            // earlier is the loss.
            if (nx == tx && ny == ty) {
                found = (moveCount + 1 == expected) == win;
            } else if (closed && moveCount + 1 != expected) {
                found = !win;
            } else {
                found = solveMaze(grid, nx, ny, tx, ty, moveCount + 1, expected, win, moves);
            }
            grid[ny][nx] = 0;
            grid[y][x] = 0;
            if (found) {
                return true;
            }
            moves.remove(moves.size() - 1);
        }
        return false;
    }

    static void playMaze(final GameScreen2 game, boolean win) throws Exception {
        List<Integer> moves = new ArrayList<Integer>();
        synchronized (game) {
            byte[][] grid = new byte[5][];
            for (int i = 0; i < 5; i++) {
                grid[i] = GameScreen2.mazeGrid[i].clone();
            }
            assertTrue("maze " + game.deck[game.stage], solveMaze(grid, game.cursorX, game.cursorY, game.targetX,
                    game.targetY, 0, GameScreen2.expectedMove, win, moves));
        }
        // results holds the count before any press, so a win or loss reached partway through also
        // ends each wait.
        final int results = game.wins + game.losses;
        for (int d : moves) {
            // mazeMoves is read before the press. The wait needs it one higher with no movement
            // flag set, so each plank is laid before the next key is pressed.
            final int count = game.mazeMoves;
            Player.press(game, key(game, SLIDE_KEYS[d]));
            waitUntil(game, "plank laid", () -> game.wins + game.losses != results
                    || game.mazeMoves == count + 1
                    && !(game.movingLeft || game.movingRight || game.movingUp || game.movingDown));
        }
    }

    @Test
    public void level13RouteOverEveryPlankWinsDeadEndLoses() throws Exception {
        final GameScreen2 game = start(13);
        playMaze(game, true);
        assertWon(game);
        playMaze(game, false);
        assertLost(game);
    }
}
