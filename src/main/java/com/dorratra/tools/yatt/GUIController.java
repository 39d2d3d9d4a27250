package com.dorratra.tools.yatt;

import com.dorratra.tools.yatt.automatics.TrackSynchronizedMethods;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.data.wily.PBDFileFactory;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.event.ClassTreeSelectionChangedEvent;
import com.dorratra.tools.yatt.event.IYattEvent;
import com.dorratra.tools.yatt.event.IYattEventListener;
import com.dorratra.tools.yatt.event.MenuChangedEvent;
import com.dorratra.tools.yatt.event.ViewChangeEvent;
import com.dorratra.tools.yatt.gui.HelpDialogs;
import com.dorratra.tools.yatt.gui.MainGUIWindow;
import com.dorratra.tools.yatt.gui.NiceProgressBar;
import com.dorratra.tools.yatt.gui.PBDViewer;
import com.dorratra.tools.yatt.gui.SplashScreen;
import com.dorratra.tools.yatt.gui.dialogs.ThresholdDialog;
import com.dorratra.tools.yatt.gui.sourcestree.SourcesTreeModule;
import com.dorratra.tools.yatt.parser.SourceParser;
import com.dorratra.tools.yatt.util.AppResources;
import com.dorratra.tools.yatt.util.FileUtils;
import com.dorratra.tools.yatt.util.LoggedClass;
import com.dorratra.tools.yatt.util.RecentFileHelper;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * controller class to connect GUI, Data structures and parser module.
 */
public class GUIController extends LoggedClass implements IYattEventListener {

    /** singleton */
    private static GUIController me;

    /** parser */
    private SourceParser fParser;

    /** listeners for event notification */
    private ArrayList fEventListeners;

    /** events queued for later firing */
    private ArrayList fQueuedEvents;

    /** constructor */
    public GUIController() {

        // empty
    }

    /** factory */
    public static GUIController getInstance() {

        // Created on first use. Every later call returns this same instance, so state set by init
        // is shared.
        if (me == null) {
            me = new GUIController();
        }
        return me;
    }

    /** init must be called before start */
    public void init(String[] args) {

        parseArgs(args);
        MainGUIWindow.getMe().prepare();
        fParser = new SourceParser();
        fParser.init();

        // These lists exist only after init. registerListener, queueEvent and fireEvent called
        // before init fail on a null list.
        fEventListeners = new ArrayList();
        fQueuedEvents = new ArrayList();
        // Added first, so this controller logs each event before any other listener sees it.
        fEventListeners.add(this);

        SplashScreen.displaySplash();
        MainGUIWindow.getMe().init();

        // register handler for tracer events
        registerListener(new TracerEventHandler());
    }

    /** start must be called after init. display main window */
    public void start() {

        // The splash screen is removed before the main window is shown.
        SplashScreen.removeSplash();

        MainGUIWindow.getMe().display();
    }

    /** called from GUI on app shutdown */
    public void exitApplication() {

        // Nothing happens unless the user confirms. Config is saved before the shell is disposed
        // and the process ends.
        if (MainGUIWindow.getMe().messageBoxExit()) {
            // TODO: ask for save to pbd

            // save yatt config
            ConfigFactory.getMe().saveConfigToFile("yatt-config.xml");

            // good bye
            MainGUIWindow.getMe().getShell().dispose();
            System.exit(0);
        }
    }

    /** open the about yatt dialog */
    public void openAboutDialog() {

        HelpDialogs help = new HelpDialogs();
        help.openAboutDialog(MainGUIWindow.getMe().getShell());
    }

    /** open the help dialog */
    public void openHelpDialog() {

        HelpDialogs help = new HelpDialogs();
        help.openHelpDialog(MainGUIWindow.getMe().getShell());
    }

    /** called from GUI to start a new session */
    public void newSession() {

        // Parser temp data, both stores and the tree are reset before search is disabled. The
        // event then lets listeners drop their old selection.
        fParser.clearTemp();
        DataStore.init();
        DirectiveStore.getInstance().init();
        SourcesTreeModule.getInstance().clear();
        MainGUIWindow.getMe().enableSearch(false);

        fireEvent(new ClassTreeSelectionChangedEvent("new session"));
    }

    /** get the shell object */
    public Shell getShell() {

        return MainGUIWindow.getMe().getShell();
    }

