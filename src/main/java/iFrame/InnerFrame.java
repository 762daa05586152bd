/*
 * Sets all four JInternalFrame flags and makes itself visible, so callers need only size and add
 * it.
 */
package iFrame;

import javax.swing.JInternalFrame;

/**
 * Internal frame of the desktop, shown as soon as it is made: closable, resizable, maximizable
 * and iconifiable.
 */
public class InnerFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	public InnerFrame(String title)
	{
		super(title, true, true, true, true);
		setVisible(true);
	}
}
