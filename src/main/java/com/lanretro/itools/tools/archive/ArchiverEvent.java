package com.lanretro.itools.tools.archive;

/**
 * Tells an ArchiverListener which entry is being added.
 */
public class ArchiverEvent extends java.util.EventObject
{
  private java.lang.String message;

  public ArchiverEvent(java.lang.Object source, java.lang.String message)
  {
    super(source);
    this.message = message;
  }

  public java.lang.String getMessage()
  {
    return message;
  }
}
