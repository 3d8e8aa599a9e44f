/*
 * Runs a Minesweeper game on one full-screen MIDP canvas. screenState decides what paint draws and
 * how keyPressed reacts to each key. keyPressed changes the state fields and calls repaint, and
 * paint mostly only reads them; the logo, splash and prompt screens schedule one-shot timers from
 * paint that move screenState on after 2.5 seconds. During play, Board returns Cell changes that
 * are copied into boardState, the grid paint draws from, while a shared timer counts seconds.
 * Leaving the canvas parks the active screen behind hasSavedGame, so the menu offers RESUME.
 */
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Holds all UI and game state. Each field group prefixed width, height or mines drives one text
 * field of the custom setup screen, and the width group is reused by the name entry screen.
 */
final public class MinesweeperCanvas extends Canvas {
	public Display display;
	public Minesweeper midlet;
	public int screenWidth, screenHeight;
	private Image background;
	private Image cursorImage;
	private Image soundOnImage;
	private Image soundOffImage;
	private Image logo;
	private Image splash;
	private Image dialogBackground;
	private Sprite volumeSprite, cellSprite;
	/**
	 * paint and keyPressed each switch on this value. States -1, 0, 13 and 14 have no key
	 * handling, so keys do nothing until their timers move the screen on.
	 */
	public int screenState;
	//-1 - logo
	//0 - splash
	//1 - main menu
	//2 - help
	//3 - volume
	//4 - level
	//5 - game play
	//6 - score board
	//7 - about
	//8 - exit confirmation
	//9 - custom field setup
	//10 - name entry
	//11 - quit confirmation
	//12 - resume mode notice
	//13 - enter name prompt
	//14 - custom field error
	private int menuIndex = 0;
	/**
	 * Selected row of the custom setup screen: 0 width, 1 height, 2 mines. UP and DOWN wrap it
	 * within 0..2.
	 */
	private int inputFieldIndex = 0;
	public int playAreaHeight;
	private Image pointerDown;
	public String helpText;
	public String aboutText;
	/**
	 * Volume step in 0..4, kept in range by the LEFT and RIGHT handlers. It picks the volume
	 * sprite frame and is multiplied by 20 for the player level, so 3 gives 60.
	 */
	public int volumeLevel = 1;
	/**
	 * Selected level: 0 beginner, 1 intermediate, 2 expert, 3 custom. It also picks the scores
	 * row, and checkScore records scores only for levels 0..2.
	 */
	public int levelIndex = 0;

	/**
	 * One row per level, holding {name, seconds}. "-" in the seconds slot means no record yet, and
	 * checkScore treats it as beaten by any time.
	 */
	public String[][] scores = new String[][]{{"-","-"},{"-","-"},{"-","-"}};

	/**
	 * Pixel position of the top-left visible cell. startGame recomputes both values from the board
	 * size.
	 */
	private int boardY = 4 + 21;
	private int boardX = 8;
	private int viewTop;//Vertical offset of tile window.
	private int viewLeft;//Horizontal offset of tile window.
	private int cursorRow;//Row of cursor
	private int cursorCol;//Column of cursor
	/**
	 * Seconds of the current game. The clock task advances it, paint shows it as mm:ss, and name
	 * entry stores it as the score.
	 */
	public int elapsedSeconds;
	public Board board;
	/**
	 * Stays false until the first FIRE, '*' or accepted '#' of a game, so the clock does not count
	 * before the player acts. startGame clears it.
	 */
	private boolean started = false;
	private Timer clockTimer;
	private TimerTask clockTask;
	private Image smileImage;
	private Image winImage;
	private Image loseImage;
	private Player loserMusic;
	private Player bgMusic;
	/**
	 * Per-cell values drawn by paint, sized height by width in startGame. -200, -100, -300 and
	 * 0..8 each pick a sprite frame; any other value leaves the cell undrawn.
	 */
	private int[][] boardState;
	/**
	 * Custom size and mine count parsed on the setup screen. customWidth 0 means no accepted
	 * custom board, which the level screen's -7 handler checks.
	 */
	public int customHeight = 0,  customWidth = 0,  customMines = 0;
	/**
	 * enterNameStep, heightPressStep and minesPressStep gate the first key press of a field. The
	 * PendingScroll and ShiftPending fields carry caret adjustments from a delete into the next
	 * paint or key press.
	 */
	private int enterNameStep,  heightPressStep,  minesPressStep,  canvasWidth,  labelY,  letterIndex,  widthPendingScroll,  heightPendingScroll,  minesPendingScroll,  widthShiftPending,  heightShiftPending,  minesShiftPending;
	/**
	 * Static, so typed text survives between hideNotify parking a screen and the repaint that
	 * shows that screen again.
	 */
	public static String widthText,  heightText,  minesText;
	public BitmapFont inputFont;
	public int widthCaretX,  heightCaretX,  minesCaretX,  widthDigitCount,  heightDigitCount,  minesDigitCount,  widthIdleCount,  heightIdleCount,  minesIdleCount,  widthKeyCount,  heightKeyCount,  minesKeyCount,  widthRedrawFlag,  heightRedrawFlag,  minesRedrawFlag;
	public long widthLastKeyTime,  heightLastKeyTime,  minesLastKeyTime;
	public String widthChar,  heightChar,  minesChar;
	/**
	 * Slot index of the character being edited in each field's array. The custom fields use -1 for
	 * empty; the name field never goes below 0.
	 */
	public static int widthIndex,  heightIndex,  minesIndex;
	public static String[] widthChars,  heightChars,  minesChars;
	/**
	 * Text drawn by state 14. The custom setup checks set it before switching there.
	 */
	public String errorMessage = null;
	/**
	 * True while a game or entry screen is parked. The menu then shows RESUME and MENU, and the
	 * level list shows RESUME in place of CUSTOM. It is static, so it is shared by all instances,
	 * and showCanvas reads it.
	 */
	public static boolean hasSavedGame = false;
	/**
	 * Record which screen RESUME returns to: name entry, the score board, or custom setup (reached
	 * through the level list). paintNameEntry and paintCustomSetup clear their flag once the
	 * parked text is redrawn, and startGame clears the first two.
	 */
	public boolean nameParked = false;
	public boolean scoreParked = false;
	public boolean customParked = false;

	public FontRenderer textFont;
	private int centerY;
	private int centerX;
	public PagedTextView textPage;

	/** Creates the game canvas and loads its resources. */
	public MinesweeperCanvas(final Minesweeper midlet) {
		playAreaHeight = getHeight() - 20 - 20;

		helpText = "You can uncover a cell by pressing it with the help of center-key.If you uncover a mine, you lose the game.If a number appears on a cell,it indicates how many mines are in the eight cells that surround the numbered one.To mark a cell you suspect contains a mine, press # key to mark on it.The game area consists of the playing field, a mine counter, and a timer.You can customize the playing field.If you are uncertain about a cell, press it twice to mark it with a # key mark ( # ).Later, you can either mark the cell as a mine or remove the mark by pressing on the cell again once.Look for common patterns in numbers, which of them indicate a corresponding pattern of mines.For example, the pattern 2-3-2 at the edge of a group of uncovered cells indicates a row of three mines next to the three numbers.";
		aboutText = "Mobile - MINESWEEPER © Example Studio. MINESWEEPER is a registered trademark of Example Games.Developed by Example Games 2007. All rights reserved. For additional support visit www.studio.example & games.example. \n--:CREDITS:-- \nProducer: \nJohn Doe\nDesign:\nJane Roe\nAlex Smith\nProgrammer:\nAlex Smith \n Jane Roe\n Sam Lee\nGraphics:\n Pat Kim\nPorting Manager:\nAlex Smith\nQA Manager:\nJohn Doe.";

		// Display of the MIDlet, used by showCanvas to bring this canvas to the front.
		display = Display.getDisplay(midlet);

		this.midlet = midlet;
		screenWidth = getWidth();
		screenHeight = getHeight();

		textFont = new FontRenderer();
		textFont.loadImage();

		// All resources load in one try block. The first one that fails ends the block and the
		// exception is dropped, so every image, sprite, player, the board and the clock timer
		// after it stay null or unscheduled.
		try {
			logo = Image.createImage("/logo.png");

			splash = Image.createImage("/splash.png");

			// Volume strip frames are 80 by 16 pixels. paint selects the frame with volumeLevel.
			volumeSprite = new Sprite(Image.createImage("/volume.png"), 80, 16);
			volumeSprite.setPosition(48, 180);

			// Cell frames are 15 by 15 pixels. Frames 0..8 draw boardState values 0..8, and frames
			// 9, 10 and 11 draw -300, -100 and -200. Frame 11 is also the starting frame.
			cellSprite = new Sprite(Image.createImage("/papan.png"), 15, 15);
			cellSprite.setFrame(11);

			background = Image.createImage("/background.png");

			soundOnImage = Image.createImage("/suara_hidup.png");
			soundOffImage = Image.createImage("/suara_mati.png");

			smileImage = Image.createImage("/smile.png");
			winImage = Image.createImage("/menang.png");
			loseImage = Image.createImage("/kalah.png");

			cursorImage = Image.createImage("/bombmenu.png");

			// MIDI player started when a reveal leaves board.exploded true. It is stopped when
			// volume is 0 or when the game screen is hidden.
			loserMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/loser.mid"), "audio/midi");

			pointerDown = Image.createImage("/pointerDown.PNG");
			Image.createImage("/pointerUp.PNG");

			board = new Board();

			// One timer fires every 1000 ms from creation. The task counts only while the canvas
			// is shown, play has started and the board is neither won nor exploded, so pausing
			// needs no cancel.
			clockTimer = new Timer();
			clockTimer.schedule(clockTask = new TimerTask() {
				public final void run() {
					if (isShown() && started && !board.won && !board.exploded) {
						elapsedSeconds++;
						// Repaints only the top 25 px strip, which holds the clock, the face and
						// the mine counter.
						repaint(0, 0, getWidth(), 25);
					}
				}
			}, 0, 1000);

		} catch (Exception e) {

		}

		setFullScreenMode(true);
	}

