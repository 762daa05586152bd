/*
 * Keeps JDBC connection settings in serialized files under info/ and opens connections from them.
 * Named definitions sit in a Hashtable in cfg.file, where index 0 of each list is the driver class
 * Connect loads and index 1 is the URL it connects to. def.file holds whatever list
 * saveConnections was given. Connect writes each opened connection to activeConnections.file with
 * a blank password and keeps the real passwords in the static list, so getActiveConnections can
 * restore them only in the same run, after Connect. The other methods read catalogs, tables and
 * columns through an open Connection, or hand it to RsTableModel.
 */
package func;

import dbFr.RsTableModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class dbTools {

	/**
	 * Passwords of the connections that the last Connect call opened, by their index in
	 * info/activeConnections.file; they are kept in memory only, never in that file.
	 */
	private static ArrayList<String> passwords = new ArrayList<String>();

	/**
	 * Takes catalog names from the driver's metadata; on an SQLException it returns the names read
	 * so far, which may be none.
	 */
	public Vector<String> getDatabases(Connection con)
	{
		Vector<String> d = new Vector<String>();
		try (ResultSet rs = con.getMetaData().getCatalogs()) {
			while (rs.next()) {
				d.add(rs.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * The whole table is loaded, the entry under name is set, replacing any list already there,
	 * and the whole table is written back over the file.
	 */
	public void setConnectionsInfos(String name, ArrayList<String> l)
	{
		Hashtable<String, ArrayList<String>> c = new Hashtable<String, ArrayList<String>>();
		try (FileInputStream fis = new FileInputStream("info/cfg.file");
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			c = (Hashtable) ois.readObject();
		} catch (FileNotFoundException e) {
			// No file yet: the table starts empty and the write below leaves only this entry.
		} catch (Exception e) {
			// An unreadable file is left as it is, with its saved entries.
			e.printStackTrace();
			return;
		}

		c.put(name, l);

		try (FileOutputStream fos = new FileOutputStream("info/cfg.file");
			ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any failure to read, a missing file on first run included, gives an empty table, so callers
	 * need not check for null.
	 */
	public Hashtable getConnectionsInfos()
	{	
		Hashtable<String, ArrayList<String>> c = new Hashtable<String, ArrayList<String>>();
		try (FileInputStream fis = new FileInputStream("info/cfg.file");
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			c = (Hashtable) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}


	/**
	 * Key order follows Hashtable enumeration, so the names are not sorted and need not match the
	 * order they were added in.
	 */
	public  Vector<String> getConnectionsNames()
	{
		Hashtable<String, ArrayList<String>> c = new Hashtable<String, ArrayList<String>>();
		Vector<String> l = new Vector<String>();
		try (FileInputStream fis = new FileInputStream("info/cfg.file");
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			c = (Hashtable) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Enumeration e = c.keys();
		while(e.hasMoreElements())
		{
			l.add((String)e.nextElement());
		}
		return l;
	}

	/**
	 * Keys are unique, so at most one entry matches and goes; the file is rewritten even when
	 * nothing matched.
	 */
	public void deleteDriverNodeInformation(Object object)
	{
		Hashtable<String, ArrayList<String>> c = new Hashtable<String, ArrayList<String>>();
		try (FileInputStream fis = new FileInputStream("info/cfg.file");
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			c = (Hashtable) ois.readObject();
		} catch (Exception e) {
			// Nothing to delete from a missing file, and an unreadable one is left as it is.
			e.printStackTrace();
			return;
		}

		Enumeration e = c.keys();
		while(e.hasMoreElements())
		{
			Object a = e.nextElement();
			if (a.equals(object))
			{
				c.remove(a);
			}
		}
		try (FileOutputStream fos = new FileOutputStream("info/cfg.file");
			ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(c);
		} catch (Exception ey) {
			ey.printStackTrace();
		}
		
	}

	/**
	 * Each entry of conInfo is [name, user, password], with name looked up in cfg.file; a name
	 * with no stored definition makes that lookup return null, which throws and is reported like
	 * any failed connection. A failure only skips its entry, so the returned list, the file's
	 * records and passwords stay aligned by index: for [["local","root","pw"],["bad","u","x"]]
	 * with bad failing, one connection is returned, the file holds ["local", driver, url, "root",
	 * ""] and passwords holds ["pw"].
	 */
	public ArrayList<Connection> Connect(ArrayList<ArrayList<Object>> conInfo)
	{
		Connection conn = null;
		ArrayList<String> a = new ArrayList<String>();
		ArrayList<Connection> conCollection = new ArrayList<Connection>();
		ArrayList<ArrayList<String>> antInfo = new ArrayList<ArrayList<String>>();
		Hashtable<String, ArrayList<String>> conn_info = getConnectionsInfos();
		// Reset so that index 0 lines up with the first record this call writes; passwords from an
		// earlier call are dropped.
		passwords = new ArrayList<String>();
		for (int i=0;i<conInfo.size();i++){
			try{
				// Loading the class lets a driver that registers itself in a static initializer be
				// found by DriverManager.
				Class.forName(conn_info.get((String)conInfo.get(i).get(0)).get(0)).newInstance();
				conn = DriverManager.getConnection(conn_info.get((String)conInfo.get(i).get(0)).get(1),(String) conInfo.get(i).get(1),(String)conInfo.get(i).get(2));
				a.add((String)conInfo.get(i).get(0));
				a.add(conn_info.get((String)conInfo.get(i).get(0)).get(0));
				a.add(conn_info.get((String)conInfo.get(i).get(0)).get(1));
				a.add((String)conInfo.get(i).get(1));
				// The file gets an empty password; getActiveConnections puts the real one back.
				a.add("");
				passwords.add((String)conInfo.get(i).get(2));
				antInfo.add(a);
				conCollection.add(conn);
			}catch(Exception e2){
				e2.printStackTrace();
				JOptionPane.showMessageDialog(null, "Connection "+conInfo.get(i).get(0) +" faild : "+e2.getMessage());
			}
			// A fresh list on every pass, so each record in antInfo is its own object.
			a = new ArrayList<String>();
		}
		// The file is replaced by this call's records only, so connections from earlier calls are
		// no longer listed.
		try (FileOutputStream fos = new FileOutputStream("info/activeConnections.file");
			ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(antInfo);
		}catch(Exception e) {}
		return conCollection;
	}

	public void saveConnections(ArrayList<ArrayList<Object>> defCon)
	{
		try (FileOutputStream fos = new FileOutputStream("info/def.file");
			ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(defCon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public ArrayList<ArrayList<Object>> getSavedConnections()
	{	
		// Like the other readers, this returns an empty list when the file cannot be read, as on
		// a first run.
		ArrayList<ArrayList<Object>> def = new ArrayList<ArrayList<Object>>();
		try (FileInputStream fis = new FileInputStream("info/def.file");
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			def = (ArrayList<ArrayList<Object>>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return def;
	}

	/**
	 * Copies passwords into index 4 of each record by position. In a new run, before any Connect,
	 * passwords is empty and every record keeps its blank password.
	 */
	public ArrayList<ArrayList<String>> getActiveConnections()
	{	
		ArrayList<ArrayList<String>> a = new ArrayList<ArrayList<String>>();

		try (FileInputStream fis = new FileInputStream("info/activeConnections.file");
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			a = (ArrayList<ArrayList<String>>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < a.size() && i < passwords.size(); i++) {
			a.get(i).set(4, passwords.get(i));
		}

		return a;
	}
	public Vector<String> getTables(Connection con)
	{
		Vector<String> v = new Vector<String>();
		// The tables of the connection's current database (catalog) or schema.
		try (ResultSet rs = con.getMetaData().getTables(con.getCatalog(), con.getSchema(), "%", new String[] {"TABLE"})) {
			while (rs.next()) {
				v.add(rs.getString("TABLE_NAME"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * A null connection is refused up front; any other exception comes from the RsTableModel
	 * constructor, which gets the connection and query as given.
	 */
	public TableModel getRsTmDatabase(Connection con,String query) throws SQLException, Exception{
		if (con==null){
			throw new IllegalStateException("Connection closed");
		}
		return new RsTableModel(con, query);
	}

	/**
	 * Builds a tree whose root has one child per table and, under each, one child per column,
	 * named by the first field of each row the column query returns.
	 */
	public JTree getAllColumns(Connection con)
	{
		Vector<String> table = getTables(con);
		Vector<String> v = new Vector<String>();
		Vector<Vector<String>> vb = new Vector<Vector<String>>();
		ArrayList<DefaultMutableTreeNode> tableNodes = new ArrayList<DefaultMutableTreeNode>();
		ArrayList<DefaultMutableTreeNode> columnNodes = new ArrayList<DefaultMutableTreeNode>();
		ArrayList<ArrayList<DefaultMutableTreeNode>> tableColumnNodes = new ArrayList<ArrayList<DefaultMutableTreeNode>>();
		String query;
		for(int x=0;x<table.size();x++)
		{
			query ="show columns from "+table.elementAt(x)+";"; 
			try {
				Statement stm = con.createStatement();
				ResultSet rs = stm.executeQuery(query);
				while (rs.next()) {
					v.add(rs.getString(1));

				}
			}catch (Exception e)
			{
				// A failed query is shown in a dialog and the loop goes on to the next table.
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
			// vb gets a vector for every table, an empty one after a failed query too, so vb index
			// i matches table and tableNodes index i.
			vb.add(v);
			v = new Vector<String>();
		}

		DefaultMutableTreeNode database = new DefaultMutableTreeNode("   Database  ");
		DefaultTreeModel treeModel = new DefaultTreeModel(database);
		JTree tree = new JTree(treeModel);
		DefaultMutableTreeNode node;
		for(int i=0;i<table.size();i++)
		{
			node = new DefaultMutableTreeNode(table.elementAt(i));
			tableNodes.add(node);
		}

		for(int i=0;i<tableNodes.size();i++)
		{
			// Inserting at index 0 puts each new node first, so children come out reversed: tables
			// a, b, c show as c, b, a, and columns likewise.
			treeModel.insertNodeInto(tableNodes.get(i), database, 0);

		}
		for(int i=0;i<vb.size();i++)
		{
			for(int j=0;j<vb.elementAt(i).size();j++)
			{
				node = new DefaultMutableTreeNode(vb.elementAt(i).elementAt(j));
				columnNodes.add(node);
			}
			tableColumnNodes.add(columnNodes);

			columnNodes = new ArrayList<DefaultMutableTreeNode>();
		}
		for (int i=0;i<vb.size();i++)
		{	
			for (int j=0;j<vb.elementAt(i).size();j++)
			{
				// tableColumnNodes index i holds the nodes built from vb index i, so each column
				// lands under its own table's node.
				treeModel.insertNodeInto(tableColumnNodes.get(i).get(j), tableNodes.get(i), 0);
			}
			tableColumnNodes.add(columnNodes);
			columnNodes = new ArrayList<DefaultMutableTreeNode>();
		}
		return tree;
	}

}
