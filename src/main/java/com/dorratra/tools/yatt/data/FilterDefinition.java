package com.dorratra.tools.yatt.data;

import org.apache.regexp.RE;

/**
 * One filter from Filters.xml: a regular expression on package names or on class names.
 */
public class FilterDefinition
{
	private boolean		packageFilter;
	private String		expression;
	private RE			myRE;

	public boolean isPackageFilter()
	{
		return packageFilter;
	}

	public void setPackageFilter(boolean packageFilter)
	{
		this.packageFilter = packageFilter;
	}

	public void setExpression(String expression)
	{
		this.expression = expression;
		myRE = new RE(expression);
	}

	public boolean matches(String name)
	{
		return myRE.match(name);
	}

	public String toString()
	{
		return (packageFilter ? "package" : "class") + " filter: " + expression;
	}
}
