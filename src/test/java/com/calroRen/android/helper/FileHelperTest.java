/*
 * Exercises FileHelper's copy, unzip and SQL-splitting helpers on in-memory streams and on files
 * in a JUnit TemporaryFolder, which is removed after each test. The copy test checks both the
 * bytes and that both streams were closed. The unzip test checks that every entry is written, in
 * archive order, into the single output. The SQL test checks which comment forms are dropped and
 * how statements are split and trimmed.
 */
package com.calroRen.android.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copyFileCopiesStreamsPathsAndFiles() throws IOException {
		// The cast wraps, so the bytes cycle through 0 to 255; a copy that drops, repeats or
		// reorders any chunk fails the comparison.
		byte[] data = new byte[10000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		// The anonymous subclasses can only write to an effectively final variable, so their
		// close() calls are recorded in this shared array.
		final boolean[] closed = new boolean[2];
		ByteArrayOutputStream to = new ByteArrayOutputStream() {
			@Override
			public void close() {
				closed[1] = true;
			}
		};
		FileHelper.copyFile(new ByteArrayInputStream(data) {
			@Override
			public void close() {
				closed[0] = true;
			}
		}, to);
		assertArrayEquals(data, to.toByteArray());
		assertTrue(closed[0] && closed[1]);

		// The String-path overload and then the File overload are chained, each reading the
		// previous copy's output, so a fault in either shows in the final comparison.
		File src = folder.newFile("a.bin");
		Files.write(src.toPath(), data);
		File byPath = new File(folder.getRoot(), "b.bin");
		FileHelper.copyFile(src.getPath(), byPath.getPath());
		assertArrayEquals(data, Files.readAllBytes(byPath.toPath()));
		File byFile = new File(folder.getRoot(), "c.bin");
		FileHelper.copyFile(byPath, byFile);
		assertArrayEquals(data, Files.readAllBytes(byFile.toPath()));
	}

	@Test
	public void unpackZipWritesEveryEntryInArchiveOrder() throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// Closing the ZipOutputStream writes the central directory, so the bytes form a complete
		// archive only after this block.
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("db1"));
			out.write("first-".getBytes(StandardCharsets.UTF_8));
			// An entry with a directory part still goes into the same output stream as the first.
			out.putNextEntry(new ZipEntry("dir/db2"));
			out.write("second".getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream to = new ByteArrayOutputStream();
		assertTrue(FileHelper.unpackZip(new ByteArrayInputStream(zip.toByteArray()), to));
		// The two texts appear back to back, so unpackZip adds no separator between entries.
		assertEquals("first-second", to.toString("UTF-8"));
	}

	@Test
	public void parseSqlFileDropsCommentsAndSplitsStatements() throws IOException {
		// Both the block comment and the brace group contain a semicolon, so passing shows they
		// are removed before the split on semicolons. The blank line yields no statement. The last
		// INSERT shows lines are joined with one space and surrounding spaces are trimmed, giving
		// INSERT INTO t VALUES (2).
		String sql = "-- a comment\n"
				+ "CREATE TABLE t (a INTEGER);\n"
				+ "/* a block\n comment; with a semicolon\n*/\n"
				+ "{ braces\n too; }\n"
				+ "   INSERT INTO t VALUES (1);   \n"
				+ "\n"
				+ "INSERT INTO t\n"
				+ "VALUES (2);\n";
		String[] statements = FileHelper.parseSqlFile(new StringReader(sql));
		assertArrayEquals(new String[] { "CREATE TABLE t (a INTEGER)", "INSERT INTO t VALUES (1)", "INSERT INTO t VALUES (2)" },
				statements);
	}
}
