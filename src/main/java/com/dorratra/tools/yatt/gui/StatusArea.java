/*
 * Keeps one shared status bar that fills a three-column composite with a counts label, a PBD
 * status label and a clock label. It then refreshes them once a second by rescheduling itself on
 * the display timer. createStatusArea must be called once before the first tick, because run uses
 * the labels it creates. On each tick run reads the DataStore tables and DirectiveStore's current
 * PBD file and section. The refresh loop stops once the class label is disposed.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 
 *  
 *  PURPOSE: StatusArea
 *  
 * DESCRIPTION: Shows the loaded class and method counts, the current PBD file
 * and section, and the current time, refreshed every second.
 *  
 *  
 */
public class StatusArea extends LoggedClass
    implements Runnable
{
    /**
     * Created lazily by getInstance, with no synchronization.
     */
    private static StatusArea me; 
    
    private Composite myComp;
    
    private Label classLbl;
    private Label statusLbl;
    private Label timeLbl;
    


    /**
     * singleton constructor.
     */
    public StatusArea()
    {
        super();
    }

    
    public static StatusArea getInstance()
    {
        if (me == null) {
            me = new StatusArea();
        }    
        return me;
    }
    
    public void createStatusArea(Composite comp) {
        this.myComp = comp;
        // Three equal-width columns, one per label, left to right: counts, PBD status, time.
        comp.setLayout(new GridLayout(3, true));
        comp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        
        this.classLbl = new Label(comp, SWT.NONE);
        this.classLbl.setText("classes loaded: ");
        this.classLbl.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL));
    

        this.statusLbl = new Label(comp, SWT.NONE);
        this.statusLbl.setText("");
        
        
        this.timeLbl = new Label(comp, SWT.NONE);
        this.timeLbl.setText("time abcde");
        this.timeLbl.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        
        // Starts the refresh cycle one second after creation; from then on run re-arms itself, so
        // this call is made once.
        comp.getDisplay().timerExec(1000, this);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // Once the window is gone the labels are disposed; returning without calling timerExec
        // ends the refresh loop instead of touching dead widgets.
        if (this.classLbl.isDisposed()) {
            return;
        }
        
        this.classLbl.setText("classes loaded: " + DataStore.getAllClassesTable().size()
            + " methods:" + DataStore.getMethodTable().size());
        String txt = "PBD file: ";
        txt += DirectiveStore.getInstance().getCurrentPBDFile().getFileName();
        txt += "   section: " + DirectiveStore.getInstance().getCurrentPBDFile().getCurrentSection().getSectionName();
        this.statusLbl.setText(txt);
        // pack resizes the label to fit the new text, for example a longer file or section name.
        this.statusLbl.pack();
        
        // MEDIUM time style in the default locale, normally hours, minutes and seconds.
        txt = DateFormat.getTimeInstance(DateFormat.MEDIUM).
            format(GregorianCalendar.getInstance().getTime());
        this.timeLbl.setText(txt);
        this.timeLbl.pack();
        
        
        // Reschedules the next tick one second after this run finishes, so the ticks are not
        // aligned to exact seconds.
        this.timeLbl.getDisplay().timerExec(1000, this);
    }


}
