/*
 * Builds an archive by first staging the selected classes in the temp directory through
 * DirectoryArchiver, then running the JDK jar tool with the configured archiver arguments. The
 * ProcessManager from the last launch is kept so that cancel can kill the running tool.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.ProcessManager;

import java.io.IOException;

public class JARArchiver extends TypeArchiver
{

	protected ProcessManager processManager;

	public JARArchiver(Options o)
	{
		super(o);
	}

	public void cancel()
	{
		if (processManager != null)
		{
			processManager.destroyProcess();
			processManager = null;
		}
	}

	public boolean create(StringBuffer error)
	{
		if (options.isSigning())
		{
			// Only a signer named exactly "netscape" takes the other path; any other signer, and
			// no signing at all, uses the jar tool.
			if (options.getSigner().equals("netscape"))
				return createUsingNetscapeJAR(error);
		}

		return createUsingSunJAR(error);
	}

	protected boolean createUsingNetscapeJAR(StringBuffer error)
	{
		String temp = options.getOutputLocation();
		// The output location is swapped to the temp dir so DirectoryArchiver stages there, and
		// back once it is done.
		options.setOutputLocation(options.getTempDir());

		boolean staged = new DirectoryArchiver(options).create(error);
		// The location is restored before the result is checked, so the caller's output location
		// survives a failed staging.
		options.setOutputLocation(temp);

		return staged;
	}

	protected boolean createUsingSunJAR(StringBuffer error)
	{
		String temp = options.getOutputLocation();
		options.setOutputLocation(options.getTempDir());

		boolean staged = new DirectoryArchiver(options).create(error);
		options.setOutputLocation(temp);

		if (!staged)
			return false;

		// The command is the quoted path of jar.exe in the configured tools directory, followed by
		// the raw archiver arguments, which are not quoted.
		StringBuffer command = new StringBuffer(FileSystem.quoteIfNeeded(FileSystem.getCanonicalPath(options.getSunTools(), true) + "jar.exe"));
		command.append(' ').append(options.getArchiverArgs());

		try
		{
			processManager = new ProcessManager();
			Process process = Runtime.getRuntime().exec(command.toString());

			// A nonzero exit code from the tool counts as failure.
			if (processManager.monitorLaunchedProcess(process) != 0)
			{
				error.append("Failed to create " + options.getOutputLocation());
				return false;
			}
		}
		catch (IOException e)
		{
			error.append("Failed to run " + FileSystem.getCanonicalPath(options.getSunTools(), true)).append("jar.exe");
			Debug.logException(e);
			return false;
		}

		return true;
	}

}
