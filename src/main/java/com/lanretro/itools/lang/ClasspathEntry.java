package com.lanretro.itools.lang;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A directory or a jar/zip archive of a Classpath.
 */
public class ClasspathEntry
{

	private String name;
	private boolean file;
	private ZipFile archive;

	ClasspathEntry(String name)
	{
		this.name = name;
		file = new File(name).isFile();
	}

	/**
	 * The directory or archive path.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * True for an archive.
	 */
	public boolean isFile()
	{
		return file;
	}

	/**
	 * True when this directory or archive holds the '/'-separated name. An archive stays open
	 * until close.
	 */
	boolean contains(String javaName)
	{
		if (!file)
			return new File(name, javaName.replace('/', File.separatorChar)).exists();

		try
		{
			if (archive == null)
				archive = new ZipFile(name);
			return archive.getEntry(javaName) != null;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	void close()
	{
		if (archive == null)
			return;

		try
		{
			archive.close();
		}
		catch (IOException e)
		{
			Debug.logException(e);
		}
		archive = null;
	}

}
