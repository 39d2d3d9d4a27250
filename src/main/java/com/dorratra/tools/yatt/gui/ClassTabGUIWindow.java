/*
 * Builds and drives the class tab of the SWT window: a search area, a metric-name area, and a
 * vertical sash holding the sources tree above the tracer list. The constructor registers the
 * instance with GUIController and keeps it in a static field. initClassTab must be called
 * afterwards to create the widgets, since enableSearch and the listeners dereference them. The
 * same object listens to its own buttons, focus changes and resize events, and dispatches button
 * clicks by the string stored as each button's data. Search settings, metric names and component
 * sizes are written to DataStore, and class tree and view change events refresh the tracer list.
 */
package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.GUIController;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.SearchData;
import com.dorratra.tools.yatt.event.ClassTreeSelectionChangedEvent;
import com.dorratra.tools.yatt.event.IYattEvent;
import com.dorratra.tools.yatt.event.IYattEventListener;
import com.dorratra.tools.yatt.event.ViewChangeEvent;
import com.dorratra.tools.yatt.gui.sourcestree.SourcesTreeModule;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.Iterator;

import org.apache.regexp.RE;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

public class ClassTabGUIWindow extends LoggedClass implements SelectionListener, FocusListener, IYattEventListener, ControlListener
{
  /**
   * Last constructed instance, returned by getInstance; null until the constructor has run.
   */
  private static ClassTabGUIWindow me;
  
  private SearchData fSearchData;
  private Display fDisplay;
  private Composite classTabComp;
  private SashForm classAndOutlineSash;
  private SashForm classesAndTracerListSash;
  /**
   * Parent for every area created later; set to the tab composite in the constructor.
   */
  private Composite activeComp;

  private Composite leftTreeWithOutlineComposite;
  private Composite leftTreeWithMethodsComposite;
  private Composite tracerListComposite;

  private Composite searchArea;

  private Button btnDoSearch;
  private Text searchTxtClasses;

  private Text searchTxtMethods;
  private Button btnSearchMethod;

  private Button btnFilterByResult;

  private Button btnSearchByRegExp;
  private Button btnSearchAgain;

  private Composite fMetricNameArea;
  private Combo fMetricName;
  private Table fTracersTable;
  Shell popShell;


  /**
   * Only stores references and registers for events; no widgets exist until initClassTab runs.
   */
  public ClassTabGUIWindow(Display display, Composite parent){

    fDisplay = display;
    classTabComp = parent;
    activeComp = classTabComp;
    GUIController.getInstance().registerListener( this);
    me = this;
   }
    
  /**
   * Returns the most recently constructed window, or null if none has been built.
   */
  public static ClassTabGUIWindow getInstance()
  {
    return me;
  }
    
