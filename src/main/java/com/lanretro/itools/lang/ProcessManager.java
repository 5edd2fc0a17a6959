package com.lanretro.itools.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Waits for a launched process, copying its output and error to System.out and System.err.
 */
public class ProcessManager
{

	private Process process;

	/**
	 * Returns the exit code of p once it and its output are done, or -1 when the wait is
	 * interrupted.
	 */
	public int monitorLaunchedProcess(Process p)
	{
		process = p;
		Thread out = copy(p.getInputStream(), System.out);
		Thread err = copy(p.getErrorStream(), System.err);
		try
		{
			int exitCode = p.waitFor();
			out.join();
			err.join();
			return exitCode;
		}
		catch (InterruptedException e)
		{
			p.destroy();
			return -1;
		}
	}

	public void destroyProcess()
	{
		if (process != null)
			process.destroy();
	}

	private static Thread copy(final InputStream in, final PrintStream out)
	{
		Thread t = new Thread()
		{
			public void run()
			{
				byte[] b = new byte[1024];
				int bytesread;
				try
				{
					while ((bytesread = in.read(b)) != -1)
						out.write(b, 0, bytesread);
				}
				catch (IOException e)
				{
					Debug.logException(e);
				}
				out.flush();
			}
		};
		t.start();
		return t;
	}

}