	/**
	 * Opens on the menu when a game is parked. Otherwise it opens on the logo, whose paint starts
	 * the logo, splash, menu sequence.
	 */
	public final void showCanvas() {
		if (hasSavedGame)
			screenState = 1;
		else
			screenState = -1;

		display.setCurrent(this);

		repaint();
	}

	/**
	 * Schedules a screen change 2500 ms from now. Every caller passes start 1, so the change
	 * happens on the task's only run.
	 */
	private void scheduleScreen(int start, int target) {
		scheduleScreenAt(System.currentTimeMillis() + 2500, start, target);
	}

	/**
	 * Each call makes its own one-shot Timer that fires at the given time. step, set from target,
	 * picks the next state: 1 → splash, 2 → menu, 3 → name entry, 4 → custom setup. remaining
	 * counts down from start, so start 1 switches on the first run, and the timer is then
	 * cancelled.
	 */
	private void scheduleScreenAt(long time, final int start, final int target) {

		// The Date form is used because Timer.schedule(TimerTask, Date) runs the task once at that
		// moment.
		Date date = new Date(time);
		final Timer timer = new Timer();

		timer.schedule(new TimerTask() {
			private Timer taskTimer;
			private int step;
			public int remaining;

			{
				// The task keeps its own Timer so it can cancel that timer's thread after
				// switching the screen.
				taskTimer = timer;
				step = target;
				remaining = start;
			}

			public final void run() {
				if (step == 1) {
					remaining--;
					if (remaining == 0) {
						taskTimer.cancel();
						screenState = 0;
						repaint();
						return;
					}
				} else if (step == 2) {
					remaining--;
					if (remaining == 0) {
						taskTimer.cancel();
						screenState = 1;
						repaint();
						return;
					}
				} else if (step == 3) {
					remaining--;
					if (remaining == 0) {
						taskTimer.cancel();
						screenState = 10;
						repaint();
						return;
					}
				} else if (step == 4) {
					remaining--;
					if (remaining == 0) {
						taskTimer.cancel();
						screenState = 9;
						repaint();
					}
				}
			}
		}, date);
	}

	/**
	 * Starts a player and drops any exception, so a missing or failing sound never interrupts the
	 * game.
	 */
	private static void startPlayer(Player player) {
		try {
			player.start();
		} catch (Exception e) {
		}
	}

