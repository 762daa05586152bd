package quavivo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Splash window shown while the main frame is built; it closes itself after two seconds.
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
		Timer timer = new Timer(2000, new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}});
		timer.setRepeats(false);
		timer.start();
	}
}
