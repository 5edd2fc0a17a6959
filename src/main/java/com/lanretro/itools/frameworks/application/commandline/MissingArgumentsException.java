package com.lanretro.itools.frameworks.application.commandline;

/**
 * Thrown when a mandatory option is not given.
 */
public class MissingArgumentsException extends InvalidArgumentException
{

	public MissingArgumentsException(String message)
	{
		super(message);
	}

}
