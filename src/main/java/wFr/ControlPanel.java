/*
 * workFrame builds the whole frame in one call, with Database, Transfer and Projects tabs. In the
 * Database tab, choosing a table in the connections tree loads it into the table view, adds it to
 * the Transfer panel's list and sets selected. New Project and the projects tree read selected, so
 * both use connection 0 until a table is chosen. connections is read once, when the object is
 * made, and matched to tree nodes by name.
 */
package wFr;

import compUI.Tabbed_Pane;

import dalraVan.DalraVan;

import func.Tools;
import func.dbTools;
import func.pTools;

import iFrame.InnerFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import proiect.CNPF;
import proiect.Project_Panel;

import transfer_Panel.Func_TP;
import transfer_Panel.Transfer_Panel;

/**
 * The control panel: the connections tree with the table view, the export and the projects.
 */
public class ControlPanel {
	
	private ArrayList<Connection> con_Array;
	
	private dbTools dbtools = new dbTools();
	
	/**
	 * Index-aligned with con_Array, as DalraVan documents.
	 */
	private ArrayList<ArrayList<String>> connections = dbtools.getActiveConnections();
	
	/**
	 * Index of the connection whose table was chosen last; the projects tab works on it.
	 */
	private int selected = 0;
	
	/**
	 * Scroll pane of the projects tree; its view is swapped for a fresh tree whenever a project is
	 * created.
	 */
	private JScrollPane projects = new JScrollPane();
	
	private JPanel projectView = new JPanel(new BorderLayout());
	
	private JTabbedPane right = new JTabbedPane();
	
	public ControlPanel(ArrayList<Connection> con_Array)
	{
		this.con_Array = con_Array;
	}
	
	public InnerFrame workFrame()
	{
		final InnerFrame frame = new InnerFrame("Control Panel");
		// Kept off the desktop origin, where Main_Frame finds the miniature screen.
		frame.setBounds(60, 30, 720, 480);
		
		JTabbedPane tp = new JTabbedPane();
		tp.setUI(new Tabbed_Pane());
		
		final Transfer_Panel transfer = new Transfer_Panel(con_Array, frame);
		final JTable table = new JTable();
		final DalraVan dalraVan = new DalraVan();
		// Row 0 is the root; expanding it shows the connection nodes.
		JTree tree = dalraVan.getDalraVan(con_Array);
		tree.expandRow(0);
		tree.addTreeSelectionListener(new TreeSelectionListener(){

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// The path runs root, connection, then either the table or the schema and the
				// table; shorter paths are the root or a connection node.
				Object[] path = e.getPath().getPath();
				if(path.length < 3)
				{
					return;
				}
				// Finds the connection by its displayed name; the node's name must be among
				// connections, since the loop has no bound of its own.
				int x = 0;
				while(!connections.get(x).get(0).equals(path[1].toString()))
				{
					x++;
				}
				String driver = connections.get(x).get(1);
				// PostgreSQL and Derby list schemas first, so their tables are one level deeper.
				boolean schemas = driver.equals("org.postgresql.Driver") || driver.equals("org.apache.derby.jdbc.ClientDriver");
				// Only a table node passes: a four-node path under a schema driver, a three-node
				// path otherwise. For example, a PostgreSQL schema node gives length 3 with
				// schemas true, so it returns.
				if(schemas != (path.length == 4))
				{
					return;
				}
				String name = path[path.length - 1].toString();
				// An Oracle connection's tables are its user's, whose schema is the user name in upper case.
				String schema = schemas ? path[2].toString() : driver.equals("oracle.jdbc.driver.OracleDriver") ? connections.get(x).get(3).toUpperCase() : dalraVan.getDefaultSchema(connections.get(x).get(2), "other");
				// Set before the query, so the projects tab follows the choice even if the query
				// fails.
				selected = x;
				try
				{
					// Schema drivers need the name qualified, as s.t for table t under schema s;
					// other drivers query the bare name.
					table.setModel(dbtools.getRsTmDatabase(con_Array.get(x), "select * from " + (schemas ? schema + "." : "") + name));
				}
				catch(Exception ex)
				{
					// A failure is only shown; the export list, schema and properties are still
					// updated below.
					JOptionPane.showMessageDialog(null, ex.getMessage());
				}
				// The chosen table is also the export's source.
				if(!Arrays.asList(transfer.list.getItems()).contains(name))
				{
					transfer.list.add(name);
				}
				transfer.setSelectedSchema(schema);
				// Called on every table choice with the whole connection entry.
				Func_TP.writeReversePropertiesFile(connections.get(x));
			}});
		
		JSplitPane database = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
		database.setDividerLocation(200);
		
		JButton newProject = new JButton("New Project");
		newProject.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// The databases come from the connection chosen last, or from connection 0 before
				// any choice.
				CNPF cnpf = new CNPF(dbtools.getDatabases(con_Array.get(selected)));
				// Create disposes the frame; the tree then shows the new project.
				cnpf.addWindowListener(new WindowAdapter(){

					@Override
					public void windowClosed(WindowEvent we) {
						projects.setViewportView(projectsTree());
					}});
			}});
		
		projects.setViewportView(projectsTree());
		JPanel left = new JPanel(new BorderLayout());
		left.setPreferredSize(new Dimension(200, 0));
		left.add(newProject, BorderLayout.NORTH);
		left.add(projects);
		
		right.setUI(new Tabbed_Pane());
		right.add("Project", projectView);
		right.add("Workspace", new pTools().getProject());
		
		JPanel proj = new JPanel(new BorderLayout());
		proj.add(left, BorderLayout.WEST);
		proj.add(right);
		
		tp.add("Database", database);
		tp.add("Transfer", transfer);
		tp.add("Projects", proj);
		
		frame.getContentPane().add(tp);
		
		return frame;
	}
	
	/**
	 * The projects tree; choosing a project shows its panel.
	 */
	private JTree projectsTree()
	{
		final JTree tree = new Tools().getAllProjects();
		tree.expandRow(0);
		tree.addTreeSelectionListener(new TreeSelectionListener(){

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// A path of two nodes is root and project; the root and deeper nodes are ignored.
				if(e.getPath().getPathCount() == 2)
				{
					projectView.removeAll();
					// The project panel works on the connection chosen last in the Database tab.
					projectView.add(new Project_Panel(new pTools().getProiect(e.getPath().getLastPathComponent().toString()), con_Array.get(selected)));
					projectView.revalidate();
					projectView.repaint();
					right.setSelectedComponent(projectView);
				}
			}});
		return tree;
	}
}
