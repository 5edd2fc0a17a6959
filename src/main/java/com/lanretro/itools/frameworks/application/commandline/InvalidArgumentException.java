package com.lanretro.itools.frameworks.application.commandline;

/**
 * Thrown when the command line can't be parsed.
 */
public class InvalidArgumentException extends Exception
{

	public InvalidArgumentException(String message)
	{
		super(message);
	}

}
