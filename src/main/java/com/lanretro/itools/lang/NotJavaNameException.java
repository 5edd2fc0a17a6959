package com.lanretro.itools.lang;

/**
 * Thrown when a file lies in no directory of a classpath.
 */
public class NotJavaNameException extends Exception
{

	public NotJavaNameException(String message)
	{
		super(message);
	}

}
