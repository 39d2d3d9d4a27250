/*
 * Opens an application-modal dialog over the given parent shell. The dialog shows a read-only,
 * scrollable text of the current PBD file from DirectiveStore, as rendered by PBDFileFactory. The
 * viewer registers itself as the selection listener of its single Cancel button, and
 * widgetSelected closes the shell held in myShell. showPbd must run before any button event,
 * because it creates that shell. Each call builds a new shell and replaces the field.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.data.wily.PBDFileFactory;
import com.dorratra.tools.yatt.util.LoggedClass;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PBDViewer 
    extends LoggedClass
    implements SelectionListener
{

    /**
     * Holds the dialog built by the latest showPbd call, which widgetSelected closes; it stays
     * null until showPbd has run.
     */
    private Shell myShell;
    
    public PBDViewer()
    {
        super();
    }
    
    public void showPbd(Shell parentShell)
    {
        StringBuffer sb = new StringBuffer();
        
        // DIALOG_TRIM gives the title bar and close box, and APPLICATION_MODAL blocks input to the
        // application's other windows while the preview is open.
        myShell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        myShell.setLayout(new GridLayout(1, false));
        myShell.setSize(800,600);
        PBDFile pbdf = DirectiveStore.getInstance().getCurrentPBDFile();
        myShell.setText("Preview of PBD: " + pbdf.getFileName());

        Composite textComp = new Composite(myShell, SWT.NULL);
        textComp.setLayout(new GridLayout(1, true));
        textComp.setLayoutData(new GridData(GridData.FILL_BOTH));
        // MULTI with both scroll bars lets long PBD text scroll both ways inside the fixed 800x600
        // dialog.
        Text txt = new Text(textComp, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        txt.setLayoutData(new GridData(GridData.FILL_BOTH | SWT.BEGINNING));
        txt.setEditable(false);
        txt.setBackground(txt.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        Button cancelBtn = new Button(myShell, SWT.PUSH);

        cancelBtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        cancelBtn.setText("Cancel");
        // The viewer handles this button's events itself, so a click reaches widgetSelected below.
        cancelBtn.addSelectionListener(this);
        
        // The text is filled only after the widgets are created, reading the current PBD file from
        // DirectiveStore again.
        txt.setText(PBDFileFactory.getInstance().getStringRepresentation(DirectiveStore.getInstance().getCurrentPBDFile()));

        txt.redraw();
        myShell.redraw();
        myShell.update();
        myShell.setActive();
        myShell.setEnabled(true);
        // showPbd returns right after showing the shell and runs no event loop of its own, so the
        // dialog is driven by the caller's loop.
        myShell.setVisible(true);
        myShell.layout();



    }
    
    /**
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent arg0)
    {
        // DO Nothing
        
    }

    /**
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent arg0)
    {
      // In SWT, close() disposes the shell together with its text and button.
      myShell.close();      
    }

}
