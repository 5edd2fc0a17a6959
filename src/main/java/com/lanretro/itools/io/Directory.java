package com.lanretro.itools.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A directory on disk.
 */
public class Directory
{

	private File directory;

	public Directory(String path) throws NotDirectoryException, FileNotFoundException
	{
		this(path, false);
	}

	/**
	 * With create, the directory and its parents are made when missing.
	 */
	public Directory(String path, boolean create) throws NotDirectoryException, FileNotFoundException
	{
		directory = new File(path);
		if (directory.isFile())
			throw new NotDirectoryException(path + " is a file");

		if (create && !directory.isDirectory() && !directory.mkdirs())
			throw new FileNotFoundException(path + " cannot be created");
	}

	/**
	 * Deletes the directory and all in it.
	 */
	public void deleteAll()
	{
		delete(directory);
	}

	private static void delete(File f)
	{
		File[] files = f.listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++)
				delete(files[i]);

		f.delete();
	}

}
