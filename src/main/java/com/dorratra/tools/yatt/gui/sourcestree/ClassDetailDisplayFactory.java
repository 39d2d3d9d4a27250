/*
 * Builds and refreshes the outline tree for the class currently chosen in the data store, listing
 * its jar, its package, the class, its inner classes and their methods. Events arrive through
 * handleYattEvent into update, which may skip, clear or fully rebuild the tree; displayClass fills
 * one class node, and getMethodNameForDisplay formats each method label. Settings from the view
 * manager decide sorting and which methods are hidden, and the directive store decides which
 * method rows get a green background. init must run before any event, because it creates the tree
 * and the parser that update uses. getSelectedMethods saves the selection it returns, and update
 * restores it when the same class is rebuilt.
 */
package com.dorratra.tools.yatt.gui.sourcestree;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.TracedClass;
import com.dorratra.tools.yatt.data.WClassDetail;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.event.ClassTreeSelectionChangedEvent;
import com.dorratra.tools.yatt.event.IYattEvent;
import com.dorratra.tools.yatt.event.IYattEventListener;
import com.dorratra.tools.yatt.event.TracerAddEvent;
import com.dorratra.tools.yatt.event.ViewChangeEvent;
import com.dorratra.tools.yatt.gui.ContextMenu;
import com.dorratra.tools.yatt.gui.ImageStore;
import com.dorratra.tools.yatt.parser.SourceParser;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.Type;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class handles the class detail (outline) tree gui
 *
 */
public class ClassDetailDisplayFactory extends LoggedClass implements IYattEventListener {
    
	/**
	 * Single instance, set by the constructor and created lazily by getInstance.
	 */
	private static ClassDetailDisplayFactory me;
    /** The event id for the ViewChange event */
	private static final int KViewChanged = 1;
    /** The event id for the ClassSelectionChanged event */
	private static final int KClassSelectionChanged = 2;
    /** The sourceParser which is used to get the class content */
	SourceParser parser;
	/** the Panel of the Method Tree Tab */
	private Composite fMyParentComposite;
	/** the Tree which contains the method details */
	private Tree fClassDetailDisplayTree;
	/** Not used */
	private Text txtClassName;
	/** Not used */
	private Text txtArchiveName;
	/** the last selected class name */
	private String fLastClassName;
	/** the methods of the last selection. Their items are selected again after a refresh of the
	 * same class. */
	private List fLastSelection = null;
	
	/**
	 * creates a new ClassDetailDisplayFactory
	 * the constructor is protected in order to prevent instantiation from outside of this class
	 * 
	 */
	protected ClassDetailDisplayFactory() {
		super();
		// Any new instance, including one made by a subclass, replaces the stored singleton.
		me = this;
	}
	
	/**
	 * returns the singleton instance
	 * @return the singleton instance
	 */
	public static ClassDetailDisplayFactory getInstance() {
		// Lazy creation without synchronization; callers are expected to reach this from one
		// thread.
		if (me == null) {
			me = new ClassDetailDisplayFactory();
		}
		return me;
	}
	/** inits the GUI for the Tab Panel of the Method Tree
	 * @param parent Composite
	 */
	public void init(Composite parent) {
		log.debug("init");
		// Registers for events before the tree exists; this only holds because the registration
		// and the rest of init run in the same call.
		GUIController.getInstance().registerListener(this);
		fMyParentComposite = parent;
		GridLayout gl = new GridLayout(1, false);
		parent.setLayout(gl);
		Composite topCo = new Composite(parent, SWT.NONE);
		GridLayout gl2 = new GridLayout(4, false);
		topCo.setLayout(gl2);
		topCo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label lbl1 = new Label( topCo, SWT.NONE);
		lbl1.setText("Outline");
		// MULTI lets several methods be selected at once, which getSelectedMethods and the restore
		// in update rely on.
		fClassDetailDisplayTree = new Tree(parent, SWT.MULTI);
		fClassDetailDisplayTree.setLayoutData(new GridData(GridData.FILL_BOTH));
		fClassDetailDisplayTree.setMenu(ContextMenu.getInstance().getClassDetailMenu(fClassDetailDisplayTree));
		fClassDetailDisplayTree.setToolTipText(AppResources.getText("MethodTree.ToolTipText"));
		// The panel stays disabled until update has a class to show.
		switchElements(false);
		parser = new SourceParser();
		fLastClassName = "";
	}

