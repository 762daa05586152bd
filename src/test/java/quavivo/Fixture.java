/*
 * Static helpers shared by the UI tests. The program keeps its state in files under the working
 * directory, so tests move them to target/saved, run from a first-run state and move them back.
 * The main frame and the Derby server are each started once per JVM and reused.
 */
package quavivo;

import iFrame.InnerFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Test helpers: the program's runtime files set aside and put back, the main frame as Main builds
 * it, the Swing thread, dialogs, components, SQL and a Derby network server.
 */
public final class Fixture {

	/**
	 * URLs the tests save and log in with; DERBY matches the URL the configuration panel fills in
	 * for Derby.
	 */
	public static final String PG = "jdbc:postgresql://127.0.0.1:5432/postgres";
	public static final String MY = "jdbc:mysql://127.0.0.1:3306/test";
	public static final String DERBY = "jdbc:derby://localhost:1527/date;create=true";

	/**
	 * Every file the program writes at run time, relative to the working directory; save, clear
	 * and restore all walk this list.
	 */
	private static final String[] RUNTIME = {"info/cfg.file", "info/def.file", "info/activeConnections.file",
			"info/Proiecte", "info/hibernate.cfg.xml", "info/hibernate-ant/hibernate.db.properties",
			"info/hibernate-ant/hibernateExport.properties", "info/hibernate-ant/hibernate.reveng.xml", "Out/Output.txt"};

	/**
	 * Set by the first call to frame and then reused by every test class in the JVM.
	 */
	private static Main_Frame frame;

	private static NetworkServerControl derby;

	/** Sets the runtime files aside, so each test class starts as a first run. */
	public static void saveRuntimeFiles() throws Exception
	{
		for (String f : RUNTIME) {
			File saved = new File("target/saved/" + f);
			saved.getParentFile().mkdirs();
			// A copy already set aside is kept, so leftovers of a run that did not restore never
			// replace it.
			if (new File(f).exists() && !saved.exists()) {
				Files.move(new File(f).toPath(), saved.toPath());
			}
		}
		clearRuntimeFiles();
	}

	/** Deletes the runtime files, as on a first run. */
	public static void clearRuntimeFiles()
	{
		for (String f : RUNTIME) {
			new File(f).delete();
		}
	}