    /** called from GUI. open compiled source, launch dialog */
    public void openCompiledSource() {

        String[] sourceNames = MainGUIWindow.getMe().chooseCompiledSources();

        // An empty selection leaves the current session untouched.
        if (sourceNames.length > 0) {
            NiceProgressBar.getInstance().start("Loading EAR File");

            String name;

            // Reinitialising the parser, the class store and the tree makes the chosen archives
            // replace the loaded sources rather than add to them.
            fParser.clearTemp();
            DataStore.init();
            fParser.init();
            SourcesTreeModule.getInstance().clear();

            for (int i = 0; i < sourceNames.length; i++) {
                // Chosen names are resolved against the current source directory of DataStore.
                name = DataStore.getCurrentSourceDirectory() + File.separator + sourceNames[i];
                RecentFileHelper.getMe().addRecentFile(name);
                fParser.readArchiveOrDir(name, false);
            }

            // Fired only after all archives are read, so listeners see the complete tree.
            fireEvent(new ViewChangeEvent("openCompiledSource", ViewChangeEvent.kNewSourcesLoaded));
            MainGUIWindow.getMe().enableSearch(true);
            NiceProgressBar.getInstance().stop();

            MainGUIWindow.getMe().getShell().redraw();

            fireEvent(new MenuChangedEvent("GuiController.openCompiledSource"));
        }

    }

    /** open compiled source directly */
    public void openCompiledSource(String sourceName) {

        // The given path is used as is, without the source directory prefix.
        NiceProgressBar.getInstance().start("Loading EAR File");
        fParser.clearTemp();
        DataStore.init();
        fParser.init();
        SourcesTreeModule.getInstance().clear();
        fParser.readArchiveOrDir(sourceName, false);
        fireEvent(new ViewChangeEvent("openCompiledSource", ViewChangeEvent.kNewSourcesLoaded));
        MainGUIWindow.getMe().enableSearch(true);
        NiceProgressBar.getInstance().stop();
        RecentFileHelper.getMe().addRecentFile(sourceName);

        MainGUIWindow.getMe().getShell().redraw();

        fireEvent(new MenuChangedEvent("GuiController.openCompiledSource"));
    }

    /**
     * Start searching on the class Tree.
     */
    public void doSearch() {

        log.debug("doSearch");
        SourcesTreeModule.getInstance().searchOnTree();
    }

    /**
     * Start searching next item on the class Tree.
     */
    public void doHighlightNextInTree() {

        SourcesTreeModule.getInstance().highlightNextOnTree();
    }

    /**
     * switch filtering of the view on or off
     */
    public void setFilter(boolean val) {

        ConfigFactory.getMe().getViewManagerSettings().setFiltered(val);
    }

    /**
     * show pbd detail dialog
     */
    public void showPbd() {

        PBDViewer pv = new PBDViewer();
        pv.showPbd(MainGUIWindow.getMe().getShell());
    }

