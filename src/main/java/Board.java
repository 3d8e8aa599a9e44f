/*
 * Holds a minesweeper grid of Cell objects and applies player moves to it; each move returns a
 * Vector of just the cells whose state changed, so a caller can redraw only those. newBoard,
 * directly or through newBoardForLevel, must run before any move, because only placeMines builds
 * the cells array. revealCell, revealAround and toggleFlag change cell states in place. The reveal
 * paths spread out from empty cells through expandZeros, switch to revealMines when a hidden mine
 * is hit, and end with checkWin. The public won and exploded flags keep their values from move to
 * move until the next newBoard resets them.
 */
import java.util.Random;
import java.util.Vector;

// cell states: -200 hidden, -100 flagged, -300 exploded mine, otherwise the revealed value
// cell values: -300 mine, otherwise the number of adjacent mines
public final class Board
{
  /**
   * width counts columns and height counts rows, while cells is indexed [row][col]; these defaults
   * match the beginner level, but cells stays null until newBoard runs.
   */
  public int width = 9;
  public int height = 9;
  public int mineCount = 10;
  /**
   * Public game-over flags the caller reads after each move; only newBoard sets them back to
   * false.
   */
  public boolean won = false;
  public boolean exploded = false;
  /**
   * Rebuilt as a new height by width array by every placeMines call, so nothing carries over from
   * an earlier game.
   */
  private Cell[][] cells;
  /**
   * A single Random serves every mine placement for the life of this Board.
   */
  private Random random = new Random();
  
  /**
   * Builds no grid; newBoard or newBoardForLevel has to be called before any move method.
   */
  public Board()
  {   	
  }

  //creates the board with settings for different
  //levels of game play
  public final Vector newBoardForLevel(char level)
  {
  	// Any level other than 'B', 'I' or 'E' returns null and leaves the current board and its
  	// settings untouched.
  	Vector retVector = null;

  	//beginner
  	if(level == 'B')
  	{
  		retVector = newBoard(9,9,10);
  	}

  	//intermediate
  	if (level == 'I')
  	{
  		retVector = newBoard(10,10,20);
  	}

  	//expert
  	if (level == 'E')
  	{
  		// Width 10 and height 11 give 110 cells, 30 of them mines.
  		retVector = newBoard(10,11,30);
  	}
  	
  	return retVector;
  }

  //creates newboard for custom settings
  public final Vector newBoard(int w, int h, int m)
  {
  	System.out.println("custom fire-----");
  	System.out.println("width" + w);
  	// Cells are added row by row, so a cell's index is row * width + col; on a 9 wide board, cell
  	// (2,3) is at 21.
  	Vector newCells = new Vector();
  	// The fields are set before placeMines because it reads height, width and mineCount.
  	width = w;
    height = h;
    mineCount = m;
    // For the placement loop to end, mineCount must be at least 1 and at most width * height.
    placeMines();
    for (int i = 0; i < height; i++)
    {
      for (int j = 0; j < width; j++)
      {
        newCells.addElement(cells[i][j]);
      }
    }
    // Both flags are cleared only after the new grid exists, so a previous win or explosion does
    // not leak into the new game.
    won = false;
    exploded = false;
    return newCells;
  }

  //reveals the cell selected
  public final Vector revealCell(int rowNum, int colNum)
  {
    // Acts only on a hidden cell (state -200); a flagged or already revealed cell matches no
    // branch, so the result is an empty vector, though checkWin still runs.
    Vector newCells = new Vector();
    //reveal tile with number
    if (cells[rowNum][colNum].state == -200 &&
        cells[rowNum][colNum].value > 0)
    {
      // A numbered cell shows its count: a cell next to 3 mines gets state 3.
      cells[rowNum][colNum].state = cells[rowNum][colNum].value;
      newCells.addElement(cells[rowNum][colNum]);
    }
    //reveal a mine
    else if (cells[rowNum][colNum].state == -200 &&
             cells[rowNum][colNum].value == -300)
    {
      exploded = true;
      // The result becomes the list of mines; the clicked cell is in it, because it was still
      // hidden when revealMines set every hidden mine to -300.
      newCells = revealMines();
    }
    //reveal empty tile
    else if (cells[rowNum][colNum].state == -200 &&
             cells[rowNum][colNum].value == 0)
    {
      // The empty cell is set to 0 and added first, so expandZeros has a zero cell in the vector
      // to spread from.
      cells[rowNum][colNum].state = cells[rowNum][colNum].value;
      newCells.addElement(cells[rowNum][colNum]);
      expandZeros(newCells);
    }
    // Runs after every reveal; after an explosion it sets nothing, because it tests exploded.
    checkWin();
    return newCells;
  }

