/*
 * Keeps one process-wide provider that maps files and file names to content-type strings.
 * getDefault creates a DefaultFileTypeMap on first use. setDefault replaces it after asking any
 * installed SecurityManager for factory permission. loadClass turns a ClassNotFoundException into
 * a NoClassDefFoundError with the original as cause.
 */
package com.lanlevio.adapter.lemon;

import java.io.File;

public abstract class FileTypeMapProvider
{
	public static FileTypeMapProvider defaultInstance;
	public static Class fileTypeMapClass;

	public static FileTypeMapProvider getDefault()
	{
		if (defaultInstance == null)
		{
			defaultInstance = new DefaultFileTypeMap();
		}
		return defaultInstance;
	}

	public static void setDefault(FileTypeMapProvider map) throws Throwable
	{
		SecurityManager security = System.getSecurityManager();
		if (security != null)
		{
			try
			{
				security.checkSetFactory();
			}
			catch (SecurityException ex)
			{
				// A failed factory check is still overridden when map shares the class loader of
				// FileTypeMapProvider; otherwise the original SecurityException is
				// rethrown.
				if (fileTypeMapClass == null)
				{
					fileTypeMapClass =
							FileTypeMapProvider.class;
				}
				if (fileTypeMapClass.getClassLoader() != map.getClass().getClassLoader())
				{
					throw ex;
				}
			}
		}
		// Reached when there is no security manager, when the check passes, or when the class
		// loaders match.
		defaultInstance = map;
	}

	public static Class loadClass(String name) throws Throwable
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnfe)
		{
			NoClassDefFoundError ncdfe = new NoClassDefFoundError();
			throw ncdfe.initCause(cnfe);
		}
	}


	public abstract String getContentTypeForFile(File file);


	public abstract String getContentTypeForName(String fileName);
}
