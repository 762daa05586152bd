/*
 * Adds nothing to MyTableModel; the check boxes come from its row-0 column class rule.
 */
package proiect;

import compUI.MyTableModel;

/**
 * Model of the login table: Id, connection name, user, password and the Connect and Default check
 * boxes.
 */
public class TabModel extends MyTableModel {

	private static final long serialVersionUID = 1L;

	public TabModel(Object[][] data, Object[] head)
	{
		super(data, head);
	}
}
