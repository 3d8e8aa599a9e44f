/*
 * Checks the rules of Board directly, without the canvas: level sizes, mine counts and neighbour
 * numbers, flooding from an empty cell, loss and win, reveal-around, and marks. Most tests first
 * build a known board with lay. It asks newBoard for the right size and mine count, then
 * overwrites every cell's value, so the board plays a laid-out grid instead of a random one. The
 * state helper then reads a cell's shown state back by row and column.
 */
import java.util.Vector;

import static org.junit.Assert.*;
import org.junit.Test;

public class BoardTest {

    /**
     * JUnit makes a fresh instance for each test, so each test starts with its own Board.
     */
    private Board board = new Board();
    private Vector cells;

    // Lays rows ('*' a mine, a digit its neighbour count) over the cells of a new board
    private void lay(String... rows) {
        int mines = 0;
        for (String row : rows)
            for (char ch : row.toCharArray())
                if (ch == '*')
                    mines++;
        // Width is the length of the first row and height the number of rows, so every row must be
        // as long as the first.
        cells = board.newBoard(rows[0].length(), rows.length, mines);
        for (int i = 0; i < cells.size(); i++) {
            Cell c = (Cell) cells.elementAt(i);
            char ch = rows[c.row].charAt(c.col);
            // Any character but '*' becomes its digit value, so a row must hold only '*' and
            // digits.
            c.value = ch == '*' ? -300 : ch - '0';
        }
    }

    private int state(int row, int col) {
        // Assumes the cells come in row-major order: on a 5-wide board, (1,2) is element 7.
        return ((Cell) cells.elementAt(row * board.width + col)).state;
    }

    @Test
    public void levelsHaveTheirSizeAndExactMineCountWithTrueNeighbourCounts() {
        char[] levels = {'B', 'I', 'E'};
        int[][] sizes = {{9, 9, 10}, {10, 10, 20}, {10, 11, 30}};
        for (int l = 0; l < levels.length; l++) {
            Vector all = board.newBoardForLevel(levels[l]);
            assertEquals(sizes[l][0], board.width);
            assertEquals(sizes[l][1], board.height);
            assertEquals(sizes[l][0] * sizes[l][1], all.size());
            int[][] value = new int[board.height][board.width];
            int mines = 0;
            for (int i = 0; i < all.size(); i++) {
                Cell c = (Cell) all.elementAt(i);
                // Every cell of a new board starts hidden (-200).
                assertEquals(-200, c.state);
                value[c.row][c.col] = c.value;
                if (c.value == -300)
                    mines++;
            }
            assertEquals(sizes[l][2], mines);
            for (int r = 0; r < board.height; r++)
                for (int c = 0; c < board.width; c++) {
                    if (value[r][c] == -300)
                        continue;
                    // Counts the mines among the up to eight neighbours; the bounds check drops
                    // those past an edge.
                    int around = 0;
                    for (int dr = -1; dr <= 1; dr++)
                        for (int dc = -1; dc <= 1; dc++)
                            if (r + dr >= 0 && r + dr < board.height && c + dc >= 0 && c + dc < board.width
                                    && value[r + dr][c + dc] == -300)
                                around++;
                    assertEquals(around, value[r][c]);
                }
        }
    }

    @Test
    public void emptyCellOpensItsAreaUpToTheNumbers() {
        lay("01*10",
            "01110");
        // (0,0) is 0, so the flood opens it and its neighbours (1,0), (0,1) and (1,1). Those are
        // numbers and stop the flood, giving 4 cells and leaving (1,2) hidden.
        Vector opened = board.revealCell(0, 0);
        assertEquals(4, opened.size());
        assertEquals(0, state(1, 0));
        assertEquals(1, state(0, 1));
        assertEquals(1, state(1, 1));
        assertEquals(-200, state(1, 2));
        assertEquals(-200, state(0, 4));
        assertFalse(board.won);
        assertEquals(1, board.revealCell(1, 2).size());
        // (1,4) is another 0 and opens itself with (0,3), (0,4) and (1,3). That makes 4+1+4 = 9 of
        // the 10 cells open, with only the mine hidden, so the game is won.
        assertEquals(4, board.revealCell(1, 4).size());
        assertTrue(board.won);
    }

    @Test
    public void mineShowsEveryHiddenMineButKeepsMarks() {
        lay("*2*",
            "132",
            "01*");
        board.toggleFlag(0, 0);
        // Only the two unmarked mines are shown; the marked mine at (0,0) keeps its mark, and safe
        // cells stay hidden.
        Vector shown = board.revealCell(2, 2);
        assertTrue(board.exploded);
        assertEquals(2, shown.size());
        assertEquals(-300, state(0, 2));
        assertEquals(-300, state(2, 2));
        assertEquals(-100, state(0, 0));
        assertEquals(-200, state(1, 1));
        assertFalse(board.won);

        // the last hidden cell a mine and the marks as many as the mines: still a loss
        lay("*1",
            "11");
        // (0,1) is safe, so the one mark equals the mine count without lying on the mine.
        board.toggleFlag(0, 1);
        board.revealCell(1, 0);
        board.revealCell(1, 1);
        board.revealCell(0, 0);
        assertTrue(board.exploded);
        assertFalse(board.won);
    }

    @Test
    public void minesFallEvenlyOverRowsAndColumns() {
        int[] rows = new int[9], cols = new int[9];
        for (int n = 0; n < 900; n++) {
            Vector all = board.newBoardForLevel('B');
            for (int i = 0; i < all.size(); i++) {
                Cell c = (Cell) all.elementAt(i);
                if (c.value == -300) {
                    rows[c.row]++;
                    cols[c.col]++;
                }
            }
        }
        // 1000 mines a row and a column on average
        for (int i = 0; i < 9; i++) {
            // 900 beginner boards of 10 mines give 9000 mines over 9 rows, or 1000 a row; a row or
            // column off by 150 or more fails.
            assertTrue(java.util.Arrays.toString(rows), Math.abs(rows[i] - 1000) < 150);
            assertTrue(java.util.Arrays.toString(cols), Math.abs(cols[i] - 1000) < 150);
        }
    }

    @Test
    public void revealAroundSkipsMarksAndStopsAtAMine() {
        lay("*2*",
            "132",
            "01*");
        // On the still-hidden mine at (0,0), nothing is revealed and the game goes on.
        assertEquals(0, board.revealAround(0, 0).size());
        assertFalse(board.exploded);
        board.toggleFlag(0, 0);
        // Around (1,1), the mark at (0,0) is skipped, (0,1) opens as 2 and the mine at (0,2)
        // explodes. (1,0) and (1,2) stay hidden, and two cells come back.
        Vector shown = board.revealAround(1, 1);
        assertTrue(board.exploded);
        assertEquals(-100, state(0, 0));
        assertEquals(2, state(0, 1));
        assertEquals(-300, state(0, 2));
        assertEquals(-200, state(1, 2));
        assertEquals(-200, state(1, 0));
        assertEquals(2, shown.size());
    }

    @Test
    public void marksToggleAndGuardTheirCell() {
        lay("*2*",
            "132",
            "01*");
        board.toggleFlag(1, 1);
        assertEquals(-100, state(1, 1));
        assertEquals(1, board.countFlags());
        // Revealing a marked cell opens nothing and leaves the mark in place.
        assertEquals(0, board.revealCell(1, 1).size());
        assertEquals(-100, state(1, 1));
        board.toggleFlag(1, 1);
        assertEquals(-200, state(1, 1));
        assertEquals(0, board.countFlags());
    }
}
