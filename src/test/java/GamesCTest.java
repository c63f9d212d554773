/*
 * Drives levels 14 to 19 with GamesBTest's helpers: start, a win checked by assertWon, then a loss
 * checked by this class's assertLost, which adds a check that the timer ran. Each level waits on
 * its own fields for the moment input is taken, reads the round's answer from the game and presses
 * the keys that give it, or a wrong one. Two tests need no play. One loads the symbol tables in
 * pairs and compares them. The other calls generatePath a thousand times per length on a 6 by 6
 * grid and walks each path.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Levels 14 to 19 played as a player plays them: the level is started the way the game list starts
 * it, the intro is confirmed with OK, then the right input of the round wins it and a wrong input
 * of the next round loses it, with the HUD counters, the timer and the streak messages following.
 * Plus the rule level 16 rests on: the path generator never revisits a cell.
 */
public class GamesCTest {

    /** The loss as GamesBTest.assertLost checks it, then the timer: it has counted down from the level's 60. */
    static void assertLost(final GameScreen2 game) throws Exception {
        // Runs the full GamesBTest loss check first, so it too expects exactly one win and one
        // loss.
        GamesBTest.assertLost(game);
        // GamesBTest.start gives every level from 14 to 19 a start of 60, so any second gone
        // passes this check.
        GamesBTest.waitUntil(game, "timer counts", () -> game.timeLeft < 60);
    }

    // ----- level 14: symbol logic, the slot 1-3 that completes the groups -----

    static void waitForSlots(final GameScreen2 game) throws Exception {
        // The same check serves as the ready condition that pastTheDeckEnd gets below.
        GamesBTest.waitUntil(game, "slots shown", () -> game.phase == 1 && game.getState(17) == 12);
    }

    @Test
    public void level14MatchingSlotWinsAnotherLoses() throws Exception {
        final GameScreen2 game = GamesBTest.start(14);
        waitForSlots(game);
        // answerSlot is 0-based and the slot keys start at KEY_NUM1.
        Player.press(game, Canvas.KEY_NUM1 + game.answerSlot);
        GamesBTest.assertWon(game);
        waitForSlots(game);
        // (answerSlot + 1) % 3 picks another of the three slots; slot 2 wraps to 0, key 1.
        Player.press(game, Canvas.KEY_NUM1 + (game.answerSlot + 1) % 3);
        assertLost(game);
        // The deck-end run follows the loss on the same level and ends the level with its result.
        GamesBTest.pastTheDeckEnd(game, () -> game.phase == 1 && game.getState(17) == 12,
                () -> GamesATest.press(game, Canvas.KEY_NUM1 + game.answerSlot));
    }

    /**
     * Level 14's odd symbol tables mirror the even ones before them: row 0's two groups swap, row
     * 1 trades places with row 2's first group, and row 2's last two groups stay.
     */
    @Test
    public void level14EachOddSymbolTableMirrorsTheEvenOne() {
        // even runs 0, 2, up to 48, so tables 0 to 49 are compared in 25 pairs.
        for (int even = 0; even < 50; even += 2) {
            AnimationTable.loadTable(even);
            byte[][] a = GameScreen2.symbolTable;
            AnimationTable.loadTable(even + 1);
            byte[][] b = GameScreen2.symbolTable;
            // Row 0 is read as two groups of 3 bytes, row 1 as one group and row 2 as three
            // groups; i walks the three bytes of a group.
            for (int i = 0; i < 3; i++) {
                String at = "table " + (even + 1) + " byte " + i;
                assertEquals(at, a[0][i], b[0][i + 3]);
                assertEquals(at, a[0][i + 3], b[0][i]);
                assertEquals(at, a[1][i], b[2][i]);
                assertEquals(at, a[2][i], b[1][i]);
                assertEquals(at, a[2][i + 3], b[2][i + 3]);
                assertEquals(at, a[2][i + 6], b[2][i + 6]);
            }
        }
    }

    // ----- level 15: memory pairs; the HUD shows bonusCount2 and lossesCount here -----

