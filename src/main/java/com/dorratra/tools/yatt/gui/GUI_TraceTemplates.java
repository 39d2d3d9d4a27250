/*
 * Builds a tab page for editing trace templates. It has a single-selection table of template names
 * and descriptions, a detail panel with name and description fields and New, Edit, Delete, Save
 * and Cancel buttons, and a tracer table with an Add button. init() must run before any other
 * method, because it creates the widgets that setEditable and the handlers use. Selecting a row
 * copies its two columns into the fields read-only. All buttons share this object as listener and
 * are told apart by the command string stored with setData, while fAddNewMode carries state from
 * New to Save or Cancel.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class GUI_TraceTemplates extends LoggedClass implements SelectionListener{
	Display fDisplay;
	MainGUIWindow fGUI;
	Composite fBasicComposite;
	/**
	 * Prefix joined to short resource keys, e.g. "Tab.TraceTemplates." + "Table.Header.Name"; the
	 * same prefix is handed to the WidgetFactory.
	 */
	String msgBaseName;
	private WidgetFactory fWF;
	Table fTemplateTable;
	private Table fTracerTable; 
	
	// entry fields to modify the table
	Text fTxtName;
	Text fTxtDesc;
	
	// modes
	private boolean fAddNewMode = false;
 
	/** c'tor */
	public GUI_TraceTemplates() {}
	
	/**
	 * Only stores the display, main window and target composite; no widget exists until init() is
	 * called.
	 */
	public GUI_TraceTemplates(Display display, MainGUIWindow gui, Composite composite) {
		this.fDisplay = display;
		this.fGUI = gui;
		this.fBasicComposite = composite;
		msgBaseName = "Tab.TraceTemplates.";
		fWF = new WidgetFactory(msgBaseName);
	}
	
	/**
	 * Creates every widget of the tab inside fBasicComposite, top to bottom, since a one-column
	 * GridLayout places children in creation order; each call adds another full set of widgets.
	 */
	public void init() {
		fBasicComposite.setLayout(new GridLayout(1, false));
		fBasicComposite.setBackground(new Color(fDisplay, 15, 15, 150));
		fBasicComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING
		    | GridData.VERTICAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER));
		
		fWF.makeLabel(fBasicComposite, 1, "Label.DefinedTemplates");
		
		fTemplateTable = new Table(fBasicComposite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		// make that resizeable
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// A fixed height of 130 pixels keeps the template list from growing with its row count,
		// while the width still fills the composite.
		data.heightHint = 130;
		data.grabExcessHorizontalSpace = true;
		fTemplateTable.setLayoutData(data);
		fTemplateTable.setHeaderVisible(true);
		fTemplateTable.setLinesVisible(true);
 
		// create a Column
		TableColumn colName = new TableColumn(fTemplateTable, SWT.LEFT);
		colName.setText(AppResources.getText(msgBaseName + "Table.Header.Name"));
		colName.setWidth(100);
		TableColumn colDesc = new TableColumn(fTemplateTable, SWT.CENTER);
		colDesc.setText(AppResources.getText(msgBaseName + "Table.Header.Description"));
		colDesc.setWidth(450);
		// create a row		
		TableItem defaultItem = new TableItem(fTemplateTable, SWT.NONE);
		// add data and set values
		defaultItem.setText(new String[] {"default", "default templates"});
		
		// A row selection copies column 0 (name) and column 1 (description) into the detail fields
		// and locks them, so a selected row is always shown read-only until Edit is pressed.
		fTemplateTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int index = fTemplateTable.getSelectionIndex();
				String name = fTemplateTable.getItem(index).getText(0);
				fTxtName.setText(name);
				fTxtDesc.setText(fTemplateTable.getItem(index).getText(1));
				log.debug("selected: " + index);
				log.debug("name: " + name);
				setEditable(false);
			}
		});
		
		// create detail panel
		Composite compDetail = new Composite(fBasicComposite, SWT.NONE);
		// Eight equal columns: the header spans 8; the next row is label 1 + name 2 + label 1 +
		// description 4 = 8; the button row is New, Edit, Delete, a blank cell, Save and Cancel =
		// 6 cells.
		compDetail.setLayout(new GridLayout(8, true));
		data = new GridData(GridData.FILL_HORIZONTAL);
		compDetail.setLayoutData(data);
		
		fWF.makeLabel(compDetail, 8, "Details.Header");
		
		// add editable input fields to modify the resource detail panel.
		fWF.makeLabel(compDetail, 1, "Details.Name");
		fTxtName = new Text(compDetail, SWT.BORDER);
		fTxtName.setTextLimit(30);
		fTxtName.setLayoutData(WidgetFactory.GridSpanHorFill(2)); // 2 columns
		
		// description
		fWF.makeLabel(compDetail, 1, "Details.Description");
		fTxtDesc = new Text(compDetail, SWT.BORDER);
		fTxtDesc.setTextLimit(50);
		fTxtDesc.setLayoutData(WidgetFactory.GridSpanHorFill(4));
		
		Button btnNew = fWF.makeButton(compDetail, 1, "Button.New");
		// This data string is the command matched in widgetSelected; a change here needs the same
		// change in the comparison there.
		btnNew.setData("templatetab.button.new");
		btnNew.addSelectionListener(this);
		
		Button btnEdit = fWF.makeButton(compDetail, 1, "Button.Edit");
		btnEdit.setData("templatetab.button.edit");
		btnEdit.addSelectionListener(this);
		
		Button btnDelete = fWF.makeButton(compDetail, 1, "Button.Delete");
		btnDelete.setData("templatetab.button.delete");
		btnDelete.addSelectionListener(this);
		
		fWF.makeWhite(compDetail, 1);
		
		Button btnSave = fWF.makeButton(compDetail, 1, "Button.Save");
		btnSave.setData("templatetab.button.save");
		btnSave.addSelectionListener(this);
		
		Button btnCancel = fWF.makeButton(compDetail, 1, "Button.Cancel");
		btnCancel.setData("templatetab.button.cancel");
		btnCancel.addSelectionListener(this);
		
		// The fields start read-only; only New, or Edit with a selected row, unlocks them.
		setEditable(false);
		// end panel 
		
		// tracer area ****************************************************
		Composite fCompTracerDetail = new Composite(fBasicComposite, SWT.BORDER);
		fCompTracerDetail.setLayout(new GridLayout());
		fCompTracerDetail.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				
		fWF.makeLabel(fCompTracerDetail, 1, "TracerArea.Header");
		
		fTracerTable = new Table(fCompTracerDetail, SWT.SINGLE | SWT.FULL_SELECTION);
		// make that resizeable
		fTracerTable.setLayoutData(new GridData(GridData.FILL_BOTH));
				
		// create a Column
		TableColumn colTracerNo = new TableColumn(fTracerTable, SWT.LEFT);
		colTracerNo.setText("No");
		colTracerNo.setWidth(50);
		TableColumn colTracerName = new TableColumn(fTracerTable, SWT.LEFT);
		colTracerName.setText("TracerName");
		colTracerName.setWidth(250);
		TableColumn colTracerArg = new TableColumn(fTracerTable, SWT.LEFT);
		colTracerArg.setText("Resource");
		fTracerTable.pack();
		log.debug(fBasicComposite.getClientArea());
		colTracerArg.setWidth(300);
		
			
		fTracerTable.setHeaderVisible(true);
		
		// set Button for adding an entry.
		Button btnAddTracer = fWF.makeButton(fCompTracerDetail, 1, "TracerArea.Button.Add");
		btnAddTracer.setData("templatetab.tracer.add");
		btnAddTracer.addSelectionListener(this);
	}

	/**
	 * Toggles only whether the two text fields accept typing; the table's enabled state is handled
	 * separately by the button commands.
	 */
	public void setEditable(boolean val) {
		fTxtName.setEditable(val);
		fTxtDesc.setEditable(val);
	}

	/**
	 * Opens a GUITracerDetailWindow in ADD mode on a fresh TracerDefinition, with the tab
	 * composite as parent.
	 */
	public void addTracer() {
		TracerDefinition td = new TracerDefinition();
		GUITracerDetailWindow gtdw = new GUITracerDetailWindow();
		td = gtdw.display(fBasicComposite, td, GUITracerDetailWindow.ADD);
	}

	// implement SelectionListener **************************************************************************************
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	/**
	 * Dispatches every button of this tab by the string in its data; events from other sources
	 * fall through. The cast assumes each button registered here was given a String with setData.
	 */
	public void widgetSelected(SelectionEvent e) {
		if (e.getSource() instanceof Button) {
			Button but = (Button) e.getSource();
			String cmd = (String) but.getData();
			
			log.debug("button pressed: " + cmd);
			
			if ("templatetab.button.edit".equals(cmd)) {
				if (tabHasSelection()) {
					setEditable(true);
				}
			} else if ("templatetab.button.save".equals(cmd)) {
				// In add mode, Save appends a row at the end from the two fields and leaves add
				// mode; otherwise it overwrites the selected row, and does nothing if no row is
				// selected.
				if (fAddNewMode) {
					TableItem ti = new TableItem(fTemplateTable, SWT.NONE);
					ti.setText(0, fTxtName.getText());
					ti.setText(1, fTxtDesc.getText());
					setEditable(false);
					fAddNewMode = false;
				} else {
					// edit mode
					if (tabHasSelection()) {
						int row = fTemplateTable.getSelectionIndex();
						fTemplateTable.getItem(row).setText(0, fTxtName.getText());
						fTemplateTable.getItem(row).setText(1, fTxtDesc.getText());
						setEditable(false);
					}
				}
				
				// Re-enabled in every Save case, because New disabled the table so that a row
				// click could not refill the fields during entry.
				fTemplateTable.setEnabled(true);
			} else if ("templatetab.button.new".equals(cmd)) {
				// prepare editing of textareas
				fTxtName.setText("");
				fTxtDesc.setText("");
				setEditable(true);
				
				fTemplateTable.setEnabled(false);
				fAddNewMode = true;
			} else if ("templatetab.button.delete".equals(cmd)) {
				// Removing a row disposes its TableItem; the detail fields keep showing the
				// removed row's text.
				if (tabHasSelection()) {
					int row = fTemplateTable.getSelectionIndex();
					fTemplateTable.getItem(row).dispose();
				}
			} else if ("templatetab.button.cancel".equals(cmd)) {
				// Cancel leaves add mode, re-enables the table, clears and locks the fields; an
				// edited row keeps its old text, because only Save writes back.
				fAddNewMode = false;
				// enable table again
				fTemplateTable.setEnabled(true);
				fTxtName.setText("");
				fTxtDesc.setText("");
				setEditable(false);	
			} else if ("templatetab.tracer.add".equals(cmd)) {
				addTracer();
			}
		}
		
	}

	/**
	 * True when at least one row is selected; with SWT.SINGLE that means exactly one.
	 */
	private boolean tabHasSelection() {
		if (fTemplateTable.getSelectionCount() > 0) {
			return true;
		}
		return false;
	}
}
