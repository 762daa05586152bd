/*
 * Drives the Control Panel against a PostgreSQL schema and a MySQL table, first while logged out
 * and then logged in. The first test runs first because of its Order annotation, so it sees the
 * logged-out state. The static loggedIn flag makes the later tests share one login. Other tests
 * check the database tree, viewing and editing rows, filling the transfer list, and creating a
 * project through CNPF, then viewing it in Project_Panel. tearDown removes the project folders
 * those tests create.
 */
package wFr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavivo.Fixture.*;

import func.pTools;

import iFrame.InnerFrame;

import java.awt.Frame;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import proiect.CNPF;
import proiect.Project;
import proiect.Project_Panel;

import transfer_Panel.Transfer_Panel;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ControlPanelTest {

	/**
	 * Static because JUnit makes a new instance for each test method, and the login must survive
	 * across them.
	 */
	static boolean loggedIn;

	@BeforeAll
	static void setUp() throws Exception
	{
		saveRuntimeFiles();
		sql(PG, "postgres", "drop schema if exists qv_cp cascade", "create schema qv_cp",
				"create table qv_cp.alpha (id int primary key, name varchar(20))",
				"create table qv_cp.beta (id int primary key)",
				"insert into qv_cp.alpha values (1, 'Ana'), (2, 'Ion')");
		sql(MY, "root", "drop table if exists qv_gamma", "create table qv_gamma (id int primary key, label varchar(20))",
				"insert into qv_gamma values (7, 'seven')");
		config("pg", "org.postgresql.Driver", PG, "");
		config("my", "com.mysql.jdbc.Driver", MY, "");
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		sql(PG, "postgres", "drop schema qv_cp cascade");
		sql(MY, "root", "drop table qv_gamma");
		deleteTree(new File("unu"));
		deleteTree(new File("qv_proj"));
		deleteTree(new File("qv_empty"));
		restoreRuntimeFiles();
	}

	/**
	 * Logs in at most once per class run, then opens a Control Panel.
	 */
	static InnerFrame loggedInControlPanel() throws Exception
	{
		if (!loggedIn) {
			login(new String[] {"pg", "postgres", ""}, new String[] {"my", "root", ""});
			loggedIn = true;
		}
		return controlPanel();
	}

	/**
	 * Finds the workspace tree by its root label, padding spaces included; returns null if no tree
	 * has that root.
	 */
	static JTree projects(InnerFrame cp)
	{
		for (JTree t : all(cp, JTree.class)) {
			if (t.getModel().getRoot().toString().equals("  My WorkSpaces  ")) {
				return t;
			}
		}
		return null;
	}

	@Test
	@Order(1)
	void opensOnlyAfterLogin() throws Exception
	{
		later(button(frame(), "Control Panel")::doClick);
		assertEquals("Please connect to a database !", dialog());
		assertNull(inner("Control Panel"));
		InnerFrame cp = loggedInControlPanel();
		assertTrue(cp.isShowing());
		assertEquals("Control Panel", cp.getTitle());
		assertTrue(cp.getX() > 0 && cp.getY() > 0);
	}

	@Test
	void treeShowsSchemasWithTablesAndMySQLTables() throws Exception
	{
		JTree tree = all(loggedInControlPanel(), JTree.class).get(0);
		assertEquals(List.of("my", "pg"), children(tree));
		assertTrue(children(tree, "pg").contains("qv_cp"));
		// beta comes before alpha: the tree keeps the order the schema is listed in, not
		// alphabetical order.
		assertEquals(List.of("beta", "alpha"), children(tree, "pg", "qv_cp"));
		assertTrue(children(tree, "my").contains("qv_gamma"));
	}

	@Test
	void chosenTableShowsRowsAndEditsWriteBack() throws Exception
	{
		InnerFrame cp = loggedInControlPanel();
		JTree tree = all(cp, JTree.class).get(0);
		JTable table = all(cp, JTable.class).get(0);
		select(tree, "my", "qv_gamma");
		assertEquals("seven", table.getValueAt(0, 1));
		// Going to beta and back to alpha makes alpha load again, which leaves the table's
		// selection on the second row for the edit below.
		select(tree, "pg", "qv_cp", "alpha");
		select(tree, "pg", "qv_cp", "beta");
		select(tree, "pg", "qv_cp", "alpha");
		assertEquals(2, table.getRowCount());
		assertEquals("Ion", table.getValueAt(1, 1));
		// The table's cursor was left on the second row; the edit is still for the first.
		edt(() -> table.setValueAt("Zed", 0, 1));
		try (Connection c = DriverManager.getConnection(PG, "postgres", "")) {
			ResultSet rs = c.createStatement().executeQuery("select name from qv_cp.alpha order by id");
			rs.next();
			assertEquals("Zed", rs.getString(1));
			rs.next();
			assertEquals("Ion", rs.getString(1));
		}
		Transfer_Panel transfer = all(cp, Transfer_Panel.class).get(0);
		// Each table viewed is added once, in the order first viewed; visiting alpha again did not
		// duplicate it.
		assertEquals(List.of("qv_gamma", "alpha", "beta"), List.of(transfer.list.getItems()));
	}

	@Test
	void newProjectIsStoredAndShownWithItsPanelAndWorkspace() throws Exception
	{
		ArrayList<String> docs = new ArrayList<String>(List.of("docs"));
		// Creates project unu with a docs folder beforehand, so the CNPF tree has unu/docs to
		// choose from.
		new pTools().createProject("unu", new Object[] {"postgres"}, docs);
		InnerFrame cp = loggedInControlPanel();
		edt(button(cp, "New Project")::doClick);
		CNPF cnpf = null;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof CNPF && f.isShowing()) {
				cnpf = (CNPF) f;
			}
		}
		JTable connections = all(cnpf, JTable.class).get(0);
		// The databases offered are the items of the combo box behind the Database column's cell
		// editor.
		JComboBox<?> databases = (JComboBox<?>) ((DefaultCellEditor) connections.getColumn("Database").getCellEditor()).getComponent();
		List<Object> offered = new ArrayList<Object>();
		for (int i = 0; i < databases.getItemCount(); i++) {
			offered.add(databases.getItemAt(i));
		}
		assertTrue(offered.contains("postgres"), offered.toString());
		for (JCheckBox box : all(cnpf, JCheckBox.class)) {
			if (box.getText().equals("Tables") || box.getText().equals("Photos")) {
				edt(box::doClick);
			}
		}
		select(all(cnpf, JTree.class).get(0), "unu", "docs");
		JTextField name = all(cnpf, JTextField.class).get(0);
		edt(() -> {
			name.setText("qv_proj");
			// Column 2 of the first connection row holds the chosen database.
			connections.setValueAt("postgres", 0, 2);
		});
		edt(button(cnpf, "Create")::doClick);
		for (String folder : List.of("Tables", "Photos", "docs")) {
			assertTrue(new File("qv_proj/" + folder).isDirectory(), folder);
		}
		Project p = new pTools().getProiect("qv_proj");
		// The project's folders are kept with the ticked boxes first and the chosen folder after
		// them.
		assertEquals(List.of("Tables", "Photos", "docs"), p.row);
		assertEquals("postgres", p.getDatabases()[0]);

		// Waits because the workspace tree may show the new project only some time after Create.
		assertTrue(waitFor(() -> children(projects(cp)).contains("qv_proj")));
		select(projects(cp), "qv_proj");
		Project_Panel panel = all(cp, Project_Panel.class).get(0);
		List<String> labels = new ArrayList<String>();
		for (JLabel l : all(panel, JLabel.class)) {
			labels.add(l.getText());
		}
		assertTrue(labels.contains("Created at :   " + p.d), labels.toString());
		assertTrue(labels.contains("Files Number :  0"), labels.toString());
		assertEquals(" qv_proj", all(panel, JTextField.class).get(0).getText());
		assertEquals("postgres", all(panel, JComboBox.class).get(0).getItemAt(0));

		// The project panel sits two levels below the right-hand tabbed pane.
		JTabbedPane right = (JTabbedPane) panel.getParent().getParent();
		edt(() -> right.setSelectedIndex(1));
		JSplitPane split = all(right, JSplitPane.class).get(0);
		// ">>" opens a tabbed pane on the split's left at divider 200; "<<" later collapses it to
		// 26.
		edt(button(split, ">>")::doClick);
		assertInstanceOf(JTabbedPane.class, split.getLeftComponent());
		assertEquals(200, split.getDividerLocation());
		edt(() -> all(split, JTextField.class).get(0).setText("docs"));
		edt(() -> all(split, JTextArea.class).get(0).setText("notes.txt"));
		// With folder docs and file notes.txt, Open Project records the file in project unu, and
		// it shows as unu's first file list.
		edt(button(split, "Open Project")::doClick);
		edt(button(split, "<<")::doClick);
		assertEquals(26, split.getDividerLocation());
		assertEquals(List.of("notes.txt"), new pTools().getProiect("unu").getFilesNames().get(0));

		// With no folder chosen, Create makes the project's folder alone.
		CNPF empty = new CNPF(new Vector<String>());
		edt(() -> all(empty, JTextField.class).get(0).setText("qv_empty"));
		edt(button(empty, "Create")::doClick);
		assertTrue(new File("qv_empty").isDirectory());
	}
}
