package com.lanretro.itools.frameworks.application.commandline;

/**
 * An option that is true when given, unless the token after its flag is "false".
 */
public abstract class BooleanOption extends Option
{

	protected boolean getBoolean(String[] argv, int index)
	{
		return index + 1 >= argv.length || !argv[index + 1].equals("false");
	}

}
