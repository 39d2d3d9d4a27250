/*
 * Shows the loaded class hierarchy as an SWT tree and lets the user search it, step through the
 * hits and see which classes are traced. A TreeGenerator builds the tree and the map from class
 * name to items, and it registers this object as the tree's selection listener, so init must run
 * before anything else. A search selects every item whose class name matches and keeps those items
 * in fSelectedItems; highlightNextOnTree steps through them, and clear drops them together with
 * the tree. Each selection change is written to DataStore and announced through GUIController.
 * updateClassTracing reads DirectiveStore and sets background colours and icons for the named
 * classes.
 */
package com.dorratra.tools.yatt.gui.sourcestree;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.SearchData;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.event.ClassTreeSelectionChangedEvent;
import com.dorratra.tools.yatt.gui.ImageStore;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.regexp.RE;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Main GUI for TreeView
 */
public class SourceTree extends LoggedClass implements SelectionListener, ISourcesTree
{
	/**
	 * Created by init and used by every other method; it holds the SWT Tree and the map from class
	 * name to items.
	 */
	protected TreeGenerator fTreeGenerator;
	protected Composite fParentComposite;
	/**
	 * Items matched by the last successful search, in the order they were collected; null before
	 * any search and after clear.
	 */
	protected TreeItem [] fSelectedItems;
	/**
	 * Index into fSelectedItems of the item highlightNextOnTree last scrolled to; reset to 0 by
	 * each successful search.
	 */
	protected int fSelectedItemNo;
	/**
	 * Set only by setFilter, which also rebuilds the tree.
	 */
	protected boolean fIsFilteredBySearch = false;
	protected boolean fIsFiltered = false;
	protected boolean fIsReady = false;
	protected RE regExp;
	
