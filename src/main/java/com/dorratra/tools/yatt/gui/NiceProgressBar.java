/*
 * Shows a singleton pop-up window for long tasks, with a read-only message area, a progress bar, a
 * footer line and the elapsed seconds. init() stores the parent shell; start() builds and opens a
 * new child shell each time; setMessageText, updateFootMessage, displayElapsed, setValue and run()
 * update it; stop() waits one second, then hides and disposes it. Those update methods use widgets
 * created by start(), so start() must come first, and each start() should be paired with a stop().
 * run() advances the bar by 10 per call and sleeps half a second, so a caller steps it repeatedly
 * while the window is active. Cancellation is recorded by widgetSelected and read through
 * isCanceled(); start() clears it.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NiceProgressBar extends LoggedClass implements SelectionListener 
{
	private static NiceProgressBar instance;
	private String myMessageText;
	private Shell fPgShell;
	private Shell fParentShell;
	private ProgressBar progressBar;
	private Button fCommitButton;

	private int fCurrentValue = 0;
	private boolean fActive = false;
	private Composite    fMessageTextComp;
	private Text    fMessageText;
	private boolean fDisplayElapsed;
	private Label fLabelElapsed;
	private Label fFootMessage;
	private long fStartTime;
	private boolean fIsCanceled;

	/**
	 * Protected, so instances come from getInstance() or a subclass.
	 */
	protected NiceProgressBar()
	{
	
	}
	
	public static NiceProgressBar getInstance()
	{
		if(instance==null)
		{
			instance = new NiceProgressBar();
		}
		return instance;
	}
	
	public void init(Shell pShell)
	{
		fParentShell = pShell;
	}
	/**
	 * layout() is needed after the text changes, because the label's width was computed for the
	 * previous text.
	 */
	public void updateFootMessage(String msg)
	{
		fFootMessage.setText(msg);
		fPgShell.update();
		fPgShell.redraw();
		fPgShell.layout();
	}
	
	/**
	 * Integer division truncates to whole seconds, e.g. 2999 ms shows "time elapsed: 2 seconds".
	 */
	private void updateElapsedTime()
	{
		long ela = Calendar.getInstance().getTimeInMillis()-fStartTime;
		fLabelElapsed.setText("time elapsed: "+(ela/1000)+" seconds");
	}
	
	/**
	 * The text is also kept in myMessageText so run() can restore it. Putting the caret at the end
	 * scrolls the field to its last line; a null value fails at length().
	 */
	public void setMessageText(String val)
	{
		this.myMessageText = val;
		fMessageText.setText(val);
		updateElapsedTime();
		fMessageText.setSelection(val.length());
		fPgShell.redraw();
		fPgShell.update();
		fPgShell.layout();
	}
	
	public void addMessageText(String val)
	{
		log.warn("not implemented: addMessageText");
	}

	public boolean isCanceled()
	{
		return this.fIsCanceled;
	}
	
	/**
	 * Only shows or hides the label; the elapsed time keeps being written either way.
	 */
	public void displayElapsed(boolean val)
	{
		fLabelElapsed.setVisible(val);
	}
	
	public void start(String title)
	{
		// A fresh shell is built on every call, and a call without a prior stop() leaves the
		// previous shell open with no reference to it.
		fPgShell = new Shell(fParentShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.MODELESS);
		fPgShell.setLayout(new GridLayout(1, false));
		fPgShell.setSize(400, 300);
		fPgShell.setText(title);
		fPgShell.setLocation(50, 50);
		
		fMessageTextComp = new Composite(fPgShell, SWT.NONE);
		fMessageTextComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		fMessageTextComp.setLayout(new GridLayout(1, true));
		fMessageText = new Text(fMessageTextComp, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		fMessageText.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING));
		fMessageText.setEditable(false);
		// run() shows this text until the first setMessageText.
		myMessageText = "";
		
		progressBar = new ProgressBar(fPgShell, SWT.HORIZONTAL);
		progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Composite com1 = new Composite(fPgShell, SWT.NONE);
		com1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		com1.setLayout(new GridLayout(2, false));
		fFootMessage = new Label(com1, SWT.NONE);
		fFootMessage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
	
		fLabelElapsed = new Label(com1, SWT.NONE);
		fLabelElapsed.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		fStartTime = Calendar.getInstance().getTimeInMillis()-50;
		updateElapsedTime();
		
		fPgShell.setEnabled(true);
		fPgShell.setVisible(true);
		fPgShell.setFocus();
		
		
		// The start time is taken again after the window is shown, so the time spent building and
		// opening it is not counted.
		fStartTime = Calendar.getInstance().getTimeInMillis()-50;
		
		fActive = true;
		fIsCanceled = false;
		fPgShell.redraw();
		fPgShell.update();
		fPgShell.open();
	}

	
	/**
	 * Blocks the calling thread for one second before hiding, so the last message stays readable;
	 * once fActive is false, run() does nothing.
	 */
	public void stop()
	{		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		fActive = false;
		fPgShell.setEnabled(false);

		fPgShell.setVisible(false);
		fPgShell.dispose();
	}
	
	public void setMinMax(int min, int max)
	{

	}

	/**
	 * setMinMax does not change the bar's range, so values use the ProgressBar's own range, 0 to
	 * 100 by default.
	 */
	public void setValue(int val)
	{
		progressBar.setSelection(val);
	}
	 
	public void run()
	{
		if(!fActive)
			return;

		fMessageText.setText(this.myMessageText);
		fPgShell.setFocus();
		
		// Steps 10, 20, ... up to 100; the next call gives 110, which is over 100, so it wraps to
		// 0.
		fCurrentValue += 10;
		if(fCurrentValue>100)
			fCurrentValue = 0;
		this.setValue(fCurrentValue);
		updateElapsedTime();
		
		
		
		try
		{
			Thread.sleep(500);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * Marks the task cancelled and only hides and disables the window; stop() still has to dispose
	 * it, and run() returns at once from now on.
	 */
	public void widgetSelected(SelectionEvent e)
	{
		fIsCanceled = true;
		fActive = false;
		fPgShell.setVisible(false);
		fPgShell.setEnabled(false);
	}
}
