/*
 * Gives a JButton a one-pixel white line border and turns off the focus outline, so a press draws
 * no focus rectangle.
 */
package buttons;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Text button on a white frame, used on the project panel.
 */
public class Bwf extends JButton {

	private static final long serialVersionUID = 1L;

	public Bwf(String text)
	{
		super(text);
		setBorder(BorderFactory.createLineBorder(Color.white, 1));
		setFocusPainted(false);
	}
}
