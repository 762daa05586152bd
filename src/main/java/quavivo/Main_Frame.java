/*
 * Builds the main window: a desktop below a custom title bar whose buttons open a login frame,
 * open a control panel over the open database connections, preview the frame as a screen
 * miniature, or exit. The connect button places the login frame, has signin build its table and
 * tabs, then copies saved connections into that table; Login turns rows marked Connect into
 * connections in con_Array, which the control panel button needs. Mouse listeners on the frame
 * move it, resize it from any edge and reveal the exit button near the right edge. Hovering the
 * resize button shows a 20% miniature whose inner rectangle is scaled back onto the frame.
 */
package quavivo;

import buttons.IconButton;

import compUI.JCustomDesktop;
import compUI.MainFrame_TitleBar;
import compUI.Tabbed_Pane;

import func.dbTools;

import iFrame.LoginFrame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import proiect.TabModel;

import wFr.ControlPanel;

/**
 * Keeps its UI state in instance fields shared by the anonymous listeners created in the
 * constructor.
 */
public class Main_Frame extends JFrame {
	
	
	private static final long serialVersionUID = 1L;
	
	private int w;
	
	private int h;
	
	/**
	 * Summed width of the title bar's components, recomputed each time the exit button is shown,
	 * to size the strut that pushes that button to the right edge.
	 */
	private int tbComp;
	
	/**
	 * Connections opened by the last Login; replaced as a whole, not appended, and checked for
	 * emptiness by the control panel button.
	 */
	private ArrayList<Connection> con_Array = new ArrayList<Connection>();
	
	/**
	 * Set to this in the constructor and used by the listeners as the frame; being static it
	 * refers to the latest Main_Frame built.
	 */
	private static JFrame app;
	
	private dbTools dbtools = new dbTools();
	
	/**
	 * Created in signin, so it is null until the connect button has run once; setTable and the
	 * table fill after signin depend on that order.
	 */
	private JTable tableConn;
	
	/**
	 * Set by any size change of the miniature rectangle; decides whether a frame click or leaving
	 * the miniature resizes the frame, and is cleared once it does.
	 */
	private boolean rectangleResized=false;
	
	/**
	 * True from hovering the resize button until the pointer leaves the miniature's 20% area.
	 */
	private boolean miniatureShown=false;
	
	/**
	 * True while the pointer is in the right 50-pixel band, so the title bar is rebuilt only once
	 * on entering it.
	 */
	private boolean closeBool = false;
	
	/**
	 * Cleared while an edge resize is under way so dragging does not also move the frame.
	 */
	private boolean dragable = true;
	
	/**
	 * Resize in progress, plus the edge it started from; each press sets at most one edge and
	 * every release clears them all.
	 */
	private boolean resi = false;
	
	private boolean N = false;
	
	private boolean S = false;
	
	private boolean E = false;
	
	private boolean W = false;
	
	private IResize iResize;
	
	/**
	 * Screen miniature kept hidden on the desktop at (0, -4); it holds iResize in its layered
	 * pane.
	 */
	private iScreen p = new iScreen();
	
	/**
	 * Where the last press happened, on screen and inside the frame; set on press, cleared on
	 * release, read while dragging.
	 */
	private Point mouseDownScreenCoords;
    private Point mouseDownCompCoords;
	
	/**
	 * Holds the miniature, the login frame and each control panel frame.
	 */
	JCustomDesktop desktop = new JCustomDesktop("info/butoane/back4.png");
	
