/*
 * Represents one class or interface as a node of a type hierarchy, with its jar location and class
 * details attached. addChild links a subtype under this node. The child is stored in the children
 * table and gets this node either as its parent class or as one of its interfaces, depending on
 * whether this node is an interface. Tag flags spread up the parent chain or down through class
 * children. Nodes are equal, hash and sort by class name alone.
 */
package com.dorratra.tools.yatt.data;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class WTreeNode implements Comparable
{
	private	String						fClassName;
	/**
	 * Boxed so it can stay null until set, and null reads as not an interface.
	 */
	private	Boolean						fIsInterface;
	private boolean						fIsLoaded;
	/**
	 * Child nodes are the keys, with empty strings as values. Because nodes are equal by name,
	 * adding a child whose name is already present keeps a single entry.
	 */
	private	Hashtable					fChildren;
	private Hashtable					fInterfaceTable;
	private	WTreeNode					fParentClass;
	private boolean						fIsTagged;
	private boolean						fIsInstrumented;
	private	String						jarName;
	private boolean 					isSubJar;
	private String						entryName;
	private WClassDetail	classDetails;
	private Hashtable					fInnerClasses;
	private boolean						anonym;
	
	public WTreeNode(String className)
	{
		setClassName(className);
		// A new node starts as anonym until setAnonym(false) is called.
		anonym = true;
		fIsInterface = null;
		fIsLoaded = false;
		fChildren = new Hashtable();
		fInterfaceTable = new Hashtable();
		fInnerClasses = new Hashtable();
		fIsTagged = false;
	}
	
	public void setTagged(boolean is){this.fIsTagged=is;}
	
	/**
	 * Recurses up to the root, setting each ancestor's flag, and leaves this node's own flag as it
	 * is.
	 */
	public void tagParents(boolean is)
	{
		WTreeNode parent=this.getParentClass();
		if (parent != null)
		{
			parent.setTagged(is);
			parent.tagParents(is);
		}
		else
		{
			return;
		}
	}
	
	public boolean isInstrumented()
	{
		return fIsInstrumented;	
	}

	public void setIsInstrumented(boolean val)
	{
		fIsInstrumented=val;	
	}
	
	/**
	 * Recurses through child classes only, so an interface child and everything below it are left
	 * unchanged.
	 */
	public void tagChildren(boolean is)
	{
			WTreeNode [] childrenArray = this.getChildren();
			for (int i=0;i<childrenArray.length;i++)
			{
				if (childrenArray[i].isInterface()==false)
				{
					childrenArray[i].setTagged(is);
					childrenArray[i].tagChildren(is);
				}
			}
			return;
	}

	public boolean isTagged() { return fIsTagged;}

	public void setClassName(String className) {this.fClassName=className;}
	public String getClassName() {return this.fClassName;}
	public void setIsInterface(boolean is) {this.fIsInterface=new Boolean(is);}
	public boolean isInterface() {if ((this.fIsInterface!=null) && (this.fIsInterface.booleanValue())) {return true;} else return false;}
	public void setLoaded(boolean b) {this.fIsLoaded=b;}
	public boolean getLoaded() {return this.fIsLoaded;}

	/**
	 * Compares class names only, in line with hashCode and compareTo, so fClassName must not be
	 * null.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof WTreeNode)
		{
			WTreeNode node=(WTreeNode)obj;
			return fClassName.equals(node.fClassName);
		}
		else return false;
	}

 	public int hashCode()
 	{
  		return fClassName.hashCode();
 	}

	/**
	 * Throws ClassCastException if other is not a WTreeNode.
	 */
	public int compareTo(Object other)
	{
		WTreeNode node=(WTreeNode)other;
		return fClassName.compareTo(node.fClassName);
	}
	
	public void addInterface(WTreeNode node)
	{
		 fInterfaceTable.put(node.getClassName(), node);
	}

	
	/**
	 * Set whether this node is an interface before calling, because that choice decides which back
	 * link the child gets.
	 */
	public void addChild(WTreeNode node)
	{
		fChildren.put(node,"");
		if (this.isInterface())
		{
			node.addInterface(this);	
		}
		else
		{
			node.setParentClass(this);
		}
	}
	
	public boolean hasParentClass()
	{
		if (fParentClass != null) {return true;} else return false;
	}
	
	public WTreeNode getParentClass() { return fParentClass;}
	public void setParentClass(WTreeNode parent) { fParentClass=parent;}
	
	/**
	 * True if any entry in the interface table is itself flagged as an interface.
	 */
	public boolean hasParentInterface()
	{
	 	if (fInterfaceTable==null)
	 	{
	  		return false;
	 	}
	 	else
	 	{
		  	Enumeration en=fInterfaceTable.elements();
		   	while(en.hasMoreElements())
		   	{
		    	WTreeNode node=(WTreeNode)en.nextElement();
		    	if(node.isInterface())
		    	{
		     		return true;
		    	}
		   	}
	   		return false;
	 	}
	}
	
	/**
	 * Follows parent classes only, not interfaces, and returns this node when it has no parent
	 * class.
	 */
	public WTreeNode getRootClass()
	{
		if (fParentClass != null)
		{
			return fParentClass.getRootClass();
		}
		else
		{
			return this;
		}		
	}

	public boolean hasChildren()
	{
		return !fChildren.isEmpty();
	}
	
	/**
	 * Returns a new array sorted by class name, so the order is stable.
	 */
	public WTreeNode[] getChildren()
	{
  		WTreeNode[] nodes=new WTreeNode[fChildren.size()];
  		Enumeration enumeration=fChildren.keys();
  		for(int i=0;i<nodes.length;i++)
  		{
   			nodes[i]=(WTreeNode)enumeration.nextElement();
  		}
  		Arrays.sort(nodes);
  		return(nodes);
	}
	
	public String getJarName() { return jarName;}
	public void setJarName(String jarName) {this.jarName=jarName;}

	public String toString()
	{
		String res = fClassName + "(";
		if ( isInterface() ) res += "Interface";
		else res += "Class";
		res +=")";
		res += "hasParent:"+ this.hasParentClass();
		
		return res;
	}

	/**
	 * @return Returns the classDetails.
	 */
	public WClassDetail getClassDetails()
	{
		return classDetails;
	}
	/**
	 * @param classDetails The classDetails to set.
	 */
	public void setClassDetails(WClassDetail classDetails)
	{
		this.classDetails = classDetails;
	}

	public void setSubJar(boolean val) {
		isSubJar = val;
	}

	public boolean isSubJar() {
		return isSubJar;
	}

	public String getEntryName() {
		return entryName;
	}

	public void setEntryName(String string) {
		entryName = string;
	}

	public void addInnerClass(WTreeNode node)
	{
		fInnerClasses.put(node.getClassName(),node);
	}
	
	/**
	 * The order follows the Hashtable's enumeration and is not sorted, and an inner class added
	 * under an existing name replaces the earlier one.
	 */
	public WTreeNode[] getInnerClasses()
	{
		WTreeNode[] ret = new WTreeNode[fInnerClasses.size()];
		int cnt = 0;
		Enumeration en = fInnerClasses.elements();
		while (en.hasMoreElements())
		{
			ret[cnt] = (WTreeNode)en.nextElement();
			cnt++;
		}
		return ret;
	}
	
	public boolean hasInnerClasses()
	{
		if ( fInnerClasses.size() > 0 ) return true;
		return false;
	}

	public boolean isAnonym() {
		return anonym;
	}

	public void setAnonym(boolean anonym) {
		this.anonym = anonym;
	}

}
