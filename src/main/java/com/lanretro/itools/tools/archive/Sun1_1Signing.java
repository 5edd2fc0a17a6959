/*
 * Signs by launching javakey.exe from the configured JDK tools directory, with the raw signer
 * arguments appended unquoted. It reports success only when the tool exits with code 0. The
 * process handle is kept so that cancel can kill the tool.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.ProcessManager;

import java.io.IOException;

public class Sun1_1Signing extends SunSigning
{

	protected ProcessManager processManager;

	public Sun1_1Signing(Options o)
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

	public boolean sign(StringBuffer error)
	{
		// Run javakey
		StringBuffer command = new StringBuffer(FileSystem.quoteIfNeeded(FileSystem.getCanonicalPath(options.getSunTools(), true) + "javakey.exe"));
		// The signer arguments are appended as given, so any paths inside them must already be
		// quoted.
		command.append(' ').append(options.getSignerArgs());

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
