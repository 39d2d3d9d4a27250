/*
 * Tests start-up and the File menu of the running YATT: window title, menus and tabs, loading an
 * archive through the native file dialog, the progress window, recent files, a new session, saving
 * and rereading the config, and exit. Native dialogs are answered with keys and clicks through the
 * support's xdotool helpers while the UI thread waits in the dialog. That is why such menu actions
 * are posted with later and not run with ui. yatt-config.xml in the working directory is read by
 * later starts, so tests that change it restore it. The exit test starts a separate process on its
 * own X display, so quitting does not end the instance the other tests share.
 */
package com.dorratra.tools.yatt.gui;

import static com.dorratra.tools.yatt.YattTestSupport.*;
import static org.junit.Assert.*;

import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.config.binding.ARecentFile;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.wily.Directive;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start-up and the File menu, driven as a user drives them.
 */
public class FileMenuTest {

  /**
   * Built once in startYatt; it holds a .war of the demo classes and threads.jar.
   */
  private static File fEar;

  @BeforeClass
  public static void startYatt() throws Exception {
    start();
    fEar = demoEar(Files.createTempDirectory("yatt"));
  }

  @Test
  public void startShowsMainWindowWithMenusTabsAndConfiguration() {
    Shell shell = MainGUIWindow.getMe().getShell();
    assertEquals("YATT. Yet Another Tracer Tool", call(() -> shell.getText()));
    // The & in each title marks the mnemonic letter.
    assertEquals(Arrays.asList("&File", "&PBD", "&View", "&Automatics", "&Help"), call(() -> {
      return Arrays.stream(shell.getMenuBar().getItems()).map(i -> i.getText()).toList();
    }));
    assertEquals(Arrays.asList("Classes", "PBD", "Trace Templates"), call(() -> {
      TabFolder tf = (TabFolder) Arrays.stream(shell.getChildren())
          .filter(c -> c instanceof TabFolder).findFirst().get();
      return Arrays.stream(tf.getItems()).map(TabItem::getText).toList();
    }));
    // the splash is gone, the data files are read
    assertTrue(call(() -> SplashScreen.fShell.isDisposed()));
    assertEquals(6, DataStore.getDirectiveList().size());
    assertTrue(((Directive) DataStore.getDirectiveList().get(4)).isGroupDirective());
    assertFalse(DataStore.getTracerList().isEmpty());
    assertFalse(DataStore.getParentTracerGroupLevel().getSubLevel().isEmpty());
    assertEquals("{classname}|{method}", DataStore.getMetricNames().get(0));
    // the status area lies at the bottom of the window, inside its client area
    Rectangle area = call(shell::getClientArea), status = call(() -> shell.getChildren()[1].getBounds());
    assertTrue(status + " in " + area, status.height > 0 && status.y + status.height <= area.y + area.height);
  }

