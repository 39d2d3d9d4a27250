/*
 * Builds the main window's menu bar and turns menu selections into calls on GUIController or
 * changes to the stored view settings. createMenu attaches a bar menu to the shell, fills it
 * through internalCreateMenu and then registers this object for application events. Each push,
 * check and radio item holds a command string as its data and shares this one selection listener;
 * widgetSelected matches that string against fixed keys. View items start from the
 * ViewManagerSettings in ConfigFactory, write their new state back there and then fire a
 * ViewChangeEvent. A MenuChangedEvent disposes the top-level items and rebuilds the whole tree
 * from current configuration, including the recent-files list.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.config.binding.ARecentFile;
import com.dorratra.tools.yatt.event.IYattEvent;
import com.dorratra.tools.yatt.event.IYattEventListener;
import com.dorratra.tools.yatt.event.MenuChangedEvent;
import com.dorratra.tools.yatt.event.ViewChangeEvent;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class MenuFactory extends LoggedClass implements SelectionListener, IYattEventListener
{
	/**
	 * Created lazily by getInstance without locking.
	 */
	private static MenuFactory me;
	private Menu fRootMenu;
	private Shell fParentShell;
	private HashMap fMenuItems = new HashMap();
	
	public static MenuFactory getInstance()
	{
		if(me==null)
		{
			me = new MenuFactory();
		}
		return me;
	}
	
	/**
	 * Registration with GUIController happens only after fRootMenu exists, so handleYattEvent
	 * never finds it null.
	 */
	public void createMenu(Shell shell)
	{
		this.fParentShell = shell;
		
		this.fRootMenu = new Menu(fParentShell, SWT.BAR);
		shell.setMenuBar(fRootMenu);
		
		internalCreateMenu();
		
		GUIController.getInstance().registerListener(this);
	}
	
	/**
	 * Builds the File, Pbd, View, Automatics and Help menus in that order. It relies on fRootMenu
	 * and fParentShell, so it may only run after createMenu has set them.
	 */
	private void internalCreateMenu()
	{
		MenuItem fileMenuItem = new MenuItem(this.fRootMenu, SWT.CASCADE);
		fileMenuItem.setText(AppResources.getText("Menu.File"));
		Menu fileMenu = new Menu(fParentShell, SWT.DROP_DOWN);
		fileMenuItem.setMenu(fileMenu);
		/* add load EAR */
		this.createMenuItem(fileMenu, AppResources.getText("Menu.File.LoadEar"), "file.loadEAR", SWT.CTRL|'O');
		/* add new session */
		this.createMenuItem(fileMenu, AppResources.getText("Menu.File.newSession"), "file.newSession");
		
		new MenuItem(fileMenu, SWT.SEPARATOR);
		this.createMenuItem(fileMenu, AppResources.getText("Menu.File.saveConfig"), "file.saveConfig");
		new MenuItem(fileMenu, SWT.SEPARATOR);
		// The recent-files configuration is created when missing, so the size check below never
		// hits a null list holder.
		if(ConfigFactory.getMe().getRecentFiles()==null)
		{
			ConfigFactory.getMe().initRecentFiles();
		}
		if(ConfigFactory.getMe().getRecentFiles().getRecentFilesList().size()>0)
		{
			List li = ConfigFactory.getMe().getRecentFiles().getRecentFilesList();
			// Each entry becomes a numbered item whose data carries its path, e.g. a second entry
			// "/tmp/a.ear" gives the text "2. /tmp/a.ear" and data "file.loadFile=/tmp/a.ear". The
			// closing separator is added only when the list is not empty.
			for(int i=0; i<li.size(); i++)
			{
				ARecentFile arf = (ARecentFile)li.get(i);
				String fName = arf.getPath();
				String name = ""+(i+1)+". "+fName;
				MenuItem fi = new MenuItem(fileMenu, SWT.PUSH);
				fi.setText(name);
				fi.setData("file.loadFile="+fName);
				fi.addSelectionListener(this);
			}
			new MenuItem(fileMenu, SWT.SEPARATOR);
		}

		this.createMenuItem(fileMenu, AppResources.getText("Menu.File.Exit"), "file.exit");

		
		MenuItem pbdItem = new MenuItem(this.fRootMenu, SWT.CASCADE);
		pbdItem.setText(AppResources.getText("Menu.Pbd"));
		Menu pbdMenu = new Menu(fParentShell, SWT.DROP_DOWN);
		pbdItem.setMenu(pbdMenu);
		this.createMenuItem(pbdMenu, AppResources.getText("Menu.Pbd.Show"), "pbd.show");
		this.createMenuItem(pbdMenu, AppResources.getText("Menu.Pbd.Save"), "pbd.save", SWT.CTRL|'S');
		this.createMenuItem(pbdMenu, AppResources.getText("Menu.Pbd.SaveAs"), "pbd.saveas");
		
		
		MenuItem viewItem = new MenuItem(this.fRootMenu, SWT.CASCADE);
		viewItem.setText(AppResources.getText("Menu.View"));
		Menu viewMenu = new Menu(fParentShell, SWT.DROP_DOWN);
		viewItem.setMenu(viewMenu);
		// Every check item starts in the state stored in the view settings, so the menu matches
		// the loaded configuration.
		this.createMenuCheckItem(viewMenu, AppResources.getText("Menu.View.ShowInterfaces"), "view.showInterfaces", ConfigFactory.getMe().getViewManagerSettings().isShowInterfaces());
		createMenuSeparator(viewMenu);
		this.createMenuCheckItem(viewMenu, AppResources.getText("Menu.View.ShowPrivateMembers"), "view.showPrivateMembers", ConfigFactory.getMe().getViewManagerSettings().isShowPrivateMembers());
		this.createMenuCheckItem(viewMenu, AppResources.getText("Menu.View.ShowGetterSetter"), "view.showGetterSetter", ConfigFactory.getMe().getViewManagerSettings().isShowGetterSetter());
		this.createMenuCheckItem(viewMenu, AppResources.getText("Menu.View.ShowFullPackage"), "view.showFullPackage", ConfigFactory.getMe().getViewManagerSettings().isShowFullPackageNames());
		this.createMenuCheckItem(viewMenu, AppResources.getText("Menu.View.ShowSortedMethods"), "view.showSortedMethods", ConfigFactory.getMe().getViewManagerSettings().isShowSortedMethods());

		this.createMenuSeparator(viewMenu);
		// The two radio items are driven by one flag in opposite senses, so exactly one starts
		// selected: "classes and outline" when methods are not shown in the tree, "classes with
		// methods" when they are.
		this.createMenuRadioItem(viewMenu, AppResources.getText("Menu.View.ClassesAndOutline"), "view.classesAndOutline", !ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());
		this.createMenuRadioItem(viewMenu, AppResources.getText("Menu.View.ClassesWithMethods"), "view.classesWithMethods", ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());

		MenuItem automaticsItem = new MenuItem(this.fRootMenu, SWT.CASCADE);
		automaticsItem.setText(AppResources.getText("Menu.Automatics"));
		Menu automaticsMenu = new Menu(fParentShell, SWT.DROP_DOWN);
		automaticsItem.setMenu(automaticsMenu);
		// This command key is passed unchanged to runAutomatic when the item is selected.
		this.createMenuItem(automaticsMenu, AppResources.getText("Menu.Automatics.Synchronized"), "com.dorratra.tools.yatt.automatics.trackSynchronized");

		
		MenuItem helpItem = new MenuItem(this.fRootMenu, SWT.CASCADE);
		helpItem.setText(AppResources.getText("Menu.Help"));
		Menu helpMenu = new Menu(fParentShell, SWT.DROP_DOWN);
		helpItem.setMenu(helpMenu);
		this.createMenuItem(helpMenu, AppResources.getText("Menu.Help.Help"), "help.help");
		new MenuItem(helpMenu, SWT.SEPARATOR);
		this.createMenuItem(helpMenu, AppResources.getText("Menu.Help.About"), "help.about");
		
	}
	
	/**
	 * Same as the three-argument overload but also binds a keyboard accelerator, given as modifier
	 * mask OR character.
	 */
	private void createMenuItem(Menu parent, String title, String cmd, int accel)
	{
		MenuItem item = new MenuItem(parent, SWT.PUSH);
		item.setText(title);
		item.setData(cmd);
		item.setAccelerator(accel);
		item.addSelectionListener(this);
	}
	private void createMenuItem(Menu parent, String title, String cmd)
	{
		MenuItem item = new MenuItem(parent, SWT.PUSH);
		item.setText(title);
		item.setData(cmd);
		item.addSelectionListener(this);
	}
	/**
	 * The listener is added before the selection is set, but SWT does not send Selection events
	 * for programmatic setSelection, so building the menu fires no ViewChangeEvent.
	 */
	private void createMenuCheckItem(Menu parent, String title, String cmd, boolean initialValue)
	{
		MenuItem item = new MenuItem(parent, SWT.CHECK);
		item.setText(title);
		item.setData(cmd);
		item.addSelectionListener(this);
		item.setSelection(initialValue);
	}
	private void createMenuRadioItem(Menu parent, String title, String cmd, boolean initialValue)
	{
		MenuItem item = new MenuItem(parent, SWT.RADIO);
		item.setText(title);
		item.setData(cmd);
		item.addSelectionListener(this);
		item.setSelection(initialValue);
	}

	private void createMenuSeparator(Menu parent)
	{
		new MenuItem(parent, SWT.SEPARATOR);
	}
	
	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * Every item given this listener has a String command as data, so cmd is not null here. Exact
	 * matches are tested first; recent-file items are recognised only by their "file.loadFile"
	 * prefix.
	 */
	public void widgetSelected(SelectionEvent e)
	{
		if(e.getSource() instanceof MenuItem)
		{
			MenuItem it = (MenuItem)e.getSource();
			String cmd = (String)it.getData();
			log.error("MenuItem pressed: "+cmd);
			if("file.exit".equals(cmd))
			{
				GUIController.getInstance().exitApplication();
			}
			else if("file.loadEAR".equals(cmd))
			{
				GUIController.getInstance().openCompiledSource();
			}
			else if("file.newSession".equals(cmd))
			{
				GUIController.getInstance().newSession();
			}
			else if("file.saveConfig".equals(cmd))
			{
				GUIController.getInstance().saveYattConfig();
			}
			else if(cmd.startsWith("file.loadFile"))
			{
				// strip the "file.loadFile=" prefix to get the path
				GUIController.getInstance().openCompiledSource(cmd.substring("file.loadFile=".length()));
			}
			else if("pbd.show".equals(cmd))
			{
				GUIController.getInstance().showPbd();
			}
			else if("pbd.save".equals(cmd))
			{
				GUIController.getInstance().savePbd();
			}
			else if("pbd.saveas".equals(cmd))
			{
				GUIController.getInstance().savePbdAs();
			}
			else if("help.help".equals(cmd))
			{
				GUIController.getInstance().openHelpDialog();
			}
			else if("help.about".equals(cmd))
			{
				GUIController.getInstance().openAboutDialog();
			}


			else if("view.showInterfaces".equals(cmd))
			{
				// For a check item SWT has already toggled the state, so getSelection() gives the
				// new value, e.g. unchecking stores false. The interfaces option fires a
				// tree-layout change; the other check items fire a visibility change.
				ConfigFactory.getMe().getViewManagerSettings().setShowInterfaces(it.getSelection());
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showSortedMethods changed", ViewChangeEvent.kTreeLayoutChanged));
			}
			else if("view.showPrivateMembers".equals(cmd))
			{
				ConfigFactory.getMe().getViewManagerSettings().setShowPrivateMembers(it.getSelection());
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showSortedMethods changed", ViewChangeEvent.kReasonVisibilityChanged));
			}
			else if("view.showGetterSetter".equals(cmd))
			{
				ConfigFactory.getMe().getViewManagerSettings().setShowGetterSetter(it.getSelection());
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showSortedMethods changed", ViewChangeEvent.kReasonVisibilityChanged));
			}
			else if("view.showFullPackage".equals(cmd))
			{
				ConfigFactory.getMe().getViewManagerSettings().setShowFullPackageNames(it.getSelection());
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showSortedMethods changed", ViewChangeEvent.kReasonVisibilityChanged));
			}


			else if("view.showSortedMethods".equals(cmd))
			{
				ConfigFactory.getMe().getViewManagerSettings().setShowSortedMethods(it.getSelection());
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showSortedMethods changed", ViewChangeEvent.kReasonVisibilityChanged));
			}

			// GTK also reports the radio item being deselected; only the selected one switches.
			else if("view.classesAndOutline".equals(cmd) && it.getSelection())
			{
				ConfigFactory.getMe().getViewManagerSettings().setShowMethodsInTree(false);
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showMethodsInTree changed", ViewChangeEvent.kTreeLayoutChanged));
			}
			else if("view.classesWithMethods".equals(cmd) && it.getSelection())
			{
				ConfigFactory.getMe().getViewManagerSettings().setShowMethodsInTree(true);
				GUIController.getInstance().fireEvent(new ViewChangeEvent("MenuFactory.showMethodsInTree changed", ViewChangeEvent.kTreeLayoutChanged));
			}
			else if("com.dorratra.tools.yatt.automatics.trackSynchronized".equals(cmd))
			{
				GUIController.getInstance().runAutomatic("com.dorratra.tools.yatt.automatics.trackSynchronized");
			}
		}
	}

	/**
	 * Only MenuChangedEvent is handled. Each top-level cascade item is disposed and the full menu
	 * tree rebuilt, so check and radio states are read again from the current settings.
	 */
	public void handleYattEvent(IYattEvent event)
	{
		if(event instanceof MenuChangedEvent)
		{
			MenuItem[] items = this.fRootMenu.getItems();
			for(int i=0; i<items.length; i++)
			{
				items[i].dispose();
			}
			this.internalCreateMenu();
		}
	}
}
