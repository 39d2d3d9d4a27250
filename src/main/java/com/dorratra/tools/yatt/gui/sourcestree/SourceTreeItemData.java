/*
 * Holds the payload that TreeGenerator attaches to each tree item: a kind code, the WTreeNode, and
 * for method items the BCEL Method. SourceTree reads it back through getData.
 */
package com.dorratra.tools.yatt.gui.sourcestree;

import com.dorratra.tools.yatt.data.WTreeNode;

import org.apache.bcel.classfile.Method;

public class SourceTreeItemData 
{
	/**
	 * TreeGenerator tags both class and interface items as CLASS, and the node's isInterface flag
	 * tells them apart. METHOD items carry the WTreeNode of their owning class.
	 */
	public static final int METHOD = 1;
	public static final int CLASS = 2;
	public static final int INTERFACE = 3;
	
	private WTreeNode fWTreeNode;
	private int fType;
	/**
	 * Stays null unless setMethod is called, which TreeGenerator does only for METHOD items.
	 */
	private Method fMethod;
	

	public SourceTreeItemData(int type, WTreeNode node)
	{
		this.fWTreeNode = node;
		this.fType = type;
	}
	
	public int getType() {
		return fType;
	}
	
	public Method getMethod() {
			return fMethod;
		}


	public void setMethod(Method method) {
		this.fMethod = method;
	}

	public void setType(int type) {
		this.fType = type;
	}

	public WTreeNode getWTreeNode() {
		return fWTreeNode;
	}

	public void setWTreeNode(WTreeNode treeNode) {
		this.fWTreeNode = treeNode;
	}

}
