/*
 * Holds what was read from one class file: its name, superclass, interfaces, attributes, methods
 * as BCEL Method objects, some modifier flags and a Code attribute. It is filled through setters
 * and can be attached to a WTreeNode as that node's class details. getSortedMethods gives the
 * methods in a stable order.
 */
package com.dorratra.tools.yatt.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.bcel.classfile.Code;
import org.apache.bcel.classfile.Method;

public class WClassDetail {

	private String className;
	private List interfaces;
	private List methods;//org.apache.bcel.classfile.Method
	private String superclassName;
	private List attributes;
	private boolean isAbstract;
	private boolean isFinal;
	private boolean isProtected;
	private boolean isPrivate;
	private Code clazzCode;
	private boolean isSynchronized;

	public String getClassName() {
		return className;
	}
	public List getInterfaces() {
		return interfaces;
	}
	
	public List getMethods() {
		return methods;
	}
	
	/**
	 * Orders the methods by the string name:signature through a TreeMap, so overloads sort by
	 * signature. Because ':' sorts before letters, "get:()V" comes before "getA:()V". Two methods
	 * with the same name and signature collapse to the last one. methods must have been set first.
	 */
	public List getSortedMethods()
	{
		Iterator it = methods.iterator();
		TreeMap	byName = new TreeMap();
		while ( it.hasNext() )
		{
			Method m = (Method)it.next();
			String metName = m.getName()+":"+m.getSignature();
			byName.put(metName,m);
		}
		
		// Returns a new list, so changes to it do not affect the stored methods list.
		ArrayList result = new ArrayList();
		it = byName.entrySet().iterator();
		while ( it.hasNext() )
		{
			Map.Entry entry = (Map.Entry)it.next();
			result.add(entry.getValue());
		}
		
		return result;
	}
	
	public void setClassName(String className) {
		this.className = className;
	}
	public void setInterfaces(List interfaces) {
		this.interfaces = interfaces;
	}
	public void setMethods(List methods) {
		this.methods = methods;
	}
	
	public List getAttributes() {
		return attributes;
	}
	public String getSuperclassName() {
		return superclassName;
	}
	public void setAttributes(List attributes) {
		this.attributes = attributes;
	}
	public void setSuperclassName(String superclassName) {
		this.superclassName = superclassName;
	}
	
	public boolean isAbstract() {
		return isAbstract;
	}
	
	public boolean isFinal() {
		return isFinal;
	}

	public void setAbstract(boolean isAbstract) {
		this.isAbstract = isAbstract;
	}
	
	public void setFinal(boolean isFinal) {
		this.isFinal = isFinal;
	}

	public boolean isPrivate() 
	{
		return isPrivate;
	}
	
	public boolean isProtected() 
	{
		return isProtected;
	}
	
	public void setPrivate(boolean isPrivate) 
	{
		this.isPrivate = isPrivate;
	}
	
	public void setProtected(boolean isProtected) 
	{
		this.isProtected = isProtected;
	}
	
	public Code getClazzCode() 
	{
		return clazzCode;
	}
	
	public void setClazzCode(Code clazzCode) 
	{
		this.clazzCode = clazzCode;
	}

	public boolean isSynchronized()
	{
		return isSynchronized;
	}

	public void setSynchronized(boolean isSynchronized)
	{
		this.isSynchronized = isSynchronized;
	}

}
