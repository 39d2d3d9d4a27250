package com.dorratra.tools.yatt;

import static org.junit.Assert.assertTrue;

import com.dorratra.tools.yatt.gui.MainGUIWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

/**
 * Starts YATT once per test JVM through InternalBootStrap, as the README's start command does, and
 * runs test code on its UI thread. Native dialogs are answered with key strokes through xdotool.
 */
public class YattTestSupport {

  private static Display fDisplay;

  public static synchronized Display start() throws Exception {
    if (fDisplay == null) {
      Thread ui = new Thread(() -> InternalBootStrap.main(new String[0]), "yatt-ui");
      ui.setDaemon(true);
      ui.start();
      waitFor("display", () -> Display.findDisplay(ui) != null);
      fDisplay = Display.findDisplay(ui);
      waitFor("main window", () -> call(() -> MainGUIWindow.getMe().getShell() != null
          && MainGUIWindow.getMe().getShell().isVisible()));
      // the program's logging swallows System.err; a test run shows what ends the UI thread
      System.setErr(new java.io.PrintStream(new FileOutputStream(java.io.FileDescriptor.err), true));
      // with no window manager the keyboard focus is given once, as a click on the window would
      xdotool("search", "--pid", String.valueOf(ProcessHandle.current().pid()), "--name", "YATT. Yet", "windowfocus");
    }
    return fDisplay;
  }

