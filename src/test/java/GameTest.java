/*
 * Plays the MIDlet end to end in the headless emulator that Phone starts once, pressing keys on
 * its canvas and reading its private fields by reflection. Each test begins at the main menu with
 * no parked game, so no test depends on the screen another left. Helpers move the cursor, find
 * hidden cells by value, clear safe cells, wait for timed screens and check how a text page wraps.
 * Screens are checked as screenState numbers, and drawn output as single pixel colours.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import static org.junit.Assert.*;
import org.junit.Before;
import org.junit.Test;

// The jobs of the MIDlet as the headless emulator runs it, driven through its canvas's keys
public class GameTest {

    /**
     * Pixel colours read from a paint: the text, and the banner at the top centre after a win or a
     * loss.
     */
    private static final int FONT = 0xe0e0e0, WIN = 0x00e000, LOSE = 0xe00000;

    private MinesweeperCanvas c;

    @Before
    public void atMenu() throws Exception {
        c = Phone.canvas();
        // a failed test may leave another screen behind
        c.screenState = 1;
        // A game parked by an earlier test would otherwise resume where a new board is expected.
        MinesweeperCanvas.hasSavedGame = false;
    }

    private Cell[][] cells() throws Exception {
        // The board's private grid, indexed [row][col].
        return (Cell[][]) Phone.get(c.board, "cells");
    }

    private int[][] shown() throws Exception {
        // The canvas's own record of each cell's shown state; find checks this for hidden (-200)
        // instead of the Cell's state.
        return (int[][]) Phone.get(c, "boardState");
    }

    /**
     * Steps the cursor one key at a time, rows first and then columns, until it reaches (row,
     * col).
     */
    private void moveTo(int row, int col) throws Exception {
        while (((Integer) Phone.get(c, "cursorRow")).intValue() < row)
            Phone.action(Canvas.DOWN);
        while (((Integer) Phone.get(c, "cursorRow")).intValue() > row)
            Phone.action(Canvas.UP);
        while (((Integer) Phone.get(c, "cursorCol")).intValue() < col)
            Phone.action(Canvas.RIGHT);
        while (((Integer) Phone.get(c, "cursorCol")).intValue() > col)
            Phone.action(Canvas.LEFT);
    }

    // The first hidden cell holding the value asked for (-300 a mine, -1 any safe one), or null
    private Cell find(int value) throws Exception {
        // Rescans the whole grid on each call, since one reveal may have opened many cells.
        for (Cell[] row : cells())
            for (Cell cell : row)
                if (shown()[cell.row][cell.col] == -200 && (value == -1 ? cell.value >= 0 : cell.value == value))
                    return cell;
        return null;
    }

    private void reveal(Cell cell) throws Exception {
        moveTo(cell.row, cell.col);
        Phone.fire();
    }

    private void clearBoard() throws Exception {
        // Stops when no safe hidden cell is left or the screen leaves play (5), for instance for
        // name entry after a win.
        for (Cell cell = find(-1); cell != null && c.screenState == 5; cell = find(-1))
            reveal(cell);
    }

    private void waitFor(int screen) throws InterruptedException {
        // Polls every 50 ms for up to 4 seconds, for screens that change on a timer.
        for (int i = 0; i < 80 && c.screenState != screen; i++)
            Thread.sleep(50);
        assertEquals(screen, c.screenState);
    }

    private void assertWrapped(PagedTextView page, String text) throws Exception {
        int count = ((Integer) Phone.get(page, "lineCount")).intValue();
        String joined = "";
        for (int i = 0; i < count; i++) {
            // Each trimmed line must fit the screen width less 14 pixels at 7 pixels a character;
            // on a 240-wide screen that is at most 32 characters.
            assertTrue(page.lines[i], page.lines[i].trim().length() * 7 <= c.screenWidth - 14);
            joined += page.lines[i];
        }
        // Joined back, the lines give the text plus one trailing space, so wrapping drops and adds
        // no other characters.
        assertEquals(text + " ", joined);
        String first = page.lines[0];
        // The first line is centred: half the spare width in, plus 3 pixels, at y 46, the pixel
        // must be text colour.
        assertEquals(FONT, Phone.rgb(Phone.paint(), (c.screenWidth - first.length() * 7) / 2 + 3, 46));
        Phone.action(Canvas.DOWN);
        // DOWN scrolls the page one line, and UP brings it back to the top.
        assertEquals(1, Phone.get(page, "scrollOffset"));
        Phone.action(Canvas.UP);
        assertEquals(0, Phone.get(page, "scrollOffset"));
    }

    @Test
    public void startShowsLogoThenSplashThenAWrappingMenu() throws Exception {
        // Three screens were seen while starting, in order, ending at the menu (1).
        assertEquals("[-1, 0, 1]", Phone.started.toString());
        while (((Integer) Phone.get(c, "menuIndex")).intValue() != 6)
            Phone.action(Canvas.DOWN);
        // DOWN from EXIT (6) wraps to HELP, which FIRE opens as screen 2.
        Phone.action(Canvas.DOWN);
        Phone.fire();
        assertEquals(2, c.screenState);
        Phone.fire();
        // Back at the menu on HELP, UP wraps to EXIT, whose confirmation screen (8) SOFT_RIGHT
        // leaves.
        Phone.action(Canvas.UP);
        Phone.fire();
        assertEquals(8, c.screenState);
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
    }

    @Test
    public void helpWrapsAndScrolls() throws Exception {
        Phone.menu(0);
        assertEquals(2, c.screenState);
        assertWrapped(c.textPage, c.helpText);
        // the tail of each Q stays inside the font strip
        c.textFont.drawString(Image.createImage(70, 20).getGraphics(), "QQQ", 0, 0);
        Phone.fire();
        assertEquals(1, c.screenState);
        Phone.menu(0);
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
    }

    @Test
    public void aboutWrapsAndScrolls() throws Exception {
        Phone.menu(5);
        assertEquals(7, c.screenState);
        assertWrapped(c.textPage, c.aboutText);
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(1, c.screenState);
    }

    @Test
    public void volumeStaysWithinNoneToFour() throws Exception {
        Phone.menu(1);
        assertEquals(3, c.screenState);
        // After two LEFT presses the volume is 0, and the point at (80,150) is drawn red.
        Phone.action(Canvas.LEFT);
        Phone.action(Canvas.LEFT);
        assertEquals(0, c.volumeLevel);
        assertEquals(0xc00000, Phone.rgb(Phone.paint(), 80, 150));
        // Five presses from 0 end at 4, so the extra press is held at the top, where that point
        // turns green.
        for (int i = 0; i < 5; i++)
            Phone.action(Canvas.RIGHT);
        assertEquals(4, c.volumeLevel);
        assertEquals(0x00c000, Phone.rgb(Phone.paint(), 80, 150));
        Phone.fire();
        assertEquals(1, c.screenState);
    }

    @Test
    public void chosenLevelSetsTheBoard() throws Exception {
        int[][] sizes = {{9, 9, 10}, {10, 10, 20}, {10, 11, 30}};
        for (int level = 0; level < 3; level++) {
            // level returns to the menu (1), where entry 3 then starts a board of that level.
            Phone.level(level);
            assertEquals(1, c.screenState);
            Phone.menu(3);
            assertEquals(5, c.screenState);
            assertEquals(sizes[level][0], c.board.width);
            assertEquals(sizes[level][1], c.board.height);
            int mines = 0;
            for (Cell[] row : cells())
                for (Cell cell : row)
                    if (cell.value == -300)
                        mines++;
            assertEquals(sizes[level][2], mines);
            // Drops the game, so the next level gets a new board instead of resuming this one.
            Phone.quit();
        }
    }

    // Types the fields from Width on, each digit after a pause; a space moves down a field
    private void setUp(String fields) throws Exception {
        // DOWN cycles the fields until Width (0) is current.
        while (((Integer) Phone.get(c, "inputFieldIndex")).intValue() != 0)
            Phone.action(Canvas.DOWN);
        for (char ch : fields.toCharArray())
            if (ch == ' ')
                Phone.action(Canvas.DOWN);
            else
                Phone.type(ch);
    }

    private void assertRefused(String message) throws Exception {
        // A refused entry shows its message on screen 14, which returns to setup (9) on its own.
        // SOFT_LEFT then backs out to the level list (4), and setup is reopened for the next
        // check.
        assertEquals(message, c.errorMessage);
        assertEquals(14, c.screenState);
        waitFor(9);
        Phone.key(Phone.SOFT_LEFT);
        assertEquals(4, c.screenState);
        Phone.level(3);
    }

    @Test
    public void customSetupChecksItsFields() throws Exception {
        Phone.level(3);
        assertEquals(9, c.screenState);
        // Accepting with no values typed is refused.
        Phone.key(Phone.SOFT_RIGHT);
        assertRefused("Enter Values");

        Phone.type('1');
        Phone.type('3');
        Phone.key('*');
        Phone.type('2');
        // The typed digits are drawn in text colour on the setup screen.
        assertEquals(FONT, Phone.rgb(Phone.paint(), 78, 64));
        Phone.key(Phone.SOFT_RIGHT);
        // The width typed lies outside 9 to 10, so it is refused and the allowed range is shown.
        assertRefused("Width==9 to 10");

        // Width 9 passes, but height 8 is below 9.
        setUp("9 8");
        Phone.key(Phone.SOFT_RIGHT);
        assertRefused("Height==9 to 11");

        setUp("9 9 99");
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(5, c.screenState);
        // 99 mines are not refused; the board gets 64 instead.
        assertEquals(64, c.board.mineCount);
        Phone.quit();

        Phone.level(3);
        setUp("10 11 25");
        // Hiding the setup screen brings back the level list (4), yet the typed 10, 11 and 25 are
        // kept and start the next custom board.
        Phone.hide();
        assertEquals(4, c.screenState);
        Phone.level(3);
        assertEquals(9, c.screenState);
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(5, c.screenState);
        assertEquals(10, c.board.width);
        assertEquals(11, c.board.height);
        assertEquals(25, c.board.mineCount);
        Phone.quit();

        // the cursor left on CUSTOM does not start a refused entry
        Phone.level(3);
        setUp("12 9 10");
        Phone.key(Phone.SOFT_RIGHT);
        waitFor(9);
        Phone.key(Phone.SOFT_LEFT);
        while (c.levelIndex != 3)
            Phone.action(Canvas.DOWN);
        Phone.key(Phone.SOFT_RIGHT);
        Phone.menu(3);
        // The board that starts is 9 wide, not the refused 12.
        assertEquals(9, c.board.width);
        Phone.quit();
    }

    @Test
    public void playRevealsMarksAndLoses() throws Exception {
        Phone.menu(3);
        // A new game shows every cell hidden.
        for (int[] row : shown())
            for (int state : row)
                assertEquals(-200, state);
        // Each row is a key, then the cursor row and column after it. From (4,4), '9' moves
        // down-right to (5,5), '7' down-left to (6,4), '3' up-right to (5,5) and '1' up-left back
        // to (4,4).
        int[][] moves = {{'9', 5, 5}, {'7', 6, 4}, {'3', 5, 5}, {'1', 4, 4}};
        for (int[] move : moves) {
            Phone.key(move[0]);
            assertEquals(move[1], Phone.get(c, "cursorRow"));
            assertEquals(move[2], Phone.get(c, "cursorCol"));
        }

        Cell zero = find(0);
        moveTo(zero.row, zero.col);
        // '*' on a zero cell opens all its neighbours, each showing its value.
        Phone.key('*');
        for (Cell[] row : cells())
            for (Cell cell : row)
                if (Math.abs(cell.row - zero.row) <= 1 && Math.abs(cell.col - zero.col) <= 1 && cell != zero)
                    assertEquals(cell.value, shown()[cell.row][cell.col]);
        // After more than a second of play, the timer has counted at least 1.
        Thread.sleep(1200);
        assertTrue(c.elapsedSeconds > 0);

        Cell number = find(-1);
        reveal(number);
        assertEquals(number.value, shown()[number.row][number.col]);

        Cell marked = find(-300);
        moveTo(marked.row, marked.col);
        // '#' marks the mine, and countFlags counts the mark.
        Phone.key('#');
        assertEquals(-100, shown()[marked.row][marked.col]);
        assertEquals(1, c.board.countFlags());
        // Revealing another mine loses: every unmarked mine is shown, and the marked one keeps its
        // mark.
        reveal(find(-300));
        assertTrue(c.board.exploded);
        for (Cell[] row : cells())
            for (Cell cell : row)
                if (cell.value == -300)
                    assertEquals(cell == marked ? -100 : -300, shown()[cell.row][cell.col]);
        assertEquals(LOSE, Phone.rgb(Phone.paint(), c.screenWidth / 2, 5));

        // FIRE after the loss starts a new board with no marks.
        Phone.fire();
        assertFalse(c.board.exploded);
        assertEquals(0, c.board.countFlags());
        // Marks the first mineCount + 1 cells in row-major order on the 9-wide board. With 10
        // mines, the eleventh cell, (1,1), is refused and stays hidden.
        for (int i = 0; i <= c.board.mineCount; i++) {
            moveTo(i / 9, i % 9);
            Phone.key('#');
        }
        assertEquals(c.board.mineCount, c.board.countFlags());
        assertEquals(-200, shown()[c.board.mineCount / 9][c.board.mineCount % 9]);
        // Unmarking (0,0) frees one mark.
        moveTo(0, 0);
        Phone.key('#');
        assertEquals(c.board.mineCount - 1, c.board.countFlags());
        Phone.quit();
    }

    @Test
    public void bestTimeTakesANameAndASlowerTimeDoesNot() throws Exception {
        Phone.menu(3);
        // Clearing every safe cell wins, and the win opens name entry (10).
        clearBoard();
        assertTrue(c.board.won);
        assertEquals(10, c.screenState);
        // SOFT_RIGHT with no name typed shows screen 13, which times back to 10.
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(13, c.screenState);
        waitFor(10);
        // A paused '2' then a quick second '2' cycles that key from A to B, as on a phone keypad.
        // After hiding, a paused '3' adds D.
        Phone.type('2');
        Phone.key('2');
        Phone.hide();
        // Hiding during name entry parks the game, and menu entry 3 brings name entry back.
        assertTrue(MinesweeperCanvas.hasSavedGame);
        Phone.menu(3);
        assertEquals(10, c.screenState);
        Phone.type('3');
        Phone.key(Phone.SOFT_RIGHT);
        assertEquals(6, c.screenState);
        // The name and the elapsed seconds land in score row 0.
        assertEquals("BD", c.scores[0][0]);
        assertEquals(c.elapsedSeconds + "", c.scores[0][1]);
        Phone.fire();

        // A best time of 0 seconds can't be beaten, so the next win stays on the game screen (5)
        // with the win banner and asks for no name.
        c.scores[0][1] = "0";
        Phone.menu(3);
        clearBoard();
        assertEquals(5, c.screenState);
        assertEquals(WIN, Phone.rgb(Phone.paint(), c.screenWidth / 2, 5));
        // FIRE after the win starts a new board.
        Phone.fire();
        assertFalse(c.board.won);
        Phone.quit();
    }

    @Test
    public void scoreBoardErasesAll() throws Exception {
        // An entry for row 1 gives the erase something to clear.
        c.scores[1] = new String[] {"AB", "12"};
        Phone.menu(4);
        assertEquals(6, c.screenState);
        // '*' on the score board (6) erases every row to a dash name and a dash time.
        Phone.key('*');
        for (String[] score : c.scores)
            assertArrayEquals(new String[] {"-", "-"}, score);
        Phone.fire();
        assertEquals(1, c.screenState);
    }

    @Test
    public void hiddenScreensResumeUnchangedOrAreDropped() throws Exception {
        Phone.menu(3);
        reveal(find(-1));
        int[][] before = shown();
        String seen = java.util.Arrays.deepToString(before);
        Board board = c.board;
        // Hiding during play parks the game; menu entry 3 then resumes the same Board with the
        // same shown states.
        Phone.hide();
        assertTrue(MinesweeperCanvas.hasSavedGame);
        Phone.menu(3);
        assertEquals(5, c.screenState);
        assertSame(board, c.board);
        assertEquals(seen, java.util.Arrays.deepToString(shown()));

        // With a game parked, entries 2 and 5, which otherwise open the level list and the about
        // page, show screens 12 and 11. SOFT_RIGHT on 11 keeps the game, and SOFT_LEFT drops it.
        Phone.key(Phone.SOFT_RIGHT);
        Phone.menu(2);
        assertEquals(12, c.screenState);
        Phone.key(Phone.SOFT_RIGHT);
        Phone.menu(5);
        assertEquals(11, c.screenState);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(MinesweeperCanvas.hasSavedGame);
        Phone.menu(5);
        Phone.key(Phone.SOFT_LEFT);
        assertFalse(MinesweeperCanvas.hasSavedGame);
        Phone.menu(3);
        // Entry 3 now deals a new board, so the shown array is a different one.
        assertNotSame(before, shown());
        Phone.quit();

        // A score board that was hidden and shown again is still the score board (6) after the
        // keys of menu(3). FIRE leaves it, and the game that then starts is parked with SOFT_RIGHT
        // and resumed.
        Phone.menu(4);
        Phone.hide();
        Phone.menu(3);
        assertEquals(6, c.screenState);
        Phone.fire();
        Phone.menu(3);
        Phone.key(Phone.SOFT_RIGHT);
        Phone.menu(3);
        assertEquals(5, c.screenState);
        Phone.quit();
    }
}
