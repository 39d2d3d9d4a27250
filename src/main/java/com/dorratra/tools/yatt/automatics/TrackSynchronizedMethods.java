/*
 * Scans every class in DataStore except those named java.* for methods whose bytecode contains a
 * monitorenter instruction, and shows one row per class and method in a modal SWT table. runModule
 * resets the shared result fields, asks for confirmation, then hands each method to
 * checkForInnerSync with a slash-separated class name. checkForInnerSync appends deduplicated hits
 * to fTrackResults. displayResults then builds the dialog from that list, and the column headers
 * call sort, which reorders the rows in place.
 */
package com.dorratra.tools.yatt.automatics;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.WClassDetail;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.gui.HelpDialogs;
import com.dorratra.tools.yatt.parser.SourceParser;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.bcel.classfile.Code;
import org.apache.bcel.classfile.Method;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class TrackSynchronizedMethods extends LoggedClass implements IAutomaticsModule{

	//instantiating
	public static TrackSynchronizedMethods me = null;
	/**
	 * Creates the instance on the first call and returns the same one afterwards, so the result
	 * fields stay alive between runs until runModule replaces them.
	 */
	public static TrackSynchronizedMethods getInstance(){
		if(me == null) me = new TrackSynchronizedMethods();
		return me;
	}
	
	public String getName(){
		return "Track Synchronized methods";
	}
	
	public String getDescription(){
		return "This modules searches for \"synchronized\" statements in the classes and adds tracers to these.";
	}
	
	
	
	//members
	public ArrayList fTrackResults;
	private HashSet fFoundMethods;
	private Table fResultTable;
	private int lastSortColumn;

	
	/**
	 * The fields are reset before the confirmation box, so cancelling also discards the previous
	 * run's results.
	 */
	public void runModule(){
		fTrackResults = new ArrayList();
		fFoundMethods = new HashSet();
		lastSortColumn = -1;
		//confirm
		int result = HelpDialogs.openConfirmMessageBox ("TrackSynchronizedMethods", 
						"This mechanism will scan all your classes for synced methods.\n" +
						"This can take a long time.\n" +
						"Do you want to continue?");
		if(result != SWT.OK) return;
		
		log.info(new StringBuffer("checking ")
			  .append(DataStore.getAllClassesTable().size())
			  .append(" classes").toString());
		
		//check all classes
		Iterator it = DataStore.getAllClassesTable().values().iterator();
		
		while(it.hasNext()){
			//skip java.* classes before getting their class details
			WTreeNode node = (WTreeNode)it.next();
			// Skipping here avoids fetching or parsing class details for java.* classes at all.
			if(node.getClassName().startsWith("java.")){
				continue;
			}
			
			WClassDetail wcd = node.getClassDetails();

			if(wcd == null){
				// Details not already on the node are obtained from SourceParser; if that also
				// yields null, the class is skipped below.
				wcd = SourceParser.getInstance().getClassDetails(node);
			}
			
			if(wcd == null) continue;
			
			Iterator metit = wcd.getMethods().iterator();
			
			while (metit.hasNext()) {
				Method met = (Method) metit.next();
				// Dots become slashes so getClassName and getPackageName can split on the last
				// "/", e.g. com.a.B gives com/a/B, package com.a, class B.
				checkForInnerSync(met, node.getClassName().replace('.', '/'));
			}
		}
		
		
		displayResults();
		
	}
	
	private void displayResults(){
		Shell parentShell = GUIController.getInstance().getShell();
		StringBuffer sb = new StringBuffer();
		Shell myShell = new Shell(parentShell,  SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		myShell.setLayout(new GridLayout(1,false));
		myShell.setSize(800, 600);
		myShell.setText(AppResources.getText("Dialog.SearchForSynced.Title"));
		
		
		//result area
		Composite resultComp = new Composite(myShell, SWT.NONE);
		resultComp.setLayout(new GridLayout(1,true));
		resultComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//message
		Text txt = new Text(resultComp, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		txt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		txt.setEditable(false);
		txt.setBackground(txt.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		// fTrackResults holds one entry per class and method pair, so this count is the number of
		// table rows.
		txt.setText(new StringBuffer("found ").append(fTrackResults.size()).append(
																" classes with synchronized methods" ).toString());
		txt.redraw();
		
		//table with results
		fResultTable = new Table(resultComp, SWT.FULL_SELECTION);
		fResultTable.setLayoutData(new GridData(GridData.FILL_BOTH));
		fResultTable.setHeaderVisible(true);
		fResultTable.setLinesVisible(true);
		
		TableColumn colPackage = new TableColumn(fResultTable, SWT.NONE);
		colPackage.setText(AppResources.getText("Dialog.SearchForSynched.Column.Package"));
		colPackage.setWidth(250);
		colPackage.addSelectionListener (new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Column indices 0, 1 and 2 must match the setText positions used when filling
					// the rows.
					sort(0);
				}
     	 	});
		
		TableColumn colClass = new TableColumn(fResultTable, SWT.NONE);
		colClass.setText(AppResources.getText("Dialog.SearchForSynched.Column.Class"));
		colClass.setWidth(200);
		colClass.addSelectionListener (new SelectionAdapter() {
 				public void widgetSelected(SelectionEvent e) {
 					sort(1);
				}
       		});
		
		TableColumn colMethod = new TableColumn(fResultTable, SWT.NONE);
		colMethod.setText(AppResources.getText("Dialog.SearchForSynched.Column.Method"));
		colMethod.setWidth(200);
		colMethod.addSelectionListener (new SelectionAdapter() {
 				public void widgetSelected(SelectionEvent e) {
 					sort(2);
				}
       		});
		
		
        //Filling table with data
		for (int i = 0; i < fTrackResults.size(); i++) {
			SyncedMethodData smd = (SyncedMethodData) fTrackResults.get(i);
			TableItem ti = new TableItem(fResultTable, SWT.NONE);
			ti.setText(0, smd.getPackageName());
			ti.setText(1, smd.getClassName());
			ti.setText(2, smd.getMethodName());
		}
		
		//----------------------------------------------------------------

		Button cancelBtn = new Button(myShell, SWT.PUSH);
		cancelBtn.setLayoutData(new GridData(GridData.END));
		cancelBtn.setText("Cancel");
		cancelBtn.addSelectionListener (new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					myShell.dispose();
				}
			});
		
		
		//----------------------------------------------------------------
		
		myShell.redraw();
		myShell.update();
		myShell.setActive();
		myShell.setEnabled(true);
		myShell.setVisible(true);
		myShell.layout();
	}
	
	private void checkForInnerSync(Method met, String className){
		//check method code
		Code code = met.getCode();
		if (code != null) {
			// The verbose listing puts one instruction per line in the form offset, colon,
			// instruction, such as "4: monitorenter".
			String codeStr = code.toString(true);
			BufferedReader br = new BufferedReader(new StringReader(codeStr));
			try {
				String line;
				while ((line = br.readLine()) != null) {
					int pos = line.indexOf(":");
					// pos > 0 skips lines with no colon or a leading colon; the text after the
					// first colon is trimmed, so "4:    monitorenter" becomes "monitorenter".
					if (pos > 0) {
						line = line.substring(pos +1).trim();
						if (line.startsWith("monitorenter")) {
							System.err.println(new StringBuffer("found monitorenter in: ")
									.append(className).append(" -> ").append(met.getName()).toString());
							// The key is class name plus method name, so a method with several
							// monitorenters, or overloads sharing a name, produce only one row.
							String key = className + met.getName();
							if (fFoundMethods.contains(key) == false) {
								SyncedMethodData smd = new SyncedMethodData ();
								smd.setClassName(getClassName(className));
								smd.setMethodName(met.getName());
								smd.setPackageName(getPackageName(className));
								fTrackResults.add(smd);
								fFoundMethods.add(key);
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Takes the text after the last "/" and drops a ".class" suffix if present, e.g. com/a/B.class
	 * gives B.
	 */
	private String getClassName(String s){
		String res;
		if(s.indexOf("/") > -1){
			res = s.substring(s.lastIndexOf("/") + 1);
		}else{
			res = s;
		}
		if(res.lastIndexOf(".class") > -1){
			return res.substring(0, res.lastIndexOf(".class"));
		}
		return res;
	}
	
	/**
	 * Takes the text before the last "/" with slashes turned into dots, e.g. com/a/B gives com.a;
	 * a name without "/" is returned whole.
	 */
	private String getPackageName(String s){
		String res;
		if(s.lastIndexOf("/") > -1){
			res = s.substring(0, s.lastIndexOf("/"));
		}else{
			res = s;
		}
		res = res.replaceAll ("/", ".");
		return res;
	}
	

    final void sort(int column) {
        // With fewer than two rows there is nothing to reorder.
        if (fResultTable.getItemCount() <= 1) return;
        TableItem[] items = fResultTable.getItems();
        // The cell texts are copied out first because TableItems cannot be sorted directly; the
        // existing items are then overwritten in the new order.
        String[][] data = new String[items.length][fResultTable.getColumnCount()];
        for (int i = 0; i < items.length; i++) {
            for (int j = 0; j < fResultTable.getColumnCount(); j++)
                data[i][j] = items[i].getText(j);
        }
		Arrays.sort(data, new RowComparator(column));
        // A click on a new column writes ascending order; a second click on the same column writes
        // the sorted rows backwards and resets lastSortColumn, so a third click is ascending
        // again.
        if (lastSortColumn != column) {
            for (int i = 0; i < data.length; i++)
                items[i].setText(data[i]);
			lastSortColumn = column;
     	} else {
			int j = data.length - 1;
            for (int i = 0; i < data.length; i++)
                items[i].setText(data[j--]);
			lastSortColumn = -1;
        }
    }

    /**
     * Compares rows by one column with String.compareTo, which is case-sensitive, so uppercase
     * letters sort before lowercase ones.
     */
    private class RowComparator implements Comparator {
        private int column;
        public RowComparator(int col) {
            column = col;
        }

        public int compare(Object obj1, Object obj2) {
            String[] row1 = (String[]) obj1;
            String[] row2 = (String[]) obj2;
            return row1[column].compareTo(row2[column]);
        }
    }
	
	
}