    /** The two cells of the memory board holding kind k, as {row, column}. */
    static int[][] cellsOf(int[][] grid, int k) {
        // Cells are found in row-major order, so [0] is the one met first from the top left. A
        // third cell of kind k throws ArrayIndexOutOfBoundsException; with only one, [1] stays
        // null.
        int[][] cells = new int[2][];
        int n = 0;
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[r].length; c++) {
                if (grid[r][c] == k) {
                    cells[n++] = new int[]{r, c};
                }
            }
        }
        return cells;
    }

    /**
     * Counts non-zero cells, so a board of k pairs gives 2k.
     */
    static int cardCount(int[][] grid) {
        int n = 0;
        for (int[] row : grid) {
            for (int kind : row) {
                n += kind != 0 ? 1 : 0;
            }
        }
        return n;
    }

    static void waitForCardsDown(final GameScreen2 game) throws Exception {
        GamesBTest.waitUntil(game, "cards face down",
                () -> game.cursorActive && game.timer >= game.revealFrames && !game.busy);
    }

    /** Moves the cursor (cursorCol across, col down) to the card and turns it with fire. */
    static void turnCard(GameScreen2 game, int[] cell) throws Exception {
        // cursorCol is matched to the column and col to the row; each loop reads the field again
        // after every press.
        while (game.cursorCol != cell[1]) {
            Player.press(game, game.getKeyCode(game.cursorCol < cell[1] ? Canvas.RIGHT : Canvas.LEFT));
        }
        while (game.col != cell[0]) {
            Player.press(game, game.getKeyCode(game.col < cell[0] ? Canvas.DOWN : Canvas.UP));
        }
        Player.press(game, game.getKeyCode(Canvas.FIRE));
    }

    @Test
    public void level15AllPairsButOneWinAWrongPairCountsALoss() throws Exception {
        final GameScreen2 game = GamesBTest.start(15);
        waitForCardsDown(game);
        // grid and pairKinds are read once, for the first round's board.
        int[][] grid = game.grid;
        int kinds = game.pairKinds;
        // the board holds the pairs the round is played for (the one set up during the intro too)
        assertEquals(2 * kinds, cardCount(grid));
        // Kinds 1 to kinds - 1 are turned and the last kind is left alone. With 4 kinds, three
        // pairs are turned before the win.
        for (int k = 1; k < kinds; k++) {
            turnCard(game, cellsOf(grid, k)[0]);
            turnCard(game, cellsOf(grid, k)[1]);
        }
        // a point per pair and one for the round
        GamesBTest.waitUntil(game, "win streak", () -> game.assets.winStreak == 1);
        GamesBTest.nextRound(game);
        assertEquals(1, game.wins);
        // With 4 kinds, bonusCount2 is 4: three points for the turned pairs and one for the round.
        assertEquals(kinds, game.bonusCount2);
        assertEquals(0, game.lossesCount);
        // the next board has one kind more
        assertEquals(kinds + 1, game.pairKinds);
        waitForCardsDown(game);
        grid = game.grid;
        assertEquals(2 * game.pairKinds, cardCount(grid));
        // Kinds 1 and 2 are different, so turning one card of each is a wrong pair.
        int[] first = cellsOf(grid, 1)[0];
        int[] second = cellsOf(grid, 2)[0];
        turnCard(game, first);
        turnCard(game, second);
        GamesBTest.waitUntil(game, "wrong pair counted", () -> game.lossesCount == 1);
        waitForCardsDown(game);
        // Both wrong cards are face down again once the cards settle, and bonusCount2 gains
        // nothing.
        assertTrue(game.faceDown[first[0]][first[1]] && game.faceDown[second[0]][second[1]]);
        assertEquals(kinds, game.bonusCount2);
        GamesBTest.waitUntil(game, "timer counts", () -> game.timeLeft < 60);
    }

    // ----- level 16: path memory on 6x6 -----

    static void waitForPathInput(final GameScreen2 game) throws Exception {
        GamesBTest.waitUntil(game, "path shown",
                () -> game.moveTicks >= game.length && game.moveCount2 == game.revealFrames);
    }

    /** Presses the arrow that moves the marker (ballX, col2) to the neighbouring cell (x, y). */
    static void stepTo(GameScreen2 game, int x, int y) throws Exception {
        // A neighbour differs on one axis only, so x is checked first and y decides when x
        // matches. Passing the current cell presses DOWN.
        int action = x < game.ballX ? Canvas.LEFT : x > game.ballX ? Canvas.RIGHT : y < game.col2 ? Canvas.UP : Canvas.DOWN;
        Player.press(game, game.getKeyCode(action));
    }

    @Test
    public void level16RetracedPathWinsAStepOffItLoses() throws Exception {
        final GameScreen2 game = GamesBTest.start(16);
        waitForPathInput(game);
        // The path's cells are stepped in order from the start, with pathRows as x and pathCols as
        // y, as stepTo takes them.
        for (int i = 0; i < game.length; i++) {
            stepTo(game, game.pathRows[i], game.pathCols[i]);
        }
        GamesBTest.assertWon(game);
        waitForPathInput(game);
        int x = game.startRow;
        int y = game.startCol;
        // The first neighbour on the board that is not path cell 0 is the losing step. Starting at
        // (0, 0), (-1, 0) is skipped as off the board, and (1, 0) is skipped if it is the path's
        // first cell.
        int[][] around = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
        for (int[] cell : around) {
            if (cell[0] >= 0 && cell[0] < 6 && cell[1] >= 0 && cell[1] < 6
                    && (cell[0] != game.pathRows[0] || cell[1] != game.pathCols[0])) {
                stepTo(game, cell[0], cell[1]);
                break;
            }
        }
        assertLost(game);
    }

    @Test
    public void pathGeneratorNeverRevisitsACell() throws Exception {
        GameScreen2 game = Player.game();
        // Runs under the game's lock, so the frame loop cannot use gridRows, gridCols or length
        // while they hold test values.
        synchronized (game) {
            // the path length is the level's own; it is put back for the other tests of the class
            int levelLength = game.length;
            // The grid size is set to 6 by 6 and kept that way; only length is restored at the
            // end.
            GameScreen2.gridRows = 6;
            GameScreen2.gridCols = 6;
            for (int length = 3; length <= 8; length++) {
                game.length = length;
                for (int run = 0; run < 1000; run++) {
                    // blockedDraws is cleared before each run, so every path starts from the same
                    // counter value.
                    game.blockedDraws = 0;
                    game.generatePath(length);
                    boolean[][] seen = new boolean[6][6];
                    int x = game.startRow;
                    int y = game.startCol;
                    // The start cell counts as visited, so a path that steps back onto it fails.
                    seen[x][y] = true;
                    for (int i = 0; i < length; i++) {
                        int nx = game.pathRows[i];
                        int ny = game.pathCols[i];
                        String where = "length " + length + ", step " + i + " (" + x + "," + y + ") -> (" + nx + ","
                                + ny + ")";
                        assertTrue(where + " leaves the board", nx >= 0 && nx < 6 && ny >= 0 && ny < 6);
                        // A step must change one coordinate by exactly one; a diagonal or a jump
                        // gives a sum other than 1.
                        assertEquals(where + " is no neighbour", 1, Math.abs(nx - x) + Math.abs(ny - y));
                        assertTrue(where + " revisits a cell", !seen[nx][ny]);
                        seen[nx][ny] = true;
                        x = nx;
                        y = ny;
                    }
                }
            }
            game.length = levelLength;
        }
    }

    // ----- level 17: number memory -----

    static void waitForNumberInput(final GameScreen2 game) throws Exception {
        GamesBTest.waitUntil(game, "number shown and hidden", () -> game.phase3 >= game.digitLength + 2);
    }

    @Test
    public void level17NumberTypedBackWinsAWrongDigitLoses() throws Exception {
        final GameScreen2 game = GamesBTest.start(17);
        waitForNumberInput(game);
        for (char digit : game.numberText.toCharArray()) {
            // Each character is pressed as its digit key, so '7' gives KEY_NUM0 + 7.
            Player.press(game, Canvas.KEY_NUM0 + digit - '0');
        }
        GamesBTest.assertWon(game);
        waitForNumberInput(game);
        // The first digit plus one, modulo 10, is always a different digit; 9 wraps to 0.
        Player.press(game, Canvas.KEY_NUM0 + (game.numberText.charAt(0) - '0' + 1) % 10);
        assertLost(game);
    }

    // ----- level 18: symbol memory on 3x3 -----

    static void waitForCells(final GameScreen2 game) throws Exception {
        GamesBTest.waitUntil(game, "symbols hidden", () -> game.waitTicks > game.revealFrames);
    }

    /** The key 1..9 of a filled cell that holds the target symbol, or that does not. */
    static int cellKey(GameScreen2 game, boolean target) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int symbol = game.gridValues[r][c];
                // -1 marks an empty cell, which neither choice ever takes.
                if (symbol != -1 && (symbol == game.targetSymbol) == target) {
                    // Cells are keyed row by row from KEY_NUM1: row 1, column 2 gives KEY_NUM1 +
                    // 5, key 6.
                    return Canvas.KEY_NUM1 + r * 3 + c;
                }
            }
        }
        throw new AssertionError("no such cell");
    }

    @Test
    public void level18TargetCellWinsAnotherSymbolLoses() throws Exception {
        final GameScreen2 game = GamesBTest.start(18);
        waitForCells(game);
        Player.press(game, cellKey(game, true));
        GamesBTest.assertWon(game);
        waitForCells(game);
        Player.press(game, cellKey(game, false));
        assertLost(game);
    }

    // ----- level 19: direction sequence -----

    /** pieceTypes: 0 left, 1 right, 2 up, 3 down. */
    static int directionKey(GameScreen2 game, int piece) {
        int[] actions = {Canvas.LEFT, Canvas.RIGHT, Canvas.UP, Canvas.DOWN};
        return game.getKeyCode(actions[piece]);
    }

    @Test
    public void level19SequenceRepeatedWinsAWrongDirectionLoses() throws Exception {
        final GameScreen2 game = GamesBTest.start(19);
        GamesBTest.waitUntil(game, "sequence shown", () -> game.mode == 1);
        // pieceTypes is cloned, so the whole first sequence is pressed even if the array is
        // replaced when the round ends.
        for (int piece : game.pieceTypes.clone()) {
            Player.press(game, directionKey(game, piece));
        }
        GamesBTest.assertWon(game);
        GamesBTest.waitUntil(game, "sequence shown", () -> game.mode == 1);
        // (type + 1) % 4 turns the first direction into another: left becomes right, and down (3)
        // becomes left (0).
        Player.press(game, directionKey(game, (game.pieceTypes[0] + 1) % 4));
        assertLost(game);
    }
}
