import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * Runs several minigames on one canvas. Each control method sets up a round on the first tick
 * after initial is set. After that it only shows the result while endShow holds, and it ignores
 * input while idle.
 */
public class GameScreen2 extends SpriteCanvas implements GameConstants {

    static final short  SPR_GAME0  = 21504;
    static final short  SPR_GAME1  = 16384;
    static final short  SPR_GAME2  = 17408;
    static final short  SPR_GAME2B = 18432;
    static final short  SPR_GAME3  = 20480;

    public int screen = 0;
    public SpriteObject[] sprites;
    public SpriteObject[] labelFont;
    public SpriteObject[] scores;
    public SpriteObject[] symbols;
    public int won = 0;
    public int lost = 0;
    public boolean roundWon = false;
    public boolean roundLost = false;
    public boolean endShow = false;
    public boolean idle = true;
    public byte g0pick = -1;
    public GameHud hud;
    public Random random;
    public int animTick;
    public boolean caseFlag = true;
    public boolean revealBoard;
    public int[][] fillBoard;
    public int[][] fillHints;
    public int[][] fillFixed;
    public byte upCounter;
    public int[] sMax;
    public int[] sTrack;
    public int[] sHome;
    public int[] sDrawX;
    public int[] sExt;
    public int cursors;
    public byte endMH;
    public boolean[] fwd;
    public static boolean endFlag;
    public int[] markers;
    public int[] sDrawHead;
    public static byte[][] xBytes;
    public byte phase;
    public int subStep;
    public int subTimer;
    public int randomSlot;
    public int prev;
    public boolean roundActive;
    public boolean showCards;
    public boolean guessRight;
    public boolean guessWrong;
    public int cardTimer;
    public int cardVariant;
    public int cardVariant2;
    public int cardVariant3;
    public int cardSet;
    public int answerSlot;
    public int otherSlotA;
    public int otherSlotB;
    public int chosenSlot;
    public boolean answered;
    public int[] sequence;
    public int[] sequencePos;
    public int seqPhase;
    public int seqLength;
    public int seqIndex;
    public int seqTimer;
    public int seqCounter;
    public static int seqInterval = 40;
    public int filled;
    public boolean needsReset;
    public boolean rebuildOrder;
    public short[] xBuffer;
    public static int fillRows = 0;
    public static int fillCols = 0;
    public boolean initial;
    public boolean waitingInput;
    public int cx;
    public int row;
    public boolean showHelp;
    public boolean touchDir2;
    public boolean touchDir3;
    public boolean touchDir0;
    public boolean touchDir1;
    public boolean KEY_UP;
    public boolean KEY_DOWN;
    public boolean KEY_MIDDLE;

    public void drawGame0(Graphics g) {
        drawSprite(g, sprites, 23552, 6, 0, 0, 0);
        for (int r = 0; r < fillRows; r++) {
            for (int c = 0; c < fillCols; c++) {
                setFont(symbols);
                if (revealBoard) {
                    // Cells are 23 px apart. Anchor 17 is HCENTER | TOP, so each number is centred
                    // horizontally over its cell.
                    drawText(g, fillBoard[r][c] + "", 26 + c * 23, 30 + r * 23, 17);
                } else {
                    setFont(scores);
                    // Fixed values use the scores font and hide any hint in the same cell.
                    if (fillFixed[r][c] != 0)
                        drawText(g, fillFixed[r][c] + "", 26 + c * 23, 30 + r * 23, 17);

                    setFont(symbols);
                    if (fillHints[r][c] != 0 && fillFixed[r][c] == 0)
                        drawText(g, fillHints[r][c] + "", 26 + c * 23, 30 + r * 23, 17);
                }
            }
        }
        g.setColor(0, 255, 128);
        // upCounter runs 0..4, so the frame below appears in one frame out of five.
        if (upCounter < 4) upCounter++; else upCounter = 0;
        // cursor frame blinks
        if (upCounter % 5 == 0)
            g.drawRect(16 + cx * 23, 25 + row * 23, 22, 22);

        drawSprite(g, hud.scienceSprites, SPR_GAME2B, 0, 0, 300, 0);
        if (showHelp) {
            hud.softKeyLabel(g);
            hud.drawMeme(g, 123, 120, 35, 190, 5, 17, 1, 1);
            setPalette(38, animTick);
            drawSpriteAt(g, hud.topSprites, 38, 0, 175, 0);
            drawRefs(g);
        }
    }

