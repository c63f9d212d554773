/*
 * Runs one word-building puzzle: the player joins picture pieces (word parts) and single letters
 * into three words, one per row of a slot layout, and each accepted word fills its row of the
 * answer grid. update is called every tick. Its first pass after engine.needsInit sets up the
 * puzzle order, the tables, the layout and the input arrays. Later passes move the cursor, switch
 * between letter and part mode, and hand a pick to commitPiece, which appends the piece, tests a
 * full row against the puzzle's words and drops repeats, while clearPending makes update wait
 * before clearing the row. paint reads the same arrays plus engine state such as enteredCount,
 * eventCounter, roundOver and fireHeld, so update's init pass must run before the first paint.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Every puzzle table here is indexed by the same puzzle number, read as
 * puzzleIndices[engine.eventCounter].
 */
public class PuzzleScreen implements GameConstants {

    // References
    public GameScreen2 engine;
    
    // Word data
    public String[][] wordSets = null;
    /**
     * Row p holds the parts offered in puzzle p; a committed part is appended whole to typedWord.
     */
    public String[][] wordParts = null;
    /**
     * Row p holds the letters offered in puzzle p; an empty row means letter mode can never be
     * entered for that puzzle.
     */
    public char[][] letterSets = null;
    /**
     * Parallel to wordParts: partFrames[p][i] is the sprite frame drawn for wordParts[p][i], so
     * both rows must keep the same length and order.
     */
    public int[][] partFrames = null;
    
    /**
     * One row per word; each entry is the kind of piece that position takes, 1 for a part and 0
     * for a letter, so a row's length is the number of pieces in that word.
     */
    public byte[][] slotLayout;
    
    // Input state
    public int cursor = 0;
    /**
     * Counts accepted words in the current puzzle and also selects the slotLayout row being
     * filled; reaching 3 ends the puzzle.
     */
    public int completedWords = 0;
    public int lastIndex = -1;
    /**
     * 0 selects from the letter row and 1 from the part row; a piece commits only when mode equals
     * the current slot's value.
     */
    public byte mode = 0;
    
    /**
     * Pieces committed for the current row, concatenated and compared with wordSets once the row
     * is full.
     */
    public String typedWord;
    /**
     * True after the last full row matched a word that was not already accepted.
     */
    public boolean wordFound = false;
    /**
     * Set once a row is full, whether or not it matched; it blocks input until update clears the
     * row.
     */
    public boolean clearPending = false;
    
    // Answer storage arrays
    public byte[] slotTypes;
    /**
     * Letter committed at each position of the current row, with '*' when unset.
     */
    public char[] typedLetters;
    /**
     * Letters of accepted words over the whole grid, with '?' marking an empty cell.
     */
    public char[] answerChars;
    /**
     * Part sprite frame committed at each position of the current row, with -1 when unset.
     */
    public int[] typedFrames;
    /**
     * Part frames of accepted words over the whole grid, with -1 marking an empty cell.
     */
    public int[] answerPictures;
    /**
     * Ten distinct puzzle numbers in play order; eventCounter selects the current one.
     */
    public int[] puzzleIndices;
    /**
     * Accepted words in the order they were found, with "" for none.
     */
    public String[] completedWordList;
    
    public PuzzleScreen(GameScreen2 owner) {
        engine = owner;
    }
    
