import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * Memory, number and sequence mini-games share this canvas. won, lost and roundOver describe the
 * current round.
 */
public class GameScreen2 extends SpriteCanvas implements GameConstants {

    public int level=0;

    public SpriteObject[] sprites, highlightStyle, imagesQ, imagesS;

    public int wins=0; //rounds won
    public int losses=0; //rounds lost

    public boolean won=false, lost=false;
    public boolean roundOver=false;
    public boolean idle=true;//true while the player has no control over the game


    public GameScreen assets;

    public Random random;
    public int palette;

    public byte[] levelModes;
    public static boolean bonusAwarded;


    public byte[] moves;//direction of each path step
    public int bestGrid;
    public int bonusCount2;
    public int lossesCount;

    public boolean needsReset;
    public byte lastMove;
    public int[] pathRows, pathCols;
    public static  int  gridRows=0, gridCols=0;
    public int jokerCount;//length of the memory path
    public boolean[] litCells;
    public int chances;//one less than the digits to type in number mode
    public int enteredCount;//how many digits we entered in number mode
    public int moveTicks2;//digits revealed so far
    public int skipCount;
    public long lastTick;
    public long now;
    public long lastTick2;
    public boolean needsInit;

    public boolean awaiting;
    public int [] enteredDigits2;
    public char[]digitChars;
    public byte phase3;
    public byte digitLength;
    public String numberText;
    public boolean bonusReady;
    public int mode2;

    public int ballX;
    public int col2;
    public int lastCol;
    public int lastRow;

    public int[][] grid3;
    public int pathCount;
    public int  targetCount;
    public int[] sequence2;
    public byte[][] visitedGrid;
    public int placedCount2;
    public int cursorCol;
    public int col;
    public int marks;
    public int step;
    public long startTime;

    public byte blinkPhase2;


