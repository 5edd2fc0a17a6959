/*
 * Builds a classpath of a missing path, a directory and a jar under target. Checks that find tries
 * entries in order, returns the same entry object each time and reopens an archive that cleanup
 * closed. Checks that file names convert only inside a directory entry.
 */
package com.lanretro.itools.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanretro.itools.io.Directory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClasspathTest
{
	private static final String W = "target/classpath-test";
	private static Classpath cp;

	@BeforeClass
	public static void makeClasspath() throws Exception
	{
		new Directory(W).deleteAll();
		new File(W + "/dir/com/x").mkdirs();
		new File(W + "/dir/com/x/A.class").createNewFile();
		try (JarOutputStream j = new JarOutputStream(new FileOutputStream(W + "/lib.jar")))
		{
			j.putNextEntry(new ZipEntry("com/x/A.class"));
			j.putNextEntry(new ZipEntry("com/y/B.class"));
		}
		// The missing path comes first, so find must pass over an entry that is neither a
		// directory nor an archive.
		cp = new Classpath(W + "/missing" + File.pathSeparator + W + "/dir" + File.pathSeparator + W + "/lib.jar");
	}

	@Test
	public void findReturnsTheFirstEntryThatHoldsTheName()
	{
		ClasspathEntry dir = cp.find("com/x/A.class");
		assertEquals(W + "/dir", dir.getName());
		assertFalse(dir.isFile());
		ClasspathEntry jar = cp.find("com/y/B.class");
		assertEquals(W + "/lib.jar", jar.getName());
		assertTrue(jar.isFile());
		assertSame(jar, cp.find("com/y/B.class"));
		assertNull(cp.find("com/z/C.class"));
		cp.cleanup();
		// cleanup closed the jar; contains opens it again on this lookup.
		assertSame(jar, cp.find("com/y/B.class"));
		cp.cleanup();
	}

	@Test
	public void convertGivesThePathRelativeToItsDirectory() throws Exception
	{
		assertEquals("com/x/A.class", cp.convertFileNameToJavaName(W + "/dir/com/x/A.class").getFullName());
		// A jar entry is never used for conversion, and "dirty" begins with "dir" but is rejected,
		// because the directory is compared with a trailing separator.
		for (String outside : new String[] { W + "/lib.jar", W + "/dirty/A.class" })
		{
			try
			{
				cp.convertFileNameToJavaName(outside);
				fail(outside);
			}
			catch (NotJavaNameException expected)
			{
			}
		}
	}
}
