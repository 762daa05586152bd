/*
 * Calls the func helpers directly against files in the working directory and a MySQL database at
 * MY, checking both what they return and what lands on disk.
 */
package func;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quavivo.Fixture.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import proiect.Project;

class PublicCallsTest {

	pTools p = new pTools();

	Tools t = new Tools();

	@BeforeAll
	static void setUp() throws Exception
	{
		// The runtime files are set aside once for the class; the tests here share whatever they
		// create in them.
		saveRuntimeFiles();
	}

	@AfterAll
	static void tearDown() throws Exception
	{
		// Removes the project folder and the copied-table list that the tests write in the working
		// directory.
		deleteTree(new File("qv_p"));
		new File("CopiedTables.ser").delete();
		restoreRuntimeFiles();
	}

	/**
	 * Serializes o as the only object in file, the form the copied-table methods read.
	 */
	static void write(String file, Object o) throws Exception
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(o);
		}
	}

	@Test
	void projectFilesRenameSectionsAndDelete() throws Exception
	{
		// Creating a project makes a folder for each section under the project folder.
		p.createProject("qv_p", new Object[] {"db1"}, new ArrayList<String>(List.of("s1", "s2")));
		assertTrue(new File("qv_p/s2").isDirectory());
		assertEquals(List.of("s1", "s2"), p.getProjectSections("qv_p"));
		p.addSubRow("qv_p", "s2", "f.txt");
		// A section not in the project takes nothing: the lists below stay one file long.
		p.addSubRow("qv_p", "none", "g.txt");
		assertEquals(List.of(List.of(), List.of("f.txt")), p.getProiect("qv_p").getFilesNames());
		// Counts files over all sections: [[], [f.txt]] gives 1.
		assertEquals(1, p.getProiectFileNr(p.getProiect("qv_p").getFilesNames()));
		// The files stay with their section when an earlier section goes.
		p.deleteSection("qv_p", "s1");
		Project pr = p.getProiect("qv_p");
		assertEquals(List.of("s2"), pr.row);
		assertEquals(List.of(List.of("f.txt")), pr.getFilesNames());
		// After the rename, only the new name is found, still carrying its databases.
		p.renameProject("qv_p", "qv_q");
		assertNull(p.getProiect("qv_p"));
		assertEquals("db1", p.getProiect("qv_q").getDatabases()[0]);
		assertEquals(1, p.getProiecte().size());
		// Deleting the last project leaves an empty list, not null.
		p.deleteProject("qv_q");
		assertTrue(p.getProiecte().isEmpty());
	}

	@Test
	void copiedTablesListReadAndDelete() throws Exception
	{
		new File("target").mkdirs();
		write("CopiedTables.ser", new Vector<String>(List.of("target/qv_t1", "target/qv_t2")));
		write("target/qv_t1", new Vector<String>(List.of("row")));
		assertEquals(List.of("target/qv_t1", "target/qv_t2"), t.getCopiedTables());
		assertEquals(List.of("row"), t.getCopiedTable("target/qv_t1"));
		assertTrue(t.getCopiedTable("target/missing").isEmpty());
		// Counts this process's open descriptors through the Linux /proc listing, to show
		// deleteListedFile leaves none of its streams open.
		int open = new File("/proc/self/fd").list().length;
		t.deleteListedFile("target/qv_t1", "CopiedTables.ser");
		assertEquals(open, new File("/proc/self/fd").list().length);
		assertFalse(new File("target/qv_t1").exists());
		assertEquals(List.of("target/qv_t2"), t.getCopiedTables());
	}

	@Test
	void unreadableFilesAreLeftAsTheyAre() throws Exception
	{
		byte[] junk = "not a saved file".getBytes();
		for (String f : List.of("info/Proiecte", "info/cfg.file")) {
			Files.write(Paths.get(f), junk);
		}
		// Saving a project and a connection must leave files they cannot read untouched.
		p.createProject("qv_p", new Object[0], new ArrayList<String>());
		new dbTools().setConnectionsInfos("pg", new ArrayList<String>(List.of("org.postgresql.Driver", PG, "2", "")));
		for (String f : List.of("info/Proiecte", "info/cfg.file")) {
			assertArrayEquals(junk, Files.readAllBytes(Paths.get(f)), f);
			new File(f).delete();
		}
	}

	@Test
	void driverXmlAndColumnLists()
	{
		assertEquals(List.of("com.mysql.jdbc.Driver", "jdbc:mysql://localhost:3306/test"), t.getDatabaseUrl());
		// Items are taken up to each comma: "id,name" has one comma, so only id comes back.
		assertEquals(List.of("id", "name", "age"), t.setTreeCatalogs("id,name,age,"));
		assertEquals(List.of("id"), t.setTreeCatalogs("id,name"));
	}

	@Test
	void columnsTreeListsEachTableWithItsColumns() throws Exception
	{
		sql(MY, "root", "drop table if exists qv_cols", "create table qv_cols (a int, b varchar(5))");
		try (Connection c = DriverManager.getConnection(MY, "root", "")) {
			assertTrue(new dbTools().getTables(c).contains("qv_cols"));
			JTree tree = new dbTools().getAllColumns(c);
			// The columns come back in the reverse of their create order.
			assertEquals(List.of("b", "a"), children(tree, "qv_cols"));
		} finally {
			sql(MY, "root", "drop table qv_cols");
		}
	}
}
