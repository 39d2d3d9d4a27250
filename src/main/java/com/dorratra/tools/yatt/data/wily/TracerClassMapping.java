package com.dorratra.tools.yatt.data.wily;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps a tracer name to its class, with an optional parameter class and a list of parameter
 * strings.
 */
public class TracerClassMapping {
	
	private String tracerName;
	private String tracerClass;
	private String tracerParamClass;
	private List tracerParameter;
	
	public TracerClassMapping(String tName){
		tracerParameter = new ArrayList();
		tracerName = tName;
	}
	
	/**
	 * @return Returns the tracerName.
	 */
	public String getTracerName() {
		return tracerName;
	}

	/**
	 * @param tracerName The tracerName to set.
	 */
	public void setTracerName(String tracerName) {
		this.tracerName = tracerName;
	}

	/**
	 * @return Returns the tracerClass.
	 */
	public String getTracerClass() {
		return tracerClass;
	}

	/**
	 * @param tracerClass The tracerClass to set.
	 */
	public void setTracerClass(String tracerClass) {
		this.tracerClass = tracerClass;
	}

	/**
	 * @return Returns the tracerParamClass.
	 */
	public String getTracerParamClass() {
		return tracerParamClass;
	}

	/**
	 * @param tracerParamClass The tracerParamClass to set.
	 */
	public void setTracerParamClass(String tracerParamClass) {
		this.tracerParamClass = tracerParamClass;
	}

	/**
	 * @return Returns the tracerParameter.
	 */
	public List getTracerParameter() {
		return tracerParameter;
	}

	/**
	 * @param tracerParameter The tracerParameter to set.
	 */
	public void setTracerParameter(List tracerParameter) {
		this.tracerParameter = tracerParameter;
	}
	
	public void addTracerParameter(String param){
		this.tracerParameter.add(param);
	}

	/**
	 * Example: name T, class C, parameter class P, parameters a and b give
	 * "SetTracerClassMapping: T C P", then "SetTracerParameter: T a" and "SetTracerParameter: T b",
	 * each on its own line. The parameter class is omitted when null.
	 */
	public String toString(){
		String cr = "\n";

		StringBuffer res = new StringBuffer("SetTracerClassMapping: ");
		res.append(this.tracerName);
		res.append(" ").append(this.tracerClass);
		if(this.tracerParamClass != null)
			res.append(" ").append(this.tracerParamClass);
		
		res.append(cr);
		
		Iterator it = tracerParameter.iterator();
		while(it.hasNext()){
			res.append("SetTracerParameter: ").
			append(this.tracerName).append(" ").
			append((String)it.next()).append(cr);
			
		}
		
		return res.toString();
	}
}
