/*
 * Tests Locate both as a command-line program and as an applet by capturing what it prints to
 * standard output. printed swaps System.out for an in-memory buffer, runs the action, restores the
 * stream and returns the trimmed text. The command-line test builds a jar holding one empty entry
 * and searches a path made of target/classes plus that jar. The applet test gives Locate a proxy
 * stub that answers only the searchName parameter.
 */
package com.lanretro.itools.tools.utilities;

import static org.junit.Assert.assertEquals;

import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;

@SuppressWarnings("removal")
public class LocateTest
{
	/**
	 * Resource path of Locate's own compiled class, so it is found under target/classes once the
	 * project is built.
	 */
	private static final String NAME = "com/lanretro/itools/tools/utilities/Locate.class";

	/**
	 * Restoring System.out in finally keeps a failing action from leaving later tests writing into
	 * the buffer; trim drops the trailing line break of println.
	 */
	static String printed(Runnable r)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try
		{
			r.run();
		}
		finally
		{
			System.setOut(out);
		}
		return b.toString().trim();
	}

	@Test
	public void commandLineNamesTheDirectoryOrJarThatHoldsTheName() throws Exception
	{
		// The directory must exist before FileOutputStream can create the jar in it.
		new File("target/locate-test").mkdirs();
		String jar = "target/locate-test/x.jar";
		try (JarOutputStream j = new JarOutputStream(new FileOutputStream(jar)))
		{
			// The entry stays empty, because only its name matters to the search; closing the
			// stream writes the jar's directory.
			j.putNextEntry(new ZipEntry("x/Y.class"));
		}
		// File.pathSeparator joins the two entries the way a real classpath does.
		String path = "target/classes" + File.pathSeparator + jar;

		assertEquals(NAME + " is located in target/classes", printed(() -> Locate.main(new String[] { NAME, path })));
		assertEquals("x/Y.class is located in " + jar, printed(() -> Locate.main(new String[] { "x/Y.class", path })));
		assertEquals("x/Z.class is not on the CLASSPATH", printed(() -> Locate.main(new String[] { "x/Z.class", path })));
	}

	@Test
	public void appletLocatesItsSearchNameParameter() throws Exception
	{
		String classes = new File("target/classes").getAbsolutePath();
		// Unlike the command-line case, the expected directory here is the absolute path of
		// target/classes.
		assertEquals(NAME + " is located in " + classes, printed(() -> initApplet(NAME)));
		assertEquals("x/Z.class is not on the CLASSPATH", printed(() -> initApplet("x/Z.class")));
	}

	/** Hands the applet searchName as its host does, then calls init. */
	static void initApplet(final String searchName)
	{
		Locate applet = new Locate();
		// The handler returns searchName only for getParameter("searchName") and null for every
		// other call; the && short-circuits, so args[0] is never read for methods that take no
		// arguments.
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class[] { AppletStub.class },
			(proxy, method, args) -> method.getName().equals("getParameter") && args[0].equals("searchName") ? searchName : null));
		applet.init();
	}
}
