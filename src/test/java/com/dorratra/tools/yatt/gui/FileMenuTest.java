package com.dorratra.tools.yatt.gui;

import static com.dorratra.tools.yatt.YattTestSupport.*;
import static org.junit.Assert.*;

import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.config.binding.ARecentFile;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.wily.Directive;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start-up and the File menu, driven as a user drives them.
 */
public class FileMenuTest {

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
  }

  @Test
  public void loadEarReadsNestedArchivesAndRemembersTheFile() throws Exception {
    answer(() -> select(menuItem("file.loadEAR")), fEar.getPath(), "Return");
    waitFor("classes", () -> DataStore.getAllClassesTable().containsKey("demo.FinalClass"));
    waitFor("menu", () -> menuItem("file.loadFile=" + fEar.getPath()) != null);
    assertTrue(DataStore.getAllClassesTable().containsKey("threaddemo.ThreadedClassDemo"));
    assertEquals(fEar.getPath(), recentFile(0));
    assertTrue(call(() -> MainGUIWindow.getMe().getClassTab().getSearchTxt() != null));
  }

  private static String recentFile(int i) {
    return ((ARecentFile) ConfigFactory.getMe().getRecentFiles().getRecentFilesList().get(i)).getPath();
  }
}
