/*
 * Gathers file and tree helpers: reading and rewriting serialized Vectors on disk, reading driver
 * settings from an XML file, splitting a comma list of column names, and building Swing trees of
 * saved projects. Each method that reads a file catches the exceptions of that read, usually
 * printing the stack trace, and goes on with what it has. As a result a missing or unreadable file
 * gives the caller an empty Vector or a tree with only its root rather than an exception.
 */
package func;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import proiect.Project;

public class Tools implements Serializable {

	private static final long serialVersionUID = 8393818577507691509L;

	/*@class Tools
	 * 
	 * This class has all the tools that are used for the program.
	 */

	public Vector getCopiedTable(String name){
		// Starts empty, so a missing or unreadable file, or content that is not a Vector, returns
		// an empty Vector.
		Vector v =  new Vector();
		try(FileInputStream fis = new FileInputStream(name); 
		ObjectInputStream ois= new ObjectInputStream(fis)){
		v=(Vector) ois.readObject();
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return v;
	}
	
	public Vector<String> getCopiedTables(){
		Vector<String> n = new Vector<String>();
		// The relative name is resolved against the working directory.
		try(FileInputStream fis = new FileInputStream("CopiedTables.ser"); 
		ObjectInputStream ois= new ObjectInputStream(fis)){
		n = (Vector)ois.readObject();
		}catch(Exception ex){
			
			ex.printStackTrace();
		}
		return n;
	}
	
	public void deleteListedFile(String file, String list){
		//deletes the file and removes its name from the list stored in the file named list
	  
	  Vector<String> aL = new Vector<String>();
	  try(FileInputStream fis = new FileInputStream(list); 
		  ObjectInputStream ois= new ObjectInputStream(fis)){
		  aL=(Vector)ois.readObject();
		  // The file is deleted only if the list was read.
		  File f = new File(file);
		  // File.delete reports failure only through its return value, so a file that is already
		  // gone is still removed from the list.
		  f.delete();
		  
	  }catch(FileNotFoundException ex){
		  ex.printStackTrace();
	  }catch(Exception ex){
		  // An unreadable list is left as it is.
		  ex.printStackTrace();
		  return;
	  }
	  
	  // Runs also when list does not exist yet, in which case an empty list is written to it.
	  aL.remove(file);
	  // Vector.remove(Object) above drops only the first entry equal to file; the whole Vector
	  // then replaces the old content of list.
	  try(FileOutputStream fos = new FileOutputStream(list); 
		  ObjectOutputStream oos= new ObjectOutputStream(fos)){
		  oos.writeObject(aL);
	  }catch(Exception e)
	  {
		  e.printStackTrace();
	  }
	
	}

	/**
	 * Returns the root element's "class" attribute first, followed by the attribute values of
	 * selected child elements, or whatever was collected before a failure.
	 */
	public Vector getDatabaseUrl() {
		Vector v = new Vector();
		try {
			/* Getting connection information from XML */
			File file = new File("src/resources/frameNode.driver.xml");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Turned off so external general and parameter entities are not resolved while
			// parsing.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(file);
			doc.getDocumentElement().normalize();
			Element n = doc.getDocumentElement();
			v.add(n.getAttribute("class"));
			// Visits child positions 1, 5, 9 and so on; whitespace text nodes count as children,
			// and any non-element node at one of these positions adds nothing.
			for (int i = 1; i < n.getChildNodes().getLength(); i = i + 4) {
				if (n.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
					// Only the attribute values are kept, in the order the attribute map gives
					// them; the names are dropped.
					for (int j = 0; j < n.getChildNodes().item(i).getAttributes().getLength(); j++) {
						v.add(n.getChildNodes().item(i).getAttributes().item(j).getNodeValue());
					}
				}
			}
			return v;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	public Vector<String> setTreeCatalogs(String view){
		/*
		 *	Incoming - string is eliminated of white spaces between the column's 
		 *names of the selected table of the tree, and names of the columns are separated with ','.
		 *Outcoming - Vector of names of columns.
		 */
		int y,k,j,i,it,ite;
		Vector<String> index = new Vector<String>();
		char [] sI = view.toCharArray();
		String temp = new String();
		y = k = 0;
		j  = sI.length;
		i = 0;
		it = 0;
		ite = 0;
		// Counts leading spaces and shortens j by that count without shifting the characters, so
		// the text still starts at index 0.
		for(y=0;sI[y]==' ';y++)
		{
			if(sI[y]==' ')
			{		
					j--;
				
				
			}
			else break;
		}
		// The number of adjacent space pairs sets how many cleanup passes run, so text with no two
		// adjacent spaces goes straight to the split unchanged.
		for(i=0;i<j-1;i++)
		{
			if(sI[i]==' '&&sI[i+1]==' ')
				it++;
		}
		for(ite=0;ite<it;ite++){
			for(i=0;i<j;i++)
			{
				// Each match shifts the rest of the text left by one, removing one space of a
				// double space, a space before a comma or a space after a comma, and shortens j to
				// match.
				if(sI[i]==' '&&sI[i+1]==' ')
				{
					
						j--;
						for(k=i;k<j;k++)
						{
							sI[k]=sI[k+1];
						}
					
				}
				else if(sI[i]==' '&&sI[i+1]==','){
					j--;
					for(k=i;k<j;k++)
					{
						sI[k]=sI[k+1];
					}
				}
				else if(sI[i]==','&&sI[i+1]==' ')
					{
					j--;
					for(k=i;k<j-1;k++){
						
						sI[k+1]=sI[k+2];
					}
				}
			}
		}
		if(sI[0]==' '){
			j--;
			for(k=0;k<j;k++)
				sI[k]=sI[k+1];
		}
		// A name is added only when a comma follows it: "A,B," gives [A, B], while "A,B" gives
		// only [A].
		for(y=0,k=0;y<j;y++)
		{
			if(sI[y]!=',')
			{
				temp+=sI[y];
			}
			else if(temp!="")
			{
				
				index.add(temp);
				temp = "";
			}			
		}
		return index;
	}
	
	/**
	 * Builds a three-level tree (project, row, file) from the Vector of projects stored in
	 * "info/Proiecte"; a missing file silently yields just the root.
	 */
	public JTree getAllProjects(){
		
		Vector<Project> proiecte=new Vector<Project>();
		try(FileInputStream fis = new FileInputStream("info/Proiecte"); 
			  ObjectInputStream ois= new ObjectInputStream(fis)){
			  proiecte=(Vector)ois.readObject();
		  }catch(FileNotFoundException ex){
		  }catch(Exception ex){
			  ex.printStackTrace();
		  }
		  
		  //Proiecte and files:
		
		DefaultMutableTreeNode dmtn=new  DefaultMutableTreeNode ("  My WorkSpaces  ");
		DefaultTreeModel dtm=new DefaultTreeModel(dmtn); 
		JTree tree=new JTree(dtm);
		
		//daca exista proiecte:
		
		for(int i=0;i<proiecte.size();i++)
		{
			DefaultMutableTreeNode projectNode =new DefaultMutableTreeNode(proiecte.elementAt(i).name);
			// Projects, rows and files are all inserted at index 0, so each level shows in reverse
			// of the stored order.
			dtm.insertNodeInto(projectNode,dmtn,0);
			
			for(int t=0;t<proiecte.get(i).row.size();t++)
			{
				DefaultMutableTreeNode rowNode = new DefaultMutableTreeNode(proiecte.get(i).row.get(t));
				dtm.insertNodeInto(rowNode,projectNode,0);
				
				// getFilesNames() is read in parallel with row: entry t holds the file names of
				// row t, so it must have an entry for every row index.
				if(!proiecte.get(i).getFilesNames().get(t).isEmpty()){
					for(int x=0;x<proiecte.get(i).getFilesNames().get(t).size();x++){
						DefaultMutableTreeNode fileNode = new DefaultMutableTreeNode(proiecte.get(i).getFilesNames().get(t).get(x));
						dtm.insertNodeInto(fileNode,rowNode,0);
					}
				}
				
			}
		}
		
		
		
		return tree;
	}
	
	public JTree importFiles(){
		
		Vector<Project> proiecte=new Vector<Project>();
		// Reads "info/Proiecte", as getAllProjects does; only project names and rows are shown.
		try(FileInputStream fis = new FileInputStream("info/Proiecte"); 
			  ObjectInputStream ois= new ObjectInputStream(fis)){
			  proiecte=(Vector)ois.readObject();
		  }catch(FileNotFoundException ex){
		  }catch(Exception ex){
			  ex.printStackTrace();
		  }
		  LinkedList <Vector<String>> subNames= new LinkedList<Vector<String>>();
		  for(int i=0;i<proiecte.size();i++){
			  // Adding at index i, which equals the current size, appends, so subNames.get(i)
			  // belongs to project i.
			  subNames.add(i, proiecte.elementAt(i).row);
			 
		  }
		  //Proiecte and files:
		
		DefaultMutableTreeNode dmtn=new  DefaultMutableTreeNode ("  Proiecte  ");
		DefaultTreeModel dtm=new DefaultTreeModel(dmtn); 
		JTree tree=new JTree(dtm);
		
		//daca exista proiecte:
		
		for(int i=0;i<proiecte.size();i++)
		{
			DefaultMutableTreeNode projectNode =new DefaultMutableTreeNode(proiecte.elementAt(i).name);
			// Inserted at index 0, so projects and their rows show in reverse of the stored order.
			dtm.insertNodeInto(projectNode,dmtn,0);
		
			
			for(int j=0;j<subNames.get(i).size();j++)
			{
				DefaultMutableTreeNode rowNode = new DefaultMutableTreeNode(subNames.get(i).get(j));
				dtm.insertNodeInto(rowNode,projectNode,0);
			
			}
		}
		
		
		
		return tree;
	}

}
