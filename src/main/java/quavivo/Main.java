/*
 * Starts the application by applying the system look and feel and showing the splash window. It
 * then opens the main frame, undecorated, at 100,100, sized to the screen divided by 1.3. Closing
 * that frame exits the JVM.
 */
package quavivo;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class Main {

   public static void main(String[] args) {
		try 	{
			// If this fails, the error is only printed and the default look and feel stays in
			// place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
   		} 
		catch (Exception e) 
		{
        	e.printStackTrace();
        }
   	Dimension ss =  Toolkit.getDefaultToolkit().getScreenSize();  
        new SplashImagine();
        Main_Frame application = new Main_Frame();
        application.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // This must come before setVisible, because a displayable frame rejects changes to
        // decoration.
        application.setUndecorated(true);
            
        Dimension d = new Dimension();
        // Dimension.setSize rounds up each side. For a 1920 by 1080 screen, 1476.9 by 830.8
        // becomes 1477 by 831.
        d.setSize(ss.width/1.3,ss.height/1.3);
        application.setSize(d);
        application.setLocation(100,100);
        application.setVisible	(true);
    }
}
