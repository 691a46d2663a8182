/*
 * Tests a CoolMenu MIDlet through MicroEmulator's headless host. startHost launches the app and
 * keeps the shared menu, display access and row bounds. Each test sets the menu's selectedY, sends
 * key codes through keys, then checks where the selection lands. The first test also paints the
 * menu and checks row colours by sampling pixels.
 */
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// One CoolMenu runs in MicroEmulator's headless host for all tests, in name order: start first, Exit last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoolMenuTest {
    static Menu menu;
    static DisplayAccess host;
    static int first, last;

    @BeforeClass
    public static void startHost() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "CoolMenu"});
        // Polls up to 100 times at 100 ms, about 10 seconds at most, until the menu exists and is
        // shown.
        for (int i = 0; i < 100 && (CoolMenu.menu == null || !CoolMenu.menu.isShown()); i++) Thread.sleep(100);
        menu = CoolMenu.menu;
        host = MIDletBridge.getMIDletAccess(CoolMenu.app).getDisplayAccess();
        // These are the selectedY values of the top and bottom rows; last minus first is 72, three
        // steps of 24, so there are four rows. With a height of 320, first is 110 and last is 182.
        first = menu.height / 2 - 50;
        last = menu.height / 2 + 22;
    }

    // Hands the keys to the host, then waits until its event thread has handled them.
    static void keys(boolean repeated, int... codes) throws InterruptedException {
        for (int code : codes) if (repeated) host.keyRepeated(code); else host.keyPressed(code);
        CountDownLatch done = new CountDownLatch(1);
        // With no codes, as in the paint test, this only waits out work already queued, such as
        // the paint.
        CoolMenu.app.display.callSerially(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    // The colour's top two bits in every channel, as text is drawn with anti-aliased edges.
    static boolean has(int[] pixels, int colour) {
        // For example, pixel 0xe01010 matches red 0xff0000, since both mask to 0xc00000.
        for (int pixel : pixels) if ((pixel & 0xc0c0c0) == (colour & 0xc0c0c0)) return true;
        return false;
    }

    @Test
    public void appStartsWithMenuOnFirstRow() throws Exception {
        assertSame(menu, host.getCurrent());
        assertTrue(host.isFullScreenMode());
        assertEquals(first, menu.selectedY);
        Image image = Image.createImage(menu.width, menu.height);
        // paint on the host's event thread, as the host's own paints share Menu's fields
        CoolMenu.app.display.callSerially(() -> menu.paint(image.getGraphics()));
        keys(false);
        // Holds one 24-pixel row of a strip half the menu wide, starting a quarter of the way in.
        int[] pixels = new int[menu.width / 2 * 24];
        for (int row = 0; row < 4; row++) {
            image.getRGB(pixels, 0, menu.width / 2, menu.width / 4, first + 24 * row, menu.width / 2, 24);
            // Only the selected top row must show blue and no red; every other row shows red and
            // no blue.
            assertTrue(has(pixels, row == 0 ? 0x0000ff : 0xff0000));
            assertFalse(has(pixels, row == 0 ? 0xff0000 : 0x0000ff));
        }
    }

    @Test
    public void heldKeysRepeatOnlyUpAndDown() throws Exception {
        menu.selectedY = first;
        // As repeats, -2 and -1 each move one row, while -4 and '6' leave the selection on first.
        keys(true, -2);
        assertEquals(first + 24, menu.selectedY);
        keys(true, -1, -4, '6');
        assertEquals(first, menu.selectedY);
        menu.selectedY = last;
        keys(true, -3, '4');
        assertEquals(last, menu.selectedY);
    }

    @Test
    public void jumpsToFirstAndLastRow() throws Exception {
        menu.selectedY = first + 24;
        keys(false, -4);
        assertEquals(last, menu.selectedY);
        keys(false, -3);
        assertEquals(first, menu.selectedY);
        keys(false, '6');
        assertEquals(last, menu.selectedY);
        keys(false, '4');
        assertEquals(first, menu.selectedY);
    }

    @Test
    public void movesAndWrapsAtTheEnds() throws Exception {
        menu.selectedY = first;
        // Three moves down from first reach last, a fourth wraps to first, and '2' from first
        // lands on last.
        keys(false, -2, -2, -2);
        assertEquals(last, menu.selectedY);
        keys(false, -2);
        assertEquals(first, menu.selectedY);
        keys(false, '2');
        assertEquals(last, menu.selectedY);
    }

    @Test
    public void selectClosesOnlyOnExit() throws Exception {
        menu.selectedY = first;
        keys(false, -5);
        assertSame(CoolMenu.app, MIDletBridge.getCurrentMIDlet());
        menu.selectedY = last;
        // Sent without keys; the wait instead polls for another MIDlet becoming current, for up to
        // 5 seconds.
        host.keyPressed(-5);
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == CoolMenu.app; i++) Thread.sleep(100);
        assertNotSame(CoolMenu.app, MIDletBridge.getCurrentMIDlet());
    }
}
