/*
 * Runs ShowSystemColors in a child JVM from target/classes, with its error output merged into its
 * standard output. The test checks for exit status 0 and exactly 26 lines.
 */
package com.lanretro.itools.tools.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ShowSystemColorsTest
{
	/** main ends with System.exit, so it runs in its own VM. */
	@Test
	public void printsTheTwentySixSystemColors() throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", "target/classes", ShowSystemColors.class.getName()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child never stalls on a full pipe.
		String[] lines = new String(p.getInputStream().readAllBytes()).split("\n");
		assertEquals(0, p.waitFor());
		assertEquals(26, lines.length);
		for (String line : lines)
			assertTrue(line, line.matches("\\w+ +(\\d+, \\d+, \\d+|[A-Z][a-z]+( Gray)?)"));
	}
}
