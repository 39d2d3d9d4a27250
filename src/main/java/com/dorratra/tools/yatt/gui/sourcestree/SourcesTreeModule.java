package com.dorratra.tools.yatt.gui.sourcestree;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.event.ClassTreeSelectionChangedEvent;
import com.dorratra.tools.yatt.event.IYattEvent;
import com.dorratra.tools.yatt.event.IYattEventListener;
import com.dorratra.tools.yatt.event.ViewChangeEvent;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Used as a container/controller for the SourceTree module.
 * When methods are not shown in the tree, a class outline is shown
 * next to the tree.
 */
public class SourcesTreeModule extends LoggedClass implements IYattEventListener
{
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static SourcesTreeModule me;
	private Composite fMyComposite;
	private SashForm fClassAndOutlineSash;
	private Composite fSourcesTreeComposite;
	private Composite fOutlineComposite;
	private ISourcesTree fActiveTreeModule;
	private ClassDetailDisplayFactory fClassTabOutline;
	
	
	public static SourcesTreeModule getInstance()
	{
		if (me == null)
		{
			me = new SourcesTreeModule();
		}
		return me;
	}
	
	/**
	 * Must run before any other method, because they all go through fActiveTreeModule or
	 * fMyComposite.
	 */
	public void init(Composite parent) 
	{
		fMyComposite = new Composite(parent,SWT.NULL);
		fMyComposite.setLayout(new FillLayout());
		reInit();
		//register for show methods in Tree
		GUIController.getInstance().registerListener(this);

	}
	
	/**
	 * Disposes all children, then builds either a lone tree or a sash with the tree on the left
	 * and a class outline on the right, depending on the show-methods setting. The new tree is
	 * empty until rebuildTree runs.
	 */
	private void reInit()
	{
		//one way or the other, the children are removed and recreated
		Control [] conts = fMyComposite.getChildren();
		for (int i=0;i < conts.length;i++)
		{
			log.debug("conts: " + conts[i]);
			conts[i].dispose();
			// Clearing the array slot only drops the local reference; dispose() releases the
			// widget.
			conts[i] = null;
		}
		
		fActiveTreeModule = null;
		fClassTabOutline = null;
		fMyComposite.layout();
		fMyComposite.redraw();
		fMyComposite.update();
		//show all methods
		if (ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree()) 
		{
			fSourcesTreeComposite = new Composite(fMyComposite,SWT.NULL);
			fSourcesTreeComposite.setLayout(new FillLayout(SWT.VERTICAL));
			fActiveTreeModule = new SourceTree();
			fActiveTreeModule.init(fSourcesTreeComposite);
		} 
		else 
		{
			fClassAndOutlineSash = new SashForm(fMyComposite,SWT.HORIZONTAL | SWT.BORDER);
			fClassAndOutlineSash.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_BEGINNING
			    | GridData.VERTICAL_ALIGN_CENTER));
			fSourcesTreeComposite = new Composite(fClassAndOutlineSash,SWT.NULL);
			fSourcesTreeComposite.setLayout(new FillLayout(SWT.VERTICAL));
			fOutlineComposite = new Composite(fClassAndOutlineSash,SWT.NULL);
			fClassTabOutline = new ClassDetailDisplayFactory();
			fClassTabOutline.init(fOutlineComposite);
			//now make the wrapper for the sources tree module
			fActiveTreeModule = new SourceTree();
			fActiveTreeModule.init(fSourcesTreeComposite);
		}
		// A layout pass is needed after new children are added, or they are not sized.
		fMyComposite.layout();
		
	}
	
	public void setActiveModule(ISourcesTree mod)
	{
		this.fActiveTreeModule = mod;
	}

	public List getSelectedItems() 
	{
		return fActiveTreeModule.getSelectedItems();
	}
	
	public void clear()
	{
		fActiveTreeModule.clear();
	}
	
	public void searchOnTree()
	{
		fActiveTreeModule.searchOnTree();
	}
	
	/**
     * Updates the tracing marks of the given classes in the tree.
     * Has to work for interfaces too
     */
	private void updateClassTracing(List classNameList)
	{
		fActiveTreeModule.updateClassTracing(classNameList);
	}
	
	public void highlightNextOnTree()
	{
		fActiveTreeModule.highlightNextOnTree();
	}
	
	/**
	 * kTreeLayoutChanged recreates the whole layout and then the tree, and kNewSourcesLoaded only
	 * regenerates the tree. The tracer reasons refresh the tracing marks of the classes named in
	 * the event.
	 */
	public void handleYattEvent(IYattEvent event)
	{
		if (event instanceof ViewChangeEvent)
		{
			ViewChangeEvent vce = (ViewChangeEvent)event;
			if (vce.getReason() == ViewChangeEvent.kTreeLayoutChanged) 
			{
				log.debug("ShowMethodsInTree... with " + ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());
				reInit();
				this.rebuildTree();
			} 
			else if (vce.getReason() == ViewChangeEvent.kNewSourcesLoaded)
			{
				this.rebuildTree();
			} 
			else if ((vce.getReason() == ViewChangeEvent.kClassTracerAdded) || 
						(vce.getReason() == ViewChangeEvent.kMethodTracerAdded) ||
						(vce.getReason() == ViewChangeEvent.kTracerRemoved)) 
			{	
				//update the tracing icons of the changed classes
				this.updateClassTracing(vce.getChangedClassNames());
			}
		} else if (event instanceof ClassTreeSelectionChangedEvent)
		{
			ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree();
		}

	}
	
	/**
	 * This re-generates classes Tree for new set of classes
	 */
	private void rebuildTree()
	{
		// clear() disposes the old Tree first; otherwise the new Tree would be added beside it in
		// the same composite.
		this.fActiveTreeModule.clear();
		this.fActiveTreeModule.generateSWTTree(fSourcesTreeComposite);
		// Without a layout pass the new Tree would not be sized into the composite.
		this.fSourcesTreeComposite.layout();		
	}

	

}