    // Set slot layout based on puzzle index
    public void setSlotLayout(int puzzleIndex) {
        // For puzzle 1, row 0 {0, 1} takes 'A' then WAY for AWAY, row 1 takes WAY then POINT, and
        // row 2 takes POINT, 'E', 'R' for POINTER. An index outside 0 to 11 leaves the previous
        // layout in place.
        switch (puzzleIndex) {
            case 0:
                slotLayout = new byte[][] {{1, 1}, {1, 1}, {1, 1}};
                break;
            case 1:
                slotLayout = new byte[][] {{0, 1}, {1, 1}, {1, 0, 0}};
                break;
            case 2:
                slotLayout = new byte[][] {{1, 0, 1}, {1, 1}, {0, 1}};
                break;
            case 3:
                slotLayout = new byte[][] {{1, 0, 0}, {1, 0, 0, 1}, {1, 0}};
                break;
            case 4:
                slotLayout = new byte[][] {{1, 0, 0}, {1, 1}, {1, 0}};
                break;
            case 5:
                slotLayout = new byte[][] {{1, 1}, {1, 1, 0, 0}, {1, 0, 0}};
                break;
            case 6:
                slotLayout = new byte[][] {{1, 1}, {1, 1}, {0, 0, 1}};
                break;
            case 7:
                slotLayout = new byte[][] {{1, 1}, {1, 1}, {1, 1}};
                break;
            case 8:
                slotLayout = new byte[][] {{1, 1}, {1, 1}, {0, 1}};
                break;
            case 9:
                slotLayout = new byte[][] {{1, 1}, {1, 1}, {1, 0}};
                break;
            case 10:
                slotLayout = new byte[][] {{1, 1}, {0, 0, 0, 1}, {1, 1}};
                break;
            case 11:
                slotLayout = new byte[][] {{1, 1}, {1, 1}, {1, 1}};
                break;
        }
    }
    
    // Initialize word/letter/code tables
    public void initTables() {
        // Each table is built only while it is null, so repeated calls keep the existing rows.
        if (wordSets == null) {
            // commitPiece compares against entries 0 to 2 of a row, so every row needs at least
            // three words.
            wordSets = new String[][] {
                {"TAILGATE", "GATEHOUSE", "GATEWAY"},
                {"AWAY", "WAYPOINT", "POINTER"},
                {"CATALOG", "CATFACE", "CLOG"},
                {"CATER", "CATERPILLAR", "CATE"},
                {"CUPID", "CUPCAKE", "CAKED"},
                {"COCKTAIL", "COCKTAILED", "TAILED"},
                {"JACKPOT", "JACKHAMMER", "HIJACK"},
                {"LIMESTONE", "LIMEWATER", "WATERBED"},
                {"BACKBONE", "BACKLOG", "CLOG"},
                {"STRAWFLOWER", "STRAWHAT", "STRAWS"},
                {"TAILFIN", "MUFFIN", "REDFIN"},
                {"WATERLOG", "LIMEWATER", "WATERBED"}
            };
        }
        if (wordParts == null) {
            wordParts = new String[][] {
                {"GATE", "TAIL", "WAY", "HOUSE"},
                {"WAY", "POINT"},
                {"CAT", "LOG", "FACE"},
                {"CAT", "PILLAR"},
                {"CUP", "CAKE"},
                {"TAIL", "COCK"},
                {"JACK", "POT", "HAMMER"},
                {"STONE", "LIME", "WATER", "BED"},
                {"LOG", "BONE", "BACK"},
                {"STRAW", "HAT", "FLOWER"},
                {"FIN", "TAIL", "RED"},
                {"BED", "LOG", "WATER", "LIME"}
            };
        }
        if (letterSets == null) {
            // Puzzles 0, 7 and 11 get empty rows here, and their layouts contain only part slots.
            letterSets = new char[][] {
                new char[0],
                {'A', 'E', 'R'},
                {'A', 'C'},
                {'E', 'R'},
                {'I', 'D'},
                {'D', 'E'},
                {'I', 'H'},
                new char[0],
                {'C'},
                {'S'},
                {'M', 'F', 'U'},
                new char[0]
            };
        }
        if (partFrames == null) {
            partFrames = new int[][] {
                {29, 30, 32, 31},
                {32, 33},
                {27, 28, 53},
                {27, 26},
                {49, 48},
                {30, 34},
                {47, 39, 37},
                {24, 25, 54, 50},
                {28, 35, 41},
                {44, 43, 42},
                {40, 30, 57},
                {50, 28, 54, 25}
            };
        }
    }
    
