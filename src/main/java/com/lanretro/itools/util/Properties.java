package com.lanretro.itools.util;

import com.lanretro.itools.lang.DynamicClassException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Properties read from a class-path resource, with groups of keys that share a dotted prefix.
 */
public class Properties extends java.util.Properties
{

	protected Properties()
	{
	}

	/**
	 * Loads the class-path resource, for example "/com/x/Args.properties".
	 */
	public Properties(String resource) throws IOException
	{
		InputStream in = Properties.class.getResourceAsStream(resource);
		if (in == null)
			throw new IOException(resource + " not found");

		try
		{
			load(in);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * The keys under "group.", with that prefix removed.
	 */
	public Properties getProperties(String group)
	{
		String prefix = group + ".";
		Properties p = new Properties();
		for (Enumeration e = propertyNames(); e.hasMoreElements();)
		{
			String key = (String) e.nextElement();
			if (key.startsWith(prefix))
				p.put(key.substring(prefix.length()), getProperty(key));
		}
		return p;
	}

	/**
	 * The numbered groups "group.1.", "group.2.", ... in order, up to the first one missing.
	 */
	public Properties[] getPropertiesList(String group)
	{
		java.util.Vector v = new java.util.Vector();
		Properties p;
		while (!(p = getProperties(group + "." + (v.size() + 1))).isEmpty())
			v.addElement(p);

		Properties[] list = new Properties[v.size()];
		v.copyInto(list);
		return list;
	}

	public String getString(String key)
	{
		return getProperty(key);
	}

	public boolean getBoolean(String key)
	{
		return "true".equalsIgnoreCase(getProperty(key));
	}

	/**
	 * The comma-separated values of key, trimmed; null when the key is missing.
	 */
	public String[] getStringList(String key)
	{
		return getStringList(key, null);
	}

	public String[] getStringList(String key, String[] fallback)
	{
		String value = getProperty(key);
		if (value == null)
			return fallback;

		StringTokenizer t = new StringTokenizer(value, ",");
		String[] list = new String[t.countTokens()];
		for (int i = 0; i < list.length; i++)
			list[i] = t.nextToken().trim();
		return list;
	}

	/**
	 * A new instance of the class named by key, made through the constructor taking types.
	 */
	public Object getNewInstanceOfClass(String key, Class[] types, Object[] args) throws DynamicClassException
	{
		try
		{
			return Class.forName(getString(key)).getConstructor(types).newInstance(args);
		}
		catch (Exception e)
		{
			throw new DynamicClassException(e);
		}
	}

}
