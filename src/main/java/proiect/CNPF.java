/*
 * Builds the window for creating a new project. The user types a name and gathers folder names
 * into an AWT list, either by ticking the Tables, Catalogs and Photos boxes or by selecting
 * third-level nodes in the tree. The user also flags rows of a connection table. The list is the
 * shared state: every listener only appends to it, and Create reads it to make the folders. Create
 * then collects the Database cell of each flagged row and passes the name, those databases and the
 * folder names to pTools before closing the frame.
 */
package proiect;

import compUI.MyTableModel;

import func.Tools;
import func.pTools;

import java.awt.Color;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;

/*
 * Create New Project Frame
 */
public class CNPF extends JFrame {
	
	/**
	 * Kept as a field so the selection listener can read the tree's current selection path.
	 */
	JTree tree;
	
	public CNPF (Vector<String> vector)
	{
		// UIManager defaults are global, so these icons apply to every JTree created afterwards in
		// the application, including the one built below.
		UIManager.put("Tree.leafIcon", 		new ImageIcon("imag/o.gif"));
		UIManager.put("Tree.openIcon", 		new ImageIcon("imag/min1.gif"));
		UIManager.put("Tree.closedIcon", 	new ImageIcon("imag/plus1.gif"));
		UIManager.put("Tree.expandedIcon",	new ImageIcon("imag/o1.gif"));
		UIManager.put("Tree.collapsedIcon",	new ImageIcon("imag/o.gif"));

		// This is java.awt.List, not java.util.List. It holds the folder names, and each listener
		// scans it before adding, so no name appears twice.
		final List list = new List();
		final JCheckBox rememberCon = new JCheckBox();
		
		rememberCon.setText("Connect Project with Database at startup ");
		
		JLabel l = new JLabel("Database Connections");
		
		JPanel tb = new JPanel();
		// Null layouts are used throughout, so every component's place comes only from its
		// setBounds call.
		tb.setLayout(null);
		JPanel main = new JPanel();
		main.setLayout(null);
		
		JPanel pimports = new JPanel();
		pimports.setLayout(null);
		JPanel pname = new JPanel();
		pname.setLayout(null);
		final JButton edit = new JButton("Edit");
		
		final JTextField nume = new JTextField("new Project Name");
		nume.setBounds(30,10,260,18);
		
		
		// The vector's entries become the choices for editing the Database column.
		final JComboBox db = new JComboBox(vector);
		
		Object h[] = {"Host", "Port", "Database","   "};
		// There are five rows, and only the first is pre-flagged. If only that row stays flagged,
		// Create passes "date" as the single database.
		Object data [][] = {
							{"localhost", "3306", "date", new Boolean(true)}, {"", "", "", new Boolean(false)}, 
							{"", "", "", new Boolean(false)}, {"", "", "", new Boolean(false)}, {"", "", "", new Boolean(false)}
		};

		MyTableModel tm = new MyTableModel(data, h);
		
		final JTable connections = new JTable();
		connections.setModel(tm);
		
		
		// Only column index 2 gets the combo editor. It is looked up by its header name
		// "Database", not by the loop index.
		for ( int i=0 ; i<connections.getColumnCount() ; i++ )
		{
			if ( i == 2 )
			{
				TableColumn col = connections.getColumn("Database"); 
				col.setCellEditor(new DefaultCellEditor(db));
			}
		}

		JScrollPane sc = new JScrollPane(connections);
		
		sc.setBounds(10,240,320,100);
		
		final JCheckBox c,p,t;
		
		t = new JCheckBox();
		
		t.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean found = false;
				
				// The test is on isEnabled, not isSelected, so unticking the box does not remove
				// "Tables". Each click only appends the name when it is absent.
				if ( t.isEnabled() )
				{
					for (int i=0 ; i<list.getItemCount() ; i++)
					{
						if (list.getItem(i).equals("Tables"))
							found = true;
					}
					
					if (!found)
						list.add("Tables");
				}
			}
		});
		t.setText("Tables");
		t.setBounds(185,35,75,17);		
		pname.add(t);
		
		c = new JCheckBox();
		
		c.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			
				boolean found = false;
				
				for (int i=0 ; i<list.getItemCount() ; i++)
				{
					if (list.getItem(i).equals("Catalogs"))
						found = true;
				}
				
				// Like Tables and Photos, the entry stays in the list after the box is unticked.
				if (!found)
					list.add("Catalogs");
			}
		});
		c.setText("Catalogs");
		c.setBounds(185,55,75,17);
		pname.add(c);
		
		p = new JCheckBox();
		
		p.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean found = false;

				for (int i=0 ; i<list.getItemCount() ; i++)
				{
					if (list.getItem(i).equals("Photos"))
						found = true;
				}

				if (!found)
					list.add("Photos");
			}
		});
		p.setText("Photos");
		p.setBounds(185,75,75,17);
		pname.add(p);
		
		// The tree's contents come from Tools.importFiles. Its third-level nodes are what the
		// listener below turns into folder names.
		tree = new Tools().importFiles();
		
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// A path count of 3 means root, a category and a node under it. Only such nodes
				// become folders, and names already in the list are skipped. A deselection has no
				// path.
				if ( tree.getSelectionPath() != null && tree.getSelectionPath().getPathCount() == 3 )
				{
					boolean found = false;

					for (int i=0 ; i<list.getItemCount() ; i++)
					{
						if (list.getItem(i).equals(tree.getSelectionPath().getLastPathComponent().toString()))
							found = true;
					}

					if (!found)
						list.add(tree.getSelectionPath().getLastPathComponent().toString());
				}
			}
		});
		
		JScrollPane sct= new JScrollPane(tree);
				
		// The tree fills the right-hand column, from x 340 to 510 of the 525-pixel-wide frame.
		sct.setBounds(340,5,170,475);
		
		list.setBounds(0, 0, 140, 150);
		
		l.setBounds(10,210,320,20);
		
		l.setBorder(BorderFactory.createEtchedBorder(JLabel.CENTER));
		
		pname.setBounds(10,5,320,195);
		pname.setBorder(BorderFactory.createEtchedBorder(JLabel.CENTER));
		pimports.setBounds(30,35,140,150);
		pimports.setBorder(BorderFactory.createEtchedBorder(JLabel.CENTER));
		
		tb.setBounds(210,345,120,80);
		tb.setBorder(BorderFactory.createEtchedBorder(JLabel.CENTER));
		
		JButton create = new JButton("Create");
		
		// Creates one folder per list entry under the project name, or the project folder alone
		// when the list is empty. mkdirs also creates the project folder itself. It then gathers
		// the attached databases, hands everything to pTools and closes the frame.
		create.addActionListener(new ActionListener() { 

			@Override
			public void actionPerformed(ActionEvent e) {
				// With an empty list the loop still runs once, to create the project folder alone.
				for ( int i=0 ; i<list.getItemCount() || i == 0 ; i++ )
				{
					if (list.getItemCount() == 0)
					{
						File f = new File(nume.getText());
						f.mkdir();
					}
					else
					{
						// The path is relative to the working directory. For example, name "P"
						// with list [Tables, Photos] creates P/Tables and P/Photos.
						File f = new File(nume.getText() + "/" + list.getItem(i));
						f.mkdirs();}
				}
				
				// This fixed array is filled from index 0, and the unused slots stay null. Five
				// rows by four columns give at most 20 matches, so 30 slots are never exceeded.
				Object x[] = new Object [30];
				
				int k = 0;
				
				// Every cell is compared, but only a cell holding Boolean true matches. Each match
				// stores the Database value of that cell's row.
				for ( int i=0 ; i<connections.getColumnCount() ; i++ )
				{
					for ( int j=0 ; j<connections.getRowCount() ; j++ )
					{
						if (connections.getValueAt(j, i).equals(new Boolean(true)))
						{
							x[k] = connections.getValueAt(j, 2);
							k++;
						}
					}
				}
				
				// The AWT list's names are copied in display order, so pTools receives the folders
				// in the same order the user added them.
				ArrayList<String> al = new ArrayList<String>();
				
				for ( int i=0 ; i<list.getItemCount() ; i++ )
				{
					al.add(list.getItem(i));
				}
				
				new pTools().createProject(nume.getText(), x , al);
					
				// Closing happens only after createProject returns, so the frame stays open while
				// the project is written.
				dispose();
			}		
		});

		create.setBounds(10,455,100,20);
		create.setBorder(BorderFactory.createLineBorder(Color.white,1));
				
		edit.setBounds(10,30,100,20);
		edit.setBorder(BorderFactory.createLineBorder(Color.white,1));
		
		rememberCon.setBounds(10,430,270,17);
		
		pimports.add(list);
		pname.add(pimports);
		pname.add(nume);
		// This calls the class's own no-argument add(), which builds the Add button. It is not a
		// Container.add overload taking a component.
		tb.add(add());
		tb.add(edit);
		tb.add(test(connections));
		main.add(create);
		main.add(pname);
		main.add(sc);
		main.add(tb);
		main.add(l);
		main.add(rememberCon);
		main.add(sct);
		
		getContentPane().add(main);
		setVisible(true);
		// The size is applied after the frame is shown, so the 525 by 510 dimensions take effect
		// once it is visible.
		setSize(525,510);		
	}
	
	/*
	 * Add Button 
	 * Connections Panel
	 */
	public JButton 	add	()
	{
		// Placed at the top of the tb panel. Edit sits at y 30 and Test at y 55 below it.
		JButton add = new JButton("Add");
				
		add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		add.setBounds(10,5,100,20);
		add.setBorder(BorderFactory.createLineBorder(Color.white,1));
		
		return add;
	}
	
	/*
	 * Test Connection Button
	 */
	public JButton test(final JTable t)
	{
		// Receives the connections table so its listener can walk the same cells that Create
		// reads.
		JButton test = new JButton("Test Connec.");
		
		test.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				for ( int i=0 ; i<t.getColumnCount() ; i++ )
				{
					for ( int j=0 ; j<t.getRowCount() ; j++ )
					{
						t.getValueAt(j, i).equals(new Boolean(true));
					}
				}
			}
		});
		test.setBounds(10,55,100,20);
		test.setBorder(BorderFactory.createLineBorder(Color.white,1));
		
		return test;

	}
}
