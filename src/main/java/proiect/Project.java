/*
 * Holds a serializable record of a project: its name, the moment it was created, the attached
 * databases, and folder names paired with file-name lists. setRow creates a folder under the
 * project name and appends both the name and an empty list. This keeps row and ll_n the same
 * length with matching indexes, which setSubRow relies on.
 */
package proiect;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

public class Project implements Serializable
{
	private static final long serialVersionUID = -4727113790181814128L;
	
	public String name;
	public Date d;

	/*
	 * the names of the databases connected with the project
	 */
	private Object[] databases;
	
	public Object[] getDatabases() {
		return databases;
	}

	public void setDatabases(Object[] databases) {
		this.databases = databases;
	}

	public Project ( String name ) 
	{
		this.name = name;
		
		Calendar c = Calendar.getInstance();
		
		// The creation time is taken once, in the constructor.
		d = c.getTime();
	}
	

	/**
	 * Entry i holds the file names of the folder at row index i.
	 */
	private LinkedList <Vector <String>> ll_n = new LinkedList<Vector <String>>();
	
	/*
	 * parent folder names
	 */
	public Vector<String> row = new Vector<String>();
	
	public void setRow(String nume)
	{
		/*
		 * add new folder
		 */
		File f = new File(name + "/" + nume);
		f.mkdirs();
		
		row.add(nume);
		ll_n.add(new Vector<String>());
	}
	/*
	 * add files in row 
	 * Row_name = Parent folder name
	 */
	public void setSubRow(String nume, String Row_name)
	{
		// A parent name never given to setRow makes indexOf return -1. get(-1) then throws
		// IndexOutOfBoundsException.
		ll_n.get(row.indexOf(Row_name)).add(nume);
	}

	public LinkedList <Vector <String>> getFilesNames()
	{
		return ll_n;
	}
}
