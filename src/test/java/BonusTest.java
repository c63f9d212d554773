/*
 * Drives the bonus area with key presses on one shared GameScreen2 and checks the game's fields
 * after each step. toBonusChoice must open every test: it builds the game and seeds the profile
 * once, and otherwise walks back from the bonus choice the previous test left. Because the tests
 * share that game, each one has to end on the bonus choice (25). startBonus picks a bonus game
 * from there, and the three play tests drive their game to the end message (29) and then Back. The
 * generator test instead calls generatePuzzle directly under the game's lock. solve and split are
 * backtracking searches on the test side that work out what a player would type.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The bonus area (states 24, 25, 29, 30, 33) and its three bonus games, levels 26 to 28. */
public class BonusTest {

    /**
     * Shared by every test and created lazily by toBonusChoice, so test order matters only in that
     * each test must leave the game at state 25.
     */
    static GameScreen2 game;

    /** Presses and releases a key within a couple of frames, then waits until the game has read it. */
    static void tap(int keyCode) throws Exception {
        // The tick is taken before the press so that readBy waits for a frame that came after it,
        // and the next tap cannot start before this one is read.
        int tick = game.getFrameTick();
        game.keyPressed(keyCode);
        Thread.sleep(30);
        game.keyReleased(keyCode);
        Thread.sleep(50);
        Player.readBy(game, tick);
    }

    /**
     * Turns a Canvas game action into the key code this game reports for it, so that arrows and
     * fire are pressed as the device binds them.
     */
    static int arrow(int action) {
        return game.getKeyCode(action);
    }

    /**
     * Brings the game to the bonus choice of phase 2 (bonus games 26, 27, 28): on the first run
     * through language, sound, a new profile and the test series intro to the main menu and Bonus,
     * later back from the bonus choice the last test left; then phase 2. Finishing a test series
     * and earning the bonuses (gold medals) takes long, so those lock fields are set directly and
     * saved as the game saves them.
     */
    static void toBonusChoice() throws Exception {
        // Only the first call creates the game and a new profile; later calls reuse the same game.
        if (game == null) {
            game = Player.game();
            Player.newProfile(game);
            // The profile is edited under the game's lock so the game thread never sees it half
            // set: hasPlayed and all twelve bonus locks at 0 open every item, and syncProfile
            // stores them for the current profile so that later reloads keep them.
            synchronized (game) {
                game.assets.hasPlayed = 1;
                for (int phase = 0; phase < 4; phase++) {
                    for (int i = 0; i < 3; i++) {
                        game.assets.bonusLocks[phase][i] = 0;
                    }
                }
                game.assets.syncProfile(1, game.assets.currentProfile);
            }
            Player.press(game, -7);
            Player.waitFor(game, 9);
            // The pause gives the menu time to come up before its first key.
            Thread.sleep(200);
            // the menu opens with its intro panel: OK closes it; then Bonus is item 3
            Player.press(game, -6);
            // Three RIGHT presses move from item 0 to item 3, Bonus, and OK opens it.
            Player.press(game, arrow(Canvas.RIGHT));
            Player.press(game, arrow(Canvas.RIGHT));
            Player.press(game, arrow(Canvas.RIGHT));
            Player.press(game, -6);
        } else {
            // a test before left the game on a bonus choice: Back to the phases
            Player.waitFor(game, 25);
            // As with the other 800 ms pauses, keys are pressed only after the screen has had time
            // to slide in.
            Thread.sleep(800);
            Player.press(game, -7);
        }
        Player.waitFor(game, 24);
        Thread.sleep(800);
        // Two DOWN presses move from phase 0 to phase 2, and OK opens its bonus choice; subLevel 2
        // confirms which phase opened.
        Player.press(game, arrow(Canvas.DOWN));
        Player.press(game, arrow(Canvas.DOWN));
        Player.press(game, -6);
        Player.waitFor(game, 25);
        Thread.sleep(800);
        assertEquals(2, game.subLevel);
    }

    /** Picks bonus item (0..2) of phase 2 and starts it. */
    static void startBonus(int item) throws Exception {
        // DOWN steps from item 0 to the wanted item; items 0, 1 and 2 are levels 26, 27 and 28,
        // and state 27 means the game is being played.
        for (int i = 0; i < item; i++) {
            Player.press(game, arrow(Canvas.DOWN));
        }
        Player.press(game, -6);
        Player.waitFor(game, 27);
        assertEquals(26 + item, game.level);
    }