	/**
	 * State 14 draws no background, and state 10 draws one only on its first paint, so both build
	 * on the previous frame. centerX and centerY are recomputed from the stored screen size on
	 * every call.
	 */
	public final void paint(Graphics g) {
		centerY = screenHeight >> 1;
		centerX = screenWidth >> 1;
		switch (screenState) {
		case -1://logo
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(logo, centerX, centerY + 20, Graphics.HCENTER | Graphics.VCENTER);
			// Each paint of the logo schedules its own 2.5 s timer toward the splash.
			scheduleScreen(1, 1);
			return;

		case 0://splash
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(splash, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The splash uses the same pattern and leads to the menu after 2.5 s.
			scheduleScreen(1, 2);
			return;

		case 1: {//main menu
			// Menu rows sit 20 px apart starting at y 50. The selected row turns red and gets a
			// cursor image on each side at y 53 + 20 * menuIndex - 5, so row 2 puts them at y 88.
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());

			// The menu also stops the loss music when volume is 0, so turning the volume off takes
			// effect here too.
			if (volumeLevel == 0) {
				try {
					loserMusic.stop();
				} catch (Exception e) {
				}
			}

			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

			String label = "";

			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

			label = "HELP";
			if (menuIndex == 0) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 50, Graphics.TOP | Graphics.LEFT);
				// The left cursor's x comes from getTextX, which estimates 9 px per character. The
				// small per-row offsets such as -2, -1 and +1 adjust each row by hand.
				g.drawImage(cursorImage, getTextX(label) - 2, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 30, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 50, Graphics.TOP | Graphics.LEFT);
			}

			label = "SETTING";
			if (menuIndex == 1) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 70, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 1, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 31, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 70, Graphics.TOP | Graphics.LEFT);
			}

			label = "CHOOSE LEVEL";
			if (menuIndex == 2) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 90, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + 1, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 26, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 90, Graphics.TOP | Graphics.LEFT);
			}

			// Rows 3 and 5 depend on hasSavedGame: PLAY becomes RESUME and ABOUT becomes MENU, and
			// keyPressed branches the same way.
			if (!hasSavedGame) {
				label = "PLAY";
			} else {
				label = "RESUME";
			}
			if (menuIndex == 3) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 110, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 4, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 27, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 110, Graphics.TOP | Graphics.LEFT);
			}

			label = "SCORE";
			if (menuIndex == 4) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 130, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 2, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 28, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 130, Graphics.TOP | Graphics.LEFT);
			}

			if (!hasSavedGame) {
				label = "ABOUT";
			} else {
				label = "MENU";
			}
			if (menuIndex == 5) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 150, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 8, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 29, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 150, Graphics.TOP | Graphics.LEFT);
			}

			label = "EXIT";
			if (menuIndex == 6) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 170, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 3, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 31, 53 + 20 * menuIndex - 5, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 170, Graphics.TOP | Graphics.LEFT);
			}

			// Labels the action that FIRE or key code -6 performs on this screen.
			label = "Select";
			g.setColor(255, 255, 0);
			g.drawString(label, 3, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		case 2://help
			textPage.paint(g);
			return;

		// Volume screen: the sprite frame equals volumeLevel, and volume 0 shows the sound-off
		// icon and stops the loss music.
		case 3: {//volume setting
			String backl = "Back";
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

			g.setColor(144, 242, 255); // title color
			String volumeMenuLabel = "VOLUME CONTROL";
			g.drawString(volumeMenuLabel, (getWidth() - g.getFont().stringWidth(volumeMenuLabel)) / 2, 50, Graphics.TOP | Graphics.LEFT);

			volumeSprite.setFrame(volumeLevel);
			volumeSprite.paint(g);
			if (volumeLevel == 0) {
				g.drawImage(soundOffImage, 72, 140, Graphics.TOP | Graphics.LEFT);
				try {
					loserMusic.stop();
				} catch (Exception e) {
				}
			} else {
				g.drawImage(soundOnImage, 72, 140, Graphics.TOP | Graphics.LEFT);
			}

			g.setColor(255, 255, 0);
			g.drawString(backl, 140, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		// Level rows start at y 70 and are 20 px apart, with cursors at y 72 + 20 * levelIndex -
		// 3. Row 3 reads RESUME while a game is parked.
		case 4: {//level
			String backl = "Back";
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.setColor(255, 255, 255);
			String label = null;

			label = "BEGINNER";
			if (levelIndex == 0) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 70, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 4, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 34, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 70, Graphics.TOP | Graphics.LEFT);
			}

			label = "INTERMEDIATE";
			if (levelIndex == 1) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 90, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 4, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 31, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 90, Graphics.TOP | Graphics.LEFT);
			}

			label = "EXPERT";
			if (levelIndex == 2) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 110, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 4, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 29, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 110, Graphics.TOP | Graphics.LEFT);
			}

			if (!hasSavedGame) {
				label = "CUSTOM";
			} else {
				label = "RESUME";
			}
			if (levelIndex == 3) {
				g.setColor(255, 0, 0);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 130, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) - 6, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, getTextX(label) + g.getFont().stringWidth(label) + 29, 72 + 20 * levelIndex - 3, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(255, 255, 255);
				g.drawString(label, (getWidth() - g.getFont().stringWidth(label)) / 2, 130, Graphics.TOP | Graphics.LEFT);
			}

			g.setColor(255, 255, 0);
			g.drawString(backl, 140, 200, Graphics.TOP | Graphics.LEFT);
			g.drawString("Select", 3, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		// Clears to black and draws a frame whose rectangles depend on levelIndex; the custom
		// level 3 gets no frame. Then it draws the visible cells, the face, the mine counter and
		// the clock.
		case 5: {//game play
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());

			if (volumeLevel == 0) {
				try {
					loserMusic.stop();
				} catch (Exception e) {
				}
			}

			//Background frame
			if (levelIndex == 0) {
				g.setColor(203, 194, 129);
				g.fillRect(15, 3, getWidth() - 29, 21);
				g.setColor(169, 129, 12);
				g.fillRect(15, 0, getWidth() - 32, 3);
				g.setColor(203, 194, 129); //frame left
				g.fillRect(0, 0, 15, getHeight());
				g.setColor(169, 129, 12); //frame border
				g.fillRect(13, 40, 3, getHeight() - 71);
				g.setColor(203, 194, 129); //frame right
				g.fillRect(getWidth() - 14, 0, 14, getHeight());
				g.setColor(255, 255, 255); //frame border
				g.fillRect(getWidth() - 17, 39, 3, getHeight() - 69);
				g.setColor(203, 194, 129);
				g.fillRect(13, 27, getWidth() - 26, 12);
				g.setColor(169, 129, 12); //frame border
				g.fillRect(13, 39, getWidth() - 30, 3);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(15, getHeight() - 195, getWidth() - 29, 3);
				g.setColor(169, 129, 12);
				g.fillRect(13, 0, 3, getHeight() - 192);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(getWidth() - 17, 0, 3, getHeight() - 192);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(16, getHeight() - 34, getWidth() - 32, 3);
				g.setColor(203, 194, 129);
				g.fillRect(13, getHeight() - 31, getWidth() - 25, 35);
			} else if (levelIndex == 1) {
				g.setColor(203, 194, 129);
				g.fillRect(8, 3, getWidth() - 17, 20);
				g.setColor(169, 129, 12);
				g.fillRect(8, 0, getWidth() - 14, 3);
				g.setColor(203, 194, 129); //frame left
				g.fillRect(0, 0, 5, getHeight());
				g.setColor(169, 129, 12); //frame border
				g.fillRect(5, 32, 3, getHeight() - 55);
				g.setColor(203, 194, 129); //frame right
				g.fillRect(getWidth() - 6, 0, 6, getHeight());
				g.setColor(255, 255, 255); //frame border
				g.fillRect(getWidth() - 9, 31, 3, getHeight() - 54);
				g.setColor(203, 194, 129);
				g.fillRect(5, 24, getWidth() - 11, 7);
				g.setColor(169, 129, 12); //frame border
				g.fillRect(5, 31, getWidth() - 14, 3);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(8, getHeight() - 198, getWidth() - 14, 3);
				g.setColor(169, 129, 12);
				g.fillRect(5, 0, 3, getHeight() - 195);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(getWidth() - 9, 0, 3, getHeight() - 198);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(8, getHeight() - 26, getWidth() - 14, 3);
				g.setColor(203, 194, 129);
				g.fillRect(5, getHeight() - 23, getWidth() - 11, 25);
			} else if (levelIndex == 2) {
				g.setColor(203, 194, 129); //top frame
				g.fillRect(8, 3, getWidth() - 15, 20);
				g.setColor(169, 129, 12); //frame border
				g.fillRect(8, 0, getWidth() - 14, 3);
				g.setColor(203, 194, 129); //frame left
				g.fillRect(0, 0, 5, getHeight());
				g.setColor(169, 129, 12); //frame border
				g.fillRect(5, 26, 3, getHeight() - 39);
				g.setColor(203, 194, 129); //frame right
				g.fillRect(getWidth() - 6, 0, 6, getHeight());
				g.setColor(255, 255, 255); //frame border
				g.fillRect(getWidth() - 9, 25, 3, getHeight() - 38);
				g.setColor(203, 194, 129);
				g.fillRect(5, 22, getWidth() - 10, 3);
				g.setColor(169, 129, 12); //frame border
				g.fillRect(5, 25, getWidth() - 14, 3);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(8, getHeight() - 200, getWidth() - 14, 3);
				g.setColor(169, 129, 12); //frame border
				g.fillRect(5, 0, 3, getHeight() - 197);
				g.setColor(255, 255, 255); //frame border
				g.fillRect(getWidth() - 9, 0, 3, getHeight() - 200);
				g.setColor(255, 255, 255);
				g.fillRect(8, getHeight() - 16, getWidth() - 16, 3);
				g.setColor(203, 194, 129);
				g.fillRect(5, getHeight() - 13, getWidth() - 11, 25);
			}

			// The view shows at most 11 rows and 10 columns starting at viewTop and viewLeft. On a
			// 16 by 30 board with viewTop 5 and viewLeft 20, it draws rows 5..15 and columns
			// 20..29.
			int toRow = Math.min(viewTop + 11, board.height);
			int toCol = Math.min(viewLeft + 10, board.width);
			for (int row = viewTop; row < toRow; row++) {
				for (int col = viewLeft; col < toCol; col++) {

					// The red 17 by 17 square starts 1 px up and left of the cell. Since frames
					// are 15 px on a 16 px pitch, this leaves a 1 px red border on every side.
					if (row == cursorRow && col == cursorCol) {
						g.setColor(255, 0, 0);
						g.fillRect(boardX + ((col - viewLeft) * 16) - 1, boardY + ((row - viewTop) * 16) - 1, 17, 17);
					}

					// A cell is placed at boardX + 16 * (col - viewLeft). With boardX 8 and an
					// offset of 3 columns, it sits at x 56.
					if (boardState[row][col] == -200) {
						cellSprite.setFrame(11);
						cellSprite.setPosition(boardX + (col - viewLeft) * 16, boardY + (row - viewTop) * 16);
						cellSprite.paint(g);
					}

					if (boardState[row][col] == -100) {
						cellSprite.setFrame(10);
						cellSprite.setPosition(boardX + (col - viewLeft) * 16, boardY + (row - viewTop) * 16);
						cellSprite.paint(g);
					}

					if (boardState[row][col] == -300) {
						cellSprite.setFrame(9);
						cellSprite.setPosition(boardX + (col - viewLeft) * 16, boardY + (row - viewTop) * 16);
						cellSprite.paint(g);
					}

					// Values 0..8 use the sprite frame with the same number.
					if (boardState[row][col] >= 0 && boardState[row][col] <= 8) {
						cellSprite.setFrame(boardState[row][col]);
						cellSprite.setPosition(boardX + (col - viewLeft) * 16, boardY + (row - viewTop) * 16);
						cellSprite.paint(g);
					}
				}
			}

			if (board.won)
				g.drawImage(winImage, (getWidth() - winImage.getWidth()) / 2, 2, Graphics.TOP | Graphics.LEFT);
			else if (board.exploded)
				g.drawImage(loseImage, (getWidth() - winImage.getWidth()) / 2, 2, Graphics.TOP | Graphics.LEFT);
			else
				g.drawImage(smileImage, (getWidth() - winImage.getWidth()) / 2, 2, Graphics.TOP | Graphics.LEFT);

			// Remaining-mine counter: mineCount minus the flags, so 10 mines with 3 flags shows 7.
			String mines = board.mineCount - board.countFlags() + "";
			//mm:ss
			int seconds = elapsedSeconds / 60;
			// seconds holds whole minutes here. 125 elapsed seconds gives 2 and 5, and each is
			// passed to padLeft with "0" and width 2 to form mm:ss.
			String time = (Minesweeper.padLeft(seconds + "", "0", 2)) + ":" + (Minesweeper.padLeft((elapsedSeconds - (seconds * 60)) + "", "0", 2));

			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setColor(255, 0, 0);
			g.drawString(time, getWidth() - g.getFont().stringWidth(time) - 22, 4, Graphics.TOP | Graphics.LEFT);
			g.drawString(mines, 20, 4, Graphics.LEFT | Graphics.TOP);
			g.drawImage(pointerDown, 165, 210, Graphics.TOP | Graphics.LEFT);
			return;
		}

		// Score board: each level's name is left-aligned at x 10 and its time right-aligned 10 px
		// from the edge, at y 80, 100 and 120.
		case 6: {//score
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.setColor(255, 255, 0);
			String scoreLabel = "SCORE BOARD";
			g.drawString(scoreLabel, (getWidth() - g.getFont().stringWidth(scoreLabel)) / 2, 40, Graphics.TOP | Graphics.LEFT);

			g.setColor(255, 255, 255);
			scoreLabel = "===============================";
			g.drawString(scoreLabel, (getWidth() - g.getFont().stringWidth(scoreLabel)) / 2, 60, Graphics.TOP | Graphics.LEFT);

			g.drawString(scores[0][0], 10, 80, Graphics.TOP | Graphics.LEFT);
			g.drawString(scores[0][1], getWidth() - g.getFont().stringWidth(scores[0][1]) - 10, 80, Graphics.TOP | Graphics.LEFT);
			g.drawString(scores[1][0], 10, 100, Graphics.TOP | Graphics.LEFT);
			g.drawString(scores[1][1], getWidth() - g.getFont().stringWidth(scores[1][1]) - 10, 100, Graphics.TOP | Graphics.LEFT);
			g.drawString(scores[2][0], 10, 120, Graphics.TOP | Graphics.LEFT);
			g.drawString(scores[2][1], getWidth() - g.getFont().stringWidth(scores[2][1]) - 10, 120, Graphics.TOP | Graphics.LEFT);

			scoreLabel = "===============================";
			g.drawString(scoreLabel, (getWidth() - g.getFont().stringWidth(scoreLabel)) / 2, 140, Graphics.TOP | Graphics.LEFT);

			g.setColor(0, 255, 255);
			scoreLabel = "press * to erase ";
			g.drawString(scoreLabel, (getWidth() - g.getFont().stringWidth(scoreLabel)) / 2, getHeight() - 45, Graphics.TOP | Graphics.LEFT);
			scoreLabel = "all Score";
			g.drawString(scoreLabel, (getWidth() - g.getFont().stringWidth(scoreLabel)) / 2, getHeight() - 30, Graphics.TOP | Graphics.LEFT);

			g.setColor(255, 255, 0);
			g.drawString("Back", 140, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		case 7://about
			textPage.paint(g);
			return;

		// Exit confirmation: -6 (drawn as Ok) ends the MIDlet, and -7 returns to the menu.
		case 8: {//exit confirmation
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.setColor(255, 255, 255);
			String okLabel = "Ok";
			String backl = "Back";
			g.drawString("HELLO  !!!!  ", 30, 60, Graphics.TOP | Graphics.LEFT);
			g.drawString("DO YOU WANT TO", 30, 80, Graphics.TOP | Graphics.LEFT);
			g.drawString("EXIT FROM", 30, 100, Graphics.TOP | Graphics.LEFT);
			g.drawString("MINESWEEPER ???", 30, 120, Graphics.TOP | Graphics.LEFT);

			g.setColor(255, 255, 0);
			g.drawString(okLabel, 2, 200, Graphics.TOP | Graphics.LEFT);
			g.drawString(backl, 140, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		case 9:
			paintCustomSetup(g);
			return;

		case 10:
			paintNameEntry(g);
			return;

		// Quit confirmation, reached from the MENU row while a game is parked. Yes drops the
		// parked game and No restores it.
		case 11: {
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 0);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString("Do u want to Quit?", screenWidth / 2, screenHeight / 2 + 10, Graphics.TOP | Graphics.HCENTER);

			String l = "Yes";
			g.setColor(0, 255, 255);
			g.drawString(l, 3, 200, Graphics.TOP | Graphics.LEFT);
			l = "No";
			g.setColor(0, 255, 255);
			g.drawString(l, 155, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		// Shown when CHOOSE LEVEL is picked while a game is parked. Only -7 leaves, and it
		// restores the parked flag.
		case 12: {
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 255);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

			g.drawString("You r in Resume Mode !!", 10, 60, Graphics.TOP | Graphics.LEFT);
			g.drawString("Please Go BACK", 10, 80, Graphics.TOP | Graphics.LEFT);
			g.drawString("Otherwise", 10, 100, Graphics.TOP | Graphics.LEFT);
			g.drawString("Mines r Activate", 10, 120, Graphics.TOP | Graphics.LEFT);
			g.drawString("Mobile will destroy", 10, 140, Graphics.TOP | Graphics.LEFT);

			String backl = "Back";
			g.setColor(255, 255, 0);
			g.drawString(backl, 140, 200, Graphics.TOP | Graphics.LEFT);
			return;
		}

		// Shown when an empty name is submitted. enterNameStep is reset so paintNameEntry redraws
		// its background and box when the timer returns to state 10 after 2.5 s.
		case 13:
			enterNameStep = 0;
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(21, 150, 255);
			g.fillRect(7, 41, screenWidth - 18, screenHeight - 40);
			g.setColor(140, 140, 140);
			g.fillRect(9, 43, screenWidth - 22, screenHeight - 44);
			scheduleScreen(1, 3);
			g.setColor(255, 255, 0);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString("Enter Name", 40, 100, Graphics.TOP | Graphics.LEFT);
			return;

		// Draws errorMessage in a box over the previous frame and returns to custom setup after
		// 2.5 s. enterNameStep is reset so the first width digit afterwards fills the current
		// slot.
		case 14:
			enterNameStep = 0;
			g.setColor(21, 150, 255);
			g.fillRect(7, 41, screenWidth - 18, screenHeight - 40);
			g.setColor(140, 140, 140);
			g.fillRect(9, 43, screenWidth - 22, screenHeight - 44);
			scheduleScreen(1, 4);
			g.setColor(255, 255, 0);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g.drawString(errorMessage, 40, 100, Graphics.TOP | Graphics.LEFT);
			break;

		default:
			break;
		}
	}

	/**
	 * Leaving the canvas parks gameplay, name entry, score and custom setup back at the menu or
	 * level screen, with hasSavedGame set so RESUME appears. nameParked, scoreParked and
	 * customParked record which screen RESUME must return to.
	 */
	public final void hideNotify() {

		// The checks run in this order, and each one moves screenState elsewhere, so at most one
		// branch applies per call.
		if (screenState == 5)//game
		{
			try {
				loserMusic.stop();
			} catch (Exception e) {
			}

			hasSavedGame = true;
			screenState = 1;
		}
		if (screenState == 10)//name entry
		{
			hasSavedGame = true;
			screenState = 1;

			enterNameStep = 0;

			// The typed slots are appended to widthText so paintNameEntry can draw the name again
			// once RESUME returns to state 10.
			nameParked = true;
			for (int i = 0; i <= widthIndex; i++)
				widthText += "" + widthChars[i];
			widthText = widthText.trim();
		}
		if (screenState == 6)//score
		{
			hasSavedGame = true;
			scoreParked = true;
			screenState = 1;
		}
		// Custom setup parks to the level list, where selecting RESUME returns here through
		// customParked. Only the width field's text is saved for redraw.
		if (screenState == 9)//custom setup
		{
			hasSavedGame = true;

			customParked = true;
			screenState = 4;
			if (inputFieldIndex == 0) {
				enterNameStep = 0;
				for (int i = 0; i <= widthIndex; i++)
					widthText += "" + widthChars[i];
				widthText = widthText.trim();
				System.out.println("Answer  " + widthText);
			}
		}

		repaint();
	}

	public final void showNotify() {
	}

	/**
	 * gameKey is the device's game action for keyCode, so arrow keys, and digits the device maps
	 * to them, arrive as UP, DOWN, LEFT, RIGHT or FIRE.
	 */
	public final void keyPressed(int keyCode) {

		int gameKey = getGameAction(keyCode);

		switch (screenState) {

		case 1://menu
			// Each menuIndex test below stands alone, but none of them changes menuIndex, so
			// exactly one runs.
			if ((gameKey == Canvas.FIRE) || (keyCode == -6)) {
				if (menuIndex == 6) {
					screenState = 8;
					repaint();
				}

				if (menuIndex == 5) {
					// In saved mode row 5 reads MENU. It clears hasSavedGame and asks whether to
					// quit; No puts the flag back.
					if (hasSavedGame) {
						hasSavedGame = false;
						screenState = 11;
					} else {
						textPage = new PagedTextView(this, midlet, aboutText);
						screenState = 7;
					}
					repaint();
				}

				if (menuIndex == 4) {
					screenState = 6;//score
					repaint();
				}

				// RESUME returns to the parked screen, checking scoreParked before nameParked, and
				// otherwise shows the game screen with the existing board. PLAY without a parked
				// game builds a new board first.
				if (menuIndex == 3) {
					if (hasSavedGame) {
						hasSavedGame = false;
						if (scoreParked) {
							screenState = 6;
						} else if (nameParked) {
							screenState = 10;
						} else {
							screenState = 5;//game play
						}
					} else {
						screenState = 5; //start new game
						startGame();
					}
					repaint();
				}

				// While a game is parked, CHOOSE LEVEL shows a notice instead, so the level cannot
				// change under the parked game.
				if (menuIndex == 2) {
					if (hasSavedGame) {
						hasSavedGame = false;
						screenState = 12;
					} else {
						screenState = 4;
					}
					repaint();
				}

				if (menuIndex == 1) {
					System.out.println("volume----//" + menuIndex);
					screenState = 3;
					repaint();
					System.out.println("volume-11---");
				}

				if (menuIndex == 0) {
					System.out.println("help----");
					textPage = new PagedTextView(this, midlet, helpText);
					screenState = 2;
					repaint();
				}
			}
			// UP and DOWN wrap over the seven rows: UP from 0 goes to 6, and DOWN from 6 goes to
			// 0.
			if (gameKey == Canvas.UP) {
				if (menuIndex > 0)
					menuIndex--;
				else
					menuIndex = 6;
				repaint();
			}

			if (gameKey == Canvas.DOWN) {
				if (menuIndex < 6)
					menuIndex++;
				else
					menuIndex = 0;
				repaint();
			}
			break;

		// Help: FIRE or -7 go back, and UP and DOWN scroll the PagedTextView created when the item
		// was chosen.
		case 2://help
			if (gameKey == Canvas.FIRE) {
				screenState = 1;
				repaint();
			}

			if (gameKey == Canvas.UP) {
				textPage.scrollUp();
				screenState = 2;
				repaint();
			}

			if (gameKey == Canvas.DOWN) {
				textPage.scrollDown();
				screenState = 2;
				repaint();
			}
			if (keyCode == -7)//soft key back
			{
				screenState = 1;
				repaint();
			}
			break;

		case 3://volume setting
			if (gameKey == Canvas.FIRE) {
				screenState = 1;
				repaint();
			}
			if (gameKey == Canvas.LEFT)//left arrow
			{
				// LEFT and RIGHT keep volumeLevel within 0..4. The player volume itself changes
				// only when startGame runs.
				if (volumeLevel > 0) {
					volumeLevel--;
				} else {
					volumeLevel = 0;
				}
				repaint();
			}
			if (gameKey == Canvas.RIGHT)//right arrow
			{
				if (volumeLevel < 4) {
					volumeLevel++;
				} else {
					volumeLevel = 4;
				}
				repaint();
			}

			if (keyCode == -7) //soft key back
			{
				screenState = 1;
				repaint();
			}
			break;

		case 4://level
			if ((gameKey == Canvas.FIRE) || (keyCode == -6)) {
				// CUSTOM prepares fresh text fields with resetGame before showing setup. In saved
				// mode, RESUME clears hasSavedGame and returns to setup only if setup was parked;
				// otherwise the level list stays.
				if (levelIndex == 3) {
					if (hasSavedGame) {
						hasSavedGame = false;

						if (customParked) screenState = 9;
						System.out.println("----" + hasSavedGame);
						System.out.println("---CustomField");
					} else {
						resetGame();
						screenState = 9;
					}
					repaint();
				} else {
					// Rows 0..2 only record the choice and return to the menu. The board is built
					// later, when PLAY calls startGame.
					screenState = 1;
					repaint();
				}
			}
			if (gameKey == Canvas.UP) {
				if (levelIndex > 0)
					levelIndex--;
				else
					levelIndex = 3;
				repaint();
			}
			if (gameKey == Canvas.DOWN) {
				if (levelIndex < 3)
					levelIndex++;
				else
					levelIndex = 0;
				repaint();
			}
			// The cursor alone picks no custom board: CUSTOM stays only after a checked entry.
			if (keyCode == -7) {
				if (levelIndex == 3 && customWidth == 0)
					levelIndex = 0;
				screenState = 1;
				repaint();
			}
			break;

		case 5://game play
			System.out.println("cLICKING PLAY");
			// After a win or loss only FIRE is handled here, starting a new game at the same
			// level.
			if (board.exploded || board.won) {
				if (gameKey == Canvas.FIRE) {
					startGame();
					repaint();
				}
			} else {
				// Arrow moves stop at the board edges. When the cursor is on the first or last
				// visible column or row, the view scrolls one cell with it.
				if (gameKey == Canvas.LEFT) {//left arrow
					if (cursorCol > 0) {
						if (cursorCol == viewLeft)
							viewLeft--;
						cursorCol--;
						repaint();
					}
				}
				if (gameKey == Canvas.RIGHT) { //right arrow
					if (cursorCol < board.width - 1) {
						// On a 16-wide board the last visible column is viewLeft + 9, so with
						// viewLeft 0 and cursorCol 9, RIGHT sets viewLeft 1 and cursorCol 10. On
						// boards 10 or fewer wide the edge check stops the cursor first, so the
						// view never scrolls.
						if (cursorCol == viewLeft + (Math.min(10, board.width) - 1))
							viewLeft++;
						cursorCol++;
						repaint();
					}
				}
				if (gameKey == Canvas.UP) { //up arrow
					if (cursorRow > 0) {
						if (cursorRow == viewTop)
							viewTop--;
						cursorRow--;
						repaint();
					}
				}
				if (gameKey == Canvas.DOWN) {//down arrow
					if (cursorRow < board.height - 1) {
						// Rows work the same way with the 11-row view, so vertical scrolling
						// happens only on boards taller than 11.
						if (cursorRow == viewTop + (Math.min(11, board.height) - 1))
							viewTop++;
						cursorRow++;
						repaint();
					}
				}

				// Keys 1, 3, 7 and 9 move diagonally and need room in both directions. At an edge
				// the key does nothing rather than sliding along it.
				if (keyCode == '1') { //diagonal movement
					if (cursorCol > 0 && cursorRow > 0) {
						if (cursorCol == viewLeft)
							viewLeft--;
						if (cursorRow == viewTop)
							viewTop--;
						cursorCol -= 1;
						cursorRow -= 1;
						repaint();
					}
				}
				if (keyCode == '3') {
					if (cursorCol < board.width - 1 && cursorRow > 0) {
						if (cursorCol == viewLeft + (Math.min(10, board.width) - 1))
							viewLeft++;
						if (cursorRow == viewTop)
							viewTop--;
						cursorCol += 1;
						cursorRow -= 1;
						repaint();
					}
				}
				if (keyCode == '9') {
					if (cursorCol < board.width - 1 && cursorRow < board.height - 1) {
						if (cursorCol == viewLeft + (Math.min(10, board.width) - 1))
							viewLeft++;
						if (cursorRow == viewTop + (Math.min(11, board.height) - 1))
							viewTop++;
						cursorCol += 1;
						cursorRow += 1;
						repaint();
					}
				}
				if (keyCode == '7') {
					if (cursorCol > 0 && cursorRow < board.height - 1) {
						if (cursorCol == viewLeft)
							viewLeft--;
						if (cursorRow == viewTop + (Math.min(11, board.height) - 1))
							viewTop++;
						cursorCol -= 1;
						cursorRow += 1;
						repaint();
					}
				}

				// started is set on the first action so the clock begins then. revealCell returns
				// Cell entries, whose states are copied into boardState because paint draws only
				// from that array.
				if (gameKey == Canvas.FIRE) {
					started = true;
					Vector changes = board.revealCell(cursorRow, cursorCol);
					if (board.exploded) {
						startPlayer(loserMusic);
					}

					for (int ii = 0; ii < changes.size(); ii++) {
						Cell c = (Cell) changes.elementAt(ii);
						boardState[c.row][c.col] = c.state;
					}

					repaint();
					if (board.won) {
						checkScore();
					}
					System.out.println("Value is: " + gameKey);
				}
				// '*' reveals around the cursor. Loss handling and copying are the same as for FIRE.
				if (keyCode == Canvas.KEY_STAR) {
					started = true;
					Vector changes = board.revealAround(cursorRow, cursorCol);
					if (board.exploded) {
						startPlayer(loserMusic);
					}

					for (int ii = 0; ii < changes.size(); ii++) {
						Cell c = (Cell) changes.elementAt(ii);
						boardState[c.row][c.col] = c.state;
					}

					repaint();
					if (board.won) {
						checkScore();
					}
					System.out.println("Value is: " + keyCode);
				}

				if (keyCode == Canvas.KEY_POUND) {
					// Groups as (value -200 and flags below mineCount) or value -100. A -200 cell
					// can change only while flags remain, but a -100 cell always can; with 10
					// mines and 10 flags, # on a -200 cell does nothing.
					if (boardState[cursorRow][cursorCol] == -200 && board.countFlags() < board.mineCount || boardState[cursorRow][cursorCol] == -100) {
						started = true;

						Vector changes = board.toggleFlag(cursorRow, cursorCol);
						for (int ii = 0; ii < changes.size(); ii++) {
							Cell c = (Cell) changes.elementAt(ii);
							boardState[c.row][c.col] = c.state;
						}
						repaint();
					}
				}
			}

			// -7 parks the game even after a win or loss, because this test sits outside the
			// game-over branch.
			if (keyCode == -7)//soft key back
			{
				hasSavedGame = true;
				screenState = 1;
				repaint();
			}
			break;

		case 6://score
			if (gameKey == Canvas.FIRE) {
				screenState = 1;
				repaint();
			}
			// '*' resets every record to "-" at once by replacing the array.
			if (keyCode == '*') {
				scores = new String[][]{{"-","-"},{"-","-"},{"-","-"}};
				repaint();
			}

			if (keyCode == -7) //soft key back
			{
				screenState = 1;
				repaint();
			}
			break;

		case 7://about
			if (gameKey == Canvas.UP) {
				screenState = 7;
				textPage.scrollUp();
				repaint();
			}
			if (gameKey == Canvas.DOWN)//down button
			{
				screenState = 7;
				textPage.scrollDown();
				repaint();
			}
			if (keyCode == -7) //soft key back
			{
				screenState = 1;
				repaint();
			}
			break;

		case 8://exit confirmation
			// -6 ends the MIDlet through destroyApp(true).
			if (keyCode == -6) {
				midlet.destroyApp(true);

				if (hasSavedGame) {
					hasSavedGame = false;
				}
			}
			if (keyCode == -7)//back
			{
				screenState = 1;
				repaint();
			}
			break;

		case 9://custom field setup
			// Digit keys 2 and 8 can map to the UP and DOWN game actions. Excluding them lets
			// those digits be typed instead of moving between fields.
			if (getGameAction(keyCode) == Canvas.UP && keyCode != '2') { //up
				if (inputFieldIndex > 0)
					inputFieldIndex--;
				else
					inputFieldIndex = 2;
				repaint();
			}
			if (getGameAction(keyCode) == Canvas.DOWN && keyCode != '8') { //down
				if (inputFieldIndex < 2)
					inputFieldIndex++;
				else
					inputFieldIndex = 0;
				repaint();
			}

			// -6 (drawn as Back at the bottom left) returns to the level list without parsing
			// anything.
			if (keyCode == -6) {
				screenState = 4;
				repaint();
			}
			// -7 (drawn as Ok) rebuilds the three strings from slots 0..index of each array, then
			// parses and checks them.
			if (keyCode == -7) {
				widthText = ""; heightText = ""; minesText = "";
				for (int i = 0; i <= widthIndex; i++)
					widthText += "" + widthChars[i];
				widthText = widthText.trim();

				for (int i = 0; i <= heightIndex; i++)
					heightText += "" + heightChars[i];
				heightText = heightText.trim();

				for (int i = 0; i <= minesIndex; i++)
					minesText += "" + minesChars[i];
				minesText = minesText.trim();

				// Each Ok parses afresh: a field that does not parse leaves 0 there and in the
				// fields after it. Only the checks below decide which screen comes next.
				customWidth = customHeight = customMines = 0;
				try {
					customWidth = Integer.parseInt(widthText);
					customHeight = Integer.parseInt(heightText);
					customMines = Integer.parseInt(minesText);
				} catch (Exception er) {
					errorMessage = "Enter Values";
				}

				// All three zero means nothing usable was parsed, which includes any entry whose
				// width fails to parse.
				if (customWidth == 0 && customHeight == 0 && customMines == 0) {
					errorMessage = "Enter Values";
					screenState = 14;
					levelIndex = 0;

					repaint();
				} else {
					boolean validation = true;

					// Width 9..10 and height 9..11 keep a custom board inside the 10-column,
					// 11-row window that paint shows. Validation stops at the first failing check,
					// so only one error message is shown.
					// A failed check clears customWidth, so no later PLAY starts these values.
					if ((customWidth < 9 || customWidth > 10)) {
						levelIndex = 0;
						customWidth = 0;
						validation = false;
						errorMessage = "Width==9 to 10";
						screenState = 14;
						repaint();
						System.out.println("-----here---" + enterNameStep);
					}
					if (validation && (customHeight < 9 || customHeight > 11)) {
						validation = false;
						levelIndex = 0;
						customWidth = 0;
						errorMessage = "Height==9 to 11";
						screenState = 14;
						repaint();
					}

					// Mines are raised to at least 10 and then capped at (width - 1) * (height -
					// 1). On 9 by 9, a request of 99 becomes 64 and a request of 5 becomes 10.
					if (customMines < 10) {
						customMines = 10;
					}

					if ((customWidth - 1) * (customHeight - 1) < customMines) {
						customMines = (customWidth - 1) * (customHeight - 1);
					}
					// Only a fully valid entry sets level 3 and starts the game; any failure has
					// already switched to state 14.
					if (validation) {
						levelIndex = 3;
						screenState = 5;
						startGame();
						repaint();
					}

					System.out.println("The converted Ist String is" + widthText + "\n");
					System.out.println("The converted 2nd String is" + heightText + "\n");
					System.out.println("The converted 3rd String is" + minesText);
				}
			}

			// '*' steps back one slot, down to -1. A digit overwrites the current slot, or moves
			// to the next slot if more than 300 ms have passed since the last digit. Digits are
			// accepted only while widthIndex is -1..1, so the field holds at most three digits.
			if (inputFieldIndex == 0) {
				if ((widthIndex >= 0 && widthIndex <= 2) && (keyCode == '*')) {
					widthIndex--;
					System.out.println("text1------**" + widthIndex);

					if (widthKeyCount >= 1) {
						if (widthIndex < 2) {
							widthChar = " ";
						} else
							widthChar = " ";
						widthKeyCount = 0;
					} else
						widthChar = " ";

					if (widthIndex == -2)
						widthIndex = -1;
					// These record the delete. widthRedrawFlag equal to 1 tells the next paint not
					// to write widthChar into the array.
					widthPendingScroll++;

					repaint();
					widthRedrawFlag++;
					widthIdleCount++;
				} else if (widthIndex <= 1 && widthIndex >= -1) {
					if ((keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9)) {
						widthPendingScroll = 0;
						if (widthIdleCount >= 1)
							widthIdleCount = 0;
						widthKeyCount++;
						// The first digit after resetGame (enterNameStep 0) only advances the
						// step, so it lands in slot 0, where widthIndex already points.
						if (enterNameStep == 1) {
							System.out.println("select----" + enterNameStep);
							// Presses within 300 ms stay on the same slot and replace its
							// character. "1" followed by "0" 500 ms later fills slots 0 and 1 and
							// reads "10".
							if (System.currentTimeMillis() - widthLastKeyTime > 300) {
								letterIndex = 0;
								widthIndex++;
								widthCaretX += 7;
							}
						} else {
							enterNameStep++;
						}

						// A shift flagged by paintNameEntry at the left edge is applied here as a
						// 6 px step left, then cleared.
						if (widthShiftPending > 0) {
							widthCaretX -= 6;
							widthShiftPending = 0;
						}

						switch (keyCode) {
						case Canvas.KEY_NUM0:
							widthChar = "0";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM1:
							widthChar = "1";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM2:
							widthChar = "2";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM3:
							widthChar = "3";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM4:
							widthChar = "4";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM5:
							widthChar = "5";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM6:
							widthChar = "6";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM7:
							widthChar = "7";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM8:
							widthChar = "8";
							widthDigitCount++;
							break;
						case Canvas.KEY_NUM9:
							widthChar = "9";
							widthDigitCount++;
							break;
						default:
							break;
						}

						// Any digit makes widthDigitCount 1, so every digit repaints, and that
						// paint copies widthChar into the current slot.
						if (widthDigitCount == 1) {
							widthDigitCount = 0;

							repaint();
						}
						// Kept for the 300 ms test on the next digit.
						widthLastKeyTime = System.currentTimeMillis();
					}
					System.out.println("text2----**" + widthIndex + "---" + widthChar);
				}
			}

			// The height field follows the width rules, but uses heightPressStep for the
			// first-press test.
			if (inputFieldIndex == 1) {
				if ((heightIndex >= 0 && heightIndex <= 2) && (keyCode == '*')) {
					heightIndex--;

					if (heightKeyCount >= 1) {
						if (heightIndex < 2) {
							heightChar = " ";
						} else
							heightChar = " ";
						heightKeyCount = 0;
					} else
						heightChar = " ";

					if (heightIndex == -2)
						heightIndex = -1;
					heightPendingScroll++;

					repaint();
					heightRedrawFlag++;
					heightIdleCount++;
				}

				// Digits are accepted only while heightIndex is -1..1, giving at most three
				// characters.
				if ((heightIndex <= 1 && heightIndex >= -1) && (keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9)) {
					heightPendingScroll = 0;
					if (heightIdleCount >= 1)
						heightIdleCount = 0;
					heightKeyCount++;

					if (heightPressStep == 1) {
						if (System.currentTimeMillis() - heightLastKeyTime > 300) {
							heightIndex++;
							heightCaretX += 7;
						}
					} else {
						heightPressStep++;
					}

					if (heightShiftPending > 0) {
						heightCaretX -= 6;
						heightShiftPending = 0;
					}
					switch (keyCode) {
					case Canvas.KEY_NUM0:
						heightChar = "0";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM1:
						heightChar = "1";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM2:
						heightChar = "2";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM3:
						heightChar = "3";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM4:
						heightChar = "4";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM5:
						heightChar = "5";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM6:
						heightChar = "6";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM7:
						heightChar = "7";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM8:
						heightChar = "8";
						heightDigitCount++;
						break;
					case Canvas.KEY_NUM9:
						heightChar = "9";
						heightDigitCount++;
						break;
					default:
						break;
					}

					if (heightDigitCount == 1) {
						heightDigitCount = 0;

						repaint();
					}
					heightLastKeyTime = System.currentTimeMillis();
				}
			}

			// The mines field follows the same rules with its own mines-prefixed fields and
			// minesPressStep.
			if (inputFieldIndex == 2) {
				if ((minesIndex >= 0 && minesIndex <= 2) && (keyCode == '*')) {
					minesIndex--;

					if (minesKeyCount >= 1) {
						if (minesIndex < 2) {
							minesChar = " ";
						} else
							minesChar = " ";
						minesKeyCount = 0;
					} else
						minesChar = " ";

					if (minesIndex == -2)
						minesIndex = -1;
					minesPendingScroll++;

					repaint();
					minesRedrawFlag++;
					minesIdleCount++;
				}

				if ((minesIndex <= 1 && minesIndex >= -1) && (keyCode >= Canvas.KEY_NUM0) && (keyCode <= Canvas.KEY_NUM9)) {
					minesPendingScroll = 0;
					if (minesIdleCount >= 1)
						minesIdleCount = 0;
					minesKeyCount++;

					if (minesPressStep == 1) {
						if (System.currentTimeMillis() - minesLastKeyTime > 300) {
							minesIndex++;
							minesCaretX += 7;
						}
					} else {
						minesPressStep++;
					}

					if (minesShiftPending > 0) {
						minesCaretX -= 6;
						minesShiftPending = 0;
					}
					switch (keyCode) {
					case Canvas.KEY_NUM0:
						minesChar = "0";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM1:
						minesChar = "1";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM2:
						minesChar = "2";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM3:
						minesChar = "3";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM4:
						minesChar = "4";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM5:
						minesChar = "5";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM6:
						minesChar = "6";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM7:
						minesChar = "7";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM8:
						minesChar = "8";
						minesDigitCount++;
						break;
					case Canvas.KEY_NUM9:
						minesChar = "9";
						minesDigitCount++;
						break;
					default:
						break;
					}

					if (minesDigitCount == 1) {
						minesDigitCount = 0;

						repaint();
					}
					minesLastKeyTime = System.currentTimeMillis();
				}
			}
			break;

		case 10://name entry
			// The name is built by appending slots 0..widthIndex to widthText and trimming it. An
			// empty result shows the prompt (state 13); otherwise the name and elapsedSeconds
			// replace this level's score row.
			if (keyCode == -7) { // soft key back
				for (int i = 0; i <= widthIndex; i++)
					widthText += widthChars[i];

				widthText = widthText.trim();

				if (widthText.equals("")) {
					screenState = 13;
					repaint();
				} else {
					scores[levelIndex][0] = widthText;
					scores[levelIndex][1] = elapsedSeconds + "";
					screenState = 6;
					repaint();
				}

				System.out.println("The converted Ist String is" + widthText + "\n");
			}
			// Delete works while widthIndex is 0..15 and stops at slot 0, so unlike the custom
			// fields the index never reaches -1.
			if (widthIndex >= 0 && widthIndex <= 15 && keyCode == '*') {
				widthIndex--;

				if (widthKeyCount >= 1) {
					if (widthIndex < 15)
						widthChar = " ";
					else
						widthChar = " ";
					widthKeyCount = 0;
				} else
					widthChar = " ";

				if (widthIndex == -1)
					widthIndex = 0;

				widthPendingScroll++;

				repaint();
				widthRedrawFlag++;
				widthIdleCount++;
			}
			// Letters are accepted while widthIndex is -1..14. A new slot can therefore open up to
			// index 15, giving at most 16 characters.
			if ((widthIndex <= 14 && widthIndex >= -1) && (keyCode >= Canvas.KEY_NUM0 && (keyCode <= Canvas.KEY_NUM9))) {
				widthPendingScroll = 0;
				if (widthIdleCount >= 1)
					widthIdleCount = 0;
				widthKeyCount++;
				// paintNameEntry has already set enterNameStep to 1, so the 300 ms rule applies
				// from the first press. Moving to a new slot also restarts the letter cycle at the
				// key's first letter.
				if (enterNameStep == 1) {
					if (System.currentTimeMillis() - widthLastKeyTime > 300) {
						letterIndex = 0;
						widthIndex++;
						widthCaretX += 7;
					}
				} else {
					enterNameStep++;
				}

				if (widthShiftPending > 0) {
					widthCaretX -= 6;
					widthShiftPending = 0;
				}
				System.out.println(keyCode);
				//multi-tap letter entry
				switch (keyCode) {

				case Canvas.KEY_NUM0:
					widthChar = "0";
					widthDigitCount++;
					break;

				case Canvas.KEY_NUM1:
					widthChar = "1";
					widthDigitCount++;
					break;

				// letterIndex steps through the key's letters and wraps. Pressing 2 three times
				// within 300 ms each gives A, B, C, and a fourth press gives A again. Keys 7 and 9
				// cycle through four letters, and 0 and 1 give digits.
				case Canvas.KEY_NUM2: //ABC
					switch (letterIndex) {
					case 0:
						widthChar = "A";
						letterIndex++;
						break;
					case 1:
						widthChar = "B";
						letterIndex++;
						break;
					case 2:
						widthChar = "C";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;
				case Canvas.KEY_NUM3: //DEF
					switch (letterIndex) {
					case 0:
						widthChar = "D";
						letterIndex++;
						break;
					case 1:
						widthChar = "E";
						letterIndex++;
						break;
					case 2:
						widthChar = "F";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;
				case Canvas.KEY_NUM4: //GHI
					switch (letterIndex) {
					case 0:
						widthChar = "G";
						letterIndex++;
						break;
					case 1:
						widthChar = "H";
						letterIndex++;
						break;
					case 2:
						widthChar = "I";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;
				case Canvas.KEY_NUM5: //JKL
					switch (letterIndex) {
					case 0:
						widthChar = "J";
						letterIndex++;
						break;
					case 1:
						widthChar = "K";
						letterIndex++;
						break;
					case 2:
						widthChar = "L";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;
				case Canvas.KEY_NUM6: //MNO
					switch (letterIndex) {
					case 0:
						widthChar = "M";
						letterIndex++;
						break;
					case 1:
						widthChar = "N";
						letterIndex++;
						break;
					case 2:
						widthChar = "O";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;

				case Canvas.KEY_NUM7: //PQRS
					switch (letterIndex) {
					case 0:
						widthChar = "P";
						letterIndex++;
						break;
					case 1:
						widthChar = "Q";
						letterIndex++;
						break;
					case 2:
						widthChar = "R";
						letterIndex++;
						break;
					case 3:
						widthChar = "S";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;

				case Canvas.KEY_NUM8: //TUV
					switch (letterIndex) {
					case 0:
						widthChar = "T";
						letterIndex++;
						break;
					case 1:
						widthChar = "U";
						letterIndex++;
						break;
					case 2:
						widthChar = "V";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;

				case Canvas.KEY_NUM9: //WXYZ
					switch (letterIndex) {
					case 0:
						widthChar = "W";
						letterIndex++;
						break;
					case 1:
						widthChar = "X";
						letterIndex++;
						break;
					case 2:
						widthChar = "Y";
						letterIndex++;
						break;
					case 3:
						widthChar = "Z";
						letterIndex = 0;
						break;
					}
					widthDigitCount++;
					break;
				}

				// Every letter or digit makes widthDigitCount 1, so each press repaints.
				if (widthDigitCount == 1) {
					widthDigitCount = 0;

					repaint();
				}
				widthLastKeyTime = System.currentTimeMillis();
			}
			break;

		case 11://quit confirmation
			// Yes (-6) returns to the menu with level 0 and leaves hasSavedGame false, dropping
			// the parked game. No (-7) restores it. Any key repaints.
			if (keyCode == -6) {
				screenState = 1;
				levelIndex = 0;
			}
			if (keyCode == -7) {
				hasSavedGame = true;
				screenState = 1;
			}
			repaint();
			break;

		case 12://resume mode notice
			// Only -7 leaves, and it restores hasSavedGame, which the menu cleared on the way
			// here.
			if (keyCode == -7) {
				hasSavedGame = true;
				screenState = 1;
			}
			repaint();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a board for levelIndex, copies its initial cells into a new boardState, places the
	 * view and cursor, resets the clock and applies the volume. Level 3 uses customWidth,
	 * customHeight and customMines.
	 */
	private void startGame() {

		setFullScreenMode(true);
		// A new game is what RESUME returns to from now on, not an earlier parked screen.
		scoreParked = false;
		nameParked = false;
		Vector changes = null;
		if (levelIndex == 3) {
			changes = board.newBoard(customWidth, customHeight, customMines);
			System.out.println("custom-------");
		} else {
			if (levelIndex == 0)//beginner
				changes = board.newBoardForLevel('B');
			if (levelIndex == 1)//intermediate
				changes = board.newBoardForLevel('I');
			if (levelIndex == 2)//expert
				changes = board.newBoardForLevel('E');
		}

		// Boards taller than 10 rows start at y 28. Shorter boards are centred in 188 px, so a
		// 9-row board starts at 20 + (188 - 144) / 2 = 42.
		if (board.height > 10)
			boardY = 21 + 7;
		else
			boardY = 20 + ((188 - (board.height * 16)) / 2);//16 = cell height

		// Boards wider than 9 columns start at x 8, and narrower ones at x 16.
		if (board.width > 9)
			boardX = 8;
		else
			boardX = 16;

		// A new array is needed because the size can change between games. Cells not listed in
		// changes stay 0 and draw frame 0.
		boardState = new int[board.height][board.width];

		for (int ii = 0; ii < changes.size(); ii++) {
			Cell c = (Cell) changes.elementAt(ii);
			boardState[c.row][c.col] = c.state;
		}

		viewTop = 0;
		viewLeft = 0;
		// The cursor starts in the middle of the visible area. A 9 by 9 board gives row 4, column
		// 4, and any board of at least 11 rows and 10 columns gives row 5, column 5.
		cursorRow = Math.min(11, board.height) / 2;
		cursorCol = Math.min(10, board.width) / 2;

		started = false;
		elapsedSeconds = 0;

		// Player levels are volumeLevel * 20, so the steps 0..4 map to 0..80. Any exception here
		// is ignored.
		try {
			VolumeControl vc = (VolumeControl) loserMusic.getControl("VolumeControl");
			vc.setLevel(volumeLevel * 20);
			VolumeControl v1 = (VolumeControl) bgMusic.getControl("VolumeControl");
			v1.setLevel(volumeLevel * 20);
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the three fields. For each field it first copies the pending character into the slot
	 * at the field's index, unless a delete has just set the RedrawFlag to 1, in which case it
	 * resets the flag instead.
	 */
	private void paintCustomSetup(Graphics g) {
		// canvasWidth, inputFont, the character arrays and dialogBackground are all set in
		// resetGame, so resetGame must run before states 9 or 10 are painted. For example, a width
		// of 176 gives a field 111 wide and a 101 px frame.
		int textFieldWidth = canvasWidth - 65;
		labelY = 22 + 9;

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		if (customParked) {
			customParked = false;
			inputFont.drawString(g, widthText, widthCaretX + 80, 63);
			widthText = " ";
		}
		g.drawImage(dialogBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.setColor(255, 255, 0);
		// Back at the bottom left answers key -6, and Ok at the bottom right answers key -7.
		g.drawString("Back", 3, 200, Graphics.TOP | Graphics.LEFT);
		g.drawString("Ok", getWidth() - 25, getHeight() - 20, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 255, 255); //cyan
		g.drawString("Width", 5, 63, Graphics.TOP | Graphics.LEFT);
		g.drawString("Height", 5, 82, Graphics.TOP | Graphics.LEFT);
		g.drawString("Mines", 5, 103, Graphics.TOP | Graphics.LEFT);

		g.setColor(255, 0, 0);
		g.drawRect(65, 60, textFieldWidth - 10, 15);

		inputFont.loadFont();

		//width field
		if (inputFieldIndex == 0) {
			g.setColor(255, 0, 0);
			g.drawRect(65, 60, textFieldWidth - 10, 15);
		} else {
			g.setColor(255, 255, 255);
			g.drawRect(65, 60, textFieldWidth - 10, 15);
		}
		if (widthRedrawFlag != 1 && widthIndex != -1) {
			System.out.println("textIncease--------------" + widthRedrawFlag);
			if (!widthChar.trim().equals(""))
				widthChars[widthIndex] = widthChar.substring(0, 1);
		} else {
			widthRedrawFlag = 0;
		}
		String widthValue = "";
		// Builds the shown text from slots 0..widthIndex, skipping null slots. With widthIndex -1
		// the loop never runs and the field is blank; with slots "1" and "0" and index 1 it shows
		// "10".
		for (int i = -1; i != widthIndex;) {
			i++;
			if (widthChars[i] == null)
				widthValue += "";
			else
				widthValue += widthChars[i];
		}
		inputFont.drawString(g, widthValue, 70, 63);

		//height field
		if (inputFieldIndex == 1) {
			g.setColor(255, 0, 0);
			g.drawRect(65, 80, textFieldWidth - 10, 15);
		} else {
			g.setColor(255, 255, 255);
			g.drawRect(65, 80, textFieldWidth - 10, 15);
		}
		if (heightRedrawFlag != 1 && heightIndex != -1) {
			if (!heightChar.trim().equals(""))
				heightChars[heightIndex] = heightChar.substring(0, 1);
		} else {
			heightRedrawFlag = 0;
		}
		String heightValue = "";
		for (int x = -1; x != heightIndex;) {
			x++;
			if (heightChars[x] == null)
				heightValue += "";
			else
				heightValue += heightChars[x];
		}
		inputFont.drawString(g, heightValue, 70, 82);

		//mines field
		if (inputFieldIndex == 2) {
			g.setColor(255, 0, 0);
			g.drawRect(65, 100, textFieldWidth - 10, 15);
		} else {
			g.setColor(255, 255, 255);
			g.drawRect(65, 100, textFieldWidth - 10, 15);
		}
		if (minesRedrawFlag != 1 && minesIndex != -1) {
			if (!minesChar.trim().equals(""))
				minesChars[minesIndex] = minesChar.substring(0, 1);
		} else {
			minesRedrawFlag = 0;
		}
		String minesValue = "";
		for (int y = -1; y != minesIndex;) {
			y++;
			if (minesChars[y] == null)
				minesValue += "";
			else
				minesValue += minesChars[y];
		}
		inputFont.drawString(g, minesValue, 70, 103);
	}

	/**
	 * Draws name entry incrementally. The background and box are drawn only on the first paint
	 * after enterNameStep is reset, and each later paint adds the current character at widthCaretX
	 * + 44 over the existing pixels.
	 */
	private void paintNameEntry(Graphics g) {
		int textFieldWidth = canvasWidth - 65;
		labelY = 22 + 9;

		g.setColor(0, 0, 0);
		g.setColor(255, 0, 0);
		g.drawRect(48, labelY + 11, textFieldWidth + 4, 15);//text field frame

		if (enterNameStep == 0) {
			inputFont.loadFont();
			enterNameStep++;
			System.out.println("select---after alart");

			g.drawImage(dialogBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 0, 0);
			g.drawRect(48, labelY + 11, textFieldWidth + 4, 15);

			g.setColor(255, 255, 0);
			g.drawString("OK", getWidth() - 25, getHeight() - 20, Graphics.TOP | Graphics.LEFT);
		}
		// Copies the pending character into the current slot unless a delete just set
		// widthRedrawFlag to 1. A space is stored as well, and the trim on submit removes outer
		// spaces.
		if (widthRedrawFlag != 1) {
			widthChars[widthIndex] = widthChar.substring(0, 1);
		} else {
			widthRedrawFlag = 0;
		}

		inputFont.drawString(g, "NAME ", 5, labelY + 13);

		if (nameParked) {
			nameParked = false;
			inputFont.drawString(g, widthText, 58, labelY + 13);
			widthText = " ";
		}
		inputFont.drawString(g, widthChar, widthCaretX + 44, labelY + 13);

		// After a delete the caret moves 7 px left but not below 7. At that edge it stays at 7 and
		// flags a shift that the next letter applies.
		if (widthPendingScroll > 0) {
			if (widthCaretX > 7) {
				System.out.println("x" + widthCaretX);
				widthCaretX -= 7;
			} else {
				widthCaretX = 7;
				widthShiftPending++;
			}
			widthPendingScroll = 0;
		}
	}

	//Asks for a name when the time beats the stored score of the level.
	private void checkScore() {
		// Custom games (level 3) never ask for a name. A name is asked for when the row holds "-"
		// or the time is strictly lower: 95 s against a stored "120" asks, and 120 against "120"
		// does not.
		if (levelIndex < 3) {
			if (scores[levelIndex][1].equals("-")) {
				screenState = 10;
				resetGame();
				return;
			}
			if (elapsedSeconds < Integer.parseInt(scores[levelIndex][1])) {
				screenState = 10;
				resetGame();
			}
		}
	}

	/**
	 * Puts the three custom fields and the name field back at slot 0 with a single space pending,
	 * empty 34-slot arrays and the caret at x 7. It also reloads the dialog background and creates
	 * a new input font.
	 */
	private void resetGame() {
		labelY = 0;
		letterIndex = 0;
		enterNameStep = 0;
		heightPressStep = 0;
		minesPressStep = 0;

		widthCaretX = 7;
		heightCaretX = 7;
		minesCaretX = 7;

		widthDigitCount = 0;
		heightDigitCount = 0;
		minesDigitCount = 0;

		widthIdleCount = 0;
		heightIdleCount = 0;
		minesIdleCount = 0;

		widthRedrawFlag = 0;
		heightRedrawFlag = 0;
		minesRedrawFlag = 0;

		widthKeyCount = 0;
		heightKeyCount = 0;
		minesKeyCount = 0;
		widthText = " ";
		heightText = " ";
		minesText = " ";
		widthChar = " ";
		heightChar = " ";
		minesChar = " ";

		widthIndex = 0;
		heightIndex = 0;
		minesIndex = 0;

		widthShiftPending = 0;
		heightShiftPending = 0;
		minesShiftPending = 0;

		widthPendingScroll = 0;
		heightPendingScroll = 0;
		minesPendingScroll = 0;

		widthChars = new String[34];
		heightChars = new String[34];
		minesChars = new String[34];

		// Both entry screens use this width to size their boxes.
		canvasWidth = getWidth();

		try {
			dialogBackground = Image.createImage("/background.png");
		} catch (Exception e) {
		}

		inputFont = new BitmapFont();
		getKeyCode(Canvas.FIRE);
		getKeyCode(Canvas.RIGHT);
		getKeyCode(Canvas.LEFT);
	}

	//X position of the left cursor image for a menu label
	private int getTextX(String label) {
		// Estimates the label at 9 px per character plus 30 px for the cursors, centres that
		// width, then moves 10 px left. "HELP" on a 176 px canvas gives (176 - 36 - 30) / 2 - 10 =
		// 45.
		return (getWidth() - label.length() * 9 - 30) / 2 - 10;
	}
}
