/**
 * Constants shared by GameScreen, GameScreen2, LevelLoader and PuzzleScreen.
 */
public interface GameConstants
{
	/**
	 * Level 7: y offset of the dial sprite for each frame of animation 1 (frames 0..8). It drops in
	 * from above and rests from frame 8 on, the frame on which answers are taken.
	 */
	int[] FRAME_OFFSET_Y = { -60, -52, -44, -36, -28, -20, -12, -4, 0, 0, 0, 0, 0, 0, 0, 0 };

	/** Level 11: start and goal cell (1-based row and column) of each board, by deck id 0..139. */
	int[] START_ROWS = Questions.column(0);
	/**
	 * Interface fields are static and final; these call Questions.column once, when GameConstants
	 * is first initialized, and START_ROWS, START_COLS, GOAL_ROWS and GOAL_COLS at one index
	 * together describe one board.
	 */
	int[] START_COLS = Questions.column(1);
	/**
	 * Rows and columns count from 1, so a grid array indexed from 0 needs row - 1 and column - 1.
	 */
	int[] GOAL_ROWS = Questions.column(2);
	int[] GOAL_COLS = Questions.column(3);

	/**
	 * Level 13: start and target of each maze, by deck id 0..99. x is the column (0..3) and y the
	 * row (0..4); -1, 4 (x) or 5 (y) is one step outside the grid.
	 */
	int[] mazeStartX = MazeLevels.column(0);
	/**
	 * Columns 0 to 3 of the MazeLevels table, read once at initialization; one index across
	 * mazeStartX, mazeStartY, mazeTargetX and mazeTargetY gives one maze, and a start x of -1 lies
	 * one step before column 0.
	 */
	int[] mazeStartY = MazeLevels.column(1);
	int[] mazeTargetX = MazeLevels.column(2);
	int[] mazeTargetY = MazeLevels.column(3);

	/**
	 * The pictures that can show each value 1..11 in the comparison game: frames of group 11264,
	 * three per value, 2..34 (frames 0, 1, 38 and 46..51 are the screen's own pieces). Value 0 is
	 * never drawn.
	 */
	int[][] VALUE_PICTURES = {
		{},
		{ 2, 3, 4 }, { 5, 6, 7 }, { 8, 9, 10 }, { 11, 12, 13 }, { 14, 15, 16 }, { 17, 18, 19 },
		{ 20, 21, 22 }, { 23, 24, 25 }, { 26, 27, 28 }, { 29, 30, 31 }, { 32, 33, 34 }
	};

	/**
	 * Level 10: grid cell (x, y) of the answer boxes 1, 2 and 3, under the three lines (x 2, 5 and
	 * 8) on row 10, where every path ends.
	 */
	int[] BOX_POSITIONS = { 2, 10, 5, 10, 8, 10 };

	/**
	 * Level 10: the box (1..3) where each question's path ends, for question ids 0..119. Computed
	 * from LevelLoader's tables by replaying step() over each path table and checked against the
	 * rungs (from the start line, take the first rung below on the current line until none is left).
	 */
	byte[] QUESTION_ANSWERS = {
		3, 1, 3, 2, 2, 1, 3, 3, 1, 2, 2, 3, 1, 2, 2, 1, 3, 2, 2, 1,
		3, 3, 1, 3, 1, 1, 3, 2, 2, 1, 3, 2, 2, 3, 1, 2, 2, 3, 1, 1,
		3, 2, 2, 3, 1, 1, 3, 1, 3, 3, 1, 2, 2, 1, 3, 3, 1, 2, 2, 2,
		2, 1, 3, 3, 1, 2, 2, 1, 3, 1, 3, 2, 2, 3, 1, 3, 1, 1, 3, 2,
		2, 3, 1, 1, 3, 2, 2, 3, 1, 1, 3, 2, 2, 2, 2, 3, 1, 1, 3, 1,
		3, 2, 2, 3, 1, 1, 3, 2, 2, 3, 1, 2, 2, 3, 1, 1, 3, 3, 1, 1
	};
}
