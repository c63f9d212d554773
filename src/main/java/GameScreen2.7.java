import java.util.Random;

/**
 * Builds a random self-avoiding walk over a gridRows by gridCols board. Each step is stored in
 * moves as 0 up, 1 down, 2 left, 3 right, and the cell reached is stored in pathRows and pathCols.
 */
public class GameScreen2 extends SpriteCanvas implements GameConstants {

    public Random random;
    /**
     * Holds one move code per step, indexed by lastMove, so it needs at least length entries.
     */
    public byte[] moves;
    public boolean pathSetup;
    /**
     * A byte, so past 127 it wraps to -128 and the attempts2 > length test below turns false
     * again.
     */
    public byte attempts2;
    public int length;
    public int startRow, startCol;
    public boolean closed;
    /**
     * A byte index into moves, pathRows and pathCols, so length must stay at or below 127. Past
     * that, lastMove++ wraps negative and the next array write throws.
     */
    public byte lastMove;                 //current move
    /**
     * Entry i holds the cell reached by move i, cursorCol in pathRows and col in pathCols. The
     * start cell is never stored here.
     */
    public int[] pathRows, pathCols;     //column and row for paths

    /**
     * Shared by every instance and 0 until assigned. generatePath takes a modulo by both, so
     * calling it first throws ArithmeticException.
     */
    public static int gridRows = 0;
    public static int gridCols = 0;
    public int ballX, col2, lastCol, lastRow, cursorCol, col;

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
        // Unlike the restarts further down, this setup leaves pathRows and pathCols as they are.
        // Entries from an earlier call stay visible to isOccupied until overwritten.
        pathSetup = false;
        closed = false;
        // attempts2 is never set back to zero in this method, so it keeps counting across restarts
        // and across calls.
        attempts2++;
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
                                  if(isOccupied(cursorCol+1,col)){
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
                                    lastRow = col;
                                    lastCol = cursorCol;
                                    cursorCol++;
                                    moves[lastMove] = 3;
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
                attempts2++;
                // The restart compares attempts2 with length, so a longer path is given more
                // blocked draws before it is thrown away.
                if(attempts2 > length){                                        //too many attempts, start a new path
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
                    attempts2++;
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
            // counting one more attempt.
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
                attempts2++;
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

}
