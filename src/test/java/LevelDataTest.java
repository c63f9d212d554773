/*
 * Replays levels 10, 11 and 13 frame by frame on a GameScreen2 of its own, built in phone().
 * startRound sets up one round whose deck holds a single id, frame runs one update with an
 * optional key, and play replays a key sequence from the round's start. solve searches sequences
 * by replaying each candidate. The tests check that a question's walk ends in its answer box, that
 * a board is won with every bone taken, and that a maze is won through every free cell.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The level data of levels 10, 11 and 13 (GameConstants, Questions, MazeLevels) played through the
 * game's own code on a second, unshown GameScreen2: its frame loop never starts, so this thread
 * runs its frames itself, as updateFrame does.
 */
public class LevelDataTest implements GameConstants {

    /**
     * DIRECTIONS[i] names the move sent with KEYS[i]: U is KEY_NUM2, D KEY_NUM8, L KEY_NUM4 and R
     * KEY_NUM6.
     */
    static final String DIRECTIONS = "UDLR";
    static final int[] KEYS = {Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM4, Canvas.KEY_NUM6};

    static GameScreen2 game;
    static Graphics screen;

    @BeforeClass
    public static void phone() throws Exception {
        // the shown game's first frames read the resource index before this thread does
        Player.game();
        game = new GameScreen2(Phone.start("GarfieldMIDlet"));
        game.handleSystemEvent(0);
        screen = Image.createImage(240, 320).getGraphics();
    }

    /** A level started (resetLevel) with its intro over, on round id of its deck. */
    static void startRound(int level, int id) {
        game.level = level;
        game.resetLevel();
        // A one-entry deck makes the given id the round under test, and needsDeckRebuild is
        // cleared so that deck is the one played.
        game.deck = new short[]{(short) id};
        game.needsDeckRebuild = false;
        game.idle = false;
        game.firstFrame2 = false;
        game.roundOver = game.won = game.lost = false;
        game.wins = game.losses = 0;
        game.clearKeys();
    }

    /** One frame as updateFrame runs it; the paint moves the animations the levels wait for. */
    static void frame(int key) {
        // The key is pressed before the update and released after it, so the update sees it held
        // for exactly one frame.
        if (key != 0) game.keyPressed(key);
        game.palette = game.getFrameTick();
        game.endFrame();
        game.runGameLoop();
        if (key != 0) game.keyReleased(key);
        if (game.level == 13) game.paintMazePuzzle(screen);
        if (game.level == 10) game.levelLoader.paint(screen);
    }

    /** Bones collected (level 11) or cells moved (level 13), as the game counts them. */
    static int progress() {
        return game.level == 11 ? game.bonesCollected : game.mazeMoves;
    }

    static boolean moving() {
        return game.level == 11 ? !game.awaitingInput
                : game.movingLeft || game.movingRight || game.movingUp || game.movingDown;
    }

    /** Plays moves from the round's start: 1 won, -1 lost, 0 still going, -2 a move went nowhere. */
    static int play(int level, int id, String moves) {
        startRound(level, id);
        frame(0);
        for (int i = 0; i < moves.length(); i++) {
            frame(KEYS[DIRECTIONS.indexOf(moves.charAt(i))]);
            // After the keyed frame, up to 100 more frames run while the piece is still moving.
            for (int f = 0; f < 100 && !game.roundOver && moving(); f++) frame(0);
            // the goal or target is judged on the frame after the move ends
            frame(0);
            // progress must rise by one per move. A key that moves nothing leaves it unchanged and
            // gives -2, which solve drops.
            if (game.roundOver || progress() != i + 1) {
                return game.won ? 1 : game.roundOver ? -1 : -2;
            }
        }
        return 0;
    }

    /** Depth-first search over the 4 directions, each candidate replayed by the game's own update. */
    static String solve(int level, int id, String moves) {
        for (int d = 0; d < 4; d++) {
            String next = moves + DIRECTIONS.charAt(d);
            int outcome = play(level, id, next);
            // Only an unfinished result (0) is searched deeper; a loss or a dead key ends the
            // branch. Each candidate is replayed from the start, so checking n moves costs n
            // replays.
            String found = outcome == 1 ? next : outcome == 0 ? solve(level, id, next) : null;
            if (found != null) return found;
        }
        return null;
    }

    static String won(int level, int id) {
        String moves = solve(level, id, "");
        assertNotNull("no key sequence wins round " + id + " of level " + level, moves);
        // The found sequence is played once more, so wins and losses are read from that last
        // replay.
        assertEquals(1, play(level, id, moves));
        assertEquals(1, game.wins);
        assertEquals(0, game.losses);
        return moves;
    }

    @Test
    public void level10PathOfAQuestionEndsInItsAnswerBox() {
        int id = 117; // a sub-level of 6 rungs, crossing both ways from line 2 to box 3
        startRound(10, id);
        LevelLoader loader = game.levelLoader;
        frame(0); // logic picks loadSubLevel for the id and resets the walk
        // box 1 is chosen; the walk starts once the boxes' animation is over, a step a frame
        frame(Canvas.KEY_NUM1);
        // The walk stops at the last entry of codeTable or after 300 frames, and each frame may
        // move the cursor by at most one cell.
        for (int i = 0; i < 300 && loader.counter < loader.codeTable.length - 1; i++) {
            int x = loader.cursorX, y = loader.cursorY;
            frame(0);
            assertTrue("the walk jumps at entry " + loader.counter,
                    Math.abs(loader.cursorX - x) + Math.abs(loader.cursorY - y) <= 1);
        }
        assertEquals(loader.codeTable.length - 1, loader.counter);
        int box = 0;
        // BOX_POSITIONS holds x, y pairs, with box b at index 2b. box stays 0 if the walk ends on
        // none of them.
        for (int b = 0; b < 3; b++) {
            if (BOX_POSITIONS[2 * b] == loader.cursorX && BOX_POSITIONS[2 * b + 1] == loader.cursorY) {
                box = b + 1;
            }
        }
        assertEquals(QUESTION_ANSWERS[id], box);
        assertEquals(box, loader.answer);
    }

    @Test
    public void level11BasicBoardIsWonWithEveryBoneCollected() {
        won(11, 12); // a basic board of 5 bones
        assertEquals(5, GameScreen2.bonesNeeded);
        assertEquals(GameScreen2.bonesNeeded, game.bonesCollected);
        // All 144 cells are 0 after the win, so every bone has been taken.
        for (int cell = 0; cell < 144; cell++) assertEquals(0, GameScreen2.boardMap[cell / 12][cell % 12]);
    }

    @Test
    public void level13MazeIsSolvedThroughEveryFreeCell() {
        String moves = won(13, 0); // 6 walls, 14 free cells
        assertEquals(13, GameScreen2.expectedMove);
        assertEquals(moves.length(), game.mazeMoves);
        assertEquals(game.targetX, game.cursorX);
        assertEquals(game.targetY, game.cursorY);
        // None of the 20 cells is still 0 after the win, so the route covered every free cell.
        for (int cell = 0; cell < 20; cell++) {
            assertTrue("cell " + cell + " left out", GameScreen2.mazeGrid[cell / 4][cell % 4] != 0);
        }
    }
}
