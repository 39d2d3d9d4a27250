/*
 * Drives the Class tab of the one running YATT window by firing SWT events on its widgets, found
 * by their data keys or by the data of their context menu. Each test starts from a fresh session
 * with the demo .ear, built once per class, so tracers and selections do not carry over between
 * tests. Widget access runs on the UI thread through ui or call. The private helpers here touch
 * widgets directly and so must be called inside those. Tests that change View settings, the search
 * mode or the sash restore them in finally blocks, because the window and the config file are
 * shared with other test classes.
 */
package com.dorratra.tools.yatt.gui;

import static com.dorratra.tools.yatt.YattTestSupport.*;
import static org.junit.Assert.*;

import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.gui.sourcestree.ClassDetailDisplayFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Class tab: class tree selection with outline and tracer list, the View menu layouts, search
 * and metric names, driven through the widgets of the running main window.
 */
public class ClassTabTest {

  /**
   * Built once in startYatt: a .war of the demo classes and a jar of threaddemo, inside one .ear.
   */
  private static File fEar;

  @BeforeClass
  public static void startYatt() throws Exception {
    start();
    fEar = demoEar(Files.createTempDirectory("yatt"));
  }

  @Before
  public void loadDemo() {
    // load runs newSession, then openCompiledSource, so each test sees the same freshly loaded
    // classes and no tracers.
    load(fEar);
  }

  @Test
  public void selectingAClassShowsItsOutlineAndTracerList() {
    ui(() -> {
      Tree tree = tree("menu.classMenu");
      // click sets the selection and sends a Selection event with item set, as a real click does.
      click(tree, "demo.CustomerServletA");
      TreeItem[] outline = tree("menu.classDetailMenu").getItems();
      // Only items 1 and 2 are checked: the package, then the class, whose children are the method
      // labels.
      assertEquals(Arrays.asList("demo", "demo.CustomerServletA"), texts(outline).subList(1, 3));
      assertTrue(texts(outline[2].getItems()).contains("doPublicStuff(Integer):void"));
      assertEquals(0, tracerTable().getItemCount());
      // a class tracer through the tree's context menu
      select(contextMenuMetrics(tree).getItem(0));
      tree.getMenu().notifyListeners(SWT.Hide, new Event());
      assertEquals(1, tracerTable().getItemCount());
      assertEquals("TraceAllMethodsOfClass", tracerTable().getItem(0).getText(0));
      // Column 0 holds the directive and column 3 holds the tracer.
      assertEquals("MethodTimer", tracerTable().getItem(0).getText(3));
      // the methods read for a tracer stay selected when the View menu rebuilds the outline
      Tree outlineTree = tree("menu.classDetailMenu");
      outlineTree.setSelection(item(outlineTree.getItems(), "doPublicStuff(Integer):void"));
      // The selected methods are read, as the tracer menu reads them, before the outline is
      // rebuilt.
      ClassDetailDisplayFactory.getInstance().getSelectedMethods();
      // Toggled twice, so the sort setting ends where it began, and the outline is rebuilt twice;
      // the selection must survive both rebuilds.
      select(menuItem("view.showSortedMethods"));
      select(menuItem("view.showSortedMethods"));
      assertEquals(Arrays.asList("doPublicStuff(Integer):void"), texts(outlineTree.getSelection()));
      Image icon = outlineTree.getSelection()[0].getImage();
      // Selecting another class replaces the outline, and the test expects the old item's image to
      // be disposed with it.
      click(tree, "demo.FinalClass");
      // the icon made for the item goes with it
      assertTrue(icon.isDisposed());
      assertEquals("demo.FinalClass", tree("menu.classDetailMenu").getItem(2).getText());
      assertEquals(0, tracerTable().getItemCount());
      // The tracer reappears for CustomerServletA, so it stays with the class for the whole
      // session.
      click(tree, "demo.CustomerServletA");
      assertEquals(1, tracerTable().getItemCount());
    });
  }

