package com.lanretro.itools.io;

import java.io.IOException;

/**
 * Thrown when a path that must be a directory names a plain file.
 */
public class NotDirectoryException extends IOException
{

	public NotDirectoryException(String message)
	{
		super(message);
	}

}
