/*
 * Runs a shell that prints a line and exits with 3, checking that monitorLaunchedProcess returns
 * that code after its copy thread has written the line into the swapped System.out.
 */
package com.lanretro.itools.lang;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProcessManagerTest
{
	@Test
	public void returnsTheExitCodeAndCopiesTheOutput() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try
		{
			ProcessManager pm = new ProcessManager();
			assertEquals(3, pm.monitorLaunchedProcess(Runtime.getRuntime().exec(new String[] { "sh", "-c", "echo copied; exit 3" })));
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("copied\n", b.toString());
	}
}
