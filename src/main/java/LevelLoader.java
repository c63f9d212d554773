/*
 * Runs one round of a grid puzzle. Three vertical rails joined by rungs are drawn, a box is picked
 * with keys 1 to 3 or flags on game, and a lit cable then walks a preset route down the grid.
 * selectTables (ids below 75) and loadSubLevel (75 and up) fill pathSegments with the drawn lines
 * and codeTable with the route's turning points. Each logic call either loads those tables and
 * calls reset, or reads the pick and calls step, which moves the cable one cell per call and
 * records a trail. paint draws all of this, shows a marker at the answer box and starts the
 * animation that step waits on before it sets won or lost.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Holds the line and path tables of each level.
 */
public class LevelLoader implements GameConstants {

    //Holding reference to the main game object
    public GameScreen2 game;

    /**
     * Box the player picked: -1 while none is picked, then 1, 2 or 3 as set by logic from the
     * first key or flag that matches. paint uses it to switch from the start-box view to the
     * chosen-box view, and both step and paint compare it with answer. reset puts it back to -1
     * for each new level, which also makes logic poll the keys again.
     */
    public byte choice = -1;

    /**
     * Column of the cable head in grid units. At turning points in the shown tables it is 2, 5 or
     * 8, and it passes through the columns between while moving sideways. The initial 5 is
     * overwritten by reset and again by logic's start block, both from codeTable[0][0], so it
     * never reaches paint unchanged.
     */
    public int cursorX = 5;
    /**
     * Row of the cable head, counted from 0 at the top; the routes in the shown tables end on row
     * 10. step raises it by one per call on a downward leg, and paint turns each recorded row into
     * a y of row*22+47 for the lit trail.
     */
    public int cursorY = 0;
    /**
     * Start column, copied from codeTable[0][0] in reset. Unlike cursorX it stays put while the
     * cable moves, so paint keeps the start box and its button at the same x for the whole level.
     */
    public int startX;
    /**
     * Index of the codeTable row the cable last reached. step steers toward row counter+1 and
     * stops moving once counter equals codeTable.length-1; paint uses the same test to start the
     * end-of-route drawing, so the two stay in agreement about when the route is done.
     */
    public int counter = 0;
    /**
     * Current move as written by loadDirection. reset sets -1, under which none of step's cases
     * runs and the head stays still, so logic loads row 0's value before it sets ready.
     */
    public int direction = -1;

    /**
     * Number of cells the cable has moved, which is also the number of valid trail entries. Jumps
     * to the next codeTable row do not raise it, so a route of 16 moves ends with depth 16 however
     * many rows its table has.
     */
    public int depth = 0;
    /**
     * Index of the first trail entry that paint still draws. Once erasing is on, paint raises it
     * by 2 per call, so a 16-move trail is gone after 8 calls if depth no longer grows.
     */
    public int phase = 0;

    /**
     * True once logic's start block has run. logic calls step only while it is set, and paint
     * draws the end-of-route marker only while it is set; only reset clears it.
     */
    public boolean ready = false;
    /**
     * Set together with ready when the cable starts. While it is true paint can switch erasing on
     * and draws the marker at the answer box; paint clears it when animation 32 reports state 3,
     * in the same call that sets answered.
     */
    public boolean active = false;
    /**
     * Set by paint when the marker finishes. From then paint draws the result sprite on the chosen
     * box, and step watches animation 33 to decide the outcome.
     */
    public boolean answered = false;
    /**
     * Once paint sets it, only reset clears it, so the trail keeps shrinking until phase reaches
     * depth.
     */
    public boolean erasing = false;
    /**
     * Raised by logic while animation 38 reports state 1 after a pick; while it is set paint draws
     * sprite 31 on the start box instead of the plain one, and paint lowers it after three counted
     * frames.
     */
    public boolean blinking = false;

    /**
     * Correct box number, read from QUESTION_ANSWERS at the current deck id in reset; the initial
     * 1 only matters before the first reset. paint maps it to answerIndex for the marker position
     * and step compares it with choice.
     */
    public byte answer = 1;
    /**
     * Cleared by reset and raised by paint once per call.
     */
    public byte delta;
    /**
     * Counts paint calls made while blinking in which animation 38 reports state 6; reaching 3
     * ends the blink and sets the count back to 0.
     */
    public byte blinkFrames = 0;

    /**
     * Column of each recorded trail cell, indexed by move number. reset allocates a fresh
     * 100-entry array per level, so nothing from the previous level's trail survives into the next
     * one.
     */
    public byte [] trailX;
    /**
     * Row of each recorded trail cell, written in the same step call and at the same index as
     * trailX.
     */
    public byte [] trailY;
    /**
     * Direction in force when each trail cell was left. paint picks a tall strip for 1 and a flat
     * strip for 2 or 3 from it, so the three trail arrays must always be written together at one
     * index.
     */
    public byte [] trailDir;

    //Cable pieces drawn on the board
    // Rows of pathSegments are segments {x1, y1, x2, y2};
    // rows of codeTable are {x, y, value}, the last row having value -1.
    // Line segments of the level, each stored as {x1, y1, x2, y2}.
    public byte [][] pathSegments;

    //Path points of the cable: x, y and direction
    /**
     * The value in each row gives the direction of the step from that point to the next row: 1 moves
     * down (y grows), 2 moves to the smaller x and 3 to the larger x. The row count varies from 6 to
     * 14, so walk to the -1 row or use length, never a fixed size.
     */
    // The path traced from a start point at the top, one step per entry
    // stored as {x, y, move}; the last entry marks the end with a move of -1.
    public byte [][] codeTable;

    /**
     * Keeps the owning screen, through which this class reads input, flags, the deck and the
     * sprites. No table is loaded here, so codeTable stays null until selectTables or loadSubLevel
     * runs, and calling reset or step before that throws a NullPointerException at codeTable.
     */
    public LevelLoader(GameScreen2 parent) {
        this.game = parent;

    }

    /**
     * Replaces both tables for ids 0 to 74, each case building pathSegments first and then
     * codeTable. An id outside that range reaches the empty default and leaves the previous
     * level's tables in place. logic calls it only for deck ids below 75.
     */
    public void selectTables(int level){
        // The int parameter lets logic pass the short deck entry without a cast.
        switch(level) {

            // Route: start column 2, down to row 3, right along the rung {2,3,5,3} to 5, down to
            // row 7, right along {5,7,8,7} to 8, then down to row 10. That is 16 moves and 5 row
            // jumps, so step reaches the last row on its 21st call with depth 16.
            case 0:
                pathSegments = new byte[5][];
                // The first three segments are the rails at columns 2, 5 and 8 from row 0 to 10;
                // paint draws each as ten tiles at x = column*20-10, which gives 30, 90 and 150.
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                // This rung joins neighbouring rails at row 3; paint draws it as two tiles at x 40
                // and 65 on y 3*22+45 = 111, just above the trail strip at y 113 for that row.
                pathSegments[3] = new byte[] {2,3,5,3};
                pathSegments[4] = new byte[] {5,7,8,7};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,3,3};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,7,3};
                codeTable[4] = new byte [] {8,7,1};
                // The -1 in the last row is never used for a move: step stops moving once counter
                // reaches 5, and loadDirection keeps direction at 1 when it reads this row.
                codeTable[5] = new byte [] {8,10,-1};
                break;

            // Same board as case 0 with columns 2 and 8 swapped: start 8, down to row 3, left to
            // 5, down to row 7, left to 2, down to row 10; again 16 moves in 21 step calls.
            case 1:
                pathSegments = new byte[5][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                // Written right to left as {8,3,5,3}; paint still places its tiles from x = 5*20 =
                // 100 because it takes the smaller of the two x values.
                pathSegments[3] = new byte[] {8,3,5,3};
                pathSegments[4] = new byte[] {5,7,2,7};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,3,2};
                codeTable[2] = new byte [] {5,3,1};
                codeTable[3] = new byte [] {5,7,2};
                codeTable[4] = new byte [] {2,7,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            // One turn only: start 5, down to row 3, right to 8 and down to row 10. The rung at
            // row 7 joins 5 and 2, so the cable, by then on column 8, never meets it. 13 moves and
            // 3 jumps make 16 step calls.
            case 2:
                pathSegments = new byte[5][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {8,3,5,3};
                pathSegments[4] = new byte[] {5,7,2,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,3,3};
                codeTable[2] = new byte [] {8,3,1};
                codeTable[3] = new byte [] {8,10,-1};
                break;

            // Starts on column 8 and leaves it only at row 7, since the row-3 rung joins columns 2
            // and 5; 13 moves and 16 step calls, ending at (5,10).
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

            // Start 2, down to row 7, right to 5, down to row 10; the row-3 rung {8,3,5,3} is
            // passed because it does not touch column 2.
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

            // Two rungs two rows apart on the same pair of rails: start 2, down to row 2, right to
            // 5, down to row 4, back left to 2, down to row 10. The cable ends on its own start
            // column, and the row-7 rung is never reached from column 2.
            case 5:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {2,0,1};
                codeTable[1] = new byte [] {2,2,3};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            // Same shape as case 5 with columns 2 and 8 swapped: 8, row 2, left to 5, row 4, right
            // to 8, row 10, for 16 moves.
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

            // Three turns in 8 rows: 5, row 2 left to 2, row 4 right to 5, row 7 right to 8, row
            // 10. 19 moves plus 7 jumps give 26 step calls.
            case 7:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,7,8,7};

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

            // 5, row 2 right to 8, row 4 left to 5, row 7 left to 2, row 10; also 26 step calls
            // and depth 19 at the end.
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

            // Same board as case 5 but starting on column 8: only the row-7 rung touches it, so
            // the route is 8, row 7, left to 5, row 10, in 4 rows.
            case 9:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,7,2};
                codeTable[2] = new byte [] {5,7,1};
                codeTable[3] = new byte [] {5,10,-1};
                break;