  @Test
  public void viewMenuShowsInterfacesAndSwitchesLayoutsThatSurviveARestart() {
    // The test expects the classes-and-outline layout at the start; the finally block below and
    // the saved config keep it that way.
    assertFalse(ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());
    try {
      ui(() -> select(menuItem("view.showInterfaces")));
      // The roots shown in the tree are expected in the same order as DataStore.getInterfaces.
      List<String> roots = Arrays.stream(DataStore.getInterfaces()).map(WTreeNode::getClassName).toList();
      // demo.IDoNothingA extends demo.IDoNothing, so it is no root
      assertEquals(Arrays.asList("demo.IDoNothing", "java.io.Serializable", "java.lang.Runnable"), roots);
      assertEquals(roots, call(() -> texts(tree("menu.classMenu").getItems()).subList(0, 3)));
      // Children of the first root, demo.IDoNothing: an implementing class and a sub-interface.
      assertEquals(Arrays.asList("demo.CustomerServletAA", "demo.IDoNothingA"),
          call(() -> texts(tree("menu.classMenu").getItem(0).getItems())));
      // select flips check items, so this turns the interface view off again.
      ui(() -> select(menuItem("view.showInterfaces")));
      assertFalse(call(() -> texts(tree("menu.classMenu").getItems()).contains("demo.IDoNothing")));

      // radio deselects and notifies the old item before the new one, in the order GTK uses.
      radio("view.classesWithMethods", "view.classesAndOutline");
      assertTrue(ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());
      ui(() -> {
        // In this layout there is no outline tree; methods hang under each class in a separate
        // tree.
        assertNull(tree("menu.classDetailMenu"));
        Tree tree = tree("menu.classesWithMethodsMenu");
        assertTrue(texts(item(tree.getItems(), "demo.FinalClass").getItems()).contains("doNothing():void"));
      });
      // what File > Save config writes and the next start reads
      ConfigFactory.getMe().saveConfigToFile("yatt-config.xml");
      ConfigFactory.getMe().initializeYattConfiguration();
      assertTrue(ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());

      radio("view.classesAndOutline", "view.classesWithMethods");
      assertFalse(ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree());
      ui(() -> {
        assertNotNull(tree("menu.classDetailMenu"));
        // Back in the outline layout, class items have no method children.
        assertEquals(0, item(tree("menu.classMenu").getItems(), "demo.FinalClass").getItemCount());
      });
    } finally {
      // radio and menuItem go through call, which runs the code directly when already on the UI
      // thread, so nesting them inside ui does not deadlock.
      ui(() -> {
        if (ConfigFactory.getMe().getViewManagerSettings().isShowInterfaces())
          select(menuItem("view.showInterfaces"));
        if (ConfigFactory.getMe().getViewManagerSettings().isShowMethodsInTree())
          radio("view.classesAndOutline", "view.classesWithMethods");
        // Saved after the reset, so later starts read the default layout.
        ConfigFactory.getMe().saveConfigToFile("yatt-config.xml");
      });
    }
  }

  @Test
  public void findSelectsPlainAndRegularExpressionMatchesAndGotoNextStepsThroughThem() throws Exception {
    // Plain search matches a substring anywhere in the name. The helper sorts the selection.
    assertEquals(Arrays.asList("demo.CustomerServletAB", "demo.CustomerServletABA"), find("ServletAB"));
    ui(() -> check("classtab.button.search.regexp", true));
    SashForm sash = call(() -> (SashForm) byData("classesAndControlListenerSash"));
    // The current weights are kept for the finally block.
    int[] weights = call(() -> sash.getWeights());
    try {
      // The trailing $ anchors the pattern, so CustomerServletAB does not match.
      assertEquals(Arrays.asList("demo.CustomerServletA", "demo.CustomerServletB"), find("Servlet(A|B)$"));
      // the sash dragged down, so the first and the last root are not in view together
      ui(() -> sash.setWeights(new int[] {15, 85}));
      waitFor("small tree", () -> call(() -> tree("menu.classMenu").getClientArea().height < 120));
      // Two matches that lie far apart among the roots.
      assertEquals(2, find("^demo.AbstractClass$|^threaddemo.ThreadedClassDemo$").size());
      // inView must report exactly one match fully visible, the one Find scrolled to.
      waitFor("first match in view", () -> call(ClassTabTest::inView).size() == 1);
      List<String> first = call(ClassTabTest::inView);
      // Next must scroll to the other match, and a second Next wraps back to the first.
      ui(() -> select(byData("classtab.button.search.next")));
      waitFor("next match in view", () -> {
        List<String> v = call(ClassTabTest::inView);
        return v.size() == 1 && !v.equals(first);
      });
      ui(() -> select(byData("classtab.button.search.next")));
      waitFor("first match again", () -> call(ClassTabTest::inView).equals(first));
    } finally {
      // Both restored on the UI thread, even when an assertion fails.
      ui(() -> { check("classtab.button.search.regexp", false); sash.setWeights(weights); });
    }
  }

  @Test
  public void enterSearchesAndAnInvalidExpressionTurnsTheFieldRed() {
    ui(() -> {
      Text txt = (Text) byData("searchTxt");
      Control find = byData("classtab.button.search.find");
      check("classtab.button.search.regexp", true);
      try {
        txt.setText("demo.(");
        // Validation runs when focus leaves the field. The unbalanced "(" is an invalid
        // expression, so the field turns red and Find is disabled.
        txt.notifyListeners(SWT.FocusOut, new Event()); // the user leaves the field
        assertEquals(txt.getDisplay().getSystemColor(SWT.COLOR_RED), txt.getBackground());
        assertFalse(find.getEnabled());
        // Enter with the invalid text must not fail. The text is then corrected and Enter searches
        // again.
        enter(txt);
        txt.setText("^demo.Final");
        enter(txt);
        assertNotEquals(txt.getDisplay().getSystemColor(SWT.COLOR_RED), txt.getBackground());
        assertTrue(find.getEnabled());
        // The ^ anchor keeps the search to names that begin with demo.Final.
        assertEquals(Arrays.asList("demo.FinalClass"), texts(tree("menu.classMenu").getSelection()));
      } finally {
        // Restored inside the same UI call, before any other test reads the search mode.
        check("classtab.button.search.regexp", false);
      }
    });
  }

