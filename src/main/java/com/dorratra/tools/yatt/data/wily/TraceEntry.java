/*
 * Represents one trace line of a PBD file: a Directive plus the class, method, signature, metric
 * name, tracer definition, group name and threshold it applies to. The directive decides how the
 * line is rendered, whether all methods are covered and whether the threshold is written. getCopy
 * makes shallow copies, and equals compares entries field by field.
 */
package com.dorratra.tools.yatt.data.wily;

import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.util.LoggedClass;

public class TraceEntry extends LoggedClass  implements Cloneable{

	private int internalId;
	private  Directive directive;
	private  TracerDefinition tracer;
	private  String metricName ;
	private  String section ;
	private  String className;
	/**
	 * An empty group name means the entry is not a group entry; see isGroupTracer.
	 */
	private String groupName = "";
	private  String methodName = "";
	private String methodSignature = "";
	/**
	 * Zero by default; hasThreshold counts only positive values as a threshold.
	 */
	private int  threshold;
	
	public String getMethodSignature() {
		return methodSignature;
	}

	public void setMethodSignature(String methodSignature) {
		this.methodSignature = methodSignature;
	}

	public TraceEntry() {
		metricName = "";
		section = "";
	}

	public TraceEntry(Directive dir) {
		metricName = "";
		section = "";
		directive = dir;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Directive getDirective() {
		return directive;
	}

	public void setDirective(Directive directive) {
		this.directive = directive;
	}

	public TracerDefinition getTracer() {
		return tracer;
	}

	public void setTracer(TracerDefinition tracer) {
		this.tracer = tracer;
	}

	public String getMetricName() {
		return metricName;
	}

	public void setMetricName(String metricName) {
		this.metricName = metricName;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public boolean hasThreshold() {
		if (threshold > 0) {
			return true;
		}
		return false;
	}

	public String getClassName() {
		return className;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setClassName(String string) {
		className = string;
	}

	public void setGroupName(String string) {
		groupName = string;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the same Directive and
	 * TracerDefinition objects; null is returned only if cloning fails.
	 */
	public TraceEntry getCopy() {
		try {
			return (TraceEntry) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isGroupTracer() {
		if (groupName.length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Needs a directive; an entry built with the no-arg constructor throws NullPointerException
	 * here until setDirective is called.
	 */
	public boolean isTraceAllMethods(){
		if(directive.getCoverage() == Directive.K_COVERS_ALLMETHODS)
			return true;
		return false;
	}
	
	public String toString() {
		return new StringBuffer("directive:").append(directive).append("; ").append(
			"class:").append(className).append("; ").append("metricname:")
			.append(metricName).toString();
	}
	
	/**
	 * Thresholds are compared only by whether each is positive, so 5 and 10 count as equal. Group
	 * entries have no tracer and match one another in that.
	 */
	public boolean equals(TraceEntry te){
		log.debug("TraceEntry equals called");
		
		// Both entries need a directive and a non-null class name, since those are dereferenced
		// directly.
		if(te.getDirective().equals(this.getDirective()) &&
				(te.getTracer() == null ? this.getTracer() == null
						: this.getTracer() != null && te.getTracer().equals(this.getTracer())) &&
				te.getClassName().equals(this.getClassName()) &&
				te.getGroupName().equals(this.getGroupName()) &&
				te.getMethodName().equals(this.getMethodName()) &&
				te.getMethodSignature().equals(this.getMethodSignature()) &&
				te.getMetricName().equals(this.getMetricName()) &&
				(te.hasThreshold() == this.hasThreshold()) &&
				(te.isGroupTracer() == this.isGroupTracer() &&
				(te.isTraceAllMethods() == this.isTraceAllMethods()))	
				){
			return true;
		}
		return false;
	}

	/**
	 * Example: directive TraceOneMethodOfClass with a class target, class a.B, method m, no
	 * signature, tracer T with metric N and entry metric M gives TraceOneMethodOfClass: a.B m T
	 * "MN" followed by a newline.
	 */
	public String getStringRepresentation() {

		Directive direc = directive;
		StringBuffer result = new StringBuffer();
		
		result.append(direc.getName());
		result.append(": ");
		result.append(this.getClassName());
		result.append(" ");
		// For all-methods coverage the method and signature are both left out, leaving two spaces
		// between the class name and the tracer.
		if(!isTraceAllMethods())
			result.append(this.getMethodName());
		if(!isTraceAllMethods() && this.getDirective().isWithSignature() )
			result.append(this.getMethodSignature());
		result.append(" ");
		// Class and inherited targets need a tracer; the entry metric and the tracer's metric are
		// joined inside one pair of quotes.
		if (direc.getTarget() == Directive.K_TARGET_CLASS || direc.getTarget() == Directive.K_TARGET_INHERITED) {
			result.append(this.getTracer().getName());
			result.append(" ");
			
			result.append(new StringBuffer("\"").append(this.getMetricName()).toString());
			result.append(this.getTracer().getMetricName() + "\"");
			// The threshold is written whenever either flag is set, even when it is zero.
			if(direc.isWithThreshold() || this.getTracer().isWithThreshold()){
				result.append(new StringBuffer(" ").append(this.getThreshold()).toString());
			}
		} else if (direc.isGroupDirective()) {
			result.append(this.getMetricName());
			result.append(" ");
			result.append(this.getGroupName());
		}
		result.append("\n");
		
		return result.toString();
	}

	public int getInternalId() {
		return internalId;
	}

	public void setInternalId(int internalId) {
		this.internalId = internalId;
	}

}
