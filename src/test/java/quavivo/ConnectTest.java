/*
 * Drives the Connect / Settings frame through its real buttons and checks what was saved through
 * dbTools. BeforeEach clears the runtime files, so each test starts with no saved or active
 * connections.
 */
package quavivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavivo.Fixture.*;

import func.dbTools;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConnectTest {

	dbTools db = new dbTools();

	@BeforeAll
	static void setUp() throws Exception
	{
		saveRuntimeFiles();
	}

	/** Each test starts as a first run. */
	@BeforeEach
	void firstRun() throws Exception
	{
		clearRuntimeFiles();
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		restoreRuntimeFiles();
	}

	@Test
	void configurationSavesChosenDriverOnly() throws Exception
	{
		connect();
		DataConfig dc = all(inner("Connect"), DataConfig.class).get(0);
		JComboBox<?> combo = all(dc, JComboBox.class).get(0);
		List<JTextField> fields = all(dc, JTextField.class);
		// Choosing a driver fills the first field with its name and the second with its default
		// URL.
		edt(() -> combo.setSelectedItem("Derby"));
		assertEquals("Derby", fields.get(0).getText());
		assertEquals("jdbc:derby://localhost:1527/date;create=true", fields.get(1).getText());
		edt(() -> combo.setSelectedItem("PostgreSQL"));
		edt(() -> fields.get(0).setText("pg"));
		edt(() -> fields.get(2).setText("5"));
		edt(button(dc, "Save")::doClick);
		// The URL field was left as the driver filled it, so the default URL is what was saved.
		assertEquals(Arrays.asList("org.postgresql.Driver", "jdbc:postgresql://localhost:5432/postgres", "5", "org.hibernate.dialect.PostgreSQLDialect"), db.getConnectionsInfos().get("pg"));
		// With no driver chosen, Save stores nothing, so pg stays the only name.
		edt(() -> combo.setSelectedItem("Select driver"));
		edt(() -> fields.get(0).setText("none"));
		edt(button(dc, "Save")::doClick);
		assertEquals(List.of("pg"), db.getConnectionsNames());
		// Reopening rebuilds the frame, whose first combo now lists the saved pg.
		connect();
		assertEquals("pg", all(inner("Connect"), JComboBox.class).get(0).getItemAt(0));
	}

	@Test
	void deleteRemovesChosenConnection() throws Exception
	{
		config("a", "org.postgresql.Driver", PG, "");
		config("b", "org.postgresql.Driver", PG, "");
		connect();
		JComboBox<?> delete = all(inner("Connect"), JComboBox.class).get(0);
		edt(() -> delete.setSelectedItem("a"));
		edt(button(inner("Connect"), "Delete")::doClick);
		// Delete removes the entry picked in the combo, not the first one.
		assertEquals(List.of("b"), db.getConnectionsNames());
		connect();
		assertEquals(1, all(inner("Connect"), JComboBox.class).get(0).getItemCount());
	}

	@Test
	void loginConnectsTickedRowsReportsFailedOneAndRemembersDefaults() throws Exception
	{
		// Derby must be listening at DERBY before its row can log in.
		startDerby();
		config("pg", "org.postgresql.Driver", PG, "");
		config("my", "com.mysql.jdbc.Driver", MY, "");
		config("derby", "org.apache.derby.jdbc.ClientDriver", DERBY, "");
		JTable table = connect();
		// On a first run no row has a name filled in.
		for (int i = 0; i < table.getRowCount(); i++) {
			assertEquals("", table.getValueAt(i, 1));
		}
		// PostgreSQL here takes any password; an unticked row comes before the last two.
		login(new String[] {"pg", "postgres", "qv_secret", "default"}, new String[] {"my", "root", "wrong"},
				new String[0], new String[] {"my", "root", ""}, new String[] {"derby", "app", "app", "default"});
		// Only the failing row raises a message; the second dialog call waits its ten seconds and
		// finds none.
		String failed = dialog();
		assertTrue(failed.startsWith("Connection my faild : Access denied"), failed);
		assertNull(dialog());
		// A full login closes the Connect frame, so inner finds no visible frame with that title.
		assertFalse(inner("Connect") != null);
		List<String> open = new ArrayList<String>();
		for (ArrayList<String> c : db.getActiveConnections()) {
			open.add(c.get(0) + " " + c.get(2) + " " + c.get(3));
		}
		// Active connections keep row order and skip the failed row; indices 0, 2 and 3 hold name,
		// URL and user.
		assertEquals(List.of("pg " + PG + " postgres", "my " + MY + " root", "derby " + DERBY + " app"), open);
		// The password reaches the export from memory, never from the file.
		assertEquals("qv_secret", db.getActiveConnections().get(0).get(4));
		assertFalse(new String(Files.readAllBytes(Paths.get("info/activeConnections.file")), "ISO-8859-1").contains("qv_secret"));
		// Only the two rows ticked Default are saved.
		assertEquals(2, db.getSavedConnections().size());

		table = connect();
		// Saved rows come back first, in order, with the user and the Default box filled; the next
		// row is empty.
		assertEquals("pg", table.getValueAt(0, 1));
		assertEquals("postgres", table.getValueAt(0, 2));
		assertEquals(true, table.getValueAt(0, 5));
		assertEquals("derby", table.getValueAt(1, 1));
		// The Id column of derby's row holds the Integer 2.
		assertEquals(2, table.getValueAt(1, 0));
		assertEquals("", table.getValueAt(2, 1));
	}
}