    public void control0() {
        if (initial) {
            initial = false;
            if (needsReset) initRands();
            needsReset = false;
            waitingInput = false;
            g0pick = -1;
            playSpriteAnim(26, SPR_GAME0, 1);
            return;
        }
        if (endShow) {
            showResult(159);
            return;
        }
        if (idle) return;

        if (caseFlag) {
            playSpriteAnim(26, SPR_GAME0, 1);
        }
        caseFlag = false;
        moveGame0Cursor(2);
        // The checks run in this order so that one tick picks at most one option. Up or waiting
        // beats down or time-up, which beats the middle key.
        if (!isWaiting() && !KEY_UP) {
            if (!isTimeUp() && !KEY_DOWN) {
                if (isFlag19() || KEY_MIDDLE) {
                    moveG0((byte) 2);
                    g0pick = 2;
                }
            } else {
                moveG0((byte) 1);
                g0pick = 1;
            }
        } else {
            moveG0((byte) 0);
            g0pick = 0;
        }
    }

    public void initBars() {
        endMH = -1;
        // cursors only ever rises to 3 here and is never lowered. sMax, markers and sDrawHead are
        // not reallocated, so they must already hold at least three entries.
        if (won > 4) cursors = 3;
        for (int j = 0; j < cursors; j++) {
            if (j == 0) sMax[j] = 240;
            else if (j == 1) sMax[j] = 250;
            else sMax[j] = 230;
        }
        // These are reallocated on every call so their length always matches cursors.
        sTrack = new int[cursors];
        sHome = new int[cursors];
        sDrawX = new int[cursors];
        sExt = new int[cursors];
        fwd = new boolean[cursors];
        if (cursors < 3) {
            for (int i = 0; i < cursors; i++) {
                if (i == 0) {
                    // Math.abs of the remainder gives 0..119, so sTrack[0] falls in 40..159.
                    sTrack[i] = 40 + Math.abs(random.nextInt() % 120);
                    sDrawX[i] = sTrack[i];
                    sHome[i] = 40 + Math.abs(random.nextInt() % 160);
                } else if (i == 1) {
                    // Bar 1's home is drawn on the other side of 120 from bar 0's home, which
                    // keeps the two apart.
                    if (sHome[0] > 120) sHome[1] = 5 + Math.abs(random.nextInt() % 100);
                    else sHome[1] = 140 + Math.abs(random.nextInt() % 80);
                    // Bar 1 starts 20 to 39 px from bar 0, shifted toward the middle. The two
                    // never tie, so the comparison below always has a strict winner.
                    if (sTrack[0] > 100)
                        sTrack[i] = sTrack[0] - (20 + Math.abs(random.nextInt() % 20));
                    else sTrack[i] = sTrack[0] + (20 + Math.abs(random.nextInt() % 20));
                }
                sDrawX[i] = sTrack[i];
                sExt[i] = 0;
                // nextInt() % 2 is -1, 0 or 1, and only even values give false, so the split is
                // about half each way.
                if (random.nextInt() % 2 == 0) fwd[i] = false; else fwd[i] = true;
            }
            // the correct answer is the bar that starts lowest
            if (sTrack[0] < sTrack[1]) endMH = 0; else endMH = 1;
        } else {
            // Homes fall in separate bands: 40..79, 100..139 and 160..199. The swap below then
            // mixes which bar owns which band.
            for (int i = 0; i < cursors; i++)
                sHome[i] = 40 + (i * 60 + Math.abs(random.nextInt() % 40));
            // swap two random home positions
            int a = Math.abs(random.nextInt() % cursors);
            int k = Math.abs(random.nextInt() % cursors);
            while (a == k) k = Math.abs(random.nextInt() % cursors);
            int s = sHome[a]; sHome[a] = sHome[k]; sHome[k] = s;
            // With three bars, this value lands in one of three 40-px bands: 40..79, 80..119 or
            // 120..159. The branches below put bars 1 and 2 into the other two bands, so endMH is
            // always the index of the smallest sTrack. Example: sTrack[0] = 95 sends the others to
            // 60..79 and 140..159, and the bar at 60..79 is the answer.
            sTrack[0] = 40 + 40 * Math.abs(random.nextInt() % cursors)
                        + Math.abs(random.nextInt() % 40);
            if (sTrack[0] >= 40 && sTrack[0] < 80) {
                if (Math.abs(random.nextInt() % 2) == 0) {
                    sTrack[1] = 100 + Math.abs(random.nextInt() % 20);
                    sTrack[2] = 140 + Math.abs(random.nextInt() % 20);
                    endMH = 0;
                } else {
                    sTrack[2] = 100 + Math.abs(random.nextInt() % 20);
                    sTrack[1] = 140 + Math.abs(random.nextInt() % 20);
                    endMH = 0;
                }
            } else if (sTrack[0] >= 80 && sTrack[0] < 120) {
                if (Math.abs(random.nextInt() % 2) == 0) {
                    sTrack[1] = 60 + Math.abs(random.nextInt() % 20);
                    sTrack[2] = 140 + Math.abs(random.nextInt() % 20);
                    endMH = 1;
                } else {
                    sTrack[2] = 60 + Math.abs(random.nextInt() % 20);
                    sTrack[1] = 140 + Math.abs(random.nextInt() % 20);
                    endMH = 2;
                }
            } else {
                if (Math.abs(random.nextInt() % 2) == 0) {
                    sTrack[1] = 60 + Math.abs(random.nextInt() % 20);
                    sTrack[2] = 100 + Math.abs(random.nextInt() % 20);
                    endMH = 1;
                } else {
                    sTrack[2] = 60 + Math.abs(random.nextInt() % 20);
                    sTrack[1] = 100 + Math.abs(random.nextInt() % 20);
                    endMH = 2;
                }
            }
            for (int i = 0; i < cursors; i++) sDrawX[i] = sTrack[i];
        }
    }

