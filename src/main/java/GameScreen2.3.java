import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends SpriteCanvas implements GameConstants {
	
	public int level = 0;               
	
	public SpriteObject[] sprites;
	public SpriteObject[] headerLayers;
	public SpriteObject[] imagesO;
	
	// sublevel7
	public boolean won = false;
	public boolean lost = false;
	public boolean roundOver = false;
	public boolean idle = true;
	
	// common
	public byte chosenSymbol = -1;
	public GameScreen assets;       
	public Random random;                
	public int palette;          
	public byte[] levelModes;        
	public int stageIndex;              
	public int frameIndex;      
	public int frameOffset;      
	
	//=====================================================================================
	// sublevel7
	
	// Press count per key, used to cycle through the letters on that key.
	public byte[] letterTries;
	public byte phase = -1;
	public byte revealStep = 0;
	public byte eventCounter = 0;
	public boolean[] letterSelected;
	public boolean answerShown = false;
	public int textX;
	public int textY;
	
	public int pendingLetter = -1;
	public int currentIndex = 0;
	public String displayText = "";
	public String[] words;
	
	public byte selectedSlot = -1;
	private int pixelOffset;
	private int[] gridBuffer;
	private int pixelColor;
	private int pixelX;
	private int rowIndex;
	private int stripIndex;
	private int bufWidth;
	private int bufRows;
	private int bufX;
	private int bufY;
	
	public boolean isLetterMode;
	public byte[] letterCodes;
	
	//=====================================================================================
	// sublevel8
	
	public int animState;
	public int phaseTimer;
	public int prevPosX;
	public int facing;
	public int phaseLimit;
	public int floatOffset;
	public int labelX;
	public int posX;
	public int ballY;
	public int ballTargetY;
	
	public int hitCount;
	public int levelProgress;
	public int extraScoreA;
	public int extraScoreB;
	public int lives;
	public byte selectedCell;
	public boolean flagA;
	public boolean allThrown;
	public boolean hitThisRound;
	
	public int level2;
	public int effectSprite;
	public int answerIndex;
	public int slotB;
	public int slotC;
	public boolean needsReset;
	
	public boolean needsInit;
	public boolean promptActive;
	public int ballX;
	public boolean hintA;
	public boolean hintB;
	public boolean fireHeld2;
	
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
					resetState();
					words = null;
					letterCodes = null;
					words = new String[36];             
					letterCodes = new byte[36];             
					for (int i = 0; i < 36; i++)
						words[i] = "";
					eventCounter = 0;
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
			if (isFlag16() && isLetterMode == false) {
				selectSlot((byte) 0);
			} else if (isWaiting() && isLetterMode == false) {
				selectSlot((byte) 1);
			} else if (isTimeUp()) {
				if (isLetterMode)
					selectSlot((byte) 0);
				else
					selectSlot((byte) 2);
			} else if (isFlag19()) {
				if (isLetterMode)
					selectSlot((byte) 1);
				else
					selectSlot((byte) 3);
			} else if (isFlag20()) {
				if (isLetterMode)
					selectSlot((byte) 2);
				else
					selectSlot((byte) 4);
			} else if (isFlag21()) {
				if (isLetterMode)
					selectSlot((byte) 3);
				else
					selectSlot((byte) 5);
			} else if (isFlag22()) {
				if (isLetterMode)
					selectSlot((byte) 4);
				else
					selectSlot((byte) 6);
			} else if (isFlag23()) {
				if (isLetterMode)
					selectSlot((byte) 5);
				else
					selectSlot((byte) 7);
			} else if (isFlag24()) {
				if (isLetterMode)
					selectSlot((byte) 6);
				else
					selectSlot((byte) 8);
			} else if (isFlag25()) {
				if (isLetterMode)
					selectSlot((byte) 7);
				else
					selectSlot((byte) 9);
			} else if (isFlag8()) {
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
			useFont(imagesO);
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
				resetState();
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
			
			// Modes 0, 1 and 2 give 2, 3 and 4 throws. Any other mode keeps the previous level2.
			switch (levelModes[level]) {
            case 0: 
                level2 = 2; 
                break;
            case 1: 
                level2 = 3; 
                break;
            case 2: 
                level2 = 4; 
                break;
        }
			
			chosenSymbol = -1;
			setAnimation(25, 15360, 0);
		} else if (roundOver) {
			updateOutcome(139);
		} else if (!idle) {
			// The sequence runs while levelProgress <= level2.
			if (levelProgress < level2 + 1) {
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
							if (levelProgress == 1 && level2 > 2) {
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
							if (levelProgress == 1 && level2 > 2) {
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
						log("THROW CTR: "+levelProgress+"   NO_OF_THROW:  "+level2);
						animState = 3;
						setAnimation(24, 15360, 5);
						if (prevPosX > posX) {
							ballY = ballX + 25;
							labelX = ballX - 80;
						} else {
							ballY = ballX - 25;
							labelX = ballX;
						}
						ballTargetY = 135;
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
						if (levelProgress == level2) {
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
						ballY = ballX;
						ballTargetY += 10;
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
				if (isWaiting() || hintA) {
					submitAnswer(1);
				} else if (isTimeUp() || hintB) {
					submitAnswer(2);
				} else if (isFlag19() || fireHeld2) {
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
		// 15 and a delay of 4. Cells 4 and 5 wrap to the delays for 0 and 1.
		effectSprite = 16 + selectedCell % 4;
		switch (effectSprite % 4) {
		case 0: 
		    setStepDelay(13);
		    break;
		case 1: setStepDelay(10);
		    break;
		case 2: setStepDelay(7);
		    break;
		case 3: 
		    setStepDelay(4);
		    break;
		}
	}

}
