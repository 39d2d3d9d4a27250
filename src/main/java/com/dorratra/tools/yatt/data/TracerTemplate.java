/*
 * Groups tracer definitions under a template name and description, keyed in a Hashtable by an
 * Integer number.
 */
package com.dorratra.tools.yatt.data;

import java.util.Hashtable;

public class TracerTemplate
{
	private String				name;
	private String				description;
	private Hashtable			assignedTracers;

	public TracerTemplate()
	{
		assignedTracers = new Hashtable();
	}	
	
	public Hashtable getAssignedTracers()
	{
		return assignedTracers;
	}
	
	public String getDescription()
	{
		return description;
	}	

	public String getName()
	{
		return name;
	}
	
	public void setAssignedTracers(Hashtable tracers)
	{
		assignedTracers = tracers;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * A second tracer added under the same number replaces the first, and Hashtable rejects a null
	 * key or a null tracer.
	 */
	public void addTracer(Integer p_no, TracerDefinition p_tracer)
	{
		assignedTracers.put(p_no,p_tracer);
	}
}
