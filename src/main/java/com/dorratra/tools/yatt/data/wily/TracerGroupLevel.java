/*
 * Builds a tree of tracer group levels: each level has a name, a description, child levels and its
 * own groups. The constructor creates both lists empty, and the getters return them live.
 */
package com.dorratra.tools.yatt.data.wily;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.List;

public class TracerGroupLevel extends LoggedClass {

	private List fSubLevel;
	private List fGroups;

	private String fDescription;
	private String fName;

	public TracerGroupLevel() {
		fSubLevel = new ArrayList();
		fGroups = new ArrayList();
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		this.fName = name;
	}

	public String getDescription() {
		return fDescription;
	}

	public void setDescription(String description) {
		this.fDescription = description;
	}

	public List getSubLevel() {
		return fSubLevel;
	}

	public List getGroups() {
		return fGroups;
	}

	public void addSubLevel(TracerGroupLevel lvl) {
		fSubLevel.add(lvl);
	}

	public void addGroup(TracerGroup tg) {
		fGroups.add(tg);
	}

	/**
	 * Prints only the name, followed by a trailing comma and space; sub-levels and groups are left
	 * out.
	 */
	public String toString() {
		String ret = new StringBuffer("TracerGroupLevel=").append(fName).append(
			", ").toString();

		return ret;
	}
}
