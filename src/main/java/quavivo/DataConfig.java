/*
 * Lets the user describe one database connection. Choosing a driver in the combo fills the driver
 * class, URL and name fields with defaults for that database, and the user may then edit them.
 * Save picks a Hibernate dialect class from the current combo choice. It passes the name, plus a
 * list of driver, URL, max and dialect in that order, to dbTools.setConnectionsInfos. The combo
 * choice is the only shared state both listeners read; the field texts are read as they stand when
 * Save is clicked.
 */
package quavivo;

import buttons.Bwf1;

import func.dbTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DataConfig extends JPanel {
	
	public DataConfig()
	{
		setLayout(null);
		
		JPanel p = new JPanel();
		p.setLayout(null);
		p.setBounds(40,102,240,75);
		
		// Index 0 is a placeholder. Neither listener has a branch for it, so choosing it leaves
		// the fields unchanged and makes Save do nothing.
		Object drs[] = new Object[5];
		drs[0] = "Select driver";
		drs[1] = "MySQL";
		drs[2] = "PostgreSQL";
		drs[3] = "Oracle";
		drs[4] = "Derby";
		
		final JComboBox combo = new JComboBox	(drs);
		final JTextField driver = new JTextField 	();
		final JTextField url = new JTextField 	();
		// The max value stays text and is passed on unparsed. It defaults to "2".
		final JTextField ma = new JTextField("2");
		final JTextField cn = new JTextField 	();
		
		JLabel nameLabel = new JLabel("Name");
		JLabel urlLabel = new JLabel("Url");
		JLabel maxLabel = new JLabel("Max");
		JLabel driverLabel = new JLabel("Driver");
		
		// JComboBox fires one event for the deselected item and one for the selected item. Both
		// read getSelectedItem, so the fields are set twice to the same values.
		combo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (combo.getSelectedItem().equals("MySQL")) {
					driver	.setText	("com.mysql.jdbc.Driver");
					// For example, choosing PostgreSQL instead fills in the URL on port 5432 with
					// database postgres.
					url		.setText	("jdbc:mysql://localhost:3306/test");
					cn		.setText	("MySQL");
					// Echoes the chosen driver class to standard output.
					System.out.println(driver.getText());
				}
				else
				if (combo.getSelectedItem().equals("PostgreSQL")) {
					driver	.setText	("org.postgresql.Driver");
					url		.setText	("jdbc:postgresql://localhost:5432/postgres");
					cn		.setText	("PostgreSQL");
					System.out.println(driver.getText());
				}
				else
				if (combo.getSelectedItem().equals("Oracle")) {
					driver	.setText	("oracle.jdbc.driver.OracleDriver");
					url		.setText	("jdbc:oracle:thin:@localhost:1521:XE");
					cn		.setText	("Oracle");
					System.out.println(driver.getText());
				}
				else
				if (combo.getSelectedItem().equals("Derby")) {
					driver	.setText	("org.apache.derby.jdbc.ClientDriver");
					url		.setText	("jdbc:derby://localhost:1527/date;create=true");
					cn		.setText	("Derby");
					System.out.println(driver.getText());
				}
			}			
		});
		
		JButton save = new Bwf1("  Save ");
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
					// The combo choice decides only the dialect. Any edits the user made to the
					// name, URL, driver or max fields are saved as typed.
					if ( combo.getSelectedItem().equals("Oracle") )
						setConnInfo(cn.getText(), url.getText(), driver.getText(), ma.getText(), "org.hibernate.dialect.OracleDialect");
					else if ( combo.getSelectedItem().equals("Derby") )
						setConnInfo(cn.getText(), url.getText(), driver.getText(), ma.getText(), "org.hibernate.dialect.DerbyDialect");
					else if ( combo.getSelectedItem().equals("MySQL") )
						setConnInfo(cn.getText(), url.getText(), driver.getText(), ma.getText(), "org.hibernate.dialect.MySQLDialect");
					else if ( combo.getSelectedItem().equals("PostgreSQL") )
						setConnInfo(cn.getText(), url.getText(), driver.getText(), ma.getText(), "org.hibernate.dialect.PostgreSQLDialect");
			}
		});
		
		save.setBorder(BorderFactory.createEmptyBorder());
		
		save.setBounds ( 160 , 40 , 50 , 18);
		cn	.setBounds	( 105 , 37 , 165 , 18);
		combo.setBounds	( 105 , 17 , 165 , 18);
		url	.setBounds	( 105 , 57 , 165 , 18);
		// These coordinates are relative to the inner panel p, which itself sits at 40,102 on this
		// panel.
		ma	.setBounds	( 70 , 40 , 40 , 18);
		
		driverLabel.setBounds (50 , 17 , 50 , 18);
		nameLabel.setBounds (50 , 37 , 50 , 18);
		urlLabel.setBounds (50 , 57 , 50 , 18);
		maxLabel.setBounds	( 10 , 40 , 50 , 18);
		
		add	(cn);
		add	(driverLabel);
		add	(combo);
		add	(url);
		add	(nameLabel);
		add (urlLabel);
				
		p.add	(save);
		// Max and its label stand beside Save, in the same panel.
		p.add	(maxLabel);
		p.add	(ma);

		add	(p);
	}
	
	public void setConnInfo(String name,String url,String driver, String max, String adapter)
	{
		// The name goes separately, and the four values follow in a fixed order: driver, URL, max,
		// dialect.
		ArrayList<String> l = new ArrayList<String>();
		l.add(driver);
		l.add(url);
		l.add(max);
		l.add(adapter);
		new dbTools().setConnectionsInfos(name,l);
	}
}
