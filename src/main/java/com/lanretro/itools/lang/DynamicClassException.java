package com.lanretro.itools.lang;

/**
 * Thrown when a class named at run time can't be loaded or made.
 */
public class DynamicClassException extends Exception
{

	public DynamicClassException(Throwable cause)
	{
		super(cause);
	}

}