	/** Puts back the runtime files that saveRuntimeFiles set aside and removes the others. */
	public static void restoreRuntimeFiles() throws Exception
	{
		for (String f : RUNTIME) {
			File saved = new File("target/saved/" + f);
			// The current file goes first, so a file with no saved copy ends up deleted.
			new File(f).delete();
			if (saved.exists()) {
				Files.move(saved.toPath(), new File(f).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		deleteTree(new File("temp1"));
		deleteTree(new File("temp2"));
	}

	public static void deleteTree(File f)
	{
		// listFiles gives null for a plain or missing file, which is then just deleted.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	/** The main frame, started once through Main.main on the calling thread, as java starts it. */
	public static synchronized Main_Frame frame() throws Exception
	{
		if (frame == null) {
			// Main.main makes the splash, whose constructor sleeps two seconds, so this call
			// blocks at least that long; being synchronized, a second caller waits for the first
			// instead of starting another frame.
			Main.main(new String[0]);
			for (Frame f : Frame.getFrames()) {
				if (f instanceof Main_Frame) {
					frame = (Main_Frame) f;
				}
			}
		}
		return frame;
	}

	public static void edt(Runnable r) throws Exception
	{
		// Exceptions thrown by r come back wrapped in InvocationTargetException; it must not be
		// called on the Swing thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the Swing thread without waiting, for actions that may open a modal dialog. */
	public static void later(Runnable r) throws Exception
	{
		SwingUtilities.invokeLater(r);
		// The sleep gives the action time to run before the caller looks for its result.
		Thread.sleep(300);
	}

	/** Closes the message dialog shown within ten seconds and returns its text, or null. */
	public static String dialog() throws Exception
	{
		// 100 tries, 100 ms apart, make the ten seconds; only a showing dialog holding a
		// JOptionPane counts.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					List<JOptionPane> panes = all((JDialog) w, JOptionPane.class);
					if (!panes.isEmpty()) {
						String text = String.valueOf(panes.get(0).getMessage());
						edt(w::dispose);
						return text;
					}
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Components of a type under c, depth first. */
	public static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** The button under c whose text or tool tip, trimmed, is name. */
	public static AbstractButton button(Container c, String name)
	{
		for (AbstractButton b : all(c, AbstractButton.class)) {
			// Every AbstractButton is a JComponent, so the cast holds; matching the tool tip lets
			// icon-only buttons be found.
			String tip = ((JComponent) b).getToolTipText();
			if (name.equals(b.getText().trim()) || (tip != null && name.equals(tip.trim()))) {
				return b;
			}
		}
		throw new AssertionError("no button " + name);
	}

	/** The internal frame on the main frame's desktop with this title. */
	public static InnerFrame inner(String title) throws Exception
	{
		for (InnerFrame f : all(frame().desktop, InnerFrame.class)) {
			// Hidden frames are skipped, so a LoginFrame after close() is not found.
			if (f.getTitle().equals(title) && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	/** Clicks the Control Panel button and returns the frame it opened. */
	public static InnerFrame controlPanel() throws Exception
	{
		// Frames present before the click are listed, so the new one is the first frame not among
		// them.
		List<InnerFrame> before = all(frame().desktop, InnerFrame.class);
		// later, not edt, because the button may open a modal dialog.
		later(button(frame(), "Control Panel")::doClick);
		for (InnerFrame f : all(frame().desktop, InnerFrame.class)) {
			if (!before.contains(f)) {
				return f;
			}
		}
		return null;
	}

	/** Clicks Connect, open or not, and returns its login table; fails on any exception of the button. */
	public static JTable connect() throws Exception
	{
		edt(button(frame(), "Connect / Settings")::doClick);
		return all(inner("Connect"), JTable.class).get(0);
	}

	/** Opens Connect, fills the login table with rows {name, user, password, default} and logs in; an empty row stays unticked. */
	public static void login(String[]... rows) throws Exception
	{
		JTable table = connect();
		edt(() -> {
			for (int i = 0; i < rows.length; i++) {
				if (rows[i].length > 0) {
					// Columns 1 to 5 are name, user, password, the Connect tick and the Default
					// tick, which is true only for rows of four items.
					table.setValueAt(rows[i][0], i, 1);
					table.setValueAt(rows[i][1], i, 2);
					table.setValueAt(rows[i][2], i, 3);
					table.setValueAt(true, i, 4);
					table.setValueAt(rows[i].length > 3, i, 5);
				}
			}
		});
		// later, since a failed login shows a modal message.
		later(button(inner("Connect"), "Login")::doClick);
	}

	/** Saves a connection under name, as the Configuration tab's Save does. */
	public static void config(String name, String driver, String url, String dialect)
	{
		// setConnInfo takes the URL before the driver; "2" fills the third value as the tab's
		// third field would.
		new DataConfig().setConnInfo(name, url, driver, "2", dialect);
	}

	/** The path of the tree node reached by the names under its root. */
	public static TreePath path(JTree tree, String... names)
	{
		TreeModel m = tree.getModel();
		Object node = m.getRoot();
		TreePath path = new TreePath(node);
		for (String n : names) {
			// When several children share a name the last one wins; when none matches, node stays
			// and is added to the path again.
			for (int i = 0; i < m.getChildCount(node); i++) {
				if (m.getChild(node, i).toString().equals(n)) {
					node = m.getChild(node, i);
				}
			}
			path = path.pathByAddingChild(node);
		}
		return path;
	}

	public static void select(JTree tree, String... names) throws Exception
	{
		edt(() -> tree.setSelectionPath(path(tree, names)));
	}

	/** The names of the children of the tree node at the path of names. */
	public static List<String> children(JTree tree, String... names)
	{
		TreeModel m = tree.getModel();
		Object node = path(tree, names).getLastPathComponent();
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < m.getChildCount(node); i++) {
			found.add(m.getChild(node, i).toString());
		}
		return found;
	}

	/** Waits up to a minute for done to hold. */
	public static boolean waitFor(java.util.function.BooleanSupplier done) throws Exception
	{
		// 600 waits of 100 ms make the minute; the result is checked once more after the last
		// wait.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		return done.getAsBoolean();
	}

	public static void sql(String url, String user, String... statements) throws Exception
	{
		try (Connection c = DriverManager.getConnection(url, user, "")) {
			Statement s = c.createStatement();
			for (String q : statements) {
				s.execute(q);
			}
		}
	}

	public static synchronized void startDerby() throws Exception
	{
		if (derby == null) {
			// Set before the server is made, so Derby's databases go under target/derby.
			System.setProperty("derby.system.home", new File("target/derby").getAbsolutePath());
			derby = new NetworkServerControl();
			derby.start(null);
			// Pings up to 50 times, 200 ms apart, about ten seconds; if no ping succeeds the
			// method still returns without error.
			for (int i = 0; i < 50; i++) {
				try {
					derby.ping();
					return;
				} catch (Exception e) {
					Thread.sleep(200);
				}
			}
		}
	}
}