	private Image loadSysImage( String name) {
	    return ImageStore.getInstance().loadSysImage(name);
	}

	/**
	 * Draws add onto src in place at the given offset and returns src itself; a null add leaves
	 * src unchanged. The GC is disposed on each call.
	 */
	private Image addToImage(Image src, Image add, int xpos, int ypos) {
	    GC gc = new GC(src);
	    
	    if (add != null)
	        gc.drawImage(add, xpos, ypos);
	    gc.dispose();
	    return src;
	}
	
	private void switchElements(boolean enabled) {
		fMyParentComposite.setEnabled(enabled);
	}

	/** Handles an IYattEvent */
	public void update(IYattEvent event) {
		// Rebuilding is the default; each early return below leaves the tree as it is, except the
		// one for a null class, which empties it.
		log.debug("update called with event: " + event.toString());
		WTreeNode wtn = DataStore.getCurrentClass();
		// A disposed tree means the panel is gone, so events after that are ignored.
		if (fClassDetailDisplayTree.isDisposed())
			return;
		// The data store returns null here when more than one class is selected, so the outline is
		// emptied.
		if (wtn == null) {
			fClassDetailDisplayTree.removeAll();
		    setMessage("more than one class is selected in the tree");
			return;
		}
		clearMessage();
		if (event instanceof TracerAddEvent) {	//	the tracer added some traces
		    return;
		}
	    // When methods are shown in the class tree itself this outline is not kept up to date.
	    if (ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree())	//	not in method only view
	        return;
		// show class details only for class changes and configchanges
		if (event instanceof ViewChangeEvent) {
			ViewChangeEvent vce = (ViewChangeEvent)event;
			// Any reason other than kReasonVisibilityChanged discards the saved selection, so it is
			// not restored after the rebuild.
			if (vce.getReason() != ViewChangeEvent.kReasonVisibilityChanged) {
				fLastSelection = null;
			}
		}
	    if (event instanceof ClassTreeSelectionChangedEvent) {
			// Compares references, so a new String with the same name still leads to a rebuild.
			if (fLastClassName == wtn.getClassName()) {
				return;
			}
		}
		if (fClassDetailDisplayTree.isDisposed())
			return;
	    Image img = null;
	    Image mimg = null;
	    String argStr = "";
	    // Removing the items fires their dispose listeners, which frees the image copies made for
	    // them.
	    fClassDetailDisplayTree.removeAll();
	    if (wtn == null) {
	        switchElements(false);
	        return;
	    }
	    switchElements(true);
	    String className = wtn.getClassName();
	    log.debug("className: " + className);
		TreeItem jarItem = new TreeItem(fClassDetailDisplayTree, SWT.NONE);
		if (wtn.getJarName() == null) {
		    jarItem.setText("<unknown>");
		} else {
		    jarItem.setText(wtn.getJarName());
		}
	    jarItem.setImage(ImageStore.getInstance().getImageCopyAsTreeImage( "JarImage.gif"));
	    disposeWith(jarItem, jarItem.getImage());
	    // For com.x.Foo the package shown is com.x; a name without a dot shows (root package).
	    String pkg = "(root package)";
	    if (className.indexOf(".") > -1) {
	        pkg = className.substring(0, className.lastIndexOf("."));
		}
	    TreeItem pkgItem = new TreeItem(fClassDetailDisplayTree, SWT.NONE);
	    pkgItem.setText(pkg);
	    pkgItem.setImage(ImageStore.getInstance().getImageCopyAsTreeImage( "Package.gif"));
	    disposeWith(pkgItem, pkgItem.getImage());
	    // Class details are parsed once and cached on the node, so later updates reuse them.
	    WClassDetail wcd =  wtn.getClassDetails();
	    if (wcd == null) {
	    	wcd = parser.getClassDetails(wtn);
	    	wtn.setClassDetails(wcd);
	    }
	    if (wcd != null) {
	        className = className.substring(className.lastIndexOf(".") + 1);
		    TreeItem classItem = new TreeItem(fClassDetailDisplayTree, SWT.NONE);
		    displayClass(wtn,classItem);
		    // Inner classes become child items of the class item, each filled by displayClass and
		    // expanded.
		    WTreeNode[] inners = wtn.getInnerClasses();
		    log.debug("inners: " + inners.length);
		    for (int j = 0; j < inners.length; j++) {
			    TreeItem iClassItem = new TreeItem(classItem, SWT.NONE);
			    displayClass(inners[j],iClassItem);
			    iClassItem.setExpanded(true);
		    }
		    
		    classItem.setExpanded(true);
	    }
	    // refresh
	    if (fLastClassName == null) {
	    	fLastClassName = wtn.getClassName();
	    	return;
	    }
	    // Same class rebuilt: reselect items for the saved methods. Another class: the saved
	    // selection no longer applies and is dropped.
	    if (fLastClassName.equals(wtn.getClassName())) {
		    if (fLastSelection != null) {
		    	//	restore selection on the new items of the saved methods
		    	ArrayList items = new ArrayList();
		    	addSelectedItems(fClassDetailDisplayTree.getItems(), items);
		    	fClassDetailDisplayTree.setSelection((TreeItem[]) items.toArray(new TreeItem[items.size()]));
		    }
	    } else {
	    	fLastSelection = null;
	    }
	    fLastClassName = wtn.getClassName();
	}

