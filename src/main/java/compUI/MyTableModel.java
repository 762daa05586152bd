/*
 * Overrides only getColumnClass, which JTable reads to choose each column's renderer and editor.
 */
package compUI;

import javax.swing.table.DefaultTableModel;

/**
 * Editable table model whose columns take the class of their first row's value, so a Boolean
 * column shows as check boxes.
 */
public class MyTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	public MyTableModel(Object[][] data, Object[] head)
	{
		super(data, head);
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		// Row 0 decides the class; with no rows, or a null there, the column reports Object.
		Object value = getRowCount() == 0 ? null : getValueAt(0, column);
		return value == null ? Object.class : value.getClass();
	}
}
