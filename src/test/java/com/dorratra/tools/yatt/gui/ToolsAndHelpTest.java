/*
 * Drives the running YATT window through synthetic SWT events to check three features: the
 * Synchronized scan of a loaded archive, the Trace Templates tab, and the Help and About dialogs.
 * Every widget is reached through the shared support helpers ui and call, and dialogs are found by
 * their titles with shell. The scan test builds its own .war from freshly compiled sources, so the
 * scan has to look inside both the WEB-INF/classes tree and a jar nested in WEB-INF/lib.
 */
package com.dorratra.tools.yatt.gui;

import static com.dorratra.tools.yatt.YattTestSupport.*;
import static org.junit.Assert.*;

import com.dorratra.tools.yatt.tracer.KnownTracers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Automatics > Synchronized, the Trace Templates tab, Help and About.
 */
public class ToolsAndHelpTest {

  /**
   * start() runs once for the whole class, so all tests share one application window and whatever
   * state earlier tests left in it.
   */
  @BeforeClass
  public static void startYatt() throws Exception {
    start();
  }

  @Test
  public void synchronizedScanListsMonitorenterMethodsSortsAndCancels() throws Exception {
    // Only zeta, alpha and hold contain synchronized blocks; plain is a synchronized method and
    // must not be listed.
    Path dir = Files.createTempDirectory("yatt-sync");
    Files.createDirectories(dir.resolve("sync"));
    Files.writeString(dir.resolve("sync/Pair.java"), "package sync; public class Pair {"
        + " void zeta() { synchronized (this) { } } void alpha() { synchronized (this) { } }"
        + " synchronized void plain() { } } class Guard { void hold() { synchronized (this) { } } }");
    // javac returns 0 on success, and with no output directory it writes sync/Pair.class and
    // sync/Guard.class beside the source, which the zips below pick up.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, dir.resolve("sync/Pair.java").toString()));
    // a .war with Pair among its classes and Guard in a .jar of its lib
    File jar = zip(dir.resolve("guard.jar"), "sync/Guard.class", dir.resolve("sync/Guard.class"));
    File war = zip(dir.resolve("sync.war"), "WEB-INF/classes/sync/Pair.class", dir.resolve("sync/Pair.class"),
        "WEB-INF/lib/guard.jar", jar.toPath());
    load(war);
    // The rows are sorted before comparing because the dialog's initial order is not what is being
    // checked here.
    Shell dialog = scan();
    Table table = call(() -> all(dialog, Table.class).get(0));
    // only synchronized blocks compile to monitorenter, not synchronized methods
    assertEquals(Arrays.asList("sync Guard hold", "sync Pair alpha", "sync Pair zeta"),
        call(() -> rows(table)).stream().sorted().toList());
    // each click on a column reverses the order, beginning ascending
    for (String first : new String[] { "alpha", "zeta", "alpha" }) {
      // Column 2 holds the method name, so the first row alternates alpha, zeta, alpha as the sort
      // direction flips.
      ui(() -> table.getColumn(2).notifyListeners(SWT.Selection, new Event()));
      assertEquals(first, call(() -> table.getItem(0).getText(2)));
    }
    ui(() -> button(dialog, "Cancel").notifyListeners(SWT.Selection, new Event()));
    assertTrue(call(dialog::isDisposed));
    // a new scan's first click sorts ascending again
    Shell again = scan();
    Table table2 = call(() -> all(again, Table.class).get(0));
    // A fresh dialog must not inherit the cancelled dialog's descending state, so its first click
    // gives alpha again.
    ui(() -> table2.getColumn(2).notifyListeners(SWT.Selection, new Event()));
    assertEquals("alpha", call(() -> table2.getItem(0).getText(2)));
    ui(again::dispose);
  }

  private static Shell scan() throws Exception {
    // The menu selection is posted with later and wrapped in confirm before the result dialog is
    // looked up by its title.
    confirm(() -> later(() -> select(menuItem("com.dorratra.tools.yatt.automatics.trackSynchronized"))));
    return shell("Synchronized");
  }

  @Test
  public void traceTemplatesTabEditsTheTableAndListsTheKnownTracers() {
    // The template tab is item 2 of the TabFolder that is the main shell's first child.
    Composite tab = call(() -> (Composite) ((TabFolder) MainGUIWindow.getMe().getShell().getChildren()[0])
        .getItem(2).getControl());
    Table templates = call(() -> all(tab, Table.class).get(0));
    List<Text> fields = call(() -> all(tab, Text.class));
    // The row count is taken first because the shared session may already hold templates, so the
    // new row lands at index rows.
    int rows = call(templates::getItemCount);
    press(tab, "templatetab.button.new");
    ui(() -> { fields.get(0).setText("servlets"); fields.get(1).setText("web tier"); });
    press(tab, "templatetab.button.save");
    assertEquals(rows + 1, (int) call(templates::getItemCount));
    assertEquals("servlets", call(() -> templates.getItem(rows).getText(0)));
    ui(() -> templates.setSelection(rows));
    press(tab, "templatetab.button.edit");
    ui(() -> fields.get(1).setText("all servlets"));
    press(tab, "templatetab.button.save");
    assertEquals("all servlets", call(() -> templates.getItem(rows).getText(1)));
    // Delete acts on the row selected above, bringing the count back to the baseline.
    press(tab, "templatetab.button.delete");
    assertEquals(rows, (int) call(templates::getItemCount));
    press(tab, "templatetab.button.cancel");
    // Cancel empties the name field.
    assertEquals("", call(() -> fields.get(0).getText()));
    // "add tracer" opens the chooser with the known tracers
    press(tab, "templatetab.tracer.add");
    Shell chooser = shell("Add new Tracer to Template");
    // The chooser's first combo must offer exactly one entry per known tracer.
    assertEquals(KnownTracers.getKnownTracers().size(), (int) call(() -> all(chooser, Combo.class).get(0).getItemCount()));
    ui(chooser::dispose);
  }

  @Test
  public void helpShowsTheManualAndAboutTheVersion() {
    ui(() -> select(menuItem("help.about")));
    Shell about = shell("about YATT");
    String text = call(() -> String.join("\n", all(about, Text.class).stream().map(Text::getText).toList()));
    // The text of all Text widgets is joined so the version and build-time lines can sit in any
    // field.
    assertTrue(text, text.contains("Version: 0.0") && text.contains("newest class is compiled at: 2"));
    ui(about::dispose);
    ui(() -> select(menuItem("help.help")));
    Shell help = shell("Help for YATT");
    String url = call(() -> all(help, Browser.class).get(0).getUrl());
    assertTrue(url, url.endsWith("yatt-manual.pdf"));
    ui(help::dispose);
  }

  /**
   * Buttons are matched by the command key stored as their data, not by their label; if no button
   * matches, get() throws.
   */
  private static void press(Composite c, String cmd) {
    ui(() -> all(c, Button.class).stream().filter(b -> cmd.equals(b.getData())).findFirst().get()
        .notifyListeners(SWT.Selection, new Event()));
  }


  /** package, class and method of each row */
  private static List<String> rows(Table t) {
    // Columns 0 to 2 are joined with single spaces, giving the form "sync Pair alpha" used in the
    // assertion.
    List<String> res = new ArrayList<>();
    for (int i = 0; i < t.getItemCount(); i++)
      res.add(t.getItem(i).getText(0) + " " + t.getItem(i).getText(1) + " " + t.getItem(i).getText(2));
    return res;
  }

}
