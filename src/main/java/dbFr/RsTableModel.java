package dbFr;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table model and cell renderer over one live result set; reads and edits go straight to the
 * database cursor.
 */
public class RsTableModel extends DefaultTableCellRenderer implements TableModel {
	private static final long serialVersionUID = 1L;
	ResultSet rs;
	ResultSetMetaData metadata;
	int nrCol, nrRow;
	private boolean TEST = false;
	private Object[][] data = new Object[nrRow][nrCol];
	String t, query;
	Statement stm;
	Connection con;
	
	public RsTableModel(Connection c, String query) throws SQLException,
			Exception {
		/* First of all, we get the Result Set and we try to get some information from it like table's column and row count and table's name. */
		con = c;
		// Scrollable so last() and absolute() work, updatable so setValueAt can call updateRow.
		stm = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
		rs = stm.executeQuery(query);
		metadata = rs.getMetaData();
		nrCol = metadata.getColumnCount();
		// The row count is the position of the last row; for an empty result getRow returns 0.
		rs.last();
		nrRow = rs.getRow();
		t = metadata.getTableName(1);
	}

	public void close() {
		try {
			// Closing the statement also closes its result set; the connection stays open and
			// belongs to the caller.
			rs.getStatement().close();
		} catch (SQLException e) {
			// ignore
		}
	}

	/* In this method we call the class of the Objects from the table. */
	public Class<?> getColumnClass(int column) {
		return String.class;
	}

	public int getColumnCount() {
		return nrCol;
	}

	public String getColumnName(int column) {
		try {
			// JDBC columns start at 1, table columns at 0.
			return metadata.getColumnLabel(column + 1);
		} catch (SQLException e) {
			return e.toString();
		}
	}

	public int getRowCount() {
		return nrRow;
	}

	public Object getValueAt(int row, int column) {
		try {
			rs.absolute(row + 1);
			Object obj = rs.getObject(column + 1);
			// SQL NULL stays null instead of becoming the text "null".
			if (obj == null) {
				return null;
			} else {
				return obj.toString();
			}
		} catch (SQLException e) {
			return e.toString();
		}
	}

	public boolean isCellEditable(int row, int column) {
		setForeground(new Color(190, 0, 25));
		return true;
	}

	/*
	 * Writes the new value of the cell back to the database row.
	 */
	public void setValueAt(Object value, int row, int col) {
		try {
			rs.absolute(row + 1);
			rs.updateObject(getColumnName(col), value);
			rs.updateRow();
		} catch (SQLException e) {
			// A rejected update is reported, and the cell is not marked as changed.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.getMessage());
			return;
		}
		setForeground(new Color(190, 0, 25));
		setText(value.toString());
	}

	public void addTableModelListener(TableModelListener arg0) {
	}

	public void removeTableModelListener(TableModelListener arg0) {
	}
}
