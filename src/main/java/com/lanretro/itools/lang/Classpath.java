package com.lanretro.itools.lang;

import com.lanretro.itools.io.FileSystem;

import java.io.File;
import java.util.StringTokenizer;

/**
 * A list of directories and archives, split on File.pathSeparator.
 */
public class Classpath
{

	private ClasspathEntry[] entries;

	public Classpath(String path)
	{
		StringTokenizer t = new StringTokenizer(path, File.pathSeparator);
		entries = new ClasspathEntry[t.countTokens()];
		for (int i = 0; i < entries.length; i++)
			entries[i] = new ClasspathEntry(t.nextToken());
	}

	/**
	 * The first entry that holds the '/'-separated name, or null.
	 */
	public ClasspathEntry find(String name)
	{
		for (int i = 0; i < entries.length; i++)
			if (entries[i].contains(name))
				return entries[i];

		return null;
	}

	/**
	 * Closes the archives that find opened.
	 */
	public void cleanup()
	{
		for (int i = 0; i < entries.length; i++)
			entries[i].close();
	}

	/**
	 * The file's path relative to the classpath directory that holds it.
	 */
	public JavaName convertFileNameToJavaName(String fileName) throws NotJavaNameException
	{
		String path = FileSystem.getCanonicalPath(fileName, false, false);
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i].isFile())
				continue;

			String dir = FileSystem.getCanonicalPath(entries[i].getName(), true, true);
			if (path.startsWith(dir))
				return new JavaName(path.substring(dir.length()).replace(File.separatorChar, '/'));
		}

		throw new NotJavaNameException(fileName + " is in no directory of the classpath");
	}

}
