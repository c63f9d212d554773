import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends SpriteCanvas implements GameConstants
{
	public byte screenState = 2;
	public int nextState = 0;
	public int level = 0;
	public int gameSubLevelCounter = 0;

	public SpriteObject[] sprites;
	public SpriteObject[] sBar;
	public SpriteObject[] imagesF;
	public boolean firstFrame = true;
	public boolean tipPending = true;
	public boolean needsRedraw = false;
	public int lives = 3;
	public SpriteObject[] textResources;
	public SpriteObject[] imagesS;
	public SpriteObject[] altSprites;
	public SpriteObject[] imagesV;
	public int frameCounter = 0;
	public int attempts = 0;
	public int bonusCount = 0;
	public int moveTotal = 0;
	public int wins = 0;
	public int losses = 0;
	public boolean firstRun = true;
	public boolean won = false;
	public boolean lost = false;
	public boolean isRoundOver = false;
	public boolean idle = true;

	public SceneView audio;
	public GameScreen assets;
	public DialogScreen dialogScreen = null;

	public Random random;
	public int color;
	public byte[] gameLevels;
	public byte eventCounter = 0;
	public int countdown;
	public static boolean bonusAwarded;
	public int attempt2;
	public int maxAttempts;
	public int randomizer_size2;
	public int roundScore;
	public int bonusCount2;
	public int lossesCount;
	public int layoutWidth;
	public int elapsed2;
	public int dialTarget;
	public int dialOther;
	public int correctSide;

	public byte keyUp;
	public byte keyDown;
	public byte keyLeft;
	public byte keyRight;
	public byte keyFire;

	public int filled;
	public boolean needsReset;
	public boolean needsDeckRebuild;
	public short[] deck;
	public byte lastMove;
	public byte score;
	public int[] pathRows;
	public int[] pathCols;
	public long timer2;
	public int jokerCount;
	public int aniCount;
	public int enteredCount;
	public int moveTicks2;
	public long lastTick;
	public boolean needsInit;
	public boolean awaiting;
	public byte digitLength;
	public boolean freshBoard;
	public int moveCount;
	public int ballX;
	public int col2;
	public int lastCol;
	public int lastRow;
	public int[][] grid3;
	public int pathCount;
	public int[] sequence2;
	public int placedCount2;
	public int cursorCol;
	public int col;
	public int marks;
	public int timeLeft;
	public long currentTime;
	public long startTime;
	/**
	 * The board cells: 1 marks a bone, set to 0 once it has been collected.
	 */
	public static byte[][] boardMap;
	public int curRow;
	public int curCol;
	/**
	 * How many bones have been collected so far in the round.
	 */
	public int stepsTaken;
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
	public int barWear; // bar fill progress while the timer runs
	public int messageY;
	public byte frameLimit;
	public int sprx;
	public int spry;
	public boolean fireHeld;
	public boolean blockUp;
	public boolean blockDown;
	public boolean blockLeft;
	public boolean blockRight;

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

	public void updateRound()
	{
		if (needsInit)
		{
			needsInit = false;

			awaiting = false;

			if (needsReset == true)
				resetProgress();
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
			// deck[gameSubLevelCounter].
			if (needsDeckRebuild)
			{
				deck = null;
				deck = new short[50];
				fillQuestionStock(50);
			}
			needsDeckRebuild = false;
			curRow = GameConstants.START_ROWS[deck[gameSubLevelCounter]];
			curCol = GameConstants.START_COLS[deck[gameSubLevelCounter]];
			stepsTaken = 0;
			// Entries below 75 come from the first ten deck slots. Entries 75 and up come from the
			// last band.
			if (deck[gameSubLevelCounter] < 75)
				Questions.loadBasic(deck[gameSubLevelCounter]);
			else
				Questions.loadAdvanced(deck[gameSubLevelCounter]);
			setAnimation(15, 0x3400, 10);
			log("Must collect " + bonesNeeded + " bones. ");
		}
		else if (isRoundOver)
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
				if (isFlag1() || isTimeUp() || blockUp)
				{
					movingUp2 = true;
					lastDirection = 1;
					setAnimation(15, 0x3400, 2);
				}
				else if (isFlag6() || isFlag24() || blockDown)
				{
					movingDown2 = true;
					lastDirection = 2;
					setAnimation(15, 0x3400, 0);
				}
				else if (isFlag2() || isFlag20() || blockLeft)
				{
					movingLeft2 = true;
					lastDirection = 3;
					setAnimation(15, 0x3400, 3);
				}
				else if (isFlag5() || isFlag22() || blockRight)
				{
					movingRight2 = true;
					lastDirection = 4;
					setAnimation(15, 0x3400, 1);
				}

				// a direction was chosen: take no more input until the slide ends
				if (isFlag1() || isFlag6() || isFlag2() || isFlag5() || isTimeUp()
					|| isFlag24() || isFlag22() || isFlag20()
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
			if (curRow == GameConstants.GOAL_ROWS[deck[gameSubLevelCounter]] &&
				curCol == GameConstants.GOAL_COLS[deck[gameSubLevelCounter]])
			{
				if (stepsTaken == bonesNeeded)
				{
					won = true;
					wins++;
					isRoundOver = true;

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

					isRoundOver = true;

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
					isRoundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingUp2 = false;
					markCleared();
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
					isRoundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingDown2 = false;
					markCleared();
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
					isRoundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingLeft2 = false;
					markCleared();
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
					isRoundOver = true;
					awaitingInput = true;
				}
				else if (boardMap[curRow - 1][curCol - 1] == 1)
				{
					movingRight2 = false;
					markCleared();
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
		if (curRow != GameConstants.GOAL_ROWS[deck[gameSubLevelCounter]] || curCol != GameConstants.GOAL_COLS[deck[gameSubLevelCounter]])
		{
			// A cell at row r, column c is drawn at x (c-1)*20 and y 40+(r-1)*20. For example, row
			// 2, column 3 is drawn at (40, 60). The piece is drawn 10 px higher.
			drawFrame(g, sprites, 0x3400, 37, 0 + (GameConstants.GOAL_COLS[deck[gameSubLevelCounter]] - 1) * 20, 40 + (GameConstants.GOAL_ROWS[deck[gameSubLevelCounter]] - 1) * 20, 0);
		}

		animate(15, color);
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
	public void markCleared()
	{
		awaitingInput = true;
		moveLocked = false;

		boardMap[curRow - 1][curCol - 1] = 0;
		stepsTaken++;
	}

	public void resetLevel()
	{
		log("REINITIALISED");
		screenState = 27;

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
		freshBoard = true;
		aniCount = 1;
		digitLength = 2;
		enteredCount = 0;
		lastTick = 0;
		moveTicks2 = 0;
		// needsInit makes the next updateRound call set up a fresh round.
		needsInit = true;
		lastMove = 0;
		for (int i = 0; i < 10; i++)
		{
			pathRows[i] = 0;
			pathCols[i] = 0;
		}
		timer2 = 0;
		score = 0;

		jokerCount = 3;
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

		// On level 3 the sub-level counter, lives, bonus and attempts carry over across resets.
		if (level != 3)
		{
			bonusCount = 0;
			gameSubLevelCounter = 0;
			lives = 3;
			attempts = 0;
		}
		attempt2 = 3;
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
		// but only with no timer target. Sound mode 0 adds 500 and mode 1 adds 250. For example,
		// level 2 with sound mode 0 and no target gives 2000 ms per tick.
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
		if (assets.soundMode == 0)
		{
			timerFactor += 500;
		}
		else if (assets.soundMode == 1)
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
				assets.stub(100);

			// startTime is only refreshed while time remains above the target. The end animation
			// is chosen only when timeLeft hits the target exactly.
			if (timeLeft <= timerTarget)
			{
				if (timeLeft == timerTarget)
				{
					if (imagesV == null)
					{
						imagesV = ResourceLoader.loadSprites(1030);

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

	public void paintBar(Graphics g)
	{
		if (imagesV == null)
		{
			imagesV = ResourceLoader.loadSprites(1030);

			loadAnimations(1026);
		}
		animate(39, color);
		drawSprite(g, imagesV, 39, 0, 0, 0);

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
					assets.applyGameResult(bonusCount2, lossesCount);
				}
				else
				{
					assets.applyGameResult(wins, losses);
				}
				assets.advanceRound();
			}
			else if (assets.inChallengeMode)
			{
				assets.checkWin();
			}
			else
			{

				audio.stopSound();
				screenState = 22;
				if (level == 17)
				{
					aniCount--;
				}
			}
		}
	}

	public void rateLevel()
	{
		// Ratings: 0-1 wins give 0, 2-3 give 1, and 4 or more give 2.
		if (wins < 2)
		{
			gameLevels[level] = 0;
		}
		else if (wins > 1 && wins < 4)
		{
			gameLevels[level] = 1;
		}
		else
		{
			gameLevels[level] = 2;
		}
	}

	public void paintHud(Graphics g)
	{
		int off = 50;
		drawFrame(g, sBar, 0x7800, 0, off, 0, 0);
		drawFrame(g, sBar, 0x7800, 1, off, 0, 0);
		g.setColor(0);
		// The black cover shrinks as barWear grows. For example, at barWear 10 it starts at x 120
		// and is 20 wide, and at 30 it has width 0.
		g.fillRect(off + 60 + barWear, 4, 30 - barWear, 16);

		setFont(textResources);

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
		// The outcome is held until frameCounter passes frameLimit. With frameLimit 5, six calls
		// count up and the seventh resolves the round.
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
			isRoundOver = false;
			outcomeActive = false;
			messageY = -80;
			if (won)
			{
				firstFrame = true;
				// advanceTo runs before the increment, so the next round's init reads the next
				// deck entry.
				advanceTo(state);
				gameSubLevelCounter++;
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
				askQuestion();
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
			imagesF = ResourceLoader.loadSprites(1029);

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
		animate(40, color);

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
				paintCardPanel(g, 0, y, 240, 22 * lines);
				assets.drawWrappedText(g,
					getText(assets.messageId),
					100, y - 2,
					220, 2,
					10, 1, 2);
			}
			else if (level != 28)
			{
				paintCardPanel(g, 0, y, 240, 22 * lines);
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
					paintCardPanel(g, 0, y, 240, 40);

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
			animate(38, color);
			sprx = sprx + 0 + super.stepX;
			spry = spry + 0 + super.stepY;
			drawSprite(g, assets.buttonSprites, 38, -23, spry, 0);
		}
	}

	public void askQuestion()
	{
		filled = 0;

		if (level == 0 || level == 11 || level == 10 || level == 13 || level == 14)
		{
			short lastQuestionNo = deck[gameSubLevelCounter];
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
						dialogScreen.generateChoices(40);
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
						fillDeck(40);
						log("SHAPE_LOGIC");
						break;
					default:
						break;
				}
				if (lastQuestionNo != deck[gameSubLevelCounter])
				{
					generated = true;
				}
				log("lastQuestionNo: "
					+ lastQuestionNo + "  questionStock[gameSubLevelCounter]:  " + deck[gameSubLevelCounter]);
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

	public boolean isBusy()
	{
		return isKeyDown((byte) 10);
	}

	public boolean isWaiting()
	{
		return isKeyDown((byte) 17);
	}

	public boolean isTimeUp()
	{
		return isKeyDown((byte) 18);
	}
}
