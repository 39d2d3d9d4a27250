/*
 * Builds the SWT tree of interface and class hierarchies from DataStore and records every item
 * created for each class name. init must come first because it stores the selection listener and
 * the map. generateSWTTree creates a fresh Tree in the target composite, chooses the context menu
 * from the show-methods setting and adds items depth-first from each root. reInit disposes that
 * Tree so the next generateSWTTree call can replace it. When methods are shown, each class item
 * also gets filtered method children from parsed class details.
 */
package com.dorratra.tools.yatt.gui.sourcestree;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.WClassDetail;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.gui.ContextMenu;
import com.dorratra.tools.yatt.gui.ImageStore;
import com.dorratra.tools.yatt.parser.SourceParser;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.bcel.classfile.Method;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TreeGenerator extends LoggedClass
{
	/**
	 * Added to each new Tree only after all of its items exist.
	 */
	private SelectionListener fMySelectionListener;

	Composite fParentComposite;
	
	Tree fClassesSwtTree;

	/**
	 * Maps a class name to an ArrayList of every TreeItem for that name, in the order they were
	 * created. Both SourceTree search and tracing updates rely on it to reach all occurrences.
	 */
	HashMap treeItemMap ; 
	
	public TreeGenerator()
	{
		
	}

	public void init(SelectionListener sl) {
		this.fMySelectionListener = sl;
		this.treeItemMap = new HashMap();
	}
    
    /**
     * After this call, getTree returns null until generateSWTTree runs again, so callers must
     * rebuild before touching the tree.
     */
    public void reInit()
    {
    	treeItemMap = new HashMap();
    	if (fClassesSwtTree != null)
    	{
    		fClassesSwtTree.dispose();
    		fClassesSwtTree = null;
    	}
    	
    }
	
    public void generateSWTTree(Composite target) {
    	//change mouse
		GUIController.getInstance().setHourglassCursor(true);

        fParentComposite = target;
        // A null target throws a RuntimeException before any widget is created.
        if (target == null)
        {
            throw new RuntimeException("target is null !!!");
        }
        generateSWTTree();
		GUIController.getInstance().setHourglassCursor(false);
    }

    private void generateSWTTree() {
    	
        // The map is replaced here as well, so items from an earlier build never remain in it. The
        // earlier Tree itself is disposed only by reInit.
        treeItemMap = new HashMap();
        // MULTI allows the several selections that SourceTree search sets and that
        // getSelectedItems returns.
        fClassesSwtTree = new Tree(fParentComposite, SWT.MULTI | SWT.V_SCROLL);
        fClassesSwtTree.setToolTipText(AppResources.getText("ClassTree.ToolTipText"));
        ContextMenu.setParentShell(fParentComposite.getShell());       
        //check is show methods in tree selected
        if (! ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree())
        {
        	fClassesSwtTree.setMenu(ContextMenu.getInstance().getClassMenu(fClassesSwtTree));
        } else
        {
        	fClassesSwtTree.setMenu(ContextMenu.getInstance().getClassesWithMethodsMenu(fClassesSwtTree));
        }
        // Interface roots are added before class roots, so they are listed at the top of the tree.
        if (ConfigFactory.getMe().getViewManagerSettings().isShowInterfaces()) {
            // Interfaces hierarchy shown only when enabled in the view settings
            WTreeNode[] ifroots = DataStore.getInterfaces();
            for (int i = 0; i < ifroots.length; i++) {
                TreeItem item = new TreeItem(fClassesSwtTree, SWT.NONE);
                generateClassHierarchyTree(item, ifroots[i]);
            }
        }
        WTreeNode[] roots = DataStore.getClassRoots();
        log.debug("number of roots: " + roots.length);
        for (int i = 0; i < roots.length; i++) {
            TreeItem item = new TreeItem(fClassesSwtTree, SWT.NONE);
            generateClassHierarchyTree(item, roots[i]);
        }
        fParentComposite.layout();
        fParentComposite.update();
        fClassesSwtTree.addSelectionListener(fMySelectionListener);

    }

    /**
     * Fills in one item and then recurses depth-first. Subclass items are created before method
     * items, so under a class its subclasses come first and its methods follow.
     */
    private void generateClassHierarchyTree(TreeItem parent,
                                            WTreeNode node) 
    {
   		parent.setText(node.getClassName());
        // Every hierarchy item gets CLASS data, interfaces included; SourceTree checks isInterface
        // on the node to pick icons.
        parent.setData(new SourceTreeItemData(SourceTreeItemData.CLASS,node));
        
        if (node.isInterface()) {
        	parent.setImage(ImageStore.getInstance().getTreeImage("InterfaceImage.gif"));
        } else {// class
        	parent.setImage(ImageStore.getInstance().getTreeImage("ClassImage.gif"));
        }
        String className = node.getClassName();
        // A name that has already been seen adds its item to the existing list instead of
        // replacing it.
        if (treeItemMap.containsKey(className)) {
            ((ArrayList)treeItemMap.get(className)).add(parent);
        }
        else {
            ArrayList al = new ArrayList();
            al.add(parent);
            treeItemMap.put(node.getClassName(), al);
        }
        WTreeNode[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            TreeItem subItem = new TreeItem(parent, SWT.NONE);
            generateClassHierarchyTree(subItem, children[i]);
        }
        if(ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree()){
           addMethodDetails(node,parent);
        }
        
    }

    /**
     * Creates a top-level item with only an icon set; unlike generateClassHierarchyTree, it sets
     * no text, no data and no map entry.
     */
    private TreeItem generateTreeItem(Tree swtTree,
                                      WTreeNode wtn) {
        TreeItem ti = new TreeItem(swtTree, SWT.NONE);
        if (wtn.isInterface()) {
        	  ti.setImage(ImageStore.getInstance().getTreeImage("InterfaceImage.gif"));
         } else {// class
        	  ti.setImage(ImageStore.getInstance().getTreeImage("ClassImage.gif"));
         }
        return ti;
    }
    
    /**
     * @return Returns the treeItemMap.
     */
    public HashMap getTreeItemMap() {
        return treeItemMap;
    }
    /**
     * @return Returns the fClassesSwtTree.
     */
    public Tree getTree() {
        return fClassesSwtTree;
    }
    
    /**
     * Adds the methods of the class as children of the given tree item.
     */
    private void addMethodDetails(WTreeNode wtn,TreeItem item){  
    // Class details are parsed once through SourceParser and cached on the node, so a later
    // rebuild reuses them.
    Image metImage = ImageStore.getInstance().getTreeImage("MethodImage.gif");
    log.debug("addMethodDetails: " +  wtn.getClassName());

    WClassDetail wcd = wtn.getClassDetails();
    if (wcd == null) {
        wcd = SourceParser.getInstance().getClassDetails(wtn);
        wtn.setClassDetails(wcd);
    }
    // When details cannot be obtained, the class item simply gets no method children.
    if (wcd == null) return;

    for (Iterator it = wcd.getMethods().iterator(); it.hasNext(); ) {
        Method met = (Method) it
                .next();
        String metName = met.getName();
        //check should getters and setters be showen 
        if(((metName.startsWith("get"))&&(!ConfigFactory.getMe().getViewManagerSettings().isShowGetterSetter()) ||
           ((metName.startsWith("set"))&&(!ConfigFactory.getMe().getViewManagerSettings().isShowGetterSetter())) ||
           ((met.isPrivate()&&(!ConfigFactory.getMe().getViewManagerSettings().isShowPrivateMembers()))))){
        } else{
            String methodName = 
		ClassDetailDisplayFactory.getMethodNameForDisplay(met);
            TreeItem ti = new TreeItem(item,SWT.NULL);
            ti.setText(methodName);
            ti.setImage(metImage);
            // The data carries the owning class's node, so selecting a method item in SourceTree
            // resolves to that class.
            SourceTreeItemData stid = new SourceTreeItemData(SourceTreeItemData.METHOD,wtn);
            stid.setMethod(met);
        	ti.setData(stid);
        }

    	}
    }
    
}
