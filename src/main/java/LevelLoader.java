/**
 * Holds the line and path tables of each level.
 */
public class LevelLoader implements GameConstants {

    public GameScreen2 game;

    public byte choice = -1;

    public int cursorX = 5;
    public int cursorY = 0;
    public int startX;
    public int counter = 0;
    public int lastLevel = -1;

    public int depth = 0;
    public int phase = 0;

    public boolean ready = false;
    public boolean active = false;
    public boolean answered = false;
    public boolean dirty = false;
    public boolean blinking = false;

    public byte answer = 1;
    public byte delta;
    public byte blinkFrames = 0;

    public byte [] bufferA;
    public byte [] bufferB;
    public byte [] bufferC;

    // Line segments of the level, each stored as {x1, y1, x2, y2}.
    public byte [][] pathSegments;

    // The path traced from a start point at the top, one step per entry
    // stored as {x, y, move}; the last entry marks the end with a move of -1.
    public byte [][] codeTable;

    /**
     * Only the parent screen is stored here. Both table fields stay null until selectTables has
     * run at least once, so anything that reads them first must call selectTables.
     */
    public LevelLoader(GameScreen2 parent) {
        this.game = parent;

    }

    /**
     * Builds the tables for one level. Levels 0 to 74 each have a case. Each call assigns newly
     * built arrays to pathSegments and codeTable and never writes into the old ones, so a caller
     * still holding the previous arrays keeps seeing the previous level unchanged.
     */
    public void selectTables(int level){
        // In every case, indices 0 to 2 of pathSegments are the same three full-height vertical
        // lines, and the horizontal rungs follow from index 3 on. Code that only wants the rungs
        // can start at index 3.
        switch(level) {

            // Worked path for level 0. Start at (2,0) and go down until the first rung touching x
            // = 2, which is at y = 3. Cross it right to (5,3), then go down to the next rung
            // touching x = 5, at y = 7. Cross right to (8,7) and go down to (8,10). That is two
            // rungs crossed and six path entries.
            case 0:
                pathSegments = new byte[5][];
                // A vertical line from the top row to the bottom row. Every path in codeTable
                // starts on row 0 and ends on row 10 of one of these lines.
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                // Rungs only ever lie on rows 1 to 9, never on the start or end row. No two rungs
                // in a level share a row, so a walker going down meets at most one rung at a time
                // and the path is never ambiguous.
                pathSegments[3] = new byte[] {2,3,5,3};
                pathSegments[4] = new byte[] {5,7,8,7};

                // The path table always holds 2 * (rungs crossed) + 2 entries: one down step
                // before each crossing, one crossing entry per rung, one final down step, and the
                // end marker. Here 2 rungs crossed gives 2 * 2 + 2 = 6. If a rung is added or
                // moved, this length must be recounted.
                codeTable = new byte [6][];
                // A move of 1 means go straight down: the next entry has the same x and a larger
                // y. Entries alternate, so even indices carry move 1 and odd indices before the
                // last carry a sideways move. The last index is therefore always odd.
                codeTable[0] = new byte [] {2,0,1};
                // A move of 3 means cross the rung at this row to the right: the next entry has
                // the same y and x + 3, here (2,3) to (5,3). A move of 2 means cross to the left,
                // to x - 3.
                codeTable[1] = new byte [] {2,3,3};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,7,3};
                codeTable[4] = new byte [] {8,7,1};
                // The end entry always has y = 10. Its x is where this start point lands, here 8
                // for a start at 2.
                codeTable[5] = new byte [] {8,10,-1};
                break;

            // Level 1 is level 0 mirrored, with every x replaced by 10 - x. Its rungs and path are
            // the mirror images of level 0's, so its start at 8 ends at 10 - 8 = 2.
            case 1:
                pathSegments = new byte[5][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                // The order of a rung's two endpoints says nothing about the direction of travel.
                // Level 1 walks {8,3,5,3} leftward from 8, while level 2 walks the same rung
                // rightward from 5. Any code reading a rung must treat both ends alike.
                pathSegments[3] = new byte[] {8,3,5,3};
                pathSegments[4] = new byte[] {5,7,2,7};

                // Two rungs crossed, giving 2 * 2 + 2 = 6 entries, the same as level 0.
                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,3,2};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,7,2};
                codeTable[4] = new byte [] {2,7,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            // Level 2 reuses level 1's rungs but starts from the middle line. From (5,0) the first
            // rung touching x = 5 is at y = 3; crossing it lands on x = 8. No later rung touches x
            // = 8, so the path drops straight to (8,10). The rung at y = 7 is never walked.
            case 2:
                pathSegments = new byte[5][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,3,5,3};
                pathSegments[4] = new byte[] {5,7,2,7};

                // Only one rung is crossed, so 2 * 1 + 2 = 4 entries.
                codeTable = new byte [4][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,3,3};
                codeTable[2] = new byte [] {8,3,1};
                codeTable[3] = new byte [] {8,10,-1};
                break;

            // Level 3 uses level 0's rungs from the right-hand start. From (8,0) nothing touches x
            // = 8 until the rung at y = 7, which leads left to 5. From there the walker drops to
            // the bottom, passing no rung at y = 3, since that rung lies above the walker.
            case 3:
                pathSegments = new byte[5][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,3,5,3};
                pathSegments[4] = new byte[] {5,7,8,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,7,2};
                codeTable[2] = new byte [] {5,7,1};
                codeTable[3] = new byte [] {5,10,-1};
                break;

            // Level 4 uses level 1's rungs from the left start. The rung at y = 3 joins 8 and 5,
            // not 2, so the walker passes it and first turns at y = 7, crossing right to 5.
            case 4:
                pathSegments = new byte[5][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,3,5,3};
                pathSegments[4] = new byte[] {5,7,2,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,7,3};
                codeTable[2] = new byte [] {5,7,1};
                codeTable[3] = new byte [] {5,10,-1};
                break;

            // From level 5 on each level has three rungs, so pathSegments holds six entries.
            // Levels 5 to 10 all use this layout or its mirror (x replaced by 10 - x), differing
            // only in which line the path starts from.
            case 5:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                // Worked path for level 5. From 2, cross right at y = 2 to 5, cross back left at y
                // = 4 to 2, then drop to (2,10). This shows a path can end on the same line it
                // started from.
                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 6:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,7,2,7};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,3};
                codeTable[4] = new byte [] {8,4,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            case 7:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                // This start crosses all three rungs, so 2 * 3 + 2 = 8 entries. Levels 8, 17 and
                // 18 are the other three-rung levels with eight entries.
                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,4,3};
                codeTable[4] = new byte [] {5,4,1};
                codeTable[5] = new byte [] {5,7,3};
                codeTable[6] = new byte [] {8,7,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            case 8:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,7,2,7};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,4,2};
                codeTable[4] = new byte [] {5,4,1};
                codeTable[5] = new byte [] {5,7,2};
                codeTable[6] = new byte [] {2,7,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 9:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                // Level 9 starts on the right. The rungs at y = 2 and y = 4 both join 2 and 5, so
                // they are never reached from x = 8. Only the rung at y = 7 is crossed, giving 4
                // entries.
                codeTable = new byte [4][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,7,2};
                codeTable[2] = new byte [] {5,7,1};
                codeTable[3] = new byte [] {5,10,-1};
                break;

            case 10:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,7,2,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,7,3};
                codeTable[2] = new byte [] {5,7,1};
                codeTable[3] = new byte [] {5,10,-1};
                break;

            // Levels 11 to 16 use a second three-rung layout, with rungs at y = 2, 5 and 8, and
            // its mirror.
            case 11:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,5,8,5};
                pathSegments[5] = new byte[] {2,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,5,3};
                codeTable[4] = new byte [] {8,5,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            case 12:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {5,5,2,5};
                pathSegments[5] = new byte[] {8,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,5,2};
                codeTable[4] = new byte [] {2,5,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 13:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,5,8,5};
                pathSegments[5] = new byte[] {2,8,5,8};

                codeTable = new byte [6][];
                // Worked path for level 13. From 5, cross left at y = 2 to x = 2. The rung at y =
                // 5 joins 5 and 8 and is passed while the walker is on x = 2. The next rung
                // touching 2 is at y = 8, which leads back right to 5 and then down to (5,10).
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,8,3};
                codeTable[4] = new byte [] {5,8,1};
                codeTable[5] = new byte [] {5,10,-1};
                break;

            case 14:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {5,5,2,5};
                pathSegments[5] = new byte[] {8,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,8,2};
                codeTable[4] = new byte [] {5,8,1};
                codeTable[5] = new byte [] {5,10,-1};
                break;

            case 15:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,5,8,5};
                pathSegments[5] = new byte[] {2,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,5,2};
                codeTable[2] = new byte [] {5,5,1};
                codeTable[3] = new byte [] {5,8,2};
                codeTable[4] = new byte [] {2,8,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 16:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {5,5,2,5};
                pathSegments[5] = new byte[] {8,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,5,3};
                codeTable[2] = new byte [] {5,5,1};
                codeTable[3] = new byte [] {5,8,3};
                codeTable[4] = new byte [] {8,8,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            // Levels 17 to 22 use a third three-rung layout, with rungs at y = 2, 4 and 7, and its
            // mirror. Two of these rungs share the right half: from 5 at y = 4 to 8, and from 5 at
            // y = 7 to 8.
            case 17:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,4,8,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,3};
                codeTable[4] = new byte [] {8,4,1};
                codeTable[5] = new byte [] {8,7,2};
                codeTable[6] = new byte [] {5,7,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 18:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {5,4,2,4};
                pathSegments[5] = new byte[] {5,7,2,7};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,7,3};
                codeTable[6] = new byte [] {5,7,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 19:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,4,8,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                // Only the first rung is crossed: from 5, go left at y = 2, and no later rung
                // touches x = 2. That gives 4 entries.
                codeTable = new byte [4][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,10,-1};
                break;

            case 20:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {5,4,2,4};
                pathSegments[5] = new byte[] {5,7,2,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,10,-1};
                break;

            case 21:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,4,8,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,4,2};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,7,3};
                codeTable[4] = new byte [] {8,7,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            case 22:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {5,4,2,4};
                pathSegments[5] = new byte[] {5,7,2,7};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,4,3};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,7,2};
                codeTable[4] = new byte [] {2,7,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            // From level 23 on each level has four rungs, so pathSegments holds seven entries.
            // Levels 23 to 28 use this layout and its mirror. The rungs sit on the even rows 2, 4,
            // 6 and 8 and alternate halves, so every row change switches which pair of lines is
            // joined.
            case 23:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,4,3};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,6,3};
                codeTable[4] = new byte [] {8,6,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            case 24:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {8,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,4,2};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,6,2};
                codeTable[4] = new byte [] {2,6,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 25:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

                // All four rungs are crossed in turn, but the count is three crossings here. From
                // 5: right at y = 2, left at y = 6, left at y = 8, then down. That is 2 * 3 + 2 =
                // 8 entries.
                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,6,2};
                codeTable[4] = new byte [] {5,6,1};
                codeTable[5] = new byte [] {5,8,2};
                codeTable[6] = new byte [] {2,8,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 26:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {8,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,6,3};
                codeTable[4] = new byte [] {5,6,1};
                codeTable[5] = new byte [] {5,8,3};
                codeTable[6] = new byte [] {8,8,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            case 27:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,8,3};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 28:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {8,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,3};
                codeTable[4] = new byte [] {8,4,1};
                codeTable[5] = new byte [] {8,8,2};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            // Levels 29 to 34 use a four-rung layout in which y = 4 and y = 6 both join 2 and 5. A
            // walker arriving on either of those lines at y = 4 is sent across and then straight
            // back at y = 6.
            case 29:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {2,6,5,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,4,3};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,6,2};
                codeTable[4] = new byte [] {2,6,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 30:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {8,6,5,6};
                pathSegments[6] = new byte[] {5,8,2,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,4,2};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,6,3};
                codeTable[4] = new byte [] {8,6,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            case 31:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {2,6,5,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,8,2};
                codeTable[4] = new byte [] {5,8,1};
                codeTable[5] = new byte [] {5,10,-1};
                break;

            case 32:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {8,6,5,6};
                pathSegments[6] = new byte[] {5,8,2,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,8,3};
                codeTable[4] = new byte [] {5,8,1};
                codeTable[5] = new byte [] {5,10,-1};
                break;

            case 33:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {2,6,5,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                // This start crosses all four rungs, alternating right, left, right and so on, so
                // the table reaches 2 * 4 + 2 = 10 entries. Level 34 is its mirror and has the
                // same length.
                codeTable = new byte [10][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,6,3};
                codeTable[6] = new byte [] {5,6,1};
                codeTable[7] = new byte [] {5,8,3};
                codeTable[8] = new byte [] {8,8,1};
                codeTable[9] = new byte [] {8,10,-1};
                break;

            case 34:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {8,6,5,6};
                pathSegments[6] = new byte[] {5,8,2,8};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,3};
                codeTable[4] = new byte [] {8,4,1};
                codeTable[5] = new byte [] {8,6,2};
                codeTable[6] = new byte [] {5,6,1};
                codeTable[7] = new byte [] {5,8,2};
                codeTable[8] = new byte [] {2,8,1};
                codeTable[9] = new byte [] {2,10,-1};
                break;

            // Levels 35 to 40 use a four-rung layout with two stacked rungs between 2 and 5 at y =
            // 2 and y = 4, and its mirror.
            case 35:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,8,3};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 36:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {8,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,3};
                codeTable[4] = new byte [] {8,4,1};
                codeTable[5] = new byte [] {8,8,2};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 37:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,4,3};
                codeTable[4] = new byte [] {5,4,1};
                codeTable[5] = new byte [] {5,6,3};
                codeTable[6] = new byte [] {8,6,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            case 38:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {8,8,5,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,4,2};
                codeTable[4] = new byte [] {5,4,1};
                codeTable[5] = new byte [] {5,6,2};
                codeTable[6] = new byte [] {2,6,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 39:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,6,2};
                codeTable[2] = new byte [] {5,6,1};
                codeTable[3] = new byte [] {5,8,2};
                codeTable[4] = new byte [] {2,8,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 40:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,2,5,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {8,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,6,3};
                codeTable[2] = new byte [] {5,6,1};
                codeTable[3] = new byte [] {5,8,3};
                codeTable[4] = new byte [] {8,8,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            // Levels 41 to 46 use a four-rung layout whose last two rungs, at y = 6 and y = 8,
            // both join 5 and 8, and its mirror.
            case 41:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,4,3};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,6,3};
                codeTable[4] = new byte [] {8,6,1};
                codeTable[5] = new byte [] {8,8,2};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 42:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {5,8,2,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,4,2};
                codeTable[2] = new byte [] {5,4,1};
                codeTable[3] = new byte [] {5,6,2};
                codeTable[4] = new byte [] {2,6,1};
                codeTable[5] = new byte [] {2,8,3};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 43:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,3};
                codeTable[2] = new byte [] {8,2,1};
                codeTable[3] = new byte [] {8,6,2};
                codeTable[4] = new byte [] {5,6,1};
                codeTable[5] = new byte [] {5,8,3};
                codeTable[6] = new byte [] {8,8,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            case 44:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {5,8,2,8};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,6,3};
                codeTable[4] = new byte [] {5,6,1};
                codeTable[5] = new byte [] {5,8,2};
                codeTable[6] = new byte [] {2,8,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 45:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                // From 8, the first rung touching 8 is at y = 2, leading left. Then at y = 4 the
                // path goes on to 2. The later rungs only touch 5 and 8, so the walker on 2 drops
                // straight to the bottom.
                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 46:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,2,2};
                pathSegments[4] = new byte[] {8,4,5,4};
                pathSegments[5] = new byte[] {5,6,2,6};
                pathSegments[6] = new byte[] {5,8,2,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,3};
                codeTable[4] = new byte [] {8,4,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            // From level 47 on each level has five rungs, on the odd rows 1, 3, 5, 7 and 9, so
            // pathSegments holds eight entries. Levels 47 to 52 use this layout and its mirror.
            case 47:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,9,5,9};

                // Crossing all five rungs would need 2 * 5 + 2 = 12 entries. This start crosses
                // four (right, right, left, left), which gives 10.
                codeTable = new byte [10][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,1,3};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,3};
                codeTable[4] = new byte [] {8,3,1};
                codeTable[5] = new byte [] {8,7,2};
                codeTable[6] = new byte [] {5,7,1};
                codeTable[7] = new byte [] {5,9,2};
                codeTable[8] = new byte [] {2,9,1};
                codeTable[9] = new byte [] {2,10,-1};
                break;

            case 48:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,9,5,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,1,2};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,2};
                codeTable[4] = new byte [] {2,3,1};
                codeTable[5] = new byte [] {2,7,3};
                codeTable[6] = new byte [] {5,7,1};
                codeTable[7] = new byte [] {5,9,3};
                codeTable[8] = new byte [] {8,9,1};
                codeTable[9] = new byte [] {8,10,-1};
                break;

            case 49:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,2};
                codeTable[2] = new byte [] {2,1,1};
                codeTable[3] = new byte [] {2,5,3};
                codeTable[4] = new byte [] {5,5,1};
                codeTable[5] = new byte [] {5,7,3};
                codeTable[6] = new byte [] {8,7,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            case 50:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,3};
                codeTable[2] = new byte [] {8,1,1};
                codeTable[3] = new byte [] {8,5,2};
                codeTable[4] = new byte [] {5,5,1};
                codeTable[5] = new byte [] {5,7,2};
                codeTable[6] = new byte [] {2,7,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 51:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,3,2};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,5,2};
                codeTable[4] = new byte [] {2,5,1};
                codeTable[5] = new byte [] {2,9,3};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 52:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,3,3};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,5,3};
                codeTable[4] = new byte [] {8,5,1};
                codeTable[5] = new byte [] {8,9,2};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            // Levels 53 to 58 use a five-rung layout, with pairs of rungs stacked on the right
            // half (y = 1, 3) and the left half (y = 5, 7), and its mirror.
            case 53:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,8,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {2,7,5,7};
                pathSegments[7] = new byte[] {5,9,8,9};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                // From 2, nothing touches x = 2 until y = 5, so the first two rungs are passed
                // without effect.
                codeTable[1] = new byte [] {2,5,3};
                codeTable[2] = new byte [] {5,5,1};
                codeTable[3] = new byte [] {5,7,2};
                codeTable[4] = new byte [] {2,7,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            case 54:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,2,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {8,7,5,7};
                pathSegments[7] = new byte[] {5,9,2,9};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,5,2};
                codeTable[2] = new byte [] {5,5,1};
                codeTable[3] = new byte [] {5,7,3};
                codeTable[4] = new byte [] {8,7,1};
                codeTable[5] = new byte [] {8,10,-1};
                break;

            case 55:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,8,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {2,7,5,7};
                pathSegments[7] = new byte[] {5,9,8,9};

                // Level 55 has the longest path in the class. From the middle line it crosses all
                // five rungs (right, left, left, right, right), giving 2 * 5 + 2 = 12 entries.
                // Level 56, its mirror, is the only other level of that length.
                codeTable = new byte [12][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,3};
                codeTable[2] = new byte [] {8,1,1};
                codeTable[3] = new byte [] {8,3,2};
                codeTable[4] = new byte [] {5,3,1};
                codeTable[5] = new byte [] {5,5,2};
                codeTable[6] = new byte [] {2,5,1};
                codeTable[7] = new byte [] {2,7,3};
                codeTable[8] = new byte [] {5,7,1};
                codeTable[9] = new byte [] {5,9,3};
                codeTable[10] = new byte [] {8,9,1};
                codeTable[11] = new byte [] {8,10,-1};
                break;

            case 56:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,2,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {8,7,5,7};
                pathSegments[7] = new byte[] {5,9,2,9};

                codeTable = new byte [12][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,2};
                codeTable[2] = new byte [] {2,1,1};
                codeTable[3] = new byte [] {2,3,3};
                codeTable[4] = new byte [] {5,3,1};
                codeTable[5] = new byte [] {5,5,3};
                codeTable[6] = new byte [] {8,5,1};
                codeTable[7] = new byte [] {8,7,2};
                codeTable[8] = new byte [] {5,7,1};
                codeTable[9] = new byte [] {5,9,2};
                codeTable[10] = new byte [] {2,9,1};
                codeTable[11] = new byte [] {2,10,-1};
                break;

            case 57:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,8,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {2,7,5,7};
                pathSegments[7] = new byte[] {5,9,8,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,1,2};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,3};
                codeTable[4] = new byte [] {8,3,1};
                codeTable[5] = new byte [] {8,9,2};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 58:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,2,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {8,7,5,7};
                pathSegments[7] = new byte[] {5,9,2,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,1,3};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,2};
                codeTable[4] = new byte [] {2,3,1};
                codeTable[5] = new byte [] {2,9,3};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            // Levels 59 to 64 use another five-rung layout and its mirror. Here the rungs at y = 3
            // and y = 5 both join 2 and 5.
            case 59:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,8,1};
                pathSegments[4] = new byte[] {2,3,5,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,3,3};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,5,2};
                codeTable[4] = new byte [] {2,5,1};
                codeTable[5] = new byte [] {2,9,3};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 60:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,2,1};
                pathSegments[4] = new byte[] {8,3,5,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,3,2};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,5,3};
                codeTable[4] = new byte [] {8,5,1};
                codeTable[5] = new byte [] {8,9,2};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 61:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,8,1};
                pathSegments[4] = new byte[] {2,3,5,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,3};
                codeTable[2] = new byte [] {8,1,1};
                codeTable[3] = new byte [] {8,7,2};
                codeTable[4] = new byte [] {5,7,1};
                codeTable[5] = new byte [] {5,9,2};
                codeTable[6] = new byte [] {2,9,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 62:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,2,1};
                pathSegments[4] = new byte[] {8,3,5,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,9,5,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,2};
                codeTable[2] = new byte [] {2,1,1};
                codeTable[3] = new byte [] {2,7,3};
                codeTable[4] = new byte [] {5,7,1};
                codeTable[5] = new byte [] {5,9,3};
                codeTable[6] = new byte [] {8,9,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            case 63:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,8,1};
                pathSegments[4] = new byte[] {2,3,5,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,9,5,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,1,2};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,2};
                codeTable[4] = new byte [] {2,3,1};
                codeTable[5] = new byte [] {2,5,3};
                codeTable[6] = new byte [] {5,5,1};
                codeTable[7] = new byte [] {5,7,3};
                codeTable[8] = new byte [] {8,7,1};
                codeTable[9] = new byte [] {8,10,-1};
                break;

            case 64:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,1,2,1};
                pathSegments[4] = new byte[] {8,3,5,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,9,5,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,1,3};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,3};
                codeTable[4] = new byte [] {8,3,1};
                codeTable[5] = new byte [] {8,5,2};
                codeTable[6] = new byte [] {5,5,1};
                codeTable[7] = new byte [] {5,7,2};
                codeTable[8] = new byte [] {2,7,1};
                codeTable[9] = new byte [] {2,10,-1};
                break;

            // Levels 65 to 68 use a five-rung layout and its mirror. This group has four levels
            // where the neighbouring groups have six.
            case 65:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {2,7,5,7};
                pathSegments[7] = new byte[] {5,9,8,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,1,3};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,3};
                codeTable[4] = new byte [] {8,3,1};
                codeTable[5] = new byte [] {8,9,2};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 66:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {8,7,5,7};
                pathSegments[7] = new byte[] {5,9,2,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,1,2};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,2};
                codeTable[4] = new byte [] {2,3,1};
                codeTable[5] = new byte [] {2,9,3};
                codeTable[6] = new byte [] {5,9,1};
                codeTable[7] = new byte [] {5,10,-1};
                break;

            case 67:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {2,7,5,7};
                pathSegments[7] = new byte[] {5,9,8,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,2};
                codeTable[2] = new byte [] {2,1,1};
                codeTable[3] = new byte [] {2,5,3};
                codeTable[4] = new byte [] {5,5,1};
                codeTable[5] = new byte [] {5,7,2};
                codeTable[6] = new byte [] {2,7,1};
                codeTable[7] = new byte [] {2,10,-1};
                break;

            case 68:
                pathSegments = new byte[8][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {8,7,5,7};
                pathSegments[7] = new byte[] {5,9,2,9};

                codeTable = new byte [8][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,3};
                codeTable[2] = new byte [] {8,1,1};
                codeTable[3] = new byte [] {8,5,2};
                codeTable[4] = new byte [] {5,5,1};
                codeTable[5] = new byte [] {5,7,3};
                codeTable[6] = new byte [] {8,7,1};
                codeTable[7] = new byte [] {8,10,-1};
                break;

            // Levels 69 to 74 are the last levels and the only ones with six rungs, so
            // pathSegments holds nine entries. The extra rung sits at y = 8, directly between the
            // rungs at y = 7 and y = 9.
            case 69:
                pathSegments = new byte[9][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,8,5,8};
                pathSegments[8] = new byte[] {5,9,8,9};

                // From 2: right at y = 1, right at y = 3, left at y = 7, left at y = 8, then down
                // to (2,10). That is four crossings and 10 entries.
                codeTable = new byte [10][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,1,3};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,3};
                codeTable[4] = new byte [] {8,3,1};
                codeTable[5] = new byte [] {8,7,2};
                codeTable[6] = new byte [] {5,7,1};
                codeTable[7] = new byte [] {5,8,2};
                codeTable[8] = new byte [] {2,8,1};
                codeTable[9] = new byte [] {2,10,-1};
                break;

            case 70:
                pathSegments = new byte[9][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,8,5,8};
                pathSegments[8] = new byte[] {5,9,2,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,1,2};
                codeTable[2] = new byte [] {5,1,1};
                codeTable[3] = new byte [] {5,3,2};
                codeTable[4] = new byte [] {2,3,1};
                codeTable[5] = new byte [] {2,7,3};
                codeTable[6] = new byte [] {5,7,1};
                codeTable[7] = new byte [] {5,8,3};
                codeTable[8] = new byte [] {8,8,1};
                codeTable[9] = new byte [] {8,10,-1};
                break;

            case 71:
                pathSegments = new byte[9][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,8,5,8};
                pathSegments[8] = new byte[] {5,9,8,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,2};
                codeTable[2] = new byte [] {2,1,1};
                codeTable[3] = new byte [] {2,5,3};
                codeTable[4] = new byte [] {5,5,1};
                codeTable[5] = new byte [] {5,7,3};
                codeTable[6] = new byte [] {8,7,1};
                codeTable[7] = new byte [] {8,9,2};
                codeTable[8] = new byte [] {5,9,1};
                codeTable[9] = new byte [] {5,10,-1};
                break;

            case 72:
                pathSegments = new byte[9][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,8,5,8};
                pathSegments[8] = new byte[] {5,9,2,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,1,3};
                codeTable[2] = new byte [] {8,1,1};
                codeTable[3] = new byte [] {8,5,2};
                codeTable[4] = new byte [] {5,5,1};
                codeTable[5] = new byte [] {5,7,2};
                codeTable[6] = new byte [] {2,7,1};
                codeTable[7] = new byte [] {2,9,3};
                codeTable[8] = new byte [] {5,9,1};
                codeTable[9] = new byte [] {5,10,-1};
                break;

            case 73:
                pathSegments = new byte[9][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,1,5,1};
                pathSegments[4] = new byte[] {5,3,8,3};
                pathSegments[5] = new byte[] {2,5,5,5};
                pathSegments[6] = new byte[] {5,7,8,7};
                pathSegments[7] = new byte[] {2,8,5,8};
                pathSegments[8] = new byte[] {5,9,8,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,3,2};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,5,2};
                codeTable[4] = new byte [] {2,5,1};
                codeTable[5] = new byte [] {2,8,3};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,9,3};
                codeTable[8] = new byte [] {8,9,1};
                codeTable[9] = new byte [] {8,10,-1};
                break;

            case 74:
                pathSegments = new byte[9][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,1,5,1};
                pathSegments[4] = new byte[] {5,3,2,3};
                pathSegments[5] = new byte[] {8,5,5,5};
                pathSegments[6] = new byte[] {5,7,2,7};
                pathSegments[7] = new byte[] {8,8,5,8};
                pathSegments[8] = new byte[] {5,9,2,9};

                codeTable = new byte [10][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,3,3};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,5,3};
                codeTable[4] = new byte [] {8,5,1};
                codeTable[5] = new byte [] {8,8,2};
                codeTable[6] = new byte [] {5,8,1};
                codeTable[7] = new byte [] {5,9,2};
                codeTable[8] = new byte [] {2,9,1};
                codeTable[9] = new byte [] {2,10,-1};
                break;

            // Any other level, including negative values and 75 or more, changes nothing. Both
            // fields keep the previous level's tables, or stay null if no level was ever selected.
            default:
                break;
        }
    }
}
