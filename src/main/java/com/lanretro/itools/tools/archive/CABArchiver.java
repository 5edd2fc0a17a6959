/*
 * Builds a CAB archive in two stages: DirectoryArchiver first copies the files into the temp
 * directory, then cabarc.exe from the tools directory runs with the archiver arguments. cancel
 * destroys that external process if it is still held.
 */
package com.lanretro.itools.tools.archive;

public class CABArchiver extends com.lanretro.itools.tools.archive.TypeArchiver
{
  protected com.lanretro.itools.lang.ProcessManager processManager;

  public CABArchiver(Options options)
  {
    super(options);
  }

  public void cancel()
  {
    if ( processManager != null)
    {
      processManager.destroyProcess();
      processManager = null;
    }
  }

  public boolean create(StringBuffer msg)
  {
    java.lang.String outputLocation = options.getOutputLocation();
    // stage the files in the temp directory, then pack them with cabarc
    options.setOutputLocation(options.getTempDir());
    DirectoryArchiver dirArchiver = new DirectoryArchiver(options);
    boolean staged = dirArchiver.create(msg);
    // The output location is restored before the result is checked, so Options holds the real
    // destination even when staging fails.
    options.setOutputLocation(outputLocation);
    if ( !staged) return false;
    java.lang.StringBuffer sb = new java.lang.StringBuffer(com.lanretro.itools.io.FileSystem.quoteIfNeeded(com.lanretro.itools.io.FileSystem.getCanonicalPath(options.getMicrosoftTools(), true) + "cabarc.exe"));
    sb.append(' ').append(options.getArchiverArgs());
    try
    {
      processManager = new com.lanretro.itools.lang.ProcessManager();
      java.lang.Process p = Runtime.getRuntime().exec(sb.toString());
      // Any nonzero exit code from cabarc counts as failure; a failed exec is logged and also
      // returns false.
      if ( processManager.monitorLaunchedProcess(p) != 0)
      {
        return false;
      }
    }
    catch ( java.io.IOException e)
    {
      com.lanretro.itools.lang.Debug.logException(e);
      return false;
    }
    return true;
  }
}