	/**
	 * Fills classItem for one class: its label and icon, then one child per visible method with a
	 * composed icon, a display label, the Method as item data, and a green background when a trace
	 * entry matches.
	 */
	public void displayClass(WTreeNode wtn, TreeItem classItem) {
	    Image img;
	    Image mimg;
	    String argStr;
	    String retStr;
	    String metName;
	    String imgName = "";
        mimg = null;
        img = null;
        argStr= null;
        retStr = null;
        metName = null;
        String className = wtn.getClassName();
	    log.debug("className: " + className);
	    classItem.setText(className);
	    WClassDetail wcd =  wtn.getClassDetails();
	    if (wcd == null) {
	    	wcd = parser.getClassDetails(wtn);
	    	wtn.setClassDetails(wcd);
	    } else {
	        log.debug("classDetails already loaded");
	    }
	    if (wcd != null) {
	        // Simple name, for example Foo from com.x.Foo, used for constructor rows below.
	        className = className.substring(className.lastIndexOf(".") + 1);
	        if (className.indexOf("JavaTypeSample") > -1) {
	            System.out.println("debug");
	        }
	        // Icon name is built from flags; a private abstract class gives PrivateAbstractClass,
	        // a public final one PublicFinalClass, a protected one PublicProtectedClass.
	        if (wcd.isPrivate()) {
	            imgName = "Private";
	        } else {
	        	imgName = "Public";
	        }
	        if (wcd.isAbstract()) {
	            imgName += "Abstract";
	        }
	        if (wcd.isFinal()) {
	            imgName += "Final";
	        }
	        if (wcd.isProtected()) {
	            imgName += "Protected";
	        }
	        imgName += "Class";
	        img = ImageStore.getInstance().getTreeImage( imgName);
    	    classItem.setImage(img);
    		Iterator it;
    		if (ConfigFactory.getMe().getViewManagerSettings().isShowSortedMethods()) {
    			it = wcd.getSortedMethods().iterator();
    		} else {
    			it = wcd.getMethods().iterator();
    		}
    		while (it.hasNext()) {
    			argStr = "";
    			mimg = null;
        		Method met = (Method)it.next();
        		metName = met.getName();
	    		// Any name starting with get or set is hidden when getters and setters are
	    		// switched off, not only bean accessors.
	    		if (metName.startsWith("get") && !ConfigFactory.getMe().getViewManagerSettings().isShowGetterSetter()) {
	    			continue;
	    		}
	    		if (metName.startsWith("set") && !ConfigFactory.getMe().getViewManagerSettings().isShowGetterSetter()) {
	    			continue;
	    		}
	    		if (met.isPrivate() && !ConfigFactory.getMe().getViewManagerSettings().isShowPrivateMembers()) {
	    			continue;
	    		}
	    		TreeItem mi = new TreeItem(classItem, SWT.NONE);
	    		if (met.isPublic()) {
	    		    mimg = ImageStore.getInstance().getTreeImage("PublicImage.gif");
	    		} else if (met.isPrivate()) {
	    		    mimg = ImageStore.getInstance().getTreeImage("PrivateImage.gif");
	    		} else if (met.isProtected()) {
	    		    mimg = ImageStore.getInstance().getTreeImage("ProtectedImage.gif");
	    		}
	    		// Constructors get their own icon, and metName becomes the simple class name so
	    		// trace entries naming the constructor by class name match; the label still comes
	    		// from getMethodNameForDisplay.
	    		if (met.getName().indexOf("<init>") > -1) {
	    		    mimg = ImageStore.getInstance().getTreeImage("ClassConstructorImage.gif");
	    		    metName = className;
	    		}
	    		// Null for a package-private method; the public image is used then.
	    		if (mimg == null) {
	    		    log.error("image is null! " + className);
	    		    mimg = ImageStore.getInstance().getImage("PublicImage.gif");
	    		}
	    		// Overlays are drawn on the copy returned here, and disposeWith frees that copy
	    		// with the item.
	    		mimg = ImageStore.getInstance().imageCopy(mimg);
	    		// Overlay positions: native at 8,0; synchronized and abstract at 16,0; static at
	    		// 16,8; final at 16,8, moved to 8,8 when synchronized.
	    		if (met.isNative()) {
	    		    addToImage(mimg, ImageStore.getInstance().getImage("Native.gif"), 8, 0);
	    		}
	    		if (met.isSynchronized()) {
	    		    addToImage(mimg, ImageStore.getInstance().getImage("Synchronized.gif"), 16, 0);
	    		}
	    		if (met.isAbstract()) {
	    		    addToImage(mimg, ImageStore.getInstance().getImage("AbstractImage.gif"), 16, 0);
	    		}
	    		if (met.isStatic()) {
	    		    addToImage(mimg, ImageStore.getInstance().getImage("StaticImage.gif"), 16, 8);
	    		}
	    		if (met.isFinal()) {
	    		    if (!met.isSynchronized()) {
		    		    addToImage(mimg, ImageStore.getInstance().getImage("FinalImage.gif"), 16, 8);
	    		    } else {
		    		    addToImage(mimg, ImageStore.getInstance().getImage("FinalImage.gif"), 8, 8);
	    		    }
	    		}
	    		mi.setImage(mimg);
	    		disposeWith(mi, mimg);
				mi.setText(getMethodNameForDisplay(met));
	    		mi.setData(met);
	    		// A row turns green for the first trace entry that names this method without
	    		// tracing all methods, either without a signature or with a signature equal to the
	    		// method's.
	    		if (DirectiveStore.getInstance().isTracedClass(wtn.getClassName())) {
	    			TracedClass tc = DirectiveStore.getInstance().getTracedClass(wtn.getClassName());
	    			Enumeration en = tc.getTraceEntries();
	    			while (en.hasMoreElements()) {
	    				TraceEntry te = (TraceEntry)en.nextElement();
	    				if (!te.isTraceAllMethods()) {
		    				if (te.getMethodName().equals(metName)) {
		    					if (!te.getDirective().isWithSignature()) {
		    						mi.setBackground(fClassDetailDisplayTree.getDisplay().getSystemColor(SWT.COLOR_GREEN));
		    						break;
		    					}
		    					if (te.getMethodSignature().equals(met.getSignature())) {
		    						mi.setBackground(fClassDetailDisplayTree.getDisplay().getSystemColor(SWT.COLOR_GREEN));
		    						break;
		    					}
		    				}
	    				}
	    			}
	    		}
	    	}
	    }
	}

