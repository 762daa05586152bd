package iFrame;

/**
 * The Connect / Settings frame. Closing only hides it, and each time the Connect button adds it
 * to the desktop again it shows afresh, empty, for Main_Frame.signin to fill.
 */
public class LoginFrame extends InnerFrame {

	private static final long serialVersionUID = 1L;

	public LoginFrame(String title)
	{
		super(title);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		getContentPane().removeAll();
		setVisible(true);
	}

	public void close()
	{
		setVisible(false);
	}
}
