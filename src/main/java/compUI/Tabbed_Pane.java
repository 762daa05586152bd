/*
 * Sets the insets in installDefaults, after the base call, because that call loads them from the
 * look and feel's defaults.
 */
package compUI;

import java.awt.Insets;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat tabbed pane look: a one-pixel line over the content, tabs close to each other.
 */
public class Tabbed_Pane extends BasicTabbedPaneUI {

	@Override
	protected void installDefaults()
	{
		super.installDefaults();
		contentBorderInsets = new Insets(1, 0, 0, 0);
		tabInsets = new Insets(2, 8, 2, 8);
	}
}
