/*
 * Drives the real main frame with synthetic mouse events and measures the results in pixels
 * against the screen size. The first test must run first, since only it watches the splash before
 * frame() has built the frame; later tests reuse that frame.
 */
package quavivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavivo.Fixture.*;

import compUI.JCustomDesktop;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainFrameTest {

	/**
	 * Sends a button-1 event at (x, y) within c, with the matching screen point; c must be showing
	 * for getLocationOnScreen to work.
	 */
	static void mouse(Component c, int id, int x, int y) throws Exception
	{
		Point o = c.getLocationOnScreen();
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, o.x + x, o.y + y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	@Order(1)
	void startShowsSplashThenUndecoratedFrameOverPaintedDesktop() throws Exception
	{
		// Started on another thread, so this one can watch the splash while Main.main sleeps
		// through it.
		new Thread(() -> {
			try {
				frame();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		assertTrue(waitFor(() -> showing(SplashImagine.class)));
		// One second in, inside the splash's two, it is still up and the frame is not yet shown.
		Thread.sleep(1000);
		assertTrue(showing(SplashImagine.class));
		assertFalse(showing(Main_Frame.class));
		// frame is synchronized, so this call waits until the other thread's call has set the
		// frame.
		Main_Frame f = frame();
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		assertTrue(f.isShowing() && f.isUndecorated());
		assertEquals(ss.width / 1.3, f.getWidth(), 1);
		assertEquals(ss.height / 1.3, f.getHeight(), 1);
		assertTrue(button(f, "Resize").isShowing() && button(f, "Connect / Settings").isShowing() && button(f, "Control Panel").isShowing());
		assertInstanceOf(JCustomDesktop.class, f.desktop);
		assertFalse(showing(SplashImagine.class));
	}

	/** The size and place are set in two steps, each answered later by the window system: waits for the last answer. */
	static void settles(Component c, int x, int y, int width, int height, int within) throws Exception
	{
		Rectangle r = new Rectangle(x, y, width, height);
		assertTrue(waitFor(() -> {
			Rectangle b = c.getBounds();
			return Math.abs(b.x - x) <= within && Math.abs(b.y - y) <= within && Math.abs(b.width - width) <= within && Math.abs(b.height - height) <= within;
		}), () -> c.getBounds() + " is not " + r);
	}

	static boolean showing(Class<?> type)
	{
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@Test
	void dragMovesEdgesResizeAndExitButtonEndsProgram() throws Exception
	{
		Main_Frame f = frame();
		edt(() -> f.setBounds(100, 100, 800, 600));
		Thread.sleep(500);
		mouse(f, MouseEvent.MOUSE_PRESSED, 30, 300);
		mouse(f, MouseEvent.MOUSE_DRAGGED, 80, 320);
		mouse(f, MouseEvent.MOUSE_RELEASED, 80, 320);
		// The drag moves the frame by the pointer's (50, 20), from (100, 100) to (150, 120), size
		// kept.
		settles(f, 150, 120, 800, 600, 0);
		// The window system answers each change later; its answer must not overtake the next one.
		Thread.sleep(500);
		// A press on the bottom edge and its release 100 pixels lower.
		mouse(f, MouseEvent.MOUSE_PRESSED, 400, 598);
		mouse(f, MouseEvent.MOUSE_RELEASED, 400, 700);
		// Height goes from 600 to 700 while the position stays.
		settles(f, 150, 120, 800, 700, 0);
		Thread.sleep(500);
		// A press on the left edge and its release 50 pixels to the right.
		mouse(f, MouseEvent.MOUSE_PRESSED, 1, 300);
		mouse(f, MouseEvent.MOUSE_RELEASED, 50, 300);
		// The left edge follows the release's x: x 150 + 50 = 200 and width 800 - 50 = 750.
		settles(f, 200, 120, 750, 700, 0);

		// x 730 lies near the right edge of the now 750-wide frame, where Exit shows; at 300 it
		// hides.
		mouse(f, MouseEvent.MOUSE_MOVED, 730, 300);
		AbstractButton exit = button(f, "Exit");
		assertTrue(exit.isShowing());
		mouse(f, MouseEvent.MOUSE_MOVED, 300, 300);
		assertFalse(exit.isShowing());
		mouse(f, MouseEvent.MOUSE_MOVED, 730, 300);
		assertTrue(exit.isShowing());
		// Allows everything but exit, so System.exit throws instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission p) {}

			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The SecurityException from System.exit reaches here wrapped by invokeAndWait; its
			// message carries the status, 0.
			InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> edt(exit::doClick));
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	void miniatureResizeAppliesToFrame() throws Exception
	{
		Main_Frame f = frame();
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		edt(() -> f.setBounds(0, 0, ss.width / 2, ss.height / 2));
		Thread.sleep(500);
		AbstractButton resize = button(f, "Resize");
		mouse(resize, MouseEvent.MOUSE_ENTERED, 5, 5);
		Component mini = f.desktop.getComponentAt(0, 0);
		assertInstanceOf(iScreen.class, mini);
		assertTrue(mini.isVisible());
		IResize r = all(((iScreen) mini).getLayeredPane(), IResize.class).get(0);
		// The frame at a fifth of its size: half the screen in a miniature of a fifth of it.
		assertEquals(ss.width / 10, r.getWidth(), 2);
		assertEquals(ss.height / 10, r.getHeight(), 2);
		// In screen terms this is place (w/10, h/10) and size (w/4, h/4), each miniature value
		// times five.
		edt(() -> r.setBounds(ss.width / 50, ss.height / 50, ss.width / 20, ss.height / 20));
		// An empty task flushes the events the resize queued before the mouse moves.
		edt(() -> {});
		// A move just right of the miniature, a fifth of the screen wide, closes it and applies
		// the rectangle.
		mouse(f, MouseEvent.MOUSE_MOVED, ss.width / 5 + 20, 60);
		assertFalse(mini.isVisible());
		settles(f, ss.width / 10, ss.height / 10, ss.width / 4, ss.height / 4, 3);
		// A click on the frame applies the rectangle's size alone, five times over.
		mouse(resize, MouseEvent.MOUSE_ENTERED, 5, 5);
		edt(() -> r.setSize(ss.width / 25, ss.height / 25));
		edt(() -> {});
		// Size w/25 times five gives w/5; the place stays at w/10, h/10 from the step before.
		mouse(f, MouseEvent.MOUSE_CLICKED, 20, 60);
		assertFalse(mini.isVisible());
		settles(f, ss.width / 10, ss.height / 10, ss.width / 5, ss.height / 5, 6);
	}
}
