/*
 * Opens the program's informational windows. The About shell shows the program name, build number
 * and newest class date from BootLoader, and the Help shell loads the PDF manual from the
 * BootLoader temp directory into an embedded Browser. Static helpers show Info and Confirm message
 * boxes parented on the GUIController shell. The About shell is closed through the inner
 * AboutSelectionListener, and a dispose listener on that shell frees the title font with it.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.util.LoggedClass;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * shows help and about Dialog for the frontend
 * 
 */
public class HelpDialogs extends LoggedClass {
  // location for result
  private Object result;

  public HelpDialogs() {
    super();
  }
  
  public HelpDialogs(Shell parent, int style) {
    super();
  }

  public HelpDialogs(Shell parent) {
    super();
  }
     
  /**
   * shows a about free dialog for the (custom) frontend
   * 
   * @return location for the result
   */
  public Object openAboutDialog(Shell parent) {
	  String compDate = BootLoader.getInstance().getNewestClassDate();
      Color bg = parent.getDisplay().getSystemColor(SWT.COLOR_GREEN);
    // The shell style is passed as a plain number rather than combined SWT constants.
    Shell shell = new Shell(parent, 67681);
    shell.setText("about YATT");
    shell.setSize(400, 270);
    shell.setLayout(new GridLayout(1, false));
    shell.setBackground(bg);
    shell.setImage(ImageStore.getInstance().getImage(ImageStore.GREENDOT));
    
    Composite comp = new Composite(shell, SWT.NONE);
    comp.setBackground(bg);
    comp.setLayout(new GridLayout(1, true));
    comp.setLayoutData(new GridData(GridData.FILL_BOTH));
    
    Text progName = new Text(comp, SWT.NONE);
    progName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
    progName.setEditable(false);
    progName.setText("Y A T T");
    // A Font holds an OS resource that SWT does not free by itself, so the dispose listener below
    // frees it together with the About shell.
    final Font font = new Font(parent.getDisplay(), "Arial", 24, SWT.ITALIC);
    progName.setFont(font);
    // the font goes with the about shell
    shell.addDisposeListener(new DisposeListener() {
      public void widgetDisposed(DisposeEvent e) { font.dispose(); }
    });
    progName.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
    progName.setBackground(bg);
    progName.setEditable(false);
    
    Text txt = new Text(comp, SWT.MULTI);
    // The version line is "0." followed by the build number, e.g. build 42 shows "Version: 0.42".
    txt.setText("YATT is written and created by Jane Doe, Example Corp.\n" +
    			"For any response please write an email to jane.doe@mail.example.\n\n" + 
    			"Version: 0." + BootLoader.getInstance().getBuildNumber() + "\n" +
    			"newest class is compiled at: " + compDate +
    			"\n\n" + 
    			"for newest history please look at the manual under help :-) \n");
    txt.setBackground(bg);
    Text txt2 = new Text(comp, SWT.MULTI);
    txt2.setBackground(bg);
    txt2.setText("Contact for errors and enhancement requests: jane.doe@mail.example");
    
    Button closebtn = new Button(comp, SWT.NONE);
    closebtn.setText("Close");
    closebtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
    // The Close button calls close() on the shell through AboutSelectionListener, which disposes
    // it and so runs the font cleanup.
    closebtn.addSelectionListener(new AboutSelectionListener(shell));
    
    // Open the dialog
    shell.redraw();
    shell.update();
    shell.setActive();
    shell.setEnabled(true);
    // No event loop runs here, so the method returns as soon as the shell is visible and the
    // application's own loop serves the dialog.
    shell.setVisible(true);
    // Return the result
    return result;    
  }
  
  public void openHelpDialog(Shell parent) {
	  try {
          // APPLICATION_MODAL blocks input to the other shells of the application while help is
          // shown; MAX lets the user enlarge the 900x600 window.
          Shell shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.MAX);
          shell.setText("Help for YATT");
          shell.setSize(900, 600);
          shell.setLayout(new GridLayout(1, false));

          Browser bro = new Browser(shell, SWT.NULL);
          bro.setLayoutData(new GridData(GridData.FILL_BOTH));
          // The URL is built by plain concatenation, so getLibTempDir must end with a path
          // separator for the file name to join correctly.
          bro.setUrl("file:///" + BootLoader.getInstance().getLibTempDir() + "yatt-manual.pdf");
          shell.open();
	  } catch (Exception e) {
		  // Exceptions thrown while building or opening the shell are logged, and the method
		  // returns normally.
		  log.error(e);
	  }
  }
  

  /**
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public void widgetSelected(SelectionEvent event) {
  }

  /**
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  public void widgetDefaultSelected(SelectionEvent event) {
  }

  /**
   * Keeps the About shell and closes it on a normal selection; default selection does nothing.
   */
  class AboutSelectionListener implements SelectionListener {
      Shell sh;

      public AboutSelectionListener(Shell shell) {
          sh = shell;
      }
		public void widgetSelected(SelectionEvent event) { sh.close(); }
		public void widgetDefaultSelected(SelectionEvent event) {}
  } 
  
  /**
   * a simple Message box for Info messages
   * @param title
   * @param message
   */
  public static void openInfoMessageBox(String title, String message) {
      // Both message boxes are parented on the controller's main shell, so callers need no Shell
      // of their own.
      Shell parent = GUIController.getInstance().getShell();
	  MessageBox mb = new MessageBox(parent, SWT.ICON_INFORMATION | SWT.OK);
		mb.setText(title);
		mb.setMessage(message);
		mb.open();
  }
  
  /**
   * a simple Message box for asking questions
   * @param title
   * @param message
   */
  public static int openConfirmMessageBox(String title, String message) {
      Shell parent = GUIController.getInstance().getShell();
	  MessageBox mb = new MessageBox(parent, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
	  mb.setText(title);
	  mb.setMessage(message);
	  // open() blocks until the user answers and returns SWT.OK or SWT.CANCEL for the caller to
	  // compare.
	  int response = mb.open();
	  return response;
  }
}
