package com.dorratra.tools.yatt.data;

import com.dorratra.tools.yatt.Global;
import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.HashMap;

/**
 * Holds the traced classes and the current PBD file; every trace entry stands in both.
 */
public class DirectiveStore extends LoggedClass {

	private static DirectiveStore me;
	private HashMap fTracedClasses;
	private PBDFile fCurrentPBDFile;

	private DirectiveStore() {
		init();
	}

	public static DirectiveStore getInstance() {
		if (me == null) me = new DirectiveStore();
		return me;
	}

	/**
	 * No traced class and a fresh PBD file.
	 */
	public void init() {
		fTracedClasses = new HashMap();
		fCurrentPBDFile = null;
	}

	/**
	 * Created on first use with the default name in the current PBD directory.
	 */
	public PBDFile getCurrentPBDFile() {
		if (fCurrentPBDFile == null)
			fCurrentPBDFile = new PBDFile(Global.GLOBAL_defaultPBDFileName, DataStore.getCurrentPBDDirectory());
		return fCurrentPBDFile;
	}

	public void addTraceEntry(TraceEntry te) {
		log.debug("addTraceEntry: " + te);
		TracedClass tc = getTracedClass(te.getClassName());
		if (tc == null) {
			tc = new TracedClass(te.getClassName());
			fTracedClasses.put(te.getClassName(), tc);
		}
		tc.addTraceEntry(te);
		getCurrentPBDFile().getCurrentSection().addTraceEntry(te);
	}

	/**
	 * A class left with no entry is no longer traced.
	 */
	public void removeTraceEntry(TraceEntry te) {
		log.debug("removeTraceEntry: " + te);
		TracedClass tc = getTracedClass(te.getClassName());
		if (tc != null) {
			tc.removeTraceEntry(te);
			if (tc.isEmpty()) fTracedClasses.remove(te.getClassName());
		}
		getCurrentPBDFile().getCurrentSection().removeTraceEntry(te);
	}

	public boolean isTracedClass(String className) {
		return fTracedClasses.containsKey(className);
	}

	public TracedClass getTracedClass(String className) {
		return (TracedClass) fTracedClasses.get(className);
	}
}
