/*
 * Builds a Swing panel for exporting database tables: table names sit in an AWT list on the left
 * and a tree of connections on the right. Choosing a tree node looks up the matching connection
 * row, stores its position in index and, for PostgreSQL and Derby, stores the schema in sch.
 * Export then runs a fixed chain with output sent to Out/Output.txt: AntListener tasks, a
 * reverse-engineering file built from the list, entity names read back from
 * info/hibernate.cfg.xml, a Hibernate config and schema-patched mapping files for the destination,
 * and a Velocity_ object on info/template/test.vm. The list, index, sch and entities are shared by
 * the listeners and the private helpers, so Export needs a matched connection and a non-empty
 * list. After Export the panel shows a ReverseEngeneering view and a Back button that brings back
 * the first layout.
 */
package transfer_Panel;

import func.dbTools;

import iFrame.InnerFrame;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import quavivo.Velocity_;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;

public class Transfer_Panel extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Table names to export, one per row; this class only removes entries. Their order drives the
	 * table filters, the mapping entries and the pairing in prepareExport.
	 */
	public List list = new List();

	/**
	 * Schema written as match-schema in the reverse-engineering file; only setSelectedSchema sets
	 * it, so it stays null until that is called.
	 */
	private String schemaSelected;

	public void setSelectedSchema(String sch)
	{
		schemaSelected = sch;
	}

	/**
	 * Schema taken from the third tree level for PostgreSQL and Derby connections; prepareExport
	 * puts it in the schema attribute for those two drivers.
	 */
	private String sch = new String();

	/**
	 * Entity names filled by getImportedEntety; writeCfgFile and prepareExport read position i or
	 * j for each list row.
	 */
	private ArrayList<String> entities = new ArrayList<String>();

	/**
	 * Row of connections chosen as destination; -1 until a tree selection matches a row. It is not
	 * reset when a later selection matches nothing, so the last match stays in force.
	 */
	private int index = -1;

	/**
	 * Rows read once when the panel is built. Element 0 is compared with the tree node text, and
	 * writeCfgFile reads 1 to 4 as driver class, URL, user name and password.
	 */
	ArrayList<ArrayList<String>> connections = (new dbTools()).getActiveConnections();

	public Transfer_Panel(final ArrayList<Connection> con_Array, final InnerFrame innerFrame)
	{
		// Null layout: every child is placed by the setBounds calls at the end of the constructor.
		setLayout(null);
		final Transfer_Panel transfer_Panel1 = this;
		final JPanel data = new JPanel();
		data.setLayout(null);
		final JPanel new_data = new JPanel();
		new_data.setLayout(null);
		final Border bord = BorderFactory.createEtchedBorder();
		final JButton bn1 = new JButton("Back");
		final AntListener antList = new AntListener();
		// The icon defaults are set before the tree is built so that it picks them up; they also
		// apply to any tree created later.
		UIManager.put("Tree.leafIcon", new ImageIcon("info/butoane/o.gif"));
		UIManager.put("Tree.openIcon", new ImageIcon("info/butoane/min1.gif"));
		UIManager.put("Tree.closedIcon", new ImageIcon("info/butoane/plus1.gif"));
		UIManager.put("Tree.expandedIcon", new ImageIcon("info/butoane/o1.gif"));
		UIManager.put("Tree.collapsedIcon", new ImageIcon("info/butoane/o.gif"));
		JScrollPane sc1 = new JScrollPane(list);
		final JTree connections_JTree_newDatabase = new Transfer_Connection_Tree().getTransferDalraVan(con_Array);
		JScrollPane sc2 = new JScrollPane(connections_JTree_newDatabase);
		// Expands the root so the connection nodes show at once.
		connections_JTree_newDatabase.expandRow(0);
		connections_JTree_newDatabase.addTreeSelectionListener(new TreeSelectionListener()
		{

			public void valueChanged(TreeSelectionEvent arg0)
			{
				// A path of three nodes is root, connection and schema, and it is used for
				// PostgreSQL and Derby, which also record the schema in sch. A path of two nodes
				// is used for MySQL and Oracle. When several connections match, index keeps the
				// last one. A deselection has no path and changes nothing.
				if(connections_JTree_newDatabase.getSelectionPath() == null)
				{
					return;
				}
				if(connections_JTree_newDatabase.getSelectionPath().getPathCount() == 3)
				{
					for(int x = 0; x < connections.size(); x++)
					{
						// Example: selecting root, pg1, public matches the row named pg1 with
						// driver org.postgresql.Driver, writes its properties file, sets index to
						// that row and sch to public.
						if(connections.get(x).get(0).equals(connections_JTree_newDatabase.getSelectionPath().getPath()[1].toString()) && connections.get(x).get(1).equals("org.postgresql.Driver"))
						{
							Func_TP.writeExportPropertiesFile(connections.get(x));
							index = x;
							sch = connections_JTree_newDatabase.getSelectionPath().getPath()[2].toString();
						}
						else if(connections.get(x).get(0).equals(connections_JTree_newDatabase.getSelectionPath().getPath()[1].toString()) && connections.get(x).get(1).equals("org.apache.derby.jdbc.ClientDriver"))
						{
							Func_TP.writeExportPropertiesFile(connections.get(x));
							index = x;
							sch = connections_JTree_newDatabase.getSelectionPath().getPath()[2].toString();
						}
					}
				}
				else if(connections_JTree_newDatabase.getSelectionPath().getPathCount() == 2)
				{
					for(int x = 0; x < connections.size(); x++)
					{
						// A MySQL or Oracle selection leaves sch as it was; prepareExport takes
						// the schema for these from the URL or the user name instead.
						if(connections.get(x).get(0).equals(connections_JTree_newDatabase.getSelectionPath().getPath()[1].toString()) && connections.get(x).get(1).equals("com.mysql.jdbc.Driver"))
						{
							Func_TP.writeExportPropertiesFile(connections.get(x));
							index = x;
						}
						else if(connections.get(x).get(0).equals(connections_JTree_newDatabase.getSelectionPath().getPath()[1].toString()) && connections.get(x).get(1).equals("oracle.jdbc.driver.OracleDriver"))
						{
							Func_TP.writeExportPropertiesFile(connections.get(x));
							index = x;
						}
					}
				}
			}
		});
		JButton move = new JButton("Export");
		move.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				if(index == -1)
				{
					JOptionPane.showMessageDialog(null,"Select the destination schema !");
				}
				else if(list.getItemCount() == 0)
				{
					JOptionPane.showMessageDialog(null,"Select the entities for export !");
				}
				else
				{
					try
					{
						PrintStream orgStream = System.out;
						PrintStream orgErr = System.err;
						// Output is appended to Out/Output.txt while the steps run; stdout and
						// stderr are put back and the file closed after them.
						PrintStream fileStream = new PrintStream(new FileOutputStream("Out/Output.txt", true));
						System.setOut(fileStream);
						System.setErr(fileStream);
						try
						{
							// These steps run in order. getImportedEntety fills entities, and both
							// writeCfgFile and prepareExport read it, so they must come after it.
							antList.executeTask("makedir.com");
							writeReverseFile();
							antList.executeTask("main");
							getImportedEntety();
							// Element 0 of the chosen row names the config file written by
							// writeCfgFile.
							writeCfgFile(connections.get(index).get(0));
							prepareExport();
							new Velocity_("info/template/test.vm");
							antList.executeTask("exit");
						}
						finally
						{
							System.setOut(orgStream);
							System.setErr(orgErr);
							fileStream.close();
						}
					}
					catch(Exception e1)
					{
						// The IllegalStateException from writeCfgFile lands here, so the Velocity_
						// step and the exit task are skipped; the dialog appears after the streams
						// are put back.
						JOptionPane.showMessageDialog(null,e1.getMessage());
					}
					// This runs whether the steps succeeded or failed, so the panel always
					// switches to the ReverseEngeneering view with the Back button.
					ReverseEngeneering rev = new ReverseEngeneering();
					transfer_Panel1.removeAll();
					transfer_Panel1.add(bn1);
					transfer_Panel1.add(rev);
					transfer_Panel1.repaint();
					// nudge the frame size to force a relayout
					innerFrame.setSize(innerFrame.getWidth(),innerFrame.getHeight()-1);
					innerFrame.setSize(innerFrame.getWidth(),innerFrame.getHeight()+1);
				}
			}
		});
		move.setBounds(180, 115, 75, 20);
		JButton remove = new JButton("Remove");
		remove.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// getSelectedItem is null when no row, or more than one row, is selected, so only
				// a single selection is removed.
				if(list.getSelectedItem() != null)
				{
					list.remove(list.getSelectedIndex());
				}
				else
				{
					JOptionPane.showMessageDialog(null,"Please chose a item from list !");
				}
			}
		});
		remove.setBounds(180, 145, 75, 20);
		bn1.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				// Puts back the four original components; data and new_data keep their scroll
				// panes, so the list and the tree keep their contents and selection.
				transfer_Panel1.removeAll();
				transfer_Panel1.add(data);
				transfer_Panel1.add(new_data);
				transfer_Panel1.add(move);
				transfer_Panel1.add(remove);
				transfer_Panel1.repaint();
			}
		});
		bn1.setBounds(220, 270, 100, 20);
		// sc1 and sc2 share bounds because each sits in its own bordered panel and is placed
		// relative to that panel.
		sc1.setBounds(10, 10, 150, 240);
		sc2.setBounds(10, 10, 150, 240);
		data.setBounds(7, 20, 170, 260);
		data.setBorder(bord);
		new_data.setBounds(260, 20, 170, 260);
		new_data.setBorder(bord);
		data.add(sc1);
		new_data.add(sc2);
		add(data);
		add(new_data);
		add(move);
		add(remove);
	}

	/**
	 * Writes temp2/hibernate_<name>.cfg.xml for the row at index, with one mapping resource
	 * temp1/<entity>.hbm.xml per list row. The dialect comes from the driver class split on dots:
	 * org.postgresql.Driver gives org, postgresql and Driver, so PostgreSQLDialect; a later
	 * matching token would override an earlier one. index must be set and entities filled before
	 * the call.
	 */
	private void writeCfgFile(String name)
	{
		try
		{
			Document document = DocumentHelper.createDocument();
			document.addDocType("hibernate-configuration", "-//Hibernate/Hibernate Configuration DTD 3.0//EN", "http://hibernate.sourceforge.net/hibernate-configuration-3.0.dtd");
			Element cfg = document.addElement("hibernate-configuration");
			Element session = cfg.addElement("session-factory");
			session.addElement("property").addAttribute("name", "connection.driver_class").addText(connections.get(index).get(1));
			session.addElement("property").addAttribute("name", "connection.url").addText(connections.get(index).get(2));
			session.addElement("property").addAttribute("name", "connection.username").addText(connections.get(index).get(3));
			session.addElement("property").addAttribute("name", "connection.password").addText(connections.get(index).get(4));
			session.addElement("property").addAttribute("name", "connection.pool_size").addText("2");
			String adapter = new String();
			for(StringTokenizer st = new StringTokenizer(connections.get(index).get(1), "."); st.hasMoreTokens();)
			{
				String tk = st.nextToken();
				if(tk.equals("oracle"))
				{
					adapter = "org.hibernate.dialect.OracleDialect";
				}
				else if(tk.equals("derby"))
				{
					adapter = "org.hibernate.dialect.DerbyDialect";
				}
				else if(tk.equals("mysql"))
				{
					adapter = "org.hibernate.dialect.MySQLDialect";
				}
				else if(tk.equals("postgresql"))
				{
					adapter = "org.hibernate.dialect.PostgreSQLDialect";
				}
			}
			session.addElement("property").addAttribute("name", "dialect").addText(adapter);
			session.addElement("property").addAttribute("name", "current_session_context_class").addText("thread");
			session.addElement("property").addAttribute("name", "cache.provider_class").addText("org.hibernate.cache.NoCacheProvider");
			session.addElement("property").addAttribute("name", "show_sql").addText("true");
			// With hbm2ddl.auto set to create, Hibernate drops and recreates the mapped tables
			// when a session factory is built from this file.
			session.addElement("property").addAttribute("name", "hbm2ddl.auto").addText("create");

			for(int i = 0; i < list.getItemCount(); i++)
			{
				// entities.get(i) is read for every list item, so entities must hold at least as
				// many names as the list.
				session.addElement("mapping").addAttribute("resource", new StringBuilder("temp1/").append(entities.get(i)).append(".hbm.xml").toString());
			}
			XMLWriter writer = new XMLWriter(new FileWriter(new StringBuilder("temp2/hibernate_").append(name).append(".cfg.xml").toString()));
			writer.write(document);
			writer.close();
		}
		catch(Exception ew)
		{
			ew.printStackTrace();
			// The export stops here rather than go on with a config that was not written.
			throw new IllegalStateException(ew.getMessage(), ew);
		}
	}

	/**
	 * Writes info/hibernate-ant/hibernate.reveng.xml with one schema-selection for schemaSelected
	 * and one table-filter per list row, each in package temp2. A write error is only printed and
	 * the export continues.
	 */
	private void writeReverseFile()
	{
		String oracleQuery = "select column_name,data_type,data_precision,data_scale,data_length,high_value,low_value,num_nulls,density,column_id,avg_col_len,data_default from user_tab_columns where table_name='hibernate';";
		String postgreQuery = "select * from information_schema.columns where table_schema='test';";
		Document document = DocumentHelper.createDocument();
		document.addDocType("hibernate-reverse-engineering", "", "http://hibernate.sourceforge.net/hibernate-reverse-engineering-3.0.dtd");
		Element rvg = document.addElement("hibernate-reverse-engineering");
		rvg.addElement("schema-selection").addAttribute("match-schema", schemaSelected);
		// During Export this goes to Out/Output.txt, since stdout is redirected there.
		System.out.println(schemaSelected);
		for(int i = 0; i < list.getItemCount(); i++)
		{
			rvg.addElement("table-filter").addAttribute("match-name", list.getItem(i)).addAttribute("package", "temp2");
		}

		try
		{
			XMLWriter writer = new XMLWriter(new FileWriter("info/hibernate-ant/hibernate.reveng.xml"));
			writer.write(document);
			writer.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void prepareExport()
	{
		// The tool orders the entities its own way, so each entity entities.get(j) is paired with
		// the list's table l whose name, without underscores, is the entity's name: order_line
		// gives OrderLine.
		for(int j = 0, l = 0; j < list.getItemCount(); j++)
		{

			String hbm = entities.get(j);
			for(int t = 0; t < list.getItemCount(); t++)
			{
				if(list.getItem(t).replace("_", "").equalsIgnoreCase(hbm))
				{
					// l is declared with j, so an entity with no matching table keeps the table
					// found for the previous entity; with several matches the last one wins.
					l = t;
				}
			}
			int k = 0;
			String replace = null;
			// Schema per driver: Oracle uses the user name in upper case, Derby and PostgreSQL use
			// sch, MySQL uses the last path part of the URL.
			if(connections.get(index).get(1).equals("oracle.jdbc.driver.OracleDriver"))
			{
				replace = new StringBuilder(" <class name=\"temp2.").append(hbm).append('"').append(" table=").append('"').append(list.getItem(l)).append('"').append(" schema=").append('"').append(connections.get(index).get(3).toUpperCase()).append('"').append(">").toString();
			}
			else if(connections.get(index).get(1).equals("org.apache.derby.jdbc.ClientDriver"))
			{
				replace = new StringBuilder(" <class name=\"temp2.").append(hbm).append('"').append(" table=").append('"').append(list.getItem(l)).append('"').append(" schema=").append('"').append(sch).append('"').append(">").toString();
			}
			else if(connections.get(index).get(1).equals("com.mysql.jdbc.Driver"))
			{
				replace = new StringBuilder(" <class name=\"temp2.").append(hbm).append('"').append(" table=").append('"').append(list.getItem(l)).append('"').append(" schema=").append('"').append(getDefaultSchema(connections.get(index).get(2), "mysql")).append('"').append(">").toString();
			}
			else if(connections.get(index).get(1).equals("org.postgresql.Driver"))
			{
				replace = new StringBuilder(" <class name=\"temp2.").append(hbm).append('"').append(" table=").append('"').append(list.getItem(l)).append('"').append(" schema=").append('"').append(sch).append('"').append(">").toString();
			}
			// Example: for entity Order, ext is ' mapped="false" access="OrderId" >'.
			String ext = new StringBuilder(" mapped=\"false\" access=\"").append(hbm).append("Id").append('"').append(" >").toString();
			String file = "";
			try
			{
				File f = new File(new StringBuilder("temp2/").append(hbm).append(".hbm.xml").toString());
				BufferedReader buffer = new BufferedReader(new FileReader(f));
				String nume = null;
				// line 6 holds the class element; lines 7 and 8 may open a composite id
				while((nume = buffer.readLine()) != null)
				{

					if(++k == 6)
					{
						file = new StringBuilder(file).append(replace).toString();
					}
					else if(k == 7)
					{
						String co = "<composite-id";
						String co2 = "";
						// Characters 8 to 20 are the 13 characters compared with "<composite-id".
						// A shorter line 7 or 8 gives fewer characters and so does not match.
						for(int i = 8; i < 21 && i < nume.length(); i++)
						{
							co2 = new StringBuilder(co2).append(nume.charAt(i)).toString();
						}
						if(co.equals(co2))
						{
							// The last character of the line is dropped and ext put in its place:
							// '<composite-id name="id" class="temp2.OrderId">' ends as
							// 'class="temp2.OrderId" mapped="false" access="OrderId" >'.
							String extended = "";
							for(int i = 0; i < nume.length() - 1; i++)
							{
								extended = new StringBuilder(extended).append(nume.charAt(i)).toString();
							}
							for(int i = 0; i < ext.length(); i++)
							{
								extended = new StringBuilder(extended).append(ext.charAt(i)).toString();
							}
							file = new StringBuilder(file).append(extended).toString();
						}
						else
						{
							file = new StringBuilder(file).append(nume).append(" ").toString();
						}
					}
					else if(k == 8)
					{
						String co = "<composite-id";
						String co2 = "";
						for(int i = 8; i < 21 && i < nume.length(); i++)
						{
							co2 = new StringBuilder(co2).append(nume.charAt(i)).toString();
						}
						if(co.equals(co2))
						{
							String extended = "";
							for(int i = 0; i < nume.length() - 1; i++)
							{
								extended = new StringBuilder(extended).append(nume.charAt(i)).toString();
							}
							for(int i = 0; i < ext.length(); i++)
							{
								extended = new StringBuilder(extended).append(ext.charAt(i)).toString();
							}
							file = new StringBuilder(file).append(extended).toString();
						}
						else
						{
							file = new StringBuilder(file).append(nume).append(" ").toString();
						}
					}
					else
					{
						file = new StringBuilder(file).append(nume).append(" ").toString();
					}
				}
				buffer.close();
				FileWriter fstream = new FileWriter(new StringBuilder("temp1/class_export/").append(hbm).append(".hbm.xml").toString());
				BufferedWriter out = new BufferedWriter(fstream);
				out.write(file);
				out.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	private String getDefaultSchema(String url, String token)
	{
		String ret = null;
		if(token == "oracle")
		{
			for(StringTokenizer tk = new StringTokenizer(url, ":"); tk.hasMoreElements();)
			{
				ret = tk.nextToken();
			}
		}
		else
		{
			for(StringTokenizer tk = new StringTokenizer(url, "/"); tk.hasMoreElements();)
			{
				ret = tk.nextToken();
			}
		}
		return ret;
	}

	/**
	 * Returns the directory that a relative log4j.properties resolves to, which is the working
	 * directory with a trailing separator, twice: as is in element 0 and with '/' separators in
	 * element 1. Any exception is swallowed and leaves whatever was built so far.
	 */
	public String[] getPath()
	{
		String[] parts = new String[2];

		String prefix = "";
		String suffix = "";

		try
		{
			File props = new File("log4j.properties");
			// The last 16 characters, the length of "log4j.properties", are dropped, leaving the
			// directory. In suffix, every file separator is turned into '/'.
			// "C:\app\log4j.properties" gives prefix "C:\app\" and suffix "C:/app/".
			for(int i = 0; i < props.getAbsolutePath().toCharArray().length - 16; i++)
			{
				prefix = new StringBuilder(prefix).append(props.getAbsolutePath().toCharArray()[i]).toString();
				if(File.separatorChar == props.getAbsolutePath().toCharArray()[i])
				{
					suffix = new StringBuilder(suffix).append('/').toString();
				}
				else
				{
					suffix = new StringBuilder(suffix).append(props.getAbsolutePath().toCharArray()[i]).toString();
				}
			}
		}
		catch(Exception e)
		{
		}

		parts[0] = prefix;
		parts[1] = suffix;

		return parts;
	}

	/**
	 * Reads info/hibernate.cfg.xml and rebuilds entities with one name per line after the skipped
	 * header.
	 */
	private void getImportedEntety()
	{
		ArrayList<String> mapp = new ArrayList<String>();
		int count = 0;
		try
		{
			File f = new File("info/hibernate.cfg.xml");
			BufferedReader buffer = new BufferedReader(new FileReader(f));
			String nume = null;
			String mapping = "";
			while((nume = buffer.readLine()) != null)
			{
				count++;
				boolean go = false;
				int f1 = 1;
				// The first 12 lines of the config, up to the dialect property, are skipped. Each
				// later line yields the text after its first '/' with the last 12 characters cut
				// off. A line with no '/' yields an empty entry.
				if(count > 12)
				{
					for(int j = 0; j < nume.length(); j++)
					{
						// Setting j to the line length ends the scan after the copy, so only the
						// first '/' counts.
						if(nume.toCharArray()[j] == '/')
						{
							go = true;
							j++;
							f1 = j;
							j = nume.length();
						}
						if(go)
						{
							// Example: for '<mapping resource="temp2/Order.hbm.xml" />' the text
							// after the first '/' is copied up to the last 12 characters,
							// '.hbm.xml" />', leaving Order.
							for(; f1 < nume.length() - 12; f1++)
							{
								mapping = new StringBuilder(mapping).append(nume.toCharArray()[f1]).toString();
							}
						}

					}
					mapp.add(mapping);
					mapping = "";
					go = false;
				}
			}
			buffer.close();
		}
		catch(Exception ei)
		{
			// A read error leaves mapp with the lines read so far, and entities is still rebuilt
			// from them.
			ei.printStackTrace();
		}
		// The last two collected lines are never added to entities, which is emptied first, so
		// it holds only this export's entities.
		entities.clear();
		for(int i = 0; i < mapp.size() - 2; i++)
		{
			entities.add(mapp.get(i));
		}
	}

	private void execSecondMod()
	{
		File build = new File("build.xml");
		String path = "";
		for(int i = 0; i < build.getAbsolutePath().replace(File.separator, "/").length() - 9; i++)
		{
			path = new StringBuilder(path).append(build.getAbsolutePath().replace(File.separator, "/").charAt(i)).toString();
		}
		try
		{
			path = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Marks module.jar and the out directory for deletion when the JVM exits; the directory is
		// removed only if it is empty by then.
		File f = new File("module.jar");
		File dir = new File("out");
		dir.deleteOnExit();
		f.deleteOnExit();
	}
}
