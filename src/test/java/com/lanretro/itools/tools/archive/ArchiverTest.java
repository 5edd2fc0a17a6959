/*
 * Drives the archive tool end to end, mostly through main and once through its parse, validate and
 * create steps. The tests check the contents of each output type, response files, listener events,
 * signing, the debug log and error messages. The input is rebuilt before each test: two plain
 * files under src and a jar with one entry, all named by INPUT. Helpers capture printed text, join
 * argument arrays and list the names in a tree or zip as sorted sets, so results compare without
 * regard to order.
 */
package com.lanretro.itools.tools.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanretro.itools.io.Directory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs the Archiver as main joins it, on files under target/archiver-test; the SDK tools come
 * from stubs/.
 */
public class ArchiverTest
{
	/** Relative to the project, since -files ends at a token starting with '/'. */
	private static final String W = "target/archiver-test";

	/**
	 * The classpath value is quoted, with its two parts joined by ':'. -files takes two disk paths
	 * and -entries takes one name that only lib.jar holds. INPUT has no -type or -out, so each
	 * test appends its own.
	 */
	private static final String[] INPUT = { "-classpath", "\"" + W + "/src:" + W + "/lib.jar\"", "-files", W + "/src/a.txt", W + "/src/pkg/b.txt", "-entries", "data/c.txt" };

