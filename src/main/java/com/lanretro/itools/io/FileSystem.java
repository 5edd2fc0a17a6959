package com.lanretro.itools.io;

import java.io.File;
import java.io.IOException;

/**
 * Path helpers.
 */
public final class FileSystem
{

	/**
	 * The canonical absolute path, ending in the separator when separator and isDirectory are
	 * both true.
	 */
	public static String getCanonicalPath(String path, boolean separator, boolean isDirectory)
	{
		File f = new File(path);
		String s;
		try
		{
			s = f.getCanonicalPath();
		}
		catch (IOException e)
		{
			s = f.getAbsolutePath();
		}

		if (separator && isDirectory && !s.endsWith(File.separator))
			s += File.separator;

		return s;
	}

	/**
	 * The path is taken as a directory unless it names an existing plain file.
	 */
	public static String getCanonicalPath(String path, boolean separator)
	{
		return getCanonicalPath(new File(path), separator);
	}

	public static String getCanonicalPath(File file, boolean separator)
	{
		return getCanonicalPath(file.getPath(), separator, !file.isFile());
	}

	/**
	 * s in double quotes when it holds a space.
	 */
	public static String quoteIfNeeded(String s)
	{
		return s.indexOf(' ') >= 0 ? "\"" + s + "\"" : s;
	}

	/**
	 * True when both name the same file.
	 */
	public static boolean compareFilenames(File a, File b)
	{
		return getCanonicalPath(a, false).equals(getCanonicalPath(b, false));
	}

}
