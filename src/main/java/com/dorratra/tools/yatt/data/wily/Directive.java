/*
 * Describes one trace directive: its name, the kind of target it applies to (class, inherited,
 * group or inherited group), whether it covers one method or all, and whether its lines carry a
 * signature or a threshold. Target and coverage are int codes that index the two string arrays,
 * and toString uses those arrays to print them.
 */
package com.dorratra.tools.yatt.data.wily;

import java.util.Objects;

public class Directive {
	

	private String name;

	public final static int K_TARGET_CLASS = 0;
	public final static int K_TARGET_INHERITED = 1;
	public final static int K_TARGET_GROUP = 2;
	public final static int K_TARGET_INHERITEDGROUP = 3;
	public final static int K_COVERS_ONEMETHOD = 0;
	public final static int K_COVERS_ALLMETHODS = 1;
	public final static String K_TARGETSTRINGVALS[] = { "Class", "Inherited", "Group", "InheritedGroup" };
	public final static String K_COVERAGESTRINGVALS[] = { "OneMethod", "AllMethods" };

	private boolean isWithSignature;
	private boolean isWithThreshold;
	/**
	 * Both start at -1, meaning unset; toString needs them set to a valid index first, since -1 is
	 * out of range for both string arrays.
	 */
	private int fTarget = -1;
	private int fCoverage = -1;

	public int getCoverage() {
		return fCoverage;
	}

	public void setCoverage(int coverage) {
		this.fCoverage = coverage;
	}

	public int getTarget() {
		return fTarget;
	}

	public void setTarget(int target) {
		this.fTarget = target;
	}

	public String getName() {
		return name;
	}

	public boolean isWithThreshold() {
		return isWithThreshold;
	}

	public void setWithThreshold(boolean isWithThreshold) {
		this.isWithThreshold = isWithThreshold;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isWithSignature() {
		return isWithSignature;
	}

	public void setWithSignature(boolean isWithSignature) {
		this.isWithSignature = isWithSignature;
	}

	/**
	 * True only for the two group targets, codes 2 and 3; an unset target of -1 gives false.
	 */
	public boolean isGroupDirective() {
		if (fTarget == K_TARGET_GROUP || fTarget == K_TARGET_INHERITEDGROUP) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a new four-element array on each call, so a caller may change the result without
	 * affecting later calls.
	 */
	public static String[] getKnownNames() {
		String[] res = new String[4];
		res[0] = "TraceOneMethodOfClass";
		res[1] = "TraceAllMethodsOfClass";
		res[2] = "TraceOneMethodIfInherits";
		res[3] = "TraceAllMethodsIfInherits";
		return res;
	}

	public String toString() {
		StringBuffer res = new StringBuffer("Directive     : ").append(name).append("\n");
		res.append("Target         : ").append(K_TARGETSTRINGVALS[fTarget]).append("\n");
		res.append("Coverage       : ").append(K_COVERAGESTRINGVALS[fCoverage]).append("\n");
		res.append("isWithSignature: ").append(isWithSignature).append("\n");
		return res.toString();
	}
	
	/**
	 * Overloads rather than overrides Object.equals, so it runs only when called with a
	 * Directive-typed argument; names are compared null-safely, so two unnamed directives can
	 * match.
	 */
	public boolean equals(Directive comp){
		if( comp.isWithSignature() == this.isWithSignature() &&
				comp.isWithThreshold() == this.isWithThreshold() &&
				comp.isGroupDirective() == this.isGroupDirective() &&
				comp.getCoverage() == this.getCoverage() &&
				Objects.equals(comp.getName(), this.getName()) &&
				comp.getTarget() == this.getTarget() ){
			return true; 
		}
		return false;	
	}
}
