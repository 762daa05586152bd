/*
 * Builds a Swing tree of the open database connections and what they hold. getDalraVan first
 * reads, for each active connection, either its table names (MySQL, Oracle) or its schema names
 * (PostgreSQL, Derby) into maps keyed by the connection's first entry. It then walks the
 * connections again to build the nodes, querying each schema's tables as it goes. The descriptions
 * from dbTools and the Connection objects in con_Array are matched by position, so both lists must
 * be in the same order.
 */
package dalraVan;

import func.dbTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class DalraVan {
	/**
	 * Supplies the active connection descriptions, each read here as a list: element 0 is the tree
	 * label and map key, element 1 the JDBC driver class name and element 2 the URL.
	 */
	dbTools dbtools = new dbTools();
	/**
	 * A connection whose driver is none of the four handled below still gets a node, but with no
	 * children.
	 */
	public JTree getDalraVan(ArrayList<Connection> con_Array) {
		ArrayList<ArrayList<String>> connections = dbtools.getActiveConnections();
		ArrayList<String> resultSetInfo = new ArrayList<String>();
		Hashtable<String,ArrayList<String>> dbTables = new Hashtable<String,ArrayList<String>>();
		Hashtable<String,ArrayList<String>> schemas = new Hashtable<String,ArrayList<String>>();
		// First pass: gathers names per connection so that the tree-building pass below only has
		// to look them up.
		for (int x = 0; x < connections.size(); x++) {
			/*if DataBase is PostgreSQL.*/
			if (connections.get(x).get(1).equals("org.postgresql.Driver")) {
				// Lists every schema except the system ones named here.
				String query = "select nspname from pg_namespace where"
								+" nspname!='pg_catalog' and nspname!='pg_toast'"
								+" and nspname!='pg_temp_1' and nspname!='pg_toast_temp_1'"
								+" and nspname!='information_schema';";
				try {
					Statement stm = con_Array.get(x).createStatement();
					ResultSet rs = stm.executeQuery(query);
					while (rs.next())
						resultSetInfo.add(rs.getString(1));	
				} catch (Exception e) {
					// On failure a dialog shows the message, and the names read so far, possibly
					// none, are still stored, so the second pass finds an entry for this
					// connection.
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
				schemas.put(connections.get(x).get(0), resultSetInfo);
				// A fresh list is needed because the map keeps a reference to the old one; reusing
				// it would merge the names of several connections.
				resultSetInfo = new ArrayList<String>();
			}
			/*if DataBase is MySQL.*/
			else if (connections.get(x).get(1).equals("com.mysql.jdbc.Driver")){
				String query = "show tables from "
								+ getDefaultSchema(connections.get(x).get(2),"other")+";";
				try {
					Statement stm = con_Array.get(x).createStatement();
					ResultSet rs = stm.executeQuery(query);
					while (rs.next()){
						resultSetInfo.add(rs.getString(1));	
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
				dbTables.put(connections.get(x).get(0), resultSetInfo);
				resultSetInfo = new ArrayList<String>();
			}
			/*if DataBase is Oracle.*/
			else if (connections.get(x).get(1).equals("oracle.jdbc.driver.OracleDriver")){
				String query = "select table_name from user_tables ";
				try {
					Statement stm = con_Array.get(x).createStatement();
					ResultSet rs = stm.executeQuery(query);
					while (rs.next()){
						resultSetInfo.add(rs.getString(1));
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
					e.printStackTrace();
				}
				dbTables.put(connections.get(x).get(0), resultSetInfo);
				resultSetInfo = new ArrayList<String>();
			}
			/*If DataBase is Derby.*/
			else if (connections.get(x).get(1).equals("org.apache.derby.jdbc.ClientDriver")){
				// Unlike the PostgreSQL query, no schema is left out here.
				String query = "select distinct schemaname from sys.sysschemas";
				try {
					Statement stm = con_Array.get(x).createStatement();
					ResultSet rs = stm.executeQuery(query);
					while (rs.next()){
						resultSetInfo.add(rs.getString(1));
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
					e.printStackTrace();
				}
				schemas.put(connections.get(x).get(0), resultSetInfo);
				resultSetInfo = new ArrayList<String>();
			}
		}
		/*creating the connections tree.*/
		DefaultMutableTreeNode  database = new DefaultMutableTreeNode ("   Connections  ");
		DefaultTreeModel treeModel = new DefaultTreeModel(database); 
		JTree tree = new JTree(treeModel);
		for (int i=0; i<connections.size(); i++){
			DefaultMutableTreeNode roo = new DefaultMutableTreeNode(connections.get(i).get(0));
			// Inserting at index 0 puts each connection first, so the connections show in reverse
			// order, and getChildAt(0) below always refers to the node just added.
			treeModel.insertNodeInto(roo,database,0);
			/*if MySQL connection, the table names of the database will be added.*/
			if (connections.get(i).get(1).equals("com.mysql.jdbc.Driver")){
				for (int j=0; j<dbTables.get(connections.get(i).get(0)).size(); j++){
					DefaultMutableTreeNode roo2 = new DefaultMutableTreeNode(dbTables.get(connections.get(i).get(0)).get(j));
					// Also inserted at index 0, so tables show in reverse of the query's order.
					treeModel.insertNodeInto(roo2,(MutableTreeNode)database.getChildAt(0),0);
				}
			}
			/*if Oracle connection, the table names of the database will be added.*/
			else if(connections.get(i).get(1).equals("oracle.jdbc.driver.OracleDriver")){
				for (int j=0; j<dbTables.get(connections.get(i).get(0)).size(); j++){
					DefaultMutableTreeNode roo3 = new DefaultMutableTreeNode(dbTables.get(connections.get(i).get(0)).get(j));
					treeModel.insertNodeInto(roo3,(MutableTreeNode)database.getChildAt(0),0);
				}
			}
			/*if PostgreSQL connection, the schemas will be added and the tables related
			 *to them too.*/
			else if (connections.get(i).get(1).equals("org.postgresql.Driver")){
				for (int j=0; j<schemas.get(connections.get(i).get(0)).size(); j++){
					DefaultMutableTreeNode roo4 = new DefaultMutableTreeNode(schemas.get(connections.get(i).get(0)).get(j));
					treeModel.insertNodeInto(roo4,(MutableTreeNode)database.getChildAt(0),0);
					// Tables are read per schema while the tree is built, with the schema name
					// bound as the parameter.
					String query = "select table_name from information_schema.tables where table_schema=?;";
					try {
						PreparedStatement stm = con_Array.get(i).prepareStatement(query);
						stm.setString(1, schemas.get(connections.get(i).get(0)).get(j));
						ResultSet rs = stm.executeQuery();
						while (rs.next()){
							resultSetInfo.add(rs.getString(1));	
						}
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, e.getMessage());
						e.printStackTrace();
					}
					for (int k=0; k<resultSetInfo.size(); k++){
						DefaultMutableTreeNode roo41 = new DefaultMutableTreeNode(resultSetInfo.get(k));
						treeModel.insertNodeInto(roo41,roo4,0);
					}
					// Cleared before the next schema so its tables are not shown under the
					// previous one as well.
					resultSetInfo = new ArrayList<String>();
				}
			}
			/*if Derby connection, the schemas will be added and the tables related
			 *to them too.*/
			else if (connections.get(i).get(1).equals("org.apache.derby.jdbc.ClientDriver")){
				for (int j=0; j<schemas.get(connections.get(i).get(0)).size(); j++){
					DefaultMutableTreeNode roo5 = new DefaultMutableTreeNode(schemas.get(connections.get(i).get(0)).get(j));
					treeModel.insertNodeInto(roo5,(MutableTreeNode)database.getChildAt(0),0);
					// Each row comes back as "SCHEMA.TABLE"; the schema part is stripped again
					// when the node is made.
					String query = "select s.schemaname || '.' || t.tablename from "
									+"sys.systables t, sys.sysschemas s where t.schemaid "
									+"= s.schemaid and s.schemaname = ? ";
					try {
						PreparedStatement stm = con_Array.get(i).prepareStatement(query);
						stm.setString(1, schemas.get(connections.get(i).get(0)).get(j));
						ResultSet rs = stm.executeQuery();
						while (rs.next()){
							resultSetInfo.add(rs.getString(1));
						}
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, e.getMessage());
						e.printStackTrace();
					}
					for (int k=0; k<resultSetInfo.size(); k++){
						DefaultMutableTreeNode roo51 = new DefaultMutableTreeNode(schemaTableTokenizer(resultSetInfo.get(k)));
						treeModel.insertNodeInto(roo51,roo5,0);
					}
					resultSetInfo = new ArrayList<String>();
				}
			}
		}
		return tree;
	}
	/*Returns the table name when the name of the schema exists also*/
	public String schemaTableTokenizer(String token) {
		 // Keeps the last '.'-separated token: "APP.USERS" gives "USERS", a name without a dot is
		 // returned whole, and an empty string gives null.
		 StringTokenizer st = new StringTokenizer(token, ".");
		 String table = null;
		 while (st.hasMoreElements())
			 table = st.nextToken();
		 return table;
	}
	public String getDefaultSchema(String url, String token){
		String ret = null;
		if (token == "oracle"){
			StringTokenizer tk = new StringTokenizer(url, ":");
			while (tk.hasMoreElements())
				ret = tk.nextToken();
			return ret;
		}
		StringTokenizer tk = new StringTokenizer(url, "/");	
		while (tk.hasMoreElements())
			ret = tk.nextToken();
		return ret;
	}
}
