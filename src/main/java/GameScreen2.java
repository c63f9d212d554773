import com.nokia.mid.ui.DeviceControl;

import java.util.Random;

import javax.microedition.midlet.MIDlet;

public class GameScreen2 extends SpriteCanvas implements GameConstants {
  /**
   * lastPageId starts equal to this initial state, 2.
   */
  public byte screenState = (byte) 2;
  public byte lastPageId = screenState;
  // -100 means that no screen state is waiting to be restored
  public byte pendingState = (byte) ((-99) - 1);
  public int nextSlot = 0;
  public int level = 0;
  public int stageTick = 0;
  public int stage = 0;
  public SpriteObject[] sprites;
  public SpriteObject[] iconSprites;
  public SpriteObject[] barSprites;
  public SpriteObject[] panelSprites;
  public boolean firstFrame = true;
  public boolean tipPending = true;
  public boolean needsRedraw = false;
  public int livesLeft = 3;
  public SpriteObject[] hudSprites;
  public SpriteObject[] headerLayers;
  public SpriteObject[] digitSprites;
  public SpriteObject[] digitSprites2;
  public SpriteObject[] buttonSprites;
  public SpriteObject[] highlightStyle;
  public SpriteObject[] arrowSprites;
  public SpriteObject[] bannerSprites;
  public SpriteObject[] cardSprites;
  public SpriteObject[] altSprites;
  public SpriteObject[] tileSprites;
  public SpriteObject[] markerSprites;
  public SpriteObject[] effectSprites;
  public SpriteObject[] highlightFont;
  public int frameCounter = 0;
  public int roundCount = 0;
  public int bonusCount = 0;
  public int bonusTicks = 0;
  public int slotBaseX = 0;
  public int maxEnergy = 100;
  public int moveCount = 0;
  public int wins = 0;
  public int losses = 0;
  public boolean firstRun = true;
  public boolean won = false;
  public boolean lost = false;
  public boolean stageCleared = false;
  public boolean stageFailed = false;
  public boolean roundOver = false;
  public boolean idle = true;
  public boolean waitingForInput = false;
  public byte chosenSymbol = (byte) -1;
  public byte startPage = (byte) 1;
  public SceneView sv;
  public GameScreen gs;
  public PuzzleScreen puzzleScreen = null;
  public LevelLoader levelLoader = null;
  public Random random;
  public int palette;
  public boolean verbose = true;
  public int lastGameNo = -1;
  public int scrollStep = 0;
  public int savedValue = 0;
  public int countdown = 20;
  public byte[] levelModes;
  public boolean firstEntry = true;
  public boolean introPending = true;
  public int animState;
  public int textX;
  public int textY;
  public int phaseTimer;
  public int prevPosX;
  public int facing;
  public int phaseLimit;
  public int scoreDelta;
  public int floatOffset;
  public int posX;
  public int hitCount;
  public int labelX;
  public int posY;
  public int posY2;
  public int levelProgress;
  public int vX;
  public int vY;
  public byte[] letterTries;
  public byte phase = (byte) -1;
  public byte eventCounter = (byte) 0;
  public byte hintStep = (byte) 0;
  public boolean[] letterSelected;
  public boolean answerShown = false;
  public int revealStep;
  public int enteredCount;
  public int pendingLetter = -1;
  public int currentIndex = 0;
  public String displayText = "";
  public String[] words;
  public String hintText = "";
  public byte selectedCell = (byte) -1;
  public final int cellSize;
  private int pendingOffset;
  private int[] scratchBuffer;
  private int flashTimer;
  private int pixelColor;
  private int pixelX;
  private int rowIndex;
  private int stripIndex;
  private int bufWidth;
  private int bufX;
  private int bufY;
  public boolean isLetterMode;
  public byte[] letterCodes;
  public int cursorX;
  public int cursorY;
  public int targetX;
  public int targetY;
  public int startRow;
  public int startCol;
  public int stepsTaken;
  public int stepTicks;
  public int answerIndex;
  public int gridLeft;
  public int gridTop;
  public int pendingCount;
  public int movesMade;
  public int optionCount;
  public int cellWidth;
  public int cellHeight;
  public int boardSize;
  public byte correctIndex;
  public boolean allThrown;
  public boolean hitThisRound;
  public boolean gridReady;
  public int barCount;
  public int half;
  public int throwDelay;
  public boolean isGridShown;
  public boolean[] movingForward;
  public int[][] currentGrid;
  public boolean[][] placedCells;
  public int[][] boxIndex;
  public int[][] givenCells;
  public int[][] solutionGrid;
  public boolean[][] rowFree;
  public boolean[][] colFree;
  public boolean[][] boxFree;
  public int[][] assignedLetters;
  public int[][] hiddenCells;
  public int[][] candidateGrid;
  public int[][] markGrid;
  public int[][] moveGrid;
  public int[][] tileKinds;
  public boolean gridDirty;
  public int blockSize;
  public int rowCount;
  public int rowStride;
  public int colStride;
  public int rowLength;
  public int blinkPhase;
  public int boardX;
  public int boardY;
  public int firstRow;
  public int firstCol;
  public int secondRow;
  public int secondCol;
  public byte gameMode;
  public int[] limits;
  public long seedValue;
  public byte maxLives;
  public byte difficulty;
  public boolean[] blockedSides;
  public int[] targets;
  public int[] positions;
  public int[] currentPositions;
  public int[] velocities;
  public int laneCount;
  public byte correctSide;
  public boolean[] kindAvailable;
  /**
   * Static, so the value is shared by every instance and survives a new screen being built.
   */
  public static boolean bonusAwarded;
  public int[] shownPositions;
  public int[] shownValues;
  public static byte[][] symbolTable;
  public byte subPhase;
  public int stepCount;
  public int pauseTicks;
  public int guessIndex;
  public int lastGuess;
  public boolean guessCorrect;
  public boolean guessWrong;
  public boolean guessDone;
  public boolean inputLocked;
  public int idleTicks;
  public int rowOffset;
  public int altRow;
  public int altCol;
  public int chosen;
  public int firstChoice;
  public int secondChoice;
  public int thirdChoice;
  public int choiceCount;
  public boolean answered;
  public int[] pieceTypes;
  public int[] chosenList;
  public int elapsed;
  public int attempts;
  public int sequenceIndex;
  public int mode;
  public int bonus;
  /**
   * Static, shared by all instances.
   */
  public static int maxRowLength = 40;
  public int maxAttempts;
  public int waitTicks;
  public int targetSymbol;
  public int waitCounter;
  public int[][] coords;
  public int[] sequence;
  public byte[] answerCodes;
  public long elapsedMillis;
  public int selectedIndex;
  public byte dialDirection;
  public int dialValue;
  public int dialTarget;
  public int dialOther;
  public int spinTicks;
  public int spinSpeed;
  public int ballX;
  public int ballY;
  public int ballDx;
  public int ballDy;
  public int roundScore;
  public int savedScore;
  public int cardsTotal;
  public boolean cursorActive;
  public boolean busy;
  public boolean needsReset;
  public byte attemptCount;
  public byte stepsInMove;
  public byte moveTicks;
  public byte lastMove;
  public byte pathWidth;
  public int score;
  public int curRow;
  public int curCol;
  public int faceOffsetX;
  public int faceOffsetY;
  public int lastTileId;
  public int heldValue;
  public int[] pathRows;
  public byte[] moves;
  public boolean pathSetup;
  public boolean pathMismatch;
  public boolean pathFirst;
  public byte pathStep;
  public byte pathIndex;
  public byte pathTicks;
  public int trailLength;
  public int hintTicks;
  public int hintX;
  public int hintY;
  public int[][] grid;
  public int[] pathCols;
  public int optionTotal;
  public int pendingValue;
  public int boardWidth;
  public int boardHeight;
  public int tileSize;
  public int tileSet;
  public int pairsFound;
  public int flipTicks;
  public int revealTicks;
  public int mismatchTicks;
  public int lifeCount;
  public int deckX;
  public int deckY;
  public int deckIndex;
  public int dealCount;
  public boolean mismatch;
  public boolean hasInput;
  public boolean cardsDealt;
  public boolean[][] faceDown;
  public boolean[][] matched;
  public boolean[] kindUsed;
  public boolean[][] highlighted;
  public int pairCount;
  public int layoutWidth;
  public int layoutOffset;
  public int selRow;
  public int selCol;
  public int selKind;
  public int flipCount;
  public boolean needsDeckRebuild;
  public int[][] deck;
  public int[] playerScores;
  public int[] playerMoves;
  public byte currentPlayer;
  public byte winner;
  public byte turnPhase;
  public byte diceRoll;
  public byte turnTicks;
  public boolean rolling;
  public boolean moving;
  public boolean turnOver;
  public boolean gameOver;
  public final int maxPlayers;
  public int tokenX;
  public int tokenY;
  public int tokenTarget;
  public int tokenStep;
  public int dieValue;
  public int dieTicks;
  public int[] dieFaces;
  public int[] dieOffsets;
  public boolean rollRequested;
  public boolean canRoll;
  public boolean firstTurn;
  public short[] trackCells;
  public char[][] letterGrid;
  public byte[] wordCodes;
  public static byte[][] levelData;
  public int spriteX;
  public int spriteY;
  public int wordRow;
  public int wordCol;
  public int wordDir;
  public int foundWords;
  public int wordCount;
  public int selStart;
  public static byte gameIndex;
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
  public boolean moveDone;
  public byte moveDir;
  public byte prevMoveDir;
  public int[] trailX;
  public int[] trailY;
  public static int highScore = 0;
  public static int totalScore = 0;
  public long timer;
  public int livesPerRound;
  public boolean[] levelUnlocked;
  public boolean timerRunning;
  public int timeStep;
  public int minutes;
  public int seconds;
  public int timeBonus;
  public long lastTick;
  public long currentTime;
  public long pauseStart;
  public boolean timerStopped;
  public boolean timeUp;
  public int[] digitValues;
  public char[] timeChars;
  public byte skipCount;
  public byte maxSkips;
  public String timeText;
  public boolean showTimer;
  public int timeLeft;
  public int originX;
  public int originY;
  public int drawX;
  public int drawY;
  public int[][] layoutTable;
  public int layoutIndex;
  public int layoutCount;
  public int[] layoutValues;
  public byte[][] levelGrid;
  public int scrollX;
  public int scrollY;
  public int targetScrollX;
  public int targetScrollY;
  public int viewWidth;
  public int viewHeight;
  public long pauseTime;
  public long startTime;
  public int[] rowOffsets;
  public boolean offsetsApplied;
  public static byte[][] puzzleData;
  public int puzzleRows;
  public int puzzleCols;
  public int puzzleX;
  public int puzzleY;
  public int puzzleSelection;
  public boolean puzzleLoaded;
  public boolean puzzleSolved;
  public boolean puzzleFailed;
  public boolean puzzleHint;
  public boolean puzzleRestart;
  public boolean puzzleFirst;
  public static int puzzleCount = 0;
  public boolean showIntro;
  public byte introStep;
  public boolean loopSuspended;
  public int introTicks;
  public int introY;
  public byte introSpeed;
  public byte introFrame;
  public int endTicks;
  public int endStep;
  public boolean gameCompleted;
  public boolean gameWon;
  public boolean gameLost;
  public boolean showResult;
  public boolean resultShown;
  public boolean retryPending;
  public boolean exitPending;
  public boolean savePending;
  public boolean hintRequested;
  public boolean tipShown;
  public boolean levelPassed;
  public boolean levelFailed;