    // Main update method
    public void update() {
        // Level start initialization
        if (engine.needsInit) {
            // Cleared first so this setup runs once per level start.
            engine.needsInit = false;
            engine.awaiting = false;
            
            if (engine.needsReset) {
                // Only a full reset reloads sprites and draws a new puzzle order; otherwise the
                // existing order and eventCounter carry over to the next puzzle.
                engine.loadSprites();
                puzzleIndices = null;
                // Allocated before pickPuzzles, which writes each slot and compares new picks with
                // the earlier ones.
                puzzleIndices = new int[10];
                engine.eventCounter = 0;
                pickPuzzles();
            }
            engine.needsReset = false;
            cursor = 0;
            // Starting in part mode also works for puzzles with no letters, where letter mode
            // can't be reached.
            mode = 1;
            typedWord = null;
            typedWord = new String();
            
            // Initialize arrays
            slotTypes = null;
            typedLetters = null;
            slotTypes = new byte[10];
            typedLetters = new char[10];
            answerPictures = null;
            answerPictures = new int[30];
            answerChars = null;
            answerChars = new char[30];
            typedFrames = null;
            typedFrames = new int[10];
            completedWordList = null;
            completedWordList = new String[10];
            
            // Must run before paint, which indexes partFrames and letterSets on its first call.
            initTables();
            
            // Sentinels that paint treats as empty grid cells.
            for (int idx = 0; idx < 30; idx++) {
                answerChars[idx] = '?';
                answerPictures[idx] = -1;
            }
            
            setSlotLayout(puzzleIndices[engine.eventCounter]);
            
            for (int idx = 0; idx < 10; idx++) {
                slotTypes[idx] = -1;
                typedLetters[idx] = '*';
                typedFrames[idx] = -1;
                completedWordList[idx] = "";
            }
            
            engine.enteredCount = 0;
            completedWords = 0;
            engine.timer = 0;
            wordFound = false;
            return;
        }
        
        // Round over - resolve the outcome (updateOutcome; there is no screen state 10)
        if (engine.roundOver) {
            engine.updateOutcome(10);
            return;
        }
        
        // After a full word was entered, wait a few ticks before clearing the input
        if (clearPending) {
            // timer rises 0 to 3 over three ticks and the next tick clears, so the full row stays
            // on screen for four updates.
            if (engine.timer < 3) {
                engine.timer++;
            } else {
                engine.timer = 0;
                engine.enteredCount = 0;
                clearPending = false;
                typedWord = null;
                typedWord = new String();
                
                // All 3 words found - puzzle complete
                if (completedWords == 3) {
                    engine.roundOver = true;
                    engine.won = true;
                    
                    // Capped at 9 because puzzleIndices holds ten entries.
                    if (engine.eventCounter < 9) {
                        engine.eventCounter++;
                    }
                    
                    // The answer grid arrays are left as they are here; only the word count and
                    // list are reset.
                    completedWords = 0;
                    for (int idx = 0; idx < 10; idx++) {
                        completedWordList[idx] = "";
                    }
                }
            }
        }
        
        // Dismiss the assets panel overlay
        if ((engine.isOkPressed() || engine.isFirePressed()) && engine.fireHeld) {
            // The press that closes the panel ends here, so it commits no piece.
            dismissPrompt();
            return;
        }
        
        // Main input handling
        if (!clearPending && engine.enteredCount < slotLayout[completedWords].length) {
            
            // Commit the selected piece when it fits the current slot
            if ((engine.isFirePressed() || engine.isKey5Pressed()) && mode == slotLayout[completedWords][engine.enteredCount]) {
                // A fire or 5 press in the wrong mode for the current slot commits nothing and
                // falls through the later branches.
                commitPiece();
            } else if (engine.isLeftPressed() || engine.isKey4Pressed()) {
                // Move cursor left
                engine.awaiting = true;
                // While the panel is shown the key only refreshes the view and the cursor stays
                // put.
                if (engine.fireHeld) {
                    engine.refreshView();
                    return;
                }
                engine.refreshView();
                // Clamped at the first box.
                if (cursor > 0) {
                    cursor--;
                }
                return;
            } else if (engine.isRightPressed() || engine.isKey6Pressed()) {
                // Move cursor right
                engine.awaiting = true;
                if (engine.fireHeld) {
                    engine.refreshView();
                    return;
                }
                engine.refreshView();
                int max = 0;
                // An empty letter row gives max 0, so the cursor never moves right in letter mode.
                if (mode == 0) {
                    // The picture-side limit uses partFrames, which has the same length as
                    // wordParts.
                    max = letterSets[puzzleIndices[engine.eventCounter]].length;
                } else {
                    max = partFrames[puzzleIndices[engine.eventCounter]].length;
                }
                // Stops at the last box: with three letters the cursor tops out at 2.
                if (cursor < max - 1) {
                    cursor++;
                }
                return;
            } else if (engine.isUpPressed() && engine.fireHeld) {
                // Decrease the scroll offset while the panel is shown
                engine.awaiting = true;
                // Moves the panel text up one step of five lines.
                engine.assets.scrollOffset -= 5;
                engine.refreshView();
                return;
            } else if (engine.isDownPressed() && engine.fireHeld) {
                // Increase the scroll offset while the panel is shown
                engine.awaiting = true;
                // The step is applied only while a full 5 fits below lineCount, so increases never
                // reach lineCount.
                if (engine.assets.scrollOffset < engine.assets.lineCount - 5) {
                    engine.assets.scrollOffset += 5;
                }
                engine.refreshView();
                return;
            } else if (engine.isUpPressed() || engine.isKey2Pressed() || engine.isDownPressed() || engine.isKey8Pressed()) {
                // Toggle between letters and word parts
                if (engine.fireHeld) {
                    // Up and down with fireHeld are taken by the scroll branches, so this is
                    // reached only through keys 2 or 8.
                    engine.refreshView();
                    return;
                }
                engine.awaiting = true;
                engine.refreshView();
                
                // Switching only when the cursor also lies inside the other row keeps cursor a
                // valid index for both tables; in puzzle 1 a cursor on 'R' (2) can't switch to its
                // two parts.
                if (mode == 0) {
                    if (cursor < wordParts[puzzleIndices[engine.eventCounter]].length) {
                        mode = 1;
                    }
                } else {
                    if (cursor < letterSets[puzzleIndices[engine.eventCounter]].length) {
                        mode = 0;
                    }
                }
            }
        }
    }
    
