package com.lanretro.itools.frameworks.application.commandline;

/**
 * Base of the command-line programs: parses the arguments into the options of getOptions and
 * prints their usage and help.
 */
public class Application
{

	private Option[] options;
	private Option defaultOption;

	/**
	 * The program's options. Application has none.
	 */
	public Option[] getOptions()
	{
		return new Option[0];
	}

	/**
	 * The options, made once so the given marks last over nested parses.
	 */
	private Option[] options()
	{
		if (options == null)
			options = getOptions();

		return options;
	}

	/**
	 * Sets the option that gets every token which is not a flag.
	 */
	protected void setDefaultOption(Option option)
	{
		defaultOption = option;
	}

	/**
	 * Hands each flag to its option and every other token to the default option, then parses the
	 * defaults of the options not given. A mandatory option never given ends the parse.
	 */
	protected boolean parseArgs(String[] argv) throws InvalidArgumentException
	{
		Option[] opts = options();
		for (int i = 0; i < argv.length; i++)
		{
			Option option = findOption(opts, argv[i]);
			if (option != null)
			{
				option.parseArg(argv, i);
				option.given = true;
			}
			else if (defaultOption != null)
				defaultOption.parseArg(argv, i);
		}

		for (int i = 0; i < opts.length; i++)
		{
			if (opts[i].given)
				continue;

			if (opts[i].defaultValue != null)
			{
				String[] args = new String[opts[i].defaultValue.length + 1];
				args[0] = opts[i].flags[0];
				System.arraycopy(opts[i].defaultValue, 0, args, 1, opts[i].defaultValue.length);
				opts[i].parseArg(args, 0);
			}
			else if (opts[i].mandatory)
				throw new MissingArgumentsException(opts[i].getFlagList() + " must be given");
		}

		return true;
	}

	private static Option findOption(Option[] opts, String token)
	{
		for (int i = 0; i < opts.length; i++)
			for (int j = 0; j < opts[i].flags.length; j++)
				if (opts[i].flags[j].equals(token))
					return opts[i];

		return null;
	}

	/**
	 * Prints a usage line, then each option's flags and short description.
	 */
	public void showUsage()
	{
		Option[] opts = options();
		System.out.println("Usage: java " + getClass().getName() + " <options>" + (defaultOption != null ? " [" + defaultOption.getFlagList() + "]" : ""));
		for (int i = 0; i < opts.length; i++)
			System.out.println(String.format("  %-14s %s", opts[i].getFlagList(), opts[i].shortDesc) + (opts[i].mandatory ? " (mandatory)" : ""));
	}

	/**
	 * Prints each option's flags, long description and help, the default option's last.
	 */
	public void showHelp()
	{
		Option[] opts = options();
		for (int i = 0; i <= opts.length; i++)
		{
			Option option = i < opts.length ? opts[i] : defaultOption;
			if (option == null)
				continue;

			System.out.println(option.getFlagList() + ": " + option.longDesc);
			System.out.println("    " + option.help);
		}
	}

}
