/*
 * Reacts to the events GUIController fires, turning tracer add and remove requests into changes of
 * DirectiveStore and ignoring every other event type. An add whose directive or tracer carries a
 * threshold first asks for the threshold through GUIController's dialog and is dropped if that
 * dialog is cancelled. The added entries come from the current tree selection, plus the outline's
 * method selection when methods are not shown in the tree. Each change ends with a ViewChangeEvent
 * fired back through GUIController, which delivers it to every listener, this one included, before
 * the current round of listeners resumes.
 */
package com.dorratra.tools.yatt;

import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.event.IYattEvent;
import com.dorratra.tools.yatt.event.IYattEventListener;
import com.dorratra.tools.yatt.event.TracerAddEvent;
import com.dorratra.tools.yatt.event.TracerRemoveEvent;
import com.dorratra.tools.yatt.event.ViewChangeEvent;
import com.dorratra.tools.yatt.gui.sourcestree.ClassDetailDisplayFactory;
import com.dorratra.tools.yatt.gui.sourcestree.SourceTreeItemData;
import com.dorratra.tools.yatt.gui.sourcestree.SourcesTreeModule;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.bcel.classfile.Method;

/**
 * handling events for creating, selecting and removing tracer.<br>
 * This is mostly related to creating tracer and adding it to the model.
 */
public class TracerEventHandler extends LoggedClass implements IYattEventListener {

	/** 
	 * handle an event. this is used for own events
	 * 
	 */
	public void handleYattEvent(IYattEvent event) {
		log.debug("event: " + event.getClass());

		if (event instanceof TracerAddEvent) {
			TracerAddEvent tae = (TracerAddEvent)event;
			if (tae.needsMoreData()) {
				// The tracer is null-checked but the directive is not, so every added entry must
				// carry a directive; openThresholdDialog returns true only when the dialog yields
				// a value of 0 or more, which it stores on the entry.
				if (tae.getTraceEntry().getDirective().isWithThreshold() || (tae.getTraceEntry().getTracer() != null && tae.getTraceEntry().getTracer().isWithThreshold())) {
					boolean result = GUIController.getInstance().openThresholdDialog(tae.getTraceEntry());
					// cancel current operation, when dialog was canceled
					if (!result)
						return;
				}
				// Clearing the flag keeps the dialog from being shown again if the same event
				// object is handled a second time.
				tae.setNeedsMoreData(false);
			}
			addTracer((TracerAddEvent) event);
		}
		else if (event instanceof TracerRemoveEvent) {
			removeTracer((TracerRemoveEvent) event);
		}
	}

	/**
	 * add a tracer to the model
	 * 
	 * @param event is the event holding the tracerentry
	 */
	private void addTracer(TracerAddEvent event) {
		TraceEntry te = event.getTraceEntry();
		List selectedItems = null;
		List selectedMethods = null;
		ArrayList changedClasses = new ArrayList();

		String className = null;

		selectedItems = SourcesTreeModule.getInstance().getSelectedItems();
		
		log.debug("number of selected classes: "+selectedItems.size());
		
		if(!ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree()){
			// This list is only filled, and only read, when methods are not shown in the tree;
			// otherwise it stays null.
			selectedMethods = ClassDetailDisplayFactory.getInstance().getSelectedMethods();
			log.debug("number of selected methods: "+selectedMethods.size());
		}
		
		Iterator it = selectedItems.iterator();
		while (it.hasNext()) {
			SourceTreeItemData stid = (SourceTreeItemData) it.next();
			className = stid.getWTreeNode().getClassName();
			// te serves as a template whose class, method and signature are overwritten for every
			// item, and the store always receives te.getCopy() instead of te itself.
			te.setClassName(className);
			changedClasses.add(className);
			if (te.isTraceAllMethods()) {
				log.debug("addTracer is for "+"Class");
				DirectiveStore.getInstance().addTraceEntry(te.getCopy());
			} else {
				log.debug("addTracer is for "+"Method");
				
				if(!ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree()){
					log.debug("working with selected Methods from outline");
					log.debug("number of selected methods: "+selectedMethods.size());
					// Each outline method is paired with each selected class: 2 classes and 3
					// methods give 6 entries.
					Iterator mit = selectedMethods.iterator();
					while(mit.hasNext()){
						Method m = (Method) mit.next();
						te.setMethodName(m.getName());
						log.debug("directive is With Signature: "+te.getDirective().isWithSignature());
						if (te.getDirective().isWithSignature())
							te.setMethodSignature(m.getSignature());
						DirectiveStore.getInstance().addTraceEntry(te.getCopy());
					}
				}else{ //show methods in tree
					
					log.debug("working with selected Methods from ClassTree");
					//now selectedItems are methods
					if(stid.getType() == SourceTreeItemData.METHOD){
						te.setMethodName(stid.getMethod().getName());
						log.debug("directive is With Signature: "+te.getDirective().isWithSignature());
						if (te.getDirective().isWithSignature())
							te.setMethodSignature(stid.getMethod().getSignature());
						DirectiveStore.getInstance().addTraceEntry(te.getCopy());
					}
				}
				
			}
		}

		// One event covers the whole selection and is fired even when nothing was added, in which
		// case the list is empty.
		GUIController.getInstance().fireEvent(new ViewChangeEvent("TracerEventHandler", changedClasses, ViewChangeEvent.kMethodTracerAdded));

	}

	/**
	 * remove a tracer from the model
	 * 
	 * @param event is the event holding the tracerentry
	 */
	private void removeTracer(TracerRemoveEvent event) {
		DirectiveStore.getInstance().removeTraceEntry(event.getTraceEntry());
		// The view change names only the class of the removed entry.
		ViewChangeEvent vce = new ViewChangeEvent("removeTracer", event.getTraceEntry().getClassName(), ViewChangeEvent.kTracerRemoved);
		GUIController.getInstance().fireEvent(vce);
		
	}

}