    public void moveGame0Cursor(int step) {
        for (int i = 0; i < cursors; i++) {
            // With step 2 the extension grows by 8 per tick. The bar speeds up toward sMax, is
            // clamped there, then moves back while slowing down. Example from sDrawX 100 with sMax
            // 240: 100, 108, 124, 148, 180, 220, then clamped at 240.
            if (fwd[i]) {
                if (sDrawX[i] + sExt[i] < sMax[i]) {
                    sDrawX[i] += sExt[i];
                    sExt[i] += step << 2;
                } else {
                    fwd[i] = false;
                    sDrawX[i] = sMax[i];
                }
            } else {
                // Steps of 8 bring the extension to exactly 0, and that is when the direction
                // flips.
                if (sExt[i] > 1) {
                    sDrawX[i] -= sExt[i];
                    sExt[i] -= step << 2;
                } else {
                    fwd[i] = true;
                }
            }
        }
    }

    public void moveG0(byte choice) {
        beginAnswer();
        endShow = true;
        waitingInput = true;
        if (endMH == choice) {
            roundWon = true;
            won++;
            playSpriteAnim(26, SPR_GAME0, 2);
        } else {
            roundLost = true;
            lost++;
            // Only the fifth loss sets the shared endFlag; later losses leave it as it is.
            if (lost == 5) endFlag = true;
            playSpriteAnim(26, SPR_GAME0, 3);
        }
        if (!caseFlag) initBars();
    }