	public Main_Frame()
	{
		super(" Desktop");
		app = this;
		JPanel titleBar = new MainFrame_TitleBar();
		titleBar.setLayout(new BoxLayout(titleBar, BoxLayout.LINE_AXIS));
		titleBar.setBorder(BorderFactory.createEtchedBorder());
		
		// Screen size, read once; all miniature scaling uses this value.
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		
		
		desktop.setBorder(BorderFactory.createEtchedBorder());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		final JButton resizeButton =  new IconButton(new ImageIcon("info/butoane/cor2.png"), new ImageIcon("info/butoane/cor3.png"), new ImageIcon("info/butoane/cor3.png"));
		resizeButton.setToolTipText(" Resize ");
		
		LoginFrame f = new LoginFrame("Connect");
		
		f.setBounds(110, 40, 465, 350);
		
		p.setBounds(0, - 4, 0, 0);
		
		Dimension dime = new Dimension();
		
		// The miniature is 20% of the screen each way, e.g. 384 by 216 on a 1920 by 1080 screen.
		dime.setSize(ss.getWidth() * 20 /100, ss.getHeight() * 20 /100); 
		
		p.setSize(dime);
		p.getContentPane().setBackground(Color.white);
		p.setResizable(false);
		
		desktop.add(p);
		p.setVisible(false);
		
		iResize = new IResize();
		
		iResize.setBounds(60, 20, 0, 0);
		iResize.getContentPane().setBackground(Color.white);
		
		p.getLayeredPane().add(iResize);
		
		p.addComponentListener(new ComponentListener(){

			@Override
			public void componentHidden(ComponentEvent e) {
				
				
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				// Snaps the miniature back to (0, -4) whenever it is moved, so it cannot be
				// dragged away.
				p.setLocation(0, - 4);
			}

			@Override
			public void componentResized(ComponentEvent e) {
				
				
			}

			@Override
			public void componentShown(ComponentEvent e) {
				
				
			}});

		final JButton wb = new IconButton(new ImageIcon("info/butoane/transaction1.png"), new ImageIcon("info/butoane/transaction1.png"), new ImageIcon("info/butoane/transaction1.png"));
		
		
		// Each click adds a new control panel frame over the current connections; with none open
		// only a message is shown.
		wb.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				if(con_Array.isEmpty())
				{
					JOptionPane.showMessageDialog(null, "Please connect to a database !");
				}
				else{
					ControlPanel wf = new ControlPanel(con_Array);
					
					desktop.add(wf.workFrame());
					
				}
				
			}});
		
		wb.setBorder(BorderFactory.createBevelBorder(3));
		wb.setToolTipText("  Control Panel  ");
			
		final JButton cls = new IconButton(new ImageIcon("info/butoane/cls.png"), new ImageIcon("info/butoane/cls2.png"), new ImageIcon("info/butoane/cls1.png"));
		cls.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
				
			}});
		cls.setBorder(BorderFactory.createEmptyBorder());
		cls.setToolTipText(" Exit ");
		
		
		final JButton appl = new IconButton(new ImageIcon("info/butoane/connections.png"), new ImageIcon("info/butoane/connections.png"), new ImageIcon("info/butoane/connections1.png"));
		appl.setBorder(BorderFactory.createEmptyBorder());
		appl.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				
				// An open frame is taken off first: adding it again in place throws.
				f.close();
				desktop.add(f);
				
				
				// Shrinking and restoring the height by one pixel resizes the frame so its layout
				// is redone with the login frame added.
				app.setSize(app.getWidth(), app.getHeight() - 1);
				app.setSize(app.getWidth(), app.getHeight() + 1);
				
				// Must run before the fill below, since it creates tableConn; each click builds a
				// fresh table and a fresh set of tabs in f.
				signin(f);
				
				int row = 0, number = 1;
				
				// fill the table with the saved connections, numbering rows from 1
				for(; row < dbtools.getSavedConnections().size(); row++)
				{
					// Column 0 gets the running number instead of the stored value; the other
					// values go to the same column index, e.g. the second saved entry fills row 1
					// with Id 2.
					for(int column = 0; column < dbtools.getSavedConnections().get(row).size(); column++)
					{
						if(column == 0)
						{
							tableConn.setValueAt(number, row, column);
						}
						else
						{
							tableConn.setValueAt(dbtools.getSavedConnections().get(row).get(column), row, column);
						}
					}
					
					number++;
				}
				
			}});
		appl.setToolTipText("  Connect / Settings ");
		
		app.addComponentListener(new ComponentListener(){

			@Override
			public void componentHidden(ComponentEvent arg0) {
				
				
			}

			@Override
			public void componentMoved(ComponentEvent arg0) {
				
				
			}

			@Override
			public void componentResized(ComponentEvent arg0) {
				
				
			}

			@Override
			public void componentShown(ComponentEvent arg0) {
				
				// Records the frame size each time it is shown.
				w = app.getWidth();
				h = app.getHeight();
				
			}});
		
		iResize.addComponentListener(new ComponentListener(){

			@Override
			public void componentHidden(ComponentEvent e) {
				
				
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				
				
			}

			@Override
			public void componentResized(ComponentEvent e) {
			
				// Lets the next frame click or exit from the miniature apply the rectangle's size.
				rectangleResized=true;
			}

			@Override
			public void componentShown(ComponentEvent e) {
				
				
			}});
		
		app.addMouseListener(new MouseListener(){

			@Override
			public void mouseClicked(MouseEvent e) {
					
					
					// A frame click applies the rectangle's size, not its position, if it was
					// resized, and hides the miniature either way.
					if(rectangleResized)
					{
						
						
						// Size as a percent of the screen; the miniature is a fifth of the screen, so
						// the frame is five times the rectangle.
						double widthPercent = iResize.getWidth()/(ss.width / 100.0);
						double heightPercent = iResize.getHeight()/(ss.height / 100.0);
						System.out.println(widthPercent + "-" + heightPercent);
				
				
						// E.g. a 192-pixel-wide rectangle on a 1920 screen: 192 / 19.2 = 10
						// percent, and 10 * 1920 / 20 = 960 pixels of frame width.
						double wid = ((widthPercent * ss.width) / 20);
						double hei = ((heightPercent * ss.height) / 20);
				
						System.out.println(wid + "-" + hei);
						
						Dimension ds = new Dimension();
						ds.setSize(wid, hei);
						
						app.setSize(ds);
						
						wid = 0;
						hei = 0;
						widthPercent = 0;
						heightPercent = 0;
						
						desktop.getComponentAt(0, 0).setVisible(false);
						rectangleResized=false;
					}
					else
					{
						desktop.getComponentAt(0, 0).setVisible(false);
						
					}
				
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				
				
			}

			@Override
			public void mouseExited(MouseEvent e) {
				
				
			}

			@Override
			public void mousePressed(MouseEvent e) {
				
				
				// Both points are kept for dragging: the frame's new top-left is the pointer's
				// screen position minus this offset inside the frame.
				mouseDownScreenCoords = e.getLocationOnScreen();
                mouseDownCompCoords = e.getPoint();
				// a press within 3 pixels of an edge starts a resize from that edge
				if(e.getPoint().y > app.getHeight() - 3)
				{
					// Edges are checked bottom, top, right, left, so a corner press resizes only
					// vertically, e.g. the bottom-right corner sets S alone; the top and left
					// tests reduce to y < 3 and x < 3.
					dragable =false;
					resi = true;
					S = true;
					
				}
				else if(e.getPoint().y < app.getHeight() - (app.getHeight() - 3))
				{
					dragable =false;
					resi = true;
					N = true;
					
				}
				else if(e.getPoint().x > app.getWidth() - 3)
				{
					dragable = false;
					resi = true;
					E = true;
					
				}
				else if(e.getPoint().x < app.getWidth() - (app.getWidth() - 3))
				{
					dragable = false;
					resi = true;
					W = true;
					
				}
				else if(e.getPoint().y < app.getHeight() - 3 && e.getPoint().x < app.getWidth() - 3 &&
						e.getPoint().x > app.getWidth() - (app.getWidth() - 3))
				{
				}
				
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				
				// The new size comes from where the button is released; nothing is resized while
				// dragging.
				mouseDownScreenCoords = null;
			    mouseDownCompCoords = null;
				if(resi && S)
				{
					
					app.setSize(app.getSize().width, e.getYOnScreen() - app.getLocationOnScreen().y);
					
				}
				else if(resi && N)
				{
					// Top edge: the top moves to the release point and the height changes by the
					// same amount, e.g. top 100, height 500, release at y 60 gives height 540 at
					// top 60.
					app.setSize(app.getSize().width, app.getSize().height - (e.getYOnScreen() - app.getLocationOnScreen().y));
					app.setLocation(app.getLocation().x, e.getLocationOnScreen().y);
					
				}
				else if(resi && E)
				{
					app.setSize(e.getXOnScreen() - app.getLocationOnScreen().x, app.getSize().height);
					
					
				}
				else if(resi && W)
				{
					// Left edge works like the top one, along x.
					app.setSize(app.getSize().width - (e.getXOnScreen() - app.getLocationOnScreen().x), app.getSize().height);
					app.setLocation(e.getLocationOnScreen().x, app.getLocation().y);
					
				}
				
				// Every release clears the resize state, whether or not a resize happened.
				resi = false;
				dragable = true;
				N = false;
				S = false;
				E = false;
				W = false;
			}
			
		});
		
		app.addMouseMotionListener(new MouseMotionListener(){

			@Override
			public void mouseDragged(MouseEvent e) {
				// Same edge bands as a press, but only the cursor changes here; the frame itself
				// changes on release.
				if(e.getPoint().y > app.getHeight() - 3)
				{
						// no cursor change on the bottom edge while dragging
						
				}
				else if(e.getPoint().y < app.getHeight() - (app.getHeight() - 3))
				{
						
						setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				}
				else if(e.getPoint().x > app.getWidth() - 3)
				{
						
						setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
				}
				else if(e.getPoint().x < app.getWidth() - (app.getWidth() - 3))
				{
						
						setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				}
				else if(e.getPoint().y < app.getHeight() - 3 && e.getPoint().x < app.getWidth() - 3 && e.getPoint().x > app.getWidth() - (app.getWidth() - 3) && e.getPoint().y > app.getHeight() - (app.getHeight() - 3) && dragable)
				{
					// Interior drag: the expression reduces to the current screen point minus the
					// press offset, e.g. pointer at (700, 400) pressed 50, 10 into the frame puts
					// the frame at (650, 390); it relies on mousePressed having set both points.
					Point currCoords = e.getLocationOnScreen();
					
					Point pio = new Point();
					pio.setLocation((mouseDownScreenCoords.getX() + (currCoords.getX() - mouseDownScreenCoords.getX())) - mouseDownCompCoords.getX(), (mouseDownScreenCoords.getY() + (currCoords.getY() - mouseDownScreenCoords.getY())) - mouseDownCompCoords.getY());
					
					app.setLocation(pio);
					
					setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				}
				
				
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				
				// The cursor shows which edge a press here would resize; the bands match
				// mousePressed.
				if(e.getPoint().y > app.getHeight() - 3)
				{
						setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
						
				}
				else if(e.getPoint().y < app.getHeight() - (app.getHeight() - 3))
				{
						
						setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
				}
				else if(e.getPoint().x > app.getWidth() - 3)
				{
						
						setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
				}
				else if(e.getPoint().x < app.getWidth() - (app.getWidth() - 3))
				{
						
						setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				}
				else if(e.getPoint().y < app.getHeight() - 3)
				{
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						
				}
				
				// show the exit button when the mouse nears the right edge
				if(e.getPoint().x > (app.getWidth() - 50) && !closeBool)
				{
					// Rebuilds the title bar with the exit button at the right: the strut fills
					// the frame width minus the other components and 40 pixels.
					closeBool = true;
					tbComp = 0;
					titleBar.removeAll();
					titleBar.add(resizeButton);
					titleBar.add(Box.createHorizontalStrut(5));
					titleBar.add(appl);
					titleBar.add(Box.createHorizontalStrut(5));
					titleBar.add(wb);
					titleBar.add(Box.createHorizontalStrut(5));
					
					// Sums the widths the components report through getSize at this moment.
					for(int i = 0; i < titleBar.getComponents().length; i++)
					{
						tbComp = tbComp + titleBar.getComponents()[i].getSize().width;
						
					}
					titleBar.add(Box.createHorizontalStrut(app.getWidth() - tbComp - 40));
					titleBar.add(cls);
					titleBar.repaint();
					
					
					cls.setVisible(true);
					
					// Nudging the width by one pixel and back resizes the frame so the rebuilt
					// title bar is laid out.
					app.setSize(app.getWidth() + 1, app.getHeight());
					app.setSize(app.getWidth() - 1, app.getHeight());
					
				}
				else if(e.getPoint().x < (app.getWidth()) && e.getPoint().x > (app.getWidth() - 50))
				{
					// Reached when the pointer stays in the band after the rebuild; only keeps
					// closeBool set.
					closeBool = true;
					
					
				}
				else
				{
					// Outside the band the exit button hides, and the next entry rebuilds the
					// title bar.
					cls.setVisible(false);
					
					closeBool = false;
				}
				
				// leaving the miniature screen applies the size chosen there to the frame
				if(((e.getPoint().x > ((ss.width * 20) / 100) && miniatureShown) || (e.getPoint().y > ((ss.height * 20) / 100) && miniatureShown)))
				{
					// Runs only after hovering the resize button has set miniatureShown, once the
					// pointer passes 20% of the screen width or height.
					double widthPercent = 0 , heightPercent = 0, wid = 0, hei = 0;
					
					// Mapping back: widthPercent is the rectangle's share of the miniature, e.g.
					// 192 px of a 384-px miniature gives 192 / 3.84 = 50, and 50 * 1920 / 100 =
					// 960 px of frame width.
					if(rectangleResized)
					{
						
						
						System.out.println("    ");
						System.out.println("    ");
						
						System.out.println(iResize.getSize());
						
						
						widthPercent = iResize.getSize().getWidth()/(((ss.getWidth() * 20 )/ 100) / 100);
						heightPercent = iResize.getSize().getHeight()/(((ss.getHeight() * 20) / 100) / 100);
				
				
						System.out.println(widthPercent + "-" + heightPercent);
				
						wid = ((widthPercent * ss.getWidth()) / 100);
						hei = ((heightPercent * ss.getHeight()) / 100);
				
				
						double iwidthPercent = 0 , iheightPercent = 0, left = 0, top = 0;							
				
						// Location is mapped the same way.
						iwidthPercent = iResize.getLocation().getX()/(((ss.getWidth() * 20 )/ 100) / 100);
						iheightPercent = iResize.getLocation().getY()/(((ss.getHeight() * 20) / 100) / 100);
				
						System.out.println(iwidthPercent + "-" + iheightPercent);
				
				
						// E.g. a rectangle at x 96 gives 96 / 3.84 = 25 percent, so the frame's
						// left edge is 25 * 19.2 = 480.
						left = ((iwidthPercent * (ss.getWidth() / 100)));
						top = ((iheightPercent * (ss.getHeight() / 100)));
				
						System.out.println(wid + "-" + hei);
				
				
						Dimension ds = new Dimension();
						ds.setSize(wid, hei);
				
						Point po = new Point();
						po.setLocation(left, top);
				
						// Unlike a frame click, this path sets both the frame's size and its
						// position.
						app.setSize(ds);
						app.setLocation(po);
				
						wid = 0;
						hei = 0;
						widthPercent = 0;
						heightPercent = 0;
				
						desktop.getComponentAt(0, 0).setVisible(false);
						rectangleResized=false;
				
						System.out.println(iResize.getSize());
						
					}
					else
					{
						desktop.getComponentAt(0, 0).setVisible(false);
						desktop.repaint();
					}
				
					// Cleared on both branches, so the resize button must be hovered again before
					// another apply.
					miniatureShown = false;
				
				
						
					desktop.getComponentAt(0, 0).setVisible(false);
					desktop.repaint();
					
					
			
				}
			}});
		
		// Clicking does nothing; the miniature is driven by the mouse listener below.
		resizeButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				
				
			}});
		
		resizeButton.setBorder(BorderFactory.createEmptyBorder());
		resizeButton.setBounds(0, 0, 40, 30);
		resizeButton.addMouseListener(new MouseListener(){

			@Override
			public void mouseClicked(MouseEvent e) {
					
				
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// show the miniature screen with the frame scaled down to 20%
				desktop.getComponentAt(0, 0).setVisible(true);
				// Scales the frame into the miniature: size and position as percents of the
				// screen, times the miniature size; e.g. a 960-px frame at x 480 on a 1920 screen
				// gives 50 and 25 percent, so a 192-px rectangle at x 96.
				double widthPercent = app.getSize().getWidth()/(ss.getWidth() / 100);
				double heightPercent = app.getSize().getHeight()/(ss.getHeight() / 100);
				
				
				double wid = ((widthPercent * ((ss.getWidth() * 20 )/ 100)) / 100);
				double hei = ((heightPercent * ((ss.getHeight() * 20) / 100)) / 100);
				
				double iwidthPercent = app.getLocation().getX()/(ss.getWidth() / 100);
				double iheightPercent = app.getLocation().getY()/(ss.getHeight() / 100);
				
				System.out.println(iwidthPercent + "-" + iheightPercent);
				
				
				double left = ((iwidthPercent * ((ss.getWidth() * 20 )/ 100)) / 100);
				double top = ((iheightPercent * ((ss.getHeight() * 20) / 100)) / 100);
				
				Dimension ds = new Dimension();
				ds.setSize(wid, hei);
				
				Point po = new Point();
				po.setLocation(left, top);
				
				iResize.setBounds(0, 0, 0, 0);
				iResize.setLocation(po);
				iResize.setSize(ds);
				
				// Arms the miniature handling in mouseMoved, which applies and hides it once the
				// pointer leaves the 20% area.
				miniatureShown = true;
				
				System.out.println(e.getPoint());
			}

			@Override
			public void mouseExited(MouseEvent e) {
				
				
			}

			@Override
			public void mousePressed(MouseEvent e) {
				
				
				
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				
				
				
			}
			
			
			
		});
		
		desktop.setBackground(Color.white);
		// The title bar goes north in the content pane and the desktop fills the rest.
		getContentPane().add("North",titleBar);
		getContentPane().add(desktop); 
		
		// The first title bar has no exit button; mouseMoved adds it when the pointer nears the
		// right edge.
		titleBar.removeAll();
		titleBar.add(resizeButton);
		titleBar.add(Box.createHorizontalStrut(5));
		titleBar.add(appl);
		titleBar.add(Box.createHorizontalStrut(5));
		titleBar.add(wb);
		titleBar.add(Box.createHorizontalStrut(5));
		
		
	}
	
	/**
	 * Builds a login tab (connection table, delete controls, Login button) and a configuration tab
	 * into f's content pane and returns f; it sets tableConn, which the caller fills afterwards.
	 */
	public LoginFrame signin(LoginFrame f)
	{
		

		JPanel p=new JPanel();
		p.setLayout(null);
		
		
		JPanel dbs = new JPanel();
		dbs.setLayout(null);
		dbs.setBorder(BorderFactory.createTitledBorder("Database"));
		
		
		JTabbedPane tp = new JTabbedPane();
		
		tp.setUI(new Tabbed_Pane());
		
		// Eleven fixed rows of six columns: Id, name, user, password, then the Connect and Default
		// check values.
		Object[][] data = {{"1","","","",new Boolean(false),new Boolean(false)},
				{"2","","","",new Boolean(false),new Boolean(false)},
				{"3","","","",new Boolean(false),new Boolean(false)},
				{"4","","","",new Boolean(false),new Boolean(false)},
				{"5","","","",new Boolean(false),new Boolean(false)},
				{"6","","","",new Boolean(false),new Boolean(false)},
				{"7","","","",new Boolean(false),new Boolean(false)},
				{"8","","","",new Boolean(false),new Boolean(false)},
				{"9","","","",new Boolean(false),new Boolean(false)},
				{"10","","","",new Boolean(false),new Boolean(false)},
				{"11","","","",new Boolean(false),new Boolean(false)}};
		Object[] head = {"Id","Connection Name","User","Password", "Connect","Default"};
		
		TabModel tm = new TabModel(data, head);
		
		tableConn = new JTable(tm);
		
		tableConn.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Both combo boxes are built from the same vector of saved connection names.
		Vector<String> nameConn = dbtools.getConnectionsNames();
		final JComboBox deleteNodes = new JComboBox(nameConn);
		deleteNodes.setBounds(20, 203, 130, 20);
		
		
		JComboBox db = new JComboBox(nameConn);
		
		// Must follow the creation of tableConn; it makes db the editor of the name column.
		setTable(db);
		
		JButton loginButton = new JButton("Login");
		loginButton.setBorder(BorderFactory.createBevelBorder(3));
		
		loginButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				f.close();
				
				ArrayList<ArrayList<Object>> dateCon = new ArrayList<ArrayList<Object>>();
				
				ArrayList<ArrayList<Object>> defCon = new ArrayList<ArrayList<Object>>();
				
				ArrayList<Object> date = new ArrayList<Object>();
				ArrayList<Object> def = new ArrayList<Object>();
				
				
				// collect the rows marked "Connect"; those also marked "Default" are saved
				for(int i = 0; i < tableConn.getRowCount(); i++)
				{
					// Rows whose Connect value is anything but Boolean true are skipped.
					if(!tableConn.getValueAt(i, 4).equals(true))
					{
						continue;
					}
					
					// Only name, user and password go to the connection list.
					date.add(tableConn.getValueAt(i, 1));
					date.add(tableConn.getValueAt(i, 2));
					date.add(tableConn.getValueAt(i, 3));
					
					dateCon.add(date);
					
					System.out.println(tableConn.getValueAt(i, 1));
					
					
					if(tableConn.getValueAt(i, 5).equals(true))
					{
						// Rows also marked Default keep all six values for saving.
						def.add(tableConn.getValueAt(i, 0));
						def.add(tableConn.getValueAt(i, 1));
						def.add(tableConn.getValueAt(i, 2));
						def.add(tableConn.getValueAt(i, 3));
						def.add(tableConn.getValueAt(i, 4));
						def.add(tableConn.getValueAt(i, 5));
						
						defCon.add(def);
						
					}
					
					// Fresh lists for the next row; without them every added row would be the same
					// list.
					date = new ArrayList<Object>();
					def = new ArrayList<Object>();
					
				}
				
				// Only the rows marked both Connect and Default are handed to saveConnections.
				dbtools.saveConnections(defCon);
				
				// Replaces any earlier connections; the control panel button reads this list.
				con_Array = dbtools.Connect(dateCon);
				
				
			}});
		
		JButton delete = new JButton("Delete");
		delete.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Deletes by the name chosen in the lower combo box.
				dbtools.deleteDriverNodeInformation(deleteNodes.getSelectedItem());
				
			}});
		
		delete.setBounds(170, 205, 90, 20);
		
		JScrollPane sc = new JScrollPane(tableConn);
		sc.setBounds(7, 20, 430, 160);
		dbs.setBounds(4, 10, 445, 190);
		loginButton.setBounds(305, 205, 90, 20);
		
		dbs.add(sc);
		p.add(delete);
		p.add(dbs);
		p.add(loginButton);
		p.add(deleteNodes);
		
		
		

		
		tp.add("Login",p);
		
		DataConfig dc = new DataConfig();
		
		tp.add("Configuration", dc);
		
		
		f.getContentPane().add(tp);
		
		return f;
		
		
	}
	
	/**
	 * Sets widths and the name editor by header name; the loop index only chooses the header, so
	 * with six columns each of the four headers is handled once, and User and Password keep their
	 * defaults.
	 */
	public void setTable(JComboBox db)
	{
		
		TableColumn col;
		
		for(int i = 0; i < tableConn.getColumnCount(); i++)
		{
			if(i == 1)
			{
				col = tableConn.getColumn("Id");
				col.setMaxWidth(20);
			}
			else if(i == 2)
			{
				col = tableConn.getColumn("Connection Name");
				col.setCellEditor(new DefaultCellEditor(db));
				col.setMinWidth(145);
				
			}
			else if(i == 3)
			{
				col = tableConn.getColumn("Connect");
				col.setMaxWidth(50);
			}
			else if(i == 4)
			{
				col = tableConn.getColumn("Default");
				col.setMaxWidth(45);
			}
		}
	}




}
