import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends SpriteCanvas implements GameConstants {

    public int stage = 0;
    public SpriteObject[] sprites;
    public SpriteObject[] digitSprites;
    public SpriteObject[] digitSprites2;

    public int wins = 0;
    public int losses = 0;
    public boolean won = false;
    public boolean lost = false;
    public boolean roundOver = false;

    public byte chosenSymbol = -1;

    public ScrollPane scrollPane;
    public Random random;
    public int palette;
    public boolean newPuzzle = true;

    public int animState;
    public int prevPosX;
    public int facing;
    public int phaseLimit;
    public int scoreDelta;
    public int floatOffset;
    public int labelX;
    public int posX;
    public int ballY;
    public int ballTargetY;
    public int hitCount;
    public int levelProgress;
    public int wrongOffset1;
    public int wrongOffset2;
    public byte selectedCell;
    public boolean allThrown;
    public boolean hitThisRound;
    public int level2;
    public int effectSprite;
    public int cLevel;
    public boolean dirty;

    public int correctGuess;
    public int wrongGuess1;
    public int wrongGuess2;
    public int answerIndex;
    public boolean needsReset;
    public boolean needsInit;
    public boolean awaiting;
    public int ballX;
    public int gridX;
    public int gridY;
    public boolean fireHeld;

    private void addRandomScore(int base) {
        // delta ranges from base to base+2.
        final int delta = base + (Math.abs(random.nextInt() % 3));
        hitCount += delta;
        scoreDelta = delta;
    }

    private void applyPenalty() {
        animState = 4;
        setSequence(24, 15360, 9);

        // Penalty ranges from 2 to 8.
        final int penalty = 2 + (Math.abs(random.nextInt() % 7));
        hitCount -= penalty;
        scoreDelta = -penalty;
        // When moving left, the label sits 80 px left of ballX.
        if (prevPosX > posX) {
            labelX = ballX - 80;
        } else {
            labelX = ballX;
        }
    }

    /**
     * answer is 1-based, while correctGuess is a 0-based slot. chosenSymbol stores answer-1 so
     * paintScreen can compare it with slot indices.
     */
    private void submitAnswer(int answer) {
        refreshView();
        awaiting = true;
        roundOver = true;
        // -1 matches no slot, so paintScreen draws every slot marker.
        selectedCell = (byte) -1;
        if (correctGuess + 1 == answer) {
            won = true;
            // level2 rises on stages 4, 9, 14 and so on.
            if (stage % 5 == 4) {
                level2 ++;
            }
            wins++;
        } else {
            lost = true;
            losses++;
        }

        chosenSymbol = ((byte) (answer - 1));
    }

    /**
     * Steps posX by -119..119 until it lands in 81..159. prevPosX holds the position before the
     * accepted step, and that sets facing in paintScreen.
     */
    public void beginRound() {
        boolean legal = false;
        while (!legal) {
            prevPosX = posX;
            posX += random.nextInt() % 120;
            if ((posX > 80) && (posX < 160)) {
                legal = true;
            }
        }
        animState = 0;
        // Range 20 to 49.
        phaseLimit = 20 + (Math.abs(random.nextInt() % 30));
        setSequence(24, 15360, 4);
    }

    public void paintScreen(Graphics g) {
        int offset;
        if (prevPosX > posX) {
            facing = 2;
            offset = -40;
        } else {
            facing = 0;
            offset = 40;
        }

        drawFrame(g, sprites, 15360, 0, 0, 320, 0);

        for (int a = 0; a < 6; a++) {

            drawFrame(g, sprites, 15360, 47, 0 + (a * 40), 91, 0);
            // Slot a is drawn at x = a*40; the selected slot's marker is left out.
            if (a != selectedCell) {
                drawFrame(g, sprites, 15360, 16 + (a % 4), 0 + (a * 40), 75, 0);
            }
        }

        switch (animState) {
            case 0:
                tickLayer(25, palette);
                drawLayer(g, sprites, 25, ballX, 125, facing);
                if (levelProgress < level2) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 325, facing);
                break;
            case 1:
                drawFrame(g, sprites, 15360, 10, ballX, 125, facing);
                if (levelProgress < level2) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 325, facing);
                break;
            case 2:
                if (levelProgress < level2) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 125, facing);
                drawFrame(g, sprites, 15360, 20, ballX, 325, facing);
                break;
            case 3:
                drawFrame(g, sprites, 15360, 8, ballX, 125, facing);
                // The effect is drawn only while its target is above y 280.
                if ((ballTargetY < 280) && (levelProgress < level2 + 1)) {
                    drawFrame(g, sprites, 15360, effectSprite, ballY + (offset), ballTargetY, facing);
                }

                if (levelProgress < level2 + 1) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 325, facing);

                if (hitThisRound) {
                    tickLayer(25, palette);
                    drawLayer(g, sprites, 25, labelX + 40, 200, facing);
                    if (layerState(25) == (2)) {
                        hitThisRound = false;
                    }
                }

                // the score label floats while the round is running or still moving
                if ((levelProgress < level2 + 1) || (floatOffset > 0)) {
                    useFont(digitSprites);

                    if (scoreDelta > 0) {
                        drawString(g, "+" + scoreDelta, labelX + 40, 200 - floatOffset, 17);
                    } else {
                        drawString(g, "-" + scoreDelta, labelX + 40, 200 - floatOffset, 17);
                    }
                }
                break;
            case 4:
                tickLayer(24, palette);
                drawLayer(g, sprites, 24, ballX, 325, facing);
                drawFrame(g, sprites, 15360, 1, ballX, 125, facing);

                if (hitThisRound) {
                    tickLayer(25, palette);
                    drawLayer(g, sprites, 25, labelX + 40, 200, facing);
                    if (layerState(25) == (2)) {
                        hitThisRound = false;
                    }
                }

                if ((levelProgress < level2 + 1) || (floatOffset > 0)) {
                    useFont(digitSprites2);
                    String streakPlus = scoreDelta + "";
                    drawString(g, streakPlus, labelX + 40, (200 - floatOffset) + 80, 17);
                }
                break;
            default:
                break;
        }

        drawFrame(g, sprites, 15360, 34, 0, 322, 0);

        if ((allThrown) && (animState == 0)) {
            useFont(digitSprites);

            // the chosen slot's number blinks, the others stay visible
            String suc = hitCount + "";
            // Slot i's number is centered at x = i*55 + 65. nextInt() % 3 == 1 holds on about a
            // third of frames, which makes the chosen slot blink.
            if (chosenSymbol != correctGuess) {
                drawString(g, suc, (correctGuess) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
            } else {
                if ((chosenSymbol == correctGuess) && (random.nextInt() % 3 == 1)) {
                    drawString(g, suc, (correctGuess) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
                }
            }

            if (chosenSymbol != wrongGuess1) {
                drawString(g, (hitCount + wrongOffset1) + "", (wrongGuess1) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
            } else {
                if (chosenSymbol == wrongGuess1) {
                    if (random.nextInt() % 3 == 1) {
                        drawString(g, (hitCount + wrongOffset1) + "", (wrongGuess1) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }
            if (chosenSymbol != wrongGuess2) {
                drawString(g, (hitCount + wrongOffset2) + "", (wrongGuess2) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
            } else {
                if (chosenSymbol == wrongGuess2) {
                    if (random.nextInt() % 3 == 1) {
                        drawString(g, (hitCount + wrongOffset2) + "", (wrongGuess2) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }

        }

        paintHud(g);
    }

    // ------ SUDOKU -------------
    public boolean verbose;

    public int filledCount;

    public int difficultyPoints;

    public int ratingPoints;

    public int blockSize;
    public int valueCount;
    public int rowCount;
    public int rowStride;
    public int colStride;

    public int boxSideCopy;
    public int boardSizeCopy;

    /**
     * Drops every board array reference; generatePuzzle allocates them again.
     */
    public void clearArrays() {
        candidates = null;
        currentGrid = null;
        placedCells = null;
        answerGrid = null;
        generatedGrid = null;
        rowFree = null;
        colFree = null;
        boxFree = null;
        solutionGrid = null;
        hints = null;
        cells = null;
        counts = null;
        cellsCopy = null;
        givenCopy = null;
    }

    public void generatePuzzle() {
        gridRows = 9;
        gridCols = 9;
        if (needsReset) {
            resetState();
        }

        cells = null;
        cells = new int[gridRows][gridCols];

        counts = null;
        counts = new int[gridRows][gridCols];

        hints = null;
        hints = new int[gridRows][gridCols];

        for (int x = 0; x < gridRows; x++) {
            for (int y = 0; y < gridCols; y++) {
                hints[x][y] = 0;
            }
        }

        boxSide = 3;
        boardSize = (boxSide * boxSide);

        int boxSize = this.boxSide;
        int boardSize = this.boardSize;

        filledCount = 0;
        difficultyPoints = 0;

        verbose = true;

        boxSideCopy = boxSize;
        boardSizeCopy = boardSize;

        answerGrid = null;
        generatedGrid = null;
        rowFree = null;
        colFree = null;
        boxFree = null;
        answerGrid = new int[boardSize][boardSize];
        generatedGrid = new int[boardSize][boardSize];
        rowFree = new boolean[boardSize][boardSize];
        colFree = new boolean[boardSize][boardSize];
        boxFree = new boolean[boardSize][boardSize];

        givenCopy = null;
        cellsCopy = null;
        givenCopy = new int[boardSize][boardSize];
        cellsCopy = new int[boardSize][boardSize];

        givenCopy = null;
        givenCopy = new int[boardSize][boardSize];

        setBlockSize(boxSide);

        long time = System.currentTimeMillis();

        difficultyPoints = 0;

        for (int x = 0; x < boardSizeCopy; x++) {
            for (int y = 0; y < boardSizeCopy; y++) {
                answerGrid[x][y] = 0;
                rowFree[x][y] = true;
                colFree[x][y] = true;
                boxFree[x][y] = true;
                generatedGrid[x][y] = 0;
            }
        }

        // build the full solution first
        backtrackFill(answerGrid, rowFree, colFree, boxFree, 0);

        // keep track of the best puzzle we've generated
        int[][] currentBestPuzzle = new int[boardSizeCopy][boardSizeCopy];
        int currentBestDifficulty = 0;
        // One more than the cell count, so the first attempt always becomes the best.
        int currentBestSize = boardSizeCopy * boardSizeCopy + 1;
        int currentBestIndex = 0;

        // stop trying to make the puzzle better after a certain point, to save time
        for (int n = 0; n < 100; n++) {
            filledCount = 0;
            difficultyPoints = 0;

            for (int a = 0; a < boardSizeCopy; a++) {
                for (int b = 0; b < boardSizeCopy; b++) {
                    generatedGrid[a][b] = 0;
                }
            }

            for (int a = 0; a < boardSizeCopy; a++) {
                for (int b = 0; b < boardSizeCopy; b++) {
                    generatedGrid[a][b] = 0;
                }
            }

            // start with a certain number of given numbers
            while (filledCount < cLevel << 1) {
                addRandomGiven();
            }

            // copy this into the given numbers for the board
            for (int x = 0; x < boardSizeCopy; x++) {
                for (int y = 0; y < boardSizeCopy; y++) {
                    cells[x][y] = generatedGrid[x][y];
                }
            }

            // check the difficulty of the puzzle we've generated
            // and add additional given numbers if difficulty is zero
            difficultyPoints = rateDifficulty();

            // Ends at the latest when every cell is given, since a full grid rates at least 1.
            while (difficultyPoints == 0) {
                addRandomGiven();
                difficultyPoints = rateDifficulty();
            }
            // if the difficulty is not 0 now, we are done

            // if this puzzle has no more given numbers than our best, copy it to best
            if (filledCount <= currentBestSize) {
                currentBestSize = filledCount;
                currentBestDifficulty = difficultyPoints;
                currentBestIndex = n;

                for (int x = 0; x < boardSizeCopy; x++) {
                    for (int y = 0; y < boardSizeCopy; y++) {
                        currentBestPuzzle[x][y] = generatedGrid[x][y];
                    }
                }

                // Stop early once a puzzle has fewer than 35 givens and rates above 960.
                if (currentBestSize < 35 && currentBestDifficulty > 960) {
                    break;
                }

            }
        }

        // we exit the loop after 100 attempts or once a good enough puzzle was found
        filledCount = currentBestSize;
        difficultyPoints = currentBestDifficulty;

        if (verbose) {
            log("Puzzle " + currentBestIndex + " is best");
        }

        // copy the best puzzle back to the board.
        for (int hiddenCellX = 0; hiddenCellX < boardSizeCopy; hiddenCellX++) {
            for (int hiddenCellY = 0; hiddenCellY < boardSizeCopy; hiddenCellY++) {
                generatedGrid[hiddenCellX][hiddenCellY] = currentBestPuzzle[hiddenCellX][hiddenCellY];
            }
        }

        if (verbose) {
            long newTime = System.currentTimeMillis();
            log("Puzzle created in " + (newTime - time) + " ms"
                    + "  with " + currentBestDifficulty + " difficulty points"
                    + "  and " + currentBestSize + " given numbers.");
        }

        // These assignments share the arrays rather than copying them; givenCopy below is filled
        // as a separate copy.
        solutionGrid = answerGrid;
        cellsCopy = generatedGrid;
        for (int x = 0; x < this.boardSize; x++) {
            for (int y = 0; y < this.boardSize; y++) {
                givenCopy[x][y] = cellsCopy[x][y];
            }
        }

        // Candidates are rebuilt from the final givens, because rateDifficulty left them in its
        // last solving state.
        resetCandidates();
        for (int x = 0; x < valueCount; x++) {
            for (int y = 0; y < valueCount; y++) {
                if (cellsCopy[x][y] != 0) {
                    applyPlacement(x, y, cellsCopy[x][y]);
                }
            }
        }

        for (int a = 0; a < gridRows; a++) {
            for (int b = 0; b < gridCols; b++) {
                counts[a][b] = cells[a][b];
            }
        }
        needsInit = false;
        needsReset = false;
        dirty = false;
        gridX = 0;
        gridY = 0;
        newPuzzle = false;
    }

    public void handleInput() {

        // Generation takes the whole tick, so no key is handled on that tick.
        if (needsInit) {
            generatePuzzle();
            return;
        }

        if (!roundOver) {
            if ((isFlag27()) || (isFlag8())) {
                checkSolved();
            }

            if (isBusy()) {
                enterValue(0);
                refreshView();
            } else if ((isFlag2()) && (gridX > 0)) {
                if (fireHeld) {
                    refreshView();
                } else {
                    gridX -= 1;
                    refreshView();
                }
            } else if ((isFlag5()) && (gridX < gridRows - 1)) {
                if (fireHeld) {
                    refreshView();
                } else {
                    gridX += 1;
                    refreshView();
                }
            } else if ((isFlag1()) && (fireHeld)) {
                scrollPane.scrollOffset -= 5;
                refreshView();
            } else if ((isFlag1()) && (gridY > 0)) {
                gridY -= 1;
                refreshView();
            } else if ((isFlag6()) && (fireHeld)) {
                // Keeps the offset below maxScroll.
                if (scrollPane.scrollOffset < scrollPane.maxScroll - 5) {
                    scrollPane.scrollOffset += 5;
                }
                refreshView();
            } else if ((isFlag6()) && (gridY < gridCols - 1)) {
                gridY += 1;
                refreshView();
            } else if (isWaiting()) {
                enterValue(1);
            } else if (isTimeUp()) {
                enterValue(2);
            } else if (isFlag19()) {
                enterValue(3);
            } else if (isFlag20()) {
                enterValue(4);
            } else if (isFlag21()) {
                enterValue(5);
            } else if (isFlag22()) {
                enterValue(6);
            } else if (isFlag23()) {
                enterValue(7);
            } else if (isFlag24()) {
                enterValue(8);
            } else if (isFlag25()) {
                enterValue(9);
            }
        } else {
            // Once the round is over, input goes to updateOutcome instead.
            updateOutcome(159);
        }
    }

    /**
     * Only cells with counts 0 are checked, so givens are skipped, and any player value that
     * differs from solutionGrid loses the round. A held fire, or isFlag8, only releases fire and
     * returns.
     */
    public void checkSolved() {
        if ((fireHeld) || (isFlag8())) {
            fireHeld = false;
            refreshView();
            return;
        }

        boolean matches = true;
        for (int x = 0; x < gridRows; x++) {
            for (int y = 0; y < gridCols; y++) {
                if ((counts[x][y] == 0) && (hints[x][y] != solutionGrid[x][y])) {
                    matches = false;
                    break;
                }
            }
        }

        if (matches) {
            won = true;
            // The next puzzle starts with fewer givens, since the start count is cLevel*2.
            cLevel--;
            roundOver = true;
        } else {
            lost = true;
            roundOver = true;
        }
        refreshView();
    }

    /**
     * Writes at [gridY][gridX]. Cells holding 0 or -1 are editable, and -1 marks a cell the player
     * has filled, so given cells keep their value. A value of 0 clears the entry, and input is
     * ignored while fire is held.
     */
    public void enterValue(int value) {
        if (fireHeld) {
            refreshView();
            return;
        }

        if ((cells[gridY][gridX] == 0) || (cells[gridY][gridX] == -1)) {
            hints[gridY][gridX] = value;
            cells[gridY][gridX] = -1;
        }
        refreshView();
    }

    public int[][] answerGrid;

    public int boxSide;
    public int boardSize;
    /**
     * Static, so every instance shares the board dimensions.
     */
    public static int gridRows = 0, gridCols = 0;

    public int[][] generatedGrid;

    public boolean[][] rowFree;
    public boolean[][] colFree;
    public boolean[][] boxFree;

    public int[][] boxIndex;
    public int[][] solutionGrid;

    public int[][] cells;
    public int[][] counts;
    public int[][] hints;

    public boolean[] candidates;
    public int[][] currentGrid;
    public boolean[][] placedCells;

    public int[][] cellsCopy;
    public int[][] givenCopy;

    /**
     * Fills the first empty cell found in row-major order, trying each still-free value in
     * shuffled order, and recurses. Returns true once no empty cell is left. The grid is changed
     * in place, and depth only counts the recursion level.
     */
    public boolean backtrackFill(int[][] solution, boolean[][] boxFree, boolean[][] rowFree, boolean[][] colFree, int depth) {
        boolean moreToDo = false;
        int[] randNums = new int[boardSizeCopy];

        for (int n = 0; n < boardSizeCopy; n++) {
            randNums[n] = n;
        }

        // Shuffles the value order once per call, so each level tries the digits in its own random
        // order. The result is always a permutation of 0..boardSizeCopy-1.
        for (int n = 0; n < boardSizeCopy; n++) {
            // Taking abs after the remainder keeps the index in 0..boardSizeCopy-1, even when
            // nextInt returns Integer.MIN_VALUE.
            int rand = Math.abs(random.nextInt() % boardSizeCopy);
            int temp = randNums[rand];
            randNums[rand] = randNums[n];
            randNums[n] = temp;
        }

        for (int x = 0; x < boardSizeCopy; x++) {
            for (int y = 0; y < boardSizeCopy; y++) {
                if (solution[x][y] == 0) {
                    moreToDo = true;
                    boolean success = false;
                    for (int n = 0; n < boardSizeCopy; n++) {
                        boolean okBox = boxFree[boxIndex[x][y]][randNums[n]];
                        boolean okRow = rowFree[x][randNums[n]];
                        boolean okCol = colFree[y][randNums[n]];
                        boolean works = okBox && okRow && okCol;

                        if (!works) {
                            continue;
                        }

                        // Mark the value as used before recursing, so deeper levels cannot pick it
                        // again in this row, column or box.
                        boxFree[(boxIndex[x][y])][(randNums[n])] = false;
                        rowFree[x][randNums[n]] = false;
                        colFree[y][randNums[n]] = false;

                        // try it
                        solution[x][y] = randNums[n] + 1;

                        if (backtrackFill(solution, boxFree, rowFree, colFree, depth + 1)) {
                            return true;
                        } else {
                            // Undo the cell and restore the three flags, so the next value is
                            // tried from the same state.
                            solution[x][y] = 0;
                            boxFree[(boxIndex[x][y])][(randNums[n])] = okBox;
                            rowFree[x][(randNums[n])] = okRow;
                            colFree[y][(randNums[n])] = okCol;
                        }
                    }
                    // Reaching here means every value failed, because any success already returned
                    // true. This makes the caller move on to its next value.
                    if (!success) {   // no value fits this cell
                        return false;
                    }
                }
            }
        }
        if (moreToDo == false) {
            this.answerGrid = solution;
            return true;
        }
        return false;
    }

    /**
     * Copies one solution value into a random empty cell, so givens always agree with answerGrid.
     * There must be at least one empty cell in generatedGrid, otherwise the search loop never
     * ends.
     */
    public void addRandomGiven() {
        int x = Math.abs(random.nextInt() % boardSizeCopy);
        int y = Math.abs(random.nextInt() % boardSizeCopy);
        while (generatedGrid[x][y] != 0) {
            x = Math.abs(random.nextInt() % boardSizeCopy);
            y = Math.abs(random.nextInt() % boardSizeCopy);
        }

        generatedGrid[x][y] = answerGrid[x][y];
        filledCount++;
    }

    /**
     * Tries to solve the givens by logic alone and scores the work. A cell with a single candidate
     * scores 3. A row, column or box where a value has only one spot scores 2, and one without
     * scores 1. Each pass adds 3. Returns 0 when logic stalls before all 81 cells are filled,
     * otherwise at least 1.
     */
    public int rateDifficulty() {
        // Rebuilds candidates from scratch, so every rating starts with all values open.
        setBlockSize(3);
        currentGrid = null;
        ratingPoints = 0;
        placedCells = null;
        int boardSize = this.boardSizeCopy;
        int[][] givenCopy = this.generatedGrid;

        currentGrid = null;
        currentGrid = new int[boardSize][boardSize];

        for (int x = 0; x < boardSize; x++) {
            for (int y = 0; y < boardSize; y++) {
                currentGrid[x][y] = givenCopy[x][y];
            }
        }

        // countFilled reads rowCount, so rowCount must be set before the first count.
        rowCount = boardSize;

        placedCells = null;

        placedCells = new boolean[boardSize][boardSize];

        ratingPoints = 1;

        // copy givens from current grid
        for (int x = 0; x < boardSize; x++) {
            for (int y = 0; y < boardSize; y++) {
                if (currentGrid[x][y] != 0) {
                    placeValue(x, y, currentGrid[x][y]);
                }
            }
        }

        int currentCount = countFilled();
        int lastCount = -1;
        int lastProgressPass = 0;

        // Repeat passes until the grid is full or a pass fills nothing new.
        while ((currentCount < 81) && (currentCount != lastCount)) {
            lastProgressPass++;
            lastCount = currentCount;
            for (int x = 0; x < boardSize; x++) {
                for (int y = 0; y < boardSize; y++) {
                    if (placedCells[x][y]) {
                        continue;
                    }

                    int count = 0;
                    int value = -1;

                    for (int n = 0; n < valueCount; n++) {
                        int i = x * rowStride + y * colStride + n;
                        if (candidates[i]) {
                            count++;
                            value = n;
                        }
                    }

                    int[] r = {count, value};

                    if (r[0] == 1) {
                        ratingPoints += 3;
                        placeValue(x, y, r[1] + 1);
                    } else {
                        ratingPoints += 0;
                    }
                }
            }
            // A value already placed in the row still counts as one spot here, because its cell
            // keeps that value as its only candidate. So it is placed again and scored with 2.
            for (int x = 0; x < boardSize; x++) {
                for (int value = 0; value < boardSize; value++) {
                    int count = 0;
                    int index = -1;
                    for (int y = 0; y < boardSize; y++) {
                        // if not placed, count candidate
                        if (isCandidate(x, y, value)) {
                            count++;
                            index = y;
                        }
                    }

                    if (count == 1) {
                        ratingPoints += 2;
                        placeValue(x, index, value + 1);
                    } else {
                        ratingPoints++;
                    }
                }
            }
            int count;
            int index;
            for (int y = 0; y < boardSize; y++) {
                for (int value = 0; value < boardSize; value++) {
                    count = 0;
                    index = -1;
                    for (int x = 0; x < boardSize; x++) {

                        // if not placed, count candidate
                        if (isCandidate(x, y, value)) {
                            count++;
                            index = x;
                        }
                    }

                    if (count == 1) {
                        ratingPoints += 2;
                        placeValue(index, y, value + 1);
                    } else {
                        ratingPoints++;
                    }
                }
            }
            int a = 0;
            int b = 0;
            int c = 0;

            // a and b pick the 3x3 box and c the 0-based value; index and cellY record the one
            // cell that holds it.
            for (a = 0; a < 3; a++) {
                for (b = 0; b < 3; b++) {
                    for (c = 0; c < boardSize; c++) {
                        count = 0;
                        index = -1;
                        int cellY = -1;
                        for (int x = 0; x < 3; x++) {
                            for (int y = 0; y < 3; y++) {
                                // if not placed, count candidate
                                if (isCandidate(a * 3 + x, b * 3 + y, c)) {
                                    count++;
                                    index = a * 3 + x;
                                    cellY = b * 3 + y;
                                }
                            }
                        }

                        if (count == 1) {
                            ratingPoints += 2;
                            placeValue(index, cellY, c + 1);
                        } else {
                            ratingPoints++;
                        }
                    }
                }
            }

            ratingPoints += 3;

            currentCount = countFilled();
        }
        // 81 is the 9x9 board. A partial solve returns 0, which generatePuzzle treats as needing
        // more givens.
        if (currentCount == 81) {
            return ratingPoints;
        } else {
            return 0;
        }
    }

    /**
     * Sizes candidates for blockSize squared values and resets every flag to true. For block 3
     * that is 9 values, rowStride 81, colStride 9 and 729 flags. A flag sits at x*rowStride +
     * y*colStride + value, with value 0-based, so x=2, y=3, digit 5 is at 162 + 27 + 4 = 193.
     */
    public void setBlockSize(int newBlockSize) {
        candidates = null;

        blockSize = newBlockSize;
        valueCount = (blockSize * blockSize);
        rowStride = (valueCount * valueCount);
        colStride = (valueCount);

        int size = valueCount * valueCount * valueCount;

        candidates = null;
        candidates = new boolean[size];

        resetCandidates();
    }

    public void resetCandidates() {
        int i = 0;
        for (int x = 0; x < valueCount; x++) {
            for (int y = 0; y < valueCount; y++) {
                for (int value = 0; value < valueCount; value++) {
                    i = x * rowStride + y * colStride + value;
                    candidates[i] = true;
                }
            }
        }
    }

    /**
     * value is 1-based. Clears the value from the row, the column and the box, and clears every
     * value from the cell. Then it sets the placed value back, so the cell keeps exactly one
     * candidate.
     */
    public void applyPlacement(int x, int y, int value) {

        // remove values for this row/column/cell position from candidates
        // we do this by adding offsets into candidates, and going through all values
        for (int n = 0; n < valueCount; n++) {
            int i = 0;

            // remove the value from every cell of row x
            i = x * rowStride + n * colStride + (value - 1);
            candidates[i] = false;

            // remove the value from every cell of column y
            i = n * rowStride + y * colStride + (value - 1);
            candidates[i] = false;

            // remove every value from this cell
            i = x * rowStride + y * colStride + n;
            candidates[i] = false;
        }

        // for the 3x3 box, remove value candidates
        int[] box = new int[2];

        // The box origin is 0, 3 or 6 on each axis; x=4, y=7 gives origin (3, 6).
        box[0] = 6;
        box[1] = 6;

        if (x < 6) {
            box[0] = 3;
            if (x < 3) {
                box[0] = 0;
            }
        }

        if (y < 6) {
            box[1] = 3;
            if (y < 3) {
                box[1] = 0;
            }
        }

        for (int a = 0; a < 3; a++) {
            for (int b = 0; b < 3; b++) {
                int i = 0;

                i = (box[0] + a) * rowStride + (box[1] + b) * colStride + (value - 1);
                candidates[i] = false;

            }
        }

        // keep the placed value as this cell's only candidate
        int index = x * rowStride + y * colStride + (value - 1);

        // This must come after the clearing loops, which also cleared this flag.
        candidates[index] = true;
    }

    public boolean isCandidate(int x, int y, int index) {
        int l = x * rowStride + y * colStride + index;
        return candidates[l];
    }

    /**
     * Updates candidates, the grid and the placed mark together. The single-candidate pass skips
     * cells that are marked as placed.
     */
    public void placeValue(int x, int y, int value) {
        applyPlacement(x, y, value);
        currentGrid[x][y] = value;
        placedCells[x][y] = true;
    }

    public int countFilled() {
        int filledCount = 0;
        for (int x = 0; x < rowCount; x++) {
            for (int y = 0; y < rowCount; y++) {
                if (currentGrid[x][y] != 0) {
                    filledCount++;
                }
            }
        }

        return filledCount;
    }

    // ------ /SUDOKU -------------
}
