package com.dorratra.tools.yatt.gui;

import static com.dorratra.tools.yatt.YattTestSupport.*;
import static org.junit.Assert.*;

import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.DirectiveStore;
import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.data.wily.PBDFileFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tracers through the context menus, the threshold dialog, and PBD > Show / Save / Save As,
 * driven as a user drives them.
 */
public class TracerTest {

  private static final String CLS = "demo.FinalClass", MET = "doNothing():void";
  private static final String METRIC = "{classname}|{method}", ALL = "<all methods>";
  private static final String CLASS_LINE = "TraceAllMethodsOfClass: demo.FinalClass  MethodTimer \""
      + METRIC + ":Average Response Time (ms)\"\n";
  /** the YES/NO box's buttons have no mnemonics; No has the focus, Tab moves it to Yes */
  private static final String[] YES = { "Tab", "Return" };
  private static Path fDir;
  private static File fEar;

  @BeforeClass
  public static void startYatt() throws Exception {
    start();
    fDir = Files.createTempDirectory("yatt");
    fEar = demoEar(fDir);
  }

  @Test
  public void addTracerThroughClassOutlineAndGroupMenus() {
    Tree classes = traced();
    assertTrue(DirectiveStore.getInstance().isTracedClass(CLS));
    assertTrue(call(() -> green(item(classes, CLS))));
    assertTrue(pbd().endsWith(CLASS_LINE));
    Tree outline = tree("menu.classDetailMenu");
    click(outline, CLS, MET);
    pick(outline, "+ TraceOneMethodOfClass", "ExceptionErrorReporter", METRIC);
    assertTrue(pbd().endsWith("TraceOneMethodOfClass: demo.FinalClass doNothing ExceptionErrorReporter \""
        + METRIC + ":Errors Per Interval\"\n"));
    assertTrue(call(() -> green(item(outline, CLS, MET))));
    // a group directive offers the levels and groups of TracerGroups.xml
    assertEquals(Arrays.asList("J2EE", "Backends", "CustomTracing"), submenu(classes, "+ IdentifyClassAs"));
    pick(classes, "+ IdentifyClassAs", "J2EE", "Web", "HttpServletTracing");
    assertTrue(pbd().endsWith("IdentifyClassAs: demo.FinalClass   HttpServletTracing\n"));
    assertEquals(Arrays.asList("TraceAllMethodsOfClass|FinalClass|" + ALL + "|MethodTimer|" + METRIC,
        "TraceOneMethodOfClass|FinalClass|doNothing|ExceptionErrorReporter|" + METRIC,
        "IdentifyClassAs|HttpServletTracing|" + ALL + "|HttpServletTracing|"), rows());
  }

  @Test
  public void classesWithMethodsMenuOffersMethodTracersAndOneRemoveEntry() throws Exception {
    load(fEar);
    radio("view.classesWithMethods", "view.classesAndOutline");
    try {
      Tree tree = tree("menu.classesWithMethodsMenu");
      click(tree, CLS, MET);
      List<String> l = submenu(tree, "+ TraceOneMethodOfClass");
      assertEquals(tracers(TracerDefinition::isOnMethod), l.subList(0, l.indexOf("")));
      l = submenu(tree, "+ TraceAllMethodsOfClass");
      assertEquals(tracers(TracerDefinition::isOnClass), l.subList(0, l.indexOf("")));
      pick(tree, "+ TraceOneMethodOfClass", "MethodInvocationCounter", METRIC);
      assertTrue(pbd().endsWith("TraceOneMethodOfClass: demo.FinalClass doNothing MethodInvocationCounter \""
          + METRIC + ":Invocations Since Start\"\n"));
      // shown, hidden and shown again: "remove tracer" is there once
      assertEquals(1, Collections.frequency(submenu(tree), "remove tracer"));
      assertEquals(1, Collections.frequency(submenu(tree), "remove tracer"));
      // the submenus built for a show are disposed after it, nested ones too
      Menu metrics = call(() -> {
        Menu m = open(tree, "+ TraceOneMethodOfClass").getMenu().getItem(0).getMenu();
        hide(tree);
        return m;
      });
      waitFor("submenus disposed", () -> call(metrics::isDisposed));
      // the class untraced again: its method keeps the method icon
      pick(tree, "remove tracer", "TraceOneMethodOfClass " + CLS + " doNothing MethodInvocationCounter");
      assertFalse(DirectiveStore.getInstance().isTracedClass(CLS));
      assertSame(call(() -> ImageStore.getInstance().getTreeImage("MethodImage.gif")),
          call(() -> item(tree, CLS, MET).getImage()));
    } finally {
      radio("view.classesAndOutline", "view.classesWithMethods");
    }
    assertNotNull(tree("menu.classMenu"));
  }