            // Starts on 2; the row-2 and row-4 rungs here join 8 and 5, so the first turn comes at
            // row 7 onto column 5.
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

            // 2, row 2 right to 5, row 5 right to 8, row 10. The row-8 rung joins 2 and 5 and lies
            // behind the cable by then.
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

            // 8, row 2 left to 5, row 5 left to 2, row 10; paint draws the row-5 rung at y 5*22+45
            // = 155.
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

            // 5, row 2 left to 2, row 8 right to 5, row 10. The row-5 rung joins 5 and 8, so the
            // cable on column 2 drops straight past it for six rows.
            case 13:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,5,8,5};
                pathSegments[5] = new byte[] {2,8,5,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,8,3};
                codeTable[4] = new byte [] {5,8,1};
                codeTable[5] = new byte [] {5,10,-1};
                break;

            // 5, row 2 right to 8, row 8 left to 5, row 10; six downward moves on column 8 between
            // the turns.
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

            // 8, row 5 left to 5, row 8 left to 2, row 10; the row-2 rung joins 2 and 5 and is
            // never met.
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

            // 2, row 5 right to 5, row 8 right to 8, row 10; 16 moves.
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

            // 2, row 2 right to 5, row 4 right to 8, row 7 back left to 5, row 10: three turns and
            // 26 step calls.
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

            // 8, row 2 left to 5, row 4 left to 2, row 7 right to 5, row 10.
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

            // Shortest form, 4 rows: 5, row 2 left to 2, row 10. 13 moves, so depth ends at 13 and
            // erasing needs 7 steps of 2 to pass it.
            case 19:
                pathSegments = new byte[6][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {2,2,5,2};
                pathSegments[4] = new byte[] {5,4,8,4};
                pathSegments[5] = new byte[] {5,7,8,7};

                codeTable = new byte [4][];
                codeTable[0] = new byte [] {5,0,1};
                codeTable[1] = new byte [] {5,2,2};
                codeTable[2] = new byte [] {2,2,1};
                codeTable[3] = new byte [] {2,10,-1};
                break;

            // 5, row 2 right to 8, row 10; the rungs at rows 4 and 7 are passed on column 8.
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

            // 8, row 4 left to 5, row 7 right to 8, row 10.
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

            // 2, row 4 right to 5, row 7 left to 2, row 10.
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

            // This board has seven segments, four of them rungs. Route: 2, row 4 right to 5, row 6
            // right to 8, row 10.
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

            // 8, row 4 left to 5, row 6 left to 2, row 10.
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

            // 5, row 2 right to 8, row 6 left to 5, row 8 left to 2, row 10: 8 rows and 26 step
            // calls.
            case 25:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {2,8,5,8};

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

            // 5, row 2 left to 2, row 6 right to 5, row 8 right to 8, row 10.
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

            // 8, row 2 left to 5, row 4 left to 2, row 8 right to 5, row 10.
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

            // 2, row 2 right to 5, row 4 right to 8, row 8 left to 5, row 10.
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

            // 2, row 4 right to 5, row 6 left to 2, row 10; the rungs at rows 2 and 8 join 5 and 8
            // and are not used.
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

            // 8, row 4 left to 5, row 6 right to 8, row 10.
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

            // 5, row 2 right to 8, row 8 left to 5, row 10.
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

            // 5, row 2 left to 2, row 8 right to 5, row 10.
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

            // Ten rows and four turns: 8, row 2 left to 5, row 4 left to 2, row 6 right to 5, row
            // 8 right to 8, row 10. 22 moves and 9 jumps give 31 step calls, and paint draws trail
            // entries 0 to 21.
            case 33:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {2,6,5,6};
                pathSegments[6] = new byte[] {5,8,8,8};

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

            // 2, row 2 right to 5, row 4 right to 8, row 6 left to 5, row 8 left to 2, row 10;
            // this route crosses all four rungs.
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

            // 2, row 2 right to 5, row 4 left to 2, row 8 right to 5, row 10; the row-6 rung joins
            // 5 and 8 and is skipped while the cable is on column 2.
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

            // 8, row 2 left to 5, row 4 right to 8, row 8 left to 5, row 10.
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

            // 5, row 2 left to 2, row 4 right to 5, row 6 right to 8, row 10.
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

            // 5, row 2 right to 8, row 4 left to 5, row 6 left to 2, row 10.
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

            // 8, row 6 left to 5, row 8 left to 2, row 10; six rows pass on column 8 before the
            // first turn.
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

            // 2, row 6 right to 5, row 8 right to 8, row 10.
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

            // 2, row 4 right to 5, row 6 right to 8, row 8 left to 5, row 10.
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

            // 8, row 4 left to 5, row 6 left to 2, row 8 right to 5, row 10.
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

            // 5, row 2 right to 8, row 6 left to 5, row 8 right to 8, row 10.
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

            // 5, row 2 left to 2, row 6 right to 5, row 8 left to 2, row 10.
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

            // 8, row 2 left to 5, row 4 left to 2, row 10.
            case 45:
                pathSegments = new byte[7][];
                pathSegments[0] = new byte[] {2,0,2,10};
                pathSegments[1] = new byte[] {5,0,5,10};
                pathSegments[2] = new byte[] {8,0,8,10};
                pathSegments[3] = new byte[] {5,2,8,2};
                pathSegments[4] = new byte[] {2,4,5,4};
                pathSegments[5] = new byte[] {5,6,8,6};
                pathSegments[6] = new byte[] {5,8,8,8};

                codeTable = new byte [6][];
                codeTable[0] = new byte [] {8,0,1};
                codeTable[1] = new byte [] {8,2,2};
                codeTable[2] = new byte [] {5,2,1};
                codeTable[3] = new byte [] {5,4,2};
                codeTable[4] = new byte [] {2,4,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            // 2, row 2 right to 5, row 4 right to 8, row 10.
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

            // Eight segments with rungs on odd rows 1 to 9: 2, row 1 right to 5, row 3 right to 8,
            // row 7 left to 5, row 9 left to 2, row 10. 22 moves; the first and last downward legs
            // are a single cell each.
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

            // 8, row 1 left to 5, row 3 left to 2, row 7 right to 5, row 9 right to 8, row 10.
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

            // 5, row 1 left to 2, row 5 right to 5, row 7 right to 8, row 10.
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

            // 5, row 1 right to 8, row 5 left to 5, row 7 left to 2, row 10.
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

            // 8, row 3 left to 5, row 5 left to 2, row 9 right to 5, row 10.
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

            // 2, row 3 right to 5, row 5 right to 8, row 9 left to 5, row 10.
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

            // 2, row 5 right to 5, row 7 left to 2, row 10; the rungs at rows 1 and 3 join 5 and
            // 8, so column 2 runs unbroken down to row 5.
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
                codeTable[1] = new byte [] {2,5,3};
                codeTable[2] = new byte [] {5,5,1};
                codeTable[3] = new byte [] {5,7,2};
                codeTable[4] = new byte [] {2,7,1};
                codeTable[5] = new byte [] {2,10,-1};
                break;

            // 8, row 5 left to 5, row 7 right to 8, row 10.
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

            // Twelve rows and five turns: 5, row 1 right to 8, row 3 left to 5, row 5 left to 2,
            // row 7 right to 5, row 9 right to 8, row 10. 25 moves and 11 jumps make 36 step
            // calls, well inside the 100-entry trail arrays.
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

            // 5, row 1 left to 2, row 3 right to 5, row 5 right to 8, row 7 left to 5, row 9 left
            // to 2, row 10; also 36 calls.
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

            // 8, row 1 left to 5, row 3 right to 8, row 9 left to 5, row 10.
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

            // 2, row 1 right to 5, row 3 left to 2, row 9 right to 5, row 10.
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

            // 2, row 3 right to 5, row 5 left to 2, row 9 right to 5, row 10.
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

            // 8, row 3 left to 5, row 5 right to 8, row 9 left to 5, row 10.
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

            // 5, row 1 right to 8, row 7 left to 5, row 9 left to 2, row 10; six rows on column 8
            // between rows 1 and 7.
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

            // 5, row 1 left to 2, row 7 right to 5, row 9 right to 8, row 10.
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

            // 8, row 1 left to 5, row 3 left to 2, row 5 right to 5, row 7 right to 8, row 10:
            // four turns and 31 step calls.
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

            // 2, row 1 right to 5, row 3 right to 8, row 5 left to 5, row 7 left to 2, row 10.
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

            // 2, row 1 right to 5, row 3 right to 8, row 9 left to 5, row 10.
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

            // 8, row 1 left to 5, row 3 left to 2, row 9 right to 5, row 10.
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

            // 5, row 1 left to 2, row 5 right to 5, row 7 left to 2, row 10.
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

            // 5, row 1 right to 8, row 5 left to 5, row 7 right to 8, row 10.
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

            // Nine segments; the rungs at rows 7 and 8 sit one row apart. Route: 2, row 1 right to
            // 5, row 3 right to 8, row 7 left to 5, row 8 left to 2, row 10, so the cable drops a
            // single cell between two sideways legs.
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

            // 8, row 1 left to 5, row 3 left to 2, row 7 right to 5, row 8 right to 8, row 10.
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

            // 5, row 1 left to 2, row 5 right to 5, row 7 right to 8, row 9 left to 5, row 10.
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

            // 5, row 1 right to 8, row 5 left to 5, row 7 left to 2, row 9 right to 5, row 10.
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

            // 8, row 3 left to 5, row 5 left to 2, row 8 right to 5, row 9 right to 8, row 10.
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

            // 2, row 3 right to 5, row 5 right to 8, row 8 left to 5, row 9 left to 2, row 10.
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

            // Ids of 75 and above land here and leave both fields as they were; logic sends those
            // ids to loadSubLevel instead.
            default:
                break;
        }
    }

  // Loads the layout tables for a given sub-level: the path segments and the code table.
  public void loadSubLevel(int sublevel) {
    // Both tables are built in locals and copied to the fields only after the switch, so a matched
    // id replaces route and drawing together and neither field is ever left half-updated.
    byte sLevel[][]=null;
    byte[][]  pathTable=null;
    // The id is logged before the lookup, so ids that no case matches still show up in the log.
    game.log("subLevel==>"+sublevel);
    // Cases run from 75 to 122; logic routes ids of 75 and up here, and generateCptQidWise yields
    // at most 119, so 120 to 122 are not among the ids it produces.
    switch(sublevel)
    { case 75: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,3,8,3},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{5,7,8,7},
                 new byte[]{2,9,5,9}};
               // Route: 2, row 1 right to 5, row 3 right to 8, row 5 left to 5, row 7 right to 8,
               // row 10. The rungs {2,4,5,4} and {2,9,5,9} are unused because the cable is on
               // column 8 at both rows 4 and 9.
               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,1,3},
                 new byte[]{5,1,1},
                 new byte[]{5,3,3},
                 new byte[]{8,3,1},
                 new byte[]{8,5,2},
                 new byte[]{5,5,1},
                 new byte[]{5,7,3},
                 new byte[]{8,7,1},
                 new byte[]{8,10,-1}};
               break;

      case 76: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,3,2,3},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{5,7,2,7},
                 new byte[]{8,9,5,9}};
               // 8, row 1 left to 5, row 3 left to 2, row 5 right to 5, row 7 left to 2, row 10;
               // the rungs at rows 4 and 9 join 5 and 8 while the cable is on column 2.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,1,2},
                 new byte[]{5,1,1},
                 new byte[]{5,3,2},
                 new byte[]{2,3,1},
                 new byte[]{2,5,3},
                 new byte[]{5,5,1},
                 new byte[]{5,7,2},
                 new byte[]{2,7,1},
                 new byte[]{2,10,-1}};
               break;

      case 77: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,3,8,3},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{5,7,8,7},
                 new byte[]{2,9,5,9}};

               // Twelve rows: 5, row 1 left to 2, row 4 right to 5, row 5 right to 8, row 7 left
               // to 5, row 9 left to 2, row 10. The rungs at rows 4 and 5 give a one-cell drop on
               // column 5.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,2},
                 new byte[]{2,1,1},
                 new byte[]{2,4,3},
                 new byte[]{5,4,1},
                 new byte[]{5,5,3},
                 new byte[]{8,5,1},
                 new byte[]{8,7,2},
                 new byte[]{5,7,1},
                 new byte[]{5,9,2},
                 new byte[]{2,9,1},
                 new byte[]{2,10,-1}};
               break;

      case 78: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,3,2,3},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{5,7,2,7},
                 new byte[]{8,9,5,9}};

               // 5, row 1 right to 8, row 4 left to 5, row 5 left to 2, row 7 right to 5, row 9
               // right to 8, row 10; 36 step calls.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,3},
                 new byte[]{8,1,1},
                 new byte[]{8,4,2},
                 new byte[]{5,4,1},
                 new byte[]{5,5,2},
                 new byte[]{2,5,1},
                 new byte[]{2,7,3},
                 new byte[]{5,7,1},
                 new byte[]{5,9,3},
                 new byte[]{8,9,1},
                 new byte[]{8,10,-1}};
               break;

      case 79: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,3,8,3},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{5,7,8,7},
                 new byte[]{2,9,5,9}};
               // 8, row 3 left to 5, row 4 left to 2, row 9 right to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,3,2},
                 new byte[]{5,3,1},
                 new byte[]{5,4,2},
                 new byte[]{2,4,1},
                 new byte[]{2,9,3},
                 new byte[]{5,9,1},
                 new byte[]{5,10,-1}};
               break;

      case 80: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,3,2,3},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{5,7,2,7},
                 new byte[]{8,9,5,9}};
               // 2, row 3 right to 5, row 4 right to 8, row 9 left to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,3,3},
                 new byte[]{5,3,1},
                 new byte[]{5,4,3},
                 new byte[]{8,4,1},
                 new byte[]{8,9,2},
                 new byte[]{5,9,1},
                 new byte[]{5,10,-1}};
               break;

      case 81: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,8,1},
                 new byte[]{2,2,5,2},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{2,7,5,7},
                 new byte[]{5,9,8,9}};

               // 2, row 2 right to 5, row 4 left to 2, row 7 right to 5, row 9 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,2,3},
                 new byte[]{5,2,1},
                 new byte[]{5,4,2},
                 new byte[]{2,4,1},
                 new byte[]{2,7,3},
                 new byte[]{5,7,1},
                 new byte[]{5,9,3},
                 new byte[]{8,9,1},
                 new byte[]{8,10,-1}};
               break;

      case 82: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,2,1},
                 new byte[]{8,2,5,2},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{8,7,5,7},
                 new byte[]{5,9,2,9}};

               // 8, row 2 left to 5, row 4 right to 8, row 7 left to 5, row 9 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,2,2},
                 new byte[]{5,2,1},
                 new byte[]{5,4,3},
                 new byte[]{8,4,1},
                 new byte[]{8,7,2},
                 new byte[]{5,7,1},
                 new byte[]{5,9,2},
                 new byte[]{2,9,1},
                 new byte[]{2,10,-1}};
               break;

      case 83: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,8,1},
                 new byte[]{2,2,5,2},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{2,7,5,7},
                 new byte[]{5,9,8,9}};

               // 5, row 1 right to 8, row 5 left to 5, row 7 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,3},
                 new byte[]{8,1,1},
                 new byte[]{8,5,2},
                 new byte[]{5,5,1},
                 new byte[]{5,7,2},
                 new byte[]{2,7,1},
                 new byte[]{2,10,-1}};
               break;

      case 84: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,2,1},
                 new byte[]{8,2,5,2},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{8,7,5,7},
                 new byte[]{5,9,2,9}};

               // 5, row 1 left to 2, row 5 right to 5, row 7 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,2},
                 new byte[]{2,1,1},
                 new byte[]{2,5,3},
                 new byte[]{5,5,1},
                 new byte[]{5,7,3},
                 new byte[]{8,7,1},
                 new byte[]{8,10,-1}};
               break;

      case 85: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,8,1},
                 new byte[]{2,2,5,2},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{2,7,5,7},
                 new byte[]{5,9,8,9}};

               // Twelve rows: 8, row 1 left to 5, row 2 left to 2, row 4 right to 5, row 5 right
               // to 8, row 9 left to 5, row 10, with one-cell drops between rows 1 and 2 and
               // between rows 4 and 5.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,1,2},
                 new byte[]{5,1,1},
                 new byte[]{5,2,2},
                 new byte[]{2,2,1},
                 new byte[]{2,4,3},
                 new byte[]{5,4,1},
                 new byte[]{5,5,3},
                 new byte[]{8,5,1},
                 new byte[]{8,9,2},
                 new byte[]{5,9,1},
                 new byte[]{5,10,-1}};
               break;

      case 86: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,2,1},
                 new byte[]{8,2,5,2},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{8,7,5,7},
                 new byte[]{5,9,2,9}};

               // 2, row 1 right to 5, row 2 right to 8, row 4 left to 5, row 5 left to 2, row 9
               // right to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,1,3},
                 new byte[]{5,1,1},
                 new byte[]{5,2,3},
                 new byte[]{8,2,1},
                 new byte[]{8,4,2},
                 new byte[]{5,4,1},
                 new byte[]{5,5,2},
                 new byte[]{2,5,1},
                 new byte[]{2,9,3},
                 new byte[]{5,9,1},
                 new byte[]{5,10,-1}};
               break;

      case 87: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,3,8,3},
                 new byte[]{5,5,8,5},
                 new byte[]{2,6,5,6},
                 new byte[]{2,8,5,8},
                 new byte[]{5,9,8,9}};

               // Fourteen rows, the longest tables in this class: 2, row 1 right to 5, row 3 right
               // to 8, row 5 left to 5, row 6 left to 2, row 8 right to 5, row 9 right to 8, row
               // 10. 28 moves and 13 jumps make 41 step calls, and depth ends at 28.
               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,1,3},
                 new byte[]{5,1,1},
                 new byte[]{5,3,3},
                 new byte[]{8,3,1},
                 new byte[]{8,5,2},
                 new byte[]{5,5,1},
                 new byte[]{5,6,2},
                 new byte[]{2,6,1},
                 new byte[]{2,8,3},
                 new byte[]{5,8,1},
                 new byte[]{5,9,3},
                 new byte[]{8,9,1},
                 new byte[]{8,10,-1}};
               break;

      case 88: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,3,2,3},
                 new byte[]{5,5,2,5},
                 new byte[]{8,6,5,6},
                 new byte[]{8,8,5,8},
                 new byte[]{5,9,2,9}};

               // 8, row 1 left to 5, row 3 left to 2, row 5 right to 5, row 6 right to 8, row 8
               // left to 5, row 9 left to 2, row 10; also 41 step calls.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,1,2},
                 new byte[]{5,1,1},
                 new byte[]{5,3,2},
                 new byte[]{2,3,1},
                 new byte[]{2,5,3},
                 new byte[]{5,5,1},
                 new byte[]{5,6,3},
                 new byte[]{8,6,1},
                 new byte[]{8,8,2},
                 new byte[]{5,8,1},
                 new byte[]{5,9,2},
                 new byte[]{2,9,1},
                 new byte[]{2,10,-1}};
               break;

      case 89: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,3,8,3},
                 new byte[]{5,5,8,5},
                 new byte[]{2,6,5,6},
                 new byte[]{2,8,5,8},
                 new byte[]{5,9,8,9}};

               // 5, row 1 left to 2, row 6 right to 5, row 8 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,2},
                 new byte[]{2,1,1},
                 new byte[]{2,6,3},
                 new byte[]{5,6,1},
                 new byte[]{5,8,2},
                 new byte[]{2,8,1},
                 new byte[]{2,10,-1}};
               break;

      case 90: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,3,2,3},
                 new byte[]{5,5,2,5},
                 new byte[]{8,6,5,6},
                 new byte[]{8,8,5,8},
                 new byte[]{5,9,2,9}};

               // 5, row 1 right to 8, row 6 left to 5, row 8 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,3},
                 new byte[]{8,1,1},
                 new byte[]{8,6,2},
                 new byte[]{5,6,1},
                 new byte[]{5,8,3},
                 new byte[]{8,8,1},
                 new byte[]{8,10,-1}};
               break;

      case 91: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 2,1,5,1},
                 new byte[]{ 5,3,8,3},
                 new byte[]{ 5,5,8,5},
                 new byte[]{ 2,6,5,6},
                 new byte[]{ 2,8,5,8},
                 new byte[]{5,9,8,9}};

               // 8, row 3 left to 5, row 5 right to 8, row 9 left to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 8,0,1},
                 new byte[]{ 8,3,2},
                 new byte[]{ 5,3,1},
                 new byte[]{ 5,5,3},
                 new byte[]{ 8,5,1},
                 new byte[]{ 8,9,2},
                 new byte[]{ 5,9,1},
                 new byte[]{ 5,10,-1}};
               break;

      case 92: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 8,1,5,1},
                 new byte[]{ 5,3,2,3},
                 new byte[]{ 5,5,2,5},
                 new byte[]{ 8,6,5,6},
                 new byte[]{ 8,8,5,8},
                 new byte[]{5,9,2,9}};

               // 2, row 3 right to 5, row 5 left to 2, row 9 right to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 2,0,1},
                 new byte[]{ 2,3,3},
                 new byte[]{ 5,3,1},
                 new byte[]{ 5,5,2},
                 new byte[]{ 2,5,1},
                 new byte[]{ 2,9,3},
                 new byte[]{ 5,9,1},
                 new byte[]{ 5,10,-1}};
               break;

      case 93: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 5,1,8,1},
                 new byte[]{ 2,2,5,2},
                 new byte[]{ 2,4,5,4},
                 new byte[]{ 2,6,5,6},
                 new byte[]{ 5,7,8,7},
                 new byte[]{5,9,8,9}};

               // 2, row 2 right to 5, row 4 left to 2, row 6 right to 5, row 7 right to 8, row 9
               // left to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 2,0,1},
                 new byte[]{ 2,2,3},
                 new byte[]{ 5,2,1},
                 new byte[]{ 5,4,2},
                 new byte[]{ 2,4,1},
                 new byte[]{ 2,6,3},
                 new byte[]{ 5,6,1},
                 new byte[]{ 5,7,3},
                 new byte[]{ 8,7,1},
                 new byte[]{ 8,9,2},
                 new byte[]{ 5,9,1},
                 new byte[]{ 5,10,-1}};
               break;

      case 94: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 5,1,2,1},
                 new byte[]{ 8,2,5,2},
                 new byte[]{ 8,4,5,4},
                 new byte[]{ 8,6,5,6},
                 new byte[]{ 5,7,2,7},
                 new byte[]{5,9,2,9}};

               // 8, row 2 left to 5, row 4 right to 8, row 6 left to 5, row 7 left to 2, row 9
               // right to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 8,0,1},
                 new byte[]{ 8,2,2},
                 new byte[]{ 5,2,1},
                 new byte[]{ 5,4,3},
                 new byte[]{ 8,4,1},
                 new byte[]{ 8,6,2},
                 new byte[]{ 5,6,1},
                 new byte[]{ 5,7,2},
                 new byte[]{ 2,7,1},
                 new byte[]{ 2,9,3},
                 new byte[]{ 5,9,1},
                 new byte[]{ 5,10,-1}};
               break;

      case 95: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 5,1,8,1},
                 new byte[]{ 2,2,5,2},
                 new byte[]{ 2,4,5,4},
                 new byte[]{ 2,6,5,6},
                 new byte[]{ 5,7,8,7},
                 new byte[]{5,9,8,9}};

               // 5, row 1 right to 8, row 7 left to 5, row 9 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 5,0,1},
                 new byte[]{ 5,1,3},
                 new byte[]{ 8,1,1},
                 new byte[]{ 8,7,2},
                 new byte[]{ 5,7,1},
                 new byte[]{ 5,9,3},
                 new byte[]{ 8,9,1},
                 new byte[]{ 8,10,-1}};
               break;

      case 96: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 5,1,2,1},
                 new byte[]{ 8,2,5,2},
                 new byte[]{ 8,4,5,4},
                 new byte[]{ 8,6,5,6},
                 new byte[]{ 5,7,2,7},
                 new byte[]{5,9,2,9}};

               // 5, row 1 left to 2, row 7 right to 5, row 9 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 5,0,1},
                 new byte[]{ 5,1,2},
                 new byte[]{ 2,1,1},
                 new byte[]{ 2,7,3},
                 new byte[]{ 5,7,1},
                 new byte[]{ 5,9,2},
                 new byte[]{ 2,9,1},
                 new byte[]{ 2,10,-1}};
               break;

      case 97: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,8,1},
                 new byte[]{2,2,5,2},
                 new byte[]{2,4,5,4},
                 new byte[]{2,6,5,6},
                 new byte[]{5,7,8,7},
                 new byte[]{5,9,8,9}};

               // 8, row 1 left to 5, row 2 left to 2, row 4 right to 5, row 6 left to 2, row 10;
               // the last downward leg on column 2 is four rows.
               sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 1,2},
                 new byte[]{5, 1,1},
                 new byte[]{5, 2,2},
                 new byte[]{2, 2,1},
                 new byte[]{2, 4,3},
                 new byte[]{5, 4,1},
                 new byte[]{5, 6,2},
                 new byte[]{2, 6,1},
                 new byte[]{2,10,-1}};
               break;

      case 98: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{5,1,2,1},
                 new byte[]{8,2,5,2},
                 new byte[]{8,4,5,4},
                 new byte[]{8,6,5,6},
                 new byte[]{5,7,2,7},
                 new byte[]{5,9,2,9}};

               // 2, row 1 right to 5, row 2 right to 8, row 4 left to 5, row 6 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 1,3},
                 new byte[]{5, 1,1},
                 new byte[]{5, 2,3},
                 new byte[]{8, 2,1},
                 new byte[]{8, 4,2},
                 new byte[]{5, 4,1},
                 new byte[]{5, 6,3},
                 new byte[]{8, 6,1},
                 new byte[]{8,10,-1}};
               break;

      case 99: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,2,8,2},
                 new byte[]{5,4,8,4},
                 new byte[]{2,5,5,5},
                 new byte[]{2,7,5,7},
                 new byte[]{2,9,5,9}};

               // Fourteen rows: 2, row 1 right to 5, row 2 right to 8, row 4 left to 5, row 5 left
               // to 2, row 7 right to 5, row 9 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 1,3},
                 new byte[]{5, 1,1},
                 new byte[]{5, 2,3},
                 new byte[]{8, 2,1},
                 new byte[]{8, 4,2},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,2},
                 new byte[]{2, 5,1},
                 new byte[]{2, 7,3},
                 new byte[]{5, 7,1},
                 new byte[]{5, 9,2},
                 new byte[]{2, 9,1},
                 new byte[]{2,10,-1}};
               break;

      case 100: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,2,2,2},
                 new byte[]{5,4,2,4},
                 new byte[]{8,5,5,5},
                 new byte[]{8,7,5,7},
                 new byte[]{8,9,5,9}};

               // 8, row 1 left to 5, row 2 left to 2, row 4 right to 5, row 5 right to 8, row 7
               // left to 5, row 9 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 1,2},
                 new byte[]{5, 1,1},
                 new byte[]{5, 2,2},
                 new byte[]{2, 2,1},
                 new byte[]{2, 4,3},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,3},
                 new byte[]{8, 5,1},
                 new byte[]{8, 7,2},
                 new byte[]{5, 7,1},
                 new byte[]{5, 9,3},
                 new byte[]{8, 9,1},
                 new byte[]{8,10,-1}};
               break;

      case 101: pathTable=new byte[][]{
                 new byte[]{ 2,0, 2,10},
                 new byte[]{ 5,0, 5,10},
                 new byte[]{ 8,0, 8,10},
                 new byte[]{ 2,1,5,1},
                 new byte[]{ 5,2,8,2},
                 new byte[]{ 5,4,8,4},
                 new byte[]{ 2,5,5,5},
                 new byte[]{ 2,7,5,7},
                 new byte[]{2,9,5,9}};

               // 5, row 1 left to 2, row 5 right to 5, row 7 left to 2, row 9 right to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{ 5,0,1},
                 new byte[]{ 5,1,2},
                 new byte[]{ 2,1,1},
                 new byte[]{ 2,5,3},
                 new byte[]{ 5,5,1},
                 new byte[]{ 5,7,2},
                 new byte[]{ 2,7,1},
                 new byte[]{2,9,3},
                 new byte[]{5,9,1},
                 new byte[]{5,10,-1}};
               break;

      case 102: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{ 8,1,5,1},
                 new byte[]{ 5,2,2,2},
                 new byte[]{ 5,4,2,4},
                 new byte[]{ 8,5,5,5},
                 new byte[]{ 8,7,5,7},
                 new byte[]{8,9,5,9}};

               // 5, row 1 right to 8, row 5 left to 5, row 7 right to 8, row 9 left to 5, row 10.
               sLevel=new byte[][]{
                 new byte[]{5,0,1},
                 new byte[]{5,1,3},
                 new byte[]{8,1,1},
                 new byte[]{8,5,2},
                 new byte[]{5,5,1},
                 new byte[]{5,7,3},
                 new byte[]{8,7,1},
                 new byte[]{8,9,2},
                 new byte[]{5,9,1},
                 new byte[]{ 5,10,-1}};
               break;

        case 103: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{ 2,1,5,1},
                 new byte[]{ 5,2,8,2},
                 new byte[]{ 5,4,8,4},
                 new byte[]{ 2,5,5,5},
                 new byte[]{ 2,7,5,7},
                 new byte[]{2,9,5,9}};

               // Six rows: 8, row 2 left to 5, row 4 right to 8, row 10. The rungs at rows 1, 5, 7
               // and 9 join 2 and 5 and are never met on this route.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,2,2},
                 new byte[]{5,2,1},
                 new byte[]{5,4,3},
                 new byte[]{8,4,1},
                 new byte[]{8,10,-1}};
               break;

        case 104: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,2,2,2},
                 new byte[]{5,4,2,4},
                 new byte[]{8,5,5,5},
                 new byte[]{8,7,5,7},
                 new byte[]{8,9,5,9}};

               // 2, row 2 right to 5, row 4 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,2,3},
                 new byte[]{5,2,1},
                 new byte[]{5,4,2},
                 new byte[]{2,4,1},
                 new byte[]{2,10,-1}};
               break;

        case 105: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{ 2,1,5,1},
                 new byte[]{ 5,2,8,2},
                 new byte[]{ 5,4,8,4},
                 new byte[]{ 5,6,8,6},
                 new byte[]{ 5,8,8,8},
                 new byte[]{2,9,5,9}};

               // Fourteen rows: 2, row 1 right to 5, row 2 right to 8, row 4 left to 5, row 6
               // right to 8, row 8 left to 5, row 9 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 1,3},
                 new byte[]{5, 1,1},
                 new byte[]{5, 2,3},
                 new byte[]{8, 2,1},
                 new byte[]{8, 4,2},
                 new byte[]{5, 4,1},
                 new byte[]{5, 6,3},
                 new byte[]{8, 6,1},
                 new byte[]{8, 8,2},
                 new byte[]{5, 8,1},
                 new byte[]{5, 9,2},
                 new byte[]{2, 9,1},
                 new byte[]{2,10,-1}};
               break;

        case 106: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,2,2,2},
                 new byte[]{5,4,2,4},
                 new byte[]{5,6,2,6},
                 new byte[]{5,8,2,8},
                 new byte[]{8,9,5,9}};

               // 8, row 1 left to 5, row 2 left to 2, row 4 right to 5, row 6 left to 2, row 8
               // right to 5, row 9 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 1,2},
                 new byte[]{5, 1,1},
                 new byte[]{5, 2,2},
                 new byte[]{2, 2,1},
                 new byte[]{2, 4,3},
                 new byte[]{5, 4,1},
                 new byte[]{5, 6,2},
                 new byte[]{2, 6,1},
                 new byte[]{2, 8,3},
                 new byte[]{5, 8,1},
                 new byte[]{5, 9,3},
                 new byte[]{8, 9,1},
                 new byte[]{8,10,-1}};
               break;

        case 107: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,2,8,2},
                 new byte[]{5,4,8,4},
                 new byte[]{5,6,8,6},
                 new byte[]{5,8, 8,8},
                 new byte[]{2,9,5,9}};

               // 5, row 1 left to 2, row 9 right to 5, row 10; column 2 runs for eight rows
               // because every rung between joins 5 and 8.
               sLevel=new byte[][]{
                 new byte[]{5, 0,1},
                 new byte[]{5, 1,2},
                 new byte[]{2, 1,1},
                 new byte[]{2, 9,3},
                 new byte[]{5, 9,1},
                 new byte[]{5,10,-1}};
               break;

        case 108: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,2,2,2},
                 new byte[]{5,4,2,4},
                 new byte[]{5,6,2,6},
                 new byte[]{5,8,2,8},
                 new byte[]{8,9,5,9}};

               // 5, row 1 right to 8, row 9 left to 5, row 10; eight rows on column 8.
               sLevel=new byte[][]{
                 new byte[]{5, 0,1},
                 new byte[]{5, 1,3},
                 new byte[]{8, 1,1},
                 new byte[]{8, 9,2},
                 new byte[]{5, 9,1},
                 new byte[]{5,10,-1}};

               break;

        case 109: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{5,2,8,2},
                 new byte[]{5,4,8,4},
                 new byte[]{5,6,8,6},
                 new byte[]{5,8, 8,8},
                 new byte[]{2,9,5,9}};

               // 8, row 2 left to 5, row 4 right to 8, row 6 left to 5, row 8 right to 8, row 10.
               sLevel=new byte[][]{
                 new byte[]{8,0,1},
                 new byte[]{8,2,2},
                 new byte[]{5,2,1},
                 new byte[]{5,4,3},
                 new byte[]{8,4,1},
                 new byte[]{8,6,2},
                 new byte[]{5,6,1},
                 new byte[]{5,8,3},
                 new byte[]{8,8,1},
                 new byte[]{8,10,-1}};
               break;

        case 110: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{5,2,2,2},
                 new byte[]{5,4,2,4},
                 new byte[]{5,6,2,6},
                 new byte[]{5,8,2,8},
                 new byte[]{8,9,5,9}};

               // 2, row 2 right to 5, row 4 left to 2, row 6 right to 5, row 8 left to 2, row 10.
               sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 2,3},
                 new byte[]{5, 2,1},
                 new byte[]{5, 4,2},
                 new byte[]{2, 4,1},
                 new byte[]{2, 6,3},
                 new byte[]{5, 6,1},
                 new byte[]{5, 8,2},
                 new byte[]{2, 8,1},
                 new byte[]{2,10,-1}};
               break;

        case 111: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{2,3,5,3},
                 new byte[]{5,4,8,4},
                 new byte[]{2,5,5,5},
                 new byte[]{5,6,8,6},
                 new byte[]{5,8,8,8}};

                 // 2, row 1 right to 5, row 3 left to 2, row 5 right to 5, row 6 right to 8, row 8
                 // left to 5, row 10.
                 sLevel=new byte[][]{
                   new byte[]{2, 0,1},
                   new byte[]{2, 1,3},
                   new byte[]{5, 1,1},
                   new byte[]{5, 3,2},
                   new byte[]{2, 3,1},
                   new byte[]{2, 5,3},
                   new byte[]{5, 5,1},
                   new byte[]{5, 6,3},
                   new byte[]{8, 6,1},
                   new byte[]{8, 8,2},
                   new byte[]{5, 8,1},
                   new byte[]{5,10,-1}};
                 break;

        case 112: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{8,3,5,3},
                 new byte[]{5,4,2,4},
                 new byte[]{8,5,5,5},
                 new byte[]{5,6,2,6},
                 new byte[]{5,8, 2,8}};

                 // 8, row 1 left to 5, row 3 right to 8, row 5 left to 5, row 6 left to 2, row 8
                 // right to 5, row 10.
                 sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 1,2},
                 new byte[]{5, 1,1},
                 new byte[]{5, 3,3},
                 new byte[]{8, 3,1},
                 new byte[]{8, 5,2},
                 new byte[]{5, 5,1},
                 new byte[]{5, 6,2},
                 new byte[]{2, 6,1},
                 new byte[]{2, 8,3},
                 new byte[]{5, 8,1},
                 new byte[]{5,10,-1}};
                 break;

        case 113: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{2,3,5,3},
                 new byte[]{5,4,8,4},
                 new byte[]{2,5,5,5},
                 new byte[]{5,6,8,6},
                 new byte[]{5,8, 8,8}};

                 // 5, row 1 left to 2, row 3 right to 5, row 4 right to 8, row 6 left to 5, row 8
                 // right to 8, row 10.
                 sLevel=new byte[][]{
                 new byte[]{5, 0,1},
                 new byte[]{5, 1,2},
                 new byte[]{2, 1,1},
                 new byte[]{2, 3,3},
                 new byte[]{5, 3,1},
                 new byte[]{5, 4,3},
                 new byte[]{8, 4,1},
                 new byte[]{8, 6,2},
                 new byte[]{5, 6,1},
                 new byte[]{5, 8,3},
                 new byte[]{8, 8,1},
                 new byte[]{8,10,-1}};
                 break;

        case 114: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{8,3,5,3},
                 new byte[]{5,4,2,4},
                 new byte[]{8,5,5,5},
                 new byte[]{5,6,2,6},
                 new byte[]{5,8, 2,8}};

                 // 5, row 1 right to 8, row 3 left to 5, row 4 left to 2, row 6 right to 5, row 8
                 // left to 2, row 10.
                 sLevel=new byte[][]{
                 new byte[]{5, 0,1},
                 new byte[]{5, 1,3},
                 new byte[]{8, 1,1},
                 new byte[]{8, 3,2},
                 new byte[]{5, 3,1},
                 new byte[]{5, 4,2},
                 new byte[]{2, 4,1},
                 new byte[]{2, 6,3},
                 new byte[]{5, 6,1},
                 new byte[]{5, 8,2},
                 new byte[]{2, 8,1},
                 new byte[]{2,10,-1}};
                 break;

        case 115: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{2,3,5,3},
                 new byte[]{5,4,8,4},
                 new byte[]{2,5,5,5},
                 new byte[]{5,6,8,6},
                 new byte[]{5,8, 8,8}};

                 // 8, row 4 left to 5, row 5 left to 2, row 10.
                 sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 4,2},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,2},
                 new byte[]{2, 5,1},
                 new byte[]{2,10,-1}};
                 break;

        case 116: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{8,3,5,3},
                 new byte[]{5,4,2,4},
                 new byte[]{8,5,5,5},
                 new byte[]{5,6,2,6},
                 new byte[]{5,8, 2,8}};

                 // 2, row 4 right to 5, row 5 right to 8, row 10.
                 sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 4,3},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,3},
                 new byte[]{8, 5,1},
                 new byte[]{8,10,-1}};

                 break;

        case 117: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{2,3,5,3},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{5,7,8,7},
                 new byte[]{5,9, 8,9}};

                 // Fourteen rows: 2, row 1 right to 5, row 3 left to 2, row 4 right to 5, row 5
                 // right to 8, row 7 left to 5, row 9 right to 8, row 10.
                 sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 1,3},
                 new byte[]{5, 1,1},
                 new byte[]{5, 3,2},
                 new byte[]{2, 3,1},
                 new byte[]{2, 4,3},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,3},
                 new byte[]{8, 5,1},
                 new byte[]{8, 7,2},
                 new byte[]{5, 7,1},
                 new byte[]{5, 9,3},
                 new byte[]{8, 9,1},
                 new byte[]{8,10,-1}};

                 break;

        case 118: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{8,3,5,3},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{5,7,2,7},
                 new byte[]{5,9, 2,9}};

                 // 8, row 1 left to 5, row 3 right to 8, row 4 left to 5, row 5 left to 2, row 7
                 // right to 5, row 9 left to 2, row 10.
                 sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 1,2},
                 new byte[]{5, 1,1},
                 new byte[]{5, 3,3},
                 new byte[]{8, 3,1},
                 new byte[]{8, 4,2},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,2},
                 new byte[]{2, 5,1},
                 new byte[]{2, 7,3},
                 new byte[]{5, 7,1},
                 new byte[]{5, 9,2},
                 new byte[]{2, 9,1},
                 new byte[]{2,10,-1}};

                 break;

        case 119: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{2,3,5,3},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{5,7,8,7},
                 new byte[]{5,9, 8,9}};

                 // 5, row 1 left to 2, row 3 right to 5, row 4 left to 2, row 10.
                 sLevel=new byte[][]{
                 new byte[]{5, 0,1},
                 new byte[]{5, 1,2},
                 new byte[]{2, 1,1},
                 new byte[]{2, 3,3},
                 new byte[]{5, 3,1},
                 new byte[]{5, 4,2},
                 new byte[]{2, 4,1},
                 new byte[]{2,10,-1}};
                 break;

        case 120: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{8,3,5,3},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{5,7,2,7},
                 new byte[]{5,9, 2,9}};

                 // 5, row 1 right to 8, row 3 left to 5, row 4 right to 8, row 10.
                 sLevel=new byte[][]{
                 new byte[]{5, 0,1},
                 new byte[]{5, 1,3},
                 new byte[]{8, 1,1},
                 new byte[]{8, 3,2},
                 new byte[]{5, 3,1},
                 new byte[]{5, 4,3},
                 new byte[]{8, 4,1},
                 new byte[]{8,10,-1}};
                 break;

        case 121: pathTable=new byte[][]{
                 new byte[]{2,0,2,10},
                 new byte[]{5,0,5,10},
                 new byte[]{8,0,8,10},
                 new byte[]{2,1,5,1},
                 new byte[]{2,3,5,3},
                 new byte[]{2,4,5,4},
                 new byte[]{5,5,8,5},
                 new byte[]{5,7,8,7},
                 new byte[]{5,9, 8,9}};

                 // 8, row 5 left to 5, row 7 right to 8, row 9 left to 5, row 10.
                 sLevel=new byte[][]{
                 new byte[]{8, 0,1},
                 new byte[]{8, 5,2},
                 new byte[]{5, 5,1},
                 new byte[]{5, 7,3},
                 new byte[]{8, 7,1},
                 new byte[]{8, 9,2},
                 new byte[]{5, 9,1},
                 new byte[]{5,10,-1}};

                 break;

        case 122: pathTable=new byte[][]{
                 new byte[]{2,0, 2,10},
                 new byte[]{5,0, 5,10},
                 new byte[]{8,0, 8,10},
                 new byte[]{8,1,5,1},
                 new byte[]{8,3,5,3},
                 new byte[]{8,4,5,4},
                 new byte[]{5,5,2,5},
                 new byte[]{5,7,2,7},
                 new byte[]{5,9, 2,9}};

                // 2, row 5 right to 5, row 7 left to 2, row 9 right to 5, row 10.
                sLevel=new byte[][]{
                  new byte[]{2, 0,1},
                  new byte[]{2, 5,3},
                  new byte[]{5, 5,1},
                  new byte[]{5, 7,2},
                  new byte[]{2, 7,1},
                  new byte[]{2, 9,3},
                  new byte[]{5, 9,1},
                  new byte[]{5,10,-1}};

                 break;

        default:
                 // other sub-levels leave the current tables untouched
                 return;
    }
    // Reached only through a matching case. reset, which logic calls right after this, reads
    // codeTable[0] for the start cell, so the fields must hold the new tables before that call.
    codeTable=sLevel;
    pathSegments=pathTable;
  }

	/**
	 * Each call does one of two things: while game.needsInit is set it prepares the level for
	 * game.deck[game.stage]; otherwise it checks, in order, the round's end, the idle flag, cable
	 * movement and the box pick.
	 */
	public void logic()
	{
		// The init branch ends by clearing needsInit and awaiting, so it runs once each time
		// needsInit is raised.
		if( game.needsInit )
		{
			// Logged on every init pass, including passes where firstFrame2 skips the table load.
			game.log( "Reload" );
			// Past the deck's end the level goes on with a fresh deck.
			if( game.stage>=game.deck.length )
			{
				// Resetting stage here keeps the index used on the next line in bounds; with a
				// 40-entry deck, stage 40 becomes 0.
				game.stage=0;
				// A rebuild below needs both flags, and setting them together here guarantees it
				// after a wrap.
				game.needsDeckRebuild=game.replayable=true;
			}
			// Read before any rebuild, so after a wrap this shows the old deck's first id rather
			// than the one about to load.
			game.log( "Question Number ==>"+game.deck[game.stage] );
			// Both flags are needed; with only one set, the old deck is kept and both are cleared
			// just below.
			if( game.needsDeckRebuild && game.replayable )
			{
				game.deck=null;
				// Allocated with exactly the 40 slots the call below fills, so the new deck holds
				// only generated ids.
				game.deck=new short[40];
				// After a wrap stage is already 0, so the level loaded below is the new deck's
				// first id.
				generateCptQidWise(40);
			}

			// Both flags are cleared on every init pass, so a rebuild happens at most once per
			// pass.
			game.needsDeckRebuild=false;
			game.replayable=false;
			// When firstFrame2 is set, no tables are loaded and reset is skipped, yet needsInit is
			// still cleared below, so loading waits until needsInit is raised again.
			if( !game.firstFrame2 )
			{
				//Build the level for the current question
				if( game.deck[game.stage]<75 )
				{
					// Ids 0 to 74 match selectTables' cases.
					selectTables( game.deck[game.stage] );
				}
				else
				{
					// Ids 75 and up go here; loadSubLevel's cases cover 75 to 122.
					loadSubLevel( game.deck[game.stage] );
				}
			// Runs after the table load because it reads codeTable[0] for the start cell and
			// QUESTION_ANSWERS at the same deck id.
			reset( );
			}
			game.needsInit=false;
			// awaiting goes back to false for the new level; a pick sets it true again.
			game.awaiting=false;
		}
		else
		{
			// Checked first, so once step sets roundOver no further step, input or start-block
			// work happens here; this is also what keeps a win or loss from being counted twice.
			if( game.roundOver )
			{
				// 122 is passed through as it stands, and the return skips the rest of the call.
				game.updateOutcome( 122 );
				return;
			}

			// While idle nothing below runs, step included, so the cable holds its place and no
			// pick is read.
			if( game.idle )
			{
				return;
			}

			// Cleared only on a call that gets past both the roundOver and idle checks.
			game.firstFrame2=false;
				// step runs before the pick handling, so on the call where the start block sets
				// ready the first move comes on the next call.
				if( ready )
				{
					step();//Start the level, by controlling the cable.
				}

				//If no box is chosen yet then check for a hit on one of the boxes
				if( choice==-1 )
				{
					//Get the answer from answer collision
					if( game.isKey1Pressed() || game.hintA || game.isKey2Pressed() || game.hintB || game.isKey3Pressed() || game.fireHeld2 )
					{
						// The order of tests gives key 1 or hintA priority over 2, and 2 over 3,
						// when several are active in the same call.
						if( game.isKey1Pressed() || game.hintA )
						{
							choice=1;
						}
						else if( game.isKey2Pressed() || game.hintB )
						{
							choice=2;
						}
						else if( game.isKey3Pressed() || game.fireHeld2 )
						{
							choice=3;
						}

						//choice holds the chosen box, 1 to 3
						game.awaiting=true;

						// Sets state 9 on 38; the else branch waits for getAnimationState(38) to
						// report 1 before it starts the cable.
						game.setState( 38,17408,9 );//Animate boxes

						// Asks game to repaint so paint shows the chosen-box view without waiting
						// for another update.
						game.repaint( );
					}
				}
				else
				{
					// From here choice is set, so this branch runs on every later call until reset
					// returns choice to -1.
					if( game.getAnimationState(38)==1 )
					{
						// Runs on every call while state 1 lasts, so state 3 on 31 and blinking
						// can be set more than once; paint clears blinking only after it counts
						// three state-6 frames.
						game.setState( 31,25600,3 );
						blinking=true;
					}

					// The !ready test makes this start block run only once per level.
					if( game.getAnimationState(38)==1  && !ready )
					{
						// Starting depth at 0 makes the trail fill from index 0 for this run.
						depth=0;//Reset the number of explored positions
						ready=true;//Start the level
						// Loaded before step's first call; without it direction would still be -1
						// from reset, none of step's cases would run and the cable would never
						// move.
						direction=loadDirection( counter );
						// The head is put back on row 0's cell here as well, so the route always
						// starts from its first row.
						cursorX=codeTable[0][0];
						cursorY=codeTable[0][1];
						// Sets state 2 on 32 as the cable starts; paint reads
						// getAnimationState(32) both to turn erasing on and to finish the marker.
						game.setState( 32,25600,2 );
						// With active set, paint can start erasing and will draw the marker once
						// counter reaches the last row.
						active=true;
					}
				}

		}
	}

	/**
	 * Puts the class into its pre-pick state for the loaded tables; logic calls it after each
	 * table load. It reads codeTable, so a loader must have run at least once before this.
	 */
	public void reset( )
	{
			// 100 entries each. step writes index depth, which reaches 28 for the 14-row tables,
			// so the longest route fits with room to spare.
			trailX=new byte[100];
			trailY=new byte[100];
			trailDir=new byte[100];
			// loadSprites is called twice when needsReset is set and once otherwise, since the
			// call below does not depend on the flag.
			if( game.needsReset )
				{
					game.loadSprites( );
				}

			game.needsReset=false;
			game.loadSprites( );
			// Row 0 gives the start cell; codeTable must be non-null here.
			cursorX=codeTable[0][0];
			cursorY=codeTable[0][1];
			// Fixed here for the level so paint can place the start box from it.
			startX=cursorX;
			// counter 0 and direction -1 together hold step still until logic's start block loads
			// row 0's direction.
			counter=0;
			delta=0;
			direction=-1;
			ready=false;
			active=false;
			erasing=false;
			// Back to -1 so paint shows the unpicked view and logic polls keys again.
			choice=-1;
			answered=false;
			// QUESTION_ANSWERS comes from GameConstants and is indexed by the deck id, so it needs
			// an entry for every id a deck can hold, up to 119 for generated decks.
			answer=QUESTION_ANSWERS[game.deck[game.stage]];
			// depth and phase both at 0 leave paint with no trail cells to draw.
			depth=0;
			phase=0;
			blinkFrames=0;
			// Clearing blinkFrames and blinking together makes the next pick's blink count from
			// zero.
			blinking=false;
	}

	/**
	 * Fills deck with qc distinct question ids: two from 0..23, two from 24..47, two
	 * from 48..67, then the rest from 68..119.
	 */
	public void generateCptQidWise(int qc)
	{
		// filled lives on game, counts entries written so far and is left at qc when the method
		// returns.
		game.filled=0;
		// Loops until two ids are stored; a duplicate draw does not advance filled, so the loop
		// simply draws again.
		while( game.filled<2 )
		{
			byte id;
			// nextInt can be negative, so the remainder lies in -23..23 and Math.abs folds it to
			// 0..23; for example -50 % 24 = -2 gives id 2.
			id=(byte)(0+Math.abs(game.random.nextInt()%24));
			boolean check=false;
			// Only deck[0..filled-1] is compared, so whatever sits at or past filled cannot block
			// an id.
			for( int k=0;k<game.filled;k++ )
			{
				if( game.deck[k] == id )
				{
					check=true;
					break;
				}
			}
			// A fresh id is stored at the next free slot; a duplicate is dropped and filled stays
			// the same.
			if( !check )
			{
				game.deck[game.filled]=id;
				game.filled++;
			}
		}

		while( game.filled<4 )
		{
			byte id;
			// Offset 24 gives 24..47, for example 49 % 24 = 1 gives 25. The range is disjoint from
			// the first group, so a match can only come from this group's own earlier id.
			id=(byte)(24+Math.abs(game.random.nextInt()%24));
			boolean check=false;
			for( int k=0;k<game.filled;k++ )
			{
				if( game.deck[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				game.deck[game.filled]=id;
				game.filled++;
			}
		}

		while( game.filled<6 )
		{
			byte id;
			// % 20 narrows this group to 48..67, 20 values for 2 slots.
			id=(byte)(48+Math.abs(game.random.nextInt()%20));
			boolean check=false;
			for( int k=0;k<game.filled;k++ )
			{
				if( game.deck[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				game.deck[game.filled]=id;
				game.filled++;
			}
		}
		// The remaining slots draw from 68..119, which still fits a byte. Ids must stay distinct,
		// so a qc above 58 would loop forever. qc must also not exceed the length of
		// deck.
		while( game.filled<qc )
		{
			byte id;
			// % 52 gives offsets 0..51, for example 123 % 52 = 19 gives 87. With qc 40 this group
			// needs 34 of its 52 values, so later draws repeat more often and the loop may draw
			// many times.
			id=(byte)(68+Math.abs(game.random.nextInt()%52));
			boolean check=false;
			for( int k=0;k<game.filled;k++ )
			{
				if( game.deck[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				// Stored at the next free index; generated decks hold ids 0 to 119 only.
				game.deck[game.filled]=id;
				game.filled++;
			}
		}

	}

	/**
	 * A call either moves the head one cell toward the next codeTable row or, once it sits on that
	 * row's cell, jumps counter to the row and loads its direction, never both. For a route from
	 * row 0 to 10 whose sideways legs each span 3 columns, h legs take 10+3h moves and 2h+1 jumps,
	 * so 11+5h calls; case 0 has h=2 and takes 21.
	 */
	public void step()
	{

		// Once counter reaches the last row, calls fall through to the outcome check; with a 4-row
		// table that is counter 3.
		if( counter<codeTable.length-1 )
		{

			// The current cell is recorded before moving. Only a move raises depth, so the path
			// may take at most 99 moves to fit the 100-entry arrays.
			trailX[depth]=(byte)cursorX;
			// On a jump call depth does not change, so the entry written at depth is overwritten
			// on the next call; only entries below depth are ever drawn.
			trailY[depth]=(byte)cursorY;
			trailDir[depth]=(byte)direction;
			//Directions: 1 down, 2 left, 3 right
			switch( direction )
			{
				case 1:
				{
					// Moves while the head is above the next row's y; reaching it, as at y 3 in
					// case 0, sends the next call to the jump.
					if( cursorY < codeTable[counter+1][1] )
					{
						cursorY++;
						depth++;
					}
					else
					{
						// The snap sets the head to the new row's cell, which is the cell just
						// reached whenever a row's x and y match where the previous leg ends.
						counter++;
						cursorX=codeTable[counter][0];
						cursorY=codeTable[counter][1];
						direction=loadDirection( counter );
					}
				}break;

				case 2:
				{
					// Leftward leg: moves while x is above the next row's x; from 8 to 5 this
					// takes 3 moves, and the fourth call jumps.
					if( cursorX > codeTable[counter+1][0] )
					{
						cursorX--;
						depth++;
					}
					else
					{
						counter++;
						cursorX=codeTable[counter][0];
						cursorY=codeTable[counter][1];
						direction=loadDirection( counter );
					}
				}break;

				case 3:
				{
					// Rightward leg: from 2 to 5 takes 3 moves before the jump.
					if( cursorX < codeTable[counter+1][0] )
					{
						cursorX++;
						depth++;
					}
					else
					{
						counter++;
						cursorX=codeTable[counter][0];
						cursorY=codeTable[counter][1];
						direction=loadDirection( counter );
					}
				}break;
			}//end switch.
		}
		else
		{
			// answered is set by paint when the marker finishes, so the outcome waits on paint as
			// well as step.
			if( answered )
			{
				// paint set animation 33 to 1 or 0; the outcome is decided only when
				// getAnimationState(33) reports 2.
				if( game.getAnimationState( 33 )==2 )
				{
					// Both are bytes holding 1 to 3 once a pick and a reset have happened.
					if( choice==answer )
					{
						//The chosen box matches the preset answer
						game.won=true;
						// Counted once, because the roundOver set below makes logic return before
						// it calls step again.
						game.wins+=1;
						game.roundOver=true;
						// State 7 on 38 follows a win and state 8 a loss.
						game.setState( 38,17408,7 );
					}
					else
					{
						game.lost=true;
						game.losses+=1;
						game.roundOver=true;

						game.setState( 38,17408,8 );
					}
				}
			}
		}

	}

	/**
	 * This is the same jump as at a segment end in step(), so counter+1 must be below codeTable.length.
	 */
	public void advance()
	{
		// Repeats the jump branch of step without its bounds check or trail write; step itself
		// does not call it.
		counter++;
		cursorX=codeTable[counter][0];
		cursorY=codeTable[counter][1];
		direction=loadDirection( counter );
	}

	/**
	 * n must index an existing row; step passes the new counter after each jump and logic passes
	 * counter before the cable starts. For the last row, whose value is -1, the earlier direction
	 * stays, for example 1 in case 0.
	 */
	public int loadDirection( int n )
	{

		// Values other than 1..3 leave direction as it was. This method also writes the
		// field, not only returns it.
		switch( codeTable[n][2] )
		{
			case 1:
			{
				direction=1;
			}
			break;

			case 2:
			{
				direction=2;
			}
			break;

			case 3:
			{
				direction=3;
			}
			break;
		}
		// The caller's assignment of this return value stores the same value the switch already
		// wrote.
		return direction;
	}

	/**
	 * Draws, in order, the background, the start box with its button or the chosen-box view, the
	 * rails and rungs, the lit trail, the three numbered boxes, the end-of-route marker or result,
	 * and the HUD. It also advances the blink count, delta, erasing and phase, and sets answered
	 * when the marker finishes, so the round depends on paint being called.
	 */
	public void paint( Graphics g )
	{
		// Background drawn first with 0 so everything after lies on top.
		game.drawSprite( g,game.sprites,25600,0,0,0,0 );
		// Stays 0 for any startX other than 2, 5 or 8.
		int coin=0;
		// Maps start column 2, 5 or 8 to 0, 1 or 2. For example, startX 5 gives a box x of
		// 1*60+13=73. Any other value stays at 0.
		if( startX ==2 )
		{
			coin=0;
		}
		else if( startX==5 )
		{
			coin=1;
		}
		else if( startX==8 )
		{
			coin=2;
		}

		//Draw answer boxes
		if( choice==-1 )
		{
			// Before a pick: the start box at coin*60+13 on y 25, which is 13 for start column 2
			// and 133 for column 8.
			game.drawSprite( g,game.sprites,25600,1,coin*60+13,25,0 );
			// The button sits 49 px right of the box, at x 62, 122 or 182.
			game.drawSprite( g,game.assets.buttonSprites,17408,6,50+coin*60+12,25,0 );
		}
		else
		{
			// After a pick the start box blinks with sprite 31 until blinkFrames reaches 3.
			if( blinking )
			{
				// Counting only calls where animation 38 reports state 6 ties the blink's length
				// to that animation, not to the paint rate.
				if(game.getAnimationState(38)==6){
				blinkFrames+=1;}
				// The third counted call ends the blink and restarts the count, yet this call
				// still draws sprite 31 once more.
				if( blinkFrames==3 )
				{ blinking=false;blinkFrames=0;
				}
				// Palette 31 is set before sprite 31 is drawn through the six-argument drawSprite,
				// which takes no 25600 value.
				game.setPalette(31,game.palette );
				game.drawSprite( g,game.sprites,31,coin*60+13,25,0 );
			}
			else
			{
				// Plain start box in the same spot as before the pick.
				game.drawSprite( g,game.sprites,25600,1,coin*60+13,25,0 );
			}

			// The button is now drawn with 38 and its palette instead of index 6, at the same x as
			// before.
			game.setPalette(38,game.palette );
			game.drawSprite( g,game.assets.buttonSprites,38,50+coin*60+12,25,0 );
		}

		// Iterates whatever the current table holds, 5 to 9 segments in the shown tables.
		for( int i=0;i<pathSegments.length;i++ )
		{
			// Equal x values mark a vertical rail; any other segment is drawn as a rung.
			if( pathSegments[i][0]==pathSegments[i][2] )
			{
				// Ten tiles 21 px apart whatever the rail's y2; a rail starting at row 0 covers y
				// 55 to 244.
				for( int j=0;j<10;j++ )
				{
					// x = column*20-10 and y = 21*j + row*22 + 55.
					game.drawSprite( g,game.sprites,25600,18,15+pathSegments[i][0]*20-25,21*j+20+pathSegments[i][1]*22+10+25,0 );
				}
			}
			else
			{
				// Two tiles 25 px apart starting at the rung's left end.
				for( int j=0;j<2;j++ )
				{
					// Taking the smaller x lets a rung written right to left, like {8,3,5,3},
					// start at 5*20 = 100 just as {5,3,8,3} would.
					if( pathSegments[i][0]<pathSegments[i][2] )
					{
						// y = row*22+45, two pixels above the trail strip drawn for that row.
						game.drawSprite( g,game.sprites,25600,19,j*25+15-15+pathSegments[i][0]*20,20+pathSegments[i][1]*22+25,0 );
					}
					else
					{
						game.drawSprite( g,game.sprites,25600,19,j*25+15-15+pathSegments[i][2]*20,20+pathSegments[i][1]*22+25,0 );
					}
				}
			}
		}

		// delta is a byte, so it is capped at 30.
		if( delta<30 )
		{
			delta++;
		}

		// Erasing can only start while active, that is from the start block until the marker
		// finishes.
		if( active )
		{
			// From the first call in which animation 32 reports a state of at least 1, erasing
			// stays on until reset.
			if( game.getAnimationState( 32 )>=1 )
			{
				erasing=true;
			}
		}

		// The lit path is erased from its start, two cells per frame. phase may pass depth by
		// one, which the loop below tolerates.
		if( erasing && phase < depth )
		{
			// Two cells per call: with depth 16, phase goes 0, 2, ... 16 over 8 calls.
			phase+=2;
		}

		//Draw the part of the path that is still lit
		g.setColor( 0,200,255 );
		// Only entries phase to depth-1 are drawn, so cells already erased and the entry at depth
		// written by a jump never show.
		for( int i=phase;i<depth;i++ )
		{
			// Left at zero for a trailDir outside 1 to 3, which gives a 10x11 rect; entries below
			// depth are written on move calls, where direction is 1 to 3.
			int growX=0;
			int shiftX=0;
			int growY=0;
			int trimW=0;
			int trimH=0;
			int offsetX=0;
			// Worked case: trailX 2, trailY 0, direction 1 gives a rect at (31,47); the next row's
			// rect starts at y 69, so down cells form one unbroken strip.
			if( trailDir[i]==1 )
			{
				growX=0;
				shiftX=0;
				// 44>>2 = 11 added to the base 11 makes the height equal the 22 px row spacing.
				growY=44;
				trimW=2;
				trimH=0;
				offsetX=0;
			}
			else if( trailDir[i]==3 )
			{
				// Worked case: trailX 2, trailY 3 gives a rect at (31,113) 20 px wide; the next
				// column's rect starts at x 51, so rightward cells join edge to edge.
				growX=40;
				shiftX=0;
				growY=0;
				trimW=0;
				trimH=4;
				offsetX=0;
			}
			else if( trailDir[i]==2 )
			{
				growX=40;
				// Worked case: trailX 5 moving left gives x = -10+16+100-2-25 = 79, so the rect
				// spans 79 to 99, on the side of the cell the cable is heading to.
				shiftX=40;
				growY=0;
				trimW=0;
				trimH=4;
				offsetX=2;
			}
			// Cells are 20 px wide and 22 px tall, and a grow or shift of 40 becomes 40>>2=10 px.
			// For trailDir 1 the rect is 8x22, for 3 it is 20x7, and for 2 it is the same 20x7 moved 12
			// px left.
			g.fillRect( -(shiftX>>2)+15+1+trailX[i]*20-offsetX-25,22+trailY[i]*22+25,10+(growX>>2)-trimW,
					11+(growY>>2)-trimH );
		}

		// answerIndex is answer-1 for 1 to 3 and 0 otherwise, choosing which BOX_POSITIONS pair
		// the marker uses.
		int answerIndex=0;
		if( answer==1 )
		{
			answerIndex=0;
		}
		else if( answer==2 )
		{
			answerIndex=1;
		}
		else if( answer==3 )
		{
			answerIndex=2;
		}

		// boxIndex is choice-1 for 1 to 3 and stays 0 while choice is -1; it is read only after
		// answered is set.
		int boxIndex=0;
		if( choice==1 )
		{
			boxIndex=0;
		}
		else if( choice==2 )
		{
			boxIndex=1;
		}
		else if( choice==3 )
		{
			boxIndex=2;
		}
		// Each box takes its column and row from BOX_POSITIONS at box*2 and box*2+1, drawn at x =
		// column*20-25 and y = 20+row*22.
		for( int box=0;box<3;box++ )
		{
			if( choice==-1 )
			{
				// With no pick, all three boxes use 20.
				game.drawSprite( g,game.sprites,25600,20,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 ) ]*22,0 );
			}
			else
			{
				if( !answered )
				{
					// Picked but not yet answered: the chosen box uses 3 and the others 20.
					if( choice==box+1 )
					{
						game.drawSprite( g,game.sprites,25600,3,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 )]*22,0 );
					}
					else
					{
						game.drawSprite( g,game.sprites,25600,20,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 )]*22,0 );
					}
				}
				else
				{
					// Once answered, all three go back to 20; the result sprite drawn below then
					// marks the chosen box.
					game.drawSprite( g,game.sprites,25600,20,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 )]*22,0 );
				}
			}

			// The digit sprites are set on each pass before drawText draws the box number.
			game.setSprites( game.digitSprites );
			// The label sits 20 px right of the box's x and 50 px below its y, centred
			// horizontally on that point.
			game.drawText( g,""+( box+1 ),-5+BOX_POSITIONS[box*2]*20,70+BOX_POSITIONS[1 + ( box*2 )]*22,Graphics.HCENTER|Graphics.TOP );
		}
		// The same counter test step uses, so the marker appears on the first paint after the
		// cable reaches the last row.
		if( ready )
		{
			if( counter>=codeTable.length-1 )
			{
				if( active )
				{
					int markerOffsetY=0;
					// Once animation 32 reports a state above 1, the marker is drawn 10 px higher.
					if( game.getAnimationState( 32 )>1 )
					{
						markerOffsetY=-10;
					}
					game.setPalette(32,game.palette );
					// Drawn at the answer box, 5 px right of and 10 px below where the box itself
					// is drawn, before any lift.
					game.drawSprite( g,game.sprites,32,BOX_POSITIONS[answerIndex*2 ]*20-20,20+BOX_POSITIONS[1 + ( answerIndex*2 )]*22+10+markerOffsetY,0 );
					// State 3 finishes the marker: active and answered flip, which stops this
					// branch and starts the result branch on the next call.
					if( game.getAnimationState( 32 )==3 )
					{
						active=false;
						answered=true;
						if( choice==answer )
						{
							// Sets 1 on 33 for a match and 0 otherwise; step then waits for
							// getAnimationState(33) to report 2.
							game.setState( 33,25600,1 );
						}
						else
						{
							game.setState( 33,25600,0 );
						}
					}

				}
				else
				{
					if( answered )
					{
						game.setPalette(33,game.palette );
						// The result goes on the chosen box, so when choice differs from answer it
						// lands on a different box than the marker did.
						game.drawSprite( g,game.sprites,33,BOX_POSITIONS[boxIndex*2 ]*20-25,20+BOX_POSITIONS[1 + ( boxIndex*2 )]*22,0 );
					}
				}
			}
		}

		// The HUD is skipped while idle, matching logic, which also does nothing then.
		if( !game.idle )
			game.paintHud( g );
	}
}
