/*
 * Fills Bwf's area with white, so the white border merges with the fill.
 */
package buttons;

import java.awt.Color;

/**
 * Bwf on a white background, used by the configuration panel.
 */
public class Bwf1 extends Bwf {

	private static final long serialVersionUID = 1L;

	public Bwf1(String text)
	{
		super(text);
		setBackground(Color.white);
	}
}
