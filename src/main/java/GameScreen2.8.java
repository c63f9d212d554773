import java.util.Random;
import javax.microedition.lcdui.Graphics;

public class GameScreen2 extends SpriteCanvas implements GameConstants
{

    //game state
    public int stage = 0;
    public int level = 0;
    public SpriteObject[] sprites;
    public int wins = 0;
    public int losses = 0;
    public boolean won = false;
    public boolean lost = false;
    public boolean roundOver = false;
    public boolean idle = true;

    //assets
    public GameScreen assets;
    public Random random;

    //level data
    public int palette;
    public byte[] levelModes;

    public boolean answered;
    public byte[] moves;
    public byte moveCount2;
    public byte moveTicks;
    public int length;
    public int cardsTotal;
    public int faceOffsetX;
    public int faceOffsetY;

    /**
     * Memory card game
     */
    public int[][] grid;
    public int[] pairCounts;
    public int placedCount;
    public int pendingValue;
    public int boardX;
    public int boardY;
    public int revealFrames;
    public int timer;
    public int phaseTimer2;
    public int matchCount;
    public int idleTicks2;
    public int pairKinds;
    public int hintX;
    public int hintY;
    public int bonusCount2;
    public int lossesCount;

    //booleans
    public boolean cursorActive;
    public boolean busy;
    public boolean mismatch;
    public boolean[][] faceDown;
    public boolean[][] matched;
    public boolean[] kindAvailable;
    public boolean[][] highlighted;

    //tracking last selected
    public int lastTileId;
    public int layoutWidth;


    /**
     * Push one number
     */
    public int dialTarget;
    public int dialOther;
    public int correctSide;
    public int animTick;
    public boolean wasCorrect;

    /**
     * Push combination of 4 numbers
     */
    public int[][] tileKinds;
    public int[] sequence;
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
    public boolean needsReset;

    public int startRow;
    public int startCol;
    public int[] pathRows;
    public int[] pathCols;
    public static int gridRows = 0;
    public static int gridCols = 0;
    public boolean needsInit;
    public boolean awaiting;
    public int ballX;
    public int col2;
    public int lastCol;
    public int lastRow;
    public int cursorCol;
    /**
     * Row of the memory-game cursor, used as the first grid index; cursorCol is its column.
     */
    public int col;
    public boolean blockUp;
    public boolean blockDown;
    public boolean blockLeft;
    public boolean blockRight;


    /*****************************************************
     * Diamond card game
     *****************************************************/

    public void paintPlay(Graphics graphics)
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
        drawAnimation(graphics, assets.hudSprites, 38, 0, 215, 0);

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

