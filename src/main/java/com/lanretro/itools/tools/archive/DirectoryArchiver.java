/*
 * Copies selected classes and resources into a plain output directory rather than into an archive.
 * create checks or makes the output directory, copies the loose files listed in the options, then
 * passes the requested classpath entries to copyEntries. copyEntries sorts those entries by where
 * the Classpath found them: names inside an archive are extracted by copyArchiveEntries, and names
 * in a directory become file paths for copyFiles. Every step appends to the shared error buffer
 * and returns false on its first failure.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.Directory;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.io.NotDirectoryException;
import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.ClasspathEntry;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.NotJavaNameException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DirectoryArchiver extends TypeArchiver
{

	public DirectoryArchiver(Options o)
	{
		super(o);
	}

	/**
	 * Copying runs on the calling thread and starts no child process, so there is nothing here to
	 * stop.
	 */
	public void cancel()
	{
	}

	/**
	 * Extracts each named entry of one zip or jar into dest, keeping the entry's path below it. A
	 * failure to open the archive is reported as "Can't open", and any later failure stops at the
	 * failing name.
	 */
	protected boolean copyArchiveEntries(String dest, String srcArchive, String[] names, StringBuffer error)
	{
		ZipFile zf;
		try
		{
			zf = new ZipFile(srcArchive);
		}
		catch (IOException ioe)
		{
			Debug.logException(ioe);
			error.append("Can't open " + srcArchive);
			return false;
		}

		try
		{
			for (int i = 0; i < names.length; i++)
			{
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				try
				{
					// The entry name is appended directly to the canonical destination with '/'
					// turned into the platform separator, so on Windows a/b/C.class lands at dest
					// plus a\b\C.class.
					File f = new File(FileSystem.getCanonicalPath(dest, true) + names[i].replace('/', File.separatorChar));
					File fd = new File(f.getParent());
					if (!fd.exists())
					{
						if (!fd.mkdirs())
						{
							error.append("unable to create " + fd);
							return false;
						}
					}

					if (verbose)
						System.out.println(names[i]);
					fireStartEntryAdd(names[i]);

					ZipEntry e = zf.getEntry(names[i]);
					bis = new BufferedInputStream(zf.getInputStream(e));
					bos = new BufferedOutputStream(new FileOutputStream(f));

					byte[] b = new byte[1024];
					int bytesread = 0;
					// The loop reads at most the entry's declared size, so an entry of size 0
					// produces an empty file without any read.
					long bytesLeft = e.getSize();
					// Stop once the entry's size is consumed; a zero-length read would never return -1
					while (bytesLeft > 0 && (bytesread = bis.read(b, 0, (int) Math.min(bytesLeft, b.length))) != -1)
					{
						bos.write(b, 0, bytesread);
						bytesLeft -= bytesread;
					}
				}
				catch (IOException ioe)
				{
					Debug.logException(ioe);
					error.append("Error copying " + names[i] + "to " + dest);
					// Returning here still runs both finally blocks, so the streams and the zip
					// file are closed.
					return false;
				}
				finally
				{
					if (bis != null)
					{
						try
						{
							bis.close();
						}
						catch(IOException e)
						{
							// Ignore
						}
					}

					if (bos != null)
					{
						try
						{
							bos.close();
						}
						catch(IOException e)
						{
							// Ignore
						}
					}
				}

				// Reached only when the entry was copied without an exception.
				fireFinishEntryAdd(names[i]);
			}

			return true;
		}
		finally
		{
			try
			{
				zf.close();
			}
			catch (IOException e)
			{
				// Ignore
			}
		}
	}

	/**
	 * Looks up each requested entry name on the classpath and copies it from wherever it was
	 * found. An unknown name fails the whole call before anything is copied.
	 */
	protected boolean copyEntries(String dest, Classpath cp, StringBuffer error)
	{
		String[] temp = options.getEntries();

		Hashtable links = new Hashtable();
		Vector files = new Vector();

		// Find the entries
		for (int i = 0; i < temp.length; i++)
		{
			ClasspathEntry e = cp.find(temp[i]);

			if (e == null)
			{
				error.append("Cannot find " + temp[i]);
				cp.cleanup();
				return false;
			}

			// Names found in an archive are grouped under the ClasspathEntry object that cp.find
			// returned, so each group is passed to copyArchiveEntries in one call.
			if (e.isFile())
			{
				if (!links.containsKey(e))
					links.put(e, new Vector());

				((Vector)links.get(e)).addElement(temp[i]);
			}
			else
				files.addElement(FileSystem.getCanonicalPath(e.getName(), true) + temp[i].replace('/', File.separatorChar));
		}

		// Cleanup
		cp.cleanup();

		// Copy the archive entries
		if (links.size() > 0)
		{
			Enumeration e = links.keys();
			while (e.hasMoreElements())
			{
				ClasspathEntry c = (ClasspathEntry) e.nextElement();

				Vector v = (Vector) links.get(c);
				String[] temp2 = new String[v.size()];
				v.copyInto(temp2);

				if (!copyArchiveEntries(dest, c.getName(), temp2, error))
					return false;
			}
		}

		// Copy the regular files
		if (files.size() > 0)
		{
			String[] temp2 = new String[files.size()];
			files.copyInto(temp2);

			if (!copyFiles(dest, temp2, cp, error))
				return false;
		}

		return true;
	}

	protected boolean copyFiles(String outputDir, String[] files, Classpath cp, StringBuffer error)
	{
		for (int i = 0; i < files.length; i++)
		{
			File f = new File(files[i]);

			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;

			try
			{
				// Paths that are missing, or that are directories, are skipped silently and not
				// reported as errors.
				if (!f.exists() || !f.isFile())
					continue;

				// The classpath turns the file path back into its Java name, and that
				// '/'-separated full name gives the file's place under outputDir.
				String name = cp.convertFileNameToJavaName(files[i]).getFullName();
				File d = new File(outputDir + name.replace('/', File.separatorChar));
				File fd = new File(d.getParent());
				if (!fd.exists())
				{
					if (!fd.mkdirs())
					{
						error.append("unable to create " + fd);
						return false;
					}
				}
				else
				{
					// A true result here skips the copy, because writing a file onto itself would
					// truncate it before it is read.
					if (FileSystem.compareFilenames(f, d))
						continue; // Files are the same
				}

				if (verbose)
					System.out.println(name);
				fireStartEntryAdd(name);

				bis = new BufferedInputStream(new FileInputStream(f));
				bos = new BufferedOutputStream(new FileOutputStream(d));

				byte[] b = new byte[1024];
				int bytesread = 0;
				while ((bytesread = bis.read(b, 0, b.length)) != -1)
				{
					bos.write(b, 0, bytesread);
					bos.flush();
				}

				fireFinishEntryAdd(name);
			}
			catch (IOException ioe)
			{
				Debug.logException(ioe);
				error.append("Error copying " + f);
				return false;
			}
			catch (NotJavaNameException e)
			{
				Debug.logException(e);
				error.append("Invalid entry " + f);
				return false;
			}
			finally
			{
				if (bis != null)
				{
					try
					{
						bis.close();
					}
					catch (IOException ioe)
					{
						Debug.logException(ioe);
					}
				}

				if (bos != null)
				{
					try
					{
						bos.flush();
						bos.close();
					}
					catch (IOException ioe)
					{
						Debug.logException(ioe);
					}
				}
			}
		}

		return true;
	}

	/**
	 * Builds the directory tree. Returns false, with a message in error, if the output location is
	 * unusable or any copy fails.
	 */
	public boolean create(StringBuffer error)
	{
		String temp = options.getOutputLocation();
		Classpath cp = new Classpath(options.getClasspath());

		// Check the output location
		try
		{
			// The Directory object is used only for its check: a file at this path, or a failure
			// to create the directory, ends create with a message that matches the exception.
			new Directory(temp, true);
		}
		catch (NotDirectoryException e)
		{
			error.append(temp).append(" is a file not a directory");
			return false;
		}
		catch (FileNotFoundException e2)
		{
			error.append(temp).append(" cannot be created");
			return false;
		}
		catch (IOException ioe)
		{
			error.append("Error creating " + temp);
			return false;
		}

		// Get the canonical form
		String dest = FileSystem.getCanonicalPath(temp, true);

		// Copy the files
		if (!copyFiles(dest, options.getFiles(), cp, error))
			return false;

		// Loose files from the options are copied first, then the classpath entries go into the
		// same destination.
		return copyEntries(dest, cp, error);
	}

}
