/*
 * Loads the image once, from a file path, in the constructor; each paint draws it after the pane's
 * own painting, so it covers the background.
 */
package compUI;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

/**
 * Desktop pane that paints an image, stretched to its size, as its background.
 */
public class JCustomDesktop extends JDesktopPane {

	private static final long serialVersionUID = 1L;

	private Image image;

	public JCustomDesktop(String image)
	{
		this.image = new ImageIcon(image).getImage();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
