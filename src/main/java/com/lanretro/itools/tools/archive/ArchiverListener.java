package com.lanretro.itools.tools.archive;

import java.util.EventListener;

/**
 * Notified at the start and finish of each entry added to an archive.
 */
public abstract interface ArchiverListener extends EventListener
{
  public abstract void finishEntryAdd(com.lanretro.itools.tools.archive.ArchiverEvent event);
  public abstract void startEntryAdd(com.lanretro.itools.tools.archive.ArchiverEvent event);
}
