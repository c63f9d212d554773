import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * Paints the screen for the current state. In state 27 it runs the intro, dispatches painting per
 * level, and draws the win and loss overlays. It also holds the matching round built by pickRound,
 * answered through submitAnswer3 and painted by paintRound for level 6.
 */
public class GameScreen2 extends SpriteCanvas implements GameConstants {
    public byte screenState = 2;
    /**
     * Starts equal to screenState, so the first paint at state 2 does no screen-change work.
     */
    public byte lastPageId = screenState;
    public int level = 0;
    public int stage = 0;
    public SpriteObject[] sprites;
    public SpriteObject[] barSprites;
    public boolean firstFrame = true;
    public boolean needsRedraw = false;
    public SpriteObject[] hudSprites;
    public SpriteObject[] headerLayers;
    public SpriteObject[] digitSprites;
    public SpriteObject[] digitSprites2;
    public SpriteObject[] lettersFont;
    public SpriteObject[] highlightStyle;
    public SpriteObject[] numbersFont;
    public SpriteObject[] bannerSprites;
    public SpriteObject[] digitsGameSprites;
    public SpriteObject[] altSprites;
    public SpriteObject[] helpSprites;
    public SpriteObject[] gridSprites;
    public SpriteObject[] highlightFont;
    public int wins = 0;
    public int losses = 0;
    public boolean won = false;
    public boolean lost = false;
    public boolean roundOver = false;
    public boolean idle = true;
    /**
     * -1 until an answer is given, then the chosen slot 0..2.
     */
    public byte chosenSymbol = -1;
    public SceneView audio;
    public GameScreen assets;
    public PuzzleScreen helpScreen = null;
    public LevelLoader board = null;
    public Random random;
    public int palette;
    public int lastGameNo = -1;
    /**
     * Starts at 0, so the first paint at state 2 logs the page.
     */
    public int lastPageShown = 0;
    /**
     * Per level, 0 means single-card mode and 2 means pair mode, as set in updateGame.
     */
    public byte[] levelModes;
    public boolean replayable = true;
    public boolean firstFrame2 = true;
    public int stageIndex;
    public int targetB;
    public int frameIndex;
    public int spriteB;
    public int frameOffset;
    public int spriteBFlip;
    public int colA;
    public int rowA;
    public int colB;
    public int rowB;
    /**
     * Selects the card frame block: 0..3 in single-card mode, 0 or 1 in pair mode.
     */
    public int half;
    public int cardA, cardB, cardC, cardD, cardE, cardF;
    private int[] gridBuffer;
    public int barCount;
    /**
     * Static, so it is shared by every instance; the intro reset clears it.
     */
    public static boolean bonusAwarded;
    public int answerIndex;
    public int slotB;
    public int slotC;
    public int attempts;
    public int maxAttempts;
    public int length;
    public int pairKinds;
    public int bonusCount2;
    public int lossesCount;
    public boolean needsReset;
    public boolean needsDeckRebuild;
    public boolean needsInit;
    public boolean awaiting;
    public byte digitLength;
    public boolean bonusReady;
    public static byte[][] boardMap;
    public boolean paused;
    public int barWear;
    public int messageY;
    public boolean hintA;
    public boolean hintB;
    public boolean fireHeld2;