	/** returns the methodname for display purposes
	 * @param met the Method
	 * @return String
	 */
	public static String getMethodNameForDisplay(Method met) {
		// With full package names off, foo(java.lang.String, int) returning java.util.List is
		// labelled foo(String;int):List.
		String argStr = "";
		String retStr;
		String metName;
		metName = met.getName();
		for (int i = 0; i < met.getArgumentTypes().length; i++) {
			Type ty = met.getArgumentTypes()[i];
			String as = ty.toString();
			if (! ConfigFactory.getMe().getViewManagerSettings().isShowFullPackageNames()) {
				// The check is > 0, so a type string starting with a dot is left whole.
				if (as.lastIndexOf(".") > 0) {
					as = as.substring(as.lastIndexOf(".") + 1);
				}
			}
			argStr = argStr + as + ";";
		}
		// Drops the trailing separator added after the last argument; a method with no arguments
		// keeps an empty string.
		if (argStr.length() > 0) {
			argStr = argStr.substring(0, argStr.length() - 1);
		}
		retStr = met.getReturnType().toString();
		if (! ConfigFactory.getMe().getViewManagerSettings().isShowFullPackageNames()) {
			if (retStr.lastIndexOf(".") > 0) {
				retStr = retStr.substring(retStr.lastIndexOf(".") + 1);
			}
		}
		
		return metName + "(" + argStr +  "):" + retStr;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

    /**
     * Makes a new image on the panel's display; the caller must dispose it.
     */
    public Image imageCopy(Image source) {
        return new Image(fMyParentComposite.getDisplay(), source, SWT.IMAGE_COPY);
    }

	public void handleYattEvent(IYattEvent event) {
		update(event);
	}

	/**
	 * Returns only items whose data is a Method, which displayClass sets on method rows alone.
	 */
	public List getSelectedMethods() {
		ArrayList result = new ArrayList();
		TreeItem[] tis = fClassDetailDisplayTree.getSelection();
		// The selected methods are saved here so update can restore them after rebuilding the same
		// class.
		fLastSelection = result;
		for (int i=0; i < tis.length; i++) {
			TreeItem it = tis[i];
			if (it.getData() instanceof Method) {
				result.add(it.getData());
			}
		}
		return result;
	}
	/** disposes img, made for the item alone, together with the item */
	private void disposeWith(TreeItem item, final Image img) {
		// A null image needs no cleanup, so no listener is added.
		if (img == null) return;
		item.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				img.dispose();
			}
		});
	}
	/** adds the items below items whose method is in the saved selection */
	private void addSelectedItems(TreeItem[] items, List res) {
		// Walks every depth, because method rows sit under class items and inner class items;
		// matching uses contains on the saved Method objects.
		for (int i = 0; i < items.length; i++) {
			if (fLastSelection.contains(items[i].getData())) res.add(items[i]);
			addSelectedItems(items[i].getItems(), res);
		}
	}
	/** does nothing.
	 * @param msg
	 */
	private void setMessage(String msg) {
	}
	/** does nothing.
	 */
	private void clearMessage() {
	}
}