  //toggles the flag on the cell
  public final Vector toggleFlag(int rowNum, int colNum)
  {
    // Only a flagged cell returns to hidden; any other state, revealed ones included, becomes
    // flagged. No win check runs here.
    Vector newCells = new Vector();
    if (cells[rowNum][colNum].state == -100)
    {
      cells[rowNum][colNum].state = -200;
      newCells.addElement(cells[rowNum][colNum]);
    }
    else
    {
      cells[rowNum][colNum].state = -100;
      newCells.addElement(cells[rowNum][colNum]);
    }
    return newCells;
  }

  //method for revealing adjacent cells
  public final Vector revealAround(int rowNum, int colNum)
  {
    // Works only when the centre cell is not a mine (value >= 0). Its eight neighbours are visited
    // clockwise from the upper left, and only hidden ones (state -200) are revealed, so flagged
    // neighbours stay as they are. Every block is guarded by !exploded, so once a mine is hit the
    // remaining neighbours are skipped.
    Vector newCells = new Vector();
    if (cells[rowNum][colNum].value >= 0)
    {
      // Both guards keep the upper-left neighbour inside the grid; for example, the cell at row 0
      // skips every neighbour above it.
      if (!exploded && rowNum > 0 && colNum > 0)
      {
        if (cells[rowNum - 1][colNum - 1].state == -200 &&
            cells[rowNum - 1][colNum - 1].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        // After revealMines this neighbour's state is -300, so this test fails and the mine is not
        // added a second time.
        if (cells[rowNum - 1][colNum - 1].state == -200)
        {
          cells[rowNum - 1][colNum - 1].state =
            cells[rowNum - 1][colNum - 1].value;
          newCells.addElement(cells[rowNum - 1][colNum - 1]);
          if (cells[rowNum - 1][colNum - 1].value == 0)
          {
            // expandZeros rescans the whole vector, including cells gathered from earlier
            // neighbours; the state and contains tests stop them from being revealed twice.
            expandZeros(newCells);
          }
        }
      }
      // Same pattern for the neighbour directly above; only the row bound applies.
      if (!exploded && rowNum > 0 )
      {
        if (cells[rowNum - 1][colNum ].state == -200 &&
            cells[rowNum - 1][colNum].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum - 1][colNum ].state == -200)
        {
          cells[rowNum - 1][colNum].state =
            cells[rowNum - 1][colNum].value;
          newCells.addElement(cells[rowNum - 1][colNum]);
          if (cells[rowNum - 1][colNum].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
      // Upper-right neighbour: needs a row above and a column to the right.
      if (!exploded && rowNum > 0 && colNum < width - 1)
      {
        if (cells[rowNum - 1][colNum + 1].state == -200 &&
            cells[rowNum - 1][colNum + 1].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum - 1][colNum + 1].state == -200)
        {
          cells[rowNum - 1][colNum + 1].state =
            cells[rowNum - 1][colNum + 1].value;
          newCells.addElement(cells[rowNum - 1][colNum + 1]);
          if (cells[rowNum - 1][colNum + 1].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
      if (!exploded && colNum < width - 1 )
      {
        if (cells[rowNum][colNum + 1].state == -200 &&
            cells[rowNum][colNum + 1].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum][colNum + 1].state == -200)
        {
          cells[rowNum][colNum + 1].state =
            cells[rowNum][colNum + 1].value;
          newCells.addElement(cells[rowNum][colNum + 1]);
          if (cells[rowNum][colNum + 1].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
      // Lower-right neighbour: needs a row below and a column to the right.
      if (!exploded &&
          rowNum < height - 1 &&
          colNum < width - 1)
      {
        if (cells[rowNum + 1][colNum + 1].state == -200 &&
            cells[rowNum + 1][colNum + 1].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum + 1][colNum + 1].state == -200)
        {
          cells[rowNum + 1][colNum + 1].state =
            cells[rowNum + 1][colNum + 1].value;
          newCells.addElement(cells[rowNum + 1][colNum + 1]);
          if (cells[rowNum + 1][colNum + 1].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
      if (!exploded && rowNum < height - 1)
      {
        if (cells[rowNum + 1][colNum].state == -200 &&
            cells[rowNum + 1][colNum].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum + 1][colNum].state == -200)
        {
          cells[rowNum + 1][colNum].state =
            cells[rowNum + 1][colNum].value;
          newCells.addElement(cells[rowNum + 1][colNum]);
          if (cells[rowNum + 1][colNum].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
      if (!exploded && rowNum < height - 1 && colNum > 0)
      {
        if (cells[rowNum + 1][colNum - 1].state == -200 &&
            cells[rowNum + 1][colNum - 1].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum + 1][colNum - 1].state == -200)
        {
          cells[rowNum + 1][colNum - 1].state =
            cells[rowNum + 1][colNum - 1].value;
          newCells.addElement(cells[rowNum + 1][colNum - 1]);
          if (cells[rowNum + 1][colNum - 1].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
      // Left neighbour, the last of the eight.
      if (!exploded && colNum > 0 )
      {
        if (cells[rowNum][colNum - 1].state == -200 &&
            cells[rowNum][colNum - 1].value == -300)
        {
          exploded = true;
          newCells = revealMines();
        }
        if (cells[rowNum][colNum - 1].state == -200)
        {
          cells[rowNum][colNum - 1].state =
            cells[rowNum][colNum - 1].value;
          newCells.addElement(cells[rowNum][colNum - 1]);
          if (cells[rowNum][colNum - 1].value == 0)
          {
            expandZeros(newCells);
          }
        }
      }
    }
    // Runs even when the centre was a mine and nothing changed, so the result may be an empty
    // vector.
    checkWin();
    return newCells;
  }

  //counts the number of flags set on board
  public final int countFlags()
  {
    // Counts cells in the flagged state (-100) over the whole grid; checkWin adds this to the
    // hidden count.
    int count = 0;
    for (int i = 0; i < height; i++)
    {
      for (int j = 0; j < width; j++)
      {
        if (cells[i][j].state == -100)
          count++;
      }
    }
    return count;
  }

  //counts the number of hidden cells left on board
  private int countHidden()
  {
    // Only cells in state -200 count; flagged cells are counted apart by countFlags.
    int count = 0;
    for (int i = 0; i < height; i++)
    {
      for (int j = 0; j < width; j++)
      {
        if (cells[i][j].state == -200)
          count++;
      }
    }
    return count;
  }

  //checks for a winning situation
  private void checkWin()
  {
    // Set when no mine has exploded and flagged plus hidden cells equal mineCount, e.g. 9 by 9
    // with 10 mines wins once 10 cells are left hidden or flagged. Nothing here clears won; only
    // newBoard resets it.
    if (!exploded && countFlags() + countHidden() == mineCount)
    {
      won = true;
    }
  }

  // expand the empty cells
  private void expandZeros(Vector newCells)
  {
    // The size is read once, so cells appended during this loop are not visited by it; the
    // recursive calls start again at index 0 with the larger vector and cover them. A zero
    // neighbour is revealed and spreads further; a numbered neighbour is revealed but does not
    // spread; a mine has value -300 and is never touched. For example, a 0 at (0,0) whose three
    // neighbours are numbered reveals those three and stops.
    int newLength = newCells.size();

    for (int i = 0; i < newLength; i++)
    {
      Cell test = (Cell) newCells.elementAt(i);
      // Only zero cells spread; numbered cells in the vector are passed over.
      if (test.value == 0)
      {
        // Neighbours already in the vector are skipped by contains, and ones revealed by an
        // earlier move fail the -200 state test below.
        if (test.row > 0 &&
            test.col > 0 &&
            !contains(newCells,cells[test.row - 1][test.col - 1]))
        {
          if (cells[test.row - 1][test.col - 1].state == -200 &&
              cells[test.row - 1][test.col - 1].value == 0)
          {
            cells[test.row - 1][test.col - 1].state =
              cells[test.row - 1][test.col - 1].value;
            newCells.addElement(cells[test.row - 1][test.col - 1]);
            // Each recursive call rescans the vector from its start and runs contains, a linear
            // search, for every neighbour.
            expandZeros(newCells);
          }
          // This cell cannot match both branches: the zero branch has already moved its state off
          // -200.
          if (cells[test.row - 1][test.col - 1].state == -200 &&
              cells[test.row - 1][test.col - 1].value > 0)
          {
            cells[test.row - 1][test.col - 1].state =
              cells[test.row - 1][test.col - 1].value;
            newCells.addElement(cells[test.row - 1][test.col - 1]);
          }
        }
        if (test.row > 0 &&  !contains(newCells,cells[test.row - 1][test.col ]))
        {
          if (cells[test.row - 1][test.col ].state == -200 &&
              cells[test.row - 1][test.col ].value == 0)
          {
            cells[test.row - 1][test.col ].state =
              cells[test.row - 1][test.col ].value;
            newCells.addElement(cells[test.row - 1][test.col ]);
            expandZeros(newCells);
          }
          if (cells[test.row - 1][test.col ].state == -200 &&
              cells[test.row - 1][test.col ].value > 0)
          {
            cells[test.row - 1][test.col ].state =
              cells[test.row - 1][test.col ].value;
            newCells.addElement(cells[test.row - 1][test.col ]);
          }
        }
        if (test.row > 0 &&
            test.col < width - 1 &&
            !contains(newCells,cells[test.row - 1][test.col + 1]))
        {
          if (cells[test.row - 1][test.col + 1].state == -200 &&
              cells[test.row - 1][test.col + 1].value == 0)
          {
            cells[test.row - 1][test.col + 1].state =
              cells[test.row - 1][test.col + 1].value;
            newCells.addElement(cells[test.row - 1][test.col + 1]);
            expandZeros(newCells);
          }
          if (cells[test.row - 1][test.col + 1].state == -200 &&
              cells[test.row - 1][test.col + 1].value > 0)
          {
            cells[test.row - 1][test.col + 1].state =
              cells[test.row - 1][test.col + 1].value;
            newCells.addElement(cells[test.row - 1][test.col + 1]);
          }
        }
        // Right neighbour; needs only a column to the right.
        if (test.col < width - 1 &&  !contains(newCells,cells[test.row ][test.col + 1]))
        {
          if (cells[test.row ][test.col + 1].state == -200 &&
              cells[test.row ][test.col + 1].value == 0)
          {
            cells[test.row ][test.col + 1].state =
              cells[test.row ][test.col + 1].value;
            newCells.addElement(cells[test.row ][test.col + 1]);
            expandZeros(newCells);
          }
          if (cells[test.row ][test.col + 1].state == -200 &&
              cells[test.row ][test.col + 1].value > 0)
          {
            cells[test.row ][test.col + 1].state =
              cells[test.row ][test.col + 1].value;
            newCells.addElement(cells[test.row ][test.col + 1]);
          }
        }
        if (test.row < height - 1 &&
            test.col < width - 1 &&
            !contains(newCells,cells[test.row + 1][test.col + 1]))
        {
          if (cells[test.row + 1][test.col + 1].state == -200 &&
              cells[test.row + 1][test.col + 1].value == 0)
          {
            cells[test.row + 1][test.col + 1].state =
              cells[test.row + 1][test.col + 1].value;
            newCells.addElement(cells[test.row + 1][test.col + 1]);
            expandZeros(newCells);
          }
          if (cells[test.row + 1][test.col + 1].state == -200 &&
              cells[test.row + 1][test.col + 1].value > 0)
          {
            cells[test.row + 1][test.col + 1].state =
              cells[test.row + 1][test.col + 1].value;
            newCells.addElement(cells[test.row + 1][test.col + 1]);
          }
        }
        if (test.row < height - 1 &&  !contains(newCells,cells[test.row + 1][test.col ]))
        {
          if (cells[test.row + 1][test.col ].state == -200 &&
              cells[test.row + 1][test.col ].value == 0)
          {
            cells[test.row + 1][test.col ].state =
              cells[test.row + 1][test.col ].value;
            newCells.addElement(cells[test.row + 1][test.col ]);
            expandZeros(newCells);
          }
          if (cells[test.row + 1][test.col ].state == -200 &&
              cells[test.row + 1][test.col ].value > 0)
          {
            cells[test.row + 1][test.col ].state =
              cells[test.row + 1][test.col ].value;
            newCells.addElement(cells[test.row + 1][test.col ]);
          }
        }
        if (test.row < height - 1 &&
            test.col > 0 &&
            !contains(newCells,cells[test.row + 1][test.col - 1]))
        {
          if (cells[test.row + 1][test.col - 1].state == -200 &&
              cells[test.row + 1][test.col - 1].value == 0)
          {
            cells[test.row + 1][test.col - 1].state =
              cells[test.row + 1][test.col - 1].value;
            newCells.addElement(cells[test.row + 1][test.col - 1]);
            expandZeros(newCells);
          }
          if (cells[test.row + 1][test.col - 1].state == -200 &&
              cells[test.row + 1][test.col - 1].value > 0)
          {
            cells[test.row + 1][test.col - 1].state =
              cells[test.row + 1][test.col - 1].value;
            newCells.addElement(cells[test.row + 1][test.col - 1]);
          }
        }
        // Left neighbour, last of the eight, mirroring revealAround's order.
        if (test.col > 0 &&  !contains(newCells,cells[test.row ][test.col - 1]))
        {
          if (cells[test.row ][test.col - 1].state == -200 &&
              cells[test.row ][test.col - 1].value == 0)
          {
            cells[test.row ][test.col - 1].state =
              cells[test.row ][test.col - 1].value;
            newCells.addElement(cells[test.row ][test.col - 1]);
            expandZeros(newCells);
          }
          if (cells[test.row ][test.col - 1].state == -200 &&
              cells[test.row ][test.col - 1].value > 0)
          {
            cells[test.row ][test.col - 1].state =
              cells[test.row ][test.col - 1].value;
            newCells.addElement(cells[test.row ][test.col - 1]);
          }
        }
      }
    }
  }

  //reveals all the mines when triggered
  private Vector revealMines()
  {
    // Only hidden mines become -300 and are returned; a flagged mine keeps state -100 and is left
    // out of the vector.
    Vector newCells = new Vector();
    for (int i = 0; i < height; i++)
    {
      for (int j = 0; j < width; j++)
      {
        if ((cells[i][j].state == -200 &&
             cells[i][j].value == -300))
        {
          cells[i][j].state = -300;
          newCells.addElement(cells[i][j]);
        }
      }
    }
    return newCells;
  }

  //checks whether the vector already holds an equal cell
  private static boolean contains(Vector v, Cell cell)
  {
    // Matches through Cell.equals with a linear scan, so each call costs one pass over the vector.
    boolean found = false;
    for (int i = 0; i < v.size(); i++)
    {
      Cell next = (Cell) v.elementAt(i);
      if (next.equals(cell))
      {
          found = true;
          break;
      }
    }
    return found;
  }

  //places the mines randomly on board
  private void placeMines()
  {
    // Every cell starts hidden with value -200; mines then get -300 and every other cell gets its
    // neighbour count, so no -200 value remains.
    cells = new Cell[height][width];
    //initialise the minesweeper board
    for (int i = 0; i < height; i++)
    {
      for (int j = 0; j < width; j++)
      {
        cells[i][j] = new Cell(i, j, -200, -200);
      }
    }
    int minesPlaced = 0;
    // Draws random cells until mineCount distinct cells hold mines; a draw that lands on an
    // existing mine is not counted, so duplicates are redrawn. The do-while places one mine before
    // its first test.
    do
    {
      int targetRow = randomBelow(height);
      int targetCol = randomBelow(width);
      // place a mine
      if (cells[targetRow][targetCol].value != -300)
      {
        cells[targetRow][targetCol].value = -300;
        minesPlaced++;
      }
    }
    while (minesPlaced != mineCount);
    // place remaining cells with the number of surrounding mines
    for (int i = 0; i < height; i++)
    {
      for (int j = 0; j < width; j++)
      {
        if (cells[i][j].value != -300)
          cells[i][j].value = countAdjacentMines(i, j);
      }
    }
  }

  //"sniffs" out the adjacent mines nearby cell coordinates
  private int countAdjacentMines(int row, int col)
  {
    // Each neighbour is checked with its bound tests first, and && stops before any out-of-range
    // index; the corner (0,0) reaches only three neighbours, so its count is 0 to 3.
    int mines = 0;
    if (row > 0 && col > 0 && cells[row - 1][col - 1].value == -300)
      mines++;
    if (row > 0 && cells[row - 1][col ].value == -300)
      mines++;
    if (row > 0 && col < width - 1 && cells[row - 1][col + 1].value == -300)
      mines++;
    if (col < width - 1 && cells[row ][col + 1].value == -300)
      mines++;
    if (row < height - 1 && col < width - 1 && cells[row + 1][col + 1].value == -300)
      mines++;
    if (row < height - 1 && cells[row + 1][col ].value == -300)
      mines++;
    if (row < height - 1 && col > 0 && cells[row + 1][col - 1].value == -300)
      mines++;
    if (col > 0 && cells[row ][col - 1].value == -300)
      mines++;
    return mines;
  }

  //returns a random int value for placing of mines
  private int randomBelow(int upperBound)
  {
    // Takes as many decimal digits of a random int as upperBound has, from its end (a sign or
    // leading digit would favour small values), and redraws until below upperBound. E.g. bound 9
    // and draw 482 give "2"; bound 10 and draw -4071 give "71", which is rejected and redrawn.
    String upperStr = "" + upperBound;
    int len = upperStr.length();
    String next = "";
    int val = 0;
    do
    {
      int test = random.nextInt();
      next = "" + test;
      next = next.substring(next.length() - len);
      // The tail holds only digits, so the parsed value is never negative and the loop returns a
      // value from 0 to upperBound - 1.
      val = Integer.parseInt(next);
    } while (val >= upperBound);
    return val;
  }
}