    public void paintGame(Graphics graphics) {
        // Any exception ends this frame's painting silently, and the next paint call starts over.
        try {
            if (lastPageShown != screenState) {
                lastPageShown = screenState;
                log("PAGE " + screenState);
            }
            // Screen-change work runs once per change. Sound stops when enabled, unless the new
            // state is 27. Every state but 36 calls enterScreen, and the grid buffer is released.
            if (lastPageId != screenState) {
                if (screenState != 27 && assets.soundEnabled) {
                    audio.stopSound();
                }
                lastPageId = screenState;
                if (screenState != 36) {
                    assets.enterScreen();
                }
                if (gridBuffer != null) {
                    gridBuffer = null;
                }
                refreshView();
            }
            // State 27 runs level play; every other state paints through assets.drawScreen.
            if (screenState == 27) {
                if (needsInit) {
                    assets.drawGameScene(graphics);
                    // boardMap is static, so clearing it affects every instance. It is kept only
                    // for level 11.
                    if (level != 11 && boardMap != null) {
                        boardMap = null;
                    }
                } else {
                    assets.leftSoftState = -1;
                    assets.rightSoftState = 3;
                    // Levels above 19 skip the intro animation and with it the session reset
                    // below.
                    if (level > 19) {
                        idle = false;
                    }
                    if (idle) {
                        // Intro animation; when it finishes, the session state is reset
                        assets.drawGameScene(graphics);
                        updateAnimation(37, palette);
                        if (level <= 19) {
                            drawAnimation(graphics, hudSprites, 37, 105, 130, 0);
                        }
                        // State 3 ends the animation. The reset below runs once, because idle
                        // turns false in the same step.
                        if (getAnimationState(37) == 3) {
                            if (levelModes[level] != 0 || stage != 0) {
                                levelModes[level] = 0;
                                stage = 0;
                            }
                            idle = false;
                            digitLength = 3;
                            bonusReady = true;
                            length = 3;
                            pairKinds = 3;
                            barCount = 2;
                            attempts = 3;
                            maxAttempts = 4;
                            wins = 0;
                            losses = 0;
                            bonusAwarded = false;
                            bonusCount2 = 0;
                            lossesCount = 0;
                            barWear = 0;
                            firstFrame = true;
                            messageY = -80;
                            // Clears the first 32 level modes, so levelModes must hold at least 32
                            // entries. Levels in the dispatch below go up to 28.
                            for (int i = 0; i < 32; i++) {
                                levelModes[i] = 0;
                            }
                        }
                    } else {
                        if (hudSprites != null) {
                            // Intro sprites are released once play starts. loadSprites reloads
                            // them only when needsReset is set.
                            hudSprites = null;
                        }
                        if (lastGameNo != level) {
                            lastGameNo = level;
                            log("gameNo  " + level);
                        }
                        // Levels 20 to 25 and any other unlisted value paint no level content, but
                        // the message, result overlays and badges still draw.
                        switch (level) {
                            case 0:
                                paintDigitPuzzle(graphics);
                                break;
                            case 1:
                                paintComparison(graphics);
                                break;
                            case 2:
                                paintScreen(graphics);
                                break;
                            case 3:
                                paintNumbers(graphics);
                                break;
                            case 4:
                                paintSlide(graphics);
                                break;
                            case 5:
                                drawLayout(graphics);
                                break;
                            case 6:
                                paintRound(graphics);
                                break;
                            case 7:
                                paintDial(graphics);
                                break;
                            case 8:
                                drawBars(graphics);
                                break;
                            case 9:
                                paintSequence(graphics);
                                break;
                            case 10:
                                board.paint(graphics);
                                break;
                            case 11:
                                paintBoard(graphics);
                                break;
                            case 12:
                                paintGrid3(graphics);
                                break;
                            case 13:
                                paintMazePuzzle(graphics);
                                break;
                            case 14:
                                drawSlots(graphics);
                                break;
                            case 15:
                                paintGrid2(graphics);
                                break;
                            case 16:
                                paintPlay(graphics);
                                break;
                            case 17:
                                paintDigits(graphics);
                                break;
                            case 18:
                                paintGrid(graphics);
                                break;
                            case 19:
                                paintIntro(graphics);
                                break;
                            case 26:
                                drawGrid(graphics);
                                break;
                            case 27:
                                paintLetters(graphics);
                                break;
                            case 28:
                                helpScreen.paint(graphics);
                                break;
                            default:
                                break;
                        }
                        paintMessage(graphics);
                        assets.updateSoundStreak();
                        if (lost) {
                            // firstFrame makes the result sound play once. The intro reset above
                            // sets it back to true.
                            if (firstFrame) {
                                assets.stub(200);
                                audio.stopSound();
                                audio.playSound((byte) 4);
                                firstFrame = false;
                            }
                            // Animation 63 plays first; once it reaches state 3, the result text
                            // replaces it. Text ids are 202 + streakLevel for a loss and 209 +
                            // streakLevel for a win.
                            updateAnimation(63, palette);
                            if (getAnimationState(63) != 3) {
                                // Level 27 draws the overlay 50 pixels higher and its text at y 40
                                // instead of 90.
                                if (level == 27) {
                                    drawAnimation(graphics, assets.keypadSprites, 63, 0, -50, 0);
                                } else {
                                    drawAnimation(graphics, assets.keypadSprites, 63, 0, 0, 0);
                                }
                            } else if (level == 27) {
                                assets.drawText(graphics, getText(202 + assets.streakLevel), 120, 40, 17, 1, 3);
                            } else {
                                assets.drawText(graphics, getText(202 + assets.streakLevel), 120, 90, 17, 1, 3);
                            }
                        } else if (won) {
                            if (firstFrame) {
                                audio.stopSound();
                                audio.playSound((byte) 5);
                                firstFrame = false;
                            }
                            updateAnimation(63, palette);
                            if (getAnimationState(63) != 3) {
                                if (level == 27) {
                                    drawAnimation(graphics, assets.keypadSprites, 63, 0, -50, 0);
                                } else {
                                    drawAnimation(graphics, assets.keypadSprites, 63, 0, 0, 0);
                                }
                            } else if (level == 27) {
                                assets.drawText(graphics, getText(209 + assets.streakLevel), 120, 40, 17, 1, 3);
                            } else {
                                assets.drawText(graphics, getText(209 + assets.streakLevel), 120, 90, 17, 1, 3);
                            }
                        }
                        assets.drawTopBadge(graphics, assets.leftSoftState);
                        assets.drawBottomBadge(graphics, assets.rightSoftState);
                    }
                }
                // A paused frame draws the bar overlay and returns without setting needsRedraw.
                if (paused) {
                    initBars(graphics);
                    return;
                }
                needsRedraw = true;
                return;
            }
            assets.drawScreen(graphics);
            assets.drawTopBadge(graphics, assets.leftSoftState);
            assets.drawBottomBadge(graphics, assets.rightSoftState);
        } catch (Exception e) {
        }
    }

