package com.lanretro.itools.frameworks.application.commandline;

/**
 * An option that takes several tokens after its flag.
 */
public abstract class StringArrayOption extends Option
{

	/**
	 * The count tokens after argv[index].
	 */
	protected String[] getStringArray(String[] argv, int index, int count)
	{
		String[] values = new String[count];
		System.arraycopy(argv, index + 1, values, 0, count);
		return values;
	}

}