    public void drawGame0Cursor(Graphics g) {
        drawSprite(g, sprites, SPR_GAME0, 0, 0, 0, 0);
        setPalette(26, animTick);
        drawSpriteAt(g, sprites, 26, 80, 125, 0);
        drawSprite(g, sprites, SPR_GAME0, 15, 0, 0, 0);
        for (int i = 0; i < cursors; i++) {
            if (!roundWon && !roundLost) {
                // These snapshots keep the result screen drawing the bars where they stood when
                // the player answered. moveG0 calls initBars again, because control0 has already
                // cleared caseFlag.
                markers[i] = sHome[i];
                sDrawHead[i] = sDrawX[i];
                nDrawGame0Cursor(g, sHome[i], sDrawX[i], i);
                drawSprite(g, sprites, SPR_GAME0, 22 + i, sHome[i], sDrawX[i], 0);
            } else {
                moveGame0Cursor(2);
                nDrawGame0Cursor(g, markers[i], sDrawHead[i], i);
                if (i != cursors - 1 || won != 5
                        || markers[i] >= 30 && !endFlag) {
                    drawSprite(g, sprites, SPR_GAME0, 22 + i, markers[i], sDrawHead[i], 0);
                }
            }
        }
        if (!roundWon && !roundLost) {
            for (int i = 0; i < 3; i++)
                drawSprite(g, sprites, SPR_GAME0, 22 + i, 60 + 49 * i, 287, 0);
        } else {
            for (int i = 0; i < 3; i++) {
                if (i == g0pick) {
                    // the picked option flickers
                    if (random.nextInt() % 3 == 0)
                        drawSprite(g, sprites, SPR_GAME0, 22 + i, 60 + 49 * i, 287, 0);
                } else {
                    drawSprite(g, sprites, SPR_GAME0, 22 + i, 60 + 49 * i, 287, 0);
                }
            }
        }
        drawHandCursor(g);
    }

    public void nDrawGame0Cursor(Graphics g, int markers, int sDrawHead, int i) {
        // Picks a frame by which 20-px band the gap to sMax falls in; a gap of 60 or more draws
        // nothing. Example: sMax 240 and head 210 give a gap of 30 and frame 26.
        if (sMax[i] - sDrawHead < 20) {
            drawSprite(g, sprites, SPR_GAME0, 27, markers, sMax[i] + 20, 0);
        } else if (sMax[i] - sDrawHead >= 20 && sMax[i] - sDrawHead < 40) {
            drawSprite(g, sprites, SPR_GAME0, 26, markers, sMax[i] + 20, 0);
        } else if (sMax[i] - sDrawHead >= 40 && sMax[i] - sDrawHead < 60) {
            drawSprite(g, sprites, SPR_GAME0, 25, markers, sMax[i] + 20, 0);
        }
    }

