/*
 * Hides the content area and focus outline, so only the icon shows; Swing swaps it on rollover and
 * press.
 */
package buttons;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button drawn only by its icons: normal, under the mouse and pressed.
 */
public class IconButton extends JButton {

	private static final long serialVersionUID = 1L;

	public IconButton(ImageIcon normal, ImageIcon rollover, ImageIcon pressed)
	{
		super(normal);
		setRolloverIcon(rollover);
		setPressedIcon(pressed);
		setContentAreaFilled(false);
		setFocusPainted(false);
	}
}