  @Test
  public void metricNamesAreAddedForTheContextMenusAndCleared() {
    ui(() -> {
      Control add = byData("classtab.button.metricname.add");
      // The combo is the first Combo among the siblings of the Add button.
      Combo combo = (Combo) Arrays.stream(add.getParent().getChildren())
          .filter(c -> c instanceof Combo).findFirst().get();
      combo.setText("{classname}|custom");
      select(add);
      assertTrue(DataStore.getMetricNames().contains("{classname}|custom"));
      Tree tree = tree("menu.classMenu");
      // The context menu is refilled on Show and lists the new name. Hide is sent after each read,
      // as a closing menu would.
      assertTrue(texts(contextMenuMetrics(tree).getItems()).contains("{classname}|custom"));
      tree.getMenu().notifyListeners(SWT.Hide, new Event());
      select(byData("classtab.button.metricname.clear"));
      // Clear leaves only the default name, in the combo and in the context menu alike.
      assertEquals(Arrays.asList("{classname}|{method}"), Arrays.asList(combo.getItems()));
      assertEquals(Arrays.asList("{classname}|{method}"), texts(contextMenuMetrics(tree).getItems()));
      tree.getMenu().notifyListeners(SWT.Hide, new Event());
    });
  }

  /** types text into the search field, clicks Find and gives the selected items, sorted */
  private static List<String> find(String text) {
    return call(() -> {
      ((Text) byData("searchTxt")).setText(text);
      select(byData("classtab.button.search.find"));
      // Sorted, because the selection order follows the tree order, not the match order.
      return texts(tree("menu.classMenu").getSelection()).stream().sorted().toList();
    });
  }

  /** the selected class tree items scrolled into view */
  private static List<String> inView() {
    Tree t = tree("menu.classMenu");
    // An item counts only when its whole height lies between 0 and the client area height; partly
    // visible items are left out.
    return texts(Arrays.stream(t.getSelection()).filter(it -> it.getBounds().y >= 0
        && it.getBounds().y + it.getBounds().height <= t.getClientArea().height).toArray(Item[]::new));
  }

  /** the key press of Enter in a text field */
  private static void enter(Text txt) {
    Event e = new Event();
    // Both character and keyCode carry CR, so a listener that checks either field sees Enter.
    e.character = SWT.CR;
    e.keyCode = SWT.CR;
    txt.notifyListeners(SWT.KeyDown, e);
  }

  /** a click on a check button */
  private static void check(String data, boolean on) {
    Button b = (Button) byData(data);
    // setSelection does not notify listeners, so the Selection event is sent by hand.
    b.setSelection(on);
    b.notifyListeners(SWT.Selection, new Event());
  }

  /** the metric names offered under the tree menu's "TraceAllMethodsOfClass" > first tracer */
  private static Menu contextMenuMetrics(Tree tree) {
    Menu menu = tree.getMenu();
    // Show lets the menu's listener fill the items before they are read; callers send Hide
    // afterwards.
    menu.notifyListeners(SWT.Show, new Event());
    for (MenuItem it : menu.getItems())
      if (it.getText().equals("+ TraceAllMethodsOfClass")) return it.getMenu().getItem(0).getMenu();
    throw new AssertionError("no TraceAllMethodsOfClass in " + texts(menu.getItems()));
  }

  /** a click on the tree item with this text */
  private static void click(Tree tree, String text) {
    TreeItem it = item(tree.getItems(), text);
    tree.setSelection(it);
    Event e = new Event();
    // A real click names the item in the event as well as selecting it.
    e.item = it;
    tree.notifyListeners(SWT.Selection, e);
  }

  private static TreeItem item(TreeItem[] items, String text) {
    for (TreeItem it : items) {
      // Depth first: the first match in pre-order wins, and null means no item has the text.
      TreeItem found = it.getText().equals(text) ? it : item(it.getItems(), text);
      if (found != null) return found;
    }
    return null;
  }

  private static Table tracerTable() {
    // The table is the second child of tracerListComposite; this index depends on that layout.
    return (Table) ((Composite) byData("tracerListComposite")).getChildren()[1];
  }

  private static List<String> texts(Item[] items) {
    return Arrays.stream(items).map(Item::getText).collect(Collectors.toList());
  }
}
