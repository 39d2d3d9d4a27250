/*
 * Builds the SWT popup menus for adding and removing tracers on classes and methods, and turns a
 * menu choice into a tracer add or remove event. The public get...Menu methods build top-level
 * menus whose items each carry a root ContextMenuData holding a TraceEntry for one directive.
 * menuShown then attaches tracer, metric-name or group submenus and, in class menus, a remove
 * item; menuHidden detaches and disposes them again. Leaf items hold their own copied
 * ContextMenuData, and widgetSelected fires a TracerAddEvent or TracerRemoveEvent through
 * GUIController. One shared instance is the listener for all of them, and setParentShell must be
 * called before any submenu is built, because every drop-down is created on that shell.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.TracedClass;
import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.data.wily.Directive;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.data.wily.TracerGroup;
import com.dorratra.tools.yatt.data.wily.TracerGroupLevel;
import com.dorratra.tools.yatt.event.TracerAddEvent;
import com.dorratra.tools.yatt.event.TracerRemoveEvent;
import com.dorratra.tools.yatt.gui.sourcestree.SourceTreeItemData;
import com.dorratra.tools.yatt.gui.sourcestree.SourcesTreeModule;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class ContextMenu extends LoggedClass implements SelectionListener,MenuListener
{
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ContextMenu me;
    /**
     * Shell on which every drop-down submenu is created; it stays null until setParentShell is
     * called.
     */
    private static Shell parentShell;

    private MenuItem parentMenuItem;
    private String myDirective;


    protected ContextMenu(){}

    public static void setParentShell(Shell shell)
    {
        parentShell = shell;
    }

    public static ContextMenu getInstance()
    {
        if(me == null)
        {
            me = new ContextMenu();
        }
        return me;
    }

    /**
     * Method-level menu: it lists only directives that cover one method, each as a root ADD item
     * with no selection listener of its own; its tracer submenus are attached later by menuShown.
     */
    public Menu getClassDetailMenu(Control parent)
    {
        Menu menu = new Menu(parent);
        // menuShown and menuHidden compare this tag to choose the tracer scope and to decide
        // whether the menu is reset on hide.
        menu.setData("menu.classDetailMenu");
        menu.addMenuListener(this);

        List li = DataStore.getDirectiveList();
        for(int i=0; i< li.size(); i++)
        {
            Directive di = (Directive)li.get(i);
            if(di.getCoverage() == Directive.K_COVERS_ONEMETHOD)
            {
                MenuItem mi0 = new MenuItem(menu, SWT.CASCADE);
                mi0.setText("+ "+ di.getName());
                mi0.setEnabled(true);
                mi0.setData(new ContextMenuData(ContextMenuData.ADD,new TraceEntry(di), true));
            }
        }
        return menu;
    }

    /**
     * Class-level menu: it lists only directives that cover all methods, each as a root ADD item
     * whose submenu menuShown fills with class-scoped tracers.
     */
    public Menu getClassMenu(Control parent)
    {
        log.debug("getClassMenu called...");
        Menu menu = new Menu(parent);
        menu.addMenuListener(this);
        menu.setData("menu.classMenu");

        List li = DataStore.getDirectiveList();
        for(int i=0; i< li.size(); i++)
        {
            Directive di = (Directive)li.get(i);
            if(di.getCoverage() == Directive.K_COVERS_ALLMETHODS)
            {
                MenuItem mi0 = new MenuItem(menu, SWT.CASCADE);
                mi0.setText("+ "+ di.getName());
                mi0.setEnabled(true);
                mi0.setData(new ContextMenuData(ContextMenuData.ADD,new TraceEntry(di),true));
                if(di.getName().indexOf("As") > 0)
                {
                    System.out.println("break");
                }
            }
        }
        return menu;
    }

    /**
     * Combined menu: it lists all-methods directives first and one-method directives second, each
     * group under a disabled header item.
     */
    public Menu getClassesWithMethodsMenu(Control parent)
    {
        log.debug("getClassesWithMethodsMenu called...");
        Menu menu = new Menu(parent);
        menu.addMenuListener(this);
        menu.setData("menu.classesWithMethodsMenu");

        // Header and separator items carry no data, so menuShown, menuHidden and widgetSelected
        // skip them.
        MenuItem miSep = new MenuItem(menu,SWT.PUSH);
        miSep.setText("Class Tracers");
        miSep.setEnabled(false);

        List li = DataStore.getDirectiveList();
        for(int i=0; i< li.size(); i++)
        {
            Directive di = (Directive)li.get(i);
            if(di.getCoverage() == Directive.K_COVERS_ALLMETHODS)
            {
                MenuItem mi0 = new MenuItem(menu, SWT.CASCADE);
                mi0.setText("+ "+ di.getName());
                mi0.setEnabled(true);
                mi0.setData(new ContextMenuData(ContextMenuData.ADD,new TraceEntry(di),true));
            }
        }

        new MenuItem(menu,SWT.SEPARATOR);
        miSep = new MenuItem(menu,SWT.PUSH);
        miSep.setText("Method Tracers");
        miSep.setEnabled(false);

         for(int i=0; i< li.size(); i++)
         {
             Directive di = (Directive)li.get(i);
             if(di.getCoverage() == Directive.K_COVERS_ONEMETHOD)
             {
                 MenuItem mi0 = new MenuItem(menu, SWT.CASCADE);
                 mi0.setText("+ "+ di.getName());
                 mi0.setEnabled(true);
                 mi0.setData(new ContextMenuData(ContextMenuData.ADD,new TraceEntry(di),true));
             }
        }

        return menu;
    }

    /**
     * Each metric name becomes a selectable leaf holding its own copy of the parent data with that
     * name set. With three names, choosing the second fires an event whose entry carries only the
     * second name, and the parent entry is left unchanged.
     */
    public Menu getMetricNameMenu(ContextMenuData parentData)
    {
        Menu mnm = new Menu(parentShell, SWT.DROP_DOWN);
        List li = DataStore.getMetricNames();

        for(int i=0; i< li.size(); i++)
        {
            ContextMenuData myData = parentData.getCopy();
            MenuItem defItem = null;
            String metricName = (String)li.get(i);
            myData.getTraceEntry().setMetricName(metricName);
            defItem = new MenuItem(mnm, SWT.CASCADE);
            defItem.setData(myData);
            defItem.setText(metricName);
            defItem.addSelectionListener(this);
        }
        return mnm;
    }

    /**
     * The isClassMenu flag picks tracers marked on-class when true and on-method when false;
     * standard tracers are listed above a separator and the blamed variants below it.
     */
    private Menu getAddTracers(ContextMenuData parentData, boolean isClassMenu)
    {
        Menu stdTracers = new Menu(parentShell, SWT.DROP_DOWN);
        stdTracers.setEnabled(true);

        addStdTracers(parentData, stdTracers, isClassMenu);
        new MenuItem(stdTracers,SWT.SEPARATOR);
        addBlamedTracers(parentData, stdTracers, isClassMenu);

        return stdTracers;
    }

    private void addStdTracers(ContextMenuData parentData, Menu menu, boolean onClass)
    {
        List tracerList = DataStore.getTracerList();
        for(int i=0; i< tracerList.size(); i++)
        {
            TracerDefinition td = (TracerDefinition)tracerList.get(i);
            // A tracer marked both on class and on method appears in either scope.
            if((onClass && td.isOnClass()) || (!onClass && td.isOnMethod()))
            {
                // each tracer item holds a copy of its own
                ContextMenuData myData = parentData.getCopy();
                MenuItem it0 = new MenuItem(menu, SWT.CASCADE);
                myData.getTraceEntry().setTracer(td);
                it0.setData(myData);
                it0.setText(td.getName());
                it0.setMenu(getMetricNameMenu(myData));
                it0.addSelectionListener(this);
            }
        }
    }

    /**
     * Lists only the tracers that canBlame, under the prefixed name "Blamed" plus the tracer name;
     * each item opens a metric-name submenu, and selection arrives only through those metric
     * leaves.
     */
    private void addBlamedTracers(ContextMenuData parentData, Menu menu, boolean onClass)
    {
        ContextMenuData myData = parentData.getCopy();

        List tracerList = DataStore.getTracerList();
        for(int i=0; i< tracerList.size(); i++)
        {
            TracerDefinition origtd = (TracerDefinition)tracerList.get(i);
            // The definition is copied so that setting the blame flag and renaming it leave the
            // entry in the shared tracer list untouched.
            TracerDefinition td = origtd.getCopy();
            if(((onClass && td.isOnClass()) || (!onClass && td.isOnMethod())) && td.canBlame()  )
            {
                td.setIsBlamed(true);
                td.setName("Blamed"+td.getName());
                myData.getTraceEntry().setTracer(td);
                MenuItem it0 = new MenuItem(menu, SWT.CASCADE);
                it0.setText(td.getName());
                it0.setMenu(getMetricNameMenu(myData));
                it0.setData(myData);
                TraceEntry te = new TraceEntry();

            }
        }
    }


    /**
     * Lists each trace entry stored for the class as a selectable REMOVE item. The caller checks
     * isTracedClass first, so the store has a TracedClass for this name.
     */
    private Menu getRemoveTracers(ContextMenuData parentData, String className)
    {
        Menu remTracers = new Menu(parentShell, SWT.DROP_DOWN);

        remTracers.setEnabled(true);

        TracedClass tc =DirectiveStore.getInstance().getTracedClass(className);
        Enumeration en = tc.getTraceEntries();
        while(en.hasMoreElements())
        {
            TraceEntry te = (TraceEntry)en.nextElement();
            String txt;
            //special handling for group-directives
            ContextMenuData myData = parentData.getCopy();
            // The stored entry itself, not a copy, goes into the item, so the remove event refers
            // to the object held by the store.
            myData.setTraceEntry(te);

            // Text examples: a group directive shows "directive group", a whole-class entry shows
            // "directive class tracer", and a single-method entry adds the method name before the
            // tracer.
            if(te.isTraceAllMethods())
            {
                if(te.getDirective().isGroupDirective())
                    txt = te.getDirective().getName()+" "+te.getGroupName();
                else
                    txt = te.getDirective().getName()+" "+te.getClassName()+" "+te.getTracer().getName();
            }
            else
            {
                txt = te.getDirective().getName()+" "+te.getClassName()+" "+te.getMethodName()+" "+te.getTracer().getName();
            }
            MenuItem it = new MenuItem (remTracers, SWT.CASCADE);
            it.setText(txt);
            it.addSelectionListener(this);
            it.setData(myData);
        }
        return remTracers;
    }

    /**
     * Builds the group submenu tree under the item, starting from the root level kept in
     * DataStore.
     */
    private void getGroupTracers(MenuItem mi, ContextMenuData parentData)
    {
        TracerGroupLevel lvlRoot = DataStore.getParentTracerGroupLevel();
        getGroupTracersForSubLevel(mi, parentData, lvlRoot);

    }

    /**
     * Recursive: each sub-level becomes a cascade item with its own nested menu built by the same
     * method, then each group at this level becomes a selectable leaf. The menu depth follows the
     * depth of the level tree. The new menu is attached to parentItem as well as returned.
     */
    private Menu getGroupTracersForSubLevel(MenuItem parentItem, ContextMenuData parentData, TracerGroupLevel parentLvl)
    {

        Menu levelMenu = new Menu(parentShell, SWT.DROP_DOWN);
        parentItem.setMenu(levelMenu);

        //add subMenuItems for each subLevel
        Iterator it = parentLvl.getSubLevel().iterator();
        while(it.hasNext())
        {
            TracerGroupLevel subLvl = (TracerGroupLevel)it.next();
            MenuItem mi = new MenuItem(levelMenu, SWT.CASCADE);
            mi.setText(subLvl.getName());
            getGroupTracersForSubLevel(mi, parentData, subLvl);
        }

        Iterator groups = parentLvl.getGroups().iterator();
        while(groups.hasNext())
        {
            TracerGroup group = (TracerGroup)groups.next();
            MenuItem mi = new MenuItem(levelMenu, SWT.CASCADE);
            mi.setText(group.getGroupName());
            ContextMenuData data = parentData.getCopy();
            // Each group leaf gets its own copy, so the group name set here stays on that leaf
            // alone.
            data.getTraceEntry().setGroupName(group.getGroupName());
            mi.setData(data);
            mi.addSelectionListener(this);
        }

        return levelMenu;
    }

    public void widgetDefaultSelected(SelectionEvent e){}

    /**
     * Acts only on menu items that hold ContextMenuData: ADD fires a TracerAddEvent and REMOVE
     * fires a TracerRemoveEvent, both carrying the item's entry. Anything else is ignored.
     */
    public void widgetSelected(SelectionEvent e)
    {
        if(e.getSource() instanceof MenuItem)
        {
            MenuItem it = (MenuItem)e.getSource();
            log.debug("widget selected: "+it.getData());
            if(it.getData()  instanceof ContextMenuData)
            {
                ContextMenuData data = (ContextMenuData)it.getData();
                if(data.getAction() == ContextMenuData.ADD)
                {
                    GUIController.getInstance().fireEvent(new TracerAddEvent(data.getTraceEntry(), "ContextMenu.Add"));
                }
                else if (data.getAction() == ContextMenuData.REMOVE)
                {
                    GUIController.getInstance().fireEvent(new TracerRemoveEvent(data.getTraceEntry(), "ContextMenu.Remove"));
                }
            }
        }
    }

    public void menuHidden(MenuEvent e)
    {
        ContextMenuData data = null;
        if(e.getSource() instanceof Menu)
        {

            Menu m = (Menu)e.getSource();
            String mName = (String)m.getData();
            // These menus are reset on hide; the tracer submenus are detached and disposed, and the
            // "remove tracer" item added in menuShown is disposed, so it is not repeated the next
            // time the menu opens.
            if("menu.classMenu".equals(mName)
                    || "menu.classDetailMenu".equals(mName)
                    || "menu.classesWithMethodsMenu".equals(mName)
                    )
            {

                // The remove item is the last one menuShown appends, so disposing it inside this
                // index loop leaves no later item unvisited.
                for(int i=0; i< m.getItems().length; i++)
                {
                    MenuItem it = m.getItems()[i];
                    String itName = it.getText();
                    if(it.getData() != null && it.getData() instanceof ContextMenuData)
                    {
                        data = (ContextMenuData)it.getData();
                        final Menu sub = it.getMenu();
                        try
                        {
                            // Detaching the submenu makes the next menuShown attach a fresh one,
                            // built from the store's current data.
                            it.setMenu(null);
                        }
                        catch(Exception ex)
                        {
                            log.error(ex);
                        }
                        // GTK reports the selection made in a submenu after this hide, so the
                        // submenu is disposed once that selection is handled.
                        if(sub != null)
                        {
                            m.getDisplay().asyncExec(new Runnable()
                            {
                                public void run()
                                {
                                    sub.dispose();
                                }
                            });
                        }
                        if(data.getAction() == ContextMenuData.REMOVE)
                        {
                            it.dispose();
                        }
                    }
                }
            }
        }


    }

    /**
     * Runs each time a tagged menu opens and builds its submenus from the current data. The class
     * menu and the combined menu get class scope, and any other tag, such as the method detail
     * menu, gets method scope.
     */
    public void menuShown(MenuEvent e)
    {
        String itName = null;
        ContextMenuData data = null;
        boolean isClassMenu = true;
        if(e.getSource() instanceof Menu)
        {

            Menu m = (Menu)e.getSource();
            String mName = (String)m.getData();
            log.debug("Menu shown: "+mName);
            if("menu.classMenu".equals(mName)
                    || "menu.classesWithMethodsMenu".equals(mName))
                isClassMenu = true;
            else
            {

                isClassMenu = false;
            }

            for(int i=0; i< m.getItems().length; i++)
            {
                MenuItem it = m.getItems()[i];
                // Only data-bearing items are visited, and in these menus that data is always a
                // ContextMenuData.
                if(it.getData() != null)
                {
                    data = (ContextMenuData)it.getData();
                    log.debug(data);
                    log.debug(it.getText());
                    Directive direc = data.getTraceEntry().getDirective();

                    // targets 0 and 1 need a tracer, targets 2 and 3 are group directives
                    boolean needsTracer = ((data.getTraceEntry().getDirective().getTarget() == Directive.K_TARGET_CLASS)
                    || (data.getTraceEntry().getDirective().getTarget() == Directive.K_TARGET_INHERITED)) ? true: false;
                    // Submenu leaves hold non-root copies, so only top-level directive items get
                    // an add-tracer submenu, and only for class or inherited targets.
                    if(data.getAction() == ContextMenuData.ADD && data.isRoot() &&  needsTracer)
                    {
                        data = (ContextMenuData)it.getData();
                        // Class-scoped tracers need both a class menu and an all-methods
                        // directive; in the combined menu a one-method directive gives true &&
                        // false, so it gets method-scoped tracers.
                        it.setMenu(getAddTracers(data, isClassMenu && direc.getCoverage() == Directive.K_COVERS_ALLMETHODS));
                    }

                    // Group and inherited-group targets get the level/group tree instead of tracer
                    // submenus.
                    if(direc.getTarget() == Directive.K_TARGET_GROUP
                      || direc.getTarget() == Directive.K_TARGET_INHERITEDGROUP)
                    {
                        log.debug("adding GroupTracers");
                        data = (ContextMenuData)it.getData();
                        getGroupTracers(it, data);
                    }
                }
            }

            if(isClassMenu)
            {
                List li = SourcesTreeModule.getInstance().getSelectedItems();
                // Zero or several selected tree items add no remove item, and neither does a
                // single selected class that has no stored trace entries.
                if(li.size() == 1)
                {
                    log.debug("in Tree is one class selected, so show remove tracer submenu");

                    String className = ((SourceTreeItemData)li.get(0)).getWTreeNode().getClassName();
                    if(DirectiveStore.getInstance().isTracedClass(className))
                    {
                        MenuItem mi = new MenuItem(m, SWT.CASCADE);
                        mi.setText("remove tracer");
                        // The root REMOVE data starts with no entry; getRemoveTracers gives each
                        // child item a copy holding a stored entry.
                        ContextMenuData cmd = new ContextMenuData(ContextMenuData.REMOVE, null, true);
                        mi.setData(cmd);
                        mi.setMenu(getRemoveTracers(cmd, className));
                    }
                }
            }
        }
    }

}
