/*
 * Lays out a read-only summary panel for a single project. It shows the creation date, the name in
 * an editable field, the attached databases in a combo box, and a file count. The count comes from
 * passing the project's per-folder file-name lists to pTools.getProiectFileNr. All children sit
 * inside a bordered sub-panel or directly on this panel, positioned only by setBounds.
 */
package proiect;

import buttons.Bwf;

import func.pTools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class Project_Panel extends JPanel {
	
	public Project_Panel (Project project,Connection con)
	{
		pTools ptools = new pTools();
		
		JPanel label = new JPanel();
		label.setLayout(null);
	
		// Date's default toString is used, so the text follows the JVM's default time zone and
		// format.
		JLabel l = new JLabel("Created at :   "+ project.d);
		JLabel l1 = new JLabel("Project :   ");
		JLabel l2 = new JLabel("Connected with :   ");
		JLabel l3 = new JLabel("Files Number :  "+ ptools.getProiectFileNr(project.getFilesNames()));
		
		JTextField search = new JTextField("    Search   ");
		
		JButton mtn = new Bwf("Create Table");
		JButton sts = new Bwf("Statistics");
		JButton connect = new Bwf ("Open Connection");
		
		// The leading space is part of the field text, so reading it back yields the name with
		// that space in front.
		JTextField rename = new JTextField(" "+project.name);
		
		// The combo is built straight from the project's database array, in the same order as
		// stored.
		JComboBox db = new JComboBox(project.getDatabases());
		
		Border bord = BorderFactory.createEtchedBorder();
		
		label.setBounds(20, 10, 330, 140);
		label.setBorder(bord);
		
		rename.setBounds(131, 17, 175, 18);
		
		l.setBounds(55,36,300,20);
		l1.setBounds(73,15,300,20);
		l2.setBounds(26,61,300,20);
		l3.setBounds(40,85,200,18);
		
		db.setBounds(131,61,175,18);
		db.setBackground(Color.white);
				
		mtn.setBounds(20,160,120,18);
		
		connect.setBounds(160,110,130,18);
		sts.setBounds	(20,185,120,18);
		
		mtn.addActionListener(new ActionListener() {
						
			@Override
			public void actionPerformed(ActionEvent e) {
			
			}
		});
		
		sts.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
			
			}
		});	
		
		label.add(l1);
		label.add(l);
		label.add(rename);
		label.add(db);
		label.add(l2);
		label.add(connect);
		label.add(l3);
		
		add(label);
		add(mtn);
		add(sts);
		
		// With a null layout, the setBounds values given above are final, and no layout manager
		// moves the children.
		setLayout(null);
	}
}
