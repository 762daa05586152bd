/*
 * Writes Hibernate connection properties files from a list of connection details: one file for
 * reverse engineering and one for export, with the same layout. The dialect line is derived from
 * the driver class name by getDialect, then the driver, URL, username and password entries follow.
 * Any exception is printed and its message shown in a dialog.
 */
package transfer_Panel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class Func_TP {
	
	public static void writeReversePropertiesFile(ArrayList<String> connectionInfo){
    	String [] keys={"hibernate.dialect","hibernate.connection.driver_class","hibernate.connection.url","hibernate.connection.username","hibernate.connection.password"};
    	try{
    			File file=new File("info/hibernate-ant/hibernate.db.properties");
        		BufferedWriter writer=new BufferedWriter(new FileWriter(file));
        		// Entry 0 of connectionInfo is never written; entry 1 is the driver class and
        		// feeds the dialect. The loop pairs keys[i] with entry i, so the list is expected
        		// to hold at most five entries.
        		writer.write(keys[0]+"="+getDialect(connectionInfo.get(1)));
        		writer.newLine();
        		for(int i=1;i<connectionInfo.size();i++){
        			writer.write(keys[i]+"="+connectionInfo.get(i));
        			writer.newLine();
        		}
        		writer.close();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		JOptionPane.showMessageDialog(null, e.getMessage());
    	}
    }
	
	public static void  writeExportPropertiesFile(ArrayList<String> connectionInfo){
    	String [] keys={"hibernate.dialect","hibernate.connection.driver_class","hibernate.connection.url","hibernate.connection.username","hibernate.connection.password"};
    	try{
    			File file=new File("info/hibernate-ant/hibernateExport.properties");
        		BufferedWriter writer=new BufferedWriter(new FileWriter(file));
        		// Same layout as the reverse-engineering file: the dialect comes first, then
        		// entries 1 onward under the matching keys.
        		writer.write(keys[0]+"="+getDialect(connectionInfo.get(1)));
        		writer.newLine();
        		for(int i=1;i<connectionInfo.size();i++){
        			writer.write(keys[i]+"="+connectionInfo.get(i));
        			writer.newLine();
        		}
        		writer.close();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    		JOptionPane.showMessageDialog(null, e.getMessage());
    	}
    }
	
	// Picks the Hibernate dialect from the dot-separated parts of the driver class name
	private static String getDialect(String driver){
		// The first matching token wins; for example, "org.postgresql.Driver" splits into org,
		// postgresql and Driver and yields the PostgreSQL dialect.
		StringTokenizer tokens=new StringTokenizer(driver,".");
		String token;
		while(tokens.hasMoreTokens()){
			token=tokens.nextToken();
			if(token.equals("oracle"))
				return "org.hibernate.dialect.Oracle10gDialect";
			else
			if(token.equals("derby"))
				return "org.hibernate.dialect.DerbyDialect";
			else
			if(token.equals("mysql"))
				return "org.hibernate.dialect.MySQLDialect";
			else
			if(token.equals("postgresql"))
				return "org.hibernate.dialect.PostgreSQLDialect";
		}
		// An unmatched driver returns null, which the string concatenation in the callers writes
		// as the text "null".
		return null;
	}

}
