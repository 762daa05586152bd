/*
 * One LoginFrame object is removed and re-added rather than recreated, so addNotify is where each
 * showing begins.
 */
package iFrame;

import java.awt.Container;

/**
 * The Connect / Settings frame. Closing takes it off the desktop, and each time the Connect button
 * adds it again it shows afresh, empty, for Main_Frame.signin to fill.
 */
public class LoginFrame extends InnerFrame {

	private static final long serialVersionUID = 1L;

	public LoginFrame(String title)
	{
		super(title);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// Clears what the previous showing left; setVisible follows because close() turned the
		// frame invisible.
		getContentPane().removeAll();
		setVisible(true);
	}

	/**
	 * Its close button does the same as close().
	 */
	@Override
	public void doDefaultCloseAction()
	{
		close();
	}

	public void close()
	{
		Container desktop = getParent();
		setVisible(false);
		if(desktop != null)
		{
			desktop.remove(this);
		}
	}
}
