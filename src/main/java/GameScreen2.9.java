import java.util.Random;
import javax.microedition.lcdui.Graphics;

    public class GameScreen2 extends SpriteCanvas implements GameConstants {

        public int stage = 0;
        public Sprite[] sprites;
        public Sprite[] altSprites;
        public int wins = 0;
        public int losses = 0;
        public boolean won = false;
        public boolean lost = false;
        public boolean roundOver = false;
        public boolean idle = true;
        public GameAssets assets;
        public Random random;
        public int palette;
        public int elapsedTicks;
        public int revealedChars;
        public int digitsEntered;
        public int hintIndex;
        public int unknownCount;
        public int filled;
        public int[] enteredDigits;
        public boolean hasInput;
        public boolean needsReset;
        public boolean needsDeckRebuild;
        public short[] deck;
        public char[][] puzzleStrings;
        public byte[] answers;
        public static byte[][] grid2;
        public int cursorX;
        public int targetSprite;
        public int cursorY;
        public int targetX;
        public int targetY;
        public int moveCount3;
        public int startRow;
        public int startCol;
        public static byte expectedMove;
        public boolean closed;
        public boolean movingLeft;
        public boolean movingRight;
        public boolean movingUp;
        public boolean movingDown;
        public boolean awaitRight;
        public boolean awaitLeft;
        public boolean awaitUp;
        public boolean awaitDown;
        public boolean shiftRight;
        public boolean shiftLeft;
        public boolean shiftUp;
        public boolean shiftDown;
        public byte lastMove;
        public byte score;
        public int[]      pathRows;
        public int[]      pathCols;
        public static int gridRows = 0;
        public static int gridCols = 0;
        public long timer2;
        public int jokerCount;
        public boolean[]  litCells;
        public boolean firstFrame3;
        public boolean needsInit;
        public boolean awaiting;
        public int ballX;
        public int col2;
        public boolean blockUp;
        public boolean blockDown;
        public boolean blockLeft;
        public boolean blockRight;

        // =====================================================================
        //  DIGIT PUZZLE
        // =====================================================================

        public void updateDigitPuzzle() {
            if (needsInit) {
                needsInit = false;
                if (needsReset) pickRound();
                needsReset = false;
                hintIndex        = 0;
                elapsedTicks      = 0;
                revealedChars     = 0;
                digitsEntered     = 0;
                unknownCount       = 0;
                hasInput     = false;
                filled      = 0;
                awaiting     = false;
                assets.initPuzzleData();

                if (needsDeckRebuild) {
                    deck = null;
                    deck = new short[50];
                    pickUniqueIds(50);
                }
                needsDeckRebuild = false;

                // count the '?' places in this puzzle
                for (int i = 0; i < puzzleStrings[deck[stage]].length; i++) {
                    if (puzzleStrings[deck[stage]][i] == '?')
                        unknownCount++;
                }
                // Only two slots exist, so a puzzle string must hold at most two '?'. A value of
                // -1 marks an empty slot for paintDigitPuzzle.
                for (int i = 0; i < 2; i++)
                    enteredDigits[i] = -1;
                playEffect(38, 0x4400, 3);
                return;
            }

            if (roundOver) {
                updateOutcome(199);
                return;
            }
            if (idle) return;

            // revealedChars grows one character per tick, and digit keys are read only once the
            // whole string is shown. elapsedTicks stops at ten ticks per character.
            if (elapsedTicks < puzzleStrings[deck[stage]].length * 10) elapsedTicks++;
            if (revealedChars < puzzleStrings[deck[stage]].length) revealedChars++;
            if (revealedChars >= puzzleStrings[deck[stage]].length && !hasInput)
                awaiting = false;

            // Stopping at unknownCount also keeps enterDigit inside enteredDigits.
            if (digitsEntered < unknownCount) {
                // a pressed key enters the next digit
                if (revealedChars >= puzzleStrings[deck[stage]].length) {
                    // Only the first key found in this chain counts, so at most one digit enters
                    // per tick; isWaiting gives 1 and isFlag16 gives 0.
                    if (isWaiting())    enterDigit(1);
                    else if (isTimeUp())  enterDigit(2);
                    else if (isFlag19())  enterDigit(3);
                    else if (isFlag20())  enterDigit(4);
                    else if (isFlag21())  enterDigit(5);
                    else if (isFlag22())  enterDigit(6);
                    else if (isFlag23())  enterDigit(7);
                    else if (isFlag24())  enterDigit(8);
                    else if (isFlag25())  enterDigit(9);
                    else if (isFlag16()) enterDigit(0);
                }
            } else {
                // all digits placed -- check answer
                roundOver = true;
                // With one unknown the single digit is the guess; otherwise the two digits form a
                // number, e.g. 4 then 7 give 47, compared against the byte in answers.
                int guess = 0;
                if (unknownCount == 1)
                    guess = enteredDigits[0];
                else
                    guess = enteredDigits[0] * 10 + enteredDigits[1];

                if (guess == answers[deck[stage]]) {
                    won = true;
                    wins++;
                    playEffect(38, 0x4400, 4);
                } else {
                    lost = true;
                    losses++;
                    playEffect(38, 0x4400, 5);
                }
            }
        }

        /**
         * Fills deck by bands: 2 ids from 0..19, 3 from 20..39, 5 from 40..59, then the rest from
         * 60..99, each kept unique by a linear search. The last band holds only 40 ids, so
         * decideMove above 50 never ends, and at 50 every id of 60..99 must come up by chance.
         * decideMove must also not exceed deck.length.
         */
        public void pickUniqueIds(int decideMove) {
            filled = 0;
            while (filled < 2) {
                // The remainder is taken before Math.abs, so the value stays in 0..19 even when
                // nextInt returns Integer.MIN_VALUE.
                int phase = 0 + Math.abs(random.nextInt() % 20);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
            while (filled < 5) {
                int phase = 20 + Math.abs(random.nextInt() % 20);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
            while (filled < 10) {
                int phase = 40 + Math.abs(random.nextInt() % 20);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
            while (filled < decideMove) {
                int phase = 60 + Math.abs(random.nextInt() % 40);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
        }

        public void enterDigit(int digit) {
            hasInput = true;
            awaiting = true;
            enteredDigits[digitsEntered] = digit;
            digitsEntered++;
            refreshView();
        }

        public void paintDigitPuzzle(Graphics graphics) {
            // Languages 3 and 4 use frames 4 and 3, not in order.
            switch (assets.savedLanguage) {
                case 0:
                    drawSprite(graphics, sprites, 0x800, 0, -4, 0, 0);
                    break;
                case 1:
                    drawSprite(graphics, sprites, 0x800, 1, -4, 0, 0);
                    break;
                case 2:
                    drawSprite(graphics, sprites, 0x800, 2, -4, 0, 0);
                    break;
                case 3:
                    drawSprite(graphics, sprites, 0x800, 4, -4, 0, 0);
                    break;
                case 4:
                    drawSprite(graphics, sprites, 0x800, 3, -4, 0, 0);
                    break;
                default:
                    break;
            }

            setPalette(0x26, palette);
            drawAnimation(graphics, assets.buttonSprites, 0x26, 0, 185, 0);

            int base;
            int gap;
            // Strings of up to 7 characters start 35 pixels further right. Each character takes 15
            // pixels, e.g. index 2 of a short string sits at 2*15 + 80 + 35 = 145.
            if (puzzleStrings[deck[stage]].length <= 7) {
                base = 35;
                gap  = 5;
            } else {
                base = 0;
                gap  = 5;
            }

            // last1 and prev start at -100, so the first '?' never counts as adjacent and shows
            // enteredDigits[0]. Only a '?' directly after the previous '?' shows enteredDigits[1],
            // or the '?' itself while that slot is -1.
            int last1 = -100;
            int last2 = -100;
            for (int ci = 0; ci < revealedChars; ci++) {
                if (puzzleStrings[deck[stage]][ci] == '?') {
                    int prev = last1;
                    last1 = ci;
                    // Before any digit is entered every '?' is drawn as it stands.
                    if (!hasInput) {
                        selectSprites(altSprites);
                        drawText(graphics, puzzleStrings[deck[stage]][ci] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                    } else {
                        if (last1 - prev == 1) {
                            if (enteredDigits[1] != -1) {
                                selectSprites(altSprites);
                                drawText(graphics, enteredDigits[1] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                            } else {
                                selectSprites(altSprites);
                                drawText(graphics, puzzleStrings[deck[stage]][ci] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                            }
                        } else {
                            selectSprites(altSprites);
                            drawText(graphics, enteredDigits[0] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                        }
                    }
                } else {
                    selectSprites(altSprites);
                    drawText(graphics, puzzleStrings[deck[stage]][ci] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                }
            }
            paintHud(graphics);
        }

        // =====================================================================
        //  MAZE PUZZLE
        // =====================================================================

        public void updateMazePuzzle() {
            if (needsInit) {
                // The grid bounds are static, and each puzzle's init sets its own. gridRows bounds
                // cursorX, the second index of grid2, and gridCols bounds cursorY, the first.
                gridRows = 4;
                gridCols = 5;
                needsInit = false;
                awaiting  = false;
                if (needsReset) pickRound();
                needsReset = false;
                expectedMove = 0;
                if (needsDeckRebuild) {
                    deck = null;
                    deck = new short[20];
                    pickUniqueSmallIds(20);
                }
                needsDeckRebuild = false;

                MazeLevels.load(deck[stage]);

                // clamp start to interior
                if (GameConstants.mazeStartX[deck[stage]] == -1) cursorX = GameConstants.mazeStartX[deck[stage]] + 1;
                else if (GameConstants.mazeStartX[deck[stage]] == gridRows) cursorX = GameConstants.mazeStartX[deck[stage]] - 1;
                else         cursorX = GameConstants.mazeStartX[deck[stage]];
                if (GameConstants.mazeStartY[deck[stage]] == -1) cursorY = GameConstants.mazeStartY[deck[stage]] + 1;
                else if (GameConstants.mazeStartY[deck[stage]] == gridCols) cursorY = GameConstants.mazeStartY[deck[stage]] - 1;
                else         cursorY = GameConstants.mazeStartY[deck[stage]];
                // The clamped start is kept for drawing START after the cursor moves on.
                startRow = cursorX;
                startCol = cursorY;

                // clamp target to interior
                if (GameConstants.mazeTargetX[deck[stage]] == -1) {
                    // A target one step outside the grid is pulled to the edge cell, and the side
                    // it lay on picks targetSprite. A Y-side choice overrides an X-side one, and a
                    // target inside on both axes keeps the previous targetSprite.
                    targetX = GameConstants.mazeTargetX[deck[stage]] + 1;
                    targetSprite = 43;
                } else if (GameConstants.mazeTargetX[deck[stage]] == gridRows) {
                    targetX = GameConstants.mazeTargetX[deck[stage]] - 1;
                    targetSprite = 3;
                } else {
                    targetX = GameConstants.mazeTargetX[deck[stage]];
                }
                if (GameConstants.mazeTargetY[deck[stage]] == -1) {
                    targetY = GameConstants.mazeTargetY[deck[stage]] + 1;
                    targetSprite = 44;
                } else if (GameConstants.mazeTargetY[deck[stage]] == gridCols) {
                    targetY = GameConstants.mazeTargetY[deck[stage]] - 1;
                    targetSprite = 42;
                } else {
                    targetY = GameConstants.mazeTargetY[deck[stage]];
                }

                moveCount3       = 0;
                movingLeft      = false; movingRight = false;
                movingUp        = false; movingDown  = false;
                awaitLeft    = false;  awaitRight = false;
                awaitUp      = false;  awaitDown  = false;
                shiftLeft    = false;  shiftRight = false;
                shiftUp      = false;  shiftDown  = false;
                closed       = false;
                playEffect(19, 0x5800, 2);
                return;
            }

            if (roundOver) {
                updateOutcome(184);
                return;
            }

            // handle active movement
            if (movingLeft || movingRight || movingUp || movingDown) {
                handleMoveInput();
                return;
            }

            // start a move in the pressed direction if the next cell is free
            if (!(isFlag2() || isFlag20() || blockLeft) || cursorX <= 0 || grid2[cursorY][cursorX-1] != 0) {
                if (!(isFlag5() || isFlag22() || blockRight) || cursorX >= gridRows - 1 || grid2[cursorY][cursorX+1] != 0) {
                    if (!(isFlag1() || isTimeUp() || blockUp) || cursorY <= 0 || grid2[cursorY-1][cursorX] != 0) {
                        if ((isFlag6() || isFlag24() || blockDown) && cursorY < gridCols - 1 && grid2[cursorY+1][cursorX] == 0) {
                            // The value 10 marks the cell being entered while the move animates,
                            // so no other move can start toward it.
                            grid2[cursorY+1][cursorX] = 10;
                            movingDown = true; awaitDown = true; awaiting = true;
                            playEffect(19, 0x5800, 0);
                            refreshView();
                        }
                    } else {
                        grid2[cursorY-1][cursorX] = 10;
                        movingUp = true; awaitUp = true; awaiting = true;
                        playEffect(19, 0x5800, 3);
                        refreshView();
                    }
                } else {
                    grid2[cursorY][cursorX+1] = 10;
                    movingRight = true; awaitRight = true; awaiting = true;
                    playEffect(19, 0x5800, 2);
                    refreshView();
                }
            } else {
                grid2[cursorY][cursorX-1] = 10;
                playEffect(19, 0x5800, 1);
                refreshView();
                movingLeft = true; awaitLeft = true; awaiting = true;
            }

            // This check also runs on the tick a move starts, before the cursor has changed.
            if (cursorX == targetX && cursorY == targetY) {
                // reached the target
                roundOver = true;
                // The target wins only after exactly expectedMove steps, and expectedMove is set
                // to 0 at init.
                if (moveCount3 == expectedMove) { won = true; wins++; }
                else                        { lost = true; losses++; }
            } else if (closed && moveCount3 != expectedMove) {
                lost = true; losses++;
                roundOver = true;
            }
        }

        /**
         * Same scheme with 2 ids from 0..14 and the rest from 30..49. The 20 ids of the last band
         * cap decideMove at 22, and at 20 eighteen of those twenty must be drawn.
         */
        public void pickUniqueSmallIds(int decideMove) {
            filled = 0;
            // first 2: ids 0..14
            while (filled < 2) {
                int phase = 0 + Math.abs(random.nextInt() % 15);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
            // ids 15..29; does not run, as two ids are already picked
            while (filled < 2) {
                int phase = 15 + Math.abs(random.nextInt() % 15);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
            // remaining: ids 30..49
            while (filled < decideMove) {
                int phase = 30 + Math.abs(random.nextInt() % 20);
                boolean isDup = false;
                for (int i = 0; i < filled; i++)
                    if (deck[i] == phase) { isDup = true; break; }
                if (!isDup) deck[filled++] = (short) phase;
            }
        }

        public void handleMoveInput() {

            // A move runs in two steps keyed on the frame of animation 19. At frame 3 the trail
            // value is written into the cell being left and its animation starts. At frame 4 the
            // cursor steps, closed is recomputed and the move is counted. The trail must be
            // written before the cursor moves, because that cell must already be non-zero when
            // checkOpenSpace probes it.
            if (movingLeft) {
                if (awaitLeft) {
                    if (getSpriteFrame(19) == 3) {
                        awaitLeft = false;
                        shiftLeft = true;
                        grid2[cursorY][cursorX] = 2;
                        playEffect(19, 0x5800, 6);
                        // The animation id 400 + cursorY*gridRows + cursorX*gridCols is distinct
                        // for every cell of the 4 by 5 grid. For example, cursorY 1 and cursorX 2
                        // give 400 + 4 + 10 = 414. paintMazePuzzle rebuilds the same id from row
                        // and col, so both formulas must change together.
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 8);
                    }
                } 
                else if (getSpriteFrame(19) == 4) { cursorX--; closed = checkOpenSpace(); moveCount3++; movingLeft = false; shiftLeft = false; }
            } else if (movingRight) {
                if (awaitRight)                   {
                    if (getSpriteFrame(19) == 3) {
                        awaitRight = false;
                        shiftRight = true;
                        grid2[cursorY][cursorX] = 3;
                        playEffect(19, 0x5800, 4);
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 8);
                    }
                }
                else if (getSpriteFrame(19) == 4)               { cursorX++; closed = checkOpenSpace(); moveCount3++; movingRight = false; shiftRight = false; }
            } else if (movingUp) {
                if (awaitUp) {
                    if (getSpriteFrame(19) == 3) {
                        awaitUp = false;
                        shiftUp = true;
                        grid2[cursorY][cursorX] = 4;
                        playEffect(19, 0x5800, 7);
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 9);
                    }
                } 
                else if (getSpriteFrame(19) == 4)                { cursorY--; closed = checkOpenSpace(); moveCount3++; movingUp = false; shiftUp = false; }
            } else if (movingDown) {
                if (awaitDown)                  {
                    if (getSpriteFrame(19) == 3) {
                        awaitDown = false;
                        shiftDown = true;
                        grid2[cursorY][cursorX] = 5;
                        playEffect(19, 0x5800, 5);
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 9);
                    }
                }
                else if (getSpriteFrame(19) == 4)    { cursorY++; closed = checkOpenSpace(); moveCount3++; movingDown = false; shiftDown = false; }
            }
        }

        // probes the cells above, left, right and below the cursor for a free one
        public boolean checkOpenSpace() {
            // Probes up (cursorY-1), then left, right and down by shifting col and row on each
            // pass, skipping cells outside the grid. Reaching 4 passes means no neighbour holds 0.
            int decideMove = 0;
            int col  = cursorX;
            int row  = cursorY - 1;
            while (decideMove < 4) {

                if (col > -1 && col < gridRows && 
                row > -1 && row < gridCols) {
                    if (grid2[row][col] == 0) break;
                }

                if (decideMove%4 == 0) { 
                    col--; 
                    row++;
                } 
                else if (decideMove%4 == 1) { 
                    col+=2; 
                } 
                else if (decideMove%4 == 2) { 
                    col--; 
                    row++; 
                }

                decideMove++;

            }

            // This only ever sets closed to true. When a free neighbour exists the current value
            // is returned unchanged, so closed stays false only because init clears it.
            if (decideMove == 4) closed = true;

            return closed;
        }

        public void paintMazePuzzle(Graphics graphics) {
            // target offset
            int aimPhase = 0, tgtYoff = 0;

            // Outside targets are drawn one cell back inward, the same cell the clamp in
            // updateMazePuzzle chose.
            if (GameConstants.mazeTargetX[deck[stage]] == gridRows)      aimPhase = -1;
            else if (GameConstants.mazeTargetX[deck[stage]] == -1)  aimPhase = 1;

            if (GameConstants.mazeTargetY[deck[stage]] == gridCols) tgtYoff = -1;
            else if (GameConstants.mazeTargetY[deck[stage]] == -1) tgtYoff = 1;

            drawSprite(graphics, sprites, 0x5800, 0, 0, 0, 0);
            // draw target
            drawSprite(graphics, sprites, 0x5800, targetSprite, 
                45 + (GameConstants.mazeTargetX[deck[stage]]+aimPhase)*43, 
                50 + (GameConstants.mazeTargetY[deck[stage]]+tgtYoff)*43, 0);
            // draw START
            drawSprite(graphics, sprites, 0x5800, 2, 30+(startRow)*45, 45+(startCol)*45, 0);

            // grid2 is read [row][col], with row below gridCols and col below gridRows.
            for (int row = 0; row < gridCols; row++) {
                for (int col = 0; col < gridRows; col++) {
                    if ((grid2[row][col]) == 1)
                        drawSprite(graphics, sprites, 0x5800, 1, 35+col*45, 60+row*45, 0);
                    if ((grid2[row][col]) == 4) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 40 + col * 43, 60 + (row - 1) * 43, 0);
                    }
                    if ((grid2[row][col]) == 5) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 40 + col * 43, 150 + (row - 1) * 43, 0);
                    }
                    if ((grid2[row][col]) == 2) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 37 - 47 + col * 43, 105 + (row - 1) * 43, 0);
                    }
                    if ((grid2[row][col]) == 3) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 47 + 33 + col * 43, 105 + (row - 1) * 43, 0);
                    }
                }
            }
            int hOff = 0, vOff = 0;
            int hDefault    = 0;

            // While shifting, the cursor slides 18 pixels per frame of animation 19.
            if (shiftRight)       hOff =  18 * getSpriteFrame(19);
            else if (shiftLeft)   hOff = -18 * getSpriteFrame(19);

            int vDefault    = 0;

            if (shiftDown)        vOff =  18 * getSpriteFrame(19);
            else if (shiftUp)     vOff = -18 * getSpriteFrame(19);

            if (movingLeft || movingRight || movingUp || movingDown)
                setPalette(0x13, palette);
            
            drawAnimation(graphics, sprites, 0x13,
                47 + hOff + cursorX * 45, vOff + cursorY * 48 + 20, 0);
            paintBubble(graphics);
            paintHud(graphics);
        }

        // =====================================================================
        //  LIGHT PUZZLE
        // =====================================================================

        public void updateLightPuzzle() {
            if (needsInit) {
                // On the 4 by 4 grid col2 stays below gridRows and ballX below gridCols.
                gridRows = 4;
                gridCols = 4;
                generatePath2(4);
                needsInit        = false;
                lastMove      = 0;
                if (needsReset) pickRound();
                needsReset     = false;
                litCells         = null;
                // One flag per path cell, all unlit at the start.
                litCells         = new boolean[jokerCount];
                for (int i = 0; i < jokerCount; i++) litCells[i] = false;
                firstFrame3 = true;
                playEffect(9, 0x2000, 3);
                return;
            }

            if (roundOver) {
                updateOutcome(129);
                return;
            }
            if (idle) return;

            if (lastMove < jokerCount) {
                // light the path one cell at a time
                int decideMove = 0;
                // timer2 counts up to 9, so each path cell stays lit for about 10 ticks, and only
                // cell lastMove-1 is lit at a time.
                if (timer2 > 8) {
                    timer2 = 0;
                    lastMove++;
                    for (int i = 0; i < jokerCount; i++) {
                        if (i == lastMove - 1) litCells[i] = true;
                        else             litCells[i] = false;
                    }
                } else {
                    timer2++;
                }
            } else {
                if (timer2 > 5) {
                    awaiting = false;

                    // On the first input tick the last lit cell is cleared and timer2 restarts, so
                    // another six-tick wait follows. After that timer2 stays above 5 and keys are
                    // read every tick. A key pressed on that first tick still counts.
                    if (firstFrame3) {
                        firstFrame3 = false;
                        timer2 = 0;
                        litCells[jokerCount - 1] = false;
                    }

                    if ((isFlag2() || isFlag20()) && col2 > 0) {
                        col2--;
                        refreshView();

                    } else if ((isFlag5() || isFlag22()) && col2 < gridRows - 1) {
                        col2++;
                        refreshView();

                    } else if ((isFlag1() || isTimeUp()) && ballX > 0) {
                        ballX--;
                        refreshView();

                    } else if ((isFlag6() || isFlag24()) && ballX < gridCols - 1) {
                        ballX++;
                        refreshView();

                    } else if (isFlag8() || isFlag21()) {
                        checkStageComplete();
                        refreshView();
                    }
                } else {
                    timer2++;
                }
            }
        }

        public void checkStageComplete() {
            // Only the last path cell is compared, not the route taken to reach it.
            if (col2 == pathRows[jokerCount - 1] && ballX == pathCols[jokerCount - 1]) {
                score++;
                // Resetting lastMove makes the next round replay the path from its first cell.
                lastMove = 0;
                won = true; wins++;
                // jokerCount grows after each odd total of wins, up to 8.
                if (wins % 2 == 1 && jokerCount < 8) jokerCount++;
                roundOver = true;
                playEffect(9, 0x2000, 1);
            } else {
                lastMove = 0;
                lost = true; losses++;
                roundOver = true;
                playEffect(9, 0x2000, 2);
            }
            // litCells is rebuilt after jokerCount may have grown, so it must follow the increment
            // above.
            litCells = null;
            litCells = new boolean[jokerCount];
            for (int i = 0; i < jokerCount; i++) litCells[i] = false;
            awaiting = true;
        }

    }
