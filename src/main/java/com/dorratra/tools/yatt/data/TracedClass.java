package com.dorratra.tools.yatt.data;

import com.dorratra.tools.yatt.data.wily.Directive;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Enumeration;
import java.util.Vector;

/**
 * data for traced classes and traced Methods
 */
public class TracedClass extends LoggedClass
{
    /** Name of the traced class */
    private String fClassName;
    /** Container for TraceEntries assigned to the class */
    private Vector fTraceEntries;
    /** 
     * TracedClass init constructor 
     */
    public TracedClass(String p_classname)
    {
    	this.fClassName = p_classname;
    	this.fTraceEntries = new Vector();
    }
    
    /**
     * add TraceEntry to traced class
     */
    public void addTraceEntry(TraceEntry te)
    {
        fTraceEntries.add(te);
    }
    
    /**
     * returns true if p_traceEntry is already in traceentries List
     */
    public boolean hasTraceEntry(TraceEntry p_traceEntry)
    {
    	log.debug("hasTraceEntry");
    	// Entries are compared with TraceEntry.equals, so the result follows that class's notion
    	// of equality.
    	Enumeration en = fTraceEntries.elements();
        while (en.hasMoreElements())
        {
            TraceEntry ete = (TraceEntry) en.nextElement();
            if (ete.equals(p_traceEntry))
            {
   				return(true);
            }
        }
        return(false);
    }
    
    
    /**
     * remove a TraceEntry from a traced class
     * 
     */
    public void removeTraceEntry(TraceEntry te)
    {
    	// Only the first entry equal to te is removed. addTraceEntry does not check for
    	// duplicates, so any others stay.
    	fTraceEntries.remove(te);

    }
    
    /**
     * return all TraceEntries for class Name
     */
    public Enumeration getTraceEntries()
    {
        // The Enumeration reads the live Vector, so entries added or removed while enumerating
        // change what it returns.
        return fTraceEntries.elements();
    }

    /**
	 * checks if any TraceEntries are assigned to a TracedClass 
	 */
    public boolean isEmpty()
    {
        if(fTraceEntries.size()==0) {return true;}
        else return false;
    }

    /**
     * check if a tracedclass has inherits directives
     */
    public boolean hasInherits()
    {
    	if (fTraceEntries.size()==0) { return false; }
        else 
        {
			for (int i=0;i<fTraceEntries.size();i++)
            {
				TraceEntry te=(TraceEntry)fTraceEntries.get(i);
				// Every entry must have a directive, because getTarget is called on it without a
				// null check. The loop stops at the first inherited or inherited-group target.
				int target = te.getDirective().getTarget();
				if ( target == Directive.K_TARGET_INHERITED ||
					target == Directive.K_TARGET_INHERITEDGROUP)
            	{
                    return true;
                }
            }
            return false;
        }
    }
}