  @Test
  public void loadEarReadsNestedArchivesAndRemembersTheFile() throws Exception {
    // The log4j jar, located through Logger's code source, is loaded first, so the later check can
    // show the .ear replaced its classes.
    load(new File(Logger.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    Set<String> main = windows();
    // The action opens a modal file dialog, so it is posted with later. reply then types the path
    // into the new window and presses Return.
    later(() -> select(menuItem("file.loadEAR")));
    reply(main, fEar.getPath(), "Return");
    // The archive is read after the dialog returns, so the test polls for its classes.
    waitFor("classes", () -> DataStore.getAllClassesTable().containsKey("demo.FinalClass"));
    // the chosen archive replaces the classes loaded before
    assertFalse(DataStore.getAllClassesTable().containsKey("org.apache.log4j.Logger"));
    // The File menu gains an item whose data is "file.loadFile=" plus the path; menuItem returns
    // null until then.
    waitFor("menu", () -> menuItem("file.loadFile=" + fEar.getPath()) != null);
    // Classes from the nested jar are present as well as those from the .war.
    assertTrue(DataStore.getAllClassesTable().containsKey("threaddemo.ThreadedClassDemo"));
    assertEquals(fEar.getPath(), recentFile(0));
    assertTrue(call(() -> MainGUIWindow.getMe().getClassTab().getSearchTxt() != null));
  }

  @Test
  public void progressWindowRunsItsBar() {
    ui(() -> {
      NiceProgressBar.getInstance().start("Loading EAR File");
      try {
        // before any message is set
        NiceProgressBar.getInstance().run();
        assertEquals(10, all(shell("Loading EAR File"), ProgressBar.class).get(0).getSelection());
      } finally {
        // stop closes the window even when the assertion fails.
        NiceProgressBar.getInstance().stop();
      }
    });
  }

  @Test
  public void recentFileEntryReopensTheArchiveAndMovesItToTheTopOfTheMenu() throws Exception {
    // demoEar wrote threads.jar next to the .ear.
    File jar = new File(fEar.getParentFile(), "threads.jar");
    // The jar is loaded, then the .ear, so the .ear is entry 1 before the menu item is used.
    load(jar);
    load(fEar);
    assertEquals("1. " + fEar.getPath(), call(() -> menuItem("file.loadFile=" + fEar.getPath()).getText()));
    // Selecting the jar's recent entry loads it in place of the .ear.
    ui(() -> select(menuItem("file.loadFile=" + jar.getPath())));
    assertTrue(DataStore.getAllClassesTable().containsKey("threaddemo.ThreadedClassDemo"));
    assertFalse(DataStore.getAllClassesTable().containsKey("demo.FinalClass"));
    assertEquals(jar.getPath(), recentFile(0));
    assertEquals(fEar.getPath(), recentFile(1));
    // the File menu is rebuilt in the new order
    assertEquals("1. " + jar.getPath(), call(() -> menuItem("file.loadFile=" + jar.getPath()).getText()));
  }

  @Test
  public void newSessionClearsClassesTracersAndTreeButKeepsTheMenus() {
    load(fEar);
    // Counted before the new session, to show the directive list is kept.
    int directives = DataStore.getDirectiveList().size();
    ui(() -> select(menuItem("file.newSession")));
    assertTrue(DataStore.getAllClassesTable().isEmpty());
    assertTrue(DataStore.getMethodTable().isEmpty());
    assertEquals(directives, DataStore.getDirectiveList().size());
    assertTrue(DirectiveStore.getInstance().getCurrentPBDFile().getCurrentSection().getTraceEntries().isEmpty());
    // the class tree is cleared away until the next archive is loaded
    assertTrue(call(() -> tree("menu.classMenu") == null || tree("menu.classMenu").getItemCount() == 0));
  }

  @Test
  public void saveConfigWritesTheSettingsThatTheNextStartReadsBack() throws Exception {
    load(fEar);
    File config = new File("yatt-config.xml");
    // Deleted first, so the exists check below proves this save wrote the file.
    config.delete();
    ui(() -> ConfigFactory.getMe().getViewManagerSettings().setShowPrivateMembers(true));
    Button add = (Button) call(() -> byData("classtab.button.metricname.add"));
    // Adds a second metric name through the combo and its Add button.
    ui(() -> { all(add.getParent(), Combo.class).get(0).setText("Custom|{method}|bSecond"); select(add); });
    // Save config opens a message box, so the action is posted with later, and confirm clicks the
    // box's right-hand button.
    confirm(() -> later(() -> select(menuItem("file.saveConfig"))));
    assertTrue(config.exists());
    // Set back before the reread, so a true result afterwards must come from the file.
    ui(() -> ConfigFactory.getMe().getViewManagerSettings().setShowPrivateMembers(false));
    // what the next start runs
    ui(() -> ConfigFactory.getMe().initializeYattConfiguration());
    assertTrue(ConfigFactory.getMe().getViewManagerSettings().isShowPrivateMembers());
    assertEquals(fEar.getPath(), recentFile(0));
    // the names added in the combo, in their order
    assertEquals(Arrays.asList("{classname}|{method}", "Custom|{method}|bSecond"), DataStore.getMetricNames());
    assertNotNull(ConfigFactory.getMe().getYATTConfig().getSaveDate());
    // Cleanup: the private-members flag is reset and the added name cleared for later tests.
    ui(() -> ConfigFactory.getMe().getViewManagerSettings().setShowPrivateMembers(false));
    ui(() -> select(byData("classtab.button.metricname.clear")));
  }

  @Test
  public void aStartWithAnUnreadableConfigTakesTheDefaults() throws Exception {
    File config = new File("yatt-config.xml"), saved = File.createTempFile("yatt-config", ".xml");
    // The current config is saved to a temp file first and copied back in the finally block.
    ui(() -> ConfigFactory.getMe().saveConfigToFile(saved.getPath()));
    try {
      // not XML, and XML whose root is not the config's
      for (String text : new String[] { "not xml", Files.readString(Path.of("../classes/DirectivesN.xml")) }) {
        Files.writeString(config.toPath(), text);
        ui(() -> ConfigFactory.getMe().initializeYattConfiguration());
        assertNotNull(ConfigFactory.getMe().getViewManagerSettings());
        // Either bad file leaves only the default metric name.
        assertEquals(Arrays.asList("{classname}|{method}"), DataStore.getMetricNames());
      }
    } finally {
      Files.copy(saved.toPath(), config.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // Rereads the restored file, so later tests see the saved settings again.
      ui(() -> ConfigFactory.getMe().initializeYattConfiguration());
    }
  }

  @Test
  public void exitAsksThenSavesTheConfigAndEnds() throws Exception {
    // a second program on a display of its own, so that no key reaches the one the others drive
    String display = ":" + (60 + ProcessHandle.current().pid() % 30);
    Process xvfb = new ProcessBuilder("Xvfb", display, "-screen", "0", "1280x1024x24").start();
    // Gives Xvfb time to come up before the program connects.
    Thread.sleep(2000);
    File dir = Files.createTempDirectory("yatt-exit").toFile();
    ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), "com.dorratra.tools.yatt.InternalBootStrap");
    pb.environment().put("DISPLAY", display);
    pb.environment().remove("XAUTHORITY");
    // A fresh working directory, so the config checked below can only be the one written at exit;
    // the program's output goes to out.log there.
    Process p = pb.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
    try {
      // Waits up to 60 seconds for the main window and focuses it; null would mean xdotool had not
      // ended.
      assertNotNull(xdotoolOn(display, 60, "search", "--sync", "--onlyvisible", "--name", "YATT. Yet",
          "windowfocus", "--sync"));
      Thread.sleep(3000);
      // alt+f opens the File menu, and the key x picks its exit entry.
      xdotoolOn(display, 10, "key", "alt+f");
      Thread.sleep(1000);
      xdotoolOn(display, 10, "key", "x");
      Thread.sleep(2000);
      // a click on Yes, the right-hand button of the box
      for (String w : xdotoolOn(display, 10, "search", "--onlyvisible", "--name", "").split("\\s+")) {
        Properties g = new Properties();
        g.load(new StringReader(xdotoolOn(display, 10, "getwindowgeometry", "--shell", w)));
        int width = Integer.parseInt(g.getProperty("WIDTH", "0")), height = Integer.parseInt(g.getProperty("HEIGHT", "0"));
        // Any visible window between 100 and 800 pixels wide and 50 and 400 high is taken as the
        // question box. It is clicked three quarters of the way across and 15 pixels above its
        // bottom, so a 300x120 box at (400,300) is clicked at (625,405).
        if (width > 100 && width < 800 && height > 50 && height < 400)
          xdotoolOn(display, 10, "mousemove", "" + (Integer.parseInt(g.getProperty("X")) + width * 3 / 4),
              "" + (Integer.parseInt(g.getProperty("Y")) + height - 15), "click", "1");
      }
      // The program must end within 30 seconds with exit code 0 and must have written its config,
      // so Yes both saved and quit.
      assertTrue(p.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, p.exitValue());
      assertTrue(new File(dir, "yatt-config.xml").exists());
    } finally {
      // Both processes are killed even when the test passes or fails early.
      p.destroyForcibly();
      xvfb.destroyForcibly();
    }
  }

  /** xdotool on the given display; its output, or null when it did not end in time */
  private static String xdotoolOn(String display, int seconds, String... args) throws Exception {
    String[] cmd = new String[args.length + 1];
    cmd[0] = "xdotool";
    System.arraycopy(args, 0, cmd, 1, args.length);
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.environment().put("DISPLAY", display);
    pb.environment().remove("XAUTHORITY");
    Process p = pb.start();
    // The output is read only when xdotool ends within the given seconds; otherwise null is
    // returned.
    return p.waitFor(seconds, TimeUnit.SECONDS) ? new String(p.getInputStream().readAllBytes()) : null;
  }

  private static String recentFile(int i) {
    // Index 0 is the most recent path.
    return ((ARecentFile) ConfigFactory.getMe().getRecentFiles().getRecentFilesList().get(i)).getPath();
  }
}