  /**
   * Creation order sets the vertical order in the tab's one-column grid: search area, then
   * metric-name area, then the sash filling the remaining space.
   */
  public void initClassTab(){
    classTabComp.setLayout(new GridLayout());
    classTabComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING
        | GridData.VERTICAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER));
    createSearchArea();
    createMetricNameArea();
        
    // SWT.VERTICAL stacks the sash children top to bottom.
    classesAndTracerListSash = new SashForm(activeComp, SWT.BORDER | SWT.VERTICAL); //default is horizontal
    classesAndTracerListSash.setData("classesAndControlListenerSash");
    classesAndTracerListSash.setLayoutData(new GridData(GridData.FILL_BOTH));
    SourcesTreeModule.getInstance().init(classesAndTracerListSash);
    // Tagged with a string so controlResized can record its size in DataStore under that key.
    tracerListComposite = new Composite( classesAndTracerListSash, SWT.NONE);
    tracerListComposite.setData("tracerListComposite");
    tracerListComposite.addControlListener( this);
    // setWeights needs one weight per sash child, in creation order. The first child, created by
    // SourcesTreeModule, gets 70 percent of the height and the tracer list gets 30 percent.
    int[] weights = {70,30};
    classesAndTracerListSash.setWeights(weights);
    TracerListArea.getInstance().createTracerListArea( tracerListComposite);
    
    // Searching stays off until enableSearch(true) is called.
    enableSearch( false);
  }
    

  /**
   * Lays out its widgets in a six-column grid. The label and the class text spanning five columns
   * fill the first row. The method checkbox and the method text spanning five fill the second row.
   * The filter, regexp, find and next buttons share the third row.
   */
  private void createSearchArea(){
    
    searchArea = new Composite(activeComp, SWT.BORDER);
    searchArea.setLayout(new GridLayout(6,false));
    searchArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING
        | GridData.VERTICAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER));
    searchArea.setBounds(0, 0, 10, 100);
        
    Label searchLbl = new Label(searchArea, SWT.RIGHT);
    searchLbl.setText(AppResources.getText("Area.Search.lblClassSearch"));
    searchLbl.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

    searchTxtClasses = new Text(searchArea, SWT.BORDER);
    searchTxtClasses.setData("searchTxt");
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.horizontalSpan = 5;
    searchTxtClasses.setLayoutData(gd);
    searchTxtClasses.addFocusListener(this);
    // Key presses in the class search text go to the main window's key listener.
    searchTxtClasses.addKeyListener(MainGUIWindow.getMe());

        
    btnSearchMethod = new Button(searchArea, SWT.CHECK | SWT.RIGHT);
    btnSearchMethod.setText( AppResources.getText( "Area.Search.btnMethodSearch"));
    // Each button's data string is the command that widgetSelected compares against, so the two
    // must stay identical.
    btnSearchMethod.setData("classtab.button.search.methods");
    btnSearchMethod.addSelectionListener(this);
    gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
    btnSearchMethod.setLayoutData(gd);

    searchTxtMethods = new Text(searchArea, SWT.BORDER);
    searchTxtMethods.setData("txt.search.methods");
    gd = new GridData( GridData.FILL_HORIZONTAL);
    gd.horizontalSpan = 5;
    searchTxtMethods.setLayoutData( gd);
    // The method search text stays disabled until the method checkbox is ticked.
    searchTxtMethods.setEnabled( false);
    
    btnFilterByResult = new Button(searchArea, SWT.CHECK);
    btnFilterByResult.setText( "filter by results");
    btnFilterByResult.setData("classtab.button.search.filter");
    btnFilterByResult.addSelectionListener(this);
    // The filter checkbox is created disabled, and enableSearch does not change it.
    btnFilterByResult.setEnabled(false);
    btnSearchByRegExp = new Button(searchArea, SWT.CHECK);
    btnSearchByRegExp.setText( "use regular expression");
    btnSearchByRegExp.setData("classtab.button.search.regexp");
    btnSearchByRegExp.addSelectionListener(this);
    btnDoSearch = new Button(searchArea, SWT.BORDER);
    btnDoSearch.setData("classtab.button.search.find");
    // The ampersand makes the following letter the button's keyboard mnemonic.
    btnDoSearch.setText( "F&ind");
    btnDoSearch.addSelectionListener(this);
                
    btnSearchAgain = new Button(searchArea, SWT.BORDER);
    btnSearchAgain.setText( "goto &next");
    btnSearchAgain.setData("classtab.button.search.next");
    btnSearchAgain.addSelectionListener(this);
  }
  

  /**
   * A four-column grid puts the label, the metric-name combo, and the add and clear buttons in one
   * row. The combo is filled from DataStore, or with the default pattern when none are stored. Its
   * items are then written back, so DataStore always holds a list after this runs.
   */
  public void createMetricNameArea(){
    fMetricNameArea = new Composite(activeComp, SWT.BORDER);
    fMetricNameArea.setLayout(new GridLayout(4,false));
    fMetricNameArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING
        | GridData.VERTICAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER));
    fMetricNameArea.setBounds(0, 0, 10, 100);
        
    Label lbl1 = new Label( fMetricNameArea, SWT.NONE);
    lbl1.setText( "Metric name to be used for added traces:");
        
    fMetricName = new Combo( fMetricNameArea, SWT.NONE);
    if( DataStore.getMetricNames() != null){
      for( Iterator it = DataStore.getMetricNames().iterator(); it.hasNext();)
        fMetricName.add( (String)it.next());
    }
    else
      fMetricName.add( "{classname}|{method}");
        
        
    fMetricName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Shows the first entry, if any; an empty stored list leaves the combo blank.
    fMetricName.select( 0);
    
    Button addBtn = new Button( fMetricNameArea, SWT.NONE);
    addBtn.setText("add to list");
    addBtn.setData("classtab.button.metricname.add");
    addBtn.addSelectionListener(this);
    Button clearBtn = new Button( fMetricNameArea, SWT.NONE);
    clearBtn.setText("clear list");
    clearBtn.setData("classtab.button.metricname.clear");
    clearBtn.addSelectionListener(this);
    
    DataStore.setMetricNames( fMetricName.getItems());
    fMetricName.addFocusListener(this);
  }
    
  
  /**
   * Toggles the search buttons, the class text, the method checkbox and the regexp checkbox
   * together. The method text follows the method checkbox selection rather than val, so a ticked
   * box keeps it enabled even when searching is turned off.
   */
  public void enableSearch(boolean val)
  {
    btnDoSearch.setEnabled(val);
    btnSearchAgain.setEnabled(val);
    searchTxtClasses.setEnabled(val);
    searchTxtMethods.setEnabled(btnSearchMethod.getSelection());
    btnSearchMethod.setEnabled(val);
    btnSearchByRegExp.setEnabled(val);
  }
    
    
  public String getSearchTxt()
  {
    return searchTxtClasses.getText();
  }
    
    
  public void widgetDefaultSelected(SelectionEvent e){
        
  }
    
    
  /**
   * Dispatches button clicks on the command string in the button's data; tree item selections and
   * other sources are only logged.
   */
  public void widgetSelected(SelectionEvent e){
    log.debug( e);
        
    if( e.getSource() instanceof Button){
      Button but = (Button)e.getSource();
      String cmd = (String)but.getData();
      System.out.println( "command:" + cmd);
            
      if( "classtab.button.metricname.add".equals( cmd)){
        // Appends the combo's current text as a new entry without comparing it to existing ones,
        // so repeated clicks add repeated entries; the full item list is then copied to DataStore.
        String mname = fMetricName.getText();
        fMetricName.add( mname);
        DataStore.setMetricNames( fMetricName.getItems());
      }
      else if( "classtab.button.metricname.clear".equals( cmd)){
        // Clearing restores only the default pattern, in the combo and in DataStore.
        fMetricName.removeAll();
        fMetricName.add("{classname}|{method}");
        fMetricName.select( 0);
        DataStore.setMetricNames( fMetricName.getItems());
      }
      else if( "classtab.button.search.find".equals(cmd)){
        // Rebuilds and stores the search data from the current text before the controller
        // searches.
        checkRE();
        GUIController.getInstance().doSearch();
      }
      else if( "classtab.button.search.next".equals(cmd)){
        GUIController.getInstance().doHighlightNextInTree();
      } 
      else if( "classtab.button.search.methods".equals( cmd)){
        log.debug( "searchMethods.isEnabled: " + btnSearchMethod.getSelection());
        searchTxtMethods.setEnabled( btnSearchMethod.getSelection());
      }
            
      else if("classtab.button.search.filter".equals(cmd)){
        GUIController.getInstance().setFilter( btnFilterByResult.isEnabled());
      }
            
      else if("classtab.button.search.regexp".equals(cmd)){ // clicked regexp button
        // Toggling the regexp checkbox re-validates at once, so the red marking and the stored
        // search data match the new mode.
        checkRE();
      }
      else
        log.warn( "unknown Button command: " + cmd);
    }
        
    else if (e.getSource() instanceof TreeItem){
      TreeItem ti = (TreeItem)e.getSource();
      log.debug( "TreeItem selected: " + ti.getData()); 
            
    }
    else
      log.debug( e.getSource());
  }
    
  
  public void focusGained(FocusEvent e){
        
  }
    

  /**
   * Leaving the combo saves its item list; text typed but not added is not stored. Leaving the
   * class text with regexp mode on validates the pattern, so an invalid one disables Find before
   * any click.
   */
  public void focusLost(FocusEvent e){
    if( e.getSource() instanceof Combo){
      Combo co = (Combo)e.getSource();
      if( co == fMetricName)
        DataStore.setMetricNames( fMetricName.getItems());
    }
    else if( e.getSource() instanceof Text){
      Text txt = (Text)e.getSource();
      if( txt == searchTxtClasses){
        if( btnSearchByRegExp.getSelection())
          checkRE();
      }
    }
  }
    
  // builds the search data from the class search text; an invalid
  // regular expression disables searching, marks the text field and gives false
  boolean checkRE(){
    // A fresh SearchData replaces the stored one on every call, holding either a compiled pattern
    // or the plain text.
    SearchData sd = new SearchData();
    boolean works = true;
    RE re = null;
    if( btnSearchByRegExp.getSelection()){
      try{
        re = new RE(searchTxtClasses.getText());
      }
      catch(Exception ex){
        // Any exception while compiling counts as invalid, for example one caused by unbalanced
        // parentheses; the search data then holds a null pattern.
        works = false;
      }
      sd.setRE( re);
    }
    else{
      sd.setSearchString( searchTxtClasses.getText());
    }
                
    if( ! works){
      btnDoSearch.setEnabled( false);
      searchTxtClasses.setBackground( activeComp.getShell().getDisplay().getSystemColor(SWT.COLOR_RED));
    }
    else{
      btnDoSearch.setEnabled( true);
      // A null background restores the widget's default color after an earlier red marking.
      searchTxtClasses.setBackground(null);
    }
    
    DataStore.setSearchData( sd);
    return works;
  }
    
    
  /* --------------------- ControlListener-Methoden  --------------------- */
  public void controlMoved(ControlEvent event)
  {
  }
  /**
   * Saves the new size of any resized composite whose data is a string, keyed by that string; in
   * this class only the tracer list composite is registered.
   */
  public void controlResized(ControlEvent event)
  {
    if( event.getSource() instanceof Composite){
      Composite comp = (Composite)event.getSource();
      if( comp.getData() instanceof String)
        DataStore.setGUIComponentSize( (String)comp.getData(), comp.getSize());
    }
  }


  public void handleYattEvent(IYattEvent event)
  {
    // Any view change reason, as well as a class tree selection change, rebuilds the tracer list;
    // other event types are ignored.
    if (event instanceof ClassTreeSelectionChangedEvent || event instanceof ViewChangeEvent)
    {
      TracerListArea.getInstance().updateTracerList();
    }
  }
}
