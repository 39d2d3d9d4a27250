/*
 * Holds the settings of one tracer, filled either from plain values or from DOM nodes, and prints,
 * copies and compares them. Each Node flag setter reads the node's value as a flag that is true
 * only when it reads TRUE, ignoring case. A null node leaves the current value unchanged. getCopy
 * gives a separate object with the same field values, and equals compares a subset of the fields.
 */
package com.dorratra.tools.yatt.data;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Objects;

import org.w3c.dom.Node;

public class TracerDefinition extends LoggedClass implements Cloneable
{

	private	String	name;
	private boolean	withThreshold;
	private	String	threshold;
	private	String	tracerClass;
	private	String	dependOnFlag;
	private	String	metricName;
	private boolean	canBlame;
	private boolean	isBlamed;
	private boolean	onClass;
	private boolean	onMethods;
	private boolean	onAbstract;

	public TracerDefinition(){}
	
	public TracerDefinition(String p_name)
	{
		this.name = p_name;
	}
	
	public String getDependOnFlag()
	{
		return dependOnFlag;
	}
	
	public String getMetricName()
	{
		return metricName;
	}
	
	public String getThreshold()
	{
		return threshold;
	}
	
	public String getTracerClass()
	{
		return tracerClass;
	}
	
	public void setDependOnFlag(String dependOnFlag)
	{
		this.dependOnFlag = dependOnFlag;
	}

	public void setMetricName(String metricName)
	{
		this.metricName = metricName;
	}

	public void setThreshold(String threshold)
	{
		this.threshold = threshold;
	}

	/**
	 * Unlike the flag setters, this one has no null check, so a null node throws
	 * NullPointerException.
	 */
	public void setThreshold(Node threshold)
	{
		this.threshold = threshold.getNodeValue();
	}

	public void setTracerClass(String tracerClass)
	{
		this.tracerClass = tracerClass;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * For example, a node value of "true" or "True" sets the flag, while "yes" or "1" clears it.
	 * The node value itself must not be null, or toUpperCase throws.
	 */
	public void setWithTreshold(Node withThreshold)
	{
		if ( withThreshold != null )
		{
			this.withThreshold = "TRUE".equals(withThreshold.getNodeValue().toUpperCase());
		}
	}
	
	public void setWithTreshold(boolean val)
	{
		this.withThreshold = val;
	}
	
	public boolean isWithThreshold()
	{
		return withThreshold;
	}

	public boolean canBlame()
	{
		return canBlame;
	}
	
	public void setCanBlame(boolean val)
	{
		this.canBlame = val;
	}
	
	public void setCanBlame(Node canBlame)
	{
		if ( canBlame != null )
		{
			this.canBlame = "TRUE".equals(canBlame.getNodeValue().toUpperCase());
		}
	}

	public void setOnClass(Node onClass)
	{
		if ( onClass != null )
		{
			this.onClass = "TRUE".equals(onClass.getNodeValue().toUpperCase());
		}
	}

	public boolean isOnClass()
	{
		return onClass;
	}
	
	public void setOnMethods(Node onMethods)
	{
		if ( onMethods != null )
		{
			this.onMethods= "TRUE".equals(onMethods.getNodeValue().toUpperCase());
		}
	}
	
	public boolean isOnMethod()
	{
		return onMethods;
	}
		
	public void setOnAbstract(Node onAbstract)
	{
		if ( onAbstract != null )
		{
			this.onAbstract = "TRUE".equals(onAbstract.getNodeValue().toUpperCase());
		}
	}

	/**
	 * Lists every field except isBlamed, one per line, with no newline after the last line,
	 * onAbstract.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("Tracer.......: ").append(name).append("\n")
			.append("class........: ").append(tracerClass).append("\n")
			.append("canBlame.....: ").append(canBlame).append("\n")
			.append("withThreshold: ").append(withThreshold).append("\n")
			.append("    Threshold: ").append(threshold).append("\n")
			.append("metricName...: ").append(metricName).append("\n")
			.append("onClass......: ").append(onClass).append("\n")
			.append("onMethods....: ").append(onMethods).append("\n")
			.append("onAbstract...: ").append(onAbstract);
		
		return buff.toString();
	}

	public boolean isBlamed()
	{
		return isBlamed;
	}
	
	public void setIsBlamed(boolean isBlamed)
	{
		this.isBlamed = isBlamed;
	}

	/**
	 * Relies on Cloneable for Object.clone, which makes a shallow field-by-field copy. On
	 * CloneNotSupportedException it prints the stack trace and returns null.
	 */
	public TracerDefinition getCopy()
	{
		try
		{
			return (TracerDefinition)this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so collections that call equals(Object) never
	 * reach it. It compares the four flags canBlame, isBlamed, onClass and onMethods, and compares
	 * the five string fields null-safely. withThreshold and onAbstract are not compared. td must
	 * not be null.
	 */
	public boolean equals(TracerDefinition td)
	{
		log.debug("equals called");
		
		
		if (				
		this.canBlame()			== 		td.canBlame() 			&&
		this.isBlamed()			==		td.isBlamed()  			&&
		this.isOnClass()	   	==   	td.isOnClass()  		&&
		this.isOnMethod()  	 	==     	td.isOnMethod()   		&&
		Objects.equals(this.getDependOnFlag(),	td.getDependOnFlag())	&&
		Objects.equals(this.getMetricName(),	td.getMetricName())  	&&
		Objects.equals(this.getName(),			td.getName())		 	&&
		Objects.equals(this.getThreshold(),		td.getThreshold())		&&
		Objects.equals(this.getTracerClass(),	td.getTracerClass())
		)
		{
			return true;
		}
		return false;
	}
	
}
