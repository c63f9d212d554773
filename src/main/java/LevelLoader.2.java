// Loads the layout tables for a given sub-level: the path segments and the code table.
public class LevelLoader implements GameConstants
{
  /**
   * Must be set before loadSubLevel is called. The method logs through it first, so a null here
   * throws a NullPointerException even for an unknown sub-level.
   */
  public GameScreen2 game;

  // Rows of pathSegments are segments {x1, y1, x2, y2};
  // rows of codeTable are {x, y, value}, the last row having value -1.
  public byte pathSegments[][] = null;
  /**
   * The value in each row gives the direction of the step from that point to the next row: 1 moves
   * down (y grows), 2 moves to the smaller x and 3 to the larger x. The row count varies from 6 to
   * 14, so walk to the -1 row or use length, never a fixed size.
   */
  public byte codeTable[][] = null;

  /**
   * Replaces both tables with the layout for sublevel. Only 75 to 122 are known. Any other value
   * returns early and keeps whatever tables were loaded before, which is null on a first call.
   * Each call builds fresh arrays, so references taken earlier keep the old layout.
   */
  public void loadSubLevel(int sublevel) {
    // Built into locals and copied to the fields only after the switch, so the early return for an
    // unknown sub-level cannot leave one field changed and the other not.
    byte sLevel[][]=null;
    byte[][]  pathTable=null;
    // Logged before the sub-level is checked, so unknown values also show up in the log.
    game.log("subLevel==>"+sublevel);
    // Cases come in blocks of six, from 75-80 through 117-122. The odd cases of a block share one
    // rung layout and start at x = 2, 5 and 8 in turn. Each even case is the odd case before it
    // mirrored about x = 5: x becomes 10 - x and the values 2 and 3 swap. So 76 starts at 8, 78 at
    // 5 and 80 at 2. Editing one case of a pair without its mirror breaks that symmetry.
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
               // The route follows the first rung below it on its current column and drops to y =
               // 10 when none is left. From (2,0) the first rung on x = 2 is at y = 1, so it
               // crosses to (5,1). On x = 5 the next rung below y = 1 is at y = 3, giving (8,3),
               // then (5,5) and (8,7). With no rung on x = 8 below y = 7 it drops to (8,10).
               // Changing a rung in pathTable means recomputing this table by the same rule.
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

      // Mirror of 75: rung {2,1,5,1} becomes {8,1,5,1}, and the route from (8,0) ends at (2,10),
      // the mirror of (8,10).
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

      // Same rungs as 75, only the start column differs. From (5,0) the route meets the rung at y
      // = 1 and crosses left, ending at (2,10).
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

      // Mirror of 77: from (5,0) the route crosses right at y = 1 instead of left and ends at
      // (8,10).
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

      // Third start on the 75 layout. From (8,0) the first rung on x = 8 is at y = 3, and the
      // route ends at (5,10).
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

      // A new rung layout starts here and is kept for 81, 83 and 85, with its mirror in 82, 84 and
      // 86.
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

      // Next layout, kept for 87, 89 and 91 and mirrored in 88, 90 and 92. The route from (2,0)
      // crosses at every rung it meets and ends with 14 rows, the longest form.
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

      // Next layout, kept for 93, 95 and 97 and mirrored in 94, 96 and 98.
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

      // Next layout, kept for 99, 101 and 103 and mirrored in 100, 102 and 104.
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

        // Only six rows here. After crossing to (8,4) no rung on x = 8 lies below, so the route
        // drops straight to (8,10).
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

               sLevel=new byte[][]{
                 new byte[]{2,0,1},
                 new byte[]{2,2,3},
                 new byte[]{5,2,1},
                 new byte[]{5,4,2},
                 new byte[]{2,4,1},
                 new byte[]{2,10,-1}};
               break;

        // Next layout, kept for 105, 107 and 109 and mirrored in 106, 108 and 110. Four of its
        // rungs join x = 5 and x = 8.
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

        // From (5,0) the route turns left at y = 1 and stays on x = 2 until y = 9. The four rungs
        // between x = 5 and x = 8 are never crossed, leaving six rows.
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

        // Next layout, kept for 111, 113 and 115 and mirrored in 112, 114 and 116. Its lowest rung
        // is at y = 8, so every route in this block makes its last crossing at y = 8 or above.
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

                 sLevel=new byte[][]{
                 new byte[]{2, 0,1},
                 new byte[]{2, 4,3},
                 new byte[]{5, 4,1},
                 new byte[]{5, 5,3},
                 new byte[]{8, 5,1},
                 new byte[]{8,10,-1}};

                 break;

        // Last layout, kept for 117, 119 and 121 and mirrored in 118, 120 and 122.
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

        // Returning here rather than breaking skips the two assignments below, which would
        // otherwise set both fields to null.
        default:
                 // other sub-levels leave the current tables untouched
                 return;
    }
    // Both fields get arrays built in this call. A later load replaces the fields with new arrays
    // and does not touch these, so a caller may keep them.
    codeTable=sLevel;
    pathSegments=pathTable;
  }


}
