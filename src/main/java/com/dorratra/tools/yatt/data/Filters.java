/*
 * Holds the configured filter definitions and decides whether a package or class is skipped,
 * recording each skipped name for later lookup. Callers share one instance through getInstance,
 * which creates it on first call. setFilterList replaces the definitions, and each match adds to
 * the skipped lists.
 */
package com.dorratra.tools.yatt.data;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * contains static Filter Informations, Singleton
 *
 */
public class Filters extends LoggedClass
{

	/**
	 * Must hold only FilterDefinition objects, because both match methods cast each element to
	 * that type.
	 */
	private List filterList;
	private List skippedPkgList;
	private List skippedClassList;
	private static Filters me;

	public Filters()
	{
		filterList = new ArrayList();
		skippedPkgList = new ArrayList();
		skippedClassList = new ArrayList();
	}
	
	public void setFilterList(List filterList)
	{
		this.filterList = filterList;
	}
	
	public static Filters getInstance()
	{
		if ( me == null ) me = new Filters();
		return	me;
	}

	
	/**
	 * Returns on the first package filter that matches, and a package matched on two calls is
	 * recorded twice.
	 */
	public boolean matchesPkgFilter(String pkgName)
	{
		Iterator it = filterList.iterator();
		while (it.hasNext())
		{
			FilterDefinition fd = (FilterDefinition)it.next();
			if(fd.isPackageFilter())											//only interested in PackageFilters
			{					
				if (fd.matches(pkgName))
				{
					skippedPkgList.add(pkgName);
					log.debug("skipped package by Filter: " + pkgName);
					return(true);
				}
			}
		}
		return (false);
	}

	/**
	 * Tests the short class name against the class filters, but records the fully qualified name.
	 */
	public boolean matchesClassFilter(String className, String fqName)
	{
		Iterator it = filterList.iterator();
		while (it.hasNext())
		{
			FilterDefinition fd = (FilterDefinition)it.next();
			if(!fd.isPackageFilter())											//only interested in Classfilters
			{					
				if (fd.matches(className))
				{
					skippedClassList.add(fqName);
					log.debug("skipped class by Filter: " + fqName);
					return(true);
				}
			}
		}
		return (false);
	}

	public List getSkippedClassList()
	{
		return skippedClassList;
	}

	public List getSkippedPkgList()
	{
		return skippedPkgList;
	}
}
