/*
 * Creates buttons, labels and blank spacer labels, each laid out with a GridData column span.
 * Instance methods build a message key from the base given to the constructor plus a suffix, and
 * fetch the text through AppResources. The static helpers need no key base.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.util.AppResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class WidgetFactory {

    /**
     * Prefix for every message key. Joining is plain concatenation, so base "Dlg." and key "ok"
     * give "Dlg.ok"; the base must contain any separator itself.
     */
    private String fMessageKeyBase;
    
    
    public WidgetFactory(String p_keyBase) {
        fMessageKeyBase = p_keyBase;
    }
    
    
    public Button makeButton(Composite p_comp, int p_gridWidth, String p_key) {
        // Default GridData keeps the button at its preferred size; the span sets how many grid
        // columns it covers in a GridLayout parent.
        Button but = new Button(p_comp, SWT.BORDER);
        GridData gd = new GridData();
        gd.horizontalSpan = p_gridWidth;
        but.setLayoutData(gd);
        but.setText(AppResources.getText(fMessageKeyBase + p_key));
        
        return but;
    }

    public Label makeLabel(Composite p_comp, int p_gridWidth, String p_key) {
        Label lbl = new Label(p_comp, SWT.NONE);
        GridData gd = new GridData();
        gd.horizontalSpan = p_gridWidth;
        lbl.setLayoutData(gd);
        lbl.setText(AppResources.getText(fMessageKeyBase + p_key));
        
        return lbl;
    }

    /**
     * A label with no text, used as a filler to skip p_gridWidth columns.
     */
    public Label makeWhite(Composite p_comp, int p_gridWidth) {
        Label lbl = new Label(p_comp, SWT.NONE);
        GridData gd = new GridData();
        gd.horizontalSpan = p_gridWidth;
        lbl.setLayoutData(gd);
        
        return lbl;
    }

    /**
     * A static variant of makeWhite whose filler also stretches to take spare horizontal space.
     */
    public static Control generateEmpty(Composite sh, int width) {
        Label el = new Label(sh, SWT.NONE);
        el.setLayoutData(GridSpanHorFill(width));
        return el;
    }


    public static GridData GridSpanHorFill(int val)
    {
        GridData res = new GridData(GridData.FILL_HORIZONTAL);
        res.horizontalSpan = val;
        return res;
    }

    /**
     * Has no fill flag, so the control keeps its preferred width within the cells it spans.
     */
    public static GridData GridSpanHor(int val)
    {
        GridData res = new GridData();
        res.horizontalSpan = val;
        return res;
    }

    

}
