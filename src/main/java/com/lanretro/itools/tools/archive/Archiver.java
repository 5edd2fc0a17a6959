/*
 * Runs a command-line archiving job in three steps: check the inputs, build the archive, and
 * optionally sign it. getOptions reads Args.properties and builds one handler per flag, and each
 * handler's parseArg calls a setter here that normalizes the value and stores it in the shared
 * Options object, which every getter also reads. main parses the arguments, sets up the debug log,
 * then calls validate, create and sign in that order, stopping at the first failure. Each step
 * object is fetched from Options and held in a field while it runs so cancel can reach it, and
 * main's finally block removes the temp directory.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.frameworks.application.commandline.Application;

public class Archiver extends Application
{
  /**
   * Passed to Debug.startLog in main, and only when debug mode is on.
   */
  protected static final java.lang.String VERSION = "Beta 1 - 0.0.0";

  /**
   * Holds every parsed setting; each getter and setter of this class reads or writes it, and main
   * reads it again in its finally block to find the temp directory.
   */
  protected com.lanretro.itools.tools.archive.Options options;

  /**
   * Set only while validate is running and cleared once its call returns, so cancel sees it only
   * during that step.
   */
  protected com.lanretro.itools.tools.archive.TypeValidator validatorType;

  /**
   * Set only while create is running, the same way as validatorType.
   */
  protected com.lanretro.itools.tools.archive.TypeArchiver archiverType;

  /**
   * Set only while sign is running, the same way as validatorType.
   */
  protected com.lanretro.itools.tools.archive.TypeSigning signingType;

  public Archiver() throws java.io.IOException
  {
    super();
    // Created here so that the setters called during argument parsing and the getters used later
    // in main all find an Options object.
    options = new com.lanretro.itools.tools.archive.Options();
  }

  public void addArchiverListener(com.lanretro.itools.tools.archive.ArchiverListener l)
  {
    // Listeners are kept by the Options object, not by this class.
    options.addArchiverListener(l);
  }

  /**
   * Tests the fields in the order validate, create, sign and cancels only the first one that is
   * set; main runs the steps one after another, so at most one of them is set at a time. If none
   * is set, nothing happens.
   */
  public void cancel()
  {
    if ( validatorType != null)
    {
      validatorType.cancel();
    }
    else
    {
      if ( archiverType != null)
      {
        archiverType.cancel();
      }
      else
      {
        if ( signingType != null)
        {
          signingType.cancel();
        }
      }
    }
  }

  public boolean create(StringBuffer msg) throws com.lanretro.itools.lang.DynamicClassException
  {
    boolean result;
    // Stored in the field before the call so that cancel, called while the step is still running,
    // can reach it.
    archiverType = options.getArchiver();
    if ( archiverType == null)
    {
      // The message names the chosen type and the properties file for the running Java version,
      // and it is appended to msg so main can print it with any earlier text.
      msg.append("Invalid Archiver for " + options.getType() + " in Archiver" + com.lanretro.itools.lang.AccessiblePlatform.getJavaVersion() + ".properties");
      result = false;
    }
    else
    {
      result = archiverType.create(msg);
      // Cleared only after create returns, so a later cancel doesn't reach a finished step; if
      // create throws, the field keeps its value.
      archiverType = null;
    }
    return result;
  }

  public java.lang.String getArchiverArgs()
  {
    return options.getArchiverArgs();
  }

  /**
   * Copies six keys (flags, mandatory, defaults, shortdesc, longdesc, help) from the group of
   * properties for one option onto that option.
   */
  protected void getArg(com.lanretro.itools.frameworks.application.commandline.Option arg, com.lanretro.itools.util.Properties argProps)
  {
    arg.setFlags(argProps.getStringList("flags"));
    arg.setMandatory(argProps.getBoolean("mandatory"));
    arg.setDefaultValue(argProps.getStringList("defaults"));
    arg.setShortDesc(argProps.getString("shortdesc"));
    arg.setLongDesc(argProps.getString("longdesc"));
    arg.setHelp(argProps.getString("help"));
  }

  public java.lang.String getClasspath()
  {
    return options.getClasspath();
  }

  public java.lang.String getDebugLog()
  {
    return options.getDebugLog();
  }

  public java.lang.String[] getEntries()
  {
    return options.getEntries();
  }

  public java.lang.String[] getFiles()
  {
    return options.getFiles();
  }

  public java.lang.String getMicrosoftTools()
  {
    return options.getMicrosoftTools();
  }

  public com.lanretro.itools.frameworks.application.commandline.Option[] getOptions()
  {
    com.lanretro.itools.util.Properties argsProperties = null;
    try
    {
      argsProperties = new com.lanretro.itools.util.Properties("/com/lanretro/itools/tools/archive/Args.properties");
      argsProperties = argsProperties.getProperties("arguments");
    }
    catch ( java.io.IOException e)
    {
      // If the resource can't be read, no options are returned and nothing is registered as the
      // default option.
      return null;
    }
    // The size must match the slots filled below, 0 through 15; adding an option means raising it,
    // or the new assignment throws ArrayIndexOutOfBoundsException.
    com.lanretro.itools.frameworks.application.commandline.Option[] args = new com.lanretro.itools.frameworks.application.commandline.Option[16];
    com.lanretro.itools.util.Properties argProps;
    argProps = argsProperties.getProperties("type");
    args[0] = new Archiver.TypeOption(this);
    getArg(args[0], argProps);
    argProps = argsProperties.getProperties("out");
    args[1] = new Archiver.OutOption(this);
    getArg(args[1], argProps);
    argProps = argsProperties.getProperties("tempdir");
    args[2] = new Archiver.TempDirOption(this);
    getArg(args[2], argProps);
    argProps = argsProperties.getProperties("classpath");
    args[3] = new Archiver.ClasspathOption(this);
    getArg(args[3], argProps);
    argProps = argsProperties.getProperties("verbose");
    args[4] = new Archiver.VerboseOption(this);
    getArg(args[4], argProps);
    argProps = argsProperties.getProperties("files");
    args[5] = new Archiver.FilesOption(this);
    getArg(args[5], argProps);
    argProps = argsProperties.getProperties("entries");
    args[6] = new Archiver.EntriesOption(this);
    getArg(args[6], argProps);
    argProps = argsProperties.getProperties("signer");
    args[7] = new Archiver.SignerOption(this);
    getArg(args[7], argProps);
    argProps = argsProperties.getProperties("overwrite");
    args[8] = new Archiver.OverwriteOption(this);
    getArg(args[8], argProps);
    argProps = argsProperties.getProperties("debug");
    args[9] = new Archiver.DebugOption(this);
    getArg(args[9], argProps);
    argProps = argsProperties.getProperties("debuglog");
    args[10] = new Archiver.DebugLogOption(this);
    getArg(args[10], argProps);
    argProps = argsProperties.getProperties("help");
    args[11] = new Archiver.HelpOption(this);
    getArg(args[11], argProps);
    argProps = argsProperties.getProperties("mstools");
    args[12] = new Archiver.MicrosoftToolsOption(this);
    getArg(args[12], argProps);
    argProps = argsProperties.getProperties("suntools");
    args[13] = new Archiver.SunToolsOption(this);
    getArg(args[13], argProps);
    argProps = argsProperties.getProperties("archiverargs");
    args[14] = new Archiver.ArchiverArgsOption(this);
    getArg(args[14], argProps);
    argProps = argsProperties.getProperties("signerargs");
    args[15] = new Archiver.SignerArgsOption(this);
    getArg(args[15], argProps);
    argProps = argsProperties.getProperties("default");
    com.lanretro.itools.frameworks.application.commandline.Option defaultArg = new Archiver.ResponseFileOption(this);
    // The default option takes no mandatory flag or default values, and when "flags" is absent its
    // flags fall back to an array holding one empty string.
    defaultArg.setFlags(argProps.getStringList("flags", new String[] {""}));
    defaultArg.setShortDesc(argProps.getString("shortdesc"));
    defaultArg.setLongDesc(argProps.getString("longdesc"));
    defaultArg.setHelp(argProps.getString("help"));
    setDefaultOption(defaultArg);
    return args;
  }

  public java.lang.String getOutputLocation()
  {
    return options.getOutputLocation();
  }

  public java.lang.String getSigner()
  {
    return options.getSigner();
  }

  public java.lang.String getSignerArgs()
  {
    return options.getSignerArgs();
  }

  public java.lang.String getSunTools()
  {
    return options.getSunTools();
  }

  public java.lang.String getTempDir()
  {
    return options.getTempDir();
  }

  public java.lang.String getType()
  {
    return options.getType();
  }

  public boolean isDebug()
  {
    return options.isDebug();
  }

  public boolean isOverwrite()
  {
    return options.isOverwrite();
  }

  public boolean isSigning()
  {
    return options.isSigning();
  }

  public boolean isVerbose()
  {
    return options.isVerbose();
  }

  public static void main(java.lang.String[] args) throws com.lanretro.itools.io.NotDirectoryException, java.io.FileNotFoundException, java.io.IOException
  {
    Archiver archiver = null;
    try
    {
      archiver = new Archiver();
      // With no arguments at all, only the usage text is shown, and the finally block still runs.
      if ( args.length > 0)
      {
        // A false result means parsing failed and any message has already been shown, so no step
        // runs.
        if ( archiver.parseArgs(args))
        {
          // The debug log is set before any step runs so the steps log to it; if the log file
          // can't be opened, output goes to System.err with a warning instead.
          if ( archiver.isDebug())
          {
            try
            {
              com.lanretro.itools.lang.Debug.setWriter(archiver.getDebugLog());
            }
            catch ( java.io.IOException e)
            {
              e.printStackTrace();
              com.lanretro.itools.lang.Debug.setWriter(java.lang.System.err);
              com.lanretro.itools.lang.Debug.logWarning("Couldn't set debugLog to " + archiver.getDebugLog());
            }
            com.lanretro.itools.lang.Debug.startLog(Archiver.class, VERSION);
          }
          StringBuffer errorMsg = new StringBuffer();
          boolean ok = true;
          // Each assignment keeps the result of the last step that ran, so ok is false as soon as
          // one step fails and the later steps are skipped. sign runs only when signing was
          // requested and create succeeded. Every step appends to the same errorMsg buffer.
          if ( ok = archiver.validate(errorMsg))
          {
            if ( ok = archiver.create(errorMsg))
            {
              if ( archiver.isSigning())
              {
                ok = archiver.sign(errorMsg);
              }
            }
          }
          if ( !ok)
          {
            // The buffer is printed only on failure, so any text that a successful step added to
            // it is never shown.
            java.lang.System.err.println(errorMsg);
          }
          if ( archiver.isDebug())
          {
            com.lanretro.itools.lang.Debug.finishLog();
          }
        }
      }
      else
      {
        archiver.showUsage();
      }
    }
    catch ( java.lang.Throwable t)
    {
      t.printStackTrace();
      com.lanretro.itools.lang.Debug.logException(t);
    }
    finally
    {
      // Runs after success, failure or an exception alike. Whenever a temp directory was set,
      // deleteAll is called on it; this is the same directory CABArchiver fills while staging
      // files.
      if ( archiver != null)
      {
        if ( archiver.options != null)
        {
          if ( archiver.options.getTempDir() != null)
          {
            com.lanretro.itools.io.Directory dir = new com.lanretro.itools.io.Directory(archiver.options.getTempDir());
            dir.deleteAll();
          }
        }
      }
    }
  }

  /**
   * Turns a parse failure into a false result. Usage is shown only when arguments are missing; for
   * other invalid arguments nothing more is printed here.
   */
  protected boolean parseArgs(java.lang.String[] args)
  {
    try
    {
      super.parseArgs(args);
    }
    catch (com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException e)
    {
      if ( e instanceof com.lanretro.itools.frameworks.application.commandline.MissingArgumentsException )
      {
        showUsage();
      }
      return false;
    }
    return true;
  }

  /**
   * Drops the first and last characters without checking them, since ArchiverArgsOption passes a
   * value wrapped in quotes. For example, "\"-r -p\"" becomes "-r -p". A value shorter than two
   * characters makes substring throw.
   */
  public void setArchiverArgs(java.lang.String archiverArgs)
  {
    archiverArgs = archiverArgs.substring(1, archiverArgs.length() - 1);
    options.setArchiverArgs(archiverArgs);
  }

  public void setClasspath(java.lang.String classpath)
  {
    // Quotes that ClasspathOption kept while joining the tokens are removed here.
    options.setClasspath(unquote(classpath));
  }

  public void setDebug(boolean debug)
  {
    options.setDebug(debug);
  }

  public void setDebugLog(java.lang.String debugLog)
  {
    options.setDebugLog(debugLog);
  }

  public void setEntries(java.lang.String[] entries)
  {
    options.setEntries(entries);
  }

  public void setFiles(java.lang.String[] files)
  {
    options.setFiles(files);
  }

  public void setMicrosoftTools(java.lang.String tools)
  {
    options.setMicrosoftTools(tools);
  }

  public void setOutputLocation(java.lang.String outputLocation)
  {
    // OutOption joins a quoted path into one string, and the quotes are removed here.
    options.setOutputLocation(unquote(outputLocation));
  }

  public void setOverwrite(boolean overwrite)
  {
    options.setOverwrite(overwrite);
  }

  /**
   * Splits each line on single spaces only, so a quoted path containing spaces arrives as several
   * tokens. The quote-joining options rejoin them. The tokens go through the same parseArgs as the
   * command line, and an invalid one fails the whole parse.
   */
  public void setResponseFile(java.lang.String filename) throws java.io.FileNotFoundException, java.io.IOException, com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
  {
    java.io.BufferedReader reader = null;
    try
    {
      // Collects the tokens of every line in file order, so a response file behaves as one long
      // argument list; blank lines add no tokens.
      java.util.Vector v = new java.util.Vector();
      reader = new java.io.BufferedReader(new java.io.FileReader(filename));
      java.lang.String line;
      while (( line = reader.readLine()) != null)
      {
        java.util.StringTokenizer t = new java.util.StringTokenizer(line, " ");
        while (t.hasMoreTokens())
        {
          v.addElement(t.nextToken());
        }
      }
      java.lang.String[] args = new java.lang.String[v.size()];
      v.copyInto(args);
      try
      {
        // Calls the parent's parseArgs directly instead of this class's, so an invalid argument in
        // the file goes up to ResponseFileOption and fails the outer parse.
        super.parseArgs(args);
      }
      catch ( com.lanretro.itools.frameworks.application.commandline.MissingArgumentsException e)
      {
        // Only the usage is shown, as the command line after the file may still give the option.
        showUsage();
      }
    }
    finally
    {
      // Closed whether parsing succeeded or threw.
      if ( reader != null)
      {
        reader.close();
      }
    }
  }

  public void setSigner(java.lang.String signer)
  {
    options.setSigner(signer);
  }

  public void setSignerArgs(java.lang.String signerArgs)
  {
    // Drops the first and last characters without checking them, as setArchiverArgs does;
    // SignerArgsOption passes a value wrapped in quotes.
    signerArgs = signerArgs.substring(1, signerArgs.length() - 1);
    options.setSignerArgs(signerArgs);
  }

  public void setSunTools(java.lang.String tools)
  {
    options.setSunTools(tools);
  }

  public void setTempDir(java.lang.String dir)
  {
    // TempDirOption keeps the quotes while joining a path that contains spaces; they are removed
    // here.
    options.setTempDir(unquote(dir));
  }

  public void setType(java.lang.String type)
  {
    // Lowercased so the type matches whatever case was typed, and "directory" is shortened to
    // "dir"; for example, "Directory" becomes "dir" and "CAB" becomes "cab".
    type = type.toLowerCase();
    if ( type.equals("directory"))
      type = "dir";
    options.setType(type);
  }

  public void setVerbose(boolean verbose)
  {
    options.setVerbose(verbose);
  }

  /**
   * Works like create: it fetches the signer from Options, reports a missing one in msg, and
   * otherwise holds it in signingType while it runs and clears it afterwards.
   */
  public boolean sign(StringBuffer msg) throws com.lanretro.itools.lang.DynamicClassException
  {
    boolean result;
    signingType = options.getSign();
    if ( signingType == null)
    {
      msg.append("Invalid signer for " + options.getType() + " in Archiver" + com.lanretro.itools.lang.AccessiblePlatform.getJavaVersion() + ".properties");
      result = false;
    }
    else
    {
      result = signingType.sign(msg);
      signingType = null;
    }
    return result;
  }

  /**
   * Works like create, for the validator; main calls it first, and a false result stops the job
   * before anything is built.
   */
  public boolean validate(StringBuffer msg) throws com.lanretro.itools.lang.DynamicClassException
  {
    boolean result;
    validatorType = options.getValidator();
    if ( validatorType == null)
    {
      msg.append("Invalid validator for " + options.getType() + " in Archiver" + com.lanretro.itools.lang.AccessiblePlatform.getJavaVersion() + ".properties");
      result = false;
    }
    else
    {
      result = validatorType.validate(msg);
      validatorType = null;
    }
    return result;
  }

  /**
   * The value without its surrounding quotes, if it has them.
   */
  static java.lang.String unquote(java.lang.String value)
  {
    if ( value.startsWith("\"") && value.endsWith("\""))
      return value.substring(1, value.length() - 1);
    return value;
  }

  static class TypeOption extends com.lanretro.itools.frameworks.application.commandline.StringOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    TypeOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      // The type goes through setType, so it is lowercased and "directory" is mapped to "dir".
      archiver.setType(getString(argv, index));
    }
  }

  static class VerboseOption extends com.lanretro.itools.frameworks.application.commandline.BooleanOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    VerboseOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      archiver.setVerbose(getBoolean(argv, index));
    }
  }

  static class FilesOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    FilesOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    /**
     * Takes every token after the flag until one that starts with '-' or '/' or until the end of
     * the array. For example, {"-files","a","b","-out","x"} at index 0 stops at index 3 with a
     * count of 2, giving {"a","b"}. An empty token makes charAt throw.
     */
    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      int i = index + 1;
      while (i < argv.length)
      {
        char ch = argv[i].charAt(0);
        if ( ch == '-')
          break;
        if ( ch == '/')
          break;
        i++;
      }
      archiver.setFiles(getStringArray(argv, index, i - index - 1));
    }
  }

  static class EntriesOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    EntriesOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      // Same scan as FilesOption: the list ends at the next token starting with '-' or '/'.
      int i = index + 1;
      while (i < argv.length)
      {
        char ch = argv[i].charAt(0);
        if ( ch == '-')
          break;
        if ( ch == '/')
          break;
        i++;
      }
      archiver.setEntries(getStringArray(argv, index, i - index - 1));
    }
  }

  static class DebugOption extends com.lanretro.itools.frameworks.application.commandline.BooleanOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    DebugOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      archiver.setDebug(getBoolean(argv, index));
    }
  }

  static class OverwriteOption extends com.lanretro.itools.frameworks.application.commandline.BooleanOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    OverwriteOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      archiver.setOverwrite(getBoolean(argv, index));
    }
  }

  static class OutOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    OutOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    /**
     * Takes tokens up to and including the first one that ends with a quote, so a quoted path
     * split at spaces is put back together. An unquoted value is the one token after the flag.
     */
    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      int i = index + 1;
      while (i < argv.length)
      {
        // The second test looks only at the first token after the flag, so an unquoted value stops
        // the loop after one token. A quoted value with no closing quote takes every remaining
        // token.
        if ( argv[i].endsWith("\"") || !argv[index + 1].startsWith("\""))
        {
          i++;
          break;
        }
        i++;
      }
      // Example: {"-out","\"C:\\My","Dir\""}, index 0. i ends at 3, the count is 2, and the joined
      // value is "C:\My Dir"; setOutputLocation then drops the quotes.
      java.lang.String[] args = getStringArray(argv, index, i - index - 1);
      java.lang.StringBuffer sb = new java.lang.StringBuffer();
      for ( int j = 0; j < args.length; j++)
      {
        sb.append(args[j]).append(' ');
      }
      // Tokens are joined with single spaces, and trim removes the extra space after the last one.
      archiver.setOutputLocation(sb.toString().trim());
    }
  }

  static class TempDirOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    TempDirOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    /**
     * Same quote-joining scan as OutOption. setTempDir then drops the quotes.
     */
    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      int i = index + 1;
      while (i < argv.length)
      {
        if ( argv[i].endsWith("\"") || !argv[index + 1].startsWith("\""))
        {
          i++;
          break;
        }
        i++;
      }
      // If no token follows the flag, the loop doesn't run and the count is 0, so the joined value
      // is empty.
      java.lang.String[] args = getStringArray(argv, index, i - index - 1);
      java.lang.StringBuffer sb = new java.lang.StringBuffer();
      for ( int j = 0; j < args.length; j++)
      {
        sb.append(args[j]).append(' ');
      }
      archiver.setTempDir(sb.toString().trim());
    }
  }

  static class DebugLogOption extends com.lanretro.itools.frameworks.application.commandline.StringOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    DebugLogOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      archiver.setDebugLog(getString(argv, index));
    }
  }

  static class ClasspathOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    ClasspathOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    /**
     * Same quote-joining scan as OutOption. setClasspath then drops the quotes.
     */
    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      int i = index + 1;
      while (i < argv.length)
      {
        if ( argv[i].endsWith("\"") || !argv[index + 1].startsWith("\""))
        {
          i++;
          break;
        }
        i++;
      }
      java.lang.String[] args = getStringArray(argv, index, i - index - 1);
      java.lang.StringBuffer sb = new java.lang.StringBuffer();
      for ( int j = 0; j < args.length; j++)
      {
        sb.append(args[j]).append(' ');
      }
      archiver.setClasspath(sb.toString().trim());
    }
  }

  static class ResponseFileOption extends com.lanretro.itools.frameworks.application.commandline.EmptyOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    ResponseFileOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      // Only a token starting with '@' is treated as a response file, and the rest of the token is
      // the file name; other tokens that reach this default option are ignored.
      if ( argv[index].startsWith("@"))
      {
        try
        {
          archiver.setResponseFile(argv[index].substring(1));
        }
        catch ( java.io.IOException e)
        {
          com.lanretro.itools.lang.Debug.logException(e);
          // An I/O failure becomes an InvalidArgumentException with the same message, so the outer
          // parseArgs returns false and no step runs.
          throw new com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException(e.getMessage());
        }
      }
    }
  }

  static class HelpOption extends com.lanretro.itools.frameworks.application.commandline.EmptyOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    HelpOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      // Only shows the help text; it doesn't stop parsing or the later steps.
      archiver.showHelp();
    }
  }

  static class SignerOption extends com.lanretro.itools.frameworks.application.commandline.StringOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    SignerOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      archiver.setSigner(getString(argv, index));
    }
  }

  static class SignerArgsOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    SignerArgsOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    /**
     * Same quote handling as ArchiverArgsOption, with one addition. A token ending in a backslash
     * and two quotes loses the backslash, and it ends the group.
     */
    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      int i = index + 1;
      while (i < argv.length)
      {
        // Each token is trimmed and the changed value is written back into argv, so the caller's
        // array holds the unescaped tokens after this call.
        argv[i] = argv[i].trim();
        if ( argv[i].startsWith("\\\""))
        {
          argv[i] = argv[i].substring(1);
        }
        if ( argv[i].endsWith("\""))
        {
          if ( argv[i].endsWith("\\\""))
          {
            // An escaped trailing quote, such as name\" becoming name", stays inside the group and
            // doesn't end it.
            argv[i] = new StringBuffer(argv[i].substring(0, argv[i].length() - 2)).append("\"").toString();
          }
          else
          {
            if ( argv[i].endsWith("\\\"\""))
            {
              // For example, x\"" becomes x"", and this token is the last one in the group.
              argv[i] = new StringBuffer(argv[i].substring(0, argv[i].length() - 3)).append("\"\"").toString();
              i++;
              break;
            }
            else
            {
              i++;
              break;
            }
          }
        }
        i++;
      }
      java.lang.String[] args = getStringArray(argv, index, i - index - 1);
      java.lang.StringBuffer sb = new java.lang.StringBuffer();
      for ( int j = 0; j < args.length; j++)
      {
        sb.append(args[j]).append(' ');
      }
      // setSignerArgs then drops the outer quotes from the joined value.
      archiver.setSignerArgs(sb.toString().trim());
    }
  }

  static class ArchiverArgsOption extends com.lanretro.itools.frameworks.application.commandline.StringArrayOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    ArchiverArgsOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    /**
     * Reads a quoted group of tokens after the flag. Each token is trimmed and written back into
     * argv; a leading \" becomes " and a trailing \" becomes " without ending the group, and the
     * first token ending in a plain quote is the last one taken. For example,
     * {"-archiverargs","\"-r","-p","a.cab\""} at index 0 ends with i at 4 and a count of 3, and
     * setArchiverArgs turns the joined value into -r -p a.cab. With no closing quote, every
     * remaining token is taken.
     */
    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      int i = index + 1;
      while (i < argv.length)
      {
        argv[i] = argv[i].trim();
        if ( argv[i].startsWith("\\\""))
        {
          argv[i] = argv[i].substring(1);
        }
        if ( argv[i].endsWith("\""))
        {
          if ( argv[i].endsWith("\\\""))
          {
            argv[i] = new StringBuffer(argv[i].substring(0, argv[i].length() - 2)).append("\"").toString();
          }
          else
          {
            i++;
            break;
          }
        }
        i++;
      }
      java.lang.String[] args = getStringArray(argv, index, i - index - 1);
      java.lang.StringBuffer sb = new java.lang.StringBuffer();
      for ( int j = 0; j < args.length; j++)
      {
        sb.append(args[j]).append(' ');
      }
      archiver.setArchiverArgs(sb.toString().trim());
    }
  }

  static class MicrosoftToolsOption extends com.lanretro.itools.frameworks.application.commandline.StringOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    MicrosoftToolsOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      // Stored as given; CABArchiver prefixes it to cabarc.exe.
      archiver.setMicrosoftTools(getString(argv, index));
    }
  }

  static class SunToolsOption extends com.lanretro.itools.frameworks.application.commandline.StringOption
  {
    private com.lanretro.itools.tools.archive.Archiver archiver;

    SunToolsOption(com.lanretro.itools.tools.archive.Archiver archiver)
    {
      super();
      this.archiver = archiver;
    }

    public void parseArg(java.lang.String[] argv, int index) throws com.lanretro.itools.frameworks.application.commandline.InvalidArgumentException
    {
      // Stored as given, with no unquoting.
      archiver.setSunTools(getString(argv, index));
    }
  }
}