  @Test
  public void thresholdDialogPutsTheValueIntoThePbdLineAndCancelAddsNothing() throws Exception {
    load(fEar);
    click(tree("menu.classMenu"), CLS);
    Tree outline = tree("menu.classDetailMenu");
    click(outline, CLS, MET);
    threshold(outline, null, "+ TraceOneMethodIfInherits", "MethodTimer", METRIC);
    assertFalse(DirectiveStore.getInstance().isTracedClass(CLS));
    assertFalse(pbd().contains("TraceOneMethodIfInherits"));
    threshold(outline, "250", "+ TraceOneMethodIfInherits", "MethodTimer", METRIC);
    assertTrue(pbd().endsWith("TraceOneMethodIfInherits: demo.FinalClass doNothing MethodTimer \""
        + METRIC + ":Average Response Time (ms)\" 250\n"));
    click(outline, CLS, MET);
    threshold(outline, "1500", "+ TraceOneMethodOfClass", "StallCountTracer", METRIC);
    assertTrue(pbd().endsWith("TraceOneMethodOfClass: demo.FinalClass doNothing StallCountTracer \""
        + METRIC + ":Stall Count\" 1500\n"));
  }

  @Test
  public void removeTracerTakesTheEntryFromClassListAndPbd() {
    Tree classes = traced();
    pick(classes, "+ IdentifyClassAs", "CustomTracing");
    pick(classes, "remove tracer", "TraceAllMethodsOfClass demo.FinalClass MethodTimer");
    assertEquals(Arrays.asList("IdentifyClassAs|CustomTracing|" + ALL + "|CustomTracing|"), rows());
    assertTrue(pbd().endsWith("# Default section created by YATT.\n"
        + "IdentifyClassAs: demo.FinalClass   CustomTracing\n"));
    pick(classes, "remove tracer", "IdentifyClassAs CustomTracing");
    assertFalse(DirectiveStore.getInstance().isTracedClass(CLS));
    assertEquals(Arrays.asList(), rows());
    assertFalse(pbd().contains(CLS));
    assertFalse(call(() -> green(item(classes, CLS))));
  }

  @Test
  public void pbdShowDisplaysTheTextOfTheEntriesAndCancelClosesIt() {
    traced();
    ui(() -> select(menuItem("pbd.show")));
    Shell viewer = call(() -> shell("Preview of PBD: custom.pbd"));
    String shown = call(() -> all(viewer, Text.class).get(0).getText());
    assertEquals(pbd(), shown);
    assertTrue(shown.endsWith(CLASS_LINE));
    ui(() -> button(viewer, "Cancel").notifyListeners(SWT.Selection, new Event()));
    assertTrue(call(viewer::isDisposed));
  }

  @Test
  public void pbdSaveAndSaveAsWriteTheTextToTheChosenFileAfterConfirmation() throws Exception {
    traced();
    PBDFile pbdf = DirectiveStore.getInstance().getCurrentPBDFile();
    File stored = new File(pbdf.getFileLocation(), pbdf.getFileName());
    stored.delete(); // the stored location holds no file yet, so Save asks for one
    // a folder that is not there: the save reports that it did not write
    assertFalse(call(() -> PBDFileFactory.getInstance().savePBDFile(new PBDFile("lost.pbd", fDir + "/missing"))));
    File chosen = fDir.resolve("chosen.pbd").toFile(), other = fDir.resolve("other.pbd").toFile();
    Set<String> main = windows();
    later(() -> select(menuItem("pbd.save")));
    // typed over the "Untitled" the file dialog offers, which keeps the extension .pbd
    reply(reply(main, fDir + "/chosen", "Return"), null, YES);
    waitFor("saved PBD", chosen::exists);
    assertFalse(stored.exists());
    String text = Files.readString(chosen.toPath());
    assertTrue(text.startsWith("# chosen.pbd written by YATT on "));
    assertTrue(text.endsWith("\n\n" + pbd()));
    assertTrue(text.endsWith(CLASS_LINE));

    later(() -> select(menuItem("pbd.saveas")));
    reply(reply(main, fDir + "/other", "Return"), null, "Escape");
    assertFalse(other.exists());
    later(() -> select(menuItem("pbd.saveas")));
    reply(reply(main, fDir + "/other", "Return"), null, YES);
    waitFor("saved as", other::exists);
    text = Files.readString(other.toPath());
    assertTrue(text.startsWith("# other.pbd written by YATT on ") && text.endsWith("\n\n" + pbd()));
  }