    public void setHourglassCursor(boolean val) {

        if (val) {
            MainGUIWindow.getMe().getShell().setCursor(
                    MainGUIWindow.getMe().getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
        }
        else {
            MainGUIWindow.getMe().getShell().setCursor(
                    MainGUIWindow.getMe().getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
        }
    }

    /**
     * save pbdfile
     */
    public void savePbd() {

        String msg = "Save PBD to file";

        PBDFile pbdf = DirectiveStore.getInstance().getCurrentPBDFile();

        String fileName = pbdf.getFileLocation() + File.separator + pbdf.getFileName();
        // Only when the stored location and name point to no existing file does the user get asked
        // for a name.
        if (!FileUtils.exists(fileName)) {
            fileName = MainGUIWindow.getMe().fileChooserSaveAs(msg);
        }

        // A null name means the chooser was cancelled, so nothing is written.
        if (fileName != null) {
            if (FileUtils.exists(fileName)) {
                msg = "Do you want to overwrite " + fileName + " ?";
            }
            else {
                msg = "Do you want to save PBD File " + fileName + " ?";
            }
            // The file is written only after the user confirms.
            if (MainGUIWindow.getMe().messageBoxSave(msg, "Save PBD File")) {
                pbdf.setFileLocation(FileUtils.getPath(fileName));
                pbdf.setFileName(new File(fileName).getName());
                if (!PBDFileFactory.getInstance().savePBDFile(pbdf)) {
                    HelpDialogs.openInfoMessageBox("Save PBD File",
                            "PBD File " + fileName + " could not be saved");
                }
            }
        }
    }

    /** save current pbd to file */
    public void savePbdAs() {

        String msg = "Save PBD to file";

        PBDFile pbdf = DirectiveStore.getInstance().getCurrentPBDFile();

        String fileName = MainGUIWindow.getMe().fileChooserSaveAs(msg);

        if (fileName == null) {
            return; // canceled filechooser
        }

        if (FileUtils.exists(fileName)) {
            msg = "Do you want to overwrite " + fileName + " ?";
        }
        else {
            msg = "Do you want to save PBD File " + fileName + " ?";
        }

        if (MainGUIWindow.getMe().messageBoxSave(msg, "Save PBD File")) {

            // strip filename to set new pbd location/name
            String p = new File(fileName).getPath();
            // Splits at the last separator. For example, C:\pbd\custom.pbd gives location C:\pbd
            // and name custom.pbd.
            String loc = p.substring(0, p.lastIndexOf(File.separatorChar));
            String fname = p.substring(p.lastIndexOf(File.separatorChar) + 1);
            pbdf.setFileLocation(loc);
            pbdf.setFileName(fname);
            if (!PBDFileFactory.getInstance().savePBDFile(pbdf)) {
                HelpDialogs.openInfoMessageBox("Save PBD File",
                        "PBD File " + fileName + " could not be saved");
            }
        }
    }

    /**
     * parse args on commandline
     * <p>
     * TODO: parse args on commandline
     */
    private void parseArgs(String[] args) {

    }

    /**
     * open dialog for threshold specification
     *
     * @param te is the tracerentry where to set the threshold
     */
    public boolean openThresholdDialog(TraceEntry te) {

        String requestorName;

        // A directive threshold takes precedence over a tracer threshold when both are set. The
        // label is only text for the dialog message.
        if (te.getDirective().isWithThreshold()) {
            requestorName = " directive " + te.getDirective().getName();
        }
        else if (te.getTracer().isWithThreshold()) {
            requestorName = " tracer " + te.getTracer().getName();
        }
        else {
            requestorName = " <error> ";
        }

        String msg = AppResources.getText("Dialog.ThresholdDialog.Message") + requestorName + ": ";
        ThresholdDialog td = new ThresholdDialog(getInstance().getShell());

        td.setText(AppResources.getText("Dialog.ThresholdDialog.Title"));
        int result = td.open(msg);

        // Any negative result leaves the entry unchanged and returns false. Zero is accepted as a
        // threshold.
        if (result > -1) {
            te.setThreshold(result);
            return true;
        }

        return false;
    }

    /**
     * call for automatic module
     *
     * @param extraName is the name of the module, taken from the extra entry in tracerdef
     */
    public void runAutomatic(String extraName) {

        // Only this exact name runs a module. Any other name is ignored.
        if ("com.dorratra.tools.yatt.automatics.trackSynchronized".equals(extraName)) {
            TrackSynchronizedMethods.getInstance().runModule();
        }
    }

    /** save global yatt-config */
    public void saveYattConfig() {

        // The box tells whether the file could be written.
        HelpDialogs.openInfoMessageBox("save config",
                ConfigFactory.getMe().saveConfigToFile("yatt-config.xml")
                        ? "YATT-Config was saved" : "YATT-Config could not be saved");
    }

    /////////////////////////////////////////////////////////////////////////
    // event handling
    // TODO add detailed event addListener for purpose, spread events to
    // registered listener for specific event
    //
    /** handle an event. this is used for own events */
    public void handleYattEvent(IYattEvent event) {

        log.debug("handleYatEvent: " + event);
    }

    /** register listener for events */
    public void registerListener(IYattEventListener li) {

        fEventListeners.add(li);
    }

    /** remove a listener for events */
    public void removeListener(IYattEventListener li) {

        fEventListeners.remove(li);
    }

    /**
     * fire an event to the registered listeners
     *
     * @param evt is the event to pass.
     */
    public void fireEvent(IYattEvent evt) {

        log.debug("fireEvent: " + evt);
        // The size is reread on every pass, so a listener registered while an event is being
        // dispatched also receives that event. Listeners are called in registration order.
        for (int i=0; i < fEventListeners.size(); i++) {
            IYattEventListener listener = (IYattEventListener) fEventListeners.get(i);
            listener.handleYattEvent(evt);
        }

        // events may have fired up some new
        fireQueuedEvents();
    }

    /**
     * this event will be queued, then fired at the end of the actual listener iteration
     *
     * @param evt is the event to pass.
     */
    public void queueEvent(IYattEvent evt) {

        // Not delivered now. The event waits until the end of the next fireEvent call and stays
        // queued if nothing is fired.
        fQueuedEvents.add(evt);
    }

    /**
     * fire events queued for later firing
     *
     */
    private void fireQueuedEvents() {

        log.debug("fireQueuedEvents running");
        IYattEvent evt;
        // The size is reread here too, so events queued by listeners during this loop are fired in
        // the same pass.
        for (int j=0; j < fQueuedEvents.size(); j++) {
            evt = (IYattEvent) fQueuedEvents.get(j);

            for (int i=0; i < fEventListeners.size(); i++) {
                IYattEventListener listener = (IYattEventListener) fEventListeners.get(
                        i);
                listener.handleYattEvent(evt);
            }
        }
        // Cleared only after every queued event has reached all listeners. Events queued by then
        // are dropped rather than fired twice.
        fQueuedEvents.clear();
    }

}
