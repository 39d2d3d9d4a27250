/*
 * Shows a modal dialog that asks for a value in milliseconds and returns it as an int. The open
 * method builds the window, prefills 30000, and runs its own event loop until the shell is
 * disposed. The one listener handles both buttons; OK stores the parsed number in result before
 * closing.
 */
package com.dorratra.tools.yatt.gui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ThresholdDialog extends Dialog {
	
	private Label lblQuestion;
	private Text txtResponse;
	private Button btnOkay;
	private Button btnCancel;
	/**
	 * Set to -1 by the constructor and not reset by open, so on a reused instance a cancel returns
	 * the value from the earlier OK.
	 */
	private int result;
	
	public ThresholdDialog(Shell sh) {
		super(sh);
		result = -1;
	}

	public int open(String question) {
		// Application modal, so input to the parent's other windows is blocked while the loop
		// below runs.
		final Shell shell = new Shell (getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setLayout(new GridLayout(1, false));
		shell.setText(getText());
		shell.setSize(350,150);
		
		lblQuestion = new Label(shell, SWT.NONE);
		lblQuestion.setText(question);
		lblQuestion.setLayoutData(new GridData(GridData.BEGINNING));
		
		Composite valueComp = new Composite(shell, SWT.NONE);
		valueComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		valueComp.setLayout(new GridLayout(2, false));
		
		Label lblIntro = new Label(valueComp, SWT.NONE);
		lblIntro.setText("Value (ms): ");
		
		txtResponse = new Text(valueComp, SWT.BORDER);
		txtResponse.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Default offered to the user; pressing OK unchanged returns 30000.
		txtResponse.setText("30000");
		
		Composite btnComp = new Composite(shell, SWT.NONE);
		btnComp.setLayout(new GridLayout(2,false));
		btnOkay = new Button(btnComp, SWT.PUSH);
		btnOkay.setText("Ok");
		btnCancel = new Button(btnComp, SWT.PUSH);
		btnCancel.setText("Cancel");
		Listener listener = new Listener() {
			
			public void handleEvent(Event event) {
				// Only OK parses the text; text that is not an integer keeps the dialog open.
				if (event.widget == btnOkay) {
					//	we have a result
					try {
						result= new Integer(txtResponse.getText()).intValue();
					} catch (NumberFormatException e) {
						return;
					}
				}
				shell.close();
			}
		};
		btnOkay.addListener(SWT.Selection, listener);
		btnCancel.addListener(SWT.Selection, listener);
		shell.open();
		Display display = getParent().getDisplay();
		// Blocks open until the listener or the title bar close disposes the shell, sleeping when
		// no events are queued.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		// Is -1 after Cancel or a title bar close on a fresh instance, since only the OK branch
		// assigns result.
		return result;
	}
}
