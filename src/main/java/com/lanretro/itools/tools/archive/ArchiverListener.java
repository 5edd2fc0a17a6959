/*
 * Gets called when adding an archive entry starts and when it finishes.
 */
package com.lanretro.itools.tools.archive;

import java.util.EventListener;

public interface ArchiverListener extends EventListener
{
  void finishEntryAdd(com.lanretro.itools.tools.archive.ArchiverEvent event);
  void startEntryAdd(com.lanretro.itools.tools.archive.ArchiverEvent event);
}
