/*
 * Builds a Swing tree of the active connections and their schemas. getTransferDalraVan takes the
 * connection descriptions from dbTools and queries the live connection at the same index in
 * con_Array, so both lists must be index-aligned. Schema names for PostgreSQL and Derby client
 * connections are gathered per connection name, and a tree is then built with one node per
 * connection and its schemas beneath it. schemaTableTokenizer returns the last dot-separated part
 * of a name.
 */
package transfer_Panel;

import func.dbTools;

import java.sql.Connection;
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

public class Transfer_Connection_Tree{
	
	dbTools dbtools=new dbTools();
	
	public JTree getTransferDalraVan(ArrayList<Connection> con_Array){
		// In each description, index 0 is the connection name, used as the map key and node label,
		// and index 1 is the driver class.
		ArrayList<ArrayList<String>>connections=dbtools.getActiveConnections();
		ArrayList<String> resultSetInfo=new ArrayList<String>();
		Hashtable<String, ArrayList<String>> schemas=new Hashtable<String,ArrayList<String>>();
		for(int x=0;x<connections.size();x++){
			if(connections.get(x).get(1).equals("org.postgresql.Driver")){
				// Lists namespaces while filtering out PostgreSQL's system and temporary schemas
				// by name.
				String query="select nspname from pg_namespace where nspname!='pg_catalog' and nspname!='pg_toast' and nspname!='pg_temp_1' and nspname!='pg_toast_temp_1' and nspname!='information_schema';";
				try(Statement stm=con_Array.get(x).createStatement();
					ResultSet rs = stm.executeQuery(query)){
					while(rs.next())
						resultSetInfo.add(rs.getString(1));
				}
				catch(Exception e){
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
				// The list is stored even when the query failed, leaving an empty or partial
				// schema list. A fresh list is then created, so each connection keeps its own
				// list.
				schemas.put(connections.get(x).get(0),resultSetInfo);
				resultSetInfo=new ArrayList<String>();
			}
			else if(connections.get(x).get(1).equals("org.apache.derby.jdbc.ClientDriver")){
				String query="select distinct schemaname from sys.sysschemas";
				try(Statement stm=con_Array.get(x).createStatement();
					ResultSet rs = stm.executeQuery(query)){
					while(rs.next())
						resultSetInfo.add(rs.getString(1));
				}
				catch(Exception e){
					JOptionPane.showMessageDialog(null, e.getMessage());
					e.printStackTrace();
				}
				schemas.put(connections.get(x).get(0),resultSetInfo);
				resultSetInfo=new ArrayList<String>();
			}
		}
		DefaultMutableTreeNode database=new DefaultMutableTreeNode("   Connections  ");
		DefaultTreeModel treeModel=new DefaultTreeModel(database);
		JTree tree = new JTree(treeModel);
		for(int i=0;i<connections.size();i++){
			DefaultMutableTreeNode node=new DefaultMutableTreeNode(connections.get(i).get(0));
			// Inserting at index 0 puts each new connection first, so getChildAt(0) below is the
			// node just added and connections appear in reverse order.
			treeModel.insertNodeInto(node, database, 0);
			if(connections.get(i).get(1).equals("org.postgresql.Driver")){
				// Only PostgreSQL and Derby connections have map entries, so other drivers stay as
				// leaf nodes. Schemas are also inserted at index 0 and therefore appear in reverse
				// order.
				for(int j=0;j<schemas.get(connections.get(i).get(0)).size();j++){
					DefaultMutableTreeNode schemaNode=new DefaultMutableTreeNode(schemas.get(connections.get(i).get(0)).get(j));
					treeModel.insertNodeInto(schemaNode,(MutableTreeNode)database.getChildAt(0),0);
				}
			}
			else if(connections.get(i).get(1).equals("org.apache.derby.jdbc.ClientDriver")){
				for(int j=0;j<schemas.get(connections.get(i).get(0)).size();j++){
					DefaultMutableTreeNode schemaNode=new DefaultMutableTreeNode(schemas.get(connections.get(i).get(0)).get(j));
					treeModel.insertNodeInto(schemaNode,(MutableTreeNode)database.getChildAt(0),0);
				}
			}
		}
		return tree;
	}

	/**
	 * Keeps only the last token, so "public.users" gives "users" and a name without dots comes
	 * back whole. An empty string or one made only of dots returns null.
	 */
	public String schemaTableTokenizer(String token){
		StringTokenizer tokenizer=new StringTokenizer(token, ".");
		String table = null;
		while(tokenizer.hasMoreElements())
			table=tokenizer.nextToken();
		return table;
	}
}
