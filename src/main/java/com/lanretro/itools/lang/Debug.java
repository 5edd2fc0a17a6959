package com.lanretro.itools.lang;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * The debug log. Nothing is written until a writer is set.
 */
public final class Debug
{

	private static PrintStream writer;
	private static boolean ownWriter;
	private static String subject;

	/**
	 * Writes the log to file, or to System.err when file is null.
	 */
	public static void setWriter(String file) throws IOException
	{
		if (file == null)
		{
			setWriter(System.err);
			return;
		}

		setWriter(new PrintStream(new FileOutputStream(file), true));
		ownWriter = true;
	}

	public static void setWriter(PrintStream stream)
	{
		writer = stream;
		ownWriter = false;
	}

	public static void startLog(Class c, String version)
	{
		subject = c.getName() + " " + version;
		log("Start of " + subject + " at " + new Date());
	}

	/**
	 * Writes the footer and closes the log file that setWriter opened.
	 */
	public static void finishLog()
	{
		log("End of " + subject + " at " + new Date());
		if (ownWriter)
			writer.close();
		writer = null;
	}

	public static void logWarning(String message)
	{
		log("Warning: " + message);
	}

	public static void logException(Throwable t)
	{
		if (writer != null)
			t.printStackTrace(writer);
	}

	private static void log(String message)
	{
		if (writer != null)
			writer.println(message);
	}

}