    /**
     * Loads sprite sets and frame data for the bars, the intro animation 37, the banner and the
     * current level. Levels 20 to 25 load only these shared parts.
     */
    public void loadSprites() {
        // Sprite sets load only when needsReset is set, while frame data loads on every call. A
        // few sets load every time regardless: digitSprites in several levels, digitSprites2,
        // headerLayers and digitsGameSprites.
        if (needsReset) {
            barSprites = ResourceLoader.loadSpriteSet(30721);
        }
        loadFrameData(30720);
        // paintGame drops hudSprites once the intro ends, and they come back only through this
        // load.
        if (needsReset) {
            hudSprites = ResourceLoader.loadSpriteSet(1028);
        }
        loadFrameData(1024);
        initAnimation(37, 1024, 0);
        if (needsReset) {
            bannerSprites = ResourceLoader.loadSpriteSet(38912);
        }
        switch (level) {
            case 0:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(2049);
                }
                loadFrameData(2048);
                if (needsReset) {
                    altSprites = ResourceLoader.loadSpriteSet(33793);
                }
                initAnimation(38, 17408, 13);
                break;
            case 1:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(11265);
                }
                loadFrameData(11264);
                initAnimation(12, 11264, 3);
                break;
            case 2:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(15361);
                }
                loadFrameData(15360);
                digitSprites = ResourceLoader.loadSpriteSet(52226);
                digitSprites2 = ResourceLoader.loadSpriteSet(52227);
                initAnimation(25, 15360, 0);
                break;
            case 3:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(3073);
                }
                loadFrameData(3072);
                initAnimation(0, 3072, 0);
                if (needsReset) {
                    numbersFont = ResourceLoader.loadSpriteSet(52224);
                    highlightStyle = ResourceLoader.loadSpriteSet(52228);
                }
                initAnimation(38, 17408, 13);
                break;
            case 4:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(10241);
                }
                if (needsReset) {
                    digitSprites = ResourceLoader.loadSpriteSet(52226);
                }
                loadFrameData(10240);
                break;
            case 5:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(16385);
                }
                loadFrameData(16384);
                initAnimation(16, 16384, 0);
                break;
            // Level 6 loads everything only on reset. Unlike most levels, its frame data is not
            // reloaded on every call.
            case 6:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(21507);
                    loadFrameData(21505);
                    digitSprites = ResourceLoader.loadSpriteSet(52226);
                    initAnimation(38, 17408, 13);
                }
                break;
            case 7:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(5121);
                }
                loadFrameData(5120);
                initAnimation(1, 5120, 0);
                break;
            case 8:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(21506);
                }
                loadFrameData(21504);
                break;
            case 9:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(4097);
                }
                loadFrameData(4096);
                break;
            case 10:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(25601);
                }
                loadFrameData(25600);
                digitSprites = ResourceLoader.loadSpriteSet(52226);
                initAnimation(38, 17408, 13);
                break;
            case 11:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(13313);
                }
                loadFrameData(13312);
                break;
            case 12:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(8193);
                }
                loadFrameData(8192);
                initAnimation(8, 8192, 0);
                initAnimation(9, 8192, 3);
                break;
            case 13:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(22529);
                }
                loadFrameData(22528);
                break;
            case 14:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(20481);
                }
                loadFrameData(20480);
                digitSprites = ResourceLoader.loadSpriteSet(52226);
                initAnimation(17, 20480, 0);
                initAnimation(38, 17408, 13);
                break;
            case 15:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(6145);
                }
                loadFrameData(6144);
                initAnimation(2, 6144, 0);
                initAnimation(3, 6144, 1);
                break;
            case 16:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(7169);
                }
                loadFrameData(7168);
                initAnimation(5, 7168, 0);
                initAnimation(6, 7168, 1);
                initAnimation(38, 17408, 13);
                break;
            case 17:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(9217);
                }
                loadFrameData(9216);
                initAnimation(7, 9216, 0);
                digitsGameSprites = ResourceLoader.loadSpriteSet(58368);
                break;
            case 18:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(12289);
                }
                digitSprites = ResourceLoader.loadSpriteSet(52226);
                loadFrameData(12288);
                break;
            case 19:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(14337);
                }
                loadFrameData(14336);
                initAnimation(38, 17408, 13);
                break;
            case 26:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(23553);
                }
                if (needsReset) {
                    gridSprites = ResourceLoader.loadSpriteSet(53248);
                    highlightFont = ResourceLoader.loadSpriteSet(53249);
                }
                loadFrameData(23552);
                initAnimation(38, 17408, 13);
                break;
            case 27:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(8193);
                    loadFrameData(8192);
                }
                headerLayers = ResourceLoader.loadSpriteSet(33792);
                if (needsReset) {
                    lettersFont = ResourceLoader.loadSpriteSet(52225);
                }
                break;
            case 28:
                if (needsReset) {
                    sprites = ResourceLoader.loadSpriteSet(19457);
                }
                loadFrameData(19456);
                if (needsReset) {
                    helpSprites = ResourceLoader.loadSpriteSet(39936);
                }
                initAnimation(38, 17408, 13);
                break;
        }
    }

    /**
     * Per-update logic: setup when needsInit is set, the outcome step after an answer, and
     * otherwise input for the three answer slots.
     */
    public void updateGame() {
        if (needsInit) {
            needsInit = false;
            awaiting = false;
            if (needsReset) {
                loadSprites();
            }
            // loadSprites tests needsReset inside each case, so the flag must still be set during
            // the call above. Clearing it earlier would skip every conditional sprite-set load.
            needsReset = false;
            needsDeckRebuild = false;
            replayable = false;
            // Four wins switch this level into pair mode (2); below that it stays in single-card
            // mode (0). pickRound branches on this value, so it must be set before pickRound runs.
            if (wins < 4) {
                levelModes[level] = 0;
            } else {
                levelModes[level] = 2;
            }
            // firstFrame2 stays true until the first non-idle update. The first init after the
            // intro therefore skips pickRound and keeps the card fields it already had.
            if (!firstFrame2) {
                pickRound();
            }
            chosenSymbol = -1;
        } else if (roundOver) {
            updateOutcome(147);
        } else if (!idle) {
            firstFrame2 = false;
            // -1 means no answer yet. The first matching input sets chosenSymbol, so only one
            // answer counts per round. Inputs are checked in slot order 0, 1, 2.
            if (chosenSymbol == -1) {
                if (isWaiting() || hintA) {
                    chosenSymbol = 0;
                    submitAnswer3(0);
                } else if (isTimeUp() || hintB) {
                    chosenSymbol = 1;
                    submitAnswer3(1);
                } else if (isFlag19() || fireHeld2) {
                    chosenSymbol = 2;
                    submitAnswer3(2);
                }
            }
        }
    }

    /**
     * Picks the target cell or cells and the three answer slots for the next round. The mode comes
     * from levelModes[level], which updateGame sets from the win count.
     */
    public void pickRound() {
        if (levelModes[level] == 0) {
            // Single-card mode: 12 cells, three answer slots
            half = wins;
            // Java's % keeps the dividend's sign, so nextInt() % 12 lies in -11..11 and Math.abs
            // brings it to 0..11. MIN_VALUE % 12 is -8, so abs cannot overflow here.
            stageIndex = Math.abs(random.nextInt() % 12);
            updateFrame2();
            // The row chain below equals stageIndex / 3, giving 3 columns by 4 rows. Example:
            // stageIndex 7 gives colA 1, rowA 2.
            colA = stageIndex % 3;
            if (stageIndex % 12 < 3) {
                rowA = 0;
            } else if (stageIndex % 12 > 2 && stageIndex % 12 < 6) {
                rowA = 1;
            } else if (stageIndex % 12 > 5 && stageIndex % 12 < 9) {
                rowA = 2;
            } else {
                rowA = 3;
            }
            answerIndex = Math.abs(random.nextInt() % 3);
            // The wrong slots are the other two positions in turn: slotB = (answerIndex + 1) mod 3
            // and slotC = (answerIndex + 2) mod 3. Example: answerIndex 2 gives slotB 0 and slotC
            // 1. The three slots therefore cover 0..2 once each.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    slotB = answerIndex + 1;
                    if (slotB > 2) {
                        slotB = 0;
                    }
                } else {
                    slotC = answerIndex + 2;
                    if (slotC > 2) {
                        slotC -= 3;
                    }
                }
            }
            // Single-card frames come in blocks of 12 per half, starting at frame 6. half is 0..3
            // while this mode is active, so cards span frames 6..53. Example: half 2 and
            // stageIndex 5 give frame 35.
            cardA = 6 + (half * 12) + stageIndex;
            cardC = Math.abs(random.nextInt() % 12);
            // Wrong answers must differ from the right one and from each other
            while (true) {
                if (cardC != stageIndex) {
                    cardC += 6 + (half * 12);
                    cardE = Math.abs(random.nextInt() % 12);
                    while (true) {
                        if (cardE != stageIndex) {
                            // cardC has had its offset added, so it is subtracted to compare raw
                            // indices. cardE is kept apart from both the right cell and cardC.
                            if (cardC - (6 + (half * 12)) != cardE) {
                                break;
                            }
                        }
                        cardE = Math.abs(random.nextInt() % 12);
                    }
                    cardE += 6 + (half * 12);
                    return;
                }
                cardC = Math.abs(random.nextInt() % 12);
            }
        } else {
            // Pair mode: 30 cells, each answer slot shows two cards
            if (wins % 2 == 0) {
                // Pair mode only runs with 4 or more wins, so half alternates between 0 and 1 with
                // each further win.
                half = 0;
            } else {
                half = 1;
            }
            frameIndex = 0;
            spriteB = 0;
            stageIndex = Math.abs(random.nextInt() % 30);
            // glyphA also sets frameOffset. frameIndex was reset to 0 just above, so 0 is returned
            // for a cell outside 0..29.
            frameIndex = glyphA(frameIndex, stageIndex);
            // The second cell must differ from the first. glyphB reads the final targetB, so this
            // retry loop has to finish before it.
            targetB = Math.abs(random.nextInt() % 30);
            while (targetB == stageIndex) {
                targetB = Math.abs(random.nextInt() % 30);
                log("REPEATTTTTTTTTTTTTTTTTTTTT");
            }
            spriteB = glyphB(spriteB, targetB);
            while (targetB == stageIndex) {
                targetB = Math.abs(random.nextInt() % 30);
            }
            // The chains below equal index / 5, giving 5 columns by 6 rows. Example: stageIndex 17
            // gives colA 2, rowA 3.
            colA = stageIndex % 5;
            if (stageIndex % 30 < 5) {
                rowA = 0;
            } else if (stageIndex % 30 > 4 && stageIndex % 30 < 10) {
                rowA = 1;
            } else if (stageIndex % 30 > 9 && stageIndex % 30 < 15) {
                rowA = 2;
            } else if (stageIndex % 30 > 14 && stageIndex % 30 < 20) {
                rowA = 3;
            } else if (stageIndex % 30 > 19 && stageIndex % 30 < 25) {
                rowA = 4;
            } else {
                rowA = 5;
            }
            colB = targetB % 5;
            if (targetB % 30 < 5) {
                rowB = 0;
            } else if (targetB % 30 > 4 && targetB % 30 < 10) {
                rowB = 1;
            } else if (targetB % 30 > 9 && targetB % 30 < 15) {
                rowB = 2;
            } else if (targetB % 30 > 14 && targetB % 30 < 20) {
                rowB = 3;
            } else if (targetB % 30 > 19 && targetB % 30 < 25) {
                rowB = 4;
            } else {
                rowB = 5;
            }
            answerIndex = Math.abs(random.nextInt() % 3);
            for (int i2 = 0; i2 < 2; i2++) {
                if (i2 == 0) {
                    slotB = answerIndex + 1;
                    if (slotB > 2) {
                        slotB = 0;
                    }
                } else {
                    slotC = answerIndex + 2;
                    if (slotC > 2) {
                        slotC -= 3;
                    }
                }
            }
            // Pair frames come in blocks of 30 per half, starting at frame 57, so they cover
            // 57..116. Example: half 1 and stageIndex 4 give frame 91.
            cardA = 57 + (half * 30) + stageIndex;
            cardB = 57 + (half * 30) + targetB;
            // Wrong pairs are drawn by rejection. C avoids both right cells. D and E each avoid
            // both right cells and C. F avoids both right cells and E. So D may equal E, and F may
            // equal C or D. Each loop ends once a fitting index comes up.
            cardC = Math.abs(random.nextInt() % 30);
            while (true) {
                if (cardC != stageIndex) {
                    if (cardC != targetB) {
                        cardC += 57 + (half * 30);
                        cardD = Math.abs(random.nextInt() % 30);
                        while (true) {
                            if (cardD != stageIndex) {
                                if (cardD != targetB) {
                                    // cardC already carries the frame offset, so it is subtracted
                                    // back to compare raw cell indices.
                                    if (cardD != cardC - (57 + (half * 30))) {
                                        break;
                                    }
                                }
                            }
                            cardD = Math.abs(random.nextInt() % 30);
                        }
                        cardD += 57 + (half * 30);
                        cardE = Math.abs(random.nextInt() % 30);
                        while (true) {
                            if (cardE != stageIndex) {
                                if (cardE != targetB) {
                                    if (cardE != cardC - (57 + (half * 30))) {
                                        break;
                                    }
                                }
                            }
                            cardE = Math.abs(random.nextInt() % 30);
                        }
                        cardE += 57 + (half * 30);
                        cardF = Math.abs(random.nextInt() % 30);
                        while (true) {
                            if (cardF != stageIndex) {
                                if (cardF != targetB) {
                                    // cardE already holds its offset here too, so only the raw
                                    // index is compared.
                                    if (cardF != cardE - (57 + (half * 30))) {
                                        break;
                                    }
                                }
                            }
                            cardF = Math.abs(random.nextInt() % 30);
                        }
                        cardF += 57 + (half * 30);
                        return;
                    }
                }
                cardC = Math.abs(random.nextInt() % 30);
            }
        }
    }

    /**
     * The first answer ends the round. roundOver makes updateGame call updateOutcome instead of
     * reading input. choice is a slot position and is compared with the slot holding the right
     * card. A win counts toward the four needed for pair mode.
     */
    public void submitAnswer3(int choice) {
        roundOver = true;
        awaiting = true;
        refreshView();
        if (choice == answerIndex) {
            won = true;
            wins++;
            return;
        }
        lost = true;
        losses++;
    }

    public void paintRound(Graphics graphics) {
        // Every frame here comes from set 21505, which loadSprites loads for level 6 only when
        // needsReset is set.
        drawFrame(graphics, sprites, 21505, 0, 0, 0, 0);
        if (levelModes[level] == 0) {
            drawFrame(graphics, sprites, 21505, 1 + half, 0, 0, 0);
            // The marker is hidden once the round is won.
            if (!won) {
                int i = 0;
                if (stageIndex % 3 == 1) {
                    i = -1;
                }
                // Cells are 40 pixels wide, starting at (80, 59), and the middle column is drawn
                // one pixel left. Example: colA 2, rowA 3 puts the marker at (160, 179).
                drawFrame(graphics, sprites, 21505, frameIndex, i + 80 + (colA * 40), 59 + (rowA * 40), frameOffset);
            }
            // Cards sit 60 pixels apart at x 40, 100 and 160. The right card goes to answerIndex
            // and the wrong ones to slotB and slotC.
            drawFrame(graphics, sprites, 21505, cardA, 40 + (60 * answerIndex), 250, 0);
            drawFrame(graphics, sprites, 21505, cardC, 40 + (60 * slotB), 250, 0);
            drawFrame(graphics, sprites, 21505, cardE, 40 + (60 * slotC), 250, 0);
        } else {
            drawFrame(graphics, sprites, 21505, 54 + half, 0, 0, 0);
            if (!won) {
                int i2 = 0;
                if (stageIndex % 5 == 1 || stageIndex % 5 == 2 || stageIndex % 5 == 3) {
                    i2 = 2;
                } else if (stageIndex % 5 == 0) {
                    i2 = 1;
                } else if (stageIndex % 5 == 4) {
                    i2 = -1;
                }
                // Cells are 24 pixels wide, based at (72 + colA*24, 58 + rowA*24). The marker is
                // nudged +1 in column 0, +2 in columns 1 to 3 and -1 in column 4. Example:
                // stageIndex 17 (column 2, row 3) lands at (122, 130).
                drawFrame(graphics, sprites, 21505, frameIndex, i2 + 60 + (colA * 24) + 12, 44 + (rowA * 24) + 14, frameOffset);
            }
            // Each slot shows its two cards 29 pixels apart, and slots are 66 pixels apart. Left
            // cards sit at x 25, 91 and 157; right cards at 54, 120 and 186.
            drawFrame(graphics, sprites, 21505, cardA, 25 + (66 * answerIndex), 252, 0);
            drawFrame(graphics, sprites, 21505, cardB, 54 + (66 * answerIndex), 252, 0);
            drawFrame(graphics, sprites, 21505, cardC, 25 + (66 * slotB), 252, 0);
            drawFrame(graphics, sprites, 21505, cardD, 54 + (66 * slotB), 252, 0);
            drawFrame(graphics, sprites, 21505, cardE, 25 + (66 * slotC), 252, 0);
            drawFrame(graphics, sprites, 21505, cardF, 54 + (66 * slotC), 252, 0);
            if (!won) {
                int i3 = 0;
                if (stageIndex % 5 == 1 || stageIndex % 5 == 2 || stageIndex % 5 == 3) {
                    i3 = 2;
                } else if (stageIndex % 5 == 0) {
                    i3 = 1;
                } else if (stageIndex % 5 == 4) {
                    i3 = -1;
                }
                drawFrame(graphics, sprites, 21505, spriteB, i3 + 60 + (colB * 24) + 12, 44 + (rowB * 24) + 14, spriteBFlip);
            }
        }
        // Slot numbers 1..3 are drawn at x 60, 120 and 180 with digitSprites. For level 6,
        // loadSprites loads those only when needsReset is set.
        setFont(digitSprites);
        // The chosen slot number blinks
        for (int i4 = 0; i4 < 3; i4++) {
            // nextInt() % 3 lies in -2..2, so the chosen number shows on about one frame in three.
            // While chosenSymbol is -1, all three numbers draw every frame.
            if (i4 == chosenSymbol && random.nextInt() % 3 == 0) {
                drawString(graphics, new StringBuffer().append(i4 + 1).toString(), 60 + (60 * i4), 305, 17);
            } else if (i4 != chosenSymbol) {
                drawString(graphics, new StringBuffer().append(i4 + 1).toString(), 60 + (60 * i4), 305, 17);
            }
        }
        paintBubble(graphics);
        if (!idle) {
            paintHud(graphics);
        }
    }

    /**
     * Maps a pair-mode cell index 0..29 to the marker frame and stores the draw transform in
     * frameOffset. Cells in the last column (4, 9, 14, 19, 24, 29) get transform 2; all others get
     * 0. Any other code returns glyph unchanged and leaves frameOffset as it was.
     */
    public int glyphA(int glyph, int code) {
        switch (code) {
            case 0:
                glyph = 126;
                frameOffset = 0;
                break;
            case 1:
                glyph = 128;
                frameOffset = 0;
                break;
            case 2:
                glyph = 127;
                frameOffset = 0;
                break;
            case 3:
                glyph = 128;
                frameOffset = 0;
                break;
            case 4:
                glyph = 126;
                frameOffset = 2;
                break;
            case 5:
                glyph = 129;
                frameOffset = 0;
                break;
            case 6:
                glyph = 56;
                frameOffset = 0;
                break;
            case 7:
                glyph = 130;
                frameOffset = 0;
                break;
            case 8:
                glyph = 56;
                frameOffset = 0;
                break;
            case 9:
                glyph = 129;
                frameOffset = 2;
                break;
            case 10:
                glyph = 131;
                frameOffset = 0;
                break;
            case 11:
                glyph = 130;
                frameOffset = 0;
                break;
            case 12:
                glyph = 56;
                frameOffset = 0;
                break;
            case 13:
                glyph = 130;
                frameOffset = 0;
                break;
            case 14:
                glyph = 131;
                frameOffset = 2;
                break;
            case 15:
                glyph = 129;
                frameOffset = 0;
                break;
            case 16:
                glyph = 56;
                frameOffset = 0;
                break;
            case 17:
                glyph = 130;
                frameOffset = 0;
                break;
            case 18:
                glyph = 56;
                frameOffset = 0;
                break;
            case 19:
                glyph = 129;
                frameOffset = 2;
                break;
            case 20:
                glyph = 131;
                frameOffset = 0;
                break;
            case 21:
                glyph = 130;
                frameOffset = 0;
                break;
            case 22:
                glyph = 56;
                frameOffset = 0;
                break;
            case 23:
                glyph = 130;
                frameOffset = 0;
                break;
            case 24:
                glyph = 131;
                frameOffset = 2;
                break;
            case 25:
                glyph = 132;
                frameOffset = 0;
                break;
            case 26:
                glyph = 133;
                frameOffset = 0;
                break;
            case 27:
                glyph = 134;
                frameOffset = 0;
                break;
            case 28:
                glyph = 133;
                frameOffset = 0;
                break;
            case 29:
                glyph = 132;
                frameOffset = 2;
                break;
        }
        return glyph;
    }

    /**
     * Same table as glyphA, but for the second marker and writing spriteBFlip. The two tables must
     * stay in step so both markers draw alike for the same cell.
     */
    public int glyphB(int glyph, int code) {
        switch (code) {
            case 0:
                glyph = 126;
                spriteBFlip = 0;
                break;
            case 1:
                glyph = 128;
                spriteBFlip = 0;
                break;
            case 2:
                glyph = 127;
                spriteBFlip = 0;
                break;
            case 3:
                glyph = 128;
                spriteBFlip = 0;
                break;
            case 4:
                glyph = 126;
                spriteBFlip = 2;
                break;
            case 5:
                glyph = 129;
                spriteBFlip = 0;
                break;
            case 6:
                glyph = 56;
                spriteBFlip = 0;
                break;
            case 7:
                glyph = 130;
                spriteBFlip = 0;
                break;
            case 8:
                glyph = 56;
                spriteBFlip = 0;
                break;
            case 9:
                glyph = 129;
                spriteBFlip = 2;
                break;
            case 10:
                glyph = 131;
                spriteBFlip = 0;
                break;
            case 11:
                glyph = 130;
                spriteBFlip = 0;
                break;
            case 12:
                glyph = 56;
                spriteBFlip = 0;
                break;
            case 13:
                glyph = 130;
                spriteBFlip = 0;
                break;
            case 14:
                glyph = 131;
                spriteBFlip = 2;
                break;
            case 15:
                glyph = 129;
                spriteBFlip = 0;
                break;
            case 16:
                glyph = 56;
                spriteBFlip = 0;
                break;
            case 17:
                glyph = 130;
                spriteBFlip = 0;
                break;
            case 18:
                glyph = 56;
                spriteBFlip = 0;
                break;
            case 19:
                glyph = 129;
                spriteBFlip = 2;
                break;
            case 20:
                glyph = 131;
                spriteBFlip = 0;
                break;
            case 21:
                glyph = 130;
                spriteBFlip = 0;
                break;
            case 22:
                glyph = 56;
                spriteBFlip = 0;
                break;
            case 23:
                glyph = 130;
                spriteBFlip = 0;
                break;
            case 24:
                glyph = 131;
                spriteBFlip = 2;
                break;
            case 25:
                glyph = 132;
                spriteBFlip = 0;
                break;
            case 26:
                glyph = 133;
                spriteBFlip = 0;
                break;
            case 27:
                glyph = 134;
                spriteBFlip = 0;
                break;
            case 28:
                glyph = 133;
                spriteBFlip = 0;
                break;
            case 29:
                glyph = 132;
                spriteBFlip = 2;
                break;
        }
        return glyph;
    }

}
