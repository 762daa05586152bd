/*
 * Only the white background is set here; the panel's other properties are left to the code that
 * uses it.
 */
package compUI;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Title bar of the undecorated main frame; Main_Frame sets its layout, border and buttons.
 */
public class MainFrame_TitleBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public MainFrame_TitleBar()
	{
		setBackground(Color.white);
	}
}
