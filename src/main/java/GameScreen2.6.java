import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends SpriteCanvas implements GameConstants
{


	public int level = 0;



	public SpriteObject sprites[];
	public SpriteObject digitSprites[];
	public SpriteObject imagesO[];

	public int frameCounter = 0;
	public int slotBaseX = 0;
	public int wins = 0;
	public int losses = 0;
	public boolean won = false;
	public boolean lost = false;
	public boolean roundOver = false;
	public boolean idle = true;

	public byte chosenSymbol = -1;

	public GameScreen assets;

	public Random random;

	public int palette;
	public byte[] levelModes;

	public int extraScoreA;
	public int extraScoreB;
	public int answerIndex;
	public int slotB;
	public int slotC;

	public int[] pieceTypes;
	public int[] coords;
	public int mode;
	public int attempts;
	public int sequenceIndex;
	public int elapsed;
	public int bonus;
	public static int rowLength = 40;

	public int maxAttempts;
	public int waitTicks;
	public int targetSymbol;

	public int[][] gridValues;
	public int symbolList[];
	public byte cellStates[];
	public int selectedCell2;
	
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
	public byte holdCounter;
	public byte holdTarget;
	
	public int slideX;
	public int slideY;

	public int roundScore;
	public int dieValue;
	public int optionCount;
	public int savedScore;
	public int chosenList[];
	public boolean pathSetup;
	public boolean pathMismatch;
	public boolean pathFirst;
	public byte attempts2;
	public byte moveCount2;
	public byte moveTicks;

	public int length;
	public int cardsTotal;
	public int placedCount;
	public int revealFrames;
	public int bestGrid;

	public boolean needsReset;
	public int startRow;
	public int startCol;
	public byte lastMove;
	public int pathRows[];
	public int pathCols[];

	public static int gridRows = 0;
	public static int gridCols = 0;
	public boolean firstFrame3;
	public boolean needsInit;
	public boolean awaiting;
	public int ballX;
	public int col2;
	public  boolean blockUp, blockDown, blockLeft, blockRight;
	public boolean hintA, hintB;
	public  boolean fireHeld2;
	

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
				// With rowLength 40, each piece shows for 30 frames and is hidden for 10, e.g.
				// piece 1 at elapsed 40..69. coords holds x values in its first attempts entries
				// and y values after them, so it needs 2*attempts entries.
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
				resetState();
			}
			needsReset = false;

			// Every cell starts as -1 (empty). shuffleSymbols marks the filled ones with 0.
			cellStates = new byte[gridRows * gridCols];
			for (int i = 0; i < gridRows * gridCols; i++) {
				cellStates[i] = -1;
			}
			waitTicks = 0;
			chosenSymbol = -1;
			selectedCell2 = -1;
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
			if (isWaiting()) {
				pickCell(0, 0);
			}
			else if (isTimeUp()) {
				pickCell(0, 1);
			}
			else if (isFlag19()) {
				pickCell(0, 2);
			}
			else if (isFlag20()) {
				pickCell(1, 0);
			}
			else if (isFlag21()) {
				pickCell(1, 1);
			}
			else if (isFlag22()) {
				pickCell(1, 2);
			}
			else if (isFlag23()) {
				pickCell(2, 0);
			}
			else if (isFlag24()) {
				pickCell(2, 1);
			}
			else if (isFlag25()) {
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
		selectedCell2 = row * 3 + col;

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
						if (selectedCell2 != i * 3 + j) {
							setAnimationPalette(13, palette);
							drawAnimation(g, sprites, 13, 32 + j * 64, 42 + i * 61, 0);
							setAnimationPalette(14, palette);
							drawAnimation(g, sprites, 14, 32 + j * 64, 42 + i * 61, 0);

							g.setColor(0, 255, 0);
							setFont(digitSprites);

							drawText(g, i * 3 + j + 1 + "", 44 + j * 64, 45 + i * 61, Graphics.HCENTER | Graphics.TOP);
						}
						drawFrame(g, sprites, 12288, 7 + targetSymbol, 103, 257, 0);
						if (selectedCell2 == i * 3 + j) {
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
				resetState();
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
			if ((isFlag20() || isFlag2() || blockLeft) && !won && !lost){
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
			else if ((isFlag22() || isFlag5() || blockRight) && !won && !lost) {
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
				resetState();
			}
			needsReset = false;

			subState = 0;
			slideX = 0;
			roundScore = 0;
			slideY = 195;
			stepCounter = 0;
			holdCounter = 0;
			dieValue = 6;

			rateLevel();
			// A level mode other than 0, 1 or 2 leaves holdTarget at its previous value.
			switch (levelModes[level]) {
			case 0: {
				holdTarget = 2;
			}
			break;
			case 1: {
				holdTarget = 3;
			}
			break;
			case 2: {
				holdTarget = 4;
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
				holdCounter++;
				// Each pass through states 0-2 adds one roll to roundScore, and the question
				// starts after holdTarget passes. With holdTarget 2 and rolls 10 and 12,
				// roundScore is 2 + 4 = 6.
				if (holdCounter == holdTarget)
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
                if ( isWaiting() || hintA) {
                    resolveGuess(1);
                }
                else
                {
                    if ( isTimeUp() || hintB) {
                        resolveGuess(2);
                    }
                    else
                    {
                        if ( !isFlag19() && !fireHeld2) {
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
			setFont(imagesO);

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
			// Only the first six entries are cleared, so pathRows and pathCols need at least six
			// elements.
			for (int i=0; i<gridRows; i++) {
				pathRows[i] = -1;
				pathCols[i] = -1;
			}
			revealFrames = 4;
			pathSetup = false;
			attempts2 = 0;
			resetPath();
			if (needsReset) {
				resetState();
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
			if ((isFlag2() ||isFlag20() || blockLeft) && ballX > 0) {
				ballX--;
				checkPathStep();
				refreshView();
			}
			else if ((isFlag5() ||isFlag22() || blockRight) && ballX < gridCols - 1) {
				ballX++;
				checkPathStep();
				refreshView();
			}
			else if ((isFlag1() ||isTimeUp() || blockUp) && col2 > 0) {
				col2--;
				checkPathStep();
				refreshView();
			}
			else if ((isFlag6() ||isFlag24() || blockDown) && col2 < gridRows - 1) {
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

}
