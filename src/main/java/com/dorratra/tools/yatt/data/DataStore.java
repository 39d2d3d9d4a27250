/*
 * Holds the session's shared state in static fields, so every caller in the same class loader sees
 * one copy. init() clears only the per-session part: the class and method tables, archive list,
 * current class, selection count and search data. The lists and settings read at start-up, and the
 * GUI component sizes, survive it. Getters hand back the live collections rather than copies, so
 * callers fill the tables in place. getInterfaces and getClassRoots scan the whole class table on
 * every call.
 */
package com.dorratra.tools.yatt.data;

import com.dorratra.tools.yatt.data.wily.TracerGroupLevel;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Point;

/**
 * Static store of the session's data: the parsed classes and methods, and the lists read from the
 * configuration at start-up.
 */
public class DataStore extends LoggedClass {

	/**
	 * Hashtable rejects null keys and values with NullPointerException, so every class put here
	 * needs a non-null name and node.
	 */
	private static Hashtable fAllClassesTable = new Hashtable();
	private static Hashtable fMethodTable = new Hashtable();
	private static List fArchiveList = new ArrayList();
	private static WTreeNode fCurrentClass;
	private static int fSelectedClassesCount;
	private static SearchData fSearchData;
	private static Map fGUIComponentSizes = new HashMap();

	// read at start-up, kept across init()
	private static String fCurrentSourceDirectory;
	/**
	 * Fixed to the JVM's working directory when this class is initialised; DirectiveStore creates
	 * its default PBD file in this directory.
	 */
	private static String fCurrentPBDDirectory = System.getProperty("user.dir");
	private static List fDirectiveList = new ArrayList();
	private static List fTracerList = new ArrayList();
	/**
	 * Null until one of the setMetricNames overloads is called.
	 */
	private static List fMetricNames;
	private static TracerGroupLevel fParentTracerGroupLevel;
	private static int fMaxRecentFiles = 10;
	private static boolean fLoadFromJDK = false;

	/**
	 * Resets the session: classes, methods, archives, current class, selection and search.
	 */
	public static void init() {
		// New objects are assigned instead of calling clear(). A table or list fetched before
		// init() therefore keeps its old contents and is no longer the one this class fills.
		fAllClassesTable = new Hashtable();
		fMethodTable = new Hashtable();
		fArchiveList = new ArrayList();
		fCurrentClass = null;
		fSelectedClassesCount = 0;
		fSearchData = null;
	}

	/** class name to WTreeNode */
	public static Map getAllClassesTable() {
		return fAllClassesTable;
	}

	/** "class#method" to WTreeNode */
	public static Map getMethodTable() {
		return fMethodTable;
	}

	/** temp paths of the extracted nested archives */
	public static List getArchiveList() {
		return fArchiveList;
	}

	/**
	 * Interfaces that extend no other interface, sorted by name.
	 */
	public static WTreeNode[] getInterfaces() {
		List res = new ArrayList();
		Iterator it = fAllClassesTable.values().iterator();
		while (it.hasNext()) {
			WTreeNode node = (WTreeNode) it.next();
			// Each node is either an interface or not, so this and getClassRoots pick disjoint
			// sets of top-level nodes from the same table.
			if (node.isInterface() && !node.hasParentInterface()) res.add(node);
		}
		return toSortedArray(res);
	}

	/**
	 * Classes without a parent class, sorted by name.
	 */
	public static WTreeNode[] getClassRoots() {
		List res = new ArrayList();
		Iterator it = fAllClassesTable.values().iterator();
		while (it.hasNext()) {
			WTreeNode node = (WTreeNode) it.next();
			if (!node.isInterface() && !node.hasParentClass()) res.add(node);
		}
		return toSortedArray(res);
	}

	private static WTreeNode[] toSortedArray(List list) {
		WTreeNode[] nodes = (WTreeNode[]) list.toArray(new WTreeNode[list.size()]);
		// Arrays.sort uses WTreeNode's natural ordering, so WTreeNode must implement Comparable or
		// this throws ClassCastException; an empty list yields an empty array.
		Arrays.sort(nodes);
		return nodes;
	}

	public static WTreeNode getCurrentClass() {
		return fCurrentClass;
	}

	public static void setCurrentClass(WTreeNode currentClass) {
		fCurrentClass = currentClass;
	}

	public static void setSelectedClassesCount(int count) {
		fSelectedClassesCount = count;
	}

	public static SearchData getSearchData() {
		return fSearchData;
	}

	public static void setSearchData(SearchData searchData) {
		fSearchData = searchData;
	}

	public static List getDirectiveList() {
		return fDirectiveList;
	}

	public static void setDirectiveList(List directiveList) {
		fDirectiveList = directiveList;
	}

	public static List getTracerList() {
		return fTracerList;
	}

	public static void setTracerList(List tracerList) {
		fTracerList = tracerList;
	}

	public static List getMetricNames() {
		return fMetricNames;
	}

	public static void setMetricNames(List metricNames) {
		fMetricNames = metricNames;
	}

	/** the items of the metric name combo */
	public static void setMetricNames(String[] metricNames) {
		// Copied into an ArrayList because Arrays.asList is fixed-size and backed by the array.
		// The stored list can then grow and no longer follows later changes to metricNames.
		fMetricNames = new ArrayList(Arrays.asList(metricNames));
	}

	public static TracerGroupLevel getParentTracerGroupLevel() {
		return fParentTracerGroupLevel;
	}

	public static void setParentTracerGroupLevel(TracerGroupLevel level) {
		fParentTracerGroupLevel = level;
	}

	public static String getCurrentSourceDirectory() {
		return fCurrentSourceDirectory;
	}

	public static void setCurrentSourceDirectory(String dir) {
		fCurrentSourceDirectory = dir;
	}

	public static String getCurrentPBDDirectory() {
		return fCurrentPBDDirectory;
	}

	public static int getMaxRecentFiles() {
		return fMaxRecentFiles;
	}

	public static boolean isLoadFromJDK() {
		return fLoadFromJDK;
	}

	public static void setGUIComponentSize(String name, Point size) {
		// A later size stored under the same name replaces the earlier one.
		fGUIComponentSizes.put(name, size);
	}
}
