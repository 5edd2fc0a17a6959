/*
 * Holds the settings for one archiving run and builds the archiver, validator and signer they
 * select. The constructor reads a properties resource named after the running Java version, which
 * supplies three lists of name and class pairs. The get method for each kind scans its list for a
 * matching name and creates that class through a constructor taking this Options. Each created
 * object is cached, so later changes to type or signer do not replace it.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.AccessiblePlatform;
import com.lanretro.itools.lang.DynamicClassException;
import com.lanretro.itools.util.Properties;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class Options
{

	// Main options
	private String classpath;
	/**
	 * setType stores this in lower case, so names in the properties lists must be lower case to
	 * match.
	 */
	private String type;
	private String outputLocation;
	private String tempDir;

	/**
	 * Null and "" both mean no signing; getSigner and isSigning turn null into "".
	 */
	private String signer;

	private String signerArgs;
	private String archiverArgs;

	private boolean verbose;
	private boolean overwrite;
	private boolean debug;

	private String debugLog;

	private String[] files = new String[0];
	private String[] entries = new String[0];

	/**
	 * Created lazily by the get methods and kept for the life of this object.
	 */
	private TypeArchiver archiver;
	private TypeValidator validator;
	private TypeSigning sign;

	/**
	 * Lists read from the properties resource; each element has a "name" key and a "class" key.
	 */
	private Properties[] types;
	private Properties[] validators;
	private Properties[] signers;

	private String microsoftTools;
	private String sunTools;

	private Vector listeners = new Vector();

	/**
	 * Fails with an IOException when the platform reports no Java version. Otherwise the default
	 * classpath is taken from the java.class.path system property.
	 */
	public Options() throws IOException
	{
		// Load the archiver, validator and signer types from the Properties file
		if (AccessiblePlatform.getJavaVersion() == null)
			throw new IOException("Platform doesn't know about the Java version");

		Properties p = new Properties("/com/lanretro/itools/tools/archive/Archiver" + AccessiblePlatform.getJavaVersion() + ".properties");
		classpath = System.getProperty("java.class.path");
		validators = p.getPropertiesList("validators");
		types = p.getPropertiesList("archivers");
		signers = p.getPropertiesList("signers");
	}

	public void addArchiverListener(ArchiverListener l)
	{
		listeners.addElement(l);
	}

	public final TypeArchiver getArchiver() throws DynamicClassException
	{
		if (archiver != null)
			return archiver;

		// Each implementation needs a constructor taking a single Options.
		Class[] argsClass = { Options.class };
		Object[] argsValue = { this };

		for (int i = 0; i < types.length; i++)
		{
			Hashtable h = types[i];

			// A null type matches no entry, so the method then returns null.
			if (h.get("name").equals(type))
			{
				archiver = (TypeArchiver) types[i].getNewInstanceOfClass("class", argsClass, argsValue);
				return archiver;
			}
		}

		return null;
	}

	public final String getArchiverArgs()
	{
		return archiverArgs;
	}

	public final String getClasspath()
	{
		return classpath;
	}

	public final boolean getDebug()
	{
		return debug;
	}

	public final String getDebugLog()
	{
		return debugLog;
	}

	public final String[] getEntries()
	{
		return entries;
	}

	public final String[] getFiles()
	{
		return files;
	}

	public Enumeration getListeners()
	{
		return listeners.elements();
	}

	public final String getMicrosoftTools()
	{
		return microsoftTools;
	}

	public final String getOutputLocation()
	{
		return outputLocation;
	}

	public final TypeSigning getSign() throws DynamicClassException
	{
		if (sign != null)
			return sign;

		Class[] argsClass = { Options.class };
		Object[] argsValue = { this };

		for (int i = 0; i < signers.length; i++)
		{
			Hashtable h = signers[i];

			if (h.get("name").equals(signer))
			{
				sign = (TypeSigning) signers[i].getNewInstanceOfClass("class", argsClass, argsValue);
				return sign;
			}
		}

		return null;
	}

	public final String getSigner()
	{
		if (signer == null)
			signer = "";

		return signer;
	}

	public final String getSignerArgs()
	{
		return signerArgs;
	}

	public final String getSunTools()
	{
		return sunTools;
	}

	public final String getTempDir()
	{
		return tempDir;
	}

	public final String getType()
	{
		return type;
	}

	public final TypeValidator getValidator() throws DynamicClassException
	{
		if (validator != null)
			return validator;

		Class[] argsClass = { Options.class };
		Object[] argsValue = { this };

		for (int i = 0; i < validators.length; i++)
		{
			Hashtable h = validators[i];

			// Validators are chosen by the archive type, not by the signer.
			if (h.get("name").equals(type))
			{
				validator = (TypeValidator) validators[i].getNewInstanceOfClass("class", argsClass, argsValue);
				return validator;
			}
		}

		return null;
	}

	public final boolean isDebug()
	{
		return debug;
	}

	public final boolean isOverwrite()
	{
		return overwrite;
	}

	/**
	 * A null signer is replaced by "" as a side effect, so later getSigner calls also see "".
	 */
	public final boolean isSigning()
	{
		if (signer == null)
			signer = "";

		if (signer.equals(""))
			return false;

		return true;
	}

	public final boolean isVerbose()
	{
		return verbose;
	}

	public final void setArchiverArgs(String s)
	{
		archiverArgs = s;
	}

	public final void setClasspath(String s)
	{
		classpath = s;
	}

	public final void setDebug(boolean b)
	{
		debug = b;
	}

	public final void setDebugLog(String s)
	{
		debugLog = s;
	}

	public final void setEntries(String[] s)
	{
		entries = s;
	}

	public final void setFiles(String[] s)
	{
		files = s;
	}

	public final void setMicrosoftTools(String s)
	{
		microsoftTools = s;
	}

	public final void setOutputLocation(String s)
	{
		outputLocation = s;
	}

	public final void setOverwrite(boolean b)
	{
		overwrite = b;
	}

	public final void setSigner(String s)
	{
		signer = s;
	}

	public final void setSignerArgs(String s)
	{
		signerArgs = s;
	}

	public final void setSunTools(String s)
	{
		sunTools = s;
	}

	public final void setTempDir(String s)
	{
		// Kept in canonical form, because the archivers pass this string straight to
		// DirectoryArchiver as its output location.
		tempDir = FileSystem.getCanonicalPath(s, true);
	}

	public final void setType(String s)
	{
		// A null argument throws a NullPointerException from toLowerCase.
		type = s.toLowerCase();
	}

	public final void setVerbose(boolean b)
	{
		verbose = b;
	}

}
