/*
 * Tests the project's Properties class, each time on a fresh object loaded from text through of.
 * The tests cover dotted keys read as nested groups, numbered lists, comma-separated string lists,
 * loading from classpath resources and reflective object creation.
 */
package com.lanretro.itools.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanretro.itools.lang.DynamicClassException;

import java.io.IOException;

import org.junit.Test;

public class PropertiesTest
{
	static Properties of(String text) throws IOException
	{
		Properties p = new Properties();
		p.load(new java.io.StringReader(text));
		return p;
	}

	@Test
	public void groupsDropTheirPrefix() throws Exception
	{
		// The arguments.typo and other.flags keys show that a group takes only keys under its
		// exact prefix, so type ends up with 2 entries.
		Properties p = of("arguments.type.flags=-type\narguments.type.mandatory=true\narguments.typo.flags=-typo\nother.flags=x\n");
		Properties type = p.getProperties("arguments").getProperties("type");
		assertEquals(2, type.size());
		assertEquals("-type", type.getString("flags"));
		assertTrue(type.getBoolean("mandatory"));
		// A key that is absent reads as false.
		assertFalse(type.getBoolean("missing"));
	}

	@Test
	public void listsAreNumberedGroupsInOrderUpToTheFirstGap() throws Exception
	{
		// The keys are out of order and 4 is absent, so the list holds entries 1 to 3 and drops 5.
		Properties[] list = of("a.2.name=two\na.1.name=one\na.3.name=three\na.5.name=five\n").getPropertiesList("a");
		assertEquals(3, list.length);
		assertEquals("one", list[0].getString("name"));
		assertEquals("three", list[2].getString("name"));
		// Empty input gives an empty array rather than null.
		assertEquals(0, of("").getPropertiesList("a").length);
	}

	@Test
	public void stringListsAreTrimmedAndFallBackWhenMissing() throws Exception
	{
		Properties p = of("k= a , b,c\n");
		assertArrayEquals(new String[] { "a", "b", "c" }, p.getStringList("k"));
		// A missing key yields null unless a fallback is passed.
		assertNull(p.getStringList("none"));
		assertArrayEquals(new String[] { "" }, p.getStringList("none", new String[] { "" }));
	}

	@Test
	public void resourcesLoadAndMissingOnesFail() throws Exception
	{
		// The leading slash makes the name an absolute classpath resource.
		Properties p = new Properties("/com/lanretro/itools/tools/archive/Archiver1.2.properties");
		assertEquals("dir", p.getPropertiesList("archivers")[0].getString("name"));
		try
		{
			new Properties("/no/such.properties");
			fail();
		}
		catch (IOException expected)
		{
		}
	}

	@Test
	public void newInstancesUseTheConstructorAndWrapFailures() throws Exception
	{
		Properties p = of("good=java.lang.StringBuffer\nbad=no.such.Class\n");
		// The Class array selects the StringBuffer(String) constructor, so toString returns the
		// argument "x".
		Object o = p.getNewInstanceOfClass("good", new Class[] { String.class }, new Object[] { "x" });
		assertEquals("x", o.toString());
		// Both an unknown class name and an absent key surface as DynamicClassException.
		for (String key : new String[] { "bad", "missing" })
		{
			try
			{
				p.getNewInstanceOfClass(key, new Class[] { String.class }, new Object[] { "x" });
				fail(key);
			}
			catch (DynamicClassException expected)
			{
			}
		}
	}
}
