/*
 * Fixed-size panel that holds an editable text pane inside a scroll pane, with a Save button below
 * it; the button's listener has an empty body.
 */
package transfer_Panel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ReverseEngeneering extends JPanel{
	
	public ReverseEngeneering(){
		
		// With no layout manager, each child is placed only by its explicit setBounds call, so any
		// new component needs bounds too.
		setLayout(null);
		setBounds(0,0,450,300);
		setBorder(BorderFactory.createLineBorder(Color.white));
		JEditorPane output=new JEditorPane();
		output.setText("Hello Sql-Migrate ");
		JScrollPane scrollPane=new JScrollPane(output);
		scrollPane.setBounds(10, 10, 430, 250);
		JButton saveButton=new JButton("Save");
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			
			}
		});
		saveButton.setBounds(325, 270, 100, 20);
		add(scrollPane);
		add(saveButton);
	}
	
}