  // ---- the user's hand ----

  /** a fresh session with demo.FinalClass selected and traced by a class tracer */
  private static Tree traced() {
    load(fEar);
    Tree classes = tree("menu.classMenu");
    click(classes, CLS);
    pick(classes, "+ TraceAllMethodsOfClass", "MethodTimer", METRIC);
    return classes;
  }

  private static String pbd() {
    return call(() -> PBDFileFactory.getInstance()
        .getStringRepresentation(DirectiveStore.getInstance().getCurrentPBDFile()));
  }

  private static List<String> tracers(Predicate<TracerDefinition> p) {
    return ((List<?>) DataStore.getTracerList()).stream().map(t -> (TracerDefinition) t)
        .filter(p).map(TracerDefinition::getName).collect(Collectors.toList());
  }

  /** the item at the end of the path; each step is searched in the subtree of the last */
  private static TreeItem item(Tree tree, String... path) {
    TreeItem[] items = tree.getItems();
    TreeItem it = null;
    for (String p : path) items = (it = find(items, p)).getItems();
    return it;
  }

  private static TreeItem find(TreeItem[] items, String text) {
    for (TreeItem i : items) {
      TreeItem f = text.equals(i.getText()) ? i : find(i.getItems(), text);
      if (f != null) return f;
    }
    return null;
  }

  private static boolean green(TreeItem it) {
    return it.getBackground().equals(it.getDisplay().getSystemColor(SWT.COLOR_GREEN));
  }

  private static void click(Tree tree, String... path) {
    ui(() -> {
      Event e = new Event();
      e.item = item(tree, path);
      tree.setSelection((TreeItem) e.item);
      tree.notifyListeners(SWT.Selection, e);
    });
  }

  /** right click: the context menu opens (SWT.Show); returns the item at the end of the path */
  private static MenuItem open(Tree tree, String... path) {
    Menu m = tree.getMenu();
    m.notifyListeners(SWT.Show, new Event());
    MenuItem it = null;
    for (String p : path) {
      it = Arrays.stream(m.getItems()).filter(i -> p.equals(i.getText())).findFirst()
          .orElseThrow(() -> new AssertionError("no menu item " + p));
      m = it.getMenu();
    }
    return it;
  }

  private static void hide(Tree tree) {
    tree.getMenu().notifyListeners(SWT.Hide, new Event());
  }

  /** the texts the context menu (or the submenu at the end of the path) offers; the menu closes */
  private static List<String> submenu(Tree tree, String... path) {
    return call(() -> {
      MenuItem it = open(tree, path);
      Menu m = it == null ? tree.getMenu() : it.getMenu();
      List<String> l = Arrays.stream(m.getItems()).map(MenuItem::getText).collect(Collectors.toList());
      hide(tree);
      return l;
    });
  }

  /** right click, follow the path, click the leaf; the menu closes */
  private static void pick(Tree tree, String... path) {
    ui(() -> {
      select(open(tree, path));
      hide(tree);
    });
  }

  /** as pick, answering the threshold dialog with value and Ok, or with Cancel if value is null */
  private static void threshold(Tree tree, String value, String... path) throws Exception {
    MenuItem leaf = call(() -> open(tree, path));
    later(() -> select(leaf));
    waitFor("threshold dialog", () -> call(() -> shell("Threshold")) != null);
    ui(() -> {
      Shell d = shell("Threshold");
      if (value != null) {
        // a value that is no number keeps the dialog open
        all(d, Text.class).get(0).setText("soon");
        button(d, "Ok").notifyListeners(SWT.Selection, new Event());
        assertFalse(d.isDisposed());
        all(d, Text.class).get(0).setText(value);
      }
      button(d, value != null ? "Ok" : "Cancel").notifyListeners(SWT.Selection, new Event());
    });
    ui(() -> hide(tree));
  }

  /** the rows of the tracer list, columns joined by | */
  private static List<String> rows() {
    return call(() -> all(MainGUIWindow.getMe().getShell(), Table.class).stream()
        .filter(t -> t.getColumnCount() == 5 && "Directive".equals(t.getColumn(0).getText()))
        .flatMap(t -> Arrays.stream(t.getItems()))
        .map(r -> String.join("|", r.getText(0), r.getText(1), r.getText(2), r.getText(3), r.getText(4)))
        .collect(Collectors.toList()));
  }
}
