/*
 * Carries the options of one search: the typed text, a case-sensitivity flag and an optional
 * compiled regular expression.
 */
package com.dorratra.tools.yatt.data;

import org.apache.regexp.RE;

public class SearchData
{
	private RE			myRE;
	private String		searchString;
	private boolean		caseSensitive;

	public void setRE(RE re)
	{
		myRE = re;
	}
	
	public RE getRE()
	{
		return myRE;
	}
	
	public boolean isCaseSensitive()
	{
		return caseSensitive;
	}
	
	public void setCaseSensitive(boolean caseSensitive)
	{
		this.caseSensitive = caseSensitive;
	}
	
	public String getSearchString()
	{
		return searchString;
	}
	
	public void setSearchString(String searchString)
	{
		this.searchString = searchString;
	}
	
	/**
	 * A search counts as a regular-expression search exactly when an RE has been set.
	 */
	public boolean isRE()
	{
		if ( myRE != null )	return true;
		return false;
	}	

	
}
