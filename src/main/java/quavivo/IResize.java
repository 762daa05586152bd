/*
 * Turns on resizing and shows itself; closing, maximizing and iconifying stay off, as
 * JInternalFrame's defaults.
 */
package quavivo;

import javax.swing.JInternalFrame;

/**
 * Resizable rectangle inside the miniature screen; its size and place there are applied to the
 * main frame.
 */
public class IResize extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	public IResize()
	{
		setResizable(true);
		setVisible(true);
	}
}
