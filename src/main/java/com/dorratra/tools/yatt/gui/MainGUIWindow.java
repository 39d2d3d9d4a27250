/*
 * Builds and runs the application's main SWT window as a lazily created singleton that owns the
 * Display and Shell. Callers must call prepare() to create the Display, then init() to build the
 * menu bar, a tab folder with three tabs and a status area on it, then display(), which blocks in
 * the event loop until the shell is disposed and then disposes the Display. The class tab and
 * trace-template tab each get their own GUI object built inside their tab's composite. The
 * remaining public methods are shell-parented dialogs (yes/no questions, save and open file
 * choosers) and pass-throughs to the class tab. Enter in a text field starts a search, and Ctrl+X
 * elsewhere ends the process.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.IYattComponent;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.FileUtils;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.awt.Toolkit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class MainGUIWindow extends LoggedClass implements IYattComponent, Listener, KeyListener
{
	private static MainGUIWindow me;
	private Shell fShell;
	private Display fDisplay;
	private TabFolder fTabFolder;

	private Composite fStatusArea;

	private TabItem fClassTab;
	private TabItem fTracerTemplateTab;
	private TabItem fPbdTab;
	private TabItem activeTab;
	private Composite activeComp;
	private Composite classTabComp;
	private Composite fTracerTemplateComp;
	private Composite pbdTabComp;

	private ClassTabGUIWindow classTabGUI;
	private GUI_TraceTemplates tracerTemplateGUI;
	
	
	public static MainGUIWindow getMe()
	{
		if(me==null)
		{
			me = new MainGUIWindow();
		}
		return me;
	}
	
	/**
	 * Must run before init(), because init() builds the Shell on this Display; SWT ties a Display
	 * to the thread that creates it, so init() and display() must run on that same thread.
	 */
	public void prepare()
	{
		fDisplay = new Display();		
	}



	public void init()
	{

		/* create window */
		fShell = new Shell(fDisplay);
		// The store is given the shell before the logo is requested below.
		com.dorratra.tools.yatt.gui.ImageStore.getInstance().init(fShell);


		fShell.setText("YATT. Yet Another Tracer Tool");
		fShell.setImage(com.dorratra.tools.yatt.gui.ImageStore.getInstance().getImage("ProgramLogo", "ProgLogo.gif"));
		// The layout is created with two columns but reset to one, so the tab folder and the
		// status area stack vertically in creation order.
		GridLayout l = new GridLayout(2, false);
		l.marginWidth=0; l.marginHeight=0;
		l.horizontalSpacing=4; l.verticalSpacing=4;
		l.numColumns = 1;
		fShell.setLayout(l);
		
		MenuFactory.getInstance().createMenu(fShell);

		// Screen size comes from AWT. The shell takes the full width and 100 px less than the
		// height, e.g. 1920x1080 gives 1920x980. Sized after the menu bar is set, so the client
		// area the layout gets excludes the menu bar.
		int height = Toolkit.getDefaultToolkit().getScreenSize().height;
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		log.info("Window dimensions :"+width+"x"+height);
		fShell.setSize(width, height-100);
		fShell.setLocation(1, 1);
		
		
		/* create main tab folder */
		fTabFolder = new TabFolder(fShell, SWT.NONE);
		fTabFolder.setLayout(new GridLayout());
		// FILL_BOTH lets the tab folder take all space left over after the status area's preferred
		// height.
		fTabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		/* create tab pages */
		fClassTab = new TabItem(fTabFolder, SWT.NULL);
		fClassTab.setText(AppResources.getText("Tab.ClassTab"));
		classTabComp = new Composite(fTabFolder, SWT.NONE);
		fClassTab.setControl(classTabComp);
		activeTab = fClassTab;
		activeComp = classTabComp;
		// getClassTab(), enableSearch() and keyPressed() use this object, so they fail with a null
		// reference if called before init().
		classTabGUI = new ClassTabGUIWindow(fDisplay, classTabComp);
		classTabGUI.initClassTab();
		
		fPbdTab = new TabItem(fTabFolder, SWT.NULL);
		fPbdTab.setText(AppResources.getText("Tab.PbdTab"));
		pbdTabComp = new Composite(fTabFolder, SWT.NONE);
		fPbdTab.setControl(this.pbdTabComp);

		fTracerTemplateTab = new TabItem(fTabFolder, SWT.NULL);
		fTracerTemplateTab.setText(AppResources.getText("Tab.TraceTemplates"));
		fTracerTemplateComp = new Composite(fTabFolder, SWT.NONE);
		fTracerTemplateTab.setControl(fTracerTemplateComp);
		tracerTemplateGUI = new GUI_TraceTemplates(fDisplay, this, fTracerTemplateComp);
		tracerTemplateGUI.init();

		/* create status area */
		fStatusArea = new Composite(fShell, SWT.NONE);
		fStatusArea.setBackground(fShell.getDisplay().getSystemColor(SWT.COLOR_GRAY));
		StatusArea.getInstance().createStatusArea(fStatusArea);
	}

	public void display()
	{
	
		fShell.addKeyListener(this);
		
		/* open Shell */
		fShell.setVisible(true);
		Control ctl = fDisplay.getFocusControl();
		fShell.forceFocus();
		// readAndDispatch() returns false when no event is waiting, and sleep() then blocks until
		// one arrives; after the shell is disposed the Display is disposed, so no widget of this
		// window may be used afterwards.
		while (!fShell.isDisposed())
		{
			if (!fDisplay.readAndDispatch())
				fDisplay.sleep();
		}
		fDisplay.dispose();
	}
	public Shell getShell()
	{ return fShell; }
	
	public ClassTabGUIWindow getClassTab()
	{
		return this.classTabGUI;
	}
	public void redraw()
	{
		fShell.redraw();
	}
	/**
	 * Returns true only for a Yes answer; any other result from the box gives false.
	 */
	public boolean messageBoxSave(String msg, String title)
	{
		MessageBox mb = new MessageBox(fShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		mb.setMessage(msg);
		mb.setText(title);
		int response = mb.open();
		if(response==SWT.YES)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * Returns the full path the user picked, or null if the dialog is cancelled; "*.pbd" comes
	 * first in the filter list, so it is the filter shown first. Unlike chooseCompiledSources, the
	 * chosen folder is not stored back.
	 */
	public String fileChooserSaveAs(String msg)
	{
		String fileName = null;
		String[] filterExtensions = {"*.pbd", "*.*"};
		FileDialog fileDialog = new FileDialog(fShell, SWT.SAVE);
		fileDialog.setText(msg);
		fileDialog.setFilterPath(DataStore.getCurrentPBDDirectory());
		fileDialog.setFilterExtensions(filterExtensions);
		fileName = fileDialog.open();
		return fileName;
	}

	public void messageBoxThreshold()
	{

	}
	public boolean messageBoxExit()
	{
		MessageBox mb = new MessageBox(fShell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		mb.setMessage("Do you really want to exit YATT ?");
		mb.setText("Exit Application");
		int response = mb.open();
		if(response==SWT.YES)
		{
			return true;
		}
		else
		{
			return false;
		}
	}



	/**
	 * With SWT.MULTI, open() returns the path of the first selected file, and its folder becomes
	 * the next starting folder. The returned array holds names relative to the dialog's filter
	 * path, with no directory part.
	 */
	public String[] chooseCompiledSources()
	{
		String fileName = null;
		String[] filterExtensions = {"*.ear;*.war;*.jar", "*.*"};
		FileDialog fileDialog = new FileDialog(fShell, SWT.OPEN | SWT.MULTI);
		fileDialog.setText("Open File for parsing");
		fileDialog.setFilterPath(DataStore.getCurrentSourceDirectory());
		fileDialog.setFilterExtensions(filterExtensions);
		fileName = fileDialog.open();
		log.debug("fileName: "+fileName);
		if(fileName!=null)
		{
			DataStore.setCurrentSourceDirectory(FileUtils.getPath(fileName));
		}
		return fileDialog.getFileNames();
	}

	private void enablerHelper(Control ctrl, boolean val)
	{ ctrl.setEnabled(val); }

	public Display getDisplay()
	{
		return this.fDisplay;
	}
	public void enableSearch(boolean val)
	{
		this.classTabGUI.enableSearch(val);
	}
	
	/**
	 * Reads the command string stored as a widget's data, the same keys MenuFactory puts on its
	 * items; only the exit and load commands are acted on here.
	 */
	public void handleEvent(Event event)
	{
		System.out.println(event);
		if(event.type==SWT.Selection)
		{
			String cmd = (String)event.widget.getData();
			System.out.println("cmd: "+cmd);
			if("file.exit".equals(cmd))
			{
				GUIController.getInstance().exitApplication();
			}
			else if("file.loadEAR".equals(cmd))
			{
				GUIController.getInstance().openCompiledSource();
			}
		}
	}


	public void keyPressed(KeyEvent e)
	{
		if(e.getSource() instanceof Text)
		{
			switch(e.character)
			{
			case SWT.CR:
				Text t = (Text)e.getSource();
				// handle enter pressed, with the search data built from the field as Find does
				if(classTabGUI.checkRE())
					GUIController.getInstance().doSearch();
				break;
			default:
				break; // do nothing
			}
		}
		else
		{
			// with Ctrl held the character is a control code, so the key is told by its keyCode
			if(e.keyCode=='x' && e.stateMask==SWT.CONTROL)
			{
				// System.exit stops the process at once, so display() never reaches its Display
				// disposal, and no exit confirmation through GUIController is shown.
				fShell.dispose();
				System.exit(0);
			}
		}
	}


	public void keyReleased(KeyEvent e) {
		
	}
	
}