    /** Fills the open cells from cell on so that no row, column or box holds a digit twice. */
    static boolean solve(int[][] grid, int cell) {
        // Cells are numbered 0..80 row by row, so reaching 81 means every cell holds a digit and
        // the grid is solved in place.
        if (cell == 81) {
            return true;
        }
        int row = cell / 9;
        int col = cell % 9;
        // Givens and digits already placed are stepped over unchanged.
        if (grid[row][col] != 0) {
            return solve(grid, cell + 1);
        }
        for (int digit = 1; digit <= 9; digit++) {
            boolean free = true;
            // One pass over i checks the row, the column and the 3x3 box together; for cell (4, 7)
            // the box starts at (3, 6), and i = 5 checks (3 + 1, 6 + 2) = (4, 8).
            for (int i = 0; i < 9; i++) {
                free &= grid[row][i] != digit && grid[i][col] != digit
                        && grid[row / 3 * 3 + i / 3][col / 3 * 3 + i % 3] != digit;
            }
            if (free) {
                grid[row][col] = digit;
                // Depth first: a digit is kept only if the remaining cells can all be filled after
                // it.
                if (solve(grid, cell + 1)) {
                    return true;
                }
            }
        }
        // No digit fits here, so the cell is emptied again before returning; the caller then tries
        // its own next digit.
        grid[row][col] = 0;
        return false;
    }

    @Test
    public void numberGridIsSolvedToTheEndMessage() throws Exception {
        toBonusChoice();
        startBonus(0);
        // Clearing needsInit and setting cells mark the grid as built; cLevel is read only then,
        // so the win can be measured against it.
        GamesBTest.waitUntil(game, "the grid set up", () -> !game.needsInit && game.cells != null);
        int grade = game.cLevel;
        // the game opens with its help panel up; the first OK closes it
        assertTrue(game.fireHeld);
        Player.press(game, -6);
        assertTrue(!game.fireHeld);
        // the player solves the grid from the givens the board shows
        int[][] given = game.counts;
        int[][] solution = new int[9][];
        for (int row = 0; row < 9; row++) {
            solution[row] = given[row].clone();
        }
        assertTrue(solve(solution, 0));
        // snake through the grid with the arrows, typing each open cell's digit
        for (int row = 0; row < 9; row++) {
            for (int i = 0; i < 9; i++) {
                int col = row % 2 == 0 ? i : 8 - i;
                if (i > 0) {
                    tap(arrow(row % 2 == 0 ? Canvas.RIGHT : Canvas.LEFT));
                }
                if (given[row][col] == 0) {
                    // Digit keys are KEY_NUM0 plus the digit, so 7 types KEY_NUM7; givens are
                    // passed over without typing.
                    tap(Canvas.KEY_NUM0 + solution[row][col]);
                }
            }
            if (row < 8) {
                tap(arrow(Canvas.DOWN));
            }
        }
        // OK hands in the filled grid, and state 29 is the end message.
        Player.press(game, -6);
        Player.waitFor(game, 29);
        // a solved grid is a win: the next puzzle starts with fewer givens
        assertEquals(grade - 1, game.cLevel);
        // Back returns to the bonus choice that the next test's toBonusChoice expects.
        Player.press(game, -7);
        Player.waitFor(game, 25);
    }

    @Test
    public void numberGridGeneratorFillsEveryRowColumnAndBoxWithEachDigitOnce() throws Exception {
        toBonusChoice();
        // Ten puzzles are generated and each one is checked in full.
        for (int n = 0; n < 10; n++) {
            int[][] grid;
            int[][] given;
            // outside play: keep the menu's sprites (needsReset would load the game's) and flags
            synchronized (game) {
                // Both flags are saved, needsReset is cleared for the call, and both are restored
                // afterwards in case generatePuzzle changes them, all within one lock.
                // generatePuzzle fills solutionGrid and counts.
                boolean reset = game.needsReset;
                boolean init = game.needsInit;
                game.needsReset = false;
                game.generatePuzzle();
                grid = game.solutionGrid;
                given = game.counts;
                game.needsReset = reset;
                game.needsInit = init;
            }
            // For each a, row a, column a and box a are collected as bit sets in which digit d
            // sets bit d. Digits 1..9 once each give 0x3FE; a repeated digit leaves some bit
            // clear, and a 0 would set bit 0.
            for (int a = 0; a < 9; a++) {
                int row = 0;
                int col = 0;
                int box = 0;
                for (int b = 0; b < 9; b++) {
                    row |= 1 << grid[a][b];
                    col |= 1 << grid[b][a];
                    // Box a starts at row a / 3 * 3 and column a % 3 * 3, so box 5 starts at (3,
                    // 6), and b walks it row by row.
                    box |= 1 << grid[a / 3 * 3 + b / 3][a % 3 * 3 + b % 3];
                    // Every given must equal the solution digit in its cell.
                    assertTrue(given[a][b] == 0 || given[a][b] == grid[a][b]);
                }
                assertEquals("row " + a, 0x3FE, row);
                assertEquals("column " + a, 0x3FE, col);
                assertEquals("box " + a, 0x3FE, box);
            }
        }
    }

