/*
 * Runs a child process whose command line is the quoted output location, and reports whether it
 * launched and exited with code 0.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.ProcessManager;

import java.io.IOException;

public class NetscapeSigning extends TypeSigning
{

	protected ProcessManager processManager;

	public NetscapeSigning(Options o)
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

	/**
	 * Failures are reported through the return value only; nothing is appended to error.
	 */
	public boolean sign(StringBuffer error)
	{
		StringBuffer command = new StringBuffer();
		command.append(FileSystem.quoteIfNeeded(options.getOutputLocation()));

		try
		{
			processManager = new ProcessManager();
			Process process = Runtime.getRuntime().exec(command.toString());

			if (processManager.monitorLaunchedProcess(process) != 0)
				return false;
		}
		catch (IOException e)
		{
			Debug.logException(e);
			return false;
		}

		return true;
	}

}
