/*
 * Describes what a context-menu item stands for: whether choosing it adds or removes a tracer, the
 * TraceEntry it applies to, and whether it is a top-level directive item.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.util.LoggedClass;

public class ContextMenuData extends LoggedClass
{
    public static final int ADD = 1;
    public static final int REMOVE = 2;


    private int action;
    private TraceEntry traceEntry;
    /**
     * Only items marked root get tracer submenus attached by ContextMenu.menuShown.
     */
    private boolean isRoot = false;

    private boolean isFireable = false;


    public ContextMenuData(int action)
    {
        this.action =action;
    }

    public ContextMenuData(int action, TraceEntry te, boolean root)
    {
        this.action =action;
        this.traceEntry = te;
        isRoot = root;
    }

    /**
     * Keeps the action and copies the entry, while isRoot and isFireable fall back to false, so a
     * copy never counts as a root item. A null entry stays null.
     */
    public ContextMenuData getCopy()
    {
        ContextMenuData copy = new ContextMenuData(action);
        if(traceEntry != null)
            copy.setTraceEntry(traceEntry.getCopy());
        return copy;
    }


    public boolean isRoot()
    {
        return isRoot;
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public String toString()
    {
        return ("action:"+action+"; "
                + "isRoot:"+isRoot+"; "
                + "TracerEntry:"+traceEntry);
    }


    public boolean isFireable()
    {
        return isFireable;
    }

    public void setFireable(boolean isFireable)
    {
        this.isFireable = isFireable;
    }

    public TraceEntry getTraceEntry()
    {
        return traceEntry;
    }

    public void setTraceEntry(TraceEntry traceEntry)
    {
        this.traceEntry = traceEntry;
    }



}
