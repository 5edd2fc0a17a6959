package com.lanretro.itools.frameworks.application.commandline;

/**
 * An option that takes the one token after its flag.
 */
public abstract class StringOption extends Option
{

	protected String getString(String[] argv, int index) throws InvalidArgumentException
	{
		if (index + 1 >= argv.length)
			throw new InvalidArgumentException(argv[index] + " needs a value");

		return argv[index + 1];
	}

}
