/*
 * Models one section of a PBD file: ordered trace entries, lists of skipped package prefixes,
 * packages and classes, tracer class mappings keyed by tracer name, and a name, description lines
 * and order number. The constructor creates every collection empty, and the getters return them
 * live, so callers change section state directly. toString prints the header, skip lines and
 * mappings, while getStringRepresentation prints the header and the trace entries, each entry
 * producing its own line.
 */
package com.dorratra.tools.yatt.data.wily;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PBDFileSection extends LoggedClass {

	private static final String cr = "\n";
	
	/**
	 * Printed in both headers; nothing in this class orders sections by it.
	 */
	private int orderNo;
	
	private List definedTraces;
	private List definedFlags;
	private List switchedFlags;
	
	private List skippedPackagePrefixes;
	private List skippedPackages; 
	private List skippedClasses;
		
	private Map tracerClassMappings;
	
	private String sectionName;
	private String[] sectionDecription;
	
	public PBDFileSection(){
		definedTraces = new ArrayList();
		definedFlags = new ArrayList();
		switchedFlags = new ArrayList();
		skippedPackagePrefixes = new ArrayList();
		skippedPackages = new ArrayList();
		skippedClasses = new ArrayList();
		tracerClassMappings = new HashMap();
		// A one-element array holding an empty string, so a fresh section still prints one bare
		// comment line under its header.
		sectionDecription = new String[]{""};
	}
	

	public void addTraceEntry(TraceEntry te) {
		log.warn("to check: addTraceEntry");
		definedTraces.add(te);
	}
	

	/**
	 * List.remove drops only the first matching element, leaving any later duplicates in place.
	 */
	public void removeTraceEntry(TraceEntry te) {
		log.warn("to implement: removeTraceEntry");
		definedTraces.remove(te);
	}

	public List getTraceEntries() {
		return definedTraces;
	}

	public List getSkippedPackagePrefixes() {
		return skippedPackagePrefixes;
	}

	public void setSkippedPackagePrefixes(List skippedPackagePrefixes) {
		this.skippedPackagePrefixes = skippedPackagePrefixes;
	}

	public List getSkippedPackages() {
		return skippedPackages;
	}

	public void setSkippedPackages(List skippedPackages) {
		this.skippedPackages = skippedPackages;
	}

	public List getSkippedClasses() {
		return skippedClasses;
	}

	public void setSkippedClasses(List skppedClasses) {
		this.skippedClasses = skppedClasses;
	}

	/**
	 * @return the tracerClassMappings
	 */
	public Map getTracerClassMappings() {
		return tracerClassMappings;
	}


	/**
	 * @param tracerClassMappings the tracerClassMappings to set
	 */
	public void setTracerClassMappings(Map tracerClassMappings) {
		this.tracerClassMappings = tracerClassMappings;
	}
	
	public TracerClassMapping getTracerClassMapping(String tracerName){
		return(TracerClassMapping)tracerClassMappings.get(tracerName); 
	}

	/**
	 * Keyed by the mapping's tracer name, so a later mapping with the same name replaces the
	 * earlier one; getTracerClassMapping gives null for an unknown name.
	 */
	public void putTracerClassMapping(TracerClassMapping tcm) {
		tracerClassMappings.put(tcm.getTracerName(),tcm);
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the sectionDecription
	 */
	public String[] getSectionDecription() {
		return sectionDecription;
	}

	/**
	 * @param sectionDecription the sectionDecription to set
	 */
	public void setSectionDecription(String[] sectionDecription) {
		this.sectionDecription = sectionDecription;
	}

	/**
	 * Names are trimmed before storing, so " a.B " is kept as "a.B"; a null name throws
	 * NullPointerException from trim.
	 */
	public void addSkippedClass(String className) {
		skippedClasses.add(className.trim());
	}

	public void addSkippedPackage(String packageName) {
		skippedPackages.add(packageName.trim());
	}

	public void addSkippedPackagePrefix(String packagePrefix) {
		skippedPackagePrefixes.add(packagePrefix.trim());
	}

	/**
	 * Mappings print in HashMap order, which is unspecified; trace entries are left out of this
	 * rendering.
	 */
	public String toString(){
		StringBuffer res = new StringBuffer();
		res.append("######################\n");
		res.append("# ").append(this.getSectionName()).append("\n");
		res.append("# ====================\n");
		res.append("# section order no: ").append(orderNo).append("\n");
		for(int i = 0; i < sectionDecription.length; i++){
			res.append("# ").append(sectionDecription[i]).append("\n");
		}
		for(int i = 0; i < skippedPackagePrefixes.size(); i++){
			res.append("SkipPackagePrefix: ").
			append(skippedPackagePrefixes.get(i)).append("\n");
		}
		for(int i = 0; i < skippedPackages.size(); i++){
			res.append("SkipPackage: ").
			append(skippedPackages.get(i)).append("\n");
		}
		for(int i=0; i < skippedClasses.size(); i++){
			res.append("SkipClass: ").
			append(skippedClasses.get(i)).append("\n");
		}
		Iterator it = tracerClassMappings.values().iterator();
		while(it.hasNext()){
			res.append(((TracerClassMapping)it.next()).toString());
		}
		
		
		return res.toString();
	}
	
	/**
	 * Trace entries print in insertion order, each through TraceEntry.getStringRepresentation,
	 * which ends its own line.
	 */
	public String getStringRepresentation(){
	
		StringBuffer res = new StringBuffer();
		
		res.append("######################\n");
		res.append("# ").append(this.getSectionName()).append("\n");
		res.append("# ====================\n");
		res.append("# section order no: ").append(orderNo).append("\n");
		for(int i = 0; i < sectionDecription.length; i++){
			res.append("# ").append(sectionDecription[i]).append("\n");
		}
		
		Iterator it = definedTraces.iterator();
		while(it.hasNext()){
			TraceEntry te = (TraceEntry)it.next();
			res.append(te.getStringRepresentation());
		}
		
		return res.toString();
	}


	/**
	 * @return Returns the orderNo.
	 */
	public int getOrderNo() {
		return orderNo;
	}


	/**
	 * @param orderNo The orderNo to set.
	 */
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
}
