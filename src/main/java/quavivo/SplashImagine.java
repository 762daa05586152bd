/*
 * Does all its work in its constructor, which returns only after the window is gone, so whoever
 * creates it is blocked for the two seconds.
 */
package quavivo;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Splash window shown at start: it stays in view for two seconds, then closes, before Main goes on
 * to the main frame. It is made off the Swing thread, which paints it meanwhile.
 */
public class SplashImagine extends JWindow {

	private static final long serialVersionUID = 1L;

	public SplashImagine()
	{
		JLabel label = new JLabel(" Desktop ", SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEtchedBorder());
		label.setOpaque(true);
		label.setBackground(Color.white);
		getContentPane().add(label);
		setSize(300, 150);
		setLocationRelativeTo(null);
		setVisible(true);
		try
		{
			Thread.sleep(2000);
		}
		catch(InterruptedException e)
		{
			// Restores the interrupt flag so the caller can see it; the window is then disposed
			// early.
			Thread.currentThread().interrupt();
		}
		dispose();
	}
}