    // Dismiss the assets panel overlay
    public void dismissPrompt() {
        // Cleared first so update and paint stop treating the panel as shown; awaiting is raised
        // only when fire itself was pressed.
        engine.fireHeld = false;
        engine.refreshView();
        if (engine.isFirePressed()) {
            engine.awaiting = true;
        }
    }
    
    // Commit letter selection
    public void commitPiece() {
        // update can still call this with fireHeld set through key 5; that press only refreshes
        // and commits nothing.
        if (engine.fireHeld) {
            engine.refreshView();
            return;
        }
        engine.refreshView();
        engine.awaiting = true;
        // Cleared so a row that becomes full below is the only way to start a new clear delay.
        clearPending = false;
        
        if (mode == 0) {
            // Letters go to typedLetters and part sprite frames go to typedFrames, both at
            // enteredCount. slotTypes tells paint which of the two is read for that position.
            typedWord = typedWord + letterSets[puzzleIndices[engine.eventCounter]][cursor];
            slotTypes[engine.enteredCount] = 0;
            typedLetters[engine.enteredCount] = letterSets[puzzleIndices[engine.eventCounter]][cursor];
        } else {
            typedWord = typedWord + wordParts[puzzleIndices[engine.eventCounter]][cursor];
            slotTypes[engine.enteredCount] = 1;
            typedFrames[engine.enteredCount] = partFrames[puzzleIndices[engine.eventCounter]][cursor];
        }
        
        // enteredCount is both the next free position and the number of pieces drawn in the input
        // row.
        engine.enteredCount++;
        wordFound = false;
        
        // The word is tested only when the row holds as many pieces as its layout; shorter input
        // just waits for more.
        if (engine.enteredCount == slotLayout[completedWords].length) {
            // Check if word is in the list
            for (int wordIdx = 0; wordIdx < wordSets[puzzleIndices[engine.eventCounter]].length; wordIdx++) {
                for (int check = 0; check < 3; check++) {
                    if (this.typedWord.equals(wordSets[puzzleIndices[engine.eventCounter]][check])) {
                        completedWordList[completedWords] = this.typedWord;
                        if (!wordFound) {
                            completedWords++;
                        }
                        wordFound = true;
                        clearPending = true;
                        break;
                    }
                }
            }
            
            // Check for duplicates
            if (wordFound) {
                // Compares the newly stored word with every earlier accepted one; entering AWAY a
                // second time clears its slot, lowers the count and leaves wordFound false.
                for (int idx = 0; idx < completedWords - 1; idx++) {
                    if (completedWordList[idx].equals(completedWordList[completedWords - 1])) {
                        wordFound = false;
                        completedWordList[completedWords - 1] = "";
                        completedWords--;
                        break;
                    }
                }
            }
            
            // Store word letters in answer array
            if (wordFound) {
                int startIdx = 0;
                // startIdx is the total length of the earlier rows; for puzzle 1, with rows of 2,
                // 2 and 3 pieces, the third word starts at cell 4.
                switch (completedWords) {
                    case 1:
                        startIdx = 0;
                        break;
                    case 2:
                        startIdx = slotLayout[0].length;
                        break;
                    case 3:
                        startIdx = slotLayout[0].length + slotLayout[1].length;
                        break;
                }
                
                // Each position writes exactly one of the two arrays, so every cell of the row
                // becomes non-empty and paint can count it.
                for (int letterIdx = 0; letterIdx < slotLayout[completedWords - 1].length; letterIdx++) {
                    if (slotLayout[completedWords - 1][letterIdx] == 1) {
                        // letterIdx indexes typedFrames and typedLetters directly because entry
                        // starts at position 0 for every word.
                        answerPictures[startIdx + letterIdx] = typedFrames[letterIdx];
                    } else {
                        answerChars[startIdx + letterIdx] = typedLetters[letterIdx];
                    }
                }
            }
            
            // Set for a wrong or repeated word too, so the row is always cleared after the delay
            // and can be entered again.
            clearPending = true;
        }
    }
    