	@Before
	public void makeInput() throws Exception
	{
		// Clears the outputs of earlier tests, so the checks that an output does not exist start
		// from an empty tree.
		new Directory(W).deleteAll();
		new File(W + "/src/pkg").mkdirs();
		Files.writeString(new File(W + "/src/a.txt").toPath(), "alpha");
		Files.writeString(new File(W + "/src/pkg/b.txt").toPath(), "beta");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(W + "/lib.jar")))
		{
			// data/c.txt exists only inside the jar, so finding it in an output shows that entries
			// are read from archives on the classpath.
			jar.putNextEntry(new ZipEntry("data/c.txt"));
			jar.write("gamma".getBytes());
		}
	}

	/** Runs main and returns what it printed to System.out and System.err. */
	static String run(String... args) throws Exception
	{
		// Both streams go to one buffer, so usage and error messages land in the returned text
		// whichever stream prints them; finally restores the streams even if main throws.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		PrintStream p = new PrintStream(b, true);
		System.setOut(p);
		System.setErr(p);
		try
		{
			Archiver.main(args);
		}
		finally
		{
			System.setOut(out);
			System.setErr(err);
		}
		return b.toString();
	}

	/**
	 * Returns a's elements followed by b's; for example, join({"-a"}, "x", "y") gives {"-a", "x",
	 * "y"}.
	 */
	static String[] join(String[] a, String... b)
	{
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	static TreeSet<String> filesUnder(File dir) throws Exception
	{
		TreeSet<String> names = new TreeSet<>();
		// Names are relative to dir and use platform separators, which on '/' systems match
		// EXPECTED entries such as pkg/b.txt.
		Files.walk(dir.toPath()).filter(Files::isRegularFile).forEach(f -> names.add(dir.toPath().relativize(f).toString()));
		return names;
	}

	static TreeSet<String> zipNames(String zip) throws Exception
	{
		TreeSet<String> names = new TreeSet<>();
		try (ZipFile z = new ZipFile(zip))
		{
			for (Enumeration<? extends ZipEntry> e = z.entries(); e.hasMoreElements();)
			{
				String n = e.nextElement().getName();
				// Directory entries and the META-INF files that jar tools and signers add are
				// dropped, so only archived content is compared.
				if (!n.endsWith("/") && !n.startsWith("META-INF/"))
					names.add(n);
			}
		}
		return names;
	}

	static String exec(String... command) throws Exception
	{
		// Error output is merged and all output is read before waitFor, so the tool can't stall on
		// a full pipe; the output becomes the failure message on a nonzero exit.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	/**
	 * The two -files paths become names relative to the src classpath directory, and the -entries
	 * name is kept as given.
	 */
	private static final TreeSet<String> EXPECTED = new TreeSet<>(List.of("a.txt", "pkg/b.txt", "data/c.txt"));

	@Test
	public void noArgumentsPrintsUsage() throws Exception
	{
		// With no arguments, the usage is printed and -type is marked mandatory.
		String out = run();
		assertTrue(out, out.startsWith("Usage: java com.lanretro.itools.tools.archive.Archiver"));
		assertTrue(out, out.contains("-type") && out.contains("(mandatory)"));
	}

	@Test
	public void helpPrintsEveryOptionAndResponseFile() throws Exception
	{
		String out = run("-help");
		// Each flag must begin a help line, either the first line or one after a newline.
		String[] flags = { "-type", "-out", "-tempdir", "-classpath", "-verbose", "-files", "-entries", "-signer", "-overwrite", "-debug", "-debuglog", "-help", "-mstools", "-suntools", "-archiverargs", "-signerargs", "@file" };
		for (String flag : flags)
			assertTrue(flag, out.contains("\n" + flag + ": ") || out.startsWith(flag + ": "));
	}

	@Test
	public void missingTypePrintsUsageAndBuildsNothing() throws Exception
	{
		// -type is mandatory, so without it the run stops before the output directory is made.
		String out = run(join(INPUT, "-out", "\"" + W + "/out\""));
		assertTrue(out, out.startsWith("Usage:"));
		assertFalse(new File(W + "/out").exists());
	}

	@Test
	public void responseFileBuildsWhatTheCommandLineBuilds() throws Exception
	{
		run(join(INPUT, "-type", "dir", "-out", "\"" + W + "/cmd\""));
		// The response file holds the options over two lines, with -type and -out before INPUT,
		// and must build the same tree as the command line.
		Files.writeString(new File(W + "/build.rsp").toPath(), "-type dir -out \"" + W + "/rsp\"\n" + String.join(" ", INPUT) + "\n");
		run("@" + W + "/build.rsp");
		assertEquals(EXPECTED, filesUnder(new File(W + "/rsp")));
		assertEquals(filesUnder(new File(W + "/cmd")), filesUnder(new File(W + "/rsp")));

		// A file that can't be read, or that holds an invalid option, stops the run.
		run(join(new String[] { "-type", "dir", "-out", "\"" + W + "/none\"", "@" + W + "/none.rsp" }, INPUT));
		assertFalse(new File(W + "/none").exists());
		// The file ends in -signer with no value, which makes it invalid.
		Files.writeString(new File(W + "/bad.rsp").toPath(), "-type dir -out \"" + W + "/bad\" " + String.join(" ", INPUT) + " -signer\n");
		run("@" + W + "/bad.rsp");
		assertFalse(new File(W + "/bad").exists());

		// An option the file lacks may follow it on the command line.
		Files.writeString(new File(W + "/part.rsp").toPath(), "-out \"" + W + "/part\" " + String.join(" ", INPUT) + "\n");
		// Without this trailing -type, the run would stop as it does in
		// missingTypePrintsUsageAndBuildsNothing.
		run("@" + W + "/part.rsp", "-type", "dir");
		assertEquals(EXPECTED, filesUnder(new File(W + "/part")));
	}

	@Test
	public void directoryArchiveHoldsFilesAndEntries() throws Exception
	{
		String out = run(join(INPUT, "-type", "dir", "-out", "\"" + W + "/dir\"", "-verbose"));
		assertEquals(EXPECTED, filesUnder(new File(W + "/dir")));
		assertEquals("gamma", Files.readString(new File(W + "/dir/data/c.txt").toPath()));
		// -verbose prints one entry name per line, and the printed lines must be exactly EXPECTED.
		assertEquals(EXPECTED, new TreeSet<>(List.of(out.trim().split("\n"))));
		// The jar that data/c.txt was read from is closed again.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalPath(), fd.getCanonicalPath().endsWith("/lib.jar"));

		// "directory" is accepted as a type alongside "dir".
		run(join(INPUT, "-type", "directory", "-out", "\"" + W + "/directory\""));
		assertEquals(EXPECTED, filesUnder(new File(W + "/directory")));

		// Unquoted values are one token each, not the rest of the line, and keep all their characters.
		run("-out", W + "/plain", "-classpath", W + "/src:" + W + "/lib.jar", "-type", "dir", "-files", W + "/src/a.txt", W + "/src/pkg/b.txt", "-entries", "data/c.txt");
		assertEquals(EXPECTED, filesUnder(new File(W + "/plain")));
	}

	@Test
	public void listenerGetsStartAndFinishOfEachEntry() throws Exception
	{
		final List<String> events = new ArrayList<>();
		// Calls the steps one at a time so that a listener can be added before the build.
		Archiver archiver = new Archiver();
		archiver.addArchiverListener(new ArchiverListener()
		{
			public void startEntryAdd(ArchiverEvent e)
			{
				events.add("start " + e.getMessage());
			}

			public void finishEntryAdd(ArchiverEvent e)
			{
				events.add("finish " + e.getMessage());
			}
		});
		assertTrue(archiver.parseArgs(join(INPUT, "-type", "dir", "-out", "\"" + W + "/events\"")));
		StringBuffer errors = new StringBuffer();
		assertTrue(archiver.validate(errors) && archiver.create(errors));
		// Each entry gives a start event and then a finish event carrying its name, in order: the
		// files first, then the entries.
		assertEquals(List.of("start a.txt", "finish a.txt", "start pkg/b.txt", "finish pkg/b.txt", "start data/c.txt", "finish data/c.txt"), events);
	}

	@Test
	public void jarZipAndCabHoldTheFilesAndTheTempDirIsGone() throws Exception
	{
		String stage = W + "/stage";
		// -archiverargs points the tool at the -tempdir staging directory, which must be deleted
		// after the archive is built.
		run(join(INPUT, "-type", "jar", "-out", "\"" + W + "/x.jar\"", "-tempdir", "\"" + stage + "\"", "-suntools", "stubs", "-archiverargs", "\"cf " + W + "/x.jar -C " + stage + " .\""));
		assertEquals(EXPECTED, zipNames(W + "/x.jar"));
		assertFalse(new File(stage).exists());

		// Here -tempdir is unquoted. The jar tool's 'M' option leaves out the manifest, producing
		// a plain zip.
		run(join(INPUT, "-type", "zip", "-out", "\"" + W + "/x.zip\"", "-tempdir", stage, "-suntools", "stubs", "-archiverargs", "\"cfM " + W + "/x.zip -C " + stage + " .\""));
		assertEquals(EXPECTED, zipNames(W + "/x.zip"));
		assertFalse(new File(stage).exists());

		run(join(INPUT, "-type", "cab", "-out", "\"" + W + "/x.cab\"", "-tempdir", "\"" + stage + "\"", "-mstools", "stubs", "-archiverargs", "\"N " + W + "/x.cab " + stage + "\""));
		// The cab listing prints backslashes; they are turned into '/' so the names compare with
		// EXPECTED.
		String list = exec("gcab", "-t", W + "/x.cab").replace('\\', '/');
		assertEquals(EXPECTED, new TreeSet<>(List.of(list.trim().split("\n"))));
		assertFalse(new File(stage).exists());
	}

	@Test
	public void signersSignTheArchive() throws Exception
	{
		String stage = W + "/stage";
		run(join(INPUT, "-type", "cab", "-out", "\"" + W + "/s.cab\"", "-tempdir", "\"" + stage + "\"", "-mstools", "stubs", "-archiverargs", "\"N " + W + "/s.cab " + stage + "\"", "-signer", "microsoft"));
		// The signature is extracted and its certificates are used as the trust anchor, so
		// verification passes for a certificate made only for the test.
		exec("osslsigncode", "extract-signature", "-pem", "-in", W + "/s.cab", "-out", W + "/s.pem");
		exec("openssl", "pkcs7", "-in", W + "/s.pem", "-print_certs", "-out", W + "/cert.pem");
		exec("osslsigncode", "verify", "-CAfile", W + "/cert.pem", "-in", W + "/s.cab");

		run(join(INPUT, "-type", "jar", "-out", "\"" + W + "/s2.jar\"", "-tempdir", "\"" + stage + "\"", "-suntools", "stubs", "-archiverargs", "\"cf " + W + "/s2.jar -C " + stage + " .\"", "-signer", "sun1.2"));
		// A signed jar is checked by reading an entry through a verifying JarFile.
		assertSigned(W + "/s2.jar");

		// This signer takes its own arguments through the quoted -signerargs value, which names a
		// directive file and the jar.
		run(join(INPUT, "-type", "jar", "-out", "\"" + W + "/s1.jar\"", "-tempdir", "\"" + stage + "\"", "-suntools", "stubs", "-archiverargs", "\"cf " + W + "/s1.jar -C " + stage + " .\"", "-signer", "sun1.1", "-signerargs", "\"-gs sign.directive " + W + "/s1.jar\""));
		assertSigned(W + "/s1.jar");
	}

	static void assertSigned(String jar) throws Exception
	{
		try (JarFile j = new JarFile(jar, true))
		{
			JarEntry e = j.getJarEntry("a.txt");
			try (InputStream in = j.getInputStream(e))
			{
				// The code signers of an entry are known only after its bytes have been read to
				// the end; getCodeSigners returns null for an unsigned entry.
				in.readAllBytes();
			}
			assertNotNull(jar, e.getCodeSigners());
		}
	}

	@Test
	public void debugLogHasHeaderAndFooter() throws Exception
	{
		run(join(INPUT, "-type", "dir", "-out", "\"" + W + "/dbg\"", "-debug", "-debuglog", W + "/x.log"));
		List<String> log = Files.readAllLines(new File(W + "/x.log").toPath());
		// The first and last lines of the log file named by -debuglog are the Start and End lines,
		// each with the class name and version.
		assertTrue(log.toString(), log.get(0).startsWith("Start of com.lanretro.itools.tools.archive.Archiver Beta 1"));
		assertTrue(log.toString(), log.get(log.size() - 1).startsWith("End of com.lanretro.itools.tools.archive.Archiver Beta 1"));
		assertEquals(EXPECTED, filesUnder(new File(W + "/dbg")));
	}

	@Test
	public void mistakesPrintTheirMessageAndBuildNothing() throws Exception
	{
		// Each of these mistakes prints its message, and the output m is never created.
		String out = run("-type", "dir", "-out", "\"" + W + "/m\"", "-classpath", "\"" + W + "/src\"");
		assertTrue(out, out.contains("no files or entries specified"));
		out = run("-type", "dir", "-out", "\"" + W + "/m\"", "-classpath", "\"" + W + "/src\"", "-files", W + "/src/none.txt");
		assertTrue(out, out.contains("File " + W + "/src/none.txt does not exist"));
		out = run(join(INPUT, "-type", "foo", "-out", "\"" + W + "/m\""));
		assertTrue(out, out.contains("Invalid validator for foo"));
		assertFalse(new File(W + "/m").exists());

		Files.writeString(new File(W + "/old.zip").toPath(), "old");
		String[] zip = join(INPUT, "-type", "zip", "-out", "\"" + W + "/old.zip\"", "-suntools", "stubs", "-archiverargs", "\"cfM " + W + "/old.zip -C archiver.tmp .\"");
		out = run(zip);
		// Without -overwrite an existing output file is refused and keeps its old contents; with
		// it, the zip is rebuilt.
		assertTrue(out, out.contains("exists already you must specify that you want to overwrite it"));
		assertEquals("old", Files.readString(new File(W + "/old.zip").toPath()));
		run(join(zip, "-overwrite"));
		assertEquals(EXPECTED, zipNames(W + "/old.zip"));
	}
}
