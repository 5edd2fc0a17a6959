package com.lanretro.itools.frameworks.application.commandline;

/**
 * A command-line option: its flags, whether it must be given, its default values and its texts.
 */
public abstract class Option
{

	String[] flags = new String[0];
	boolean mandatory;
	String[] defaultValue;
	String shortDesc;
	String longDesc;
	String help;

	/**
	 * Set by Application once the option was parsed from its flag.
	 */
	boolean given;

	public void setFlags(String[] flags)
	{
		this.flags = flags;
	}

	public void setMandatory(boolean mandatory)
	{
		this.mandatory = mandatory;
	}

	public void setDefaultValue(String[] defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public void setShortDesc(String shortDesc)
	{
		this.shortDesc = shortDesc;
	}

	public void setLongDesc(String longDesc)
	{
		this.longDesc = longDesc;
	}

	public void setHelp(String help)
	{
		this.help = help;
	}

	/**
	 * Reads the option's value from the tokens after argv[index], which holds its flag.
	 */
	public abstract void parseArg(String[] argv, int index) throws InvalidArgumentException;

	/**
	 * The flags joined by commas.
	 */
	String getFlagList()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < flags.length; i++)
			sb.append(i > 0 ? ", " : "").append(flags[i]);
		return sb.toString();
	}

}
