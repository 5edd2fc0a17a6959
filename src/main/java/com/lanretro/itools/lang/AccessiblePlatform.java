package com.lanretro.itools.lang;

/**
 * What the running platform is.
 */
public final class AccessiblePlatform
{

	/**
	 * "1.1" on a 1.1 VM, "1.2" on the Java 2 platform and later, null when java.version can't be
	 * read.
	 */
	public static String getJavaVersion()
	{
		String version;
		try
		{
			version = System.getProperty("java.version");
		}
		catch (SecurityException e)
		{
			return null;
		}

		if (version == null)
			return null;

		return version.startsWith("1.1") ? "1.1" : "1.2";
	}

}