    public void updateGame2()
    {
        if( needsInit )
        {
            if(idle)
                pairKinds = 3;

            // Odd levels add one kind, up to 8, and an idle game starts again from 3. The kind
            // count picks the board shape, its screen offset and how long the cards stay visible
            // before flipping.
            if( level % 2 == 1 )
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
            phaseTimer2 = 0;
            mismatch = false;
            lastCol = cursorCol;
            lastRow = col;
            pendingValue = -1;

            needsInit = false;
            if( needsReset )
                releaseBuffers();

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

                    // Tile animation ids are 300+row*gridRows+col*gridCols everywhere. On the 3x4
                    // board, row 1, col 2 gives 300+3+8 = 311. Animation 2 is set when a tile
                    // turns face up, and 3 when it turns face down.
                    setAnimation(300+row*gridRows+col*gridCols, 6144, 2);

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
                            setAnimation(300+row*gridRows+col*gridCols, 6144, 3);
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
                    if ( ( isFlag2() || isFlag20() ) && cursorCol > 0 )
                    {
                        cursorCol--;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( ( isFlag5() || isFlag22() ) && cursorCol < ( gridCols - 1 ) )
                    {
                        cursorCol++;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( (isFlag1() || isTimeUp()) && col > 0 )
                    {
                        col--;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( ( isFlag6()  || isFlag24() ) && col < ( gridRows - 1 ) )
                    {
                        col++;
                        awaiting = true;
                        refreshView();
                    }
                    else
                    if( ( ( isFlag8() || isFlag21() ) && !( ( pairKinds == 5 ) &&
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
                    won = true;
                    wins++;
                    for( int row = 0;row < gridRows;row++)
                        for( int col = 0;col < gridCols;col++)
                            if( !( pairKinds == 5 && grid[row][col] == 0 ) &&
                                    !( pairKinds == 7 && grid[row][col] == 0 )
                                    &&
                                    faceDown[row][col])
                            {
                                faceDown[row][col] = false;
                                highlighted[row][col] = false;

                                lastTileId = 300+row*gridRows+col*gridCols;
                                setAnimation(300+row*gridRows+col*gridCols, 6144, 2);
                            }

                    // roundOver waits until the last tile turned here reports frame 2. If no tile
                    // was face down, lastTileId still names an earlier tile.
                    if( getAnimationFrame(lastTileId) == 2 )
                        roundOver = true;
                }
            }
            // After a mismatch, both cards stay up while phaseTimer2 counts to 3, starting in the
            // update that set busy. They turn down on the count of 3, with feedback, and busy
            // clears one update later. Input is ignored all that time.
            if(busy)
            {
                if( phaseTimer2 < 3 )
                {
                    phaseTimer2++;
                }
                else
                    if( phaseTimer2 == 3 )
                    {
                        phaseTimer2++;

                        if(mismatch)
                        {
                            faceDown[col][cursorCol] = true;
                            faceDown[lastRow][lastCol] = true;

                            lossesCount++;
                            mismatch = false;

                            highlighted[col][cursorCol] = true;
                            highlighted[lastRow][lastCol] = true;

                            setAnimation(300+col*gridRows+cursorCol*gridCols,
                                    6144, 3);

                            setAnimation(300 + lastRow*gridRows + lastCol*gridCols,
                                    6144, 3);

                            assets.playFeedback(200);
                        }
                    }
                    else
                    {
                        phaseTimer2 = 0;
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
                    setAnimation(300+col*gridRows+cursorCol*gridCols,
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
                                setAnimation(300+col*gridRows+cursorCol*gridCols,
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
                            setAnimation(300+col*gridRows+cursorCol*gridCols,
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
                        setAnimation(300+col*gridRows+cursorCol*gridCols,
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
    public void clearArrays(Graphics graphics )
    {
        drawFrame(graphics, sprites, 6144, 0,0,0,0);
        for(int row = 0;row < gridRows;row++ )
            for( int col = 0; col < gridCols; col++ )
            {
                if( !faceDown[row][col] )
                {
                    if( !highlighted[row][col] )
                    {
                        advanceAnimation(300+row*gridRows+col*gridCols, palette);
                        drawAnimation(graphics, sprites, 300+row*gridRows+col*gridCols,
                                col*40+boardX, row*44+boardY, 0 );
                    }
                    else
                        drawFrame(graphics, sprites, 6144,
                                3+grid[row][col], col*40+boardX, row*44+boardY, 0);

                    if( getAnimationFrame(300+row*gridRows+col*gridCols) == 2 )
                        highlighted[row][col] = true;
                }

                if( cursorActive && faceDown[row][col] )
                {
                    if( highlighted[row][col] )
                        advanceAnimation(300+row*gridRows+col*gridCols, palette);
                    drawAnimation(graphics, sprites, 300+row*gridRows+col*gridCols,
                            col*40+boardX, row*44+boardY,0);

                    if( getAnimationFrame(300+row*gridRows+col*gridCols) == 2 )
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
                releaseBuffers();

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

            // 0 puts dialTarget on the left and 1 on the right. submitAnswer2 compares this with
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
                if( ( isFlag2() || isFlag20() ) || blockLeft )
                {
                    submitAnswer2(0);
                    wasCorrect = true;
                    answered = true;
                    awaiting = true;
                }
                else
                    if (( isFlag5() || isFlag22() ) || blockRight)
                    {
                        submitAnswer2(1);
                        wasCorrect = false;
                        answered = true;
                        awaiting = true;
                    }
            }
        }
    }

    public void submitAnswer2( int answer )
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

            // levelModes[stage] picks five consecutive values: 1..5, 3..7 or 4..8. Any other mode
            // leaves range 0, and the % below then throws ArithmeticException.
            switch(levelModes[stage])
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
                releaseBuffers();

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
        	    if(isFlag1() || isTimeUp() || blockUp )
        	    {
	                refreshView();
	                pressStep(sequence[1]);
        	        pressedUp = true;
        	    }
        	    else
        	        if(isFlag6() || isFlag24() || blockDown)
        	        {
	                    refreshView();
	                    pressStep(sequence[2]);
	                    pressedDown = true;
        	        }
        	        else
        	            if(isFlag2() || isFlag20() || blockLeft )
        	            {
	                        refreshView();
	                        pressStep(sequence[0]);
	                        pressedLeft = true;
        	            }
        	            else
        	                if(isFlag5() || isFlag22() || blockRight)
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
}
