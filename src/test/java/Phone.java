import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the MIDlet once per JVM in the headless emulator and drives its canvas as the host does
final class Phone {

    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** Screens seen while the MIDlet started, in order. */
    static final List<Integer> started = new ArrayList<Integer>();

    private static MinesweeperCanvas canvas;

    static synchronized MinesweeperCanvas canvas() throws Exception {
        if (canvas == null) {
            Thread host = new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Minesweeper"});
                }
            });
            host.setDaemon(true);
            host.start();
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end && (canvas == null || canvas.screenState != 1)) {
                if (MIDletBridge.getCurrentMIDlet() instanceof Minesweeper)
                    canvas = ((Minesweeper) MIDletBridge.getCurrentMIDlet()).gameCanvas;
                if (canvas != null && (started.isEmpty() || started.get(started.size() - 1) != canvas.screenState))
                    started.add(canvas.screenState);
                Thread.sleep(20);
            }
            started.add(canvas.screenState);
        }
        return canvas;
    }

    /** Presses a key through the host, then waits until the canvas has handled it and painted. */
    static void key(int code) throws InterruptedException {
        MIDletBridge.getMIDletAccess(canvas.midlet).getDisplayAccess().keyPressed(code);
        settle();
    }

    /** Waits for the host's event queue, and for the paints that its events asked for. */
    static void settle() throws InterruptedException {
        onHost(null);
        onHost(null);
    }

    private static void onHost(final Runnable job) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        canvas.display.callSerially(new Runnable() {
            public void run() {
                if (job != null)
                    job.run();
                done.countDown();
            }
        });
        done.await(2, TimeUnit.SECONDS);
    }

    static void action(int gameAction) throws InterruptedException {
        key(canvas.getKeyCode(gameAction));
    }

    static void fire() throws InterruptedException {
        action(Canvas.FIRE);
    }

    /** Presses a key after a pause, so that typing moves on instead of cycling. */
    static void type(char ch) throws InterruptedException {
        Thread.sleep(350);
        key(ch);
    }

    /** Picks a main menu entry (0 HELP .. 6 EXIT) with DOWN, then FIRE. */
    static void menu(int index) throws Exception {
        while (((Integer) get(canvas, "menuIndex")).intValue() != index)
            action(Canvas.DOWN);
        fire();
    }

    /** Picks a level (0 BEGINNER .. 3 CUSTOM) from the main menu or the level screen. */
    static void level(int index) throws Exception {
        if (canvas.screenState != 4)
            menu(2);
        while (canvas.levelIndex != index)
            action(Canvas.DOWN);
        fire();
    }

    /** Hides the canvas behind another screen, as the host does when the phone takes it, and back. */
    static void hide() throws InterruptedException {
        canvas.display.setCurrent(new Form("call"));
        settle();
        canvas.display.setCurrent(canvas);
        settle();
    }

    /** Drops a parked game through MENU, then Yes. */
    static void quit() throws Exception {
        if (canvas.screenState == 5)
            key(SOFT_RIGHT);
        menu(5);
        key(SOFT_LEFT);
    }

    /** The screen as the canvas paints it now. */
    static Image paint() throws InterruptedException {
        final Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        onHost(new Runnable() {
            public void run() {
                canvas.paint(screen.getGraphics());
            }
        });
        return screen;
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xffffff;
    }

    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