    /** Phone keypad: keys 2..9 carry the letters from these codes on, four on keys 7 and 9. */
    static final int[] FIRST_LETTER = {0, 3, 6, 9, 12, 15, 19, 22};

    @Test
    public void wordBonusIsPlayedToTheEndMessage() throws Exception {
        toBonusChoice();
        startBonus(1);
        // The loop ends when the game leaves state 27, or after a minute at most.
        long end = System.currentTimeMillis() + 60000;
        while (game.screenState == 27 && System.currentTimeMillis() < end) {
            // wait for the intro, then for each word to be up for input
            if (GamesBTest.holds(game, () -> game.phase != 1 || game.needsInit || game.roundOver || game.answerShown)) {
                Thread.sleep(20);
                continue;
            }
            // after the first word (index 1), skip to the last of the 32 (index 31)
            if (game.eventCounter == 2) {
                synchronized (game) {
                    // Both fields are set together under the lock; continue returns to waiting
                    // until word 31 has been set up.
                    game.eventCounter = 31;
                    game.needsInit = true;
                }
                continue;
            }
            // type the shown letter (multi-tap on keys 2..9) or digit, then fire
            int word = game.eventCounter;
            // Codes 0..25 are letters and codes above 25 are digits, so code 29 types KEY_NUM3.
            int code = game.letterCodes[word];
            if (code > 25) {
                tap(Canvas.KEY_NUM0 + code - 26);
            } else {
                // The key is the highest whose FIRST_LETTER is at or below code, pressed once per
                // step from its first letter. For example, code 18 gives index 5 with first letter
                // 15, so KEY_NUM2 + 5, KEY_NUM7, is pressed four times.
                int key = 7;
                while (FIRST_LETTER[key] > code) {
                    key--;
                }
                for (int i = FIRST_LETTER[key]; i <= code; i++) {
                    tap(Canvas.KEY_NUM2 + key);
                }
            }
            // FIRE hands in the word, and the wait that follows holds off the next word until
            // eventCounter moves on.
            tap(arrow(Canvas.FIRE));
            while (game.screenState == 27 && game.eventCounter == word && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
        Player.waitFor(game, 29);
        Player.press(game, -7);
        Player.waitFor(game, 25);
    }

    /** Splits word into the puzzle's pictures (slot 1) and letters (slot 0) along layout. */
    static boolean split(String word, byte[] layout, int slot, String[] parts, char[] letters, int[] pick) {
        // Once all slots are used, the split counts only if the word is used up as well.
        if (slot == layout.length) {
            return word.length() == 0;
        }
        // A slot of type 1 takes a whole part as a prefix, and any other slot takes one letter.
        // The first choice whose remainder also splits is kept, and pick is written only after the
        // rest has succeeded: "ab" over layout {0, 1} with letters {a} and parts {b} gives pick
        // {0, 0}.
        if (layout[slot] == 1) {
            for (int i = 0; i < parts.length; i++) {
                if (word.startsWith(parts[i]) && split(word.substring(parts[i].length()), layout, slot + 1, parts, letters, pick)) {
                    pick[slot] = i;
                    return true;
                }
            }
        } else {
            for (int i = 0; i < letters.length; i++) {
                if (word.length() > 0 && word.charAt(0) == letters[i]
                        && split(word.substring(1), layout, slot + 1, parts, letters, pick)) {
                    pick[slot] = i;
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void compoundWordBonusIsPlayedToTheEndMessage() throws Exception {
        toBonusChoice();
        startBonus(2);
        // The puzzle screen is fetched once, and its fields are polled throughout the loop.
        PuzzleScreen puzzle = game.wordPuzzle;
        GamesBTest.waitUntil(game, "the puzzle set up", () -> !game.needsInit);
        // fireHeld at the start shows that the help panel is up; the loop closes it with OK.
        assertTrue(game.fireHeld);
        long end = System.currentTimeMillis() + 90000;
        while (game.screenState == 27 && System.currentTimeMillis() < end) {
            // clearPending is polled so that nothing is typed while a taken word is still being
            // cleared.
            if (GamesBTest.holds(game, () -> game.needsInit || game.roundOver || puzzle.clearPending)) {
                Thread.sleep(20);
                continue;
            }
            // the help panel is up at the start; OK closes it
            if (game.fireHeld) {
                tap(-6);
                continue;
            }
            // after the first puzzle, skip to the last of the nine
            if (game.eventCounter == 1) {
                synchronized (game) {
                    game.eventCounter = 8;
                    game.needsInit = true;
                }
                continue;
            }
            // puzzleIndices maps the round to puzzle p; completedWords is the row being filled,
            // and its slotLayout says which slots take parts (1) and which take letters.
            int p = puzzle.puzzleIndices[game.eventCounter];
            int row = puzzle.completedWords;
            byte[] layout = puzzle.slotLayout[row];
            int[] pick = new int[layout.length];
            String word = null;
            // The first of the puzzle's three words that is not already in a completed row and
            // that splits along this row's layout is typed; pick then holds a list index for each
            // slot.
            for (int w = 0; w < 3 && word == null; w++) {
                String candidate = puzzle.wordSets[p][w];
                boolean used = false;
                for (int r = 0; r < row; r++) {
                    used |= puzzle.completedWordList[r].equals(candidate);
                }
                if (!used && split(candidate, layout, 0, puzzle.wordParts[p], puzzle.letterSets[p], pick)) {
                    word = candidate;
                }
            }
            assertTrue("puzzle " + p + " row " + row, word != null);
            for (int slot = 0; slot < layout.length; slot++) {
                // mode is the list the cursor is in, and UP changes to the other list when the
                // slot needs it.
                if (puzzle.mode != layout[slot]) {
                    // the list switches only where the cursor fits the other list
                    int otherLength = layout[slot] == 1 ? puzzle.wordParts[p].length : puzzle.letterSets[p].length;
                    // For example, with 4 parts and the cursor at 6 in the letters, LEFT is tapped
                    // until the cursor is at 3, and only then UP.
                    while (puzzle.cursor >= otherLength) {
                        tap(arrow(Canvas.LEFT));
                    }
                    tap(arrow(Canvas.UP));
                }
                // LEFT and RIGHT step the cursor to the slot's pick, and FIRE places that part or
                // letter.
                while (puzzle.cursor > pick[slot]) {
                    tap(arrow(Canvas.LEFT));
                }
                while (puzzle.cursor < pick[slot]) {
                    tap(arrow(Canvas.RIGHT));
                }
                tap(arrow(Canvas.FIRE));
            }
            // The row check waits until the placed word has been taken or cleared.
            while (puzzle.clearPending && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            // a taken word fills its row; the third one ends the puzzle
            if (row < 2) {
                assertEquals(word, puzzle.completedWordList[row]);
            }
        }
        Player.waitFor(game, 29);
        Player.press(game, -7);
        Player.waitFor(game, 25);
    }

    @Test
    public void infoAndPictureExtrasOpenAndReturn() throws Exception {
        toBonusChoice();
        // phase 0, item 0: an info page
        Player.press(game, -7);
        Player.waitFor(game, 24);
        Thread.sleep(800);
        Player.press(game, -6);
        Player.waitFor(game, 25);
        Thread.sleep(800);
        Player.press(game, -6);
        Player.waitFor(game, 30);
        // currentBonusGame 20 is phase 0, item 0; messageId is read after a short pause for the
        // page to set it.
        assertEquals(20, game.assets.currentBonusGame);
        Thread.sleep(100);
        assertEquals(117, game.assets.messageId);
        // Back from state 30 returns to the bonus choice.
        Player.press(game, -7);
        Player.waitFor(game, 25);
        // phase 1, item 0: the moving bars on stripes; OK hides the hint, fire switches the stripes
        Thread.sleep(800);
        // Back to the phases, DOWN to phase 1, then OK and OK on its item 0.
        Player.press(game, -7);
        Player.waitFor(game, 24);
        Thread.sleep(800);
        Player.press(game, arrow(Canvas.DOWN));
        Player.press(game, -6);
        Player.waitFor(game, 25);
        Thread.sleep(800);
        Player.press(game, -6);
        Player.waitFor(game, 30);
        assertEquals(23, game.assets.currentBonusGame);
        assertTrue(game.assets.showingHint);
        Player.press(game, -6);
        assertTrue(!game.assets.showingHint);
        // The bar's x is kept so the test can see that fire moved the bar as well as turning
        // stripesOn off.
        int x = game.assets.blueBarX;
        Player.press(game, arrow(Canvas.FIRE));
        assertTrue(!game.assets.stripesOn);
        assertTrue(game.assets.blueBarX != x);
        Player.press(game, -7);
        Player.waitFor(game, 25);
    }
}
