/*
 * Keeps one shared five-column table listing the tracers that apply to the class currently
 * selected in DataStore. createTracerListArea must run first, because it creates the table.
 * updateTracerList then clears the table and rebuilds it from the TracedClass that DirectiveStore
 * holds under that class name, adding one row per trace entry. Header and column captions come
 * from AppResources keys.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.TracedClass;
import com.dorratra.tools.yatt.data.wily.Directive;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Enumeration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 *  
 *  PURPOSE: TracerList
 *  
 * DESCRIPTION: Displays the tracers registered for the currently selected Class/method.
 *  
 */
public class TracerListArea extends LoggedClass
{

    /**
     * singleton pattern
     */
    private static TracerListArea me;

    /** area for all tracer list area widgets */
    private Composite fTraceArea;
    
    /** The Tracer list for the current class / method. */
    private Table fTracersTable;


    /**
     * singleton constructor.
     */
    public TracerListArea()
    {
        super();
    }


    /**
     * Created lazily on first call, with no synchronization.
     */
    public static TracerListArea getInstance()
    {
        if (me == null) {
            me = new TracerListArea(); 
        }
        return me;
    }

    /**
     * create the tracer list widgets. 
     * @param comp
     */
    public void createTracerListArea(Composite comp) {
        // The given composite itself becomes the area and gets a one-column layout: the header
        // label on top, the table below.
        fTraceArea = comp;
        fTraceArea.setLayout(new GridLayout(1, false));
        fTraceArea.setLayoutData(
            new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_END));

        Label lbl1 = new Label(fTraceArea, SWT.NONE);
        lbl1.setText(AppResources.getText("Area.TracerList.header"));
        
        
        // Columns are added in the order 0 to 4: directive, class or group, method, tracer,
        // metric. updateTracerList writes cells by these indices, so the order here and there must
        // match.
        this.fTracersTable = new Table(fTraceArea, SWT.NONE);
        this.fTracersTable.setLayoutData(
            new GridData(GridData.FILL_BOTH));
        this.fTracersTable.setHeaderVisible(true);
        this.fTracersTable.setLinesVisible(true);
        
        TableColumn colDirective = new TableColumn(this.fTracersTable, SWT.LEFT);
        colDirective.setText(AppResources.getText("Area.TracerList.Column.Directive"));
        colDirective.setWidth(200);
        
        TableColumn colClassTracerGroup = new TableColumn(this.fTracersTable, SWT.LEFT);
        colClassTracerGroup.setText(AppResources.getText("Area.TracerList.Column.ClassFlagName"));
        colClassTracerGroup.setWidth(200);
        
        TableColumn colMethodNameGroup = new TableColumn(this.fTracersTable, SWT.LEFT);
        colMethodNameGroup.setText(AppResources.getText("Area.TracerList.Column.Method"));
        colMethodNameGroup.setWidth(200);
        
        TableColumn colTracerName = new TableColumn(this.fTracersTable, SWT.LEFT);
        colTracerName.setText(AppResources.getText("Area.TracerList.Column.Tracer"));
        colTracerName.setWidth(150);
        
        TableColumn colMetricName = new TableColumn(this.fTracersTable, SWT.LEFT);
        colMetricName.setText(AppResources.getText("Area.TracerList.Column.MetricName"));
        colMetricName.setWidth(300);
        
        
    }



    public void updateTracerList() {
        
        // Rows are cleared first, so when no class is selected or the class is not traced the
        // table ends up empty instead of keeping the previous class's tracers.
        this.fTracersTable.removeAll();

        if (DataStore.getCurrentClass() == null) { // no selected class yet
            return;
        }
        
        String className = DataStore.getCurrentClass().getClassName();

        // Only a class that has directives in DirectiveStore gets rows.
        if (DirectiveStore.getInstance().isTracedClass(className)) {
            TracedClass tc = DirectiveStore.getInstance().getTracedClass(className);
            
            Enumeration en = tc.getTraceEntries();
            while (en.hasMoreElements()) {
                TraceEntry te = (TraceEntry) en.nextElement();
                
                TableItem ti = new TableItem(this.fTracersTable, SWT.NONE);
                ti.setText(0, te.getDirective().getName());
                
                String clFlagName;
                // A group tracer shows its group name. Otherwise the class name is cut after its
                // first dot: for "a.b.Foo", indexOf(".") is 1, so substring(2) gives "b.Foo". A
                // name without a dot is kept whole.
                if (te.isGroupTracer()) {
                    clFlagName = te.getGroupName();
                }
                else {
                    clFlagName = te.getClassName();
                    if (clFlagName.indexOf(".") > -1) {
                        clFlagName = clFlagName.substring(clFlagName.indexOf(".")+1);
                    }
                }
                ti.setText(1, clFlagName);
                
                String metName;
                // Entries that trace all methods show a localized text and never a signature.
                // Other entries show the method name, with the signature appended after a space
                // when the directive asks for it, e.g. "run" and "()V" give "run ()V".
                if (te.isTraceAllMethods()) {
                    metName = AppResources.getText("Area.TracerList.Message.AllMethods");
                }
                else {
                    metName = te.getMethodName();
                }
                if (!te.isTraceAllMethods() && te.getDirective().isWithSignature()) {
                    metName += " " + te.getMethodSignature();
                }

                ti.setText(2, metName);
                // targets 2 and 3 are group directives
                if (te.getDirective().getTarget() == Directive.K_TARGET_GROUP ||
                		te.getDirective().getTarget() == Directive.K_TARGET_INHERITEDGROUP) {
                    // Group-target rows put the group name in the tracer column and leave the
                    // metric column empty.
                    ti.setText(3, te.getGroupName());
                }
                else {
                    // Other rows show the tracer's name and the metric name in the last two
                    // columns.
                    ti.setText(3, te.getTracer().getName());
                    ti.setText(4, te.getMetricName());
                }
            }
        }        
    }


    
}
