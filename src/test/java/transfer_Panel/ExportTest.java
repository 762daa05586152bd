/*
 * Builds source tables in a PostgreSQL schema, clears the same table names from MySQL and logs in
 * to both connections, then drives the Control Panel's transfer panel to export chosen tables and
 * checks the results through JDBC metadata. export() picks a destination in the panel's own tree,
 * clicks Export and waits for a ReverseEngeneering view, then clicks Back so the same panel can be
 * used again. describe() turns a table's columns and key into one comparable string. The second
 * test checks that each missing input gets its own message, in the order the panel checks them.
 */
package transfer_Panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavivo.Fixture.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.nio.file.Paths;

import iFrame.InnerFrame;

import javax.swing.JTree;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExportTest {

	@BeforeAll
	static void setUp() throws Exception
	{
		saveRuntimeFiles();
		// order_line has a two-column key so the export is shown to keep both key columns; city is
		// created but left out of the first export.
		sql(PG, "postgres", "drop schema if exists qv_src cascade", "drop schema if exists qv_dst cascade",
				"create schema qv_src", "create schema qv_dst",
				"create table qv_src.person (id int primary key, name varchar(40))",
				"create table qv_src.order_line (order_id int, line int, qty int, primary key (order_id, line))",
				"create table qv_src.city (code int primary key, name varchar(40))",
				"insert into qv_src.person values (1, 'Ana'), (2, 'Ion')",
				"insert into qv_src.order_line values (1, 1, 5), (1, 2, 7)");
		// Dropping these first means a table seen in MySQL afterwards can only come from this
		// test's export, which lets the empty person check hold.
		sql(MY, "root", "drop table if exists person", "drop table if exists order_line", "drop table if exists city");
		config("pg", "org.postgresql.Driver", PG, "org.hibernate.dialect.PostgreSQLDialect");
		config("my", "com.mysql.jdbc.Driver", MY, "org.hibernate.dialect.MySQLDialect");
		login(new String[] {"pg", "postgres", ""}, new String[] {"my", "root", ""});
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		sql(PG, "postgres", "drop schema qv_src cascade", "drop schema qv_dst cascade");
		sql(MY, "root", "drop table if exists person", "drop table if exists order_line", "drop table if exists city");
		restoreRuntimeFiles();
	}

	/** The table's columns and, after a bar, its primary key, each sorted. */
	static String describe(String url, String user, String schema, String table) throws Exception
	{
		List<String> cols = new ArrayList<String>();
		List<String> keys = new ArrayList<String>();
		// MySQL's driver reports databases as catalogs, so the name goes in the catalog argument
		// there and in the schema pattern for PostgreSQL.
		boolean my = url.contains("mysql");
		try (Connection c = DriverManager.getConnection(url, user, "")) {
			ResultSet rs = c.getMetaData().getColumns(my ? schema : null, my ? null : schema, table, "%");
			while (rs.next()) {
				cols.add(rs.getString("COLUMN_NAME"));
			}
			rs = c.getMetaData().getPrimaryKeys(my ? schema : null, my ? null : schema, table);
			while (rs.next()) {
				keys.add(rs.getString("COLUMN_NAME"));
			}
		}
		// Metadata order is not relied on; sorting gives a stable string, for example "[line,
		// order_id, qty]|[line, order_id]" for order_line, and "[]|[]" for a table that does not
		// exist.
		cols.sort(null);
		keys.sort(null);
		return cols + "|" + keys;
	}

	/** Exports the listed tables to the destination at path, then goes Back. */
	static void export(Transfer_Panel transfer, String... path) throws Exception
	{
		select(all(transfer, JTree.class).get(0), path);
		// Export is clicked through later rather than edt, so the test can go on and read a dialog
		// if one opens instead.
		later(button(transfer, "Export")::doClick);
		boolean done = waitFor(() -> all(transfer, ReverseEngeneering.class).size() == 1);
		// On failure the assertion message is the text of the dialog that was shown.
		assertTrue(done, done ? "" : dialog());
		edt(button(transfer, "Back")::doClick);
		// Four components is the panel's starting layout, so Back has restored it.
		assertEquals(4, transfer.getComponentCount());
	}

	@Test
	void exportsChosenTablesIntoPostgreSQLSchemaThenOthersIntoMariaDB() throws Exception
	{
		InnerFrame cp = controlPanel();
		JTree source = all(cp, JTree.class).get(0);
		Transfer_Panel transfer = all(cp, Transfer_Panel.class).get(0);
		// Choosing tables in the source tree adds them to the transfer list.
		select(source, "pg", "qv_src", "order_line");
		select(source, "pg", "qv_src", "person");
		export(transfer, "pg", "qv_dst");
		assertEquals("[id, name]|[id]", describe(PG, "postgres", "qv_dst", "person"));
		assertEquals("[line, order_id, qty]|[line, order_id]", describe(PG, "postgres", "qv_dst", "order_line"));
		// The same panel again, with only city in the list.
		select(source, "pg", "qv_src", "city");
		// The list still holds order_line and person from the first export, with city after them;
		// removing index 0 twice leaves only city.
		for (int i = 0; i < 2; i++) {
			edt(() -> transfer.list.select(0));
			edt(button(transfer, "Remove")::doClick);
		}
		// The MySQL connection has no schema level, so the path stops at the connection, and the
		// table lands in the "test" database.
		export(transfer, "my");
		assertEquals("[code, name]|[code]", describe(MY, "root", "test", "city"));
		assertEquals("[]|[]", describe(MY, "root", "test", "person"));
		assertTrue(new String(Files.readAllBytes(Paths.get("Out/Output.txt"))).contains("Export finished at"));
		edt(cp::dispose);
	}

	@Test
	void harmlessMistakesGetTheirMessages() throws Exception
	{
		InnerFrame cp = controlPanel();
		Transfer_Panel transfer = all(cp, Transfer_Panel.class).get(0);
		later(button(transfer, "Export")::doClick);
		assertEquals("Select the destination schema !", dialog());
		select(all(transfer, JTree.class).get(0), "my");
		later(button(transfer, "Export")::doClick);
		assertEquals("Select the entities for export !", dialog());
		later(button(transfer, "Remove")::doClick);
		assertEquals("Please chose a item from list !", dialog());
		edt(cp::dispose);
	}
}
