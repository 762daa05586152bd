/*
 * Builds a Swing panel with a split pane whose left side can be opened into project tabs or
 * collapsed to one button, and manages projects kept as a single serialized Vector of Project in
 * info/Proiecte. Each method that changes projects reads the whole vector, edits the entries
 * matched by name and writes the whole vector back, so no project list is held between calls.
 * Names are compared with equals and may repeat. The open and close fields are set by getProject
 * and used by the listeners it attaches.
 */
package func;

import compUI.Tabbed_Pane;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

import proiect.Project;

public class pTools {
	
	public pTools(){
		
	}
	
	
	
	/**
	 * Starts collapsed: the left side is a panel holding only the >> button, with the divider at
	 * 26 pixels and hidden. >> puts the tab pane on the left at 200 pixels; <<, which sits on the
	 * Proiect tab, takes it out and restores a panel with >>.
	 */
	public JPanel getProject(){
	
		JPanel proj = new JPanel();
		proj.setLayout(null);
		JPanel PP = new JPanel();
		PP.setLayout(null);
		JPanel PS = new JPanel();
		PS.setLayout(null);
		JPanel right = new JPanel();
		right.setLayout(null);
		
		Border br = BorderFactory.createLineBorder(Color.white);
		// The listeners below capture split and tp, so these locals must stay effectively final.
		JSplitPane split = new JSplitPane();
		
		
		JTabbedPane tp = new JTabbedPane();
		tp.setUI(new Tabbed_Pane());
		tp.setBounds(0,0,1,2);
		
		JTabbedPane tpr = new JTabbedPane();
		tpr.setUI(new Tabbed_Pane());
		tpr.setBounds(0,0,1,2);
		
		final JTextArea txB = new JTextArea();
		txB.setBounds(100,150,300,300);
		
		final JTextField txP = new JTextField("new_Proiect");
		txP.setBounds(10, 35, 150, 18);
		JButton onp = new JButton("Open Project");
		// Adds the text area's contents as a sub-row under the section named in the text field, in
		// the projects named unu and Connex, where they exist and list that section.
		onp.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				addSubRow("unu",txP.getText(),txB.getText());
				addSubRow("Connex",txP.getText(),txB.getText());
			}
			
		});
		onp.setBorder(br);
		onp.setBounds(10, 60, 100, 15);
		open  = new JButton(" >> ");
		open.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				split.setLeftComponent(tp);
				split.setDividerLocation(200);
				split.setDividerSize(1);
			}
			
		});
		open.setBounds(1, 23, 23, 18);
		open.setBorder(br);
		close  = new JButton(" << ");
		close.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				split.remove(tp);
				JPanel p = new JPanel();
				p.setLayout(null);
				// Adding open here takes it out of its old panel, since a Swing component has only
				// one parent.
				p.add(open);
				split.setLeftComponent(p);
				split.setDividerLocation(26);
				split.setDividerSize(0);
			}
			
		});
		close.setBounds(1, 1, 23, 18);
		close.setBorder(br);
		

		tp.add("  Proiect  ",PP);
		tp.add("  Section  ",PS);
		
		right.setLayout(null);
		right.add(txB);
		PP.setLayout(null);
		PP.add(txP);
		PP.add(onp);
		PP.add(close);
		JPanel p = new JPanel();
		p.setLayout(null);
		p.add(open);
		split.setLeftComponent(p);
		split.setDividerLocation(26);
		split.setDividerSize(0);
		split.setRightComponent(right);
		 
		
		split.setBounds(1,1,800,600);
		
		proj.add(split);
		
		return proj;
	}
	
	/**
	 * Sections are added in list order through setRow; x is passed to setDatabases as given.
	 */
	public void createProject(String nume, Object[] x, ArrayList<String> sectiuni){
		Vector<Project> proiecte = new Vector<Project>();
		Project prj = new Project(nume);
		// A missing file leaves the list empty, so the write below keeps only the new project; an
		// unreadable one is left as it is. Names are not checked for duplicates.
		try(FileInputStream fis = new FileInputStream("info/Proiecte");
			ObjectInputStream ois = new ObjectInputStream(fis)){
			proiecte = (Vector<Project>)ois.readObject();
		}catch(FileNotFoundException e){}catch(Exception e){e.printStackTrace();return;}
		prj.setDatabases(x);
		for(int i=0;i<sectiuni.size();i++)
			prj.setRow(sectiuni.get(i));
		proiecte.add(prj);
		try(FileOutputStream fos= new FileOutputStream("info/Proiecte");
			ObjectOutputStream oos = new ObjectOutputStream(fos)){
			oos.writeObject(proiecte);
		}catch(Exception ep) {ep.printStackTrace();}	
	}
	
	/**
	 * Calls setSubRow once for every project named nume and every section equal to sec, so a
	 * repeated name or section gets the sub-row more than once. The file is rewritten even when
	 * nothing matched.
	 */
	public void addSubRow(String nume, String sec, String subSec){
		Vector<Project> proiecte = new Vector<Project>();
		try(FileInputStream fis = new FileInputStream("info/Proiecte");
			ObjectInputStream ois = new ObjectInputStream(fis)){
			proiecte = (Vector<Project>)ois.readObject();
		}catch(FileNotFoundException e){}catch(Exception e){e.printStackTrace();return;}
		
		for(int i=0;i<proiecte.size();i++)
			if(proiecte.get(i).name.equals(nume))
				for(int j=0;j<proiecte.get(i).row.size();j++)
					if( proiecte.get(i).row.get(j).equals(sec) ){
						proiecte.get(i).setSubRow(subSec, sec);
						System.out.println("line");
					}
		try(FileOutputStream fos= new FileOutputStream("info/Proiecte");
			ObjectOutputStream oos = new ObjectOutputStream(fos)){
			oos.writeObject(proiecte);
		}catch(Exception ep) {ep.printStackTrace();}
		
	}
	
	/**
	 * With no file, the list stays empty and the write creates the file holding no projects.
	 */
	public void deleteProject(String n)
	{ 
		Vector<Project> proiecte = new Vector<Project>();
		 try(FileInputStream fis = new FileInputStream("info/Proiecte");
				ObjectInputStream ois = new ObjectInputStream(fis)){
				proiecte = (Vector<Project>)ois.readObject();
			}catch(FileNotFoundException e){}catch(Exception e){e.printStackTrace();return;}
		 // Backwards, so removing one project does not skip the next one of the same name.
		 for(int i=proiecte.size()-1;i>=0;i--)
			 if(proiecte.get(i).name.equals(n))
				 proiecte.remove(i);
		 // The remaining projects replace the file contents.
		 try(FileOutputStream fos= new FileOutputStream("info/Proiecte");
			 ObjectOutputStream oos = new ObjectOutputStream(fos)){
			 oos.writeObject(proiecte);
		 }catch(Exception e){e.printStackTrace();}
	}
	
	public void renameProject(String n, String neu)
	{
		Vector<Project> proiecte = new Vector<Project>();
		 try(FileInputStream fis = new FileInputStream("info/Proiecte");
				ObjectInputStream ois = new ObjectInputStream(fis)){
				proiecte = (Vector<Project>)ois.readObject();
			}catch(FileNotFoundException e){}catch(Exception e){e.printStackTrace();return;}
		 // Every project with the old name is renamed; the new name is not checked, so it may end
		 // up shared with another project.
		 for(int i=0;i<proiecte.size();i++)
			 if(proiecte.get(i).name.equals(n))
				 proiecte.get(i).name=neu;
		 try(FileOutputStream fos= new FileOutputStream("info/Proiecte");
			 ObjectOutputStream oos = new ObjectOutputStream(fos)){
			 oos.writeObject(proiecte);
		 }catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * When several projects share the name, the last one wins. The vector comes from objects just
	 * read from the file, so changing it saves nothing; a failed read gives an empty vector.
	 */
	public Vector<String> getProjectSections(String n)
	{
		Vector<Project> proiecte = new Vector<Project>();
		Vector<String> sections = new Vector<String>();
		 try(FileInputStream fis = new FileInputStream("info/Proiecte");
				ObjectInputStream ois = new ObjectInputStream(fis)){
				proiecte = (Vector<Project>)ois.readObject();
			}catch(Exception e){}
		 for(int i=0;i<proiecte.size();i++)
			 if(proiecte.get(i).name.equals(n))
				 sections = proiecte.get(i).row;
		
		return sections;
	}
	
	public void deleteSection(String n, String s)
	{
		Vector<Project> proiecte = new Vector<Project>();
		 try(FileInputStream fis = new FileInputStream("info/Proiecte");
				ObjectInputStream ois = new ObjectInputStream(fis)){
				proiecte = (Vector<Project>)ois.readObject();
			}catch(Exception e){}
		 for(int i=0;i<proiecte.size();i++)
			 if(proiecte.get(i).name.equals(n))
			 {
				 // The index of s is taken before s leaves row, so the entry of getFilesNames at
				 // the same position is the one removed.
				 proiecte.get(i).getFilesNames().remove(proiecte.get(i).row.indexOf(s));
				 proiecte.get(i).row.remove(s);
				 // Written once per matching project; with no match, or a file that could not be
				 // read, nothing is written.
				 try(FileOutputStream fos= new FileOutputStream("info/Proiecte");
					 ObjectOutputStream oos = new ObjectOutputStream(fos)){
					 oos.writeObject(proiecte);
				 }catch(Exception e) {e.printStackTrace();}
			 }
		
	}
	
	/**
	 * Any read failure, a missing file included, gives an empty vector.
	 */
	public Vector<Project> getProiecte(){
		Vector<Project> proiecte = new Vector<Project>();
		 try(FileInputStream fis = new FileInputStream("info/Proiecte");
				ObjectInputStream ois = new ObjectInputStream(fis)){
				proiecte = (Vector<Project>)ois.readObject();
			}catch(Exception e){}
		 
		 return proiecte;
	}
	
	/**
	 * Gives the last project with that name, or null when none matches or the file cannot be read.
	 */
	public Project getProiect(String n){
		Vector<Project> proiecte = new Vector<Project>();
		Project p = null;
		 try(FileInputStream fis = new FileInputStream("info/Proiecte");
				ObjectInputStream ois = new ObjectInputStream(fis)){
				proiecte = (Vector<Project>)ois.readObject();
			}catch(Exception e){}
		 
		 for(int i=0;i<proiecte.size();i++)
			 if(proiecte.get(i).name.equals(n))
				 p=proiecte.get(i);
		 
		 return p;
	}
	
	/**
	 * Sums the sizes of the inner vectors: [[a, b], [c]] gives 3. The list is also printed to
	 * standard output.
	 */
	public int getProiectFileNr( LinkedList<Vector<String>> list){
		int nr=0;
		for(int i=0;i<list.size();i++)
			for(int j=0;j<list.get(i).size();j++)
				nr++;
		System.out.println(list);
		return nr;
	}
	
	/**
	 * Set by getProject and read by the listeners when a button is clicked, so after a second
	 * getProject call they refer to the newest buttons.
	 */
	JButton open;
	JButton close;
}
