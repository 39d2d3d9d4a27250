/*
 * Opens a small modal window, centred over the parent's shell, that offers the known tracer names
 * in a read-only drop-down.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.tracer.KnownTracers;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class GUITracerDetailWindow
{
    public static final int ADD = 1;
    public static final int EDIT = 2;
    
    /**
     * Opens the window and returns at once without waiting for it to close, handing back the given
     * definition unchanged; the window stays open after the call.
     */
    public TracerDefinition display(Composite parent, TracerDefinition td, int mode)
    {
        System.out.println("addTracer");
        Shell addShell = new Shell(parent.getShell(), SWT.BORDER | SWT.APPLICATION_MODAL |SWT.TITLE|SWT.CLOSE);
        addShell.setSize(400, 100);
        Point loc = parent.getShell().getLocation();
        Point size = parent.getShell().getSize();
        System.out.println(size);
        // Centres the 400 by 100 window on the parent: a parent at (100, 50) sized 800 by 600
        // gives x = 100 + 400/2 = 300 and y = 50 + 500/2 = 300.
        addShell.setLocation(loc.x + (size.x-400)/2, loc.y+(size.y-100)/2);
        addShell.setText("Add new Tracer to Template");
        addShell.setLayout(new FillLayout());
        Composite compBasic = new Composite(addShell, SWT.NONE);
        compBasic.setBackground(new Color(addShell.getDisplay(),15,15, 150));
        compBasic.setLayout(new GridLayout());
        compBasic.setLayoutData(new GridData(GridData.FILL_BOTH));
        Combo cmbTracers = new Combo(compBasic, SWT.DROP_DOWN | SWT.READ_ONLY);
        // The drop-down lists the names in the order the known-tracer collection iterates.
        Iterator it = KnownTracers.getKnownTracers().iterator();
            while(it.hasNext())
            {
                TracerDefinition td1 = (TracerDefinition)it.next();
                cmbTracers.add(td1.getName());


            }
        // Selects the second name; SWT ignores an out-of-range index, so with fewer than two names
        // nothing is selected.
        cmbTracers.select(1);

        addShell.setVisible(true);
        addShell.setActive();
        addShell.forceFocus();


        return td;
    }
    
}
