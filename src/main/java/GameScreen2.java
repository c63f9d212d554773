import com.nokia.mid.ui.DeviceControl;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Paints the screen for the current state. In state 27 it runs the intro, dispatches painting per
 * level, and draws the win and loss overlays. It also holds the matching round built by pickRound,
 * answered through submitMatchAnswer and painted by paintRound for level 6.
 *
 * Runs several minigames on one canvas. Each control method sets up a round on the first tick
 * after needsInit is set. After that it only shows the result while roundOver holds, and it ignores
 * input while idle.
 *
 * Builds a random self-avoiding walk over a gridRows by gridCols board. Each step is stored in
 * moves as 0 up, 1 down, 2 left, 3 right, and the cell reached is stored in pathRows and pathCols.
 *
 * Memory, number and sequence mini-games share this canvas. won, lost and roundOver describe the
 * current round.
 */
public class GameScreen2 extends SpriteCanvas implements GameConstants {
  /**
   * lastPageId starts equal to this initial state, 2.
   */
  public byte screenState = (byte) 2;
  /**
   * Starts equal to screenState, so the first paint at state 2 does no screen-change work.
   */
  public byte lastPageId = screenState;
  // -100 means that no screen state is waiting to be restored
  public byte pendingState = -100;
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
  //rounds won
  public int wins = 0;
  //rounds lost
  public int losses = 0;
  public boolean firstRun = true;
  public boolean won = false;
  public boolean lost = false;
  public boolean stageCleared = false;
  public boolean stageFailed = false;
  public boolean roundOver = false;
  /**
   * Starts true, so isBackPressed reports false in screen state 27 until idle is cleared.
   */
  //true while the player has no control over the game
  public boolean idle = true;
  public boolean waitingForInput = false;
  /**
   * -1 until an answer is given, then the chosen slot 0..2.
   */
  public byte chosenSymbol = (byte) -1;
  public byte startPage = (byte) 1;
  public SceneView audio;
  public GameScreen assets;
  public PuzzleScreen wordPuzzle = null;
  public LevelLoader levelLoader = null;
  public Random random;
  public int palette;
  public boolean verbose = true;
  public int lastGameNo = -1;
  public int scrollStep = 0;
  public int savedValue = 0;
  public int countdown = 20;
  /**
   * Per level, 0 means single-card mode and 2 means pair mode, as set in updateGame.
   */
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
  // Press count per key, used to cycle through the letters on that key.
  public byte[] letterTries;
  public byte phase = (byte) -1;
  public byte eventCounter = (byte) 0;
  public byte hintStep = (byte) 0;
  public boolean[] letterSelected;
  public boolean answerShown = false;
  //how many digits we entered in number mode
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
  /**
   * How many bones have been collected so far in the round.
   */
  public int bonesCollected;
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
  /**
   * Selects the card frame block: 0..3 in single-card mode, 0 or 1 in pair mode.
   */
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
  public boolean[] kindAvailable;
  /**
   * Static, so the value is shared by every instance and survives a new screen being built.
   * The intro reset clears it.
   */
  public static boolean bonusAwarded;
  public int[] shownBarX;
  public int[] shownBarY;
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
  public int effectX;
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
  /**
   * A byte index into moves, pathRows and pathCols, so length must stay at or below 127. Past
   * that, lastMove++ wraps negative and the next array write throws.
   */
  //current move
  public byte lastMove;
  public byte pathWidth;
  public int score;
  public int curRow;
  public int curCol;
  public int faceOffsetX;
  public int faceOffsetY;
  //tracking last selected
  public int lastTileId;
  public int heldValue;
  /**
   * Entry i holds the cell reached by move i, cursorCol in pathRows and col in pathCols. The
   * start cell is never stored here.
   */
  //column and row for paths
  public int[] pathRows;
  /**
   * Holds one move code per step, indexed by lastMove, so it needs at least length entries.
   */
  //direction of each path step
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
  /**
   * Memory card game
   */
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
  public int livesPerRound;
  public boolean[] levelUnlocked;
  public boolean timerRunning;
  public int timeStep;
  public int minutes;
  public int seconds;
  public int timeBonus;
  public long targetNumber;
  public long currentTime;
  public long pauseStart;
  public boolean timerStopped;
  public boolean timeUp;
  public int[] digitValues;
  public char[] timeChars;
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
    bonesCollected = 0;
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
    blinkPhase = 0;
    gameMode = 0;
    limits = new int[3];
    seedValue = 0L;
    maxLives = 3;
    difficulty = 0;
    blockedSides = new boolean[3];
    laneCount = 2;
    correctSide = -1;
    shownBarX = new int[4];
    shownBarY = new int[4];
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
    // level 9's four tile groups and their sizes in ascending order
    sequence = new int[4];
    sortedSequence = new int[4];
    elapsedMillis = 0L;
    selectedIndex = -1;
    dialDirection = 0;
    dialValue = 0;
    dialTarget = 0;
    dialOther = 0;
    spinTicks = 0;
    spinSpeed = 0;
    ballX = 0;
    effectX = 0;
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
    length = 3;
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
    enteredDigits = new int[2];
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
    // The path holds at most 10 positions.
    pathRows = new int[10];
    pathCols = new int[10];
    timer = 0;
    livesPerRound = 3;
    timerRunning = true;
    timeStep = 5;
    minutes = 0;
    seconds = 0;
    timeBonus = 0;
    targetNumber = 0L;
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
    audio = new SceneView(this);
    assets = new GameScreen(this);
    levelLoader = new LevelLoader(this);
    wordPuzzle = new PuzzleScreen(this);
  }

  public void handleSystemEvent(int eventCode) {
    if (eventCode == 0) {
      setFrameDelay(20);
      setRepeatDelay(40);
      assets.init();

      setFullScreen(true);
      assets.fullVersion = isBackPressed();
      assets.globalFunSupport = isGlobalFunSupport();
      DeviceControl.setLights(0, 100);

      // A fresh 32-entry array replaces any previous one each time event 0 arrives, so earlier
      // contents are discarded.
      levelModes = new byte[32];
      // any screen height other than 240 parks the game in state 36 until it is restored
      int screenHeight = getScreenHeight();
      if (screenHeight != 240) {
        // Without this guard a second wrong-height event would store 36 itself in pendingState,
        // and the state to return to would be lost.
        if (screenState != (byte) 36) {
          if (assets.soundEnabled) {
            audio.stopAudio();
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
          savedValue = assets.scrollOffset;

          screenState = (byte) 36;
        }
      } else if (pendingState != -100) {
        if (pendingState == (byte) 28) {
          screenState = pendingState;
          assets.scrollOffset = savedValue;
        } else {
          // Only a restore to a state other than 28 also updates lastPageId, so returning to 28
          // leaves the page that was shown before the interruption as the last page.
          lastPageId = (screenState = pendingState);
          assets.scrollOffset = savedValue;
        }

        // Clearing the marker means later events at height 240 leave screenState alone until
        // another wrong-height event parks it again.
        pendingState = -100;
      }
    } else if (eventCode == 4) {
      int screenHeight = getScreenHeight();
      if (screenHeight != 240) {
        if (screenState != (byte) 36) {
          // Here audio is stopped only when leaving state 27, while the startup event stops it in
          // any state when sound is on.
          if (screenState == (byte) 27 && assets.soundEnabled) {
            audio.stopAudio();
          }
          if (screenState == (byte) 27) {
            pendingState = (byte) 28;
          } else {
            pendingState = screenState;
          }
          savedValue = assets.scrollOffset;

          screenState = (byte) 36;
        }
      } else if (pendingState != -100) {
        if (pendingState == (byte) 28) {
          screenState = pendingState;
          assets.scrollOffset = savedValue;
        } else {
          lastPageId = (screenState = pendingState);
          assets.scrollOffset = savedValue;
        }

        pendingState = -100;
      }
    } else if (eventCode == 1) {
      log("SYSTEM_EVENT_INTERRUPT");
      if (assets.soundEnabled) {
        audio.stopAudio();
      }

      // This matches the interrupt path in runGameLoop, which also moves 27 to 28.
      if (screenState == (byte) 27) {
        screenState = (byte) 28;
      }
    } else if (eventCode == 2) {
      log("SYSTEM_EVENT_RESUME");
      if (screenState == (byte) 4) {
        if (assets.soundEnabled) {
          audio.playSound((byte) 0);
        }
      }
    } else if (eventCode == 5) {
      log("SYSTEM_EVENT_RESUME_AUDIO");
    } else if (eventCode == 4) {
      int screenHeight = getScreenHeight();
      if (screenHeight != 240) {
        if (screenState != (byte) 36) {
          if (assets.soundEnabled) {
            audio.stopAudio();
          }
          if (screenState == (byte) 27) {
            pendingState = (byte) 28;
          } else {
            pendingState = screenState;
          }
          savedValue = assets.scrollOffset;

          screenState = (byte) 36;
        }
      } else if (pendingState != -100) {
        if (pendingState == (byte) 28) {
          screenState = pendingState;
          assets.scrollOffset = savedValue;
        } else {
          lastPageId = (screenState = pendingState);
          assets.scrollOffset = savedValue;
        }

        pendingState = -100;
      }
    }
    // The parent handler runs after the local handling for every code, including codes with no
    // branch here such as 3.
    super.handleSystemEvent(eventCode);
  }

  public void handleEvent(int eventType) {
    if (eventType == 1) {
      if (assets.soundEnabled) {
        audio.stopAudio();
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
    // state. Every other state goes to assets.updateScreen instead.
    if (screenState == (byte) 27) {
      if (!loopSuspended) {
        runGameLoop();
      }
    } else {
      assets.updateScreen();
    }

    if (screenState == (byte) 28) {
      // In state 28 the scene is frozen while sceneState is 6. In every other case it is updated
      // every frame.
      if (audio.sceneState != (byte) 6) {
        audio.updateAudio();
      }
    } else if (screenState != (byte) 28) {
      audio.updateAudio();
    }

  }

  public void runGameLoop() {
    // The interrupt check comes before any game update. Switching to 28 makes updateFrame stop
    // calling this method from the next frame on.
    if (isInterrupted()) {

      audio.stopAudio();

      screenState = (byte) 28;

      log("In canvas TEMPautoTextScrollCounter==>" + savedValue);
      refreshView();
    } else {
      // The timer does not advance in levels 26, 27 and 28, or while timerStopped is set. It
      // starts out set and is cleared when a level's intro animation ends.
      if (level != 26 && level != 28 && level != 27 && !timerStopped) {
        updateTimer();
      }
      // lastGameNo starts at -1, so the first frame always logs. After that, a line is logged only
      // when level changes.
      if (lastGameNo != level) {
        lastGameNo = level;
        log("gameNo  " + level);
      }

      // Once time is up, no level reads keys until the end animation has finished.
      if (!levelDone) switch (level) {
        case 0:
          updateDigitPuzzle();
          break;
        case 1:
          tickComparison();
          break;
        case 2:
          updateSublevel8();
          break;
        case 3:
          updateCursor();
          break;
        case 4:
          tickSlide();
          break;
        case 5:
          control3();
          break;
        case 6:
          updateGame();
          break;
        case 7:
          updateDial();
          break;
        case 8:
          updateBars();
          break;
        case 9:
          updateSequence();
          break;
        case 10:
          levelLoader.logic();
          break;
        case 11:
          updateBoneHunt();
          break;
        case 12:
          updateLightPuzzle();
          break;
        case 13:
          updateMazePuzzle();
          break;
        case 14:
          control2();
          break;
        case 15:
          updatePairs();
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
          controlSequence();
          break;
        case 26:
          handleInput();
          break;
        case 27:
          updateSublevel7();
          break;
        case 28:
          wordPuzzle.update();
          break;
        // Levels 20 to 25 and any other unlisted value update nothing, but the timer above still
        // ticks for them.
        default:
          break;
      }
    }
  }
    public SpriteObject[] lettersFont;
    public SpriteObject[] numbersFont;
    public SpriteObject[] digitsGameSprites;
    public SpriteObject[] helpSprites;
    public SpriteObject[] gridSprites;
    /**
     * Starts at 0, so the first paint at state 2 logs the page.
     */
    public int lastPageShown = 0;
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
    public int cardA, cardB, cardC, cardD, cardE, cardF;
    private int[] gridBuffer;
    public int slotB;
    public int slotC;
    public int length;
    public int pairKinds;
    public int bonusCount2;
    public int lossesCount;
    public boolean needsInit;
    public boolean setupPending;
    public boolean awaiting;
    public byte digitLength;
    public boolean bonusReady;
    /**
     * The board cells: 1 marks a bone, set to 0 once it has been collected.
     */
    public static byte[][] boardMap;
    // bar fill progress while the timer runs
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
                    assets.drawLevelBackground(graphics);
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
                        assets.drawLevelBackground(graphics);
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
                            timerStopped = false;
                            startTime = System.currentTimeMillis();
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
                                drawGame3(graphics);
                                break;
                            case 6:
                                paintRound(graphics);
                                break;
                            case 7:
                                paintDial(graphics);
                                break;
                            case 8:
                                paintBars(graphics);
                                break;
                            case 9:
                                paintSequence(graphics);
                                break;
                            case 10:
                                levelLoader.paint(graphics);
                                break;
                            case 11:
                                paintBoard(graphics);
                                break;
                            case 12:
                                paintLightPuzzle(graphics);
                                break;
                            case 13:
                                paintMazePuzzle(graphics);
                                break;
                            case 14:
                                draw2(graphics);
                                break;
                            case 15:
                                paintPairs(graphics);
                                break;
                            case 16:
                                paintPath(graphics);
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
                                drawGame0(graphics);
                                break;
                            case 27:
                                paintSublevel7(graphics);
                                break;
                            case 28:
                                wordPuzzle.paint(graphics);
                                break;
                            default:
                                break;
                        }
                        paintMessage(graphics);
                        assets.updateStreak();
                        if (lost) {
                            // firstFrame makes the result sound play once. The intro reset above
                            // sets it back to true.
                            if (firstFrame) {
                                assets.playFeedback(200);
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
                                assets.drawLabel(graphics, getText(202 + assets.streakLevel), 120, 40, 17, 1, 3);
                            } else {
                                assets.drawLabel(graphics, getText(202 + assets.streakLevel), 120, 90, 17, 1, 3);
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
                                assets.drawLabel(graphics, getText(209 + assets.streakLevel), 120, 40, 17, 1, 3);
                            } else {
                                assets.drawLabel(graphics, getText(209 + assets.streakLevel), 120, 90, 17, 1, 3);
                            }
                        }
                        assets.drawLeftSoftKey(graphics, assets.leftSoftState);
                        assets.drawRightSoftKey(graphics, assets.rightSoftState);
                    }
                }
                // A timed-out frame draws the time-up overlay and returns without setting needsRedraw.
                if (levelDone) {
                    paintTimeUp(graphics);
                    return;
                }
                needsRedraw = true;
                return;
            }
            assets.drawScreen(graphics);
            assets.drawLeftSoftKey(graphics, assets.leftSoftState);
            assets.drawRightSoftKey(graphics, assets.rightSoftState);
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
                if (isKey1Pressed() || hintA) {
                    chosenSymbol = 0;
                    submitMatchAnswer(0);
                } else if (isKey2Pressed() || hintB) {
                    chosenSymbol = 1;
                    submitMatchAnswer(1);
                } else if (isKey3Pressed() || fireHeld2) {
                    chosenSymbol = 2;
                    submitMatchAnswer(2);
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
            selectStageFrame();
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
    public void submitMatchAnswer(int choice) {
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
                if (targetB % 5 == 1 || targetB % 5 == 2 || targetB % 5 == 3) {
                    i3 = 2;
                } else if (targetB % 5 == 0) {
                    i3 = 1;
                } else if (targetB % 5 == 4) {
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
	public SpriteObject[] imagesO;
	public byte revealStep = 0;
	
	public byte selectedSlot = -1;
	private int pixelOffset;
	private int bufRows;
	public int effectY;
	public int extraScoreA;
	public int extraScoreB;
	public int lives;
	public boolean flagA;
	
	public int throwCount;
	public int effectSprite;
	public boolean promptActive;
	
	//=====================================================================================
	// sublevel 7
	
	public void selectStageFrame() {

		// Stage values outside 0..11 leave frameIndex and frameOffset unchanged.
		if (this.stageIndex == 0) {

			this.frameIndex = 118;
			this.frameOffset = 0;

		} else if (this.stageIndex == 1) {
			frameIndex = 119;
			frameOffset = 0;

		} else if (this.stageIndex == 2) {

			this.frameIndex = 118;
			this.frameOffset = 2;
		} else if (this.stageIndex == 3) {

			this.frameIndex = 120;
			this.frameOffset = 0;

		}

		else if (this.stageIndex == 4) {

			this.frameIndex = 121;
			this.frameOffset = 0;

		} else if (this.stageIndex == 5) {

			this.frameIndex = 120;
			this.frameOffset = 2;

		}

		else if (this.stageIndex == 6) {

			this.frameIndex = 122;
			this.frameOffset = 0;

		}

		else if (this.stageIndex == 7) {

			this.frameIndex = 5;
			this.frameOffset = 0;

		}

		else if (this.stageIndex == 8) {

			this.frameIndex = 122;
			this.frameOffset = 2;

		}

		else if (this.stageIndex == 9) {

			this.frameIndex = 123;
			this.frameOffset = 0;

		} else if (this.stageIndex == 10) {

			this.frameIndex = 124;
			this.frameOffset = 0;

		}

		else if (this.stageIndex == 11) {

			this.frameIndex = 123;
			this.frameOffset = 2;

		}
	}

	public void updateSublevel7() {

		if (this.needsInit) {
			this.needsInit = false;

			// These are static, so the 3x4 grid size is shared by every instance.
			gridRows = 3;
			gridCols = 4;
			
			 // The word list is rebuilt only when needsReset is set. Otherwise words and
			 // eventCounter survive re-entry, and only per-round state is cleared.
			 if (needsReset) {
					loadSprites();
					words = null;
					letterCodes = null;
					words = new String[36];             
					letterCodes = new byte[36];             
					for (int i = 0; i < 36; i++)
						words[i] = "";
					eventCounter = 0;
					phase = 0;
					generateWords();
				}
				needsReset = false;
			pendingLetter = -1;
			selectedSlot = -1;
			currentIndex = 0;
			textX = 120;
			textY = 160;
			displayText = "";
			
			letterTries = null;
			letterSelected = null;
			letterTries = new byte[8];
			letterSelected = new boolean[8];
			for (int i = 0; i < 8; i++) {
				letterTries[i] = -1;
				letterSelected[i] = false;
			}
			answerShown = false;
			loadCurrentLetter();
			setAnimation(38, 17408, 13);
			return;
		}
		if (this.roundOver) {
			updateOutcome(32);
			return;
		}
		// The word scrolls up 3 px per frame from its start until it reaches 70, then restarts at
		// 180. Each pass moves the intro on one step, stopping at 8.
		if (textY > 70) {
			textY -= 3;
		} else {
			textY = 180;
			if (revealStep < 8)
				revealStep++;
		}
		switch (phase) {
		case 0:
			// eventCounter is incremented before loading, so the round uses the next word, not the
			// intro word.
			if (revealStep == 8) {
				eventCounter++;
				loadCurrentLetter();
				phase = 1;
			}
			break;
		case 1:
			// Number mode uses ten inputs for digits 0..9. Letter mode skips the first two and
			// maps the next eight to keys 0..7.
			if (isKey0Pressed() && isLetterMode == false) {
				selectSlot((byte) 0);
			} else if (isKey1Pressed() && isLetterMode == false) {
				selectSlot((byte) 1);
			} else if (isKey2Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 0);
				else
					selectSlot((byte) 2);
			} else if (isKey3Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 1);
				else
					selectSlot((byte) 3);
			} else if (isKey4Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 2);
				else
					selectSlot((byte) 4);
			} else if (isKey5Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 3);
				else
					selectSlot((byte) 5);
			} else if (isKey6Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 4);
				else
					selectSlot((byte) 6);
			} else if (isKey7Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 5);
				else
					selectSlot((byte) 7);
			} else if (isKey8Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 6);
				else
					selectSlot((byte) 8);
			} else if (isKey9Pressed()) {
				if (isLetterMode)
					selectSlot((byte) 7);
				else
					selectSlot((byte) 9);
			} else if (isFirePressed()) {
				advanceWord();
				refreshView();
			}
			break;
		default:
			break;
		}
	}

	public void advanceWord() {
		roundOver = true;
		// In number mode currentIndex is the code minus 26, so it is 0..9 and matches the slot
		// number. In letter mode it is 0..25 and matches the keypad result. Only a win advances
		// eventCounter.
		if (currentIndex == pendingLetter) {
			won = true;
			eventCounter++;
		} else
			lost = true;
		answerShown = true;

	}

	public void loadCurrentLetter() {
		
		// Index 0 is the word shown during the intro (phase 0). The counter is advanced before the
		// first real round loads, so play starts at index 1.
		byte word = letterCodes[eventCounter];
		log("LETTER NO FOR THIS SUBLEVEL:  "+word);
		
		if (word > 25) {
			isLetterMode = false;
			currentIndex = word - 26;
		} else {
			isLetterMode = true;
			currentIndex = word;
		}
	}

	public void generateWords() {
		// Only slots 0..31 are filled. Slots 32..35 keep "" and code 0. With "K" excluded there
		// are 35 possible symbols, so 32 distinct ones can always be found, but late slots retry
		// more often.
		byte index = 0;
		// a duplicate is cleared and its slot is drawn again
		while (index < 32) {
			words[index] = letterAt(index);

			boolean unique = true;

			for (int other = 0; other < index; ++other) {
				if (words[index].equals(words[other])) {
					unique = false;
					words[index] = "";
					break;
				}
			}

			if (unique) {
				index++;
			}
		}

	}

	/**
	 * Handles a key press. In letter mode it counts presses on the same key so
	 * the shown letter cycles; in number mode it just sets the guess.
	 */
	public void selectSlot(byte slot) {

		if (isLetterMode) {
					
		// Pressing a different key resets every counter, so its letters cycle from the start.
		if (selectedSlot != slot) {
			selectedSlot = slot;
			
			for (int i = 0; i < 8; i++) {
				letterTries[i] = -1;
				letterSelected[i] = false;
			}

		}

			// Tries start at -1, so the first press on a key gives 0, its first letter.
			letterTries[slot]++;
		

		for (int i = 0; i < 8; i++) {
			if (i == slot)
				letterSelected[i] = true;
			else
				letterSelected[i] = false;
		}

		} else {
			pendingLetter = slot;
		}

		refreshView();
	}

	public void paintSublevel7(Graphics g) {
		drawLayer(g, sprites, 8192, 22, 0, 0, 0);
		drawLayer(g, sprites, 8192, 23, 0, 0, 0);
		drawLayer(g, sprites, 8192, 24, 0, 0, 0);
		// The word is only drawn while it is inside this band, so it disappears for part of each
		// scroll.
		if (textY < 120 && textY > 68) {
			useFont(headerLayers);
			if (!answerShown) {
				drawString(g, words[eventCounter], textX, textY, 17);
			} else {
				if (won) {
					useFont(headerLayers);
					// After a win, eventCounter has already moved on, so the word just answered is
					// at eventCounter - 1.
					drawString(g, words[eventCounter - 1], textX, 100, 17);
				}
			}

		} else if (won) {
			useFont(headerLayers);
			drawString(g, words[eventCounter - 1], textX, 100, 17);
		}
		switch (phase) { 
		case 0:
			useFont(lettersFont);
			switch (revealStep) {

			case 0:
				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 20);

				drawString(g, getText(151), 120, 20, 17);
				g.setColor(0x000000);
				g.fillRect(75, 68, 80, 57);
				g.fillRect(75, 127, 80, 50);
				break;
			case 1:
				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 40);

				drawString(g, getText(152), 120, 20, 17);

				drawString(g, getText(153), 120, 40, 17);
				g.setColor(0x000000);
				g.fillRect(75, 68, 80, 57);
				g.fillRect(75, 127, 80, 50);
				break;
			case 2:

				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 40);
				assets.drawWrappedText(g, getText(154), 120, 20, 240, 8, 17, 0, 1);

				g.setColor(0x000000);
				g.fillRect(75, 68, 80, 57);
				g.fillRect(75, 127, 80, 50);
				break;
			case 3:

				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 40);
				drawString(g, getText(155), 120, 20, 17);

				drawString(g, getText(156), 120, 40, 17);
				drawPanel(g, 75, 72, 90, 48);
				drawPanel(g, 75, 123, 90, 56);

				break;
			case 4:

				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 40);

				assets.drawWrappedText(g,
						getText(157) + " " + words[eventCounter]
								+ " "
								+ getText(158), 120, 20, 240, 8, 17, 0, 1);
				drawPanel(g, 75, 72, 90, 48);
				drawPanel(g, 75, 123, 90, 56);
				break;
			case 5:
				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 55);
				assets.drawWrappedText(g, getText(159), 120, 20, 240, 8, 17, 0, 1);
				drawPanel(g, 75, 72, 90, 48);
				drawPanel(g, 75, 123, 90, 56);
				break;
			case 6:
				g.setColor(0x000000);
				g.fillRect(0, 15, 240, 65);
				assets.drawWrappedText(g, getText(160), 120, 20, 240, 8, 17, 0, 1);
				drawPanel(g, 75, 72, 90, 48);
				drawPanel(g, 75, 123, 90, 56);
				useFont(headerLayers);
				drawString(g, words[eventCounter], textX, 220, 17);
				break;
			case 7:
				
					g.setColor(0x000000);
					g.fillRect(0, 15, 240, 40);
					assets.drawWrappedText(g, getText(161), 120, 20, 240, 8, 17, 0, 1);
					
					drawPanel(g, 75, 72, 90, 48);
					drawPanel(g, 75, 123, 90, 56);

					useFont(headerLayers);
					drawString(g, words[eventCounter], textX, 220, 17);
				break;
			}
			setPalette(38, palette);
			drawAnimation(g, assets.buttonSprites, 38, -20, 200, 0);
		
			break;
		case 1:
			if (!answerShown) {
				g.setColor(0x000000);
				g.fillRect(75, 68, 80, 57);
				g.fillRect(75, 127, 80, 50); 
			} else {
				drawPanel(g, 75, 72, 90, 48);
				drawPanel(g, 75, 123, 90, 56);
			}
			if (isLetterMode) {

				for (int i = 0; i < 8; i++) {
					int x = 100;
					if (letterSelected[i]) {
						int numTries;
						if (i == 5 || i == 7)
							numTries = 4;
						else
							numTries = 3;
						int val = 0;
						switch (i) {
						case 0:
							val = 0;
							break;
						case 1:
							val = 3;
							break;
						case 2:
							val = 6;
							break;
						case 3:
							val = 9;
							break;
						case 4:
							val = 12;
							break;
						case 5:
							val = 15;
							break;
						case 6:
							val = 19;
							break;
						case 7:
							val = 22;
							break;
						}
						// Keys act like a phone keypad. Key i starts at letter val and has 3
						// letters, or 4 on keys 5 (P..S) and 7 (W..Z). Example: key 7 pressed six
						// times gives tries 5, 5 % 4 = 1, 22 + 1 = 23, which is "X". pendingLetter
						// is only set here, so a letter guess depends on this paint having run.
						pendingLetter = val + (letterTries[i] % numTries);

						setLetterText(pendingLetter);
					}

				}
			} else {

				setLetterText(pendingLetter);
			}
			if (!answerShown) {
				useFont(headerLayers);
				drawString(g, displayText, textX, 220, 17);
			} else {
				useFont(headerLayers);
			if (this.won) {
				drawString(g, words[eventCounter - 1], textX, 220, 17);
			} else {
				drawString(g, displayText, textX, 220, 17);
			}
			}
			break;
			default:
				break;
		}

	}
	
	//=====================================================================================
	// sublevel8

	
	// ================= GRID SIZE (STATIC FIELDS) =================
	/**
	 * Shared by every instance and 0 until assigned. generatePath takes a modulo by both, so
	 * calling it first throws ArithmeticException.
	 */
	public static int gridRows = 0;
    public static int gridCols = 0;

    private void drawPanel(Graphics g, int x, int y, int cols, int rowsPx) {

        // vertical shift for table panels
        if (y == 72) y -= 5;

        // rebuilt on every call, as the panels differ in size
        gridBuffer = null;
        if (gridBuffer == null) {

            bufWidth  = cols;
            // Row strips of 8 px each. Example: 48 px gives 6 and 56 px gives 7, and any height
            // not a multiple of 8 is rounded down.
            bufRows   = rowsPx >> 3;   // number of 8px row strips
            bufX      = x;
            bufY      = y;

            gridBuffer = new int[bufWidth * bufRows];

            for (rowIndex = 0; rowIndex < bufRows; rowIndex++) {

                for (pixelX = 0; pixelX < bufWidth; pixelX++) {

                    // translucent ARGB fill
                    pixelColor = 0xAA000066;

                    // The buffer is filled column by column, but every pixel has the same colour,
                    // so the layout does not change the output.
                    gridBuffer[rowIndex + pixelX * bufRows] = pixelColor;
                }
            }
        }

        // ===== BLIT EACH STRIP =====
        for (stripIndex = 0; stripIndex < 8; stripIndex++) {

            // Eight strips of bufRows lines each are stacked, so the panel is 8 * bufRows px tall.
            // Example: 8 * 6 = 48.
            SpriteCanvas.drawRGB(
                	g,
                    gridBuffer,
                    pixelOffset,              
                    bufWidth,                 
                    bufX,                     
                    bufY + bufRows * stripIndex,
                    bufWidth,
                    bufRows,
                    true
                );
        }
    }

	//=====================================================================================
	// sublevel7
	
	public String letterAt(byte idx) {

		// The remainder is taken before Math.abs, so the value lies in -35..35 and its absolute
		// value in 0..35; abs never sees Integer.MIN_VALUE. Codes 0..25 are letters A..Z and
		// 26..35 are digits 0..9.
		letterCodes[idx] = (byte) Math.abs(this.random.nextInt() % 36);
		// Code 10 is always replaced by 11, so "K" is never drawn and "L" comes up twice as often
		// as any other symbol.
		if (letterCodes[idx] == 10) {
			letterCodes[idx] = 11;
			log("LETTER NO:  "+letterCodes[idx]);
		}
		
		// Side effect: isLetterMode and currentIndex follow the code just drawn. After
		// generateWords they hold the last draw until loadCurrentLetter sets them again.
		if (letterCodes[idx] > 25) {
			isLetterMode = false;
			currentIndex = letterCodes[idx] - 26;
		} else {
			isLetterMode = true;
			currentIndex = letterCodes[idx];
		}
		switch (letterCodes[idx]) {
		case 0:
			return "A";
		case 1:
			return "B";
		case 2:
			return "C";
		case 3:
			return "D";
		case 4:
			return "E";
		case 5:
			return "F";
		case 6:
			return "G";
		case 7:
			return "H";
		case 8:
			return "I";
		case 9:
			return "J";
		case 10:
			displayText = "K";
			break;
		case 11:
			return "L";
		case 12:
			return "M";
		case 13:
			return "N";
		case 14:
			return "O";
		case 15:
			return "P";
		case 16:
			return "Q";
		case 17:
			return "R";
		case 18:
			return "S";
		case 19:
			return "T";
		case 20:
			return "U";
		case 21:
			return "V";
		case 22:
			return "W";
		case 23:
			return "X";
		case 24:
			return "Y";
		case 25:
			return "Z";
		case 26:
			return "0";
		case 27:
			return "1";
		case 28:
			return "2";
		case 29:
			return "3";
		case 30:
			return "4";
		case 31:
			return "5";
		case 32:
			return "6";
		case 33:
			return "7";
		case 34:
			return "8";
		case 35:
			return "9";
		}
		return "";
	}

	public void setLetterText(int choice) {
		if (isLetterMode) {
			switch (choice) {
			case 0:
				displayText = "A";
				break;
			case 1:
				displayText = "B";
				break;
			case 2:
				displayText = "C";
				break;
			case 3:
				displayText = "D";
				break;
			case 4:
				displayText = "E";
				break;
			case 5:
				displayText = "F";
				break;
			case 6:
				displayText = "G";
				break;
			case 7:
				displayText = "H";
				break;
			case 8:
				displayText = "I";
				break;
			case 9:
				displayText = "J";
				break;
			case 10:
				displayText = "K";
				break;
			case 11:
				displayText = "L";
				break;
			case 12:
				displayText = "M";
				break;
			case 13:
				displayText = "N";
				break;
			case 14:
				displayText = "O";
				break;
			case 15:
				displayText = "P";
				break;
			case 16:
				displayText = "Q";
				break;
			case 17:
				displayText = "R";
				break;
			case 18:
				displayText = "S";
				break;
			case 19:
				displayText = "T";
				break;
			case 20:
				displayText = "U";
				break;
			case 21:
				displayText = "V";
				break;
			case 22:
				displayText = "W";
				break;
			case 23:
				displayText = "X";
				break;
			case 24:
				displayText = "Y";
				break;
			case 25:
				displayText = "Z";
				break;
			}
		} else {

			switch (choice) {

			case 0:
				displayText = "0";
				break;
			case 1:
				displayText = "1";
				break;
			case 2:
				displayText = "2";
				break;
			case 3:
				displayText = "3";
				break;
			case 4:
				displayText = "4";
				break;
			case 5:
				displayText = "5";
				break;
			case 6:
				displayText = "6";
				break;
			case 7:
				displayText = "7";
				break;
			case 8:
				displayText = "8";
				break;

			case 9:
				displayText = "9";
				break;
			}
		}
	}
	
	//=====================================================================================
	// sublevel8
	
	public void updateSublevel8() {

		if (this.needsInit) {
			this.needsInit = false;
			if (needsReset) {
				loadSprites();
			}
			needsReset = false;
			this.animState = 0; 
			this.phaseTimer = 0;
			this.ballX = 120; 

			beginRound();

			hitCount = 0;
			levelProgress = 0;
			selectedCell = -1;
			floatOffset = 0;
			labelX = 0;
			lives = 0;
			flagA = false;
			allThrown = false;
			
			rateLevel();
			
			// Modes 0, 1 and 2 give 2, 3 and 4 throws. Any other mode keeps the previous throwCount.
			switch (levelModes[level]) {
            case 0: 
                throwCount = 2; 
                break;
            case 1: 
                throwCount = 3; 
                break;
            case 2: 
                throwCount = 4; 
                break;
        }
			
			chosenSymbol = -1;
			setAnimation(25, 15360, 0);
		} else if (roundOver) {
			updateOutcome(139);
		} else if (!idle) {
			// The sequence runs while levelProgress <= throwCount.
			if (levelProgress < throwCount + 1) {
				switch (animState) {
				case 0:
					phaseTimer++;
					selectedCell = -1;
					// The wait is a quarter of phaseLimit. Example: 80 gives more than 20 frames.
					// Once all throws are done, it never leaves state 0.
					if (phaseTimer > phaseLimit >> 2 && !allThrown) {
						animState = 1;
						phaseTimer = 0;
					}
					break;
				case 1:
					// The ball moves 10 px per frame and may pass posX. The test is for crossing
					// it, not for landing on it exactly.
					if (ballX > posX) {
						ballX -= 10;
						if (ballX <= posX) {
							// On the second throw of a level with more than two throws,
							// applyPenalty replaces the throw. The ball sprite animation is still
							// set in both cases.
							if (levelProgress == 1 && throwCount > 2) {
								applyPenalty();
							} else {
								animState = 2;
								pickTarget();
								setAnimation(24, 15360, 1);
							}
							setAnimation(25, 15360, 8);
							hitThisRound = true;
						}
						break;
					} else {
						ballX += 10;
						if (ballX >= posX) {
							if (levelProgress == 1 && throwCount > 2) {
								applyPenalty();
							} else {
								animState = 2;
								pickTarget();
								setAnimation(24, 15360, 1);
							}
							setAnimation(25, 15360, 8);
							hitThisRound = true;
						}
						break;
					}
				case 2:
					if (getFrame(24) == 3) {
						log("THROW CTR: "+levelProgress+"   NO_OF_THROW:  "+throwCount);
						animState = 3;
						setAnimation(24, 15360, 5);
						if (prevPosX > posX) {
							effectX = ballX + 25;
							labelX = ballX - 80;
						} else {
							effectX = ballX - 25;
							labelX = ballX;
						}
						effectY = 135;
						floatOffset = 0;
						
						
						// answerIndex is 0..2. slotB and slotC are the other two values in cyclic
						// order. Example: 2 gives slotB 0 and slotC 1.
						answerIndex = Math.abs(random.nextInt() % 3);
						
					
						for (int i = 0; i < 2; i++) {
							if (i == 0) {
								slotB = answerIndex + 1;
								if (slotB > 2)
									slotB = 0;
							} else {
								slotC = answerIndex + 2;
								if (slotC > 2)
									slotC -= 3;
							}
						}
						
						
						levelProgress++;
						// allThrown opens the answer input below once the animation is back in
						// state 0.
						if (levelProgress == throwCount) {
							allThrown = true;
						}
					}
					break;
				case 3:
					if (getFrame(24) == 5) {
						animState = 0;
						setAnimation(25, 15360, 0);
						beginRound(); 
						// The two extra scores are each 1..5 in size and always have opposite
						// signs. Example: +3 gives a value from -1 to -5.
						if (Math.abs(random.nextInt() % 2) == 0) {
							extraScoreA = 1 + Math.abs(random.nextInt() % 5);
						} else {
							extraScoreA = -(1 + Math.abs(random.nextInt() % 5));
						}
						if (extraScoreA > 0) {
							extraScoreB = -(1 + Math.abs(random.nextInt() % 5));
						} else {
							extraScoreB = 1 + Math.abs(random.nextInt() % 5);
						}
					} else {
						effectX = ballX;
						effectY += 10;
					}
					floatOffset += 3;
					break;
				case 4:
					if (getFrame(24) == 10) {
						levelProgress++;
						floatOffset = 0;
						animState = 0;
						setAnimation(25, 15360, 0);
					}
					floatOffset += 3;
					break;
				}
			}
			// Answers 1..3 come from a key or its matching hint flag. The first match in this
			// order wins.
			if (allThrown && animState == 0) {
				promptActive = false;
				if (isKey1Pressed() || hintA) {
					submitAnswer(1);
				} else if (isKey2Pressed() || hintB) {
					submitAnswer(2);
				} else if (isKey3Pressed() || fireHeld2) {
					submitAnswer(3);
				}
			}
		}
	}

	public void pickTarget() {
		// posX is split into 40 px bands. Facing 2 picks the lower neighbouring cell and facing 0
		// the higher one. With any other facing, selectedCell keeps its prior value.
		if (posX < 40 && facing == 2) {
			selectedCell = 0;
		} else if (posX < 40 && facing == 0) {
			selectedCell = 1;
		} else if (posX >= 40 && posX < 80 && facing == 2) {
			selectedCell = 0;
		} else if (posX >= 40 && posX < 80 && facing == 0) {
			selectedCell = 2;
		} else if (posX >= 80 && posX < 120 && facing == 2) {
			selectedCell = 1;
		} else if (posX >= 80 && posX < 120 && facing == 0) {
			selectedCell = 3;
		} else if (posX >= 120 && posX < 160 && facing == 2) {
			selectedCell = 2;
		} else if (posX >= 120 && posX < 160 && facing == 0) {
			selectedCell = 4;
		} else if (posX >= 160 && posX < 200 && facing == 2) {
			selectedCell = 3;
		} else if (posX >= 160 && posX < 200 && facing == 0) {
			selectedCell = 5;
		} else if (posX >= 200 && facing == 2) {
			selectedCell = 4;
		} else if (posX >= 200 && facing == 0) {
			selectedCell = 5;
		}
		// With selectedCell -1 (reset in state 0), -1 % 4 is -1 in Java, which gives effectSprite
		// 15 and a score of 4..6. Cells 4 and 5 wrap to the scores for 0 and 1.
		effectSprite = 16 + selectedCell % 4;
		switch (effectSprite % 4) {
		case 0: 
		    addRandomScore(13);
		    break;
		case 1: addRandomScore(10);
		    break;
		case 2: addRandomScore(7);
		    break;
		case 3: 
		    addRandomScore(4);
		    break;
		}
	}
    public boolean newPuzzle = true;
    public int cLevel;
    public boolean dirty;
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
     * answer is 1-based, while answerIndex is a 0-based slot. chosenSymbol stores answer-1 so
     * paintScreen can compare it with slot indices.
     */
    private void submitAnswer(int answer) {
        refreshView();
        awaiting = true;
        roundOver = true;
        // -1 matches no slot, so paintScreen draws every slot marker.
        selectedCell = (byte) -1;
        if (answerIndex + 1 == answer) {
            won = true;
            // throwCount rises on stages 4, 9, 14 and so on.
            if (stage % 5 == 4) {
                throwCount ++;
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
                if (levelProgress < throwCount) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 325, facing);
                break;
            case 1:
                drawFrame(g, sprites, 15360, 10, ballX, 125, facing);
                if (levelProgress < throwCount) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 325, facing);
                break;
            case 2:
                if (levelProgress < throwCount) {
                    tickLayer(24, palette);
                }
                drawLayer(g, sprites, 24, ballX, 125, facing);
                drawFrame(g, sprites, 15360, 20, ballX, 325, facing);
                break;
            case 3:
                drawFrame(g, sprites, 15360, 8, ballX, 125, facing);
                // The effect is drawn only while its target is above y 280.
                if ((effectY < 280) && (levelProgress < throwCount + 1)) {
                    drawFrame(g, sprites, 15360, effectSprite, effectX + (offset), effectY, facing);
                }

                if (levelProgress < throwCount + 1) {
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
                if ((levelProgress < throwCount + 1) || (floatOffset > 0)) {
                    useFont(digitSprites);

                    if (scoreDelta > 0) {
                        drawString(g, "+" + scoreDelta, labelX + 40, 200 - floatOffset, 17);
                    } else {
                        drawString(g, "" + scoreDelta, labelX + 40, 200 - floatOffset, 17);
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

                if ((levelProgress < throwCount + 1) || (floatOffset > 0)) {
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
            if (chosenSymbol != answerIndex) {
                drawString(g, suc, (answerIndex) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
            } else {
                if ((chosenSymbol == answerIndex) && (random.nextInt() % 3 == 1)) {
                    drawString(g, suc, (answerIndex) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
                }
            }

            if (chosenSymbol != slotB) {
                drawString(g, (hitCount + extraScoreA) + "", (slotB) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
            } else {
                if (chosenSymbol == slotB) {
                    if (random.nextInt() % 3 == 1) {
                        drawString(g, (hitCount + extraScoreA) + "", (slotB) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }
            if (chosenSymbol != slotC) {
                drawString(g, (hitCount + extraScoreB) + "", (slotC) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
            } else {
                if (chosenSymbol == slotC) {
                    if (random.nextInt() % 3 == 1) {
                        drawString(g, (hitCount + extraScoreB) + "", (slotC) * 55 + 65, 284, Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }

        }

        paintHud(g);
    }

    // ------ SUDOKU -------------
    public int filledCount;

    public int difficultyPoints;

    public int ratingPoints;
    public int valueCount;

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
            loadSprites();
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
                cells[a][b] = givenCopy[a][b];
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
            if ((isOkPressed()) || (isFirePressed())) {
                checkSolved();
            }

            if (isMenuPressed()) {
                enterValue(0);
                refreshView();
            } else if ((isLeftPressed()) && (gridX > 0)) {
                if (fireHeld) {
                    refreshView();
                } else {
                    gridX -= 1;
                    refreshView();
                }
            } else if ((isRightPressed()) && (gridX < gridRows - 1)) {
                if (fireHeld) {
                    refreshView();
                } else {
                    gridX += 1;
                    refreshView();
                }
            } else if ((isUpPressed()) && (fireHeld)) {
                assets.scrollOffset -= 5;
                refreshView();
            } else if ((isUpPressed()) && (gridY > 0)) {
                gridY -= 1;
                refreshView();
            } else if ((isDownPressed()) && (fireHeld)) {
                // Keeps the offset below lineCount.
                if (assets.scrollOffset < assets.lineCount - 5) {
                    assets.scrollOffset += 5;
                }
                refreshView();
            } else if ((isDownPressed()) && (gridY < gridCols - 1)) {
                gridY += 1;
                refreshView();
            } else if (isKey1Pressed()) {
                enterValue(1);
            } else if (isKey2Pressed()) {
                enterValue(2);
            } else if (isKey3Pressed()) {
                enterValue(3);
            } else if (isKey4Pressed()) {
                enterValue(4);
            } else if (isKey5Pressed()) {
                enterValue(5);
            } else if (isKey6Pressed()) {
                enterValue(6);
            } else if (isKey7Pressed()) {
                enterValue(7);
            } else if (isKey8Pressed()) {
                enterValue(8);
            } else if (isKey9Pressed()) {
                enterValue(9);
            }
        } else {
            // Once the round is over, input goes to updateOutcome instead.
            updateOutcome(159);
        }
    }

    /**
     * Only cells with counts 0 are checked, so givens are skipped, and any player value that
     * differs from solutionGrid loses the round. A held fire, or isFirePressed, only releases fire and
     * returns.
     */
    public void checkSolved() {
        if ((fireHeld) || (isFirePressed())) {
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

    public int[][] generatedGrid;

    public int[][] cells;
    public int[][] counts;
    public int[][] hints;

    public boolean[] candidates;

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

    static final short  SPR_GAME0  = 21504;
    static final short  SPR_GAME1  = 16384;
    static final short  SPR_GAME2  = 17408;
    static final short  SPR_GAME2B = 18432;
    static final short  SPR_GAME3  = 20480;
    public boolean revealBoard;
    public byte upCounter;
    public int[] barStartY;
    public int[] barX;
    public int[] barY;
    public int[] barSpeed;
    public byte answerBar;
    public boolean[] fwd;
    public int subStep;
    public int subTimer;
    public int randomSlot;
    public int prev;
    public boolean roundActive;
    public boolean showCards;
    public boolean guessRight;
    public int cardTimer;
    public int cardVariant;
    public int cardVariant2;
    public int cardVariant3;
    public int cardSet;
    public int answerSlot;
    public int otherSlotA;
    public int otherSlotB;
    public int chosenSlot;
    public int seqCounter;
    public int filled;
    public boolean blockUp;
    public boolean blockDown;
    public boolean blockLeft;
    public boolean blockRight;

    public void drawGame0(Graphics g) {
        drawSprite(g, sprites, 23552, 6, 0, 0, 0);
        for (int r = 0; r < gridRows; r++) {
            for (int c = 0; c < gridCols; c++) {
                setFont(gridSprites);
                if (revealBoard) {
                    // Cells are 23 px apart. Anchor 17 is HCENTER | TOP, so each number is centred
                    // horizontally over its cell.
                    drawText(g, solutionGrid[r][c] + "", 26 + c * 23, 30 + r * 23, 17);
                } else {
                    setFont(highlightFont);
                    // Fixed values use highlightFont and hide any hint in the same cell.
                    if (counts[r][c] != 0)
                        drawText(g, counts[r][c] + "", 26 + c * 23, 30 + r * 23, 17);

                    setFont(gridSprites);
                    if (hints[r][c] != 0 && counts[r][c] == 0)
                        drawText(g, hints[r][c] + "", 26 + c * 23, 30 + r * 23, 17);
                }
            }
        }
        g.setColor(0, 255, 128);
        // upCounter runs 0..4, so the frame below appears in one frame out of five.
        if (upCounter < 4) upCounter++; else upCounter = 0;
        // cursor frame blinks
        if (upCounter % 5 == 0)
            g.drawRect(16 + gridX * 23, 25 + gridY * 23, 22, 22);

        drawSprite(g, assets.iconSprites, SPR_GAME2B, 0, 0, 300, 0);
        if (fireHeld) {
            assets.drawPanel(g);
            assets.drawTextId(g, 123, 120, 35, 190, 5, 17, 1, 1);
            setPalette(38, palette);
            drawSpriteAt(g, assets.buttonSprites, 38, 0, 175, 0);
            paintPanel(g);
        }
    }

    public void updateBars() {
        if (needsInit) {
            needsInit = false;
            if (needsReset) loadSprites();
            needsReset = false;
            awaiting = false;
            chosenSymbol = -1;
            playSpriteAnim(26, SPR_GAME0, 1);
            return;
        }
        if (roundOver) {
            updateOutcome(159);
            return;
        }
        if (idle) return;

        if (firstFrame2) {
            playSpriteAnim(26, SPR_GAME0, 1);
        }
        firstFrame2 = false;
        moveBars(2);
        // The checks run in this order so that one tick picks at most one option. Up or waiting
        // beats down or time-up, which beats the middle key.
        if (!isKey1Pressed() && !hintA) {
            if (!isKey2Pressed() && !hintB) {
                if (isKey3Pressed() || fireHeld2) {
                    pickBar((byte) 2);
                    chosenSymbol = 2;
                }
            } else {
                pickBar((byte) 1);
                chosenSymbol = 1;
            }
        } else {
            pickBar((byte) 0);
            chosenSymbol = 0;
        }
    }

    public void initBars() {
        answerBar = -1;
        // barCount only ever rises to 3 here and is never lowered. limits, shownBarX and
        // shownBarY are not reallocated, so they must already hold at least three entries.
        if (wins > 4) barCount = 3;
        for (int j = 0; j < barCount; j++) {
            if (j == 0) limits[j] = 240;
            else if (j == 1) limits[j] = 250;
            else limits[j] = 230;
        }
        // These are reallocated on every call so their length always matches barCount.
        barStartY = new int[barCount];
        barX = new int[barCount];
        barY = new int[barCount];
        barSpeed = new int[barCount];
        fwd = new boolean[barCount];
        if (barCount < 3) {
            for (int i = 0; i < barCount; i++) {
                if (i == 0) {
                    // Math.abs of the remainder gives 0..119, so barStartY[0] falls in 40..159.
                    barStartY[i] = 40 + Math.abs(random.nextInt() % 120);
                    barY[i] = barStartY[i];
                    barX[i] = 40 + Math.abs(random.nextInt() % 160);
                } else if (i == 1) {
                    // Bar 1's home is drawn on the other side of 120 from bar 0's home, which
                    // keeps the two apart.
                    if (barX[0] > 120) barX[1] = 5 + Math.abs(random.nextInt() % 100);
                    else barX[1] = 140 + Math.abs(random.nextInt() % 80);
                    // Bar 1 starts 20 to 39 px from bar 0, shifted toward the middle. The two
                    // never tie, so the comparison below always has a strict winner.
                    if (barStartY[0] > 100)
                        barStartY[i] = barStartY[0] - (20 + Math.abs(random.nextInt() % 20));
                    else barStartY[i] = barStartY[0] + (20 + Math.abs(random.nextInt() % 20));
                }
                barY[i] = barStartY[i];
                barSpeed[i] = 0;
                // nextInt() % 2 is -1, 0 or 1, and only even values give false, so the split is
                // about half each way.
                if (random.nextInt() % 2 == 0) fwd[i] = false; else fwd[i] = true;
            }
            // the correct answer is the bar that starts lowest
            if (barStartY[0] < barStartY[1]) answerBar = 0; else answerBar = 1;
        } else {
            // Homes fall in separate bands: 40..79, 100..139 and 160..199. The swap below then
            // mixes which bar owns which band.
            for (int i = 0; i < barCount; i++)
                barX[i] = 40 + (i * 60 + Math.abs(random.nextInt() % 40));
            // swap two random home positions
            int a = Math.abs(random.nextInt() % barCount);
            int k = Math.abs(random.nextInt() % barCount);
            while (a == k) k = Math.abs(random.nextInt() % barCount);
            int s = barX[a]; barX[a] = barX[k]; barX[k] = s;
            // With three bars, this value lands in one of three 40-px bands: 40..79, 80..119 or
            // 120..159. The branches below put bars 1 and 2 into the other two bands, so answerBar is
            // always the index of the smallest barStartY. Example: barStartY[0] = 95 sends the others to
            // 60..79 and 140..159, and the bar at 60..79 is the answer.
            barStartY[0] = 40 + 40 * Math.abs(random.nextInt() % barCount)
                        + Math.abs(random.nextInt() % 40);
            if (barStartY[0] >= 40 && barStartY[0] < 80) {
                if (Math.abs(random.nextInt() % 2) == 0) {
                    barStartY[1] = 100 + Math.abs(random.nextInt() % 20);
                    barStartY[2] = 140 + Math.abs(random.nextInt() % 20);
                    answerBar = 0;
                } else {
                    barStartY[2] = 100 + Math.abs(random.nextInt() % 20);
                    barStartY[1] = 140 + Math.abs(random.nextInt() % 20);
                    answerBar = 0;
                }
            } else if (barStartY[0] >= 80 && barStartY[0] < 120) {
                if (Math.abs(random.nextInt() % 2) == 0) {
                    barStartY[1] = 60 + Math.abs(random.nextInt() % 20);
                    barStartY[2] = 140 + Math.abs(random.nextInt() % 20);
                    answerBar = 1;
                } else {
                    barStartY[2] = 60 + Math.abs(random.nextInt() % 20);
                    barStartY[1] = 140 + Math.abs(random.nextInt() % 20);
                    answerBar = 2;
                }
            } else {
                if (Math.abs(random.nextInt() % 2) == 0) {
                    barStartY[1] = 60 + Math.abs(random.nextInt() % 20);
                    barStartY[2] = 100 + Math.abs(random.nextInt() % 20);
                    answerBar = 1;
                } else {
                    barStartY[2] = 60 + Math.abs(random.nextInt() % 20);
                    barStartY[1] = 100 + Math.abs(random.nextInt() % 20);
                    answerBar = 2;
                }
            }
            for (int i = 0; i < barCount; i++) barY[i] = barStartY[i];
        }
    }

    public void moveBars(int step) {
        for (int i = 0; i < barCount; i++) {
            // With step 2 the extension grows by 8 per tick. The bar speeds up toward limits, is
            // clamped there, then moves back while slowing down. Example from barY 100 with limits
            // 240: 100, 108, 124, 148, 180, 220, then clamped at 240.
            if (fwd[i]) {
                if (barY[i] + barSpeed[i] < limits[i]) {
                    barY[i] += barSpeed[i];
                    barSpeed[i] += step << 2;
                } else {
                    fwd[i] = false;
                    barY[i] = limits[i];
                }
            } else {
                // Steps of 8 bring the extension to exactly 0, and that is when the direction
                // flips.
                if (barSpeed[i] > 1) {
                    barY[i] -= barSpeed[i];
                    barSpeed[i] -= step << 2;
                } else {
                    fwd[i] = true;
                }
            }
        }
    }

    public void pickBar(byte choice) {
        refreshView();
        roundOver = true;
        awaiting = true;
        if (answerBar == choice) {
            won = true;
            wins++;
            playSpriteAnim(26, SPR_GAME0, 2);
        } else {
            lost = true;
            losses++;
            // Only the fifth loss sets the shared bonusAwarded; later losses leave it as it is.
            if (losses == 5) bonusAwarded = true;
            playSpriteAnim(26, SPR_GAME0, 3);
        }
        if (!firstFrame2) initBars();
    }

    public void paintBars(Graphics g) {
        drawSprite(g, sprites, SPR_GAME0, 0, 0, 0, 0);
        setPalette(26, palette);
        drawSpriteAt(g, sprites, 26, 80, 125, 0);
        drawSprite(g, sprites, SPR_GAME0, 15, 0, 0, 0);
        for (int i = 0; i < barCount; i++) {
            if (!won && !lost) {
                // These snapshots keep the result screen drawing the bars where they stood when
                // the player answered. pickBar calls initBars again, because updateBars has already
                // cleared firstFrame2.
                shownBarX[i] = barX[i];
                shownBarY[i] = barY[i];
                nDrawGame0Cursor(g, barX[i], barY[i], i);
                drawSprite(g, sprites, SPR_GAME0, 22 + i, barX[i], barY[i], 0);
            } else {
                moveBars(2);
                nDrawGame0Cursor(g, shownBarX[i], shownBarY[i], i);
                if (i != barCount - 1 || wins != 5
                        || shownBarX[i] >= 30 && !bonusAwarded) {
                    drawSprite(g, sprites, SPR_GAME0, 22 + i, shownBarX[i], shownBarY[i], 0);
                }
            }
        }
        if (!won && !lost) {
            for (int i = 0; i < 3; i++)
                drawSprite(g, sprites, SPR_GAME0, 22 + i, 60 + 49 * i, 287, 0);
        } else {
            for (int i = 0; i < 3; i++) {
                if (i == chosenSymbol) {
                    // the picked option flickers
                    if (random.nextInt() % 3 == 0)
                        drawSprite(g, sprites, SPR_GAME0, 22 + i, 60 + 49 * i, 287, 0);
                } else {
                    drawSprite(g, sprites, SPR_GAME0, 22 + i, 60 + 49 * i, 287, 0);
                }
            }
        }
        paintHud(g);
    }

    public void nDrawGame0Cursor(Graphics g, int markers, int sDrawHead, int i) {
        // Picks a frame by which 20-px band the gap to limits[i] falls in; a gap of 60 or more draws
        // nothing. Example: limits[i] 240 and head 210 give a gap of 30 and frame 26.
        if (limits[i] - sDrawHead < 20) {
            drawSprite(g, sprites, SPR_GAME0, 27, markers, limits[i] + 20, 0);
        } else if (limits[i] - sDrawHead >= 20 && limits[i] - sDrawHead < 40) {
            drawSprite(g, sprites, SPR_GAME0, 26, markers, limits[i] + 20, 0);
        } else if (limits[i] - sDrawHead >= 40 && limits[i] - sDrawHead < 60) {
            drawSprite(g, sprites, SPR_GAME0, 25, markers, limits[i] + 20, 0);
        }
    }

    public void control2() {
        if (needsInit) {
            if (needsDeckRebuild || stage >= deck.length) {
                deck = null;
                deck = new short[40];
                initRands2(40);
                stage = 0;
            }
            needsDeckRebuild = false;
            AnimationTable.loadTable(deck[stage]);
            needsInit = false;
            roundActive = true;
            showCards = true;
            answered = false;
            guessRight = false;
            guessWrong = false;
            if (needsReset) loadSprites();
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
        if (roundOver) {
            updateOutcome(139);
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
                    awaiting = false;
                }
                if (getState(17) == 12) {
                    if (roundOver) {
                        updateOutcome(139);
                    } else {
                        // Every branch is gated on answered, and chooseSlot sets it, so at most
                        // one slot is chosen per round.
                        if (!isKey1Pressed() && !hintA || answered) {
                            if ((isKey2Pressed() || hintB) && !answered) {
                                chooseSlot(1);
                                prev = 1;
                            }
                        } else {
                            chooseSlot(0);
                            prev = 0;
                        }
                        if ((isKey3Pressed() || fireHeld2) && !answered) {
                            chooseSlot(2);
                            prev = 2;
                        }
                    }
                }
                // A win or loss is only counted once sprite 18 reaches its end state. roundOver then
                // makes later ticks return early, so wins and losses grow once per round. The break
                // keeps a wrong guess out of the win check.
                if (answered && guessWrong) {
                    if (getState(18) == 4) {
                        roundOver = true;
                        lost = true;
                        losses++;
                        playSpriteAnim(38, SPR_GAME2, 5);
                    }
                    break;
                }
                if (answered && guessRight && getState(18) == 3) {
                    roundOver = true;
                    won = true;
                    wins++;
                    playSpriteAnim(38, SPR_GAME2, 4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills deck with no repeats: two values from 0..5, two from 6..11, then the rest from
     * 12..49. With reveal 40 that means 36 picks out of 38 values, so late picks retry often.
     * reveal must not exceed the buffer length.
     */
    public void initRands2(int reveal) {
        filled = 0;
        while (filled < 2) {
            int value = 0 + Math.abs(random.nextInt() % 6);
            boolean duplicate = false;
            for (int i = 0; i < filled; i++) {
                if (deck[i] == value) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) { deck[filled] = (short) value; filled++; }
        }
        while (filled < 4) {
            int value = 6 + Math.abs(random.nextInt() % 6);
            boolean duplicate = false;
            for (int i = 0; i < filled; i++) {
                if (deck[i] == value) { duplicate = true; break; }
            }
            if (!duplicate) { deck[filled] = (short) value; filled++; }
        }
        while (filled < reveal) {
            int value = 12 + Math.abs(random.nextInt() % 38);
            boolean duplicate = false;
            if (filled < 40) {
                for (int i = 0; i < filled; i++) {
                    if (deck[i] == value) { duplicate = true; break; }
                }
            } else if (deck[filled - 1] == value) {
                duplicate = true;
            }
            if (!duplicate) { deck[filled] = (short) value; filled++; }
        }
    }

    public void chooseSlot(int obj_no) {
        refreshView();
        answered = true;
        awaiting = true;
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
        setPalette(17, palette);
        drawSpriteAt(g, sprites, 17, 0, -5, 0);
        if (answered && !won && !lost) {
            setPalette(18, palette);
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
                    if (symbolTable[2][i] == -1) continue;
                    if (i < 3) {
                        // Slot x is 50 + (slot + 1) * 50, so slots 0..2 land at 100, 150 and 200,
                        // under the number labels drawn below.
                        drawSprite(g, sprites, SPR_GAME3, symbolTable[2][i],
                                   50 + (answerSlot + 1) * 50, 230, 0);
                    } else if (i > 2 && i < 6) {
                        drawSprite(g, sprites, SPR_GAME3, symbolTable[2][i],
                                   50 + (otherSlotA + 1) * 50, 230, 0);
                    } else {
                        drawSprite(g, sprites, SPR_GAME3, symbolTable[2][i],
                                   50 + (otherSlotB + 1) * 50, 230, 0);
                    }
                }
                for (int i = 0; i < 3; i++) {
                    setFont(digitSprites);
                    drawText(g, (i + 1) + "", 100 + i * 50, 250, 17);
                }
            }
        }
        if ((phase == 0 && getState(17) == 12) || phase == 1) {
            for (int i = 0; i < 6; i++) {
                if (symbolTable[0][i] == -1) continue;
                if (i < 3) {
                    drawSprite(g, sprites, SPR_GAME3, symbolTable[0][i], 80, 85, 0);
                } else {
                    drawSprite(g, sprites, SPR_GAME3, symbolTable[0][i], 160, 85, 0);
                }
            }
            for (int i = 0; i < 3; i++) {
                if (symbolTable[0][i] != -1)
                    drawSprite(g, sprites, SPR_GAME3, symbolTable[1][i], 80, 140, 0);
            }
            if (!won) {
                drawSprite(g, sprites, SPR_GAME3, 2, 130, 125, 0);
            } else if (getState(17) == 12) {
                for (int i = 0; i < 9; i++) {
                    if (symbolTable[2][i] != -1 && i < 3)
                        drawSprite(g, sprites, SPR_GAME3, symbolTable[2][i],
                                   160, 140, 0);
                }
            }
        }
        setPalette(38, palette);
        drawSpriteAt(g, assets.buttonSprites, 38, 0, 195, 0);
        paintHud(g);
    }

    public void control3() {
        if (needsInit) {
            needsInit = false;
            awaiting = false;
            if (needsReset) loadSprites();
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
        if (roundOver) {
            updateOutcome(139);
            return;
        }
        if (idle) return;

        // cardTimer cycles 0..90 and stops advancing once answered.
        if (cardTimer < 90) {
            if (!answered) cardTimer++;
        } else {
            cardTimer = 0;
        }
        if (!isKey1Pressed() && !hintA) {
            if (isKey2Pressed() || hintB) {
                pickCard(1);
            }
        } else {
            pickCard(0);
        }
        if (isKey3Pressed() || fireHeld2) {
            pickCard(2);
        }
    }

    public void pickCard(int chosenSlot) {
        awaiting = true;
        answered = true;
        refreshView();
        roundOver = true;
        this.chosenSlot = chosenSlot;
        if (answerSlot == chosenSlot) {
            won = true;
            wins++;
        } else {
            lost = true;
            losses++;
        }
    }

    public void drawGame3(Graphics g) {
        drawSprite(g, sprites, SPR_GAME1, 0, 0, 0, 0);
        drawSprite(g, sprites, SPR_GAME1, 1, 0, 0, 0);
        drawSprite(g, sprites, SPR_GAME1, 5, 0, 0, 0);
        if (!answered) {
            setPalette(16, palette);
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
        paintBubble(g);
        paintHud(g);
    }

    public void controlSequence() {
        if (needsInit) {
            gridRows = 3;
            gridCols = 2;
            needsInit = false;
            if (needsReset) loadSprites();
            needsReset = false;
            mode = 0;
            sequenceIndex = -1;
            elapsed = 0;
            seqCounter = 0;
            // rowLength is static, so this value applies to every instance.
            rowLength = 20;
            pieceTypes = new int[attempts];
            // Rows go in the first half and columns in the second. Example: attempts 4 puts rows
            // 0..2 in entries 0..3 and columns 0..1 in entries 4..7.
            coords = new int[attempts << 1];
            for (int i = 0; i < attempts; i++) {
                pieceTypes[i] = Math.abs(random.nextInt() % 4);
                coords[i] = Math.abs(random.nextInt() % gridRows);
                coords[i + attempts] = Math.abs(random.nextInt() % gridCols);
            }
            playSpriteAnim(38, SPR_GAME2, 3);
            return;
        }
        if (roundOver) {
            updateOutcome(159);
            return;
        }
        if (idle) return;

        switch (mode) {
            case 0:
                // show the sequence one step per interval
                if (elapsed < attempts * rowLength - 1) {
                    elapsed++;
                    // sequenceIndex starts at -1 and advances at ticks 2, 2 + rowLength, and so on.
                    // With 4 steps and an interval of 20 it reaches 3 at tick 62, and input opens
                    // after tick 79.
                    if (elapsed % rowLength == 2) {
                        sequenceIndex++;
                    }
                    break;
                }
                mode = 1;
                sequenceIndex = 0;
                awaiting = false;
                break;
            case 1:
                // The bound keeps pressSequence inside the array. Directions are checked in order,
                // so at most one press counts per tick.
                if (sequenceIndex < attempts) {
                    if (isLeftPressed() || isKey4Pressed() || blockLeft) {
                        pressSequence(0);
                    } else if (isRightPressed() || isKey6Pressed() || blockRight) {
                        pressSequence(1);
                    } else if (isUpPressed() || isKey2Pressed() || blockUp) {
                        pressSequence(2);
                    } else if (isDownPressed() || isKey8Pressed() || blockDown) {
                        pressSequence(3);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void pressSequence(int dir) {
        awaiting = true;
        refreshView();
        if (pieceTypes[sequenceIndex] == dir) {
            sequenceIndex++;
            if (sequenceIndex == attempts) {
                won = true;
                wins++;
                // The length grows after every odd win, up to 7. The new length takes effect when
                // controlSequence next sets up and reallocates the arrays.
                if (wins % 2 == 1 && attempts < 7) {
                    attempts++;
                }
                roundOver = true;
                playSpriteAnim(38, SPR_GAME2, 4);
            }
        } else {
            pieceTypes[sequenceIndex] = dir;
            sequenceIndex++;
            lost = true;
            losses++;
            roundOver = true;
            playSpriteAnim(38, SPR_GAME2, 5);
        }
    }
	public int[] coords;
	public static int rowLength = 40;

	public int[][] gridValues;
	public int symbolList[];
	public byte cellStates[];
	public int pickedCell;
	
	public byte stage2;

	public int pictureA1;
	public int pictureB1;
	public int rightValue1;
	public int leftValue1;

	public int pictureA2;
	public int pictureB2;
	public int rightValue2;
	public int leftValue2;

	public int pictureA3;
	public int pictureB3;
	public int rightValue3;
	public int leftValue3;

	public boolean showLeftHint;
	public boolean showRightHint;
	public boolean pendingSetup;
	
	public byte subState;
	public byte stepCounter;
	public byte hitIndex;
	public byte rollsDone;
	public byte rollCount;
	
	public int slideX;
	public int slideY;
	/**
	 * A byte, so past 127 it wraps to -128 and the blockedDraws > length test below turns false
	 * again.
	 */
	public byte blockedDraws;
	public byte moveCount2;
	public int placedCount;
	public int revealFrames;
	public int bestGrid;
	public boolean firstFrame3;
	public int col2;
	

	public void paintIntro(final Graphics g) {
		drawFrame(g, sprites, 14336, 0, 0, 0, 0);

		switch (mode) {
		case 1: {
			drawFrame(g, sprites, 14336, 11, 87, 237, 0);
			drawFrame(g, sprites, 14336, 12, 148, 237, 0);
			drawFrame(g, sprites, 14336, 13, 118, 215, 0);
			drawFrame(g, sprites, 14336, 14, 118, 250, 0);
			// True for nextInt() values divisible by 3, including negative ones, so about one
			// frame in three.
			if (random.nextInt() % 3 == 0) {
				drawFrame(g, sprites, 14336, 16, 110, 194, 0);
				drawFrame(g, sprites, 14336, 15, 110, 274, 0);
				drawFrame(g, sprites, 14336, 17, 170, 227, 0);
				drawFrame(g, sprites, 14336, 17, 91, 225, 2);
			}
		}
		break;
		case 0: {
			// show each piece of the sequence in turn, with a short gap between pieces
			if (elapsed < attempts * rowLength - 1) {
				bonus = elapsed / rowLength;
				// controlSequence sets rowLength to 20, so each piece shows for 10 frames and is
				// hidden for 10, e.g. piece 1 at elapsed 20..29. coords holds x values in its first
				// attempts entries and y values after them, so it needs 2*attempts entries.
				if (elapsed % rowLength < rowLength - 10) {
					drawFrame(g, sprites, 14336, 1 + pieceTypes[bonus], 44 + coords[bonus] * 53,
							40 + coords[bonus + attempts] * 45, 0);
				}
			}
		}
		break;
		default:
			break;
		}
		if (sequenceIndex > 0 && sequenceIndex < attempts + 1) {
			int[] iArray = new int[attempts + 1];
			int[] iArray2 = new int[attempts + 1];
			for (int i = 0; i < sequenceIndex; i++) {
				if (mode != 0) {
					iArray[i] = slotBaseX + i * 26 - 4;
					iArray2[i] = 100;
					drawFrame(g, sprites, 14336, 11 + pieceTypes[i], iArray[i] + 16, iArray2[i] + 62, 0);
				}
			}
		}
		setAnimationPalette(38, palette);
		drawAnimation(g, assets.buttonSprites, 38, 0, 195, 0);


		paintHud(g);
	}

	public void tickGame() {
		// gridRows and gridCols are static, so each mode's init sets them before use. paintGrid
		// reads the 3 by 3 size set here.
		if (needsInit == true) {
			gridRows = 3;
			gridCols = 3;

			needsInit = false;
			if (needsReset) {
				loadSprites();
			}
			needsReset = false;

			// Every cell starts as -1 (empty). shuffleSymbols marks the filled ones with 0.
			cellStates = new byte[gridRows * gridCols];
			for (int i = 0; i < gridRows * gridCols; i++) {
				cellStates[i] = -1;
			}
			waitTicks = 0;
			chosenSymbol = -1;
			pickedCell = -1;
			placedCount = 0;

			// the more rounds won, the longer the symbols stay visible
			if (wins < 2) {
				revealFrames = 20;
			}
			else if (wins > 1 && wins < 4) {
				revealFrames = 40;
			}
			else if (wins > 3 && wins < 6) {
				revealFrames = 60;
			}
			else if (wins > 5 && wins < 8) {
				revealFrames = 80;
			}
			else {
				revealFrames = 100;
			}

			shuffleSymbols();

			playAnimation(14, 12288, 0);
			playAnimation(13, 12288, 1);

			// maxAttempts must be at least 1 here, because a zero divisor throws
			// ArithmeticException. The target is always one of the values placed on the grid.
			targetSymbol = Math.abs(random.nextInt() % maxAttempts);
			return;
		}

		if (roundOver) {
			updateOutcome(139);
			return;
		}
		if (idle) {
			return;
		}
		// Input is taken only from the tick after waitTicks passes revealFrames, which is also
		// when paintGrid hides the symbols. The first matching key in this chain wins, and keys
		// map to cells in the 1..9 order that paintGrid prints.
		if (waitTicks > revealFrames) {
			if (isKey1Pressed()) {
				pickCell(0, 0);
			}
			else if (isKey2Pressed()) {
				pickCell(0, 1);
			}
			else if (isKey3Pressed()) {
				pickCell(0, 2);
			}
			else if (isKey4Pressed()) {
				pickCell(1, 0);
			}
			else if (isKey5Pressed()) {
				pickCell(1, 1);
			}
			else if (isKey6Pressed()) {
				pickCell(1, 2);
			}
			else if (isKey7Pressed()) {
				pickCell(2, 0);
			}
			else if (isKey8Pressed()) {
				pickCell(2, 1);
			}
			else if (isKey9Pressed()) {
				pickCell(2, 2);
			}
		}
		else {
			waitTicks++;

			if (waitTicks == revealFrames){
			    awaiting = false;
			}
		}
	}

	public void pickCell(final int row, final int col) {
		awaiting = true;
		pickedCell = row * 3 + col;

		if (cellStates[row * 3 + col] == 0) {
			chosenSymbol = (byte) gridValues[row][col];
			if (chosenSymbol == targetSymbol) {
				won = true;
				wins++;
				if (wins % 2 == 1) {
					// The grid gains one symbol on every odd win count (1st, 3rd, 5th...). The cap
					// of 9 keeps shuffleSymbols able to fill distinct cells.
					if (maxAttempts < 9) {
						maxAttempts++;
					}
				}
				roundOver = true;
			}
			else {
				lost = true;
				losses++;
				roundOver = true;
			}
			refreshView();

		}
		else {
				log("INVALID");
		}
	}

	public void shuffleSymbols() {
		gridValues = null;
		symbolList = null;

		gridValues = new int[gridRows][gridCols];
		symbolList = new int[maxAttempts];

		for (int i = 0; i < maxAttempts; i++) {
			symbolList[i] = -1;
		}
		for (int i = 0; i < gridRows; i++) {
			for (int j = 0; j < gridCols; j++) {
				gridValues[i][j] = -1;
			}
		}
		// place maxAttempts distinct symbols into random empty cells
		boolean flag;
		// Ends only when maxAttempts distinct values 0..maxAttempts-1 sit in separate cells, so
		// maxAttempts must stay between 1 and gridRows*gridCols (9) or this loop never finishes.
		// placedCount must be 0 on entry.
		while (placedCount < maxAttempts) {
			flag = true;
			// % keeps the sign of nextInt(), so Math.abs brings the result into 0..n-1. Taking the
			// modulo first avoids Math.abs(Integer.MIN_VALUE) staying negative.
			int row = Math.abs(random.nextInt() % (gridRows));
			int col = Math.abs(random.nextInt() % (gridCols));
			int value = Math.abs(random.nextInt() % maxAttempts);
			for (int i = 0; i < maxAttempts; i++) {
				if (symbolList[i] == value) {
					flag = false;
				}
			}
			if (gridValues[row][col] == -1 && flag) {
				gridValues[row][col] = value;
				symbolList[placedCount] = value;
				placedCount++;
			}
		}
		for (int i = 0; i < gridRows; i++) {
			for (int j = 0; j < gridCols; j++) {
				if (gridValues[i][j] != -1) {
					// cellStates is indexed row*3+col, which matches gridValues only while
					// gridCols is 3. 0 marks a cell holding a symbol, -1 an empty one.
					cellStates[i * 3 + j] = 0;
				}
			}
		}
	}

	public void paintGrid(final Graphics g) {

		drawFrame(g, sprites, 12288, 0, 0, 0, 0);
		drawFrame(g, sprites, 12288, 1, 0, 8, 0);
		for (int i = 0; i < gridRows; i++) {
			for (int j = 0; j < gridCols; j++) {
				if (gridValues[i][j] != -1) {
					if (waitTicks > revealFrames) {
						if (pickedCell != i * 3 + j) {
							setAnimationPalette(13, palette);
							drawAnimation(g, sprites, 13, 32 + j * 64, 42 + i * 61, 0);
							setAnimationPalette(14, palette);
							drawAnimation(g, sprites, 14, 32 + j * 64, 42 + i * 61, 0);

							g.setColor(0, 255, 0);
							setFont(digitSprites);

							drawText(g, i * 3 + j + 1 + "", 44 + j * 64, 45 + i * 61, Graphics.HCENTER | Graphics.TOP);
						}
						drawFrame(g, sprites, 12288, 7 + targetSymbol, 103, 257, 0);
						if (pickedCell == i * 3 + j) {
							drawFrame(g, sprites, 12288, 7 + gridValues[i][j], 37 + j * 64, 45 + i * 61, 0);
						}
					}
					else {
						if (gridValues[i][j] != -1) {
							drawFrame(g, sprites, 12288, 7 + gridValues[i][j], 37 + j * 64, 45 + i * 61, 0);
						}
					}
				}
			}
		}
		paintBubble(g);
		paintHud(g);
	}

	public void tickComparison() {
		if (needsInit == true) {
			needsInit = false;
			if (needsReset) {
				loadSprites();
			}
			needsReset = false;

			stage2 = 0;
			won = false;
			lost = false;
			showLeftHint = false;
			showRightHint = false;
			pendingSetup = true;
			rateLevel();
			playAnimation(12, 11264, 3);
			return;
		}
		else {
			if (roundOver) {
				updateOutcome(139);
				return;
			}
		}


		if (idle) {
			return;
		}

		switch (stage2) {

		case 0:
		

			if (getAnimationFrame(12) == 7) {
				firstFrame3 = true;
				stage2 = 1;
				playAnimation(12, 11264, 2);
			}
		break;
		case 1:
            // Frame 3 is tested before frame 2. This way the values are drawn once, at frame 2
            // (guarded by pendingSetup), before stage 2 starts showing their pictures.
            if (getAnimationFrame(12) == 3){
                stage2 = 2 ;
                break;
            }
			if (getAnimationFrame(12) == 2 && pendingSetup) {
				pendingSetup = false;
				awaiting = false;
				// draw values until the two sides have different totals
				boolean retry = true;
				// Values run 1..11 and index VALUE_PICTURES, which needs rows up to 11, each
				// non-empty. Only the first one, two or three values per side are compared,
				// depending on levelModes[level].
				while (retry) {
					leftValue1 = 1 + Math.abs(random.nextInt() % 11);
					leftValue2 = 1 + Math.abs(random.nextInt() % 11);
					leftValue3 = 1 + Math.abs(random.nextInt() % 11);
					rightValue1 = 1 + Math.abs(random.nextInt() % 11);
					rightValue2 = 1 + Math.abs(random.nextInt() % 11);
					rightValue3 = 1 + Math.abs(random.nextInt() % 11);
					if (levelModes[level] == 0) {
						retry = leftValue1 == rightValue1;
					}
					else if (levelModes[level] == 1) {
						retry = leftValue1 + leftValue2 == rightValue1 + rightValue2;
					}
					else {
						retry = leftValue1 + leftValue2 + leftValue3 == rightValue1 + rightValue2 + rightValue3;
					}
				}
				pictureA1 = VALUE_PICTURES[leftValue1][Math.abs(random.nextInt() % VALUE_PICTURES[leftValue1].length)];
				pictureA2 = VALUE_PICTURES[leftValue2][Math.abs(random.nextInt() % VALUE_PICTURES[leftValue2].length)];
				pictureA3 = VALUE_PICTURES[leftValue3][Math.abs(random.nextInt() % VALUE_PICTURES[leftValue3].length)];
				pictureB1 = VALUE_PICTURES[rightValue1][Math.abs(random.nextInt() % VALUE_PICTURES[rightValue1].length)];
				pictureB2 = VALUE_PICTURES[rightValue2][Math.abs(random.nextInt() % VALUE_PICTURES[rightValue2].length)];
				pictureB3 = VALUE_PICTURES[rightValue3][Math.abs(random.nextInt() % VALUE_PICTURES[rightValue3].length)];
			}
		break;
		case 2:
			// Left input wins when the left total is strictly greater. The retry loop rules out
			// ties, so exactly one side is correct. The !won && !lost guard accepts only the first
			// answer.
			if ((isKey4Pressed() || isLeftPressed() || blockLeft) && !won && !lost){
				if (levelModes[level] == 0) {
					if (leftValue1 > rightValue1) {
						playAnimation(12, 11264, 0);
						won = true;
						wins++;
					}
					else {
						playAnimation(12, 11264, 1);
						lost = true;
						losses++;
					}
				}
				else if (levelModes[level] == 1) {
					if (leftValue1 + leftValue2 > rightValue1 + rightValue2) {
						playAnimation(12, 11264, 0);
						won = true;
						wins++;
					}
					else {
						playAnimation(12, 11264, 1);
						lost = true;
						losses++;
					}
				}
				else {
					if (leftValue1 + leftValue2 + leftValue3 > rightValue1 + rightValue2 + rightValue3) {
						playAnimation(12, 11264, 0);
						won = true;
						wins++;
					}
					else {
						playAnimation(12, 11264, 1);
						lost = true;
						losses++;
					}
				}
					awaiting = true;
					showLeftHint = true;
					refreshView();
			}
			else if ((isKey6Pressed() || isRightPressed() || blockRight) && !won && !lost) {
			    if ( levelModes[level] == 0)
			    {
                    if ( leftValue1 < rightValue1)
                    {
                        playAnimation( 12, 11264, 0);
                        won = true;
                        wins++;
                    }
                    else
                    {
                        playAnimation( 12, 11264, 1);
                        lost = true;
                        losses++;
                    }
                }
                else if ( levelModes[level] == 1)
                {
                    if ( leftValue1 + leftValue2 < rightValue1 + rightValue2)
                    {
                        playAnimation( 12, 11264, 0);
                        won = true;
                        wins++;
                    }
                    else
                    {
                        playAnimation( 12, 11264, 1);
                        lost = true;
                        losses++;
                    }
                }
                else
                {
                    if ( leftValue1 + leftValue2 + leftValue3 < rightValue1 + rightValue2 + rightValue3)
                    {
                        playAnimation( 12, 11264, 0);
                        won = true;
                        wins++;
                    }
                    else
                    {
                        playAnimation( 12, 11264, 1);
                        lost = true;
                        losses++;
                    }
                }
                awaiting = true;
                showRightHint = true;
                refreshView();
			}
			// The round ends once the result animation (0 for a win, 1 for a loss) reaches frame
			// 2.
			if (won && getAnimationFrame(12) == 2){
			    won = true;
			    roundOver = true;
			    break;
			}
			if (lost && getAnimationFrame(12) == 2){
			    lost = true;
			    roundOver = true;
			}
		break;
		}

	}

	public void paintComparison(final Graphics g)
	{
		drawFrame( g, sprites, 11264, 0, 0, 0, 0);
		if (stage2 == 0){
		    setAnimationPalette( 12, palette);
		    drawAnimation( g, sprites, 12, 40, 240, 0);
		}
		else{
		    if (won || lost){
		    }
		    else{
		        drawFrame( g, sprites, 11264, 38, 40, 240, 0);
		    }
		}
        if (stage2 == 2){
            if (won || lost){
                setAnimationPalette( 12, palette);
                drawAnimation( g, sprites, 12, 40, 240, 0);
            }
        }
		drawFrame( g, sprites, 11264, 1, 0, 0, 0);
		if (stage2 == 1){
		    setAnimationPalette( 12, palette);
		    drawAnimation( g, sprites, 12, 40 + getAnimationFrame(12) * 5, 240, 0);
		}

		if (stage2 == 2){
			drawFrame( g, sprites, 11264, pictureA1, 80, 247, 0);
			if (levelModes[level] > 0){
			    drawFrame( g, sprites, 11264, pictureA2, 45, 247, 0);
			}
			if (levelModes[level] == 2){
			    drawFrame( g, sprites, 11264, pictureA3, 50, 267, 0);
			}
			drawFrame( g, sprites, 11264, pictureB1, 140, 247, 0);
			if (levelModes[level] > 0){
			    drawFrame( g, sprites, 11264, pictureB2, 170, 247, 0);
			}
			if (levelModes[level] == 2){
			    drawFrame( g, sprites, 11264, pictureB3, 140, 267, 0);
			}
		}

		if (showLeftHint)
		{
		    drawFrame( g, sprites, 11264, 46, 65, 290, 0);
		    drawFrame( g, sprites, 11264, 49, 165, 290, 0);
		}
		else if (showRightHint)
		{
		    drawFrame( g, sprites, 11264, 48, 65, 290, 0);
		    drawFrame( g, sprites, 11264, 47, 165, 290, 0);
		}
		else
		{
		    drawFrame( g, sprites, 11264, 48, 65, 290, 0);
		    drawFrame( g, sprites, 11264, 49, 165, 290, 0);
		}

		if (showLeftHint)
		{
		    drawFrame( g, sprites, 11264, 51, 115, 220, 0);
		}
		else if (showRightHint)
		{
		    drawFrame( g, sprites, 11264, 50, 120, 220, 0);
		}

		paintHud(g);
	}

	public void tickSlide()
	{

		if (needsInit == true)
		{
			needsInit = false;
			if (needsReset)
			{
				loadSprites();
			}
			needsReset = false;

			subState = 0;
			slideX = 0;
			roundScore = 0;
			slideY = 195;
			stepCounter = 0;
			rollsDone = 0;
			dieValue = 6;

			rateLevel();
			// A level mode other than 0, 1 or 2 leaves rollCount at its previous value.
			switch (levelModes[level]) {
			case 0: {
				rollCount = 2;
			}
			break;
			case 1: {
				rollCount = 3;
			}
			break;
			case 2: {
				rollCount = 4;
			}
			break;
			}

			// answerIndex is 0..2. The wrong answers go to slots 1 and 2 for index 0, to 2 and 0
			// for index 1, and to 0 and 1 for index 2.
			answerIndex = Math.abs(random.nextInt() % 3);

			// the two wrong answers take the remaining two of the three slots
			for (int i = 0; i < 2; i++)
			{
				if (i == 0) {
					slotB = answerIndex + 1;
					if (slotB > 2) {
						slotB = 0;
					}
				}
				else {
					slotC = answerIndex + 2;
					if (slotC > 2) {
						slotC -= 3;
					}
				}
			}

			return;
		}

		if (roundOver)
		{
			updateOutcome(139);
			return;
		}
		if (idle)
		{
			return;
		}
		switch (subState) {
		case 0:
			if (slideX < 80)
			{
				slideX += 20;
			}
			else
			{
				subState = 1;
				playAnimation(10, 10240, 1);
			}
			break;
		case 1:
			if (getAnimationFrame(10) == 1)
			{
				// stepCounter rises on every tick that finds animation 10 on frame 1. Five such
				// ticks, not five animation cycles, end the roll.
				stepCounter++;
			}
			if (stepCounter == 5)
			{
				subState = 2;
				// dieValue is 8..12 and adds 0..4 to roundScore, e.g. 11 adds 3.
				dieValue = 12 - Math.abs(random.nextInt() % 5);
				roundScore += dieValue - 8; 
				
				savedScore = roundScore;
				chosenList = null;
                if (roundScore > 9) { 
                	optionCount = 2;
                }
                else {
                	optionCount = 1;
                }
				chosenList = new int[optionCount];
				for (int j=0; j<optionCount; j++){
					chosenList[j] = -1;
				}
				hitIndex = 0;
			}
			break;
		case 2:
			awaiting = true;
			if (slideX < 240)
			{
				slideX += 20;
			}
			else
			{
				rollsDone++;
				// Each pass through states 0-2 adds one roll to roundScore, and the question
				// starts after rollCount passes. With rollCount 2 and rolls 10 and 12,
				// roundScore is 2 + 4 = 6.
				if (rollsDone == rollCount)
				{
					subState = 3;
					playAnimation(11, 10240, 4);
					awaiting = false;
					// The offsets are never 0, so neither wrong answer equals roundScore. At
					// roundScore 0 they are +1 and +2 to avoid a negative. Below 3 the lower one
					// is -1, giving 0 or 1. From 3 up, -1..-3 keeps it at 0 or more.
					if (roundScore==0){
					    extraScoreA = 1;
					    extraScoreB = 2;
					}
					else{
	                    if (roundScore < 3){
	                        extraScoreA = 1 + Math.abs(random.nextInt() % 5 );
	                        extraScoreB = -1;
	                    }
	                    else{
	                        extraScoreA = 1 + Math.abs(random.nextInt() % 5 );
	                        extraScoreB = -(1 + Math.abs(random.nextInt() % 3 ));
	                    }					    
					}
				}
				else
				{
					subState = 0;
					slideX = 0;
					slideY = 195;
					stepCounter = 0;
					dieValue = 6;
				}
			}
			break;
		case 3:
            if ( !awaiting)
            {

                // Keys 1, 2 and 3 pick the slots left to right. resolveGuess compares the key with
                // answerIndex + 1.
                if ( isKey1Pressed() || hintA) {
                    resolveGuess(1);
                }
                else
                {
                    if ( isKey2Pressed() || hintB) {
                        resolveGuess(2);
                    }
                    else
                    {
                        if ( !isKey3Pressed() && !fireHeld2) {
                            break;
                        }
                        resolveGuess( 3);
                    }
                }
            }
            else
            {
                // After an answer, roundOver is set on the second following tick, leaving one tick
                // to show the result.
                if ( frameCounter < 1 )
                {
                    frameCounter++;
                }
                else
                {
                    frameCounter = 0;
                    roundOver = true;
                }
            }
            break;

		}

	}

	/**
	 * input is 1..3 for the three slots. The outcome is counted once and awaiting blocks further
	 * answers.
	 */
	public void resolveGuess(final int input) {
		awaiting = true;
		if (input == answerIndex + 1) {
			won = true;
			wins++;
		}
		else {
			lost = true;
			losses++;
		}
		refreshView();
	}

	public void paintSlide(final Graphics g) {
		drawFrame(g, sprites, 10240, 3, 0, 0, 0);
		if (subState != 1) {
			if (subState == 0) {
				drawFrame(g, sprites, 10240, 4, 0, 0, 0);
			}
			else if (subState == 2) {
				drawFrame(g, sprites, 10240, 6, 0, 0, 0);
			}
			else
			{
				if (won) {
					drawFrame(g, sprites, 10240, 17, 0, 0, 0);
				}
				else if (lost) {
					drawFrame(g, sprites, 10240, 19, 0, 0, 0);
				}
				else
				{
					setAnimationPalette(11, palette);
					drawAnimation(g, sprites, 11, 0, 0, 0);
				}
			}
		}
		if (subState == 0) {
			drawFrame(g, sprites, 10240, 7, slideX, slideY, 0);
		}
		if (subState == 2) {
			drawFrame(g, sprites, 10240, dieValue, slideX, slideY, 0);
		}
		drawFrame(g, sprites, 10240, 23, 0, -8, 0);
		if (subState == 1) {
			setAnimationPalette(10, palette);
			drawAnimation(g, sprites, 10, 45, 100, 0);
		}
		else if (subState == 3) {
			setFont(digitSprites);

			// Slot 0, 1 and 2 sit at x 65, 120 and 175.
			drawText(g, " " + roundScore, 65 + answerIndex * 55, 283, Graphics.HCENTER | Graphics.TOP);
			drawText(g, " " + (roundScore + extraScoreA), 65 + slotB * 55, 283, Graphics.HCENTER | Graphics.TOP);
			drawText(g, " " + (roundScore + extraScoreB), 65 + slotC * 55, 283, Graphics.HCENTER | Graphics.TOP);

		}

		paintHud(g);
	}

	public void tickPath() {
		if (needsInit == true) {
			gridRows = 6;
			gridCols = 6;
			// Every entry is cleared, so no cell of the last path blocks the new one.
			for (int i=0; i<pathRows.length; i++) {
				pathRows[i] = -1;
				pathCols[i] = -1;
			}
			revealFrames = 4;
			pathSetup = false;
			blockedDraws = 0;
			resetPath();
			if (needsReset) {
				loadSprites();
			}
			needsReset = false;
			needsInit = false;
			pathMismatch = false;
			pathFirst = true;
			ballX = startRow;
			col2 = startCol;
			moveCount2 = 0;
			playAnimation(38, 17408, 3);
			return;
		}
		if (roundOver) {
			updateOutcome(199);
			return;
		}
		if (idle) {
			return;
		}
		// awaiting clears one step before moves open, while moveCount2 is still revealFrames - 1.
		if (moveTicks == length  && moveCount2 == revealFrames -1) {
		    awaiting = false;
		}
		// Moves are taken only once moveTicks has reached length and moveCount2 equals
		// revealFrames (4). Only one move is taken per tick, checked left, right, up, down. ballX
		// is bounded by gridCols and col2 by gridRows, which agree here because the grid is 6 by
		// 6.
		if ((moveTicks >= length) && !lost && (moveCount2 == revealFrames)) {
			if ((isLeftPressed() ||isKey4Pressed() || blockLeft) && ballX > 0) {
				ballX--;
				checkPathStep();
				refreshView();
			}
			else if ((isRightPressed() ||isKey6Pressed() || blockRight) && ballX < gridCols - 1) {
				ballX++;
				checkPathStep();
				refreshView();
			}
			else if ((isUpPressed() ||isKey2Pressed() || blockUp) && col2 > 0) {
				col2--;
				checkPathStep();
				refreshView();
			}
			else if ((isDownPressed() ||isKey8Pressed() || blockDown) && col2 < gridRows - 1) {
				col2++;
				checkPathStep();
				refreshView();
			}
		}
		if (pathMismatch){
			// pathFirst makes the failure animation and the loss count happen once. The round ends
			// when animation 38 reaches frame 12.
			if (pathFirst){
				playAnimation(38, 17408, 5);
				pathFirst = false;
				lost = true;
				losses++;
			}
			if (getAnimationFrame(38) == 12){
				roundOver = true;
				pathMismatch = false;

			}
		}
	}


	public void checkPathStep()
	{
		awaiting = true;
		// Each move must land on the next path cell in order. Any other cell ends the round as a
		// loss through pathMismatch.
		if (pathRows[cardsTotal] == ballX && pathCols[cardsTotal] == col2) {
			cardsTotal++;
			if (cardsTotal == length) {
				won = true;
				wins++;
				// Path length grows on odd win counts, capped at 8. pathRows and pathCols must
				// hold at least length entries, since cardsTotal indexes them up to length-1.
				if (wins % 2 == 1){
				    if (length < 8){
				        length++;
				    }
				}
				playAnimation(38, 17408, 4);
				roundOver = true;
			}
		}
		else {
		    
			pathMismatch = true;
		}
	}

	public void resetPath() {
		cardsTotal = 0;
		generatePath(length);
		lastMove = 0;
		moveTicks = 0;
	}
    public boolean closed;
    // col: Row of the memory-game cursor, used as the first grid index; cursorCol is its column.
    public int lastCol, lastRow, cursorCol, col;

    /**
     * Fills moves, pathRows and pathCols with length steps from a random start. A blocked step is
     * retried from the same cell. Too many blocked steps, or a boxed-in cell, throws the walk away
     * and restarts. count is how many entries of pathRows and pathCols each restart wipes, so it
     * must not exceed their length.
     */
    public void generatePath(int count) {
        // Retrieve both row and col
        ballX = Math.abs(random.nextInt()) % (gridRows);
        // ballX is drawn against gridRows and becomes cursorCol; col2 is drawn against gridCols
        // and becomes col.
        col2 = Math.abs(random.nextInt()) % (gridCols);
        startRow = ballX;
        startCol = col2;
        cursorCol = ballX;          //tells the col
        col = col2;
        // -1 in both lastCol and lastRow means no step has been taken yet. Each branch tests this
        // first to pick its unrestricted first-step choice.
        lastCol = -1;
        lastRow = -1;
        int last = -1;
        lastMove = 0;
        // Unlike the restarts further down, this setup leaves pathRows and pathCols as they are;
        // tickPath clears every entry before the call, so no cell of an earlier path stays visible.
        pathSetup = false;
        closed = false;
        // tickPath zeroes blockedDraws before each call, and every restart zeroes it again, so each
        // walk gets its own blocked draws.
        blockedDraws++;
        // The loop ends only when lastMove reaches length, that is, after length recorded steps in
        // a row without a restart.
        while (lastMove < length){
             if(cursorCol == gridCols-1 && col > 0 && col <  gridRows-1){           //end of the row, not start or end of the col, go up or down or left
                    if(lastCol == -1 && lastRow == -1){                         //first step of the path
                        int randomGen = Math.abs(random.nextInt()) % 3;         //gets 0-2
                            if(randomGen == 0){                                 //go to the left
                                // Every move first saves the cell it leaves in lastRow and
                                // lastCol. The sign of the difference to the new cell tells the
                                // next step which way the walk came. Example: leaving cursorCol 5
                                // to the left gives lastCol 5 and cursorCol 4, so lastCol -
                                // cursorCol is 1, read later as "came from the right".
                                lastRow = col;
                                lastCol = cursorCol;
                                cursorCol--;
                                moves[lastMove] = 2;
                            }
                            else if(randomGen  == 1) {                          //go up
                                lastRow = col;
                                lastCol = cursorCol;
                                col--;
                                moves[lastMove] = 0;
                            }
                            else  {                                             //go down
                                lastRow = col;
                                lastCol = cursorCol;
                                col++;
                                moves[lastMove] = 1;
                            }
                    }
                    else{                                          //lastRow and lastCol were changed
                           // lastRow - col < 0 means col just grew, so the last move was down. Up
                           // is left out so the walk does not step straight back.
                           if(lastRow - col < 0 && lastCol - cursorCol == 0){
                               if(Math.abs(random.nextInt()) % 2 == 0){           //go down
                                    if(isOccupied(cursorCol, col+1)){
                                         pathSetup = true;
                                    }
                                    else{
                                       lastRow = col;
                                       lastCol = cursorCol;
                                       col++;  
                                       moves[lastMove] = 1;
                                    }
                               }
                               else  {                                             //go left
                                    if(isOccupied(cursorCol-1,col)){
                                       pathSetup = true; 
                                    }
                                    else{
                                      lastRow = col;
                                      lastCol = cursorCol;
                                      cursorCol--;
                                      moves[lastMove] = 2;
                                   }
                               }
                           }
                           else if(lastRow - col > 0 && lastCol - cursorCol == 0){
                                if(Math.abs(random.nextInt()) % 2 == 0){            //go up
                                    if(isOccupied(cursorCol, col-1)){
                                       pathSetup = true;
                                    }
                                    else{
                                        lastRow = col;
                                        lastCol = cursorCol;
                                        col--;
                                        moves[lastMove] = 0;
                                    }
                                }
                                else{                                               //go left
                                    if(isOccupied(cursorCol-1,col)){
                                       pathSetup = true; 
                                    }
                                    else{
                                         lastRow = col;
                                         lastCol = cursorCol;
                                         cursorCol--;
                                         moves[lastMove] = 2;
                                    }
                                }
                          }
                           else{                                                          //go up or down
                                if(Math.abs(random.nextInt()) % 2 == 0){
                                  if(isOccupied(cursorCol,col+1)){
                                     pathSetup = true;
                                 }
                                 else{
                                       lastRow = col;
                                       lastCol = cursorCol;
                                       col++;
                                       moves[lastMove] = 1;
                                    }
                               }
                               else{
                                  if(isOccupied(cursorCol,col-1)){
                                     pathSetup = true;
                                   }
                                   else{
                                       lastRow = col;
                                       lastCol = cursorCol;
                                       col--;
                                       moves[lastMove] = 0;
                                   }
                               }
                           }
                     }
                 }             
                 else if(cursorCol == 0 && col > 0 && col <  gridRows-1){         //start of the row, not start or end of the col, go down, right or up
                    // No earlier step exists here, so all three directions that stay on the edge
                    // are offered.
                    if(lastCol == -1 && lastRow == -1){
                        int randomGen = Math.abs(random.nextInt()) % 3;             //gets 0-2
                            if(randomGen == 0){                                     //go right
                                if(isOccupied(cursorCol + 1,col)){
                                   pathSetup = true;
                                }
                                else{
                                    lastRow = col;
                                    lastCol = cursorCol;
                                    cursorCol++;
                                    moves[lastMove] = 3;
                                }
                            }
                            else if(randomGen == 1) {                                //go up
                                if(isOccupied(cursorCol,col-1)){
                                       pathSetup = true;
                                }
                                else{
                                    lastRow = col;
                                    lastCol = cursorCol;
                                    col--;  
                                    moves[lastMove] = 0;
                                }
                            }
                            else  {                                                 //go down
                               if(isOccupied(cursorCol,col+1)){
                                      pathSetup = true;
                                }
                                else{
                                      lastRow = col;
                                      lastCol = cursorCol;
                                      col++;
                                      moves[lastMove] = 1;
                                 }
                             }
                    }
                    else{                                                        //lastcol and lastrow were changed
                           // Came by moving down, so up is not offered.
                           if(lastRow - col < 0 && lastCol - cursorCol == 0){
                              if(Math.abs(random.nextInt()) % 2 == 0){            //go down
                                 if(isOccupied(cursorCol,col+1)){
                                     pathSetup = true;
                                   }
                                  else{
                                    lastRow = col;
                                    lastCol = cursorCol;
                                    col++;  
                                    moves[lastMove] = 1;
                                }
                            }
                           else                                                //go right
                           {
                                if(isOccupied(cursorCol+1,col)){
                                    pathSetup = true;
                                 }
                                else{
                                      lastRow = col;
                                      lastCol = cursorCol;
                                      cursorCol++;
                                      moves[lastMove] = 3;
                                }
                            }
                      }
                     else if(lastRow - col > 0 && lastCol - cursorCol == 0){
                            if(Math.abs(random.nextInt()) % 2 == 0){               //go up
                                  if(isOccupied(cursorCol,col-1)){
                                      pathSetup = true;
                                    }
                                   else{
                                        lastRow = col;
                                        lastCol = cursorCol;
                                        col--;
                                        moves[lastMove] = 0;
                                   }
                             }
                            else  {                                               //go right
                                if(isOccupied(cursorCol+1,col)){
                                    pathSetup = true;
                                }
                                else{
                                    lastRow = col;
                                    lastCol = cursorCol;
                                    cursorCol++;
                                    moves[lastMove] = 3;
                                }
                            }
                       }
                    else{                                                         //go up or down
                          if(Math.abs(random.nextInt()) % 2 == 0){                //go down
                               if(isOccupied(cursorCol,col+1)){
                                pathSetup = true;
                               }
                               else{
                               lastRow = col;
                               lastCol = cursorCol;
                               col++;
                               moves[lastMove] = 1;
                               }
                           }
                         else{                                                     //go up
                               if(isOccupied(cursorCol,col-1)){
                                pathSetup = true;
                               }
                               else{
                                  lastRow = col;
                                  lastCol = cursorCol;
                                  col--;
                                  moves[lastMove] = 0;
                                }
                          }
                }
            }
          }            
    else if(col == gridRows-1 && cursorCol > 0 && cursorCol < gridCols-1){  //end of the col, not start or end of the row
            // First step from this edge cell; nothing has been recorded yet, so no occupancy test
            // is made.
            if(lastCol == -1 && lastRow == -1){
                int randomGen = Math.abs(random.nextInt()) % 3;                    //gets 0-2
                if(randomGen == 0) {                                             //go right
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                }
                else if(randomGen == 1) {                                         //go up
                    lastRow = col;
                    lastCol = cursorCol;
                    col--;
                    moves[lastMove] = 0;
                }
                else {                                                             //go left
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                }
            }
            else{                                                                 //lastCol and lastRow were changed in previous
                  // lastCol - cursorCol < 0 means cursorCol just grew, so the last move was right
                  // and left is not offered.
                  if(lastCol - cursorCol < 0 && lastRow - col == 0){
                    if(Math.abs(random.nextInt()) % 2 == 0){                     //go right
                       if(isOccupied(cursorCol+1,col)){
                            pathSetup = true;
                       }
                       else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol++;
                            moves[lastMove] = 3;
                        }
                    }
                    else                                                      //go up
                    {
                        if(isOccupied(cursorCol,col-1)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            col--;
                            moves[lastMove] = 0;
                        }
                    }
                }
                else if(lastCol - cursorCol > 0 && lastRow - col == 0 ){
                    if(Math.abs(random.nextInt()) % 2 == 0){                            //go left
                        if(isOccupied(cursorCol-1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol--;
                            moves[lastMove] = 2;
                        }
                    }
                    else  {                                                //go up
                            if(isOccupied(cursorCol,col-1)){
                                pathSetup = true;
                            }
                            else{
                                lastRow = col;
                                lastCol = cursorCol;
                                col--;
                                moves[lastMove] = 0;
                            }
                    }
                }
                else{
                    if(Math.abs(random.nextInt()) % 2 == 0){                        //go right
                        if(isOccupied(cursorCol+1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol++;
                            moves[lastMove] = 3;
                        }
                    }
                     else                                                  //go left
                    {
                        if(isOccupied(cursorCol-1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol--;
                            moves[lastMove] = 2;
                        }
                      }
                   }
                }
        }        
    else if(col == 0 && cursorCol > 0 && cursorCol < gridCols-1){           //start of the col, not start or end of the row
            if(lastCol == -1 && lastRow == -1){
                int randomGen = Math.abs(random.nextInt()) % 3;                    //gets 0-2
                if(randomGen == 0) {                                             //go right
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                }
                else if(randomGen == 1) {                                         //go down
                    lastRow = col;
                    lastCol = cursorCol;
                    col++;
                    moves[lastMove] = 1;
                }
                else {                                                             //go left
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                }
            }
            else{
                // Came by moving right, so left is not offered.
                if(lastCol - cursorCol < 0 && lastRow - col == 0){
                    if(Math.abs(random.nextInt()) % 2 == 0){                     //go right
                        if(isOccupied(cursorCol+1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol++;
                            moves[lastMove] = 3;
                        }
                    }
                    else{                                                      //go down
                        if(isOccupied(cursorCol,col+1)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            col++;
                            moves[lastMove] = 1;
                        }
                    }
                }
                else if(lastCol - cursorCol > 0 && lastRow - col == 0){
                    // Came by moving left, so right is not offered.
                    if(Math.abs(random.nextInt()) % 2 == 0){                     //go left
                        if(isOccupied(cursorCol-1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol--;
                            moves[lastMove] = 2;
                        }
                    }
                    else{                                                      //go down
                        if(isOccupied(cursorCol,col+1)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            col++;
                            moves[lastMove] = 1;
                        }
                    }
                }
                else{
                    if(Math.abs(random.nextInt()) % 2 == 0){                     //go right
                        if(isOccupied(cursorCol+1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol++;
                            moves[lastMove] = 3;
                        }
                    }
                    else{                                                      //go left
                        if(isOccupied(cursorCol-1,col)){
                            pathSetup = true;
                        }
                        else{
                            lastRow = col;
                            lastCol = cursorCol;
                            cursorCol--;
                            moves[lastMove] = 2;
                        }
                    }
                }
            }
        }
    else if(cursorCol == 0 && col == 0){                                     //first corner
            // A corner has only two neighbours on the board, so the first step is a coin flip
            // between them.
            if(lastCol == -1 && lastRow == -1){
                if(Math.abs(random.nextInt()) % 2 == 0){                       //go right
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                }
                else{                                                          //go down
                    lastRow = col;
                    lastCol = cursorCol;
                    col++;
                    moves[lastMove] = 1;
                }
            }
            else if(lastCol == 1 && lastRow == 0){                             //go down
                if(isOccupied(cursorCol,col+1)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    col++;
                    moves[lastMove] = 1;
                }
            }
            else if(lastCol == 0 && lastRow == 1){                             //go right
                if(isOccupied(cursorCol+1,col)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                }
            }
        }
    else if(cursorCol == gridRows-1 && col == 0){
            if(lastCol == -1 && lastRow == -1){
                if(Math.abs(random.nextInt()) % 2 == 0){                       //go left
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                }
                else{                                                          //go down
                    lastRow = col;
                    lastCol = cursorCol;
                    col++;
                    moves[lastMove] = 1;
                }
            }
            else if(lastCol == gridRows-2 && lastRow == 0){                    //go down
                if(isOccupied(cursorCol,col+1)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    col++;
                    moves[lastMove] = 1;
                }
            }
            else if(lastCol == gridRows-1 && lastRow == 1){                    //go left
                if(isOccupied(cursorCol-1,col)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                }
            }
        }
    else if(cursorCol == 0 && col == gridCols-1){
            if(lastCol == -1 && lastRow == -1){
                if(Math.abs(random.nextInt()) % 2 == 0){                       //go right
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                }
                else{                                                          //go up
                    lastRow = col;
                    lastCol = cursorCol;
                    col--;
                    moves[lastMove] = 0;
                }
            }
            else if(lastCol == 0 && lastRow == gridCols-2){                    //go right
                if(isOccupied(cursorCol+1,col)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                }
            }
            else if(lastCol == 1 && lastRow == gridCols-1){                    //go up
                if(isOccupied(cursorCol,col-1)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    col--;
                    moves[lastMove] = 0;
                }
            }
        }
    else if(cursorCol == gridRows-1 && col == gridCols-1){
            if(lastCol == -1 && lastRow == -1){
                if(Math.abs(random.nextInt()) % 2 == 0){                       //go left
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                }
                else{                                                          //go up
                    lastRow = col;
                    lastCol = cursorCol;
                    col--;
                    moves[lastMove] = 0;
                }
            }
            else if(lastCol == gridRows-1 && lastRow == gridCols-2){           //go left
                if(isOccupied(cursorCol-1,col)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                }
            }
            else if(lastCol == gridRows-2 && lastRow == gridCols-1){           //go up
                if(isOccupied(cursorCol,col-1)){
                    pathSetup = true;
                }
                else{
                    lastRow = col;
                    lastCol = cursorCol;
                    col--;
                    moves[lastMove] = 0;
                }
            }
        }
    else if(lastCol == -1 && lastRow == -1){                                 //first step inside the grid, any direction
            switch(Math.abs(random.nextInt()) % 4){
                case 0:                                                        //go up
                    lastRow = col;
                    lastCol = cursorCol;
                    col--;
                    moves[lastMove] = 0;
                    break;
                case 1:                                                        //go down
                    lastRow = col;
                    lastCol = cursorCol;
                    col++;
                    moves[lastMove] = 1;
                    break;
                case 2:                                                        //go left
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol--;
                    moves[lastMove] = 2;
                    break;
                case 3:                                                        //go right
                    lastRow = col;
                    lastCol = cursorCol;
                    cursorCol++;
                    moves[lastMove] = 3;
                    break;
                default:
                    break;
            }
        }
    else if(lastCol - cursorCol < 0 && lastRow == col){
            switch(Math.abs(random.nextInt()) % 3){
                case 0:                                                        //go up
                    if(!isOccupied(cursorCol,col-1)){
                        lastRow = col;
                        lastCol = cursorCol;
                        col--;
                        moves[lastMove] = 0;
                        // This break leaves the switch before pathSetup is set, so the blocked
                        // flag is raised only when the target cell is taken.
                        break;
                    }
                    pathSetup = true;
                    break;
                case 1:                                                        //go down
                    if(!isOccupied(cursorCol,col+1)){
                        lastRow = col;
                        lastCol = cursorCol;
                        col++;
                        moves[lastMove] = 1;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 2:                                                        //go right
                    if(!isOccupied(cursorCol+1,col)){
                        lastRow = col;
                        lastCol = cursorCol;
                        cursorCol++;
                        moves[lastMove] = 3;
                        break;
                    }
                    pathSetup = true;
                    break;
                default:
                    break;
            }
        }
    else if(lastCol - cursorCol > 0 && lastRow == col){
            switch(Math.abs(random.nextInt()) % 3){
                case 0:                                                        //go up
                    if(!isOccupied(cursorCol,col-1)){
                        lastRow = col;
                        lastCol = cursorCol;
                        col--;
                        moves[lastMove] = 0;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 1:                                                        //go down
                    if(!isOccupied(cursorCol,col+1)){
                        lastRow = col;
                        lastCol = cursorCol;
                        col++;
                        moves[lastMove] = 1;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 2:                                                        //go left
                    if(!isOccupied(cursorCol-1,col)){
                        lastRow = col;
                        lastCol = cursorCol;
                        cursorCol--;
                        moves[lastMove] = 2;
                        break;
                    }
                    pathSetup = true;
                    break;
                default:
                    break;
            }
        }
    else if(lastCol == cursorCol && lastRow - col < 0){
            switch(Math.abs(random.nextInt()) % 3){
                case 0:                                                        //go left
                    if(!isOccupied(cursorCol-1,col)){
                        lastRow = col;
                        lastCol = cursorCol;
                        cursorCol--;
                        moves[lastMove] = 2;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 1:                                                        //go right
                    if(!isOccupied(cursorCol+1,col)){
                        lastRow = col;
                        lastCol = cursorCol;
                        cursorCol++;
                        moves[lastMove] = 3;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 2:                                                        //go down
                    if(!isOccupied(cursorCol,col+1)){
                        lastRow = col;
                        lastCol = cursorCol;
                        col++;
                        moves[lastMove] = 1;
                        break;
                    }
                    pathSetup = true;
                    break;
                default:
                    break;
            }
        }
    else{
            switch(Math.abs(random.nextInt()) % 3){
                case 0:                                                        //go left
                    if(!isOccupied(cursorCol-1,col)){
                        lastRow = col;
                        lastCol = cursorCol;
                        cursorCol--;
                        moves[lastMove] = 2;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 1:                                                        //go right
                    if(!isOccupied(cursorCol+1,col)){
                        lastRow = col;
                        lastCol = cursorCol;
                        cursorCol++;
                        moves[lastMove] = 3;
                        break;
                    }
                    pathSetup = true;
                    break;
                case 2:                                                        //go up
                    if(!isOccupied(cursorCol,col-1)){
                        lastRow = col;
                        lastCol = cursorCol;
                        col--;
                        moves[lastMove] = 0;
                        break;
                    }
                    pathSetup = true;
                    break;
                default:
                    break;
            }
        }
            // A blocked step writes nothing. lastMove, moves and the path arrays are unchanged,
            // and the next pass draws again from the same cell.
            if(pathSetup){                                                     //move was blocked, try again
                pathSetup = false;
                blockedDraws++;
                // The restart compares blockedDraws with length, so a longer path is given more
                // blocked draws before it is thrown away.
                if(blockedDraws > length){                                        //too many attempts, start a new path
                    ballX = Math.abs(random.nextInt()) % (gridRows);
                    col2 = Math.abs(random.nextInt()) % (gridCols);
                    startRow = ballX;
                    startCol = col2;
                    cursorCol = ballX;
                    col = col2;
                    lastCol = -1;
                    lastRow = -1;
                    int resetLast = -1;
                    lastMove = 0;
                    pathSetup = false;
                    blockedDraws = 0;
                    // Only the first count entries are wiped, which lets isOccupied see no cells
                    // from the discarded walk.
                    for(int i = 0; i < count; i++){
                        pathRows[i] = -1;
                        pathCols[i] = -1;
                    }
                }
                // Skips recording and the boxed-in scan, so a blocked draw never advances
                // lastMove.
                continue;
            }
            // The slot for this step is written only after a successful move. Index 0 therefore
            // holds the cell after the first move, not the start.
            pathRows[lastMove] = cursorCol;
            pathCols[lastMove] = col;
            if(lastMove < length){
                // count the surrounding cells that are off the grid, the start cell, or unused in the path arrays
                int clearCount = 0;
                int nearCursorCol = cursorCol;
                int nearCol = col;
                // Step to the top-left cell of the block before the first test.
                nearCursorCol--;
                nearCol--;
                // A cell off the board counts as clear without any array lookup. At cursorCol 0,
                // col 0, the five cells with a -1 coordinate all count this way.
                if(nearCursorCol >= 0 && nearCol >= 0 && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                // The top-middle cell: only col - 1 can leave the board here.
                nearCursorCol++;
                if(nearCursorCol < gridCols && nearCol >= 0 && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                nearCursorCol++;
                if(nearCursorCol < gridCols && nearCol >= 0 && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                // Back two cells and down one row, to the left cell of the middle row.
                nearCursorCol -= 2;
                nearCol++;
                if(nearCursorCol >= 0 && nearCol < gridRows && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                // This is the current cell itself, not a neighbour.
                nearCursorCol++;
                if(nearCursorCol < gridCols && nearCol < gridRows && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                nearCursorCol++;
                if(nearCursorCol < gridCols && nearCol < gridRows && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                // Back two cells and down one row, to the left cell of the bottom row.
                nearCursorCol -= 2;
                nearCol++;
                if(nearCursorCol >= 0 && nearCol < gridRows && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                nearCursorCol++;
                if(nearCursorCol < gridCols && nearCol < gridRows && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                nearCursorCol++;
                if(nearCursorCol < gridCols && nearCol < gridRows && (nearCursorCol != startRow || nearCol != startCol)){
                    if(pathRows[nearCursorCol] == -1 && pathCols[nearCol] == -1){
                        clearCount++;
                    }
                }
                else{
                    clearCount++;
                }
                // Exactly eight of the nine tests must count for the walk to be treated as boxed
                // in. Nine does not trigger it.
                if(clearCount == 8){
                    closed = true;
                }
            }
            // The step is counted only after its cell is recorded, so lastMove equals the number
            // of finished steps.
            lastMove++;
            // A boxed-in walk starts over from a fresh random cell, wiping the recorded cells and
            // its count of blocked draws.
            if(closed){                                                        //start a new path
                ballX = Math.abs(random.nextInt()) % (gridRows);
                col2 = Math.abs(random.nextInt()) % (gridCols);
                startRow = ballX;
                startCol = col2;
                cursorCol = ballX;
                col = col2;
                lastCol = -1;
                lastRow = -1;
                int resetLast = -1;
                lastMove = 0;
                pathSetup = false;
                blockedDraws = 0;
                for(int i = 0; i < count; i++){
                    pathRows[i] = -1;
                    pathCols[i] = -1;
                }
                // Cleared last, after the reset, so the next step's scan starts from false.
                closed = false;
            }
        }
    }

    /**
     * Returns true when the cell equals a recorded step or the start cell. Arguments must come in
     * the stored order, cursorCol value first and col value second, or no recorded step will
     * match.
     */
    public boolean isOccupied(int row, int column) {
        boolean occupied = false;
        // Scans lastMove + 1 entries, one more than the finished steps, so the slot the current
        // step is about to fill is also checked.
        for(int i = 0; i < lastMove + 1; i++){
            if(pathRows[i] == row && pathCols[i] == column){
                log("DUPLICATE!!!!");
                occupied = true;
                break;
            }
        }
        // The start cell is never put in pathRows or pathCols, so it has to be checked on its own
        // here. Otherwise a walk could run back into where it began.
        if(row == startRow && column == startCol){
            log("AT BEGINNING!!!!");
            occupied = true;
        }
        return occupied;
    }
    public int[] pairCounts;
    public int timer;
    public int mismatchTimer;
    public int matchCount;
    public int idleTicks2;
    public int correctSide;
    public int animTick;
    public boolean wasCorrect;
    public int[] sortedSequence;

    public byte keyUp;
    public byte keyDown;
    public byte keyLeft;
    public byte keyRight;
    public byte keyFire;
    public boolean pressedUp;
    public boolean pressedDown;
    public boolean pressedLeft;
    public boolean pressedRight;


    /*****************************************************
     * Diamond card game
     *****************************************************/

    public void paintPath(Graphics graphics)
    {
        // background
        drawFrame(graphics, sprites, 7168, 0, 0, 0, 0);
        // Board cells here are 31 pixels, with the origin at 29,32.
        advanceAnimation(6, palette);
        drawAnimation(graphics, sprites, 6, 29 + startRow * 31,
                32 + startCol * 31, 0);
        // The card path is revealed one card per revealFrames+1 paints. moveCount2 counts frames
        // and moveTicks counts revealed cards, so with revealFrames 20 the third card appears on
        // paint 63. These counters advance in paint, so the reveal speed follows the paint rate.
        if(moveTicks < length)
        {
            if( moveCount2 < revealFrames )
                moveCount2++;
            else
            {
                moveCount2 = 0;
                moveTicks++;
            }
        }
        else
        if ( moveCount2 < revealFrames )
            moveCount2++;

        // While the reveal runs, a won or lost round shows one card fewer. Once it ends, all
        // cardsTotal cards are drawn and animation 5 starts to advance.
        if( moveTicks < length || moveCount2 < revealFrames )
        {
            if( won || lost )
            {
                // paint cards
                for( int i = 0; i < moveTicks-1; i++ )
                    paintCard(graphics, i );
            }
            else
            {
                // paint cards
                for( int i = 0; i < moveTicks; i++ )
                    paintCard(graphics, i );
            }

            drawAnimation(graphics, sprites, 5, 29 + ballX * 31,
                    32 + col2 * 31, 0);
        }
        else
        {
            // paint cards
            for( int i = 0; i < cardsTotal; i++ )
                paintCard(graphics, i );

            advanceAnimation(5, palette);
            drawAnimation(graphics, sprites, 5, 29 + ballX * 31,
                    32 + col2 * 31, 0);
        }
        advanceAnimation(38, palette);
        drawAnimation(graphics, assets.buttonSprites, 38, 0, 215, 0);

        paintHud(graphics);
    }

    /**
     * moves[index] 0..3 picks a base frame (4, 2, 3, 1), an overlay frame six above it and the
     * overlay offset. Any other value draws frame 0 twice and keeps the previous call's offsets,
     * since faceOffsetX and faceOffsetY are fields.
     */
    public void paintCard(Graphics graphics, int index )
    {
        int cardPart = 0;
        int cardPart1 = 0;

        switch(moves[index])
        {
            case 0:
                cardPart = 10;
                cardPart1 = 4;
                faceOffsetX = 7;
                faceOffsetY = 6;
                break;

            case 1:
                cardPart = 8;
                cardPart1 = 2;
                faceOffsetX = 7;
                faceOffsetY = 6;
                break;

            case 2:
                cardPart = 9;
                cardPart1 = 3;
                faceOffsetX = 5;
                faceOffsetY = 9;
                break;

            case 3:
                cardPart = 7;
                cardPart1 = 1;
                faceOffsetX = 5;
                faceOffsetY = 9;
                break;
        }

        drawFrame(graphics, sprites, 7168, cardPart1,
                29 + pathRows[index] * 31,
                32 + pathCols[index] * 31, 0);

        drawFrame(graphics, sprites, 7168,
                cardPart, faceOffsetX + 30 +
                        pathRows[index] * 31,
                faceOffsetY + 30 +
                        pathCols[index] * 31, 0);
    }

    public void updatePairs()
    {
        if( needsInit )
        {
            if(idle)
                pairKinds = 3;

            // Only level 15 runs this game, so the odd test always holds: every round set up after
            // the intro adds one kind, up to 8, and an idle game (the round set up during the
            // intro, whose end sets pairKinds to 3 again) starts again from 3. The kind count
            // picks the board shape, its screen offset and how long the cards stay visible before
            // flipping.
            else if( level % 2 == 1 )
            {
                if( pairKinds < 8 )
                    pairKinds++;

                idleTicks2 = 0;
            }

            // gridRows and gridCols are static, and updateSequence sets them to 8, so this init
            // must set them again.
            switch(pairKinds)
            {
                case 3:
                    gridRows = 3;
                    gridCols = 2;
                    boardX = 50;
                    boardY = -12;
                    revealFrames = 20;
                    break;
                case 4:
                    gridRows = 2;
                    gridCols = 4;
                    boardX = 3;
                    boardY = 7;
                    revealFrames = 25;
                    break;
                case 5:
                case 6:
                    gridRows = 3;
                    gridCols = 4;
                    boardX = 3;
                    boardY = -12;
                    revealFrames = 30;
                    break;
                case 7:
                case 8:
                    gridRows = 4;
                    gridCols = 4;
                    boardX = 3;
                    boardY = -35;
                    revealFrames = 35;
                    break;
            }

            matchCount = 0;
            timer = 0;
            cursorCol = 0;
            col = 0;
            hintX = 0;
            hintY = 0;
            mismatchTimer = 0;
            mismatch = false;
            lastCol = cursorCol;
            lastRow = col;
            pendingValue = -1;

            needsInit = false;
            if( needsReset )
                loadSprites();

            needsReset = false;

            placedCount = 0;
            grid = null;
            pairCounts = null;
            faceDown = null;
            kindAvailable = null;
            matched = null;

            grid = new int[gridRows][gridCols];
            faceDown = new boolean[gridRows][gridCols];
            matched = new boolean[gridRows][gridCols];
            pairCounts = new int[pairKinds];
            kindAvailable = new boolean[pairKinds];

            for(int i = 0;i < pairKinds;i++)
            {
                pairCounts[i] = 0;
                kindAvailable[i] = true;
            }

            // Inside this loop, and in the other row/col loops of this class, the loop variable
            // col shadows the field col.
            for(int row = 0;row < gridRows;row++)
                for(int col = 0;col < gridCols;col++)
                {
                    grid[row][col] = 0;
                    faceDown[row][col] = false;

                    // Tile animation ids are 300+row*gridCols+col everywhere. On the 3x4
                    // board, row 1, col 2 gives 300+4+2 = 306. Animation 2 is set when a tile
                    // turns face up, and 3 when it turns face down.
                    setAnimation(300+row*gridCols+col, 6144, 2);

                    matched[row][col] = false;
                }

            // place each kind twice at random free cells
            while(placedCount < (pairKinds << 1))
            {
                // Math.abs of a remainder stays below the divisor. So value is 1..pairKinds, and
                // row and col stay on the board; 0 is left for an empty cell.
                int value = 1 + Math.abs(random.nextInt() % pairKinds);
                int row = Math.abs(random.nextInt() % gridRows);
                int col = Math.abs(random.nextInt() % gridCols);

                if(grid[row][col] == 0)
                    placeTile(value, row, col);
            }

            highlighted = new boolean[gridRows][gridCols];
        }
        else
        if( roundOver )
            updateOutcome( 159 );
        else
        if( !idle )
        {
            if( timer < revealFrames )
            {
                // Cards are shown face up for revealFrames updates. On the last one, every cell,
                // empty ones included, turns face down, and input starts on the next update.
                if (timer == (revealFrames-1) )
                {
                    for( int row = 0; row < gridRows; row++ )
                    {
                        for( int col = 0; col < gridCols; col++ )
                        {
                            faceDown[row][col] = true;
                            highlighted[row][col] = true;
                            setAnimation(300+row*gridCols+col, 6144, 3);
                        }
                    }
                    awaiting = false;
                }

                timer++;
            }
            else
            {
                cursorActive = true;
                if( !busy)
                {
                    // One action per update. Left and right move cursorCol, up and down move col,
                    // and each move is clamped to the board.
                    if ( ( isLeftPressed() || isKey4Pressed() ) && cursorCol > 0 )
                    {
                        cursorCol--;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( ( isRightPressed() || isKey6Pressed() ) && cursorCol < ( gridCols - 1 ) )
                    {
                        cursorCol++;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( (isUpPressed() || isKey2Pressed()) && col > 0 )
                    {
                        col--;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( ( isDownPressed()  || isKey8Pressed() ) && col < ( gridRows - 1 ) )
                    {
                        col++;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( ( ( isFirePressed() || isKey5Pressed() ) && !( ( pairKinds == 5 ) &&
                            ( grid[col][cursorCol] == 0 ) ) ) &&
                            !( pairKinds == 7 && grid[col][cursorCol] == 0 ) )
                    {
                        selectTile();
                        if( mismatch )
                            busy = true;
                        refreshView();
                    }
                }

                // The round is won with one pair still unmatched. At pairKinds-1 matches, the
                // remaining face-down cards are turned up; with 4 kinds that happens after 3
                // matches.
                if( matchCount == pairKinds-1 )
                {
                    if( !won )
                        wins++;
                    won = true;
                    for( int row = 0;row < gridRows;row++)
                        for( int col = 0;col < gridCols;col++)
                            if( !( pairKinds == 5 && grid[row][col] == 0 ) &&
                                    !( pairKinds == 7 && grid[row][col] == 0 )
                                    &&
                                    faceDown[row][col])
                            {
                                faceDown[row][col] = false;
                                highlighted[row][col] = false;

                                lastTileId = 300+row*gridCols+col;
                                setAnimation(300+row*gridCols+col, 6144, 2);
                            }

                    // roundOver waits until the last tile turned here reports frame 2. If no tile
                    // was face down, lastTileId still names an earlier tile.
                    if( getAnimationFrame(lastTileId) == 2 )
                        roundOver = true;
                }
            }
            // After a mismatch, both cards stay up while mismatchTimer counts to 3, starting in the
            // update that set busy. They turn down on the count of 3, with feedback, and busy
            // clears one update later. Input is ignored all that time.
            if(busy)
            {
                if( mismatchTimer < 3 )
                {
                    mismatchTimer++;
                }
                else
                    if( mismatchTimer == 3 )
                    {
                        mismatchTimer++;

                        if(mismatch)
                        {
                            faceDown[col][cursorCol] = true;
                            faceDown[lastRow][lastCol] = true;

                            lossesCount++;
                            mismatch = false;

                            highlighted[col][cursorCol] = true;
                            highlighted[lastRow][lastCol] = true;

                            setAnimation(300+col*gridCols+cursorCol,
                                    6144, 3);

                            setAnimation(300 + lastRow*gridCols + lastCol,
                                    6144, 3);

                            assets.playFeedback(200);
                        }
                    }
                    else
                    {
                        mismatchTimer = 0;
                        busy = false;
                    }
            }
        }
    }

    /**
     * Turns the card under the cursor and settles pairs. pendingValue is -1 before the first pick
     * of a round, -10 when no card waits for a partner, and otherwise the kind of the open first
     * card. kindAvailable[k-1] is false while a kind-k card is that first card, and it stays false
     * once kind k is matched. A mismatch sets both kinds back to true.
     */
    public void selectTile()
    {
        // update states for the cards and score accordingly
        awaiting = true;
        if(faceDown[col][cursorCol]) // if card is face down
        {
            if(!matched[col][cursorCol]) // card is not matched so it can be turned
            {
                if(pendingValue == -1)
                {
                    faceDown[col][cursorCol] = false; // turn the card
                    highlighted[col][cursorCol] = false;
                    setAnimation(300+col*gridCols+cursorCol,
                            6144, 2);

                    lastCol = cursorCol;
                    lastRow = col;
                    pendingValue = grid[col][cursorCol]; // make card the pending card

                    kindAvailable[grid[col][cursorCol]-1] = false;// match is not allowed
                }
                else
                    if(kindAvailable[grid[col][cursorCol]-1])
                        //if matching for current card is allowed
                    {
                        // -10 means the previous pair is settled, so this card becomes the new
                        // first card.
                        if(pendingValue != -10)
                        {
                            if(pendingValue == grid[col][cursorCol]) {
                                matched[col][cursorCol] = true; // cards match
                                matched[lastRow][lastCol] = true;

                                pendingValue = -10; // pending card is empty

                                matchCount++;

                                if( matchCount == pairKinds-1 )
                                    bonusCount2++;
                            }
                            else // if they don't match
                            {
                                mismatch = true; // mismatch
                                faceDown[col][cursorCol] = false;
                                highlighted[col][cursorCol] = false;
                                setAnimation(300+col*gridCols+cursorCol,
                                        6144, 2);

                                kindAvailable[grid[col][cursorCol]-1] = true;
                                kindAvailable[grid[lastRow][lastCol]-1] = true; // match is possible again
                                pendingValue = -10; // pending card is empty
                            }
                        }
                        else
                        {
                            faceDown[col][cursorCol] = false;
                            highlighted[col][cursorCol] = false;
                            setAnimation(300+col*gridCols+cursorCol,
                                    6144, 2);

                            lastCol = cursorCol;
                            lastRow = col;
                            pendingValue = grid[col][cursorCol]; // make card the pending card

                            kindAvailable[grid[col][cursorCol]-1] = false;// match is not allowed
                        }
                    }
                    else // or it is not
                    {
                        faceDown[col][cursorCol] = false;
                        bonusCount2++;
                        highlighted[col][cursorCol] = false;
                        setAnimation(300+col*gridCols+cursorCol,
                                6144, 2);

                        if(lastCol != cursorCol || lastRow != col)
                        {
                            if(pendingValue == grid[col][cursorCol])
                            {
                                matched[col][cursorCol] = true; // cards match
                                matched[lastRow][lastCol] = true;

                                pendingValue = -10; // pending card is empty

                                matchCount++;

                                if( matchCount == pairKinds-1 )
                                    bonusCount2++;
                            }
                            else // if they don't match
                            {
                                // mismatch
                                // match is possible again
                                mismatch = true;

                                kindAvailable[grid[col][cursorCol]-1] = true;
                                kindAvailable[grid[lastRow][lastCol]-1] = true;
                                pendingValue = -10; // pending card is empty
                            }
                        }
                    }
            }
            // end of card matching checking
        }
    }

    public void placeTile(int kind, int row, int col )
    {
        // At most two cards per kind. A refused call leaves placedCount unchanged, so the caller's
        // loop tries another cell.
        if(pairCounts[kind-1] < 2)
        {
            pairCounts[kind-1]++;
            placedCount++;
            grid[row][col] = kind;
        }
    }

    /**
     * Draws the memory board in 40x44 pixel cells shifted by boardX and boardY; the 4x4 board puts
     * row 3 at y = 3*44-35 = 97. For a face-up tile, highlighted means its turn animation has
     * reached frame 2, and the still frame 3+kind is drawn instead. For a face-down tile, it means
     * the turn-down animation is still running; it is cleared at frame 2.
     */
    public void paintPairs(Graphics graphics )
    {
        drawFrame(graphics, sprites, 6144, 0,0,0,0);
        for(int row = 0;row < gridRows;row++ )
            for( int col = 0; col < gridCols; col++ )
            {
                if( !faceDown[row][col] )
                {
                    if( !highlighted[row][col] )
                    {
                        advanceAnimation(300+row*gridCols+col, palette);
                        drawAnimation(graphics, sprites, 300+row*gridCols+col,
                                col*40+boardX, row*44+boardY, 0 );
                    }
                    else
                        drawFrame(graphics, sprites, 6144,
                                3+grid[row][col], col*40+boardX, row*44+boardY, 0);

                    if( getAnimationFrame(300+row*gridCols+col) == 2 )
                        highlighted[row][col] = true;
                }

                if( cursorActive && faceDown[row][col] )
                {
                    if( highlighted[row][col] )
                        advanceAnimation(300+row*gridCols+col, palette);
                    drawAnimation(graphics, sprites, 300+row*gridCols+col,
                            col*40+boardX, row*44+boardY,0);

                    if( getAnimationFrame(300+row*gridCols+col) == 2 )
                        highlighted[row][col] = false;
                }

                // Empty cells of the 5- and 7-kind boards get frame 15 on top.
                if( ( ( pairKinds == 5 ) && ( grid[row][col] == 0 ) ) ||
                        ( pairKinds == 7 ) && grid[row][col] == 0 )
                    drawFrame(graphics, sprites, 6144, 15,
                            col*40+boardX, row*44+boardY, 0);
            }

        // draw pointer
        if( cursorActive && !busy)
        {
            // The pointer is hidden while a mismatch is on show.
            advanceAnimation(2, palette);
            drawAnimation(graphics, sprites, 2, cursorCol*40+boardX,
                    col*44+boardY, 0);
        }

        advanceAnimation(3,palette);
        drawAnimation(graphics, sprites, 3, hintX*40, hintY*44, 0);

        // draw bubble
        paintBubble(graphics);
        paintHud(graphics);
    }

    /*****************************************************
     * Push one number
     *****************************************************/

    public void updateDial()
    {
        if( needsInit )
        {
            needsInit = false;

            if(needsReset)
                loadSprites();

            needsReset = false;

            answered = false;
            // dialTarget is 14..61. dialOther is its partner in the pair 2n, 2n+1: 20 gives 21 and
            // 37 gives 36. Since 14 is even and 61 odd, dialOther also stays in 14..61. Both are
            // passed to drawFrame as the frame in set 5120.
            dialTarget = 14 + Math.abs(random.nextInt() % 48);
            if ((dialTarget % 2) == 0)
            {
                dialOther = dialTarget + 1;
            }
            else
            {
                dialOther = dialTarget - 1;
            }

            // 0 puts dialTarget on the left and 1 on the right. submitSide compares this with
            // the pressed side, left 0 and right 1.
            correctSide = Math.abs(random.nextInt() % 2);

            setAnimation(1, 5120, 0);
        }
        else
        if( roundOver )
            updateOutcome( 149 );
        else
        if( !idle )
        {
            // animTick runs 0..101 and drives the blinking prompt in paintDial.
            if( animTick > 100 )
                animTick = 0;
            else
                animTick++;

            // Answers are taken only while animation 1 is on frame 8. An answer sets roundOver, so
            // later updates go to updateOutcome.
            if ( getAnimationFrame(1) == 8 )
            {
                awaiting = false;
                if( ( isLeftPressed() || isKey4Pressed() ) || blockLeft )
                {
                    submitSide(0);
                    wasCorrect = correctSide == 0;
                    answered = true;
                    awaiting = true;
                }
                else
                    if (( isRightPressed() || isKey6Pressed() ) || blockRight)
                    {
                        submitSide(1);
                        wasCorrect = correctSide == 1;
                        answered = true;
                        awaiting = true;
                    }
            }
        }
    }

    public void submitSide( int answer )
    {
        // check if the answer is correct
        // update score
        if( correctSide == answer )
        {
            won = true;
            wins++;
            roundOver = true;
        }
        else
        {
            lost = true;
            losses++;
            roundOver = true;
        }
        refreshView();
    }

    public void paintDial(Graphics graphics)
    {
        drawFrame(graphics, sprites, 5120,
                0, 0, 0, 0);
        advanceAnimation( 1, palette);
        {
            drawAnimation(graphics, sprites, 1, -4, 0, 0);
        }

        drawFrame(graphics, sprites, 5120,
                dialTarget, 114,
                GameConstants.FRAME_OFFSET_Y[getAnimationFrame(1)] + 60, 0);

        if ( getAnimationFrame(1) == 8 )
        {
            if (correctSide == 0)
            {
                drawFrame(graphics, sprites, 5120,
                        dialTarget, 46,
                        GameConstants.FRAME_OFFSET_Y[getAnimationFrame(1)] + 67, 2);

                // The right slot's x is (layoutWidth-50+240)>>1 and the left one's is
                // ((240-layoutWidth)>>1)+15. With layoutWidth 100, they are 145 and 85.
                drawFrame(graphics, sprites, 5120,
                        dialOther, (layoutWidth - 50 + 240) >> 1,
                        GameConstants.FRAME_OFFSET_Y[getAnimationFrame(1)] + 67, 0);
            }
            else
            {
                drawFrame(graphics, sprites, 5120,
                        dialOther, ((-layoutWidth + 240) >> 1) + 15,
                        GameConstants.FRAME_OFFSET_Y[getAnimationFrame(1)] + 67, 0);

                drawFrame(graphics, sprites, 5120,
                        dialTarget, 45+136,
                        GameConstants.FRAME_OFFSET_Y[getAnimationFrame(1)] + 67,
                        2);
            }

            if(!answered)
            {
                // Frames 10 and 11 swap every 5 ticks of animTick until an answer is given.
                if ((animTick % 10) < 5)
                {
                    drawFrame(graphics, sprites, 5120,
                            10, 0, 0, 2);

                    drawFrame(graphics, sprites, 5120,
                            11, 0, 0, 0);

                }
                else
                {
                    drawFrame(graphics, sprites, 5120,
                            11, 0, 0, 2);

                    drawFrame(graphics, sprites, 5120,
                            10, 0, 0, 0);
                }
            }
            else
                if( wasCorrect )
                    drawFrame(graphics, sprites, 5120,
                            12, 0, 0, 0);
                else
                    drawFrame(graphics, sprites, 5120,
                            62, 0, 0, 0);
        }

        paintBubble(graphics);
        paintHud(graphics);
    }

    /*****************************************************
     * Push combination of 4 numbers
     *****************************************************/

    public void updateSequence()
    {
        if(needsInit)
        {
            needsInit = false;
            awaiting = false;

            // Sequence mode uses an 8x8 tileKinds board.
            gridRows = 8;
            gridCols = 8;
            tileKinds = new int[gridRows][gridCols];

            for(int i = 0;i < gridRows;i++)
                for(int j = 0;j < gridCols;j++)
	                tileKinds[i][j] = 0;

            rateLevel();

            int lower = 0;
            int range = 0;

            // levelModes[level] picks five consecutive values: 1..5, 3..7 or 4..8. Any other mode
            // leaves range 0, and the % below then throws ArithmeticException.
            switch(levelModes[level])
            {
                case 0:
                    lower = 1;
                    range = 5;
                    break;

                case 1:
                    lower = 3;
                    range = 5;
                    break;

                case 2:
                    lower = 4;
                    range = 5;
                    break;
            }

            for(int i = 0;i < 4;i++)
                sequence[i] = 0;

            // pick 4 distinct values
            while(keyFire < 4)
            {
                int value = lower + Math.abs(random.nextInt() % range);

                int idx = 0;
                for(int j = 0;j < 4;j++)
                    if(sequence[j] == value)
	                    idx = 1;

                if(idx == 0)
                {
	                sequence[keyFire] = value;
	                sortedSequence[keyFire] = value;
	                keyLeft +=sequence[keyFire];
	                keyFire++;
                }
            }

            // Ascending sort of the copy; {4,2,5,1} becomes {1,2,4,5}, and keyLeft is then 12.
            for(int i = 0;i < 3;i++)
                for(int j = i;j < 4;j++)
                    if(sortedSequence[i] > sortedSequence[j])
                    {
            	        int value = sortedSequence[i];
	                    sortedSequence[i] = sortedSequence[j];
	                sortedSequence[j] = value;
                    }

            // From here on, keyFire is the index of the next expected press in sortedSequence.
            keyFire=0;

            fillSequenceTiles();

            if(needsReset)
                loadSprites();

            needsReset = false;

            // The press flags stay set for the rest of the round, so a pressed direction keeps its
            // pressed frame.
            pressedUp = false;
            pressedDown = false;
            pressedLeft = false;
            pressedRight = false;
        }
        else
            if(roundOver)
            {
                updateOutcome( 149 );

                keyUp = 0;
                keyDown = 0;
                keyLeft = 0;
                keyRight = 0;
                keyFire = 0;
            }
            else if(!idle && keyFire < 4)
            {
        	    // Each direction answers with the size of one tile group: up the top group
        	    // (sequence[1]), down the bottom one (sequence[2]), left the left one
        	    // (sequence[0]) and right the right one (sequence[3]). Only one direction is taken
        	    // per update.
        	    if(isUpPressed() || isKey2Pressed() || blockUp )
        	    {
	                refreshView();
	                pressStep(sequence[1]);
        	        pressedUp = true;
        	    }
        	    else
        	        if(isDownPressed() || isKey8Pressed() || blockDown)
        	        {
	                    refreshView();
	                    pressStep(sequence[2]);
	                    pressedDown = true;
        	        }
        	        else
        	            if(isLeftPressed() || isKey4Pressed() || blockLeft )
        	            {
	                        refreshView();
	                        pressStep(sequence[0]);
	                        pressedLeft = true;
        	            }
        	            else
        	                if(isRightPressed() || isKey6Pressed() || blockRight)
        	                {
                    	        refreshView();
                	            pressStep(sequence[3]);
                                pressedRight = true;
            	            }
		    }
    }

    /*****************************************************
     * Method press step
     *****************************************************/

    public void pressStep(int value)
    {
        awaiting = true;

    	// A press is right only when its group size is the next smallest. Four right presses win,
    	// and any wrong one loses at once. Both outcomes zero the key counters, so the next init
    	// starts from 0.
    	if(sortedSequence[keyFire] == value)
    	{
	        keyFire++;
    	    if(keyFire == 4)
    	    {
	            won = true;
	            wins++;
	            roundOver = true;
        	    keyUp = 0;
        	    keyDown = 0;
        	    keyLeft = 0;
        	    keyRight = 0;
        	    keyFire = 0;
    	    }
        }
    	else
        {
            lost = true;
            losses++;
            roundOver = true;
	        keyUp = 0;
	        keyDown = 0;
	        keyLeft = 0;
	        keyRight = 0;
            keyFire = 0;
        }
    }

    /*****************************************************
     * Paint the sequence game
     *****************************************************/

    public void paintSequence(Graphics graphics)
    {
        drawFrame(graphics, sprites, 4096, 0,0,0, 0);

        for(int i = 0;i < gridRows;i++)
            for(int j = 0;j < gridCols;j++)
            {
        	// Screen x follows the first index and y the second, in 25-pixel cells from 25,44.
        	// Frame 1 is the tile base, and kinds 1..4 add frames 2..5.
        	if(tileKinds[i][j] == 1 ||
        	        tileKinds[i][j] == 2 ||
        	        tileKinds[i][j] == 3 ||
                    tileKinds[i][j] == 4 )
        	    drawFrame(graphics, sprites, 4096,
        	            1,
                        25 + i * 25, 44 + j * 25, 0);

                if(tileKinds[i][j] == 1)
                    drawFrame(graphics, sprites, 4096,
                            2,
                            25 + i * 25, 44 + j * 25, 0);
                else if(tileKinds[i][j] == 2)
                    drawFrame(graphics, sprites, 4096,
                            3,
                            25 + i * 25, 44 + j * 25, 0);
                else if(tileKinds[i][j] == 3)
                    drawFrame(graphics, sprites, 4096,
                            4,
                            25 + i * 25, 44 + j * 25, 0);
                else if(tileKinds[i][j] == 4)
                    drawFrame(graphics, sprites, 4096,
                            5,
                            25 + i * 25, 44 + j * 25, 0);
            }

        if(pressedUp )
        	drawFrame(graphics, sprites, 4096,
        	    11,
        	115, 100, 0);
        else
        	drawFrame(graphics, sprites, 4096,
        	    8,
        	115, 100, 0);

        if(pressedDown)
	        drawFrame(graphics, sprites, 4096,
	        	    12,
	        	115, 160, 0);
	    else
        	drawFrame(graphics, sprites, 4096,
	          10,
	          115, 160, 0);

	    if(pressedLeft)
        	drawFrame(graphics, sprites, 4096,
	        	    13,
	        	85, 130, 0);
	    else
        	drawFrame(graphics, sprites, 4096,
	        	    7,
	                85, 130, 0);

	    if(pressedRight)
        	drawFrame(graphics, sprites, 4096,
	        	    14,
	        	145, 130, 0);
	    else
        	drawFrame(graphics, sprites, 4096,
	        	    9,
	        	145, 130, 0);

        // draw bubble
        paintBubble(graphics);
        paintHud(graphics);
    }

    /*****************************************************
     * Fill sequence tiles
     *****************************************************/

    public void fillSequenceTiles()
    {
        // Places sequence[k] tiles of kind k+1 for k = 0..3. keyUp is the kind being placed,
        // keyDown its count so far, keyRight the total placed and keyLeft the target. Each kind
        // has its own 2x4 block of the 8x8 board: first index 0..1, 2..5, 2..5, 6..7 with second
        // index 2..5, 0..1, 6..7, 2..5. Up to 8 tiles per kind fit, and the blocks never overlap.
        // Occupied cells are retried, so a count above 8 would never end the loop; the largest
        // value updateSequence can pick is 8.
        while(keyRight < keyLeft)
        {
            if(keyUp == 0)
            {
                if(keyDown < sequence[0])
                {
                    int x = 2 + Math.abs(random.nextInt() % (gridRows >> 1));
                    int y  = Math.abs(random.nextInt() % (gridCols >> 2));

                    if(tileKinds[y][x] == 0)
                    {
                        tileKinds[y][x] = 1;
                        keyRight++;
                        keyDown++;
                    }
                }
                else
                {
        	        keyUp++;
                	keyDown = 0;
                }
            }
            else
                if(keyUp == 1)
                {
                    if(keyDown < sequence[1])
                    {
                        int y  = Math.abs(random.nextInt() % (gridRows >> 2));
                        int x = 2 + Math.abs(random.nextInt() % (gridCols >> 1));

                        if(tileKinds[x][y] == 0)
                        {
                	        tileKinds[x][y] = 2;
                	        keyRight++;
                    	    keyDown++;
                	    }
                    }
                    else
                    {
                	    keyUp++;
                        keyDown = 0;
                    }
                }
                else
                    if(keyUp == 2)
                    {
            	        if(keyDown < sequence[2])
            	        {
		                    int x = gridRows - 2 +
		                            Math.abs(random.nextInt() % (gridRows >> 2));
                            int y = 2 + Math.abs(random.nextInt() % (gridCols >> 1));
                            if(tileKinds[y][x] == 0)
		                    {
		                        tileKinds[y][x] = 3;
		                        keyRight++;
		                        keyDown++;
		                    }
                	    }
                	    else
                	    {
                	        keyUp++;
                    	    keyDown = 0;
                    	}
                    }
                    else
                        if(keyUp == 3)
                            if(keyDown < sequence[3])
                            {
                                int y = 2 + Math.abs(random.nextInt() % (gridRows >> 1));
            	                int x = gridCols - 2 +
            	                        Math.abs(random.nextInt() % (gridCols >> 2));
                        	    if(tileKinds[x][y] == 0)
                        	    {
            	                    tileKinds[x][y] = 4;
                    	            keyRight++;
                    	            keyDown++;
                    	        }
                    	    }
                            else
                            {
                                keyUp++;
                        	    keyDown = 0;
                        	}
        }
    }
        public int elapsedTicks;
        public int revealedChars;
        public int digitsEntered;
        public int hintIndex;
        public int unknownCount;
        public int[] enteredDigits;
        public short[] deck;
        public char[][] mathQuestions;
        public byte[] mathAnswers;
        public static byte[][] mazeGrid;
        public int targetSprite;
        public int mazeMoves;
        public static byte expectedMove;
        public long timer2;
        //length of the memory path
        public int lightPathLength;
        public boolean[]  litCells;

        // =====================================================================
        //  DIGIT PUZZLE
        // =====================================================================

        public void updateDigitPuzzle() {
            if (needsInit) {
                needsInit = false;
                if (needsReset) loadSprites();
                needsReset = false;
                hintIndex        = 0;
                elapsedTicks      = 0;
                revealedChars     = 0;
                digitsEntered     = 0;
                unknownCount       = 0;
                hasInput     = false;
                filled      = 0;
                awaiting     = false;
                assets.loadMathQuestions();

                if (needsDeckRebuild || stage >= deck.length) {
                    deck = null;
                    deck = new short[50];
                    pickUniqueIds(50);
                    stage = 0;
                }
                needsDeckRebuild = false;

                // count the '?' places in this puzzle
                for (int i = 0; i < mathQuestions[deck[stage]].length; i++) {
                    if (mathQuestions[deck[stage]][i] == '?')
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
            if (elapsedTicks < mathQuestions[deck[stage]].length * 10) elapsedTicks++;
            if (revealedChars < mathQuestions[deck[stage]].length) revealedChars++;
            if (revealedChars >= mathQuestions[deck[stage]].length && !hasInput)
                awaiting = false;

            // Stopping at unknownCount also keeps enterDigit inside enteredDigits.
            if (digitsEntered < unknownCount) {
                // a pressed key enters the next digit
                if (revealedChars >= mathQuestions[deck[stage]].length) {
                    // Only the first key found in this chain counts, so at most one digit enters
                    // per tick; isKey1Pressed gives 1 and isKey0Pressed gives 0.
                    if (isKey1Pressed())    enterDigit(1);
                    else if (isKey2Pressed())  enterDigit(2);
                    else if (isKey3Pressed())  enterDigit(3);
                    else if (isKey4Pressed())  enterDigit(4);
                    else if (isKey5Pressed())  enterDigit(5);
                    else if (isKey6Pressed())  enterDigit(6);
                    else if (isKey7Pressed())  enterDigit(7);
                    else if (isKey8Pressed())  enterDigit(8);
                    else if (isKey9Pressed())  enterDigit(9);
                    else if (isKey0Pressed()) enterDigit(0);
                }
            } else {
                // all digits placed -- check answer
                roundOver = true;
                // With one unknown the single digit is the guess; otherwise the two digits form a
                // number, e.g. 4 then 7 give 47, compared against the byte in mathAnswers.
                int guess = 0;
                if (unknownCount == 1)
                    guess = enteredDigits[0];
                else
                    guess = enteredDigits[0] * 10 + enteredDigits[1];

                if (guess == mathAnswers[deck[stage]]) {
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
            if (mathQuestions[deck[stage]].length <= 7) {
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
                if (mathQuestions[deck[stage]][ci] == '?') {
                    int prev = last1;
                    last1 = ci;
                    // Before any digit is entered every '?' is drawn as it stands.
                    if (!hasInput) {
                        selectSprites(altSprites);
                        drawText(graphics, mathQuestions[deck[stage]][ci] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                    } else {
                        if (last1 - prev == 1) {
                            if (enteredDigits[1] != -1) {
                                selectSprites(altSprites);
                                drawText(graphics, enteredDigits[1] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                            } else {
                                selectSprites(altSprites);
                                drawText(graphics, mathQuestions[deck[stage]][ci] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                            }
                        } else {
                            selectSprites(altSprites);
                            drawText(graphics, enteredDigits[0] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
                        }
                    }
                } else {
                    selectSprites(altSprites);
                    drawText(graphics, mathQuestions[deck[stage]][ci] + "", ci * (20 - gap) + 80 + base, 140, 0x11);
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
                // cursorX, the second index of mazeGrid, and gridCols bounds cursorY, the first.
                gridRows = 4;
                gridCols = 5;
                needsInit = false;
                awaiting  = false;
                if (needsReset) loadSprites();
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

                mazeMoves       = 0;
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
            if (!(isLeftPressed() || isKey4Pressed() || blockLeft) || cursorX <= 0 || mazeGrid[cursorY][cursorX-1] != 0) {
                if (!(isRightPressed() || isKey6Pressed() || blockRight) || cursorX >= gridRows - 1 || mazeGrid[cursorY][cursorX+1] != 0) {
                    if (!(isUpPressed() || isKey2Pressed() || blockUp) || cursorY <= 0 || mazeGrid[cursorY-1][cursorX] != 0) {
                        if ((isDownPressed() || isKey8Pressed() || blockDown) && cursorY < gridCols - 1 && mazeGrid[cursorY+1][cursorX] == 0) {
                            // The value 10 marks the cell being entered while the move animates,
                            // so no other move can start toward it.
                            mazeGrid[cursorY+1][cursorX] = 10;
                            movingDown = true; awaitDown = true; awaiting = true;
                            playEffect(19, 0x5800, 0);
                            refreshView();
                        }
                    } else {
                        mazeGrid[cursorY-1][cursorX] = 10;
                        movingUp = true; awaitUp = true; awaiting = true;
                        playEffect(19, 0x5800, 3);
                        refreshView();
                    }
                } else {
                    mazeGrid[cursorY][cursorX+1] = 10;
                    movingRight = true; awaitRight = true; awaiting = true;
                    playEffect(19, 0x5800, 2);
                    refreshView();
                }
            } else {
                mazeGrid[cursorY][cursorX-1] = 10;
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
                if (mazeMoves == expectedMove) { won = true; wins++; }
                else                        { lost = true; losses++; }
            } else if (closed && mazeMoves != expectedMove) {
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
            // checkClosed probes it.
            if (movingLeft) {
                if (awaitLeft) {
                    if (getSpriteFrame(19) == 3) {
                        awaitLeft = false;
                        shiftLeft = true;
                        mazeGrid[cursorY][cursorX] = 2;
                        playEffect(19, 0x5800, 6);
                        // The animation id 400 + cursorY*gridRows + cursorX*gridCols is distinct
                        // for every cell of the 4 by 5 grid. For example, cursorY 1 and cursorX 2
                        // give 400 + 4 + 10 = 414. paintMazePuzzle rebuilds the same id from row
                        // and col, so both formulas must change together.
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 8);
                    }
                } 
                else if (getSpriteFrame(19) == 4) { cursorX--; closed = checkClosed(); mazeMoves++; movingLeft = false; shiftLeft = false; }
            } else if (movingRight) {
                if (awaitRight)                   {
                    if (getSpriteFrame(19) == 3) {
                        awaitRight = false;
                        shiftRight = true;
                        mazeGrid[cursorY][cursorX] = 3;
                        playEffect(19, 0x5800, 4);
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 8);
                    }
                }
                else if (getSpriteFrame(19) == 4)               { cursorX++; closed = checkClosed(); mazeMoves++; movingRight = false; shiftRight = false; }
            } else if (movingUp) {
                if (awaitUp) {
                    if (getSpriteFrame(19) == 3) {
                        awaitUp = false;
                        shiftUp = true;
                        mazeGrid[cursorY][cursorX] = 4;
                        playEffect(19, 0x5800, 7);
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 9);
                    }
                } 
                else if (getSpriteFrame(19) == 4)                { cursorY--; closed = checkClosed(); mazeMoves++; movingUp = false; shiftUp = false; }
            } else if (movingDown) {
                if (awaitDown)                  {
                    if (getSpriteFrame(19) == 3) {
                        awaitDown = false;
                        shiftDown = true;
                        mazeGrid[cursorY][cursorX] = 5;
                        playEffect(19, 0x5800, 5);
                        playEffect(400 + cursorY * gridRows + cursorX * gridCols, 0x5800, 9);
                    }
                }
                else if (getSpriteFrame(19) == 4)    { cursorY++; closed = checkClosed(); mazeMoves++; movingDown = false; shiftDown = false; }
            }
        }

        // probes the cells above, left, right and below the cursor for a free one
        public boolean checkClosed() {
            // Probes up (cursorY-1), then left, right and down by shifting col and row on each
            // pass, skipping cells outside the grid. Reaching 4 passes means no neighbour holds 0.
            int decideMove = 0;
            int col  = cursorX;
            int row  = cursorY - 1;
            while (decideMove < 4) {

                if (col > -1 && col < gridRows && 
                row > -1 && row < gridCols) {
                    if (mazeGrid[row][col] == 0) break;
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

            // mazeGrid is read [row][col], with row below gridCols and col below gridRows.
            for (int row = 0; row < gridCols; row++) {
                for (int col = 0; col < gridRows; col++) {
                    if ((mazeGrid[row][col]) == 1)
                        drawSprite(graphics, sprites, 0x5800, 1, 35+col*45, 60+row*45, 0);
                    if ((mazeGrid[row][col]) == 4) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 40 + col * 43, 60 + (row - 1) * 43, 0);
                    }
                    if ((mazeGrid[row][col]) == 5) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 40 + col * 43, 150 + (row - 1) * 43, 0);
                    }
                    if ((mazeGrid[row][col]) == 2) {
                        setPalette(400 + row * gridRows + col * gridCols, palette);
                        drawAnimation(graphics, sprites, 400 + row * gridRows + col * gridCols, 37 - 47 + col * 43, 105 + (row - 1) * 43, 0);
                    }
                    if ((mazeGrid[row][col]) == 3) {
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
                generateLightPath(4);
                needsInit        = false;
                lastMove      = 0;
                if (needsReset) loadSprites();
                needsReset     = false;
                litCells         = null;
                // One flag per path cell, all unlit at the start.
                litCells         = new boolean[lightPathLength];
                for (int i = 0; i < lightPathLength; i++) litCells[i] = false;
                firstFrame3 = true;
                playEffect(9, 0x2000, 3);
                return;
            }

            if (roundOver) {
                updateOutcome(129);
                return;
            }
            if (idle) return;

            if (lastMove < lightPathLength) {
                // light the path one cell at a time
                int decideMove = 0;
                // timer2 counts up to 9, so each path cell stays lit for about 10 ticks, and only
                // cell lastMove-1 is lit at a time.
                if (timer2 > 8) {
                    timer2 = 0;
                    lastMove++;
                    for (int i = 0; i < lightPathLength; i++) {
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
                        litCells[lightPathLength - 1] = false;
                    }

                    if ((isLeftPressed() || isKey4Pressed()) && col2 > 0) {
                        col2--;
                        refreshView();

                    } else if ((isRightPressed() || isKey6Pressed()) && col2 < gridRows - 1) {
                        col2++;
                        refreshView();

                    } else if ((isUpPressed() || isKey2Pressed()) && ballX > 0) {
                        ballX--;
                        refreshView();

                    } else if ((isDownPressed() || isKey8Pressed()) && ballX < gridCols - 1) {
                        ballX++;
                        refreshView();

                    } else if (isFirePressed() || isKey5Pressed()) {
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
            if (col2 == pathRows[lightPathLength - 1] && ballX == pathCols[lightPathLength - 1]) {
                score++;
                // Resetting lastMove makes the next round replay the path from its first cell.
                lastMove = 0;
                won = true; wins++;
                // lightPathLength grows after each odd total of wins, up to 8.
                if (wins % 2 == 1 && lightPathLength < 8) lightPathLength++;
                roundOver = true;
                playEffect(9, 0x2000, 1);
            } else {
                lastMove = 0;
                lost = true; losses++;
                roundOver = true;
                playEffect(9, 0x2000, 2);
            }
            // litCells is rebuilt after lightPathLength may have grown, so it must follow the increment
            // above.
            litCells = null;
            litCells = new boolean[lightPathLength];
            for (int i = 0; i < lightPathLength; i++) litCells[i] = false;
            awaiting = true;
        }
    public int chances;//one less than the digits to type in number mode
    public int revealedCount;//digits revealed so far
    public int skipCount;
    public long now;
    public long lastRevealTime;
    public int [] typedDigits;
    public char[]digitChars;
    public byte phase3;
    public String numberText;
    public int sequenceMode;

    public int[][] grid3;
    public int pathCount;
    public int  targetCount;
    public int[] sequence2;
    public byte[][] visitedGrid;
    public int placedCount2;
    public int marks;
    public int step;

    public byte ruleBlinkPhase;


    //****** GRIDS (MEMORY MODE) ********************************************************/
    public void generateLightPath(int size){
        // Builds a random walk of lightPathLength steps on a size-by-size board from a random start.
        // cursorCol is the horizontal coordinate and col the vertical one. The walk may revisit
        // cells. lastMove is not reset here, so the walk continues from its current value. moves,
        // pathRows and pathCols need lightPathLength entries.
        int maxPath=lightPathLength;


        ballX = Math.abs(random.nextInt()) % size;//start position
        col2=Math.abs(random.nextInt())%size;

        cursorCol=ballX;
        col=col2;

        int dir=-1;

        // moves: 0 = left, 1 = right, 2 = up, 3 = down
        while (lastMove< maxPath ) {

            // Corners are tested before sides because the side tests also match corners. For
            // example, the left-side test accepts col==0.
            if (cursorCol==0  &&  col==0) { //TOP LEFT CORNER (only right and bottom)
                if ( Math.abs(random.nextInt()) % 2 ==0 ) {
                    cursorCol++;
                    moves[lastMove]=1;
                }else{
                    col++;
                    moves[lastMove]=3;
                }
            }else if (cursorCol==(size-1)  &&  col==0) { //TOP RIGHT CORNER (only left and bottom)
                if ( Math.abs(random.nextInt()) % 2 ==0 ) {
                    cursorCol--;
                    moves[lastMove]=0;
                } else{
                    col++;
                    moves[lastMove]=3;
                }
            }else if (cursorCol==0  &&  col<(size-1)  ) { //LEFT SIDE EXCEPT CORNERS(right, top , bottom)
                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        col--;
                        moves[lastMove]=2;
                        break;
                    case 1:
                        col++;
                        moves[lastMove]=3;
                        break;
                    default:
                        cursorCol++;
                        moves[lastMove]=1;
                        break;
                }
            } else if (cursorCol==0  &&  col==(size-1)  ) { //LEFT BOTTOM CORNER (top right)
                if ( Math.abs(random.nextInt()) % 2 == 0 ) {
                    col--;
                    moves[lastMove]=2;
                } else{
                    cursorCol++;
                    moves[lastMove]=1;
                }
            } else if (col==(size-1)  &&  cursorCol == (size-1) ) { //RIGHT-BOTTOM CORNER (only top and left)
                if ( Math.abs(random.nextInt()) % 2 == 0 ) {
                    col--;
                    moves[lastMove]=2;
                } else{
                    cursorCol--;
                    moves[lastMove]=0;
                }
            } else if (cursorCol==(size-1)  &&  col<(size-1) ) {//RIGHT SIDE EXCEPT CORNERS (bottom, top, left)
                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        col--;
                        moves[lastMove]=2;
                        break;
                    case 1:
                        col++;
                        moves[lastMove]=3;
                        break;
                    default:
                        cursorCol--;
                        moves[lastMove]=0;
                        break;
                }
            } else if ( (cursorCol>0  &&  cursorCol<(size-1)) && col==0 ) { //TOP SIDE  (only bottom, left and right)
                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        cursorCol++;
                        moves[lastMove]=1;
                        break;
                    case 1:
                        cursorCol--;
                        moves[lastMove]=0;
                        break;
                    default:
                        col++;
                        moves[lastMove]=3;
                        break;
                }
            } else if (  (cursorCol>0  &&  cursorCol<(size-1)) && col==(size-1) ) { //BOTTOM SIDE (only top, left, and right)
                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        cursorCol++;
                        moves[lastMove]=1;
                        break;
                    case 1:
                        cursorCol--;
                        moves[lastMove]=0;
                        break;
                    default:
                        col--;
                        moves[lastMove]=2;
                        break;
                }
            } else {
                switch ( Math.abs(random.nextInt()) % 4 ){
                    case 0:
                        cursorCol++;
                        moves[lastMove]=1;
                        break;
                    case 1:
                        cursorCol--;
                        moves[lastMove]=0;
                        break;
                    case 2:
                        col--;
                        moves[lastMove]=2;
                        break;
                    default:
                        col++;
                        moves[lastMove]=3;
                        break;
                }
            }
            // Entry i holds the cell reached by step i, with the vertical coordinate in pathRows
            // and the horizontal one in pathCols. The start cell is not stored.
            pathRows[lastMove]=col;
            pathCols[lastMove]=cursorCol;

            lastMove++;


        }
    }

    //**************************************************************************************/

    /**
     * Paints the memory-mode grid, the lit path cells and the hero.
     */
    public void paintLightPuzzle(Graphics g) {



        // Grid cells and the hero are drawn only on frame 6 of animation 8.
        drawFrame(g, sprites, 8192, 22, 0, 0, 0);
        tickAnimation(8, palette);
        drawAnimation(g, sprites, 8 , 0, -5, 0);

        for (int gridYCounter = 0; gridYCounter < gridRows; gridYCounter++) {
            for (int gridXCounter = 0; gridXCounter < gridCols; gridXCounter++) {
                if (getAnimationFrame(8) == 6) {
                    // x follows the outer counter in 36 px steps and y the inner one in 43 px
                    // steps, so cell (1,2) sits at 85, 106.
                    drawFrame(g, sprites, 8192, 13, 49+gridYCounter * 36, 20 + gridXCounter * 43, 0);
                }
            }
        }

        tickAnimation(9, palette);
        drawAnimation(g, sprites, 9, 0,
                8,
                0);


        // frame that matches the direction of the last path step
        int id=0;
        // Only the last step's direction survives in id. With no steps, id stays 0.
        for (int moveCounter = 0; moveCounter < lastMove; moveCounter++) {
            switch (moves[moveCounter]) {
                case 0:
                    id=2;
                    break;
                case 1:
                    id=1;
                    break;
                case 2:
                    id=4;
                    break;
                case 3:
                    id=3;
                    break;
            }

        }


        for (int jokerCounter = 0; jokerCounter < lightPathLength; jokerCounter++) {
            if (litCells[jokerCounter]) {
                int idIndex = 0;
                // Slots wrap after four, so cell 5 reuses the x of cell 1: 55 + 1*35 = 90.
                if (jokerCounter < 4) {
                    idIndex = jokerCounter;
                } else {
                    idIndex = jokerCounter - 4;
                }
                drawFrame(g, sprites, 8192,
                        id, 55 + idIndex * 35,
                        260,
                        0);
            }
        }


        if (getAnimationFrame(8)== 6) {
            if (lost) {
                // Hero x comes from col2 and y from ballX, the start cell. It uses frame 20 on a
                // loss, 12 on a win and 21 otherwise.
                drawFrame(g, sprites, 8192,20, 52+ col2* 36,
                        25 + ballX * 43, 0);

            } else if (won) {
                drawFrame(g, sprites, 8192, 12, 52 +col2  * 36,
                        25 + ballX * 43, 0);

            } else {
                drawFrame(g, sprites, 8192, 21, 52+ col2* 36,
                        25 + ballX * 43, 0);
            }
            drawFrame(g,sprites,8192,5,47+ col2* 36,18+ballX*43,0);
        }

       paintHud(g);

    }


    /**
     * Number mode: shows the number digit by digit, then reads the typed digits.
     */

    public void updateDigits() {
        // needsInit draws a new number, roundOver hands over to updateOutcome, and otherwise the
        // number is revealed and then typed digit by digit.
        if (needsInit) {
            int maxNumber=0;
            // With an even win count and a pending bonus, the number is drawn one digit longer.
            if (wins%2 ==0 && ( bonusReady ) )
                maxNumber=chances;
             else
                maxNumber=chances-1;



            // Case n picks from 10^(n+1) up to 10^(n+2)-1, so case 1 gives 100..999 and case 2
            // gives 1000..9999: always n+2 digits, one per digit to type. If maxNumber matches no
            // case, targetNumber keeps its previous value.
            switch (maxNumber){
                case 1: targetNumber=100+ Math.abs(random.nextInt()) % 900; break;
                case 2: targetNumber= 1000+ Math.abs(random.nextInt()) % 9000; break;
                case 3: targetNumber=10000+ Math.abs(random.nextInt()) % 90000; break;
                case 4: targetNumber= 100000+ Math.abs(random.nextInt()) % 900000; break;
                case 5: targetNumber= 1000000+ Math.abs(random.nextInt()) % 9000000; break;
                case 6: targetNumber= 10000000+ Math.abs(random.nextInt()) % 90000000; break;
                case 7: targetNumber= 100000000+ Math.abs(random.nextInt()) % 900000000; break;
            }
            // This runs only when no case matched and targetNumber was still 0. It restarts at 100..999
            // and clears wins and the shared static bonusAwarded.
            if (targetNumber==0)
            {
                targetNumber= 100+ Math.abs(random.nextInt()) % 900;
                wins=0;
                bonusAwarded=false;
            }

            Long lastValue = new Long(targetNumber);
            numberText=null;
            numberText = lastValue.toString();


            // after a win on an even win count the number gets one more digit
            if ((wins % 2 == 0) && chances<8 && bonusReady){

                chances++;
                digitLength++;
                bonusReady=false;
            }

            needsInit =false;
            enteredCount =0;
            typedDigits =null;
            // One slot per digit to type: chances+1.
            typedDigits =new int[chances+1];

            digitChars=null;
            digitChars=new char[digitLength];

            // This replaces the array made above, so digitChars has the number's own digit count,
            // not digitLength.
            digitChars = numberText.toCharArray();
            lastRevealTime=System.currentTimeMillis();
            revealedCount =0;

            if (needsReset){
                loadSprites();
            }
            needsReset=false;

            phase3 =0;
            skipCount=0;
        }

        else if (roundOver) {
            updateOutcome(168);
        }

        else if (!idle) {
            if(enteredCount ==(1+chances)){
                long number=0;
                long divider=1;
                // divider starts at 10^chances, so the first typed digit gets the highest place.
                // With chances 2, the digits 4, 5, 6 give 400 + 50 + 6 = 456, which is then
                // compared with targetNumber.
                for (int lengthOf=0;lengthOf<chances ;lengthOf++)
                    divider*=10;

                for (int counter2 = 0; counter2< enteredCount; counter2++){
                    number+= (typedDigits[counter2] * divider);
                    divider/=10;
                }

                if( number == targetNumber ){
                    won=true;

                    wins++;
                    roundOver=true;

                    bonusReady=true;

                }
                else{
                    lost=true;
                    losses++;


                    roundOver=true;



                    if (wins%3 == 0 && bonusReady) {
                        chances--;
                    }
                    bonusReady=false;


                }
                return;
            }
            now= System.currentTimeMillis();
            long seconds=0;


            // Each interval lasts digitLength*100 ms, e.g. 400 ms for four digits. Each interval
            // reveals one more digit, up to chances+1, and advances phase3.
            if( now-lastRevealTime > (digitLength*100) ){


                lastRevealTime=System.currentTimeMillis();
                if(revealedCount < chances+1){
                    revealedCount++;
                    startAnimation(7, 9216, 0);
                }

                phase3 ++;
                // From phase 4 up to digitLength, skipCount hides one more leading digit per
                // interval.
                if(phase3 >3 &&
                        phase3 < digitLength + 4){
                    if(phase3 < digitLength+1)
                        skipCount++;


                }

            }

            // Input opens one interval later, at phase digitLength+2.
            if(phase3== digitLength+1)
                awaiting = false;


            if(phase3 >=digitLength + 2){// keys 1..9 and 0 enter the next digit
                // The else-if chain takes at most one digit per update; the first matching key
                // wins.
                if(isKey1Pressed()){
                    checkDigit(1);
                }
                else if(isKey2Pressed()){
                    checkDigit(2);
                }

                else if(isKey3Pressed()){
                    checkDigit(3);
                }

                else if(isKey4Pressed()){
                    checkDigit(4);
                }

                else if(isKey5Pressed()){
                    checkDigit(5);
                }

                else if(isKey6Pressed()){
                    checkDigit(6);
                }

                else if(isKey7Pressed()){
                    checkDigit(7);
                }

                else if(isKey8Pressed()){
                    checkDigit(8);
                }
                else if(isKey9Pressed()){
                    checkDigit(9);
                }

                else if(isKey0Pressed()){
                    checkDigit(0);
                }
            }
        }// !idle
    }//updateDigits

    public void checkDigit(int inputValue){

        awaiting = true;
        typedDigits[enteredCount]=inputValue;

        // The digit is stored before the test and enteredCount moves only on a match, so a wrong
        // digit stays at enteredCount. paintDigits shows it by drawing one extra entry when lost.
        if(Integer.parseInt(String.valueOf(digitChars[enteredCount])) == typedDigits[enteredCount]){//this digit was good
            enteredCount++;

            startAnimation(7, 9216, 0);
        }else{
            // A wrong digit ends the round only while fewer than chances+1 digits have been
            // accepted.
            if(enteredCount < chances+1){
                lost=true;
                losses++;

                roundOver=true;


                if(wins%3 == 0 && bonusReady) {
                    chances--;

                    digitLength--;
                }
                bonusReady=false;
            }
        }

        refreshView();
    }

    public void paintDigits(Graphics g) {


        drawFrame(g, sprites, 9216,
                0,
                0,
                0,
                0);


        if (!won && !lost) {
            if( revealedCount >0 ){
                tickAnimation(7,palette);
            }

            drawAnimation(g,
                    sprites,
                    7,
                    0,
                    0,
                    0);
        }
        else{
            if( won ){

                drawFrame(g,
                        sprites,
                        9216,
                        6,
                        0,
                        0,
                        0);
            }
            else if(lost) {

                drawFrame(g,
                        sprites,
                        9216,
                        7,
                        0,
                        0,
                        0);
            }
        }

        for(int digitIndex=0;digitIndex< revealedCount;digitIndex++){
            // Shown digits appear only while phase3 is at most digitLength, and only from
            // skipCount on.
            if(phase3 <= digitLength+2 -2)  {

                setFont(digitsGameSprites);

                // The whole sum is halved, since >> binds after + and -. With four digits, digit 0
                // lands at (0-40+240)>>1 = 100 and digit 1 at 109.
                if(digitIndex>=skipCount)
                    drawString(g,new StringBuffer().append(digitChars[digitIndex]).toString(),
                            19*digitIndex - 20 * (digitChars.length /2 ) + 240 >> 1,
                            93, 17);



            }
        }

        int digitsWritten=0;
        // A loss also draws the rejected digit, which checkDigit stored without advancing
        // enteredCount.
        if(lost)
            digitsWritten=enteredCount+1;
        else
            digitsWritten=enteredCount;
        for (int digitIndex = 0; digitIndex < digitsWritten ; digitIndex++) {
            setFont( digitsGameSprites);

            drawString(g,new StringBuffer().append(typedDigits[digitIndex]).toString(),
                    19*digitIndex - 20*(digitChars.length/2) + 240 >> 1,
                    93, 1);


        }

        paintHud(g);


    }

    /***************** CURSOR (SEQUENCE MODE) *******************************************************************/
    /**
     * Moves the cursor over the number grid and checks each visited cell.
     */
    public void updateCursor() {

        // The grid is always 5 by 5 here. gridRows and gridCols are static, so this sets them for
        // every instance.
        if (needsInit) {

            gridRows =5;
            gridCols =5;

            newPuzzle();
            awaiting=false;

            if (needsReset){
                loadSprites();
            }
            needsReset=false;

            needsInit = false;
            // -1 means unvisited and 1 means visited. The first index is cursorCol and the second
            // col, and the start cell counts as visited.
            visitedGrid = new byte[gridRows][gridCols];



            for (int gridXCounter = 0; gridXCounter < gridRows; gridXCounter++) {
                for (int gridYCounter = 0; gridYCounter < gridCols; gridYCounter++) {

                    visitedGrid[gridXCounter][gridYCounter]=-1;
                }
            }
            visitedGrid[cursorCol][col]=1;
            startAnimation(38, 17408, 3);

        } else if (roundOver) {
            updateOutcome(139);
        } else if (!idle) {


            // The same checks that read digits 4, 6, 2 and 8 in number mode move left, right, up
            // and down here.
            if ( isKey4Pressed() || isLeftPressed() ) {
                if (cursorCol > 0) {
                    cursorCol--;

                    // advanceStep is called only when the cursor actually moved, so pressing
                    // against an edge costs no step.
                    advanceStep();
                }

                refreshView();

            } else if (isKey6Pressed() || isRightPressed()) {

                if (cursorCol < (gridRows - 1)) {
                    cursorCol++;

                    advanceStep();
                }
                refreshView();

            } else if (isKey2Pressed() || isUpPressed()) {

                if (col > 0) {
                    col--;

                    advanceStep();
                }
                refreshView();

            } else if (isKey8Pressed() || isDownPressed()) {

                if ( col < (gridCols-1)) {
                    col++;

                    advanceStep();
                }
                refreshView();
            }

            if (placedCount2 < 0) {
                if ( grid3[cursorCol][col] != sequence2[marks] ) {
                    losses++;
                    lossesCount++;

                    lost=true;
                    roundOver=true;

                    startAnimation(38, 17408, 5);
                }

            }

        }
    }

    /**
     * Order matters here. checkStep tests sequence2[marks] before marks advances, so marks is the
     * index of the next expected number.
     */
    private void advanceStep() {

        awaiting=true;

        visitedGrid[cursorCol][col]= 1;


        checkStep();

        log("rightNoArray[noCovered]:  " + sequence2[marks] + "  noCovered:  " + marks
                + " cursorX:  " + cursorCol + " cursorY:  " + col);

        marks++;


        // checkStep subtracts one on a wrong step, so bonusCount2 grows only on a correct step.
        bonusCount2 ++;

    }

    /**
     * Any mismatch loses at once. A match wins only at the last index, targetCount-1.
     */
    public void checkStep(){
        if ( grid3[cursorCol][col] != sequence2[marks] ) {
            lost=true;

            roundOver=true;

            losses++;
            lossesCount++;


            bonusCount2 --;

            startAnimation(38, 17408, 5);
        } else if ( grid3[cursorCol][col] == sequence2[marks]  &&
                marks == targetCount - 1 ) {
            won=true;
            roundOver=true;

            wins++;
            startAnimation(38, 17408, 4);
        }
    }
    /***************** NUMBERS MODE *******************************************************************/


    /**
     * Paints the number grid, the visited cells, the step and the numbers left.
     */

    public void paintNumbers(Graphics g) {
        // Numbers appear only after the whole path is placed, i.e. placedCount2 >= targetCount.
        drawFrame(g, sprites,  3072, 3, 0, 0, 0);


        drawFrame(g, sprites, 3072,4,
                0,
                0,0);


        for (int gridXCounter = 0; gridXCounter < gridRows; gridXCounter++) {
            for (int gridYCounter = 0; gridYCounter < gridCols; gridYCounter++) {




                if ( placedCount2 >= targetCount) {
                    setFont(numbersFont);
                    // x follows the first index and y the second, 39 px apart, so cell (2,1) is
                    // drawn at 120, 71.
                    drawString(g,""+grid3[gridXCounter][gridYCounter],42+39* gridXCounter,
                            32+39*gridYCounter,
                            17);


                    //repaint the highlight over the number
                    if ( visitedGrid[gridXCounter][gridYCounter] == 1 ) {
                        drawFrame(g,
                                sprites,
                                3072,
                                5,
                                26+39*gridXCounter,

                                26+39*gridYCounter,
                                0);
                        setFont(highlightStyle);
                        drawString(g,""+grid3[gridXCounter][gridYCounter],42+39* gridXCounter,
                                32+39*gridYCounter,
                                17);
                    }


                }




            }
        }


        if (placedCount2 >= targetCount && !needsInit){
            setFont(highlightStyle);

            // ruleBlinkPhase cycles through 0..9 and the rule shows only above 1, so it is hidden two
            // frames in ten.
            if(ruleBlinkPhase ==9)
                ruleBlinkPhase =0;
            else
                ruleBlinkPhase ++;

            if(ruleBlinkPhase >1){
                // newPuzzle picks only 0 or 1 for sequenceMode, so these two cases cover every mode it
                // sets.
                switch (sequenceMode) {//0=increasing, 1=decreasing, 2=multiplication,3=divide
                    case 0:drawString(g," + "+step,160,233, 17);break;
                    case 1:drawString(g," - "+step,160,233, 17);break;

                }
            }


            //numbers left
            setFont(highlightStyle);
            // marks counts the numbers already stepped on, so this shows how many remain.
            drawString(g,""+ (targetCount-marks),215, 250,17);

            tickAnimation(38, palette);
            drawAnimation(g, assets.buttonSprites, 38, 0, 225, 0);

            paintHud(g);

        }


    }

    /***************** UTILS  *******************************************************************/
    public void newPuzzle() {

        // Picks a start cell, a rule and a sequence, then lays the sequence out as a path from the
        // start and fills the remaining cells.
        resetLevel();
        ballX = Math.abs(random.nextInt()) % gridRows;//start position
        col2=Math.abs(random.nextInt())%gridCols;
        cursorCol=ballX;
        col=col2;
        sequenceMode=Math.abs(random.nextInt())%2;//new mode

        rateLevel();


        // levelModes[level] sets the step range to 1..4, 4..7 or 8..11. For win counts not listed,
        // targetCount keeps its previous value.
        if (levelModes[level]==0 ){
            if (wins==0) {
                targetCount=4;
            }else if(wins ==1) {
                targetCount=5;
            }
            step=1+Math.abs(random.nextInt())%4;
        }else if (levelModes[level]==1 ){

            step=4+Math.abs(random.nextInt())%4;
            if(wins ==2){
                targetCount=6;
            }else if (wins ==3)
                targetCount=7;
        }else if (levelModes[level]==2){

            step=8+Math.abs(random.nextInt())%4;

            if (wins <6)
                targetCount=8;
            else if (wins> 5 && wins <8)
                targetCount=9;
            else
                targetCount=10;
        }

        sequence2=new int[targetCount];
        int first=1;
        switch (sequenceMode) {
            // The start value is not part of the sequence. With first 5, step 3 and four targets,
            // the start is 5 and the sequence is 8, 11, 14, 17.
            case 0: //target+=
                first=1 + Math.abs(random.nextInt())%20;
                pathCount=first;

                for(int seq=0;seq<targetCount;seq++){
                    sequence2[seq]=first+(seq+1)*step;
                }
                break;
            case 1: //target-=

                // The start is 32..99 and each target is one step lower, e.g. 40 with step 2 gives
                // 38, 36, 34.
                first=32 + Math.abs(random.nextInt())%68;
                pathCount=first;
                for(int seq=0;seq<targetCount;seq++){
                    sequence2[seq]=first-(seq+1)*step;
                }
                break;
            case 2: //target*=

                // With first 2, step 3 and four targets, the sequence is 6, 18, 54, 162 and the
                // start is 2.
                first=1 + Math.abs(random.nextInt())%3;
                step=2 + Math.abs(random.nextInt())%2;
                pathCount=first;
                for(int seq=0;seq<targetCount;seq++){
                    first*=step;
                    sequence2[seq]=first;
                }
                break;
            case 3: //target/=
                int sequenceReversed[];
                first=1 + Math.abs(random.nextInt())%3;
                step=2 + Math.abs(random.nextInt())%2;

                sequenceReversed=new int[targetCount];
                pathCount=first;
                for(int seq=0;seq<targetCount;seq++){
                    first*=step;
                    sequenceReversed[seq]=first;
                }


                // The products are reversed so the sequence falls. With first 2, step 2 and four
                // targets, this gives 32, 16, 8, 4 and a start of 64 = 32*2.
                for(int seq=0;seq<targetCount;seq++){
                    sequence2[seq]=sequenceReversed[targetCount-1-seq];
                }
                pathCount=sequence2[0]*step;
                break;


        }



        // The start cell holds pathCount, the value the player begins from.
        grid3[ballX][col2] = pathCount;

        int goodAnswers2=0;

        while( placedCount2 < targetCount ) {
            goodAnswers2++;
            // After 30 attempts, a nested call rebuilds the whole puzzle and this loop stops.
            // fillEmptyCells touches only cells still at -1000, so running it again below changes
            // nothing.
            if (goodAnswers2>30){ // too many tries: start a new puzzle
                resetLevel();
                newPuzzle();
                break;
            }
            // This is the position before the current attempt.
            lastCol=ballX;
            lastRow=col2;

            // Corners come first, then edges without corners, then the interior. Each branch
            // offers only offsets that keep both indices inside the grid.
            if(ballX==0 && col2 ==0){

                switch ( Math.abs(random.nextInt()) % 2 ){
                    case 0:
                        moveCursor(1,0, 1);
                        break;
                    case 1:
                        moveCursor(0,1, 1);
                        break;

                }

            }else if(ballX==0 && col2 ==gridCols-1){

                switch ( Math.abs(random.nextInt()) % 2 ){
                    case 0:
                        moveCursor(1,0, 2);
                        break;
                    case 1:
                        moveCursor(0,-1, 2);
                        break;

                }

            }else if(ballX==gridRows-1 && col2 ==0){

                switch ( Math.abs(random.nextInt()) % 2 ){
                    case 0:
                        moveCursor(-1,0, 3);
                        break;
                    case 1:
                        moveCursor(0, 1, 3);
                        break;

                }

            }else if(ballX==gridRows-1 && col2 ==gridCols-1){

                switch ( Math.abs(random.nextInt()) % 2 ){
                    case 0:
                        moveCursor(-1,0, 4);
                        break;
                    case 1:
                        moveCursor(0, -1, 4);
                        break;

                }

            }
            else if(ballX==0 && col2>0 && col2!=gridCols-1){

                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        moveCursor(0,-1, 5);
                        break;
                    case 1:
                        moveCursor(1,0, 5);
                        break;
                    case 2:
                        moveCursor(0, 1, 5);
                        break;
                }



            }else if(ballX==gridRows-1 && col2>0 && col2!=gridCols-1){

                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        moveCursor(0,-1, 6);
                        break;
                    case 1:
                        moveCursor(-1,0, 6);
                        break;
                    case 2:
                        moveCursor(0, 1, 6);
                        break;
                }

            }else if(ballX>0 && col2 ==0 && ballX!=gridRows-1){

                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        moveCursor(-1,0, 7);
                        break;
                    case 1:
                        moveCursor(0, 1, 7);
                        break;
                    case 2:
                        moveCursor(1,0, 7);
                        break;
                }

            }else if(ballX>0 && col2 ==gridCols-1 && ballX!=gridRows-1){
                switch ( Math.abs(random.nextInt()) % 3 ){
                    case 0:
                        moveCursor(-1, 0, 8);
                        break;
                    case 1:
                        moveCursor(0,-1, 8);
                        break;
                    case 2:
                        moveCursor(1, 0, 8);
                        break;
                }

            }

            else {// all other positions: up, left, right, down
                switch ( Math.abs(random.nextInt()) % 4 ){
                    case 0:
                        moveCursor(-1, 0, 9);
                        break;
                    case 1:
                        moveCursor(0, 1, 9);
                        break;
                    case 2:
                        moveCursor(1, 0, 9);
                        break;
                    case 3:
                        moveCursor(0, -1, 9);
                        break;
                }

            }
        }
        if( placedCount2 >= targetCount ) {//false when the path could not be placed


            fillEmptyCells();



            startTime = System.currentTimeMillis();
        }


    }//newPuzzle

    /**
     * Every cell still at -1000 gets a random value that is not in sequence2, so only path cells
     * carry sequence numbers. Values are 1..99 for modes 0 and 1 and 1..999 otherwise.
     */
    public void fillEmptyCells(){
        for(int row=0;row< gridRows;row++){
            for(int column=0;column< gridCols;column++){
                if(grid3[row][column] == -1000) {//empty cell gets a number that is not in the sequence
                    boolean selected=true;



                    int rand=0;
                    // Redraws until the value misses all targetCount sequence entries. With at
                    // most ten targets among 99 candidates, this ends.
                    while( selected ) {
                        selected=false;
                        if(sequenceMode < 2)
                            rand=(1+Math.abs(random.nextInt()%99));
                        else
                            rand=(1+Math.abs(random.nextInt()%999));
                        for (int digitIterator = 0; digitIterator < targetCount; digitIterator++) {
                            if (sequence2[digitIterator] == rand) {

                                selected = true;
                                break;
                            }
                        }
                    }

                    grid3[row][column] = rand;

                }
            }
        }
    }
	public int nextState = 0;
	public SpriteObject[] imagesF;
	public SpriteObject[] imagesS;
	public SpriteObject[] timeUpSprites;
	public int moveTotal = 0;
	public int randomizer_size2;
	public int elapsed2;
	public int moveTick;
	/**
	 * The last direction moved in: 1 up, 2 down, 3 left, 4 right.
	 */
	public int lastDirection;
	public boolean moveLocked;
	public boolean movingUp2;
	public boolean movingDown2;
	public boolean movingLeft2;
	public boolean movingRight2;
	/**
	 * Whether a new direction is taken from the player.
	 */
	public boolean awaitingInput;
	/**
	 * How many bones have to be collected before reaching the goal.
	 */
	public static int bonesNeeded = 0;
	public boolean outcomeActive;
	public byte timerTarget;
	public boolean levelDone;
	public byte frameLimit = 50; // frames the result of a round shows, about a second
	public int sprx;
	public int spry;

	private static final int MARKABLE_CELL_VAL = -1000;

	/**
	 * Moves the cursor by (dc, dr) in grid3. A cell holding MARKABLE_CELL_VAL is free: it takes
	 * the next value from sequence2 and becomes the last accepted position. Stepping onto a filled
	 * cell reverts to that position. The step must stay inside grid3, since no bounds check is
	 * done here.
	 */
	public void moveCursor(int dc, int dr, int alt)
	{
		ballX += dc;
		col2 += dr;
		int time = grid3[ballX][col2];

		if (time == MARKABLE_CELL_VAL)
		{
			grid3[ballX][col2] = sequence2[placedCount2];
			placedCount2++;
			lastCol = ballX;
			lastRow = col2;
		}
		else
		{
			ballX = lastCol; //undo move
			col2 = lastRow;
		}
	}

	public void updateBoneHunt()
	{
		if (needsInit)
		{
			needsInit = false;

			awaiting = false;

			if (needsReset == true)
				loadSprites();
			needsReset = false;
			moveTick = 0;
			movingUp2 = false;
			movingDown2 = false;
			movingLeft2 = false;
			movingRight2 = false;
			awaitingInput = true;
			moveLocked = false;
			lastDirection = -1;
			// bonesNeeded is zeroed before the question for this deck entry is loaded. The log
			// below reports the value after loading.
			bonesNeeded = 0;

			// The deck has to be rebuilt before the start and goal lookups below read
			// deck[stage].
			if (needsDeckRebuild)
			{
				deck = null;
				deck = new short[50];
				fillQuestionStock(50);
			}
			needsDeckRebuild = false;
			curRow = GameConstants.START_ROWS[deck[stage]];
			curCol = GameConstants.START_COLS[deck[stage]];
			bonesCollected = 0;
			// Entries below 75 come from the first ten deck slots. Entries 75 and up come from the
			// last band.
			if (deck[stage] < 75)
				Questions.loadBasic(deck[stage]);
			else
				Questions.loadAdvanced(deck[stage]);
			setAnimation(15, 0x3400, 10);
			log("Must collect " + bonesNeeded + " bones. ");
		}
		else if (roundOver)
		{
			updateOutcome(174);
		}
		else if (!idle)
		{
			if (awaitingInput)
			{
				if (!moveLocked)
				{
					moveLocked = true;
					// show the pose for the last direction once
					switch (lastDirection)
					{
						case 1:
							setAnimation(15, 0x3400, 8);
							break;
						case 2:
							setAnimation(15, 0x3400, 10);
							break;
						case 3:
							setAnimation(15, 0x3400, 9);
							break;
						case 4:
							setAnimation(15, 0x3400, 11);
							break;
						default:
							break;
					}
				}

				// start sliding in the chosen direction
				if (isUpPressed() || isKey2Pressed() || blockUp)
				{
					movingUp2 = true;
					lastDirection = 1;
					setAnimation(15, 0x3400, 2);
				}
				else if (isDownPressed() || isKey8Pressed() || blockDown)
				{
					movingDown2 = true;
					lastDirection = 2;
					setAnimation(15, 0x3400, 0);
				}
				else if (isLeftPressed() || isKey4Pressed() || blockLeft)
				{
					movingLeft2 = true;
					lastDirection = 3;
					setAnimation(15, 0x3400, 3);
				}
				else if (isRightPressed() || isKey6Pressed() || blockRight)
				{
					movingRight2 = true;
					lastDirection = 4;
					setAnimation(15, 0x3400, 1);
				}

				// a direction was chosen: take no more input until the slide ends
				if (isUpPressed() || isDownPressed() || isLeftPressed() || isRightPressed() || isKey2Pressed()
					|| isKey8Pressed() || isKey6Pressed() || isKey4Pressed()
					|| blockUp || blockDown || blockLeft || blockRight)
				{
					awaitingInput = false;

					awaiting = true;

					refreshView();
				}
			}

			// This runs before this call's slide step, so a move onto the goal is judged on the
			// next call. Reaching the goal wins only if exactly bonesNeeded bones were collected;
			// any other count loses.
			if (curRow == GameConstants.GOAL_ROWS[deck[stage]] &&
				curCol == GameConstants.GOAL_COLS[deck[stage]])
			{
				if (bonesCollected == bonesNeeded)
				{
					won = true;
					wins++;
					roundOver = true;

					switch (lastDirection)
					{
						case 1:
							setAnimation(15, 0x3400, 7);
							break;
						case 2:
							setAnimation(15, 0x3400, 5);
							break;
						case 3:
							setAnimation(15, 0x3400, 6);
							break;
						case 4:
							setAnimation(15, 0x3400, 4);
							break;
						default:
							break;
					}
				}
				else
				{
					lost = true;
					losses++;

					roundOver = true;

					switch (lastDirection)
					{
						case 1:
							setAnimation(15, 0x3400, 8);
							break;
						case 2:
							setAnimation(15, 0x3400, 10);
							break;
						case 3:
							setAnimation(15, 0x3400, 9);
							break;
						case 4:
							setAnimation(15, 0x3400, 11);
							break;
						default:
							break;
					}
				}
			}

			// slide until a bone is hit or the board edge is passed
			if (movingUp2)
			{
				// moveTick is set to 0 after each step, so the modulo only ever sees 0 or 1. The
				// piece moves one cell every second call: at 0 the tick grows to 1, and at 1 the
				// piece steps and the tick goes back to 0.
				if (moveTick % 12 == 1)
				{
					curRow--;
					moveTick = 0;
				}
				else
				{
					moveTick++;
				}
				// Rows and columns are 1-based on a 12 by 12 board. The bounds check must come
				// before the boardMap lookup, because a value of 0 or 13 would index outside the
				// array. Sliding off the edge loses the round.
				if (curRow < 1)
				{
					lost = true;
					losses++;
					roundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingUp2 = false;
					collectBone();
				}
			}
			else if (movingDown2)
			{
				if (moveTick % 12 == 1)
				{
					curRow++;
					moveTick = 0;
				}
				else
				{
					moveTick++;
				}
				if (curRow > 12)
				{
					lost = true;
					losses++;
					roundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingDown2 = false;
					collectBone();
				}
			}
			else if (movingLeft2)
			{
				if (moveTick % 12 == 1)
				{
					curCol--;
					moveTick = 0;
				}
				else
				{
					moveTick++;
				}
				if (curCol < 1)
				{
					lost = true;
					losses++;
					roundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingLeft2 = false;
					collectBone();
				}
			}
			else if (movingRight2)
			{
				if (moveTick % 12 == 1)
				{
					curCol++;
					moveTick = 0;
				}
				else
				{
					moveTick++;
				}
				if (curCol > 12)
				{
					lost = true;
					losses++;
					roundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingRight2 = false;
					collectBone();
				}
			}
		}
	}

	// two unique picks from each easier band, then the rest from the hardest band
	public void fillQuestionStock(int count)
	{
		filled = 0;
		while (filled < 2)
		{
			int d = 0 + Math.abs(random.nextInt() % 3);
			boolean alreadyPresent = false;
			for (int j = 0; j < filled; j++)
			{
				if (deck[j] == d)
				{
					alreadyPresent = true;
					break;
				}
			}
			if (!alreadyPresent)
			{
				deck[filled] = (short) d;
				filled++;
			}
		}
		while (filled < 4)
		{
			int d = 3 + Math.abs(random.nextInt() % 6);
			boolean alreadyPresent = false;
			for (int j = 0; j < filled; j++)
			{
				if (deck[j] == d)
				{
					alreadyPresent = true;
					break;
				}
			}
			if (!alreadyPresent)
			{
				deck[filled] = (short) d;
				filled++;
			}
		}
		while (filled < 6)
		{
			int d = 9 + Math.abs(random.nextInt() % 15);
			boolean alreadyPresent = false;
			for (int j = 0; j < filled; j++)
			{
				if (deck[j] == d)
				{
					alreadyPresent = true;
					break;
				}
			}
			if (!alreadyPresent)
			{
				deck[filled] = (short) d;
				filled++;
			}
		}
		while (filled < 8)
		{
			int d = 24 + Math.abs(random.nextInt() % 27);
			boolean alreadyPresent = false;
			for (int j = 0; j < filled; j++)
			{
				if (deck[j] == d)
				{
					alreadyPresent = true;
					break;
				}
			}
			if (!alreadyPresent)
			{
				deck[filled] = (short) d;
				filled++;
			}
		}
		while (filled < 10)
		{
			int d = 51 + Math.abs(random.nextInt() % 24);
			boolean alreadyPresent = false;
			for (int j = 0; j < filled; j++)
			{
				if (deck[j] == d)
				{
					alreadyPresent = true;
					break;
				}
			}
			if (!alreadyPresent)
			{
				deck[filled] = (short) d;
				filled++;
			}
		}
		while (filled < count)
		{
			int d = 75 + Math.abs(random.nextInt() % 65);
			boolean alreadyPresent = false;
			for (int j = 0; j < filled; j++)
			{
				if (deck[j] == d)
				{
					alreadyPresent = true;
					break;
				}
			}
			if (!alreadyPresent)
			{
				deck[filled] = (short) d;
				filled++;
			}
		}
	}

	public void paintBoard(Graphics g)
	{
		drawFrame(g, sprites, 0x3400, 0, 0, 0, 0);

		// The goal is hidden while the piece sits on it.
		if (curRow != GameConstants.GOAL_ROWS[deck[stage]] || curCol != GameConstants.GOAL_COLS[deck[stage]])
		{
			// A cell at row r, column c is drawn at x (c-1)*20 and y 40+(r-1)*20. For example, row
			// 2, column 3 is drawn at (40, 60). The piece is drawn 10 px higher.
			drawFrame(g, sprites, 0x3400, 37, 0 + (GameConstants.GOAL_COLS[deck[stage]] - 1) * 20, 40 + (GameConstants.GOAL_ROWS[deck[stage]] - 1) * 20, 0);
		}

		animate(15, palette);
		drawSprite(g, sprites, 15, 0 + (curCol - 1) * 20, 40 + (curRow - 1) * 20 - 10, 0);

		for (int i = 0; i < 12; i++)
			for (int j = 0; j < 12; j++)
			{
				if (boardMap[i][j] == 1)
					if (Math.abs(random.nextInt() % 3) != 0)
					{
						drawFrame(g, sprites, 0x3400, 1, 0 + j * 20, 0 + 40 + i * 20, 0);
					}

			}
		paintBubble(g);

		paintHud(g);
	}

	/**
	 * Stops the slide at the bone under the piece, removes it and counts it. Resetting the flags
	 * lets the next call show the resting pose and take a new direction.
	 */
	public void collectBone()
	{
		awaitingInput = true;
		moveLocked = false;

		boardMap[curRow - 1][curCol - 1] = 0;
		bonesCollected++;
	}

	public void resetLevel()
	{
		log("REINITIALISED");
		screenState = 27;

		roundOver = false;
		won = false;
		lost = false;
		outcomeActive = false;
		needsDeckRebuild = true;
		imagesS = null;
		altSprites = null;
		assets.selection = 0;
		moveCount = 0;
		ballX = 0;
		col2 = 0;
		lastCol = ballX;
		lastRow = col2;
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				grid3[i][j] = MARKABLE_CELL_VAL;
			}
		}
		pathCount = 0;
		placedCount2 = 0;
		cursorCol = 0;
		col = 0;
		marks = 0;
		bonusReady = true;
		chances = 1;
		digitLength = 2;
		enteredCount = 0;
		targetNumber = 0;
		revealedCount = 0;
		// needsInit makes the level's next update call set up a fresh round.
		needsInit = true;
		lastMove = 0;
		for (int i = 0; i < 10; i++)
		{
			pathRows[i] = 0;
			pathCols[i] = 0;
		}
		timer2 = 0;
		score = 0;

		lightPathLength = 3;
		moveTotal = 0;
		firstRun = true;
		keyUp = 0;
		keyDown = 0;
		keyLeft = 0;
		keyRight = 0;
		keyFire = 0;
		layoutWidth = 160;
		elapsed2 = 0;
		dialTarget = -1;
		dialOther = -1;
		correctSide = -1;

		maxAttempts = 4;

		// On level 3 the sub-level counter, lives, bonus and round count carry over across resets.
		if (level != 3)
		{
			bonusCount = 0;
			stage = 0;
			livesLeft = 3;
			roundCount = 0;
		}
		attempts = 3;
		randomizer_size2 = 0;
		roundScore = 0;
		countdown = 20;

		clearArrays();

		tipPending = true;
		firstFrame = true;
		needsRedraw = false;

	}

	public void updateTimer()
	{
		// A target of 30 makes the countdown end at 30 instead of 0.
		if ((assets.inChallengeMode == true &&
			(assets.selectedChallenge == 0
				|| assets.selectedChallenge == 1
				|| assets.selectedChallenge == 2))
			|| assets.inTestSeries == true)
		{
			timerTarget = 30;
		}
		else
		{
			timerTarget = 0;
		}

		// the countdown only runs while not idle
		if (idle)
			return;

		currentTime = System.currentTimeMillis();

		// The tick length in milliseconds starts at 1000. Some levels add 500 (level 13 adds 50),
		// but only with no timer target. Difficulty 0 adds 500 and difficulty 1 adds 250. For example,
		// level 2 with difficulty 0 and no target gives 2000 ms per tick.
		long timerFactor = 1000;
		if (timerTarget == 0 && (level == 2
			|| level == 4
			|| level == 12
			|| level == 17
			|| level == 18
			|| level == 19
			|| level == 11
			|| level == 10))
		{
			timerFactor += 500;
		}
		else if (timerTarget == 0 && level == 13)
		{
			timerFactor += 50;
		}
		if (assets.difficultyLevel == 0)
		{
			timerFactor += 500;
		}
		else if (assets.difficultyLevel == 1)
		{
			timerFactor += 250;
		}
		if (currentTime - startTime > timerFactor)
		{
			timeLeft--;
			// With no target the bar advances every second tick. With a target of 30 it advances
			// every tick.
			if (timerTarget == 0 && timeLeft % 2 == 0)
				barWear++;
			else if (timerTarget == 30)
				barWear++;
			if (timeLeft < 10)
				assets.playFeedback(100);

			// startTime is only refreshed while time remains above the target. The end animation
			// is chosen only when timeLeft hits the target exactly.
			if (timeLeft <= timerTarget)
			{
				if (timeLeft == timerTarget)
				{
					if (timeUpSprites == null)
					{
						timeUpSprites = ResourceLoader.loadSpriteSet(1030);

						loadAnimations(1026);
					}
					switch (assets.savedLanguage)
					{
						case 0:
							setAnimation(39, 1026, 0);
							break;
						case 1:
							setAnimation(39, 1026, 1);
							break;
						case 2:
							setAnimation(39, 1026, 2);
							break;
						case 3:
							setAnimation(39, 1026, 3);
							break;
						case 4:
							setAnimation(39, 1026, 4);
						default:
							break;
					}
				}
				levelDone = true;
			}
			else
			{
				startTime = currentTime;
			}
		}
	}

	public void paintTimeUp(Graphics g)
	{
		if (timeUpSprites == null)
		{
			timeUpSprites = ResourceLoader.loadSpriteSet(1030);

			loadAnimations(1026);
		}
		animate(39, palette);
		drawSprite(g, timeUpSprites, 39, 0, 0, 0);

		// The sound plays once per redraw request.
		if (needsRedraw)
		{
			audio.stopSound();
			audio.playSound((byte) 3);

			needsRedraw = false;
		}

		// Frame 12 of the end animation finishes the level, and the result goes to the test
		// series, the challenge or the normal screen flow.
		if (getFrame(39) == 12)
		{
			levelDone = false;
			if (assets.inTestSeries == true)
			{
				log("iAmFromTestGame");
				if (level == 15 || level == 3)
				{
					assets.computeMedal(bonusCount2, lossesCount);
				}
				else
				{
					assets.computeMedal(wins, losses);
				}
				assets.finishTestRound();
			}
			else if (assets.inChallengeMode)
			{
				assets.checkChallengeResult();
			}
			else
			{

				audio.stopSound();
				screenState = 22;
				if (level == 17)
				{
					chances--;
				}
			}
		}
	}

	public void rateLevel()
	{
		// Ratings: 0-1 wins give 0, 2-3 give 1, and 4 or more give 2.
		if (wins < 2)
		{
			levelModes[level] = 0;
		}
		else if (wins > 1 && wins < 4)
		{
			levelModes[level] = 1;
		}
		else
		{
			levelModes[level] = 2;
		}
	}

	public void paintHud(Graphics g)
	{
		int off = 50;
		drawFrame(g, barSprites, 0x7800, 0, off, 0, 0);
		drawFrame(g, barSprites, 0x7800, 1, off, 0, 0);
		g.setColor(0);
		// The black cover shrinks as barWear grows. For example, at barWear 10 it starts at x 120
		// and is 20 wide, and at 30 it has width 0.
		g.fillRect(off + 60 + barWear, 4, 30 - barWear, 16);

		setFont(bannerSprites);

		if (level != 10)
		{

			if (level == 15 || level == 3)
			{
				drawText(g, bonusCount2 + "", off + 25 + 3, 7, Graphics.TOP | Graphics.HCENTER);
				drawText(g, lossesCount + "", off + 100 + 5, 7, Graphics.TOP | Graphics.HCENTER);
			}
			else
			{
				drawText(g, wins + "", off + 25 + 3, 7, Graphics.TOP | Graphics.HCENTER);
				if (!assets.inChallengeMode && (assets.selectedChallenge != 1
					|| assets.selectedChallenge != 2))
				{
					drawText(g, losses + "", off + 100 + 5, 7, Graphics.TOP | Graphics.HCENTER);
				}
			}
		}
		else
		{
			drawText(g, wins + "", off + 25 + 3, 7, Graphics.TOP | Graphics.HCENTER);
			drawText(g, losses + "", off + 100 + 5, 7, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Levels 27 and 28 move on to state 29 only after eventCounter reaches 32 or 9. That step also
	 * zeroes the counter and marks progress for reset.
	 */
	public void advanceTo(int state)
	{
		if (level <= 19)
		{
			screenState = 27;
		}
		else if (level == 27)
		{
			if (eventCounter == 32)
			{
				screenState = 29;
				eventCounter = 0;
				needsReset = true;
			}
			else
			{
				screenState = 27;
			}
		}
		else if (level == 28)
		{
			if (eventCounter == 9)
			{
				screenState = 29;
				eventCounter = 0;
				needsReset = true;
			}
			else
			{
				screenState = 27;
			}
		}
		else
			screenState = 29;

		needsInit = true;
		this.nextState = state;
	}

	public void prepareRound()
	{
		if (level <= 19)
		{
			screenState = 27;
		}
		else if (level == 27)
		{
			screenState = 27;
		}
		else
			screenState = 29;
		needsInit = true;
	}

	public void updateOutcome(int state)
	{
		// The outcome is held until frameCounter passes frameLimit. With frameLimit 50, 51 calls
		// count up and the 52nd resolves the round.
		if (frameCounter > frameLimit)
		{
			if (assets.inChallengeMode == true &&
				(level == 16 || level == 7 || level == 18))
			{
				// In challenge mode on levels 16, 7 and 18, any loss before reaching 6, 11 or 10
				// wins respectively clears the tally.
				if (losses > 0)
				{
					if ((wins < 6 && level == 16)
						|| (wins < 11 && level == 7)
						|| (wins < 10 && level == 18))
					{
						wins = 0;
						losses = 0;
						bonusAwarded = false;
					}
				}
			}
			frameCounter = 0;
			roundOver = false;
			outcomeActive = false;
			messageY = -80;
			if (won)
			{
				firstFrame = true;
				// advanceTo runs before the increment, so the next round's init reads the next
				// deck entry.
				advanceTo(state);
				stage++;
				won = false;
				lost = false;
				setAnimation(63, 1027, 0);
			}
			else if (lost)
			{
				firstFrame = true;
				prepareRound();
				lost = false;
				won = false;
				// After a loss the deck is redrawn so the same slot holds a different question.
				rerollQuestion();
				setAnimation(63, 1027, 0);
			}
		}
		else
			frameCounter++;
	}

	public void paintPanel(Graphics g)
	{
		// Sprites and the level's panel animation are loaded on first paint only.
		if (imagesF == null)
		{
			imagesF = ResourceLoader.loadSpriteSet(1029);

			loadAnimations(1025);
			switch (level)
			{
				case 0:
				case 17:
					setAnimation(40, 1025, 5);
					break;
				case 1:
				case 7:
					setAnimation(40, 1025, 1);
					break;
				case 2:
				case 4:
				case 5:
				case 6:
				case 8:
				case 10:
				case 14:
					setAnimation(40, 1025, 0);
					break;
				case 3:
				case 9:
				case 11:
				case 13:
				case 16:
				case 19:
					setAnimation(40, 1025, 2);
					break;
				case 12:
				case 15:
				case 28:
					setAnimation(40, 1025, 3);
					break;
				case 18:
				case 26:
					setAnimation(40, 1025, 4);
					break;
				default:
					break;
			}
		}
		animate(40, palette);

		drawSprite(g, imagesF, 40, 108, 126, 0);
	}

	public void paintMessage(Graphics g)
	{
		// The message text id is 171 plus the level. Panel height is 22 px per wrapped line.
		assets.messageId = 171 + level;
		int y = 0;
		int lines =
			assets.countLines(getText(assets.messageId), 220);
		switch (level)
		{
			case 0:
				y = 40;
				break;
			case 1:
				y = 70;
				break;
			case 2:
				y = 140;
				break;
			case 3:
				y = 260;
				break;
			case 4:
				y = 185;
				break;
			case 5:
				y = 138;
				break;
			case 6:
				y = 200;
				break;
			case 7:
				y = 40;
				break;
			case 8:
				y = 265;
				break;
			case 9:
				y = 250;
				break;
			case 10:
				y = 260;
				break;
			case 11:
				y = 260;
				break;
			case 12:
				y = 280;
				break;
			case 13:
				y = 283;
				break;
			case 14:
				y = 280;
				break;
			case 15:
				y = 240;
				break;
			case 16:
				y = 260;
				break;
			case 17:
				y = 120;
				break;
			case 18:
				y = 220;
				break;
			case 19:
				y = 140;
				break;
			case 28:
				y = 170;
				break;
			default:
				break;
		}

		if (awaiting == false)
		{
			if (level == 13)
			{
				drawPanel(g, 0, y, 240, 22 * lines);
				assets.drawWrappedText(g,
					getText(assets.messageId),
					100, y - 2,
					220, 2,
					10, 1, 2);
			}
			else if (level != 28)
			{
				drawPanel(g, 0, y, 240, 22 * lines);
				assets.drawWrappedText(g,
					getText(assets.messageId),
					120, y - 2,
					220, 8,
					17, 1, 2);
			}
			else
			{
				if (fireHeld == false)
				{
					drawPanel(g, 0, y, 240, 40);

					assets.drawWrappedText(g,
						getText(191),
						100, y - 2,
						220, 8,
						17, 1, 2);
				}
			}
			// The tip sound plays once each time the message appears. Waiting re-arms it.
			if (tipPending == true)
			{
				if (level != 28)
				{
					tipPending = false;

					audio.playSound((byte) 6);
				}
			}
		}
		else
		{
			tipPending = true;
		}
	}

	public void paintBubble(Graphics g)
	{
		// The win or loss bubble animation is chosen once, on the first outcome frame.
		if (frameCounter == 0)
		{
			if (lost)
			{
				setAnimation(38, 0x4400, 11);
			}
			else if (won)
			{
				setAnimation(38, 0x4400, 10);
			}
			sprx = 0;
			spry = 0;
		}
		if (lost || won)
		{
			animate(38, palette);
			sprx = sprx + 0 + super.stepX;
			spry = spry + 0 + super.stepY;
			drawSprite(g, assets.buttonSprites, 38, -23, spry, 0);
		}
	}

	public void rerollQuestion()
	{
		filled = 0;

		if (level == 0 || level == 11 || level == 10 || level == 13 || level == 14)
		{
			short lastQuestionNo = deck[stage];
			boolean generated = false;
			// generate again until a different question comes up
			while (generated == false)
			{
				switch (level)
				{
					case 0:
						pickUniqueIds(50);
						log("MATH_E_MAGIC");
						break;
					case 6:
						log("HUH_TRACE_ROUTE");
						break;
					case 10:
						levelLoader.generateCptQidWise(40);
						log("LIQUI_DIRTY");
						break;
					case 11:
						fillQuestionStock(50);
						log("BONE_HUNT");
						break;
					case 13:
						pickUniqueSmallIds(20);
						log("PLANK_A_PLANT");
						break;
					case 14:
						initRands2(40);
						log("SHAPE_LOGIC");
						break;
					default:
						break;
				}
				if (lastQuestionNo != deck[stage])
				{
					generated = true;
				}
				log("lastQuestionNo: "
					+ lastQuestionNo + "  questionStock[gameSubLevelCounter]:  " + deck[stage]);
			}
		}
	}

	public void log(String msg)
	{
		System.out.println(msg);
	}

	public void refreshView()
	{
		redraw();
	}

	public boolean isMenuPressed()
	{
		return isKeyPressed(CODE_MENU);
	}

	public boolean isKey1Pressed()
	{
		return isKeyPressed(CODE_NUM0 + 1);
	}

	public boolean isKey2Pressed()
	{
		return isKeyPressed(CODE_NUM0 + 2);
	}
    public SpriteObject[] imagesD;
    public SpriteObject[] imagesQ;
    public SpriteObject[] imagesU;
    public SpriteObject[] imagesW;

    public boolean isKey3Pressed() {
        return isKeyPressed(CODE_NUM0 + 3);
    }

    public boolean isKey4Pressed() {
        return isKeyPressed(CODE_NUM0 + 4);
    }

    public boolean isKey5Pressed() {
        return isKeyPressed(CODE_NUM0 + 5);
    }

    public boolean isKey6Pressed() {
        return isKeyPressed(CODE_NUM0 + 6);
    }

    public boolean isKey7Pressed() {
        return isKeyPressed(CODE_NUM0 + 7);
    }

    public boolean isKey8Pressed() {
        return isKeyPressed(CODE_NUM0 + 8);
    }

    public boolean isKey9Pressed() {
        return isKeyPressed(CODE_NUM0 + 9);
    }

    public boolean isKey0Pressed() {
        return isKeyPressed(CODE_NUM0);
    }

    public boolean isUpPressed() {
        return isKeyPressed(CODE_UP);
    }

    public boolean isDownPressed() {
        return isKeyPressed(CODE_DOWN);
    }

    public boolean isLeftPressed() {
        return isKeyPressed(CODE_LEFT);
    }

    public boolean isRightPressed() {
        return isKeyPressed(CODE_RIGHT);
    }

    public boolean isOkPressed() {
        return isKeyPressed(CODE_OK);
    }

    public boolean isBackPressed() {
        // In screen state 27 the flag is suppressed while idle
        if (screenState == 27) {
            if (idle) {
                return false;
            }
            return isKeyPressed(CODE_BACK);
        }
        return isKeyPressed(CODE_BACK);
    }

    public boolean isFirePressed() {
        return isKeyPressed(CODE_FIRE);
    }

    /**
     * An empty property still counts as present and returns true. When the property is absent,
     * false is returned and platformUrl keeps its previous value.
     */
    public boolean loadCatalogUrl() {
        if (midlet.getAppProperty("UNITYGAMECATALOGURL") != null) {
            assets.platformUrl = "" + midlet.getAppProperty("UNITYGAMECATALOGURL");
            return true;
        }
        return false;
    }

    // True when the SUPPORT app property is set to GLOBAL_FUN
    private boolean isGlobalFunSupport() {
        // A missing or empty SUPPORT property gives false, and the match against GLOBAL_FUN is
        // case-sensitive.
        if (midlet.getAppProperty("SUPPORT") != null
                && midlet.getAppProperty("SUPPORT").length() > 0) {
            if (midlet.getAppProperty("SUPPORT").equals("GLOBAL_FUN")) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Leaves each image array null, except sprites while screenState is 9.
     */
    public void releaseImages() {
        if (imagesF != null) {
            imagesF = null;
        }
        if (altSprites != null) {
            altSprites = null;
        }
        if (barSprites != null) {
            barSprites = null;
        }
        if (imagesD != null) {
            imagesD = null;
        }
        // The sprites array is kept only while screenState is 9; in every other state it is
        // dropped with the other image arrays.
        if (screenState != 9 && sprites != null) {
            sprites = null;
        }
        if (hudSprites != null) {
            hudSprites = null;
        }
        if (headerLayers != null) {
            headerLayers = null;
        }
        if (digitSprites != null) {
            digitSprites = null;
        }
        if (digitSprites2 != null) {
            digitSprites2 = null;
        }
        if (imagesO != null) {
            imagesO = null;
        }
        if (highlightStyle != null) {
            highlightStyle = null;
        }
        if (imagesQ != null) {
            imagesQ = null;
        }
        if (bannerSprites != null) {
            bannerSprites = null;
        }
        if (imagesS != null) {
            imagesS = null;
        }
        if (altSprites != null) {
            altSprites = null;
        }
        if (imagesU != null) {
            imagesU = null;
        }
        if (timeUpSprites != null) {
            timeUpSprites = null;
        }
        if (imagesW != null) {
            imagesW = null;
        }
        if (highlightFont != null) {
            highlightFont = null;
        }
        // Collection is requested only after every array reference is dropped, so the images can
        // be reclaimed before others load; the VM may treat it as a hint.
        System.gc();
    }

    public int subLevel;
    public boolean selectionMade, showHud, showLevelInfo, bonusMode, keyLatched;

    /** Code 3 ends the MIDlet (the engine's handler for event 3). */
    public void exitGame(int code) {
        handleEvent(code);
    }
}