    // Pick random puzzle order
    public void pickPuzzles() {
        // Draws values from 0 to 10 and keeps only those not already chosen, until ten distinct
        // puzzle numbers are stored.
        int idx = 0;
        while (idx < 10) {
            boolean unique = true;
            // The remainder lies between -10 and 10, and abs maps it to 0 to 10.
            int candidate = Math.abs(engine.random.nextInt() % 11);
            
            for (int chk = 0; chk < idx; chk++) {
                if (candidate == puzzleIndices[chk]) {
                    unique = false;
                    break;
                }
            }
            
            if (unique) {
                puzzleIndices[idx] = candidate;
                idx++;
            }
        }
    }
    
    // Main paint method
    public void paint(Graphics gfx) {
        // Background, drawn first so everything else lies on top.
        engine.drawSprite(gfx, engine.sprites, 19456, 0, 0, 0, 0);
        
        int idx = 0;
        
        // Draw word part pictures
        for (idx = 0; idx < partFrames[puzzleIndices[engine.eventCounter]].length; idx++) {
            // Frame 55 is the box behind each part, spaced 30 pixels apart; the part images are
            // hidden once the round is over.
            engine.drawSprite(gfx, engine.sprites, 19456, 55, 27 + idx * 30, 230, 0);
            if (!engine.roundOver) {
                engine.drawSprite(gfx, engine.sprites, 19456, partFrames[puzzleIndices[engine.eventCounter]][idx], 28 + 30 * idx, 232, 0);
            }
        }
        
        // Draw available letters
        for (idx = 0; idx < letterSets[puzzleIndices[engine.eventCounter]].length; idx++) {
            // Frame 56 is the box behind each letter; the letter text uses a 29-pixel step.
            engine.drawSprite(gfx, engine.sprites, 19456, 56, 27 + idx * 30, 263, 0);
            engine.setFont(engine.helpSprites);
            if (!engine.roundOver) {
                engine.drawText(gfx, new StringBuffer().append(letterSets[puzzleIndices[engine.eventCounter]][idx]).toString(), 35 + 29 * idx, 270, 0);
            }
        }
        
        // Draw puzzle slots
        for (idx = 0; idx < 3; idx++) {
            // Slot boxes reuse the part box (55) for part slots and the letter box (56) for letter
            // slots, so each slot shows which kind of piece it takes.
            for (int subIdx = 0; subIdx < slotLayout[idx].length; subIdx++) {
                if (slotLayout[idx][subIdx] == 1) {
                    engine.drawSprite(gfx, engine.sprites, 19456, 55, 65 + subIdx * 40, 35 + idx * 50, 0);
                } else {
                    engine.drawSprite(gfx, engine.sprites, 19456, 56, 65 + subIdx * 40, 35 + idx * 50, 0);
                }
            }
        }
        
        // Draw cursor
        if (!engine.roundOver) {
            if (mode == 0) {
                // The cursor frame and spacing follow the row it points at: 29 pixels for letters
                // at y 262 and 30 for parts at y 229.
                engine.drawSprite(gfx, engine.sprites, 19456, 18, 27 + 29 * cursor, 262, 0);
            } else {
                engine.drawSprite(gfx, engine.sprites, 19456, 17, 27 + 30 * cursor, 229, 0);
            }
        }
        
        // Draw current input row
        for (idx = 0; idx < engine.enteredCount; idx++) {
            // slotTypes records which of typedFrames or typedLetters holds the piece at this
            // position.
            if (slotTypes[idx] == 1) {
                engine.drawSprite(gfx, engine.sprites, 19456, typedFrames[idx], 28 + idx * 27, 198, 0);
            } else {
                engine.setFont(engine.helpSprites);
                engine.drawText(gfx, new StringBuffer().append(typedLetters[idx]).toString(), 37 + idx * 27, 203, 0);
            }
        }
        
        // Draw filled answer slots
        int wordRow = 0;
        int colPos = 0;
        // A whole row is filled at once and in row order, so counting non-empty cells and wrapping
        // at each row's length places them; for puzzle 1, cells 0-1 go to row 0, 2-3 to row 1 and
        // 4-6 to row 2.
        for (idx = 0; idx < answerPictures.length; idx++) {
            if (answerPictures[idx] != -1) {
                engine.drawSprite(gfx, engine.sprites, 19456, answerPictures[idx], 66 + colPos * 40, 36 + wordRow * 50, 0);
            }
            if (answerChars[idx] != '?') {
                engine.setFont(engine.helpSprites);
                engine.drawText(gfx, new StringBuffer().append(answerChars[idx]).toString(), 75 + colPos * 40, 40 + wordRow * 50, 0);
            }
            
            if (answerPictures[idx] != -1 || answerChars[idx] != '?') {
                colPos++;
                // Moving to the next row only after a filled cell keeps colPos in step with the
                // layout.
                if (colPos == slotLayout[wordRow].length) {
                    wordRow++;
                    colPos = 0;
                }
            }
        }
        
        engine.setFont(engine.helpSprites);
        
        // Draw completed words list
        for (idx = 0; idx < completedWords; idx++) {
            // Each accepted word is drawn at the height of its own row, 50 pixels apart.
            engine.drawText(gfx, new StringBuffer().append(completedWordList[idx]).toString(), 65, 65 + idx * 50, 0);
        }
        
        // Draw assets panel overlay
        if (engine.fireHeld) {
            // leftSoftState is 1 while fire is held and -1 otherwise.
            engine.assets.leftSoftState = 1;
            // Set on every paint while the panel is shown, before drawPanel reads it.
            engine.assets.messageId = 124;
            engine.assets.drawPanel(gfx);
            engine.assets.drawTextId(gfx, engine.assets.messageId, 120, 30, 185, 5, 17, 1, 1);
            engine.prepareText(38, engine.palette);
            engine.drawTextLines(gfx, engine.assets.buttonSprites, 38, 0, 175, 0);
            // The panel is drawn last so it covers the board.
            engine.paintPanel(gfx);
        } else {
            // Reset each frame without the panel, so the soft key state follows fireHeld.
            engine.assets.leftSoftState = -1;
        }
    }
}