    //****** GRIDS (MEMORY MODE) ********************************************************/
    public void generatePath2(int size){
        // Builds a random walk of jokerCount steps on a size-by-size board from a random start.
        // cursorCol is the horizontal coordinate and col the vertical one. The walk may revisit
        // cells. lastMove is not reset here, so the walk continues from its current value. moves,
        // pathRows and pathCols need jokerCount entries.
        int maxPath=jokerCount;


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
    public void paintGrid3(Graphics g) {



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


        for (int jokerCounter = 0; jokerCounter < jokerCount; jokerCounter++) {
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



            // Case n picks from 10^(n+1)-1 up to 10^(n+2)-1, so case 1 gives 99..999 and case 2
            // gives 999..9999. If maxNumber matches no case, lastTick keeps its previous value.
            switch (maxNumber){
                case 1: lastTick=99+ Math.abs(random.nextInt()) % 901; break;
                case 2: lastTick= 999+ Math.abs(random.nextInt()) % 9001; break;
                case 3: lastTick=9999+ Math.abs(random.nextInt()) % 90001; break;
                case 4: lastTick= 99999+ Math.abs(random.nextInt()) % 900001; break;
                case 5: lastTick= 999999+ Math.abs(random.nextInt()) % 9000001; break;
                case 6: lastTick= 9999999+ Math.abs(random.nextInt()) % 90000001; break;
                case 7: lastTick= 99999999+ Math.abs(random.nextInt()) % 900000001; break;
            }
            // This runs only when no case matched and lastTick was still 0. It restarts at 99..999
            // and clears wins and the shared static bonusAwarded.
            if (lastTick==0)
            {
                lastTick= 99+ Math.abs(random.nextInt()) % 901;
                wins=0;
                bonusAwarded=false;
            }

            Long lastValue = new Long(lastTick);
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
            enteredDigits2 =null;
            // One slot per digit to type: chances+1.
            enteredDigits2 =new int[chances+1];

            digitChars=null;
            digitChars=new char[digitLength];

            // This replaces the array made above, so digitChars has the number's own digit count,
            // not digitLength.
            digitChars = numberText.toCharArray();
            lastTick2=System.currentTimeMillis();
            moveTicks2 =0;

            if (needsReset){
                resetPuzzle();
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
                // compared with lastTick.
                for (int lengthOf=0;lengthOf<chances ;lengthOf++)
                    divider*=10;

                for (int counter2 = 0; counter2< enteredCount; counter2++){
                    number+= (enteredDigits2[counter2] * divider);
                    divider/=10;
                }

                if( number == lastTick ){
                    won=true;

                    wins++;
                    roundOver=true;

                    bonusReady=true;

                }
                else{
                    lost=true;
                    losses++;


                    roundOver=true;



                    bonusReady=false;
                    if (wins%3 == 0 && bonusReady) {
                        chances--;
                    }


                }
                return;
            }
            now= System.currentTimeMillis();
            long seconds=0;


            // Each interval lasts digitLength*100 ms, e.g. 400 ms for four digits. Each interval
            // reveals one more digit, up to chances+1, and advances phase3.
            if( now-lastTick2 > (digitLength*100) ){


                lastTick2=System.currentTimeMillis();
                if(moveTicks2 < chances+1){
                    moveTicks2++;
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
                if(isWaiting()){
                    checkDigit(1);
                }
                else if(isTimeUp()){
                    checkDigit(2);
                }

                else if(isFlag19()){
                    checkDigit(3);
                }

                else if(isFlag20()){
                    checkDigit(4);
                }

                else if(isFlag21()){
                    checkDigit(5);
                }

                else if(isFlag22()){
                    checkDigit(6);
                }

                else if(isFlag23()){
                    checkDigit(7);
                }

                else if(isFlag24()){
                    checkDigit(8);
                }
                else if(isFlag25()){
                    checkDigit(9);
                }

                else if(isFlag16()){
                    checkDigit(0);
                }
            }
        }// !idle
    }//updateDigits

    public void checkDigit(int inputValue){

        awaiting = true;
        enteredDigits2[enteredCount]=inputValue;

        // The digit is stored before the test and enteredCount moves only on a match, so a wrong
        // digit stays at enteredCount. paintDigits shows it by drawing one extra entry when lost.
        if(Integer.parseInt(String.valueOf(digitChars[enteredCount])) == enteredDigits2[enteredCount]){//this digit was good
            enteredCount++;

            startAnimation(7, 9216, 0);
        }else{
            // A wrong digit ends the round only while fewer than chances+1 digits have been
            // accepted.
            if(enteredCount < chances+1){
                lost=true;
                losses++;

                roundOver=true;


                bonusReady=false;


                if(wins%3 == 0 && bonusReady) {
                    chances--;

                    digitLength--;
                }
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
            if( moveTicks2 >0 ){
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

        for(int digitIndex=0;digitIndex< moveTicks2;digitIndex++){
            // Shown digits appear only while phase3 is at most digitLength, and only from
            // skipCount on.
            if(phase3 <= digitLength+2 -2)  {

                setFont(imagesS);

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
            setFont( imagesS);

            drawString(g,new StringBuffer().append(enteredDigits2[digitIndex]).toString(),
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
                resetPuzzle();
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
            if ( isFlag20() || isLeftPressed() ) {
                if (cursorCol > 0) {
                    cursorCol--;

                    // advanceStep is called only when the cursor actually moved, so pressing
                    // against an edge costs no step.
                    advanceStep();
                }

                refreshView();

            } else if (isFlag22() || isRightPressed()) {

                if (cursorCol < (gridRows - 1)) {
                    cursorCol++;

                    advanceStep();
                }
                refreshView();

            } else if (isTimeUp() || isUpPressed()) {

                if (col > 0) {
                    col--;

                    advanceStep();
                }
                refreshView();

            } else if (isFlag24() || isDownPressed()) {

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
                    setFont(imagesQ);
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

            // blinkPhase2 cycles through 0..9 and the rule shows only above 1, so it is hidden two
            // frames in ten.
            if(blinkPhase2 ==9)
                blinkPhase2 =0;
            else
                blinkPhase2 ++;

            if(blinkPhase2 >1){
                // newPuzzle picks only 0 or 1 for mode2, so these two cases cover every mode it
                // sets.
                switch (mode2) {//0=increasing, 1=decreasing, 2=multiplication,3=divide
                    case 0:drawString(g," + "+step,160,233, 17);break;
                    case 1:drawString(g," - "+step,160,233, 17);break;

                }
            }


            //numbers left
            setFont(highlightStyle);
            // marks counts the numbers already stepped on, so this shows how many remain.
            drawString(g,""+ (targetCount-marks),215, 250,17);

            tickAnimation(38, palette);
            drawAnimation(g, assets.sprites, 38, 0, 225, 0);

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
        mode2=Math.abs(random.nextInt())%2;//new mode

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

        int first=1;
        switch (mode2) {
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
                        if(mode2 < 2)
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
}
