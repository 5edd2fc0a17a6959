/*
 * Exercises Directory on the real disk under target: builds a nested tree, deletes it recursively,
 * deletes it again once gone, and checks that a path naming a plain file is refused even with
 * create.
 */
package com.lanretro.itools.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

public class DirectoryTest
{
	private static final String W = "target/directory-test";

	@Test
	public void deleteAllRemovesTheTreeAndSkipsAMissingOne() throws Exception
	{
		new Directory(W + "/a/b", true);
		new File(W + "/a/b/f.txt").createNewFile();
		new File(W + "/a/g.txt").createNewFile();
		new Directory(W + "/a").deleteAll();
		assertFalse(new File(W + "/a").exists());
		// The tree is gone, so listFiles gives null and deleteAll must still return quietly,
		// leaving the parent W in place.
		new Directory(W + "/a").deleteAll();
		assertTrue(new File(W).isDirectory());
	}

	@Test
	public void aPlainFileIsNoDirectory() throws Exception
	{
		new File(W).mkdirs();
		new File(W + "/file").createNewFile();
		try
		{
			new Directory(W + "/file", true);
			fail();
		}
		catch (NotDirectoryException expected)
		{
		}
	}
}
