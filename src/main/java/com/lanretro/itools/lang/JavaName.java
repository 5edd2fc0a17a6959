package com.lanretro.itools.lang;

/**
 * A name on the classpath, '/'-separated, for example "com/x/A.class".
 */
public class JavaName
{

	private String fullName;

	public JavaName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getFullName()
	{
		return fullName;
	}

}