    public void control2() {
        if (initial) {
            if (rebuildOrder) {
                xBuffer = null;
                xBuffer = new short[40];
                initRands2(40);
            }
            rebuildOrder = false;
            // Indexing xBuffer here requires screen to be below 40.
            GameConsole.consoleInit(xBuffer[screen]);
            initial = false;
            roundActive = true;
            showCards = true;
            answered = false;
            guessRight = false;
            guessWrong = false;
            if (needsReset) initRands();
            needsReset = false;
            phase = 0;
            subStep = 0;
            subTimer = 0;
            // otherSlotA and otherSlotB become answerSlot + 1 and answerSlot + 2, modulo 3, so the
            // three slots are always a permutation of 0..2. Example: answerSlot 2 gives 0 and 1.
            answerSlot = Math.abs(random.nextInt() % 3);
            for (int i = 0; i < 2; i++) {
                if (i == 0) { otherSlotA = answerSlot + 1; if (otherSlotA > 2) otherSlotA = 0; }
                else { otherSlotB = answerSlot + 2; if (otherSlotB > 2) otherSlotB -= 3; }
            }
            randomSlot = Math.abs(random.nextInt() % 3);
            playSpriteAnim(38, SPR_GAME2, 3);
            return;
        }
        if (endShow) {
            showResult(139);
            return;
        }
        if (idle) return;

        switch (phase) {
            case 0:
                if (getState(17) == 12) {
                    phase++;
                    playSpriteAnim(17, SPR_GAME3, 1);
                }
                break;
            case 1:
                if (getState(17) == 11) {
                    waitingInput = false;
                }
                if (getState(17) == 12) {
                    if (endShow) {
                        showResult(139);
                    } else {
                        // Every branch is gated on answered, and chooseSlot sets it, so at most
                        // one slot is chosen per round.
                        if (!isWaiting() && !KEY_UP || answered) {
                            if ((isTimeUp() || KEY_DOWN) && !answered) {
                                chooseSlot(1);
                                prev = 1;
                            }
                        } else {
                            chooseSlot(0);
                            prev = 0;
                        }
                        if ((isFlag19() || KEY_MIDDLE) && !answered) {
                            chooseSlot(2);
                            prev = 2;
                        }
                    }
                }
                // A win or loss is only counted once sprite 18 reaches its end state. endShow then
                // makes later ticks return early, so won and lost grow once per round. The break
                // keeps a wrong guess out of the win check.
                if (answered && guessWrong) {
                    if (getState(18) == 4) {
                        endShow = true;
                        roundLost = true;
                        lost++;
                        playSpriteAnim(38, SPR_GAME2, 5);
                    }
                    break;
                }
                if (answered && guessRight && getState(18) == 3) {
                    endShow = true;
                    roundWon = true;
                    won++;
                    playSpriteAnim(38, SPR_GAME2, 4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills xBuffer with no repeats: two values from 0..5, two from 6..11, then the rest from
     * 12..49. With reveal 40 that means 36 picks out of 38 values, so late picks retry often.
     * reveal must not exceed the buffer length.
     */
    public void initRands2(int reveal) {
        filled = 0;
        while (filled < 2) {
            int value = 0 + Math.abs(random.nextInt() % 6);
            boolean duplicate = false;
            for (int i = 0; i < filled; i++) {
                if (xBuffer[i] == value) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) { xBuffer[filled] = (short) value; filled++; }
        }
        while (filled < 4) {
            int value = 6 + Math.abs(random.nextInt() % 6);
            boolean duplicate = false;
            for (int i = 0; i < filled; i++) {
                if (xBuffer[i] == value) { duplicate = true; break; }
            }
            if (!duplicate) { xBuffer[filled] = (short) value; filled++; }
        }
        while (filled < reveal) {
            int value = 12 + Math.abs(random.nextInt() % 38);
            boolean duplicate = false;
            if (filled < 40) {
                for (int i = 0; i < filled; i++) {
                    if (xBuffer[i] == value) { duplicate = true; break; }
                }
            } else if (xBuffer[filled - 1] == value) {
                duplicate = true;
            }
            if (!duplicate) { xBuffer[filled] = (short) value; filled++; }
        }
    }

    public void chooseSlot(int obj_no) {
        beginAnswer();
        answered = true;
        waitingInput = true;
        if (answerSlot == obj_no) {
            guessRight = true;
            playSpriteAnim(18, SPR_GAME3, 2);
        } else {
            guessWrong = true;
            playSpriteAnim(18, SPR_GAME3, 3);
        }
    }

    public void draw2(Graphics g) {
        drawSprite(g, sprites, SPR_GAME3, 0, 0, 0, 0);
        setPalette(17, animTick);
        drawSpriteAt(g, sprites, 17, 0, -5, 0);
        if (answered && !roundWon && !roundLost) {
            setPalette(18, animTick);
            if (guessWrong) {
                // prev values 0, 1 and 2 map to x offsets of -50, 0 and 50.
                drawSpriteAt(g, sprites, 18, 50 + (prev - 2) * 50, 0, 0);
            } else if (guessRight) {
                drawSpriteAt(g, sprites, 18, 50 + (prev - 2) * 50, 0, 0);
            }
        }
        if (phase == 1) {
            drawSprite(g, sprites, SPR_GAME3, 15, 0, 0, 0);
            if (getState(17) == 12) {
                for (int i = 0; i < 9; i++) {
                    if (xBytes[2][i] == -1) continue;
                    if (i < 3) {
                        // Slot x is 50 + (slot + 1) * 50, so slots 0..2 land at 100, 150 and 200,
                        // under the number labels drawn below.
                        drawSprite(g, sprites, SPR_GAME3, xBytes[2][i],
                                   50 + (answerSlot + 1) * 50, 230, 0);
                    } else if (i > 2 && i < 6) {
                        drawSprite(g, sprites, SPR_GAME3, xBytes[2][i],
                                   50 + (otherSlotA + 1) * 50, 230, 0);
                    } else {
                        drawSprite(g, sprites, SPR_GAME3, xBytes[2][i],
                                   50 + (otherSlotB + 1) * 50, 230, 0);
                    }
                }
                for (int i = 0; i < 3; i++) {
                    setFont(labelFont);
                    drawText(g, (i + 1) + "", 100 + i * 50, 250, 17);
                }
            }
        }
        if ((phase == 0 && getState(17) == 12) || phase == 1) {
            for (int i = 0; i < 6; i++) {
                if (xBytes[0][i] == -1) continue;
                if (i < 3) {
                    drawSprite(g, sprites, SPR_GAME3, xBytes[0][i], 80, 85, 0);
                } else {
                    drawSprite(g, sprites, SPR_GAME3, xBytes[0][i], 160, 85, 0);
                }
            }
            for (int i = 0; i < 3; i++) {
                if (xBytes[0][i] != -1)
                    drawSprite(g, sprites, SPR_GAME3, xBytes[1][i], 80, 140, 0);
            }
            if (!roundWon) {
                drawSprite(g, sprites, SPR_GAME3, 2, 130, 125, 0);
            } else if (getState(17) == 12) {
                for (int i = 0; i < 9; i++) {
                    if (xBytes[2][i] != -1 && i < 3)
                        drawSprite(g, sprites, SPR_GAME3, xBytes[2][i],
                                   160, 140, 0);
                }
            }
        }
        setPalette(38, animTick);
        drawSpriteAt(g, hud.topSprites, 38, 0, 195, 0);
        drawHandCursor(g);
    }

    public void control3() {
        if (initial) {
            initial = false;
            waitingInput = false;
            if (needsReset) initRands();
            needsReset = false;
            cardTimer = 0;
            answered = false;
            cardSet = Math.abs(random.nextInt() % 13);
            cardVariant = Math.abs(random.nextInt() % 3);
            answerSlot = Math.abs(random.nextInt() % 3);
            for (int i = 0; i < 2; i++) {
                if (i == 0) { otherSlotA = answerSlot + 1; if (otherSlotA > 2) otherSlotA = 0; }
                else { otherSlotB = answerSlot + 2; if (otherSlotB > 2) otherSlotB -= 3; }
            }
            // This uses the same rotation as the slots, so the three cards always show three
            // different variants of one set.
            for (int i = 0; i < 2; i++) {
                if (i == 0) { cardVariant2 = cardVariant + 1; if (cardVariant2 > 2) cardVariant2 = 0; }
                else { cardVariant3 = cardVariant + 2; if (cardVariant3 > 2) cardVariant3 -= 3; }
            }
            return;
        }
        if (endShow) {
            showResult(139);
            return;
        }
        if (idle) return;

        // cardTimer cycles 0..90 and stops advancing once answered.
        if (cardTimer < 90) {
            if (!answered) cardTimer++;
        } else {
            cardTimer = 0;
        }
        if (!isWaiting() && !KEY_UP) {
            if (isTimeUp() || KEY_DOWN) {
                pickCard(1);
            }
        } else {
            pickCard(0);
        }
        if (isFlag19() || KEY_MIDDLE) {
            pickCard(2);
        }
    }

    public void pickCard(int chosenSlot) {
        waitingInput = true;
        answered = true;
        beginAnswer();
        endShow = true;
        this.chosenSlot = chosenSlot;
        if (answerSlot == chosenSlot) {
            roundWon = true;
            won++;
        } else {
            roundLost = true;
            lost++;
        }
    }

    public void drawGame3(Graphics g) {
        drawSprite(g, sprites, SPR_GAME1, 0, 0, 0, 0);
        drawSprite(g, sprites, SPR_GAME1, 1, 0, 0, 0);
        drawSprite(g, sprites, SPR_GAME1, 5, 0, 0, 0);
        if (!answered) {
            setPalette(16, animTick);
        } else {
            setAnimFrame(16, chosenSlot);
        }
        drawSpriteAt(g, sprites, 16, 0, 0, 0);
        // The top sprite is 47 + cardSet * 3 + variant and the option sprites are 8 + cardSet * 3
        // + variant. With cardSet 0..12 these span 47..85 and 8..46. Example: cardSet 4 with
        // variant 1 gives 60 on top and 21 for the matching option. Only the answer slot shares
        // the top card's variant. Slots sit at x 30, 103 and 176.
        drawSprite(g, sprites, SPR_GAME1, 47 + cardSet * 3 + cardVariant, 98, 60, 0);
        drawSprite(g, sprites, SPR_GAME1, 8 + cardSet * 3 + cardVariant, 30 + answerSlot * 73, 183, 0);
        drawSprite(g, sprites, SPR_GAME1, 8 + cardSet * 3 + cardVariant2, 30 + otherSlotA * 73, 183, 0);
        drawSprite(g, sprites, SPR_GAME1, 8 + cardSet * 3 + cardVariant3, 30 + otherSlotB * 73, 183, 0);
        drawOverlay(g);
        drawHandCursor(g);
    }

    public void controlSequence() {
        if (initial) {
            fillRows = 3;
            fillCols = 2;
            initial = false;
            if (needsReset) initRands();
            needsReset = false;
            seqPhase = 0;
            seqIndex = -1;
            seqTimer = 0;
            seqCounter = 0;
            // seqInterval is static, so this value applies to every instance.
            seqInterval = 20;
            sequence = new int[seqLength];
            // Rows go in the first half and columns in the second. Example: seqLength 4 puts rows
            // 0..2 in entries 0..3 and columns 0..1 in entries 4..7.
            sequencePos = new int[seqLength << 1];
            for (int i = 0; i < seqLength; i++) {
                sequence[i] = Math.abs(random.nextInt() % 4);
                sequencePos[i] = Math.abs(random.nextInt() % fillRows);
                sequencePos[i + seqLength] = Math.abs(random.nextInt() % fillCols);
            }
            playSpriteAnim(38, SPR_GAME2, 3);
            return;
        }
        if (endShow) {
            showResult(159);
            return;
        }
        if (idle) return;

        switch (seqPhase) {
            case 0:
                // show the sequence one step per interval
                if (seqTimer < seqLength * seqInterval - 1) {
                    seqTimer++;
                    // seqIndex starts at -1 and advances at ticks 2, 2 + seqInterval, and so on.
                    // With 4 steps and an interval of 20 it reaches 3 at tick 62, and input opens
                    // after tick 79.
                    if (seqTimer % seqInterval == 2) {
                        seqIndex++;
                    }
                    break;
                }
                seqPhase = 1;
                seqIndex = 0;
                waitingInput = false;
                break;
            case 1:
                // The bound keeps pressSequence inside the array. Directions are checked in order,
                // so at most one press counts per tick.
                if (seqIndex < seqLength) {
                    if (isDirKey0() || isAltKey0() || touchDir0) {
                        pressSequence(0);
                    } else if (isDirKey1() || isAltKey1() || touchDir1) {
                        pressSequence(1);
                    } else if (isDirKey2() || isTimeUp() || touchDir2) {
                        pressSequence(2);
                    } else if (isDirKey3() || isAltKey3() || touchDir3) {
                        pressSequence(3);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void pressSequence(int dir) {
        waitingInput = true;
        beginAnswer();
        if (sequence[seqIndex] == dir) {
            seqIndex++;
            if (seqIndex == seqLength) {
                roundWon = true;
                won++;
                // The length grows after every odd win, up to 7. The new length takes effect when
                // controlSequence next sets up and reallocates the arrays.
                if (won % 2 == 1 && seqLength < 7) {
                    seqLength++;
                }
                endShow = true;
                playSpriteAnim(38, SPR_GAME2, 4);
            }
        } else {
            sequence[seqIndex] = dir;
            seqIndex++;
            roundLost = true;
            lost++;
            endShow = true;
            playSpriteAnim(38, SPR_GAME2, 5);
        }
    }

}
