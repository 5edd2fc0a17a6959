/*
 * Signs the finished output by launching signcode.exe from the configured tools directory, with
 * the quoted output location as its only argument. A nonzero exit code or a launch failure counts
 * as a failed signing.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.ProcessManager;

import java.io.IOException;

public class MicrosoftSigning extends TypeSigning
{

	protected ProcessManager processManager;

	public MicrosoftSigning(Options o)
	{
		super(o);
	}

	/**
	 * Kills the tool started by sign, if there is one; calling this again, or before sign, does
	 * nothing.
	 */
	public void cancel()
	{
		if (processManager != null)
		{
			processManager.destroyProcess();
			processManager = null;
		}
	}

	public boolean sign(StringBuffer error)
	{
		// Run SignCode.exe
		StringBuffer command = new StringBuffer(FileSystem.quoteIfNeeded(FileSystem.getCanonicalPath(options.getMicrosoftTools(), true) + "signcode.exe"));

		command.append(' ').append(FileSystem.quoteIfNeeded(options.getOutputLocation()));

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