  public GameScreen2(MIDlet midlet) {
    super(midlet);
    // cellSize is final, so this is its only assignment.
    cellSize = 8;
    pendingOffset = 0;
    scratchBuffer = null;
    bufX = 20;
    bufY = 20;
    isLetterMode = true;
    cursorX = 0;
    cursorY = 0;
    startCol = 0;
    stepsTaken = 0;
    answerIndex = -1;
    pendingCount = 0;
    movesMade = 0;
    optionCount = 0;
    correctIndex = -1;
    allThrown = false;
    hitThisRound = false;
    gridReady = false;
    barCount = 2;
    throwDelay = 20;
    // index of the 3x3 box that each cell of the 9x9 grid belongs to
    int[][] table = new int[9][];
    // Columns 0-2 of rows 0-2 stay at the int default 0, which is box 0. The box index equals
    // (row/3)*3 + col/3; for example, row 4, column 7 gives 3 + 2 = 5.
    int[] row0 = new int[9];
    row0[3] = 1;
    row0[4] = 1;
    row0[5] = 1;
    row0[6] = 2;
    row0[7] = 2;
    row0[8] = 2;
    table[0] = row0;
    int[] row1 = new int[9];
    row1[3] = 1;
    row1[4] = 1;
    row1[5] = 1;
    row1[6] = 2;
    row1[7] = 2;
    row1[8] = 2;
    table[1] = row1;
    int[] row2 = new int[9];
    row2[3] = 1;
    row2[4] = 1;
    row2[5] = 1;
    row2[6] = 2;
    row2[7] = 2;
    row2[8] = 2;
    table[2] = row2;
    table[3] = new int[]{3, 3, 3, 4, 4, 4, 5, 5, 5};
    table[4] = new int[]{3, 3, 3, 4, 4, 4, 5, 5, 5};
    table[5] = new int[]{3, 3, 3, 4, 4, 4, 5, 5, 5};
    table[6] = new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8};
    table[7] = new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8};
    table[8] = new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8};
    boxIndex = table;
    gridDirty = true;
    rowLength = 0;
    blinkPhase = 0;
    gameMode = 0;
    limits = new int[3];
    seedValue = 0L;
    maxLives = 3;
    difficulty = 0;
    blockedSides = new boolean[3];
    laneCount = 2;
    correctSide = -1;
    shownPositions = new int[4];
    shownValues = new int[4];
    subPhase = 0;
    stepCount = 0;
    pauseTicks = 0;
    lastGuess = 0;
    idleTicks = 0;
    rowOffset = -1;
    altRow = -1;
    altCol = -1;
    chosen = 0;
    firstChoice = -1;
    secondChoice = -1;
    thirdChoice = -1;
    choiceCount = 0;
    answered = false;
    elapsed = 0;
    attempts = 3;
    sequenceIndex = -1;
    mode = 0;
    bonus = 0;
    maxAttempts = 4;
    waitTicks = 0;
    targetSymbol = -1;
    waitCounter = 0;
    elapsedMillis = 0L;
    selectedIndex = -1;
    dialDirection = 0;
    dialValue = 0;
    dialTarget = 0;
    dialOther = 0;
    spinTicks = 0;
    spinSpeed = 0;
    ballX = 0;
    ballY = 0;
    ballDx = 0;
    ballDy = 0;
    roundScore = 0;
    savedScore = 0;
    cardsTotal = 0;
    needsReset = true;
    attemptCount = 0;
    stepsInMove = 0;
    moveTicks = 0;
    lastMove = 0;
    pathWidth = 2;
    score = 0;
    faceOffsetX = 0;
    faceOffsetY = 0;
    lastTileId = 0;
    heldValue = 0;
    moves = new byte[8];
    pathSetup = false;
    pathMismatch = false;
    pathFirst = true;
    pathIndex = 0;
    pathTicks = 0;
    trailLength = 3;
    hintTicks = 0;
    hintX = 0;
    hintY = 0;
    pendingValue = -1;
    tileSet = 0;
    pairsFound = 0;
    flipTicks = 0;
    revealTicks = 0;
    mismatchTicks = 0;
    lifeCount = 3;
    deckIndex = 0;
    dealCount = 0;
    mismatch = false;
    hasInput = false;
    cardsDealt = false;
    pairCount = 0;
    layoutWidth = 160;
    layoutOffset = 0;
    selRow = -1;
    selCol = -1;
    selKind = -1;
    flipCount = 0;
    needsDeckRebuild = false;
    playerScores = new int[4];
    playerMoves = new int[4];
    currentPlayer = 0;
    winner = 0;
    turnPhase = 0;
    diceRoll = 0;
    turnTicks = 0;
    rolling = false;
    moving = false;
    turnOver = false;
    gameOver = false;
    // maxPlayers matches the length of playerScores and playerMoves, so player indices must stay
    // in 0..3.
    maxPlayers = 4;
    tokenX = 0;
    tokenY = 0;
    tokenTarget = 0;
    tokenStep = 0;
    dieTicks = 0;
    dieFaces = new int[2];
    dieOffsets = new int[2];
    rollRequested = false;
    canRoll = true;
    firstTurn = true;
    letterGrid = null;
    wordCodes = null;
    foundWords = 0;
    movingLeft = false;
    movingRight = false;
    movingUp = false;
    movingDown = false;
    awaitRight = false;
    awaitLeft = false;
    awaitUp = false;
    awaitDown = false;
    shiftRight = false;
    shiftLeft = false;
    shiftUp = false;
    shiftDown = false;
    moveDone = false;
    moveDir = 0;
    prevMoveDir = 0;
    // The trail holds at most 10 positions; trailLength starts at 3.
    trailX = new int[10];
    trailY = new int[10];
    timer = 0L;
    livesPerRound = 3;
    timerRunning = true;
    timeStep = 5;
    minutes = 0;
    seconds = 0;
    timeBonus = 0;
    lastTick = 0L;
    timerStopped = true;
    timeUp = false;
    skipCount = 0;
    maxSkips = 6;
    showTimer = true;
    originX = 0;
    originY = 0;
    // drawX and drawY take originX and originY's values at this point. Changing the origin later
    // does not move them.
    drawX = originX;
    drawY = originY;
    layoutIndex = 0;
    layoutValues = new int[12];
    scrollX = 0;
    scrollY = 0;
    targetScrollX = 0;
    targetScrollY = 0;
    // Five row offsets that decrease from 22 to -20.
    rowOffsets = new int[]{22, 12, 2, -10, -20};
    offsetsApplied = false;
    puzzleX = 0;
    puzzleY = 0;
    puzzleSelection = -1;
    puzzleSolved = false;
    puzzleFailed = false;
    puzzleHint = false;
    puzzleRestart = false;
    puzzleFirst = true;
    showIntro = true;
    introStep = 0;
    loopSuspended = false;
    introTicks = 0;
    introY = -80;
    introSpeed = 2;
    introFrame = 0;
    endTicks = 0;
    endStep = 0;
    gameCompleted = false;
    gameWon = false;
    gameLost = false;
    showResult = false;
    resultShown = false;
    retryPending = false;
    exitPending = false;
    savePending = false;
    hintRequested = false;
    tipShown = false;
    levelPassed = false;
    levelFailed = false;
    // The helper objects are built last, so any field they read from this screen during
    // construction is already set.
    sv = new SceneView(this);
    gs = new GameScreen(this);
    levelLoader = new LevelLoader(this);
    puzzleScreen = new PuzzleScreen(this);
  }

  public void handleSystemEvent(int eventCode) {
    if (eventCode == 0) {
      setFrameDelay(20);
      setRepeatDelay(40);
      gs.init();

      setLockScreen(true);
      gs.fullVersion = isFlag29();
      gs.returnToSettings = isGlobalFunSupport();
      DeviceControl.setLights((byte) 0, (int) 100);

      // A fresh 32-entry array replaces any previous one each time event 0 arrives, so earlier
      // contents are discarded.
      levelModes = new byte[32];
      // any screen height other than 240 parks the game in state 36 until it is restored
      int screenHeight = getScreenHeight();
      if (screenHeight != 240) {
        // Without this guard a second wrong-height event would store 36 itself in pendingState,
        // and the state to return to would be lost.
        if (screenState != (byte) 36) {
          if (gs.soundEnabled) {
            sv.stopAudio();
          }
          // State 27 is parked as 28, so a restore never goes straight back to 27; updateFrame
          // only runs runGameLoop in 27, so the game loop stays stopped until something moves the
          // state back to 27.
          if (screenState == (byte) 27) {
            pendingState = (byte) 28;
          } else {
            pendingState = screenState;
          }
          // The scroll offset is saved together with the state, and both are put back on restore.
          savedValue = gs.scrollOffset;

          screenState = (byte) 36;
        }
      } else if (pendingState != (byte) ((-99) - 1)) {
        if (pendingState == (byte) 28) {
          screenState = pendingState;
          gs.scrollOffset = savedValue;
        } else {
          // Only a restore to a state other than 28 also updates lastPageId, so returning to 28
          // leaves the page that was shown before the interruption as the last page.
          lastPageId = (screenState = pendingState);
          gs.scrollOffset = savedValue;
        }

        // Clearing the marker means later events at height 240 leave screenState alone until
        // another wrong-height event parks it again.
        pendingState = (byte) ((-99) - 1);
      }
    } else if (eventCode == 4) {
      int screenHeight = getScreenHeight();
      if (screenHeight != 240) {
        if (screenState != (byte) 36) {
          // Here audio is stopped only when leaving state 27, while the startup event stops it in
          // any state when sound is on.
          if (screenState == (byte) 27 && gs.soundEnabled) {
            sv.stopAudio();
          }
          if (screenState == (byte) 27) {
            pendingState = (byte) 28;
          } else {
            pendingState = screenState;
          }
          savedValue = gs.scrollOffset;

          screenState = (byte) 36;
        }
      } else if (pendingState != (byte) ((-99) - 1)) {
        if (pendingState == (byte) 28) {
          screenState = pendingState;
          gs.scrollOffset = savedValue;
        } else {
          lastPageId = (screenState = pendingState);
          gs.scrollOffset = savedValue;
        }

        pendingState = (byte) ((-99) - 1);
      }
    } else if (eventCode == 1) {
      log("SYSTEM_EVENT_INTERRUPT");
      if (gs.soundEnabled) {
        sv.stopAudio();
      }

      // This matches the interrupt path in runGameLoop, which also moves 27 to 28.
      if (screenState == (byte) 27) {
        screenState = (byte) 28;
      }
    } else if (eventCode == 2) {
      log("SYSTEM_EVENT_RESUME");
      if (screenState == (byte) 4) {
        if (gs.soundEnabled) {
          sv.playSound((byte) 0);
        }
      }
    } else if (eventCode == 5) {
      log("SYSTEM_EVENT_RESUME_AUDIO");
    } else if (eventCode == 4) {
      int screenHeight = getScreenHeight();
      if (screenHeight != 240) {
        if (screenState != (byte) 36) {
          if (gs.soundEnabled) {
            sv.stopAudio();
          }
          if (screenState == (byte) 27) {
            pendingState = (byte) 28;
          } else {
            pendingState = screenState;
          }
          savedValue = gs.scrollOffset;

          screenState = (byte) 36;
        }
      } else if (pendingState != (byte) ((-99) - 1)) {
        if (pendingState == (byte) 28) {
          screenState = pendingState;
          gs.scrollOffset = savedValue;
        } else {
          lastPageId = (screenState = pendingState);
          gs.scrollOffset = savedValue;
        }

        pendingState = (byte) ((-99) - 1);
      }
    }
    // The parent handler runs after the local handling for every code, including codes with no
    // branch here such as 3.
    super.handleSystemEvent(eventCode);
  }

  public void handleEvent(int eventType) {
    if (eventType == 1) {
      if (gs.soundEnabled) {
        sv.stopAudio();
      }
      // serviceRepaints blocks until the repaint has been painted, so a frame is drawn before the
      // interrupt is handled. The handler then calls stopAudio a second time, which changes
      // nothing.
      repaint();
      serviceRepaints();

      handleSystemEvent(1);

    } else if (eventType == 2) {
      handleSystemEvent(2);
    }
    if (eventType == 3) {
      // handleSystemEvent has no branch for 3, so only the parent handler acts on it.
      handleSystemEvent(3);
    }

  }

  public StringBuffer appendAppVersion(StringBuffer stringBuffer_1, int int_1) {
    // This buffer is replaced on the next line. The result is the caller's own buffer, changed in
    // place, not a copy.
    StringBuffer stringBuffer_2 = new StringBuffer(0);
    // int_1 must be in 0..length-1, or StringIndexOutOfBoundsException is thrown.
    stringBuffer_2 = stringBuffer_1.deleteCharAt(int_1);

    // getAppProperty returns null when the attribute is missing, and appending null adds the text
    // "null".
    stringBuffer_2.append(super.midlet.getAppProperty("MIDlet-Version"));

    return stringBuffer_2;
  }

  public void updateFrame() {
    // palette is refreshed from the frame tick before any screen logic runs this frame.
    palette = getFrameTick();

    endFrame();
    // The game loop runs only in state 27, and loopSuspended can hold it there without leaving the
    // state. Every other state goes to gs.updateScreen instead.
    if (screenState == (byte) 27) {
      if (!loopSuspended) {
        runGameLoop();
      }
    } else {
      gs.updateScreen();
    }

    if (screenState == (byte) 28) {
      // In state 28 the scene is frozen while sceneState is 6. In every other case it is updated
      // every frame.
      if (sv.sceneState != (byte) 6) {
        sv.updateScene();
      }
    } else if (screenState != (byte) 28) {
      sv.updateScene();
    }

  }

  public void runGameLoop() {
    // The interrupt check comes before any game update. Switching to 28 makes updateFrame stop
    // calling this method from the next frame on.
    if (isInterrupted()) {

      sv.stopAudio();

      screenState = (byte) 28;

      log("In canvas TEMPautoTextScrollCounter==>" + savedValue);
      refreshView();
    } else {
      // The timer does not advance in levels 26, 27 and 28, or while timerStopped is set. It
      // starts out set.
      if (level != 26 && level != 28 && level != 27 && !timerStopped) {
        updateTimer();
      }
      // lastGameNo starts at -1, so the first frame always logs. After that, a line is logged only
      // when level changes.
      if (lastGameNo != level) {
        lastGameNo = level;
        log("gameNo  " + level);
      }

      switch (level) {
        case 0:
          updateDigitPuzzle();
          break;
        case 1:
          tickComparison();
          break;
        case 2:
          updateThrow();
          break;
        case 3:
          updateCursor();
          break;
        case 4:
          tickSlide();
          break;
        case 5:
          updateIdle();
          break;
        case 6:
          updateGame();
          break;
        case 7:
          updateDial();
          break;
        case 8:
          updateChoice();
          break;
        case 9:
          updateSequence();
          break;
        case 10:
          levelLoader.update();
          break;
        case 11:
          updateRound();
          break;
        case 12:
          updateLightPuzzle();
          break;
        case 13:
          updateMazePuzzle();
          break;
        case 14:
          updatePhase();
          break;
        case 15:
          updateGame2();
          break;
        case 16:
          tickPath();
          break;
        case 17:
          updateDigits();
          break;
        case 18:
          tickGame();
          break;
        case 19:
          updateSequenceGame();
          break;
        case 26:
          handleInput();
          break;
        case 27:
          update();
          break;
        case 28:
          puzzleScreen.update();
          break;
        // Levels 20 to 25 and any other unlisted value update nothing, but the timer above still
        // ticks for them.
        default:
          break;
      }
    }
  }
}