	/**
	 * Must be the first call, because every other method goes through fTreeGenerator; passing this
	 * makes widgetSelected receive the tree's selection events.
	 */
	public void init(Composite parent)
	{
		fParentComposite = parent;
		fTreeGenerator = new TreeGenerator();
		fTreeGenerator.init(this);
	}
    /**
     * Highlight search results in tree, only the first instance is shown on screen
     *
     * */
    public void searchOnTree() 
    {		
        // Search settings come from DataStore: either a compiled RE or a plain search string,
        // chosen by isRE.
        SearchData searchData = DataStore.getSearchData();
        // The wait cursor stays on while the whole class map is scanned and is set back to the
        // arrow at the end of the method.
        fTreeGenerator.getTree().getShell().setCursor(
                fTreeGenerator.getTree().getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
        // The listener is detached while the old selection is cleared, so this clearing does not
        // reach widgetSelected and does not reset the current class or fire a selection event.
        fTreeGenerator.getTree().removeSelectionListener(this);
        fTreeGenerator.getTree().selectAll();
        fTreeGenerator.getTree().deselectAll();
        fTreeGenerator.getTree().addSelectionListener(this);
        
        log.debug("tim.length:" + fTreeGenerator.getTreeItemMap().size());
        log.debug(fTreeGenerator.getTree().getItemCount() + "");
        Vector matchedLists = new Vector();
        // Keys are class names and each value is an ArrayList of every TreeItem showing that
        // class, so one matched name can add several items.
        Iterator it = fTreeGenerator.getTreeItemMap().keySet().iterator();
        log.debug("got iterator");
        while (it.hasNext()) {
            String className = (String) it.next();
            // RE.match succeeds when the pattern is found anywhere in the name, so it works much
            // like the substring test below.
            if (searchData.isRE()) {
                if (searchData.getRE().match(className)) {
                    matchedLists.add(fTreeGenerator.getTreeItemMap().get(className));
                    log.debug("found by RE");
                }
            }
            else {
                // Plain search is a case-sensitive substring test: "Tree" matches both
                // "SourceTree" and "TreeGenerator". An empty search string gives indexOf 0, so
                // every class matches.
                if (className.indexOf(searchData.getSearchString()) > -1) {
                    matchedLists.add(fTreeGenerator.getTreeItemMap().
                            get(className));
                }
            }
        }
        log.debug("after checking the classes for match");
        // When nothing matches, the tree is left with no selection, but fSelectedItems and
        // fSelectedItemNo keep the results of the previous search.
        if (matchedLists.size() > 0) {
            Vector items = new Vector();
            for (int i =0; i < matchedLists.size(); i++) {
                ArrayList al = (ArrayList) matchedLists.get(i);
                for (int j = 0; j < al.size(); j++) {
                    TreeItem ti = (TreeItem) al.get(j);
                    // Each matched item is expanded so that its children show once it is scrolled
                    // into view.
                    ti.setExpanded(true);
                    items.add(al.get(j));
                }
            }
            fSelectedItems = new TreeItem[items.size()];
            // The typed array makes toArray return a TreeItem[] and not an Object[].
            fSelectedItems = (TreeItem[]) items.toArray(fSelectedItems);
            fTreeGenerator.getTree().setSelection(fSelectedItems);
            // Only the first hit is scrolled into view; highlightNextOnTree reaches the others,
            // starting from index 0.
            fTreeGenerator.getTree().showItem(fSelectedItems[0]);
            fTreeGenerator.getTree().setFocus();
            fSelectedItemNo = 0;
        }
        fTreeGenerator.getTree().getShell().setCursor(
                fTreeGenerator.getTree().getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
    }

    /**
     * Scrolls to the next search hit and wraps at the end: with 3 hits the index goes 0, 1, 2, 0.
     * It only scrolls and does not change the selection. It does nothing when fSelectedItems is
     * null.
     */
    public void highlightNextOnTree() {
        if (fSelectedItems == null) return;
        if (fSelectedItemNo < fSelectedItems.length -1) {
            fSelectedItemNo++;
        }
        else {
            fSelectedItemNo = 0;
        }
        fTreeGenerator.getTree().showItem(fSelectedItems[fSelectedItemNo]);
    }
    
    public void generateSWTTree(Composite target) {
        // The composite is remembered so that setFilter can later rebuild the tree in the same
        // place.
        fParentComposite = target;
        fTreeGenerator.generateSWTTree(target);
    }

    /**
     * reInit disposes the tree and empties the map. Nulling fSelectedItems keeps
     * highlightNextOnTree from scrolling to disposed items.
     */
    public void clear()
    {
    	fTreeGenerator.reInit();
    	fSelectedItems = null;
    }

    
    /**
     * Rebuilds in fParentComposite, so init or generateSWTTree must already have set it.
     */
    public void setFilter(boolean val) {
        fIsFilteredBySearch = val;
        clear();
        fTreeGenerator.generateSWTTree(fParentComposite);
    }

    public void widgetDefaultSelected(SelectionEvent e) 
    {
        log.debug(e);
    }

    /**
     * Keeps DataStore in step with the tree selection and then publishes a
     * ClassTreeSelectionChangedEvent.
     */
    public void widgetSelected(SelectionEvent e)
    {
        if (e.getSource() instanceof Tree) {
            // The count is stored before the current class is chosen, so listeners can tell no
            // selection from a multiple selection.
            DataStore.setSelectedClassesCount(fTreeGenerator.getTree().getSelectionCount());
            // A current class exists only when exactly one item is selected; for zero or two or
            // more items it is set to null. A method item carries its class's WTreeNode, so
            // selecting a method makes its class current.
            if (fTreeGenerator.getTree().getSelectionCount() == 1) {
                TreeItem ti = fTreeGenerator.getTree().getSelection()[0];
                DataStore.setCurrentClass(((SourceTreeItemData) ti.getData()).
                        getWTreeNode());
            } else {
                DataStore.setCurrentClass(null);
            }
        	//publish event
            GUIController.getInstance().fireEvent(new ClassTreeSelectionChangedEvent(this.getClass().getName()));
        }
    }

    /**
     * Returns the SourceTreeItemData of each selected item, in the order SWT reports them; the
     * list is empty when nothing is selected.
     */
    public List getSelectedItems()
    {
    	ArrayList ret = new ArrayList();
        TreeItem[] ti = fTreeGenerator.getTree().getSelection();
        for (int i = 0; i < ti.length;i++)
        {
        	SourceTreeItemData stid = (SourceTreeItemData)ti[i].getData();
        	ret.add(stid);
        }
        return ret;
    }

    /**
     * Updates the marks of each named class in every place it appears in the tree, according to
     * DirectiveStore. Traced classes turn green and get a traced icon. Untraced classes turn white
     * and get back a plain icon, or an inherited icon if their parent is traced with inherits.
     */
    public void updateClassTracing(List classNameList) {
        for (Iterator classIt = classNameList.listIterator(); classIt.hasNext();) {
            String className = (String)classIt.next();
            log.debug("updateClassTracing for class: " + className);
            // Names with no item in the current tree are skipped silently.
            if (fTreeGenerator.getTreeItemMap().containsKey(className)) {
                if (DirectiveStore.getInstance().isTracedClass(className)) {
                    log.debug("setBackGround to green " + className);
                    ArrayList al = (ArrayList) fTreeGenerator.getTreeItemMap().
                            get(className);
                    for (Iterator treeItemIterator = al.iterator();
                             treeItemIterator.hasNext(); ) {
                        TreeItem ti = (TreeItem) treeItemIterator.next();
                        // Every occurrence of a traced class is coloured, not only the first.
                        ti.setBackground(fTreeGenerator.getTree().getDisplay().getSystemColor(SWT.COLOR_GREEN));
                        SourceTreeItemData stid = (SourceTreeItemData) ti.getData();
                        WTreeNode wtn = stid.getWTreeNode();
                        if (wtn.isInterface()) {
                            ti.setImage(ImageStore.getInstance().
                                    getTreeImage(
                                    "TracedInterfaceImage.gif"));
                        } else {
                            Image img = ImageStore.getInstance().
                                    getTreeImage(
                                    "TracedClassImage.gif");
                            ti.setImage(img);

                        }
                        // Only direct children are marked as inherited. A child that is traced
                        // itself keeps its own traced icon, which was set when its own name was
                        // processed.
                        if (DirectiveStore.getInstance().getTracedClass(className).
                                            hasInherits()) {
                            TreeItem[] childs = ti.getItems();
                            for (int i = 0; i < childs.length; i++) {
                                WTreeNode childwtn = ((SourceTreeItemData)childs[i].getData()).getWTreeNode();
                                if (!DirectiveStore.getInstance().isTracedClass(childwtn.getClassName())) {
                                    if (childwtn.isInterface()) {
                                        childs[i].setImage(ImageStore.
                                                getInstance().getTreeImage(
                                                        "TracedInheritedInterfaceImage"));
                                    } else {
                                        childs[i].setImage(ImageStore.
                                                getInstance().getTreeImage(
                                                        "TracedInheritedClassImage"));
                                    }
                                }
                            }

                        }
                        if (ConfigFactory.getMe().getViewManagerSettings().
                            isShowMethodsInTree()) {

                            TreeItem[] childs = ti.getItems();
                            DirectiveStore.getInstance().getTracedClass(className);

                            for (int i = 0; i < childs.length; i++) {
                                TreeItem childItem = childs[i];
                                SourceTreeItemData cstid =
                                        (SourceTreeItemData) childItem.getData();
                                if (cstid.getType() == SourceTreeItemData.METHOD) {
                                }
                            }

                        }
                    }
                }
                else { // it is not traced
                    log.debug("setBackGround to default " + className);
                    ArrayList al = (ArrayList) fTreeGenerator.getTreeItemMap().
                            get(className);
                    for (Iterator it = al.iterator(); it.hasNext(); ) {
                        TreeItem ti = (TreeItem) it.next();
                        // For example, if parent A is traced with inherits and this item B is not
                        // traced, inherits becomes true and B gets the inherited icon instead of
                        // the plain one.
                        boolean inherits = false;

                        WTreeNode parentNode = null;
                        // Top-level items have no parent item, so for them inherits stays false.
                        if (ti.getParentItem() != null ) {
                            if (ti.getParentItem().getData() instanceof SourceTreeItemData) {
                                parentNode = ((SourceTreeItemData) ti.getParentItem().getData()).getWTreeNode();
                            }
                            else{
                                log.error("wrong return type for ti.getParemtItem(): " +  ti.getParentItem());
                            }
                        }

                        if (parentNode != null) {
                            // The parent must be traced and its directive must also have inherits;
                            // a parent that is traced without inherits passes nothing down.
                            if (DirectiveStore.getInstance().isTracedClass(
                                   parentNode.getClassName())&&(DirectiveStore.getInstance().getTracedClass(
                                        parentNode.getClassName()).hasInherits())) {

                                inherits = true;
                            }
                        } else {
                            log.debug("parentNode is null!");
                        }
                        // White replaces the green that was set while the class was traced.
                        ti.setBackground(
                                fTreeGenerator.getTree().getDisplay().
                                getSystemColor(SWT.COLOR_WHITE));
                        if (ti.getData() != null) {
                            SourceTreeItemData stid = (SourceTreeItemData) ti.getData();
                            WTreeNode wtn = stid.getWTreeNode();
                            if (wtn.isInterface()) {
                                if (inherits) { // if this class inherits someting, mark it
                                    ti.setImage(ImageStore.getInstance().
                                                getTreeImage(
                                            "TracedInheritedInterfaceImage"));
                                }
                                else {
                                    ti.setImage(ImageStore.getInstance().getTreeImage(
                                            "InterfaceImage.gif"));
                                }
                            } else {
                                if (inherits) {
                                    ti.setImage(ImageStore.getInstance().
                                                getTreeImage(
                                            "TracedInheritedClassImage"));
                                }
                                else {
                                    ti.setImage(ImageStore.getInstance().getTreeImage(
                                            "ClassImage.gif"));
                                }
                            }
                        }
                        // Direct children lose the inherited mark unless they are traced
                        // themselves. Method children keep their method icon.
                        TreeItem[] childs = ti.getItems();
                        for (int i = 0; i < childs.length; i++) {
                            SourceTreeItemData stid = (SourceTreeItemData)childs[i].getData();
                            WTreeNode childwtn = stid.getWTreeNode();
                            // Method items are skipped by type. This also avoids reading a class
                            // name from the child's node, which for a method item is its owning
                            // class.
                            if (stid.getType() != SourceTreeItemData.METHOD
                                    && !DirectiveStore.getInstance().isTracedClass(
                                             childwtn. getClassName())) {
                                if (childwtn.isInterface()) {
                                    childs[i].setImage(ImageStore.getInstance().getTreeImage(
                                            "InterfaceImage.gif"));
                                }
                                else {
                                    childs[i].setImage(ImageStore.getInstance().getTreeImage(
                                            "ClassImage.gif"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