  /** runs on the UI thread and returns the result; failures are rethrown here */
  public static <T> T call(Callable<T> c) {
    AtomicReference<T> res = new AtomicReference<>();
    AtomicReference<Throwable> err = new AtomicReference<>();
    CountDownLatch done = new CountDownLatch(1);
    Runnable r = () -> {
      try {
        res.set(c.call());
      } catch (Throwable t) {
        err.set(t);
      }
      done.countDown();
    };
    if (Thread.currentThread() == fDisplay.getThread()) r.run();
    else fDisplay.asyncExec(r);
    try {
      if (!done.await(60, TimeUnit.SECONDS)) {
        throw new AssertionError("UI thread blocked in "
            + java.util.Arrays.toString(fDisplay.getThread().getStackTrace()).replace(", ", "\n  "));
      }
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    if (err.get() != null) throw new AssertionError(err.get());
    return res.get();
  }

  public static void ui(Runnable r) {
    call(() -> { r.run(); return null; });
  }

  /** for actions that open a modal dialog: the UI thread stays in it while the test answers */
  public static void later(Runnable r) {
    fDisplay.asyncExec(r);
  }

  public static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      try {
        if (cond.getAsBoolean()) return;
      } catch (RuntimeException | Error e) {
        // not ready yet, e.g. a display still being built
      }
      Thread.sleep(100);
    }
    throw new AssertionError("timed out waiting for " + what);
  }

  /** key strokes to the window that has the focus, as a user types them */
  public static void xdotool(String... args) throws Exception {
    String[] cmd = new String[args.length + 1];
    cmd[0] = "xdotool";
    System.arraycopy(args, 0, cmd, 1, args.length);
    new ProcessBuilder(cmd).inheritIO().start().waitFor();
  }

  /** the visible X windows */
  public static Set<String> windows() {
    try {
      Process p = new ProcessBuilder("xdotool", "search", "--onlyvisible", "--name", "").start();
      return new HashSet<>(Arrays.asList(new String(p.getInputStream().readAllBytes()).split("\\s+")));
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Waits for the native dialog that opened since the windows known, focuses it, types text (if
   * any) and presses keys until it is gone; returns the windows known after it.
   */
  public static Set<String> reply(Set<String> known, String text, String... keys) throws Exception {
    waitFor("dialog", () -> !known.containsAll(windows()));
    // the first file dialog of a run takes a while before it takes keys
    Thread.sleep(2500);
    Set<String> dialog = new HashSet<>(windows());
    dialog.removeAll(known);
    // with no window manager the keys go to the window under the pointer: focus the dialog
    for (String w : dialog) xdotool("windowfocus", w);
    if (text != null) xdotool("type", "--delay", "40", text);
    for (int i = 0; i < 5 && !Collections.disjoint(dialog, windows()); i++) {
      xdotool(Stream.concat(Stream.of("key"), Arrays.stream(keys)).toArray(String[]::new));
      Thread.sleep(1500);
    }
    if (!Collections.disjoint(dialog, windows())) {
      // let the program go on for the other tests
      xdotool("key", "Escape");
      throw new AssertionError("dialog still open");
    }
    dialog.addAll(known);
    return dialog;
  }

  /**
   * Runs trigger, waits for the native message box it opens and clicks its right-hand button (OK,
   * Yes) with the mouse, as a user does; returns once the box is gone.
   */
  public static void confirm(Runnable trigger) throws Exception {
    Set<String> before = windows();
    trigger.run();
    waitFor("message box", () -> !before.containsAll(windows()));
    Thread.sleep(1000);
    Set<String> dialog = new HashSet<>(windows());
    dialog.removeAll(before);
    // clicked again, where the box stands now, until it is gone
    for (int i = 0; i < 5 && !Collections.disjoint(dialog, windows()); i++) {
      int[] box = largest(dialog);
      click(box[0] + box[2] * 3 / 4, box[1] + box[3] - 15);
      Thread.sleep(1000);
    }
    assertTrue("message box still open", Collections.disjoint(dialog, windows()));
  }

  /** x, y, width and height of the widest of the windows */
  private static int[] largest(Set<String> ws) throws Exception {
    int[] box = { 0, 0, 0, 0 };
    for (String w : ws) {
      Process p = new ProcessBuilder("xdotool", "getwindowgeometry", "--shell", w).start();
      Properties g = new Properties();
      g.load(p.getInputStream());
      int width = Integer.parseInt(g.getProperty("WIDTH", "0"));
      if (width > box[2]) box = new int[] { Integer.parseInt(g.getProperty("X")),
          Integer.parseInt(g.getProperty("Y")), width, Integer.parseInt(g.getProperty("HEIGHT")) };
    }
    return box;
  }

  public static void click(int x, int y) {
    try {
      xdotool("mousemove", "" + x, "" + y, "click", "1");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** the menu bar item whose command (widget data) is cmd */
  public static MenuItem menuItem(String cmd) {
    return call(() -> find(MainGUIWindow.getMe().getShell().getMenuBar(), cmd));
  }

  private static MenuItem find(Menu menu, String cmd) {
    for (MenuItem it : menu.getItems()) {
      if (cmd.equals(it.getData())) return it;
      if (it.getMenu() != null && find(it.getMenu(), cmd) != null) return find(it.getMenu(), cmd);
    }
    return null;
  }

  /** the controls of type below c, depth first */
  public static <T extends Control> List<T> all(Composite c, Class<T> type) {
    List<T> res = new ArrayList<>();
    for (Control k : c.getChildren()) {
      if (type.isInstance(k)) res.add(type.cast(k));
      if (k instanceof Composite) res.addAll(all((Composite) k, type));
    }
    return res;
  }

  /** the tree of the main window whose context menu is menuData, or null */
  public static Tree tree(String menuData) {
    return call(() -> all(MainGUIWindow.getMe().getShell(), Tree.class).stream()
        .filter(t -> t.getMenu() != null && menuData.equals(t.getMenu().getData())).findFirst().orElse(null));
  }

  /** the open shell whose title holds title, or null */
  public static Shell shell(String title) {
    return call(() -> Arrays.stream(fDisplay.getShells())
        .filter(s -> !s.isDisposed() && s.getText().contains(title)).findFirst().orElse(null));
  }

  /** a click on the radio item on: GTK deselects the item off and notifies it, then the new one */
  public static void radio(String on, String off) {
    ui(() -> {
      MenuItem newItem = menuItem(on), oldItem = menuItem(off);
      newItem.setSelection(true);
      oldItem.setSelection(false);
      oldItem.notifyListeners(SWT.Selection, new Event());
      newItem.notifyListeners(SWT.Selection, new Event());
    });
  }

  /** the control of the main window whose data is data; call on the UI thread */
  public static Control byData(String data) {
    for (Control c : all(MainGUIWindow.getMe().getShell(), Control.class)) if (data.equals(c.getData())) return c;
    throw new AssertionError("no widget " + data);
  }

  public static Button button(Composite c, String text) {
    return all(c, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
  }

  /** a click: the selection event the widget sends to its listeners */
  public static void select(Widget w) {
    if (w instanceof MenuItem && (((MenuItem) w).getStyle() & (SWT.CHECK | SWT.RADIO)) != 0)
      ((MenuItem) w).setSelection(!((MenuItem) w).getSelection());
    w.notifyListeners(SWT.Selection, new Event());
  }

  /** a fresh session with the archive loaded, as File > recent file entry does */
  public static void load(File archive) {
    ui(() -> {
      GUIController.getInstance().newSession();
      GUIController.getInstance().openCompiledSource(archive.getPath());
    });
  }

  /** an .ear holding a .war (the demo classes under WEB-INF/classes) and a .jar (threaddemo) */
  public static File demoEar(Path dir) throws Exception {
    Path classes = new File("../classes").getCanonicalFile().toPath();
    File war = jar(dir.resolve("demo.war"), classes, "demo", "WEB-INF/classes/");
    File jar = jar(dir.resolve("threads.jar"), classes, "threaddemo", "");
    return zip(dir.resolve("app.ear"), war.getName(), war.toPath(), jar.getName(), jar.toPath());
  }

  /** a jar of the given entry names, each followed by the file it holds */
  public static File zip(Path file, Object... entries) throws Exception {
    try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(file.toFile()))) {
      for (int i = 0; i < entries.length; i += 2) {
        jos.putNextEntry(new JarEntry((String) entries[i]));
        Files.copy((Path) entries[i + 1], jos);
      }
    }
    return file.toFile();
  }

  private static File jar(Path file, Path classes, String pkg, String prefix) throws Exception {
    try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(file.toFile()))) {
      for (File f : classes.resolve(pkg).toFile().listFiles()) {
        jos.putNextEntry(new JarEntry(prefix + pkg + "/" + f.getName()));
        Files.copy(f.toPath(), jos);
      }
    }
    return file.toFile();
  }
}
