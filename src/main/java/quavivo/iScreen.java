/*
 * Declares nothing beyond JInternalFrame; its role comes from the code that fills its layered
 * pane.
 */
package quavivo;

import javax.swing.JInternalFrame;

/**
 * Miniature screen: an internal frame standing for the whole screen, in whose layered pane
 * IResize stands for the main frame.
 */
public class iScreen extends JInternalFrame {

	private static final long serialVersionUID = 1L;
}
