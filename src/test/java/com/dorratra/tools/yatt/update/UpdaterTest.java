/*
 * Checks that Updater merges update.jar into yatt.jar: entries present in the update replace
 * same-named ones, new ones are added, and the rest stay. Updater runs in a child JVM whose
 * working directory holds yatt.jar and an updatetemp folder.
 */
package com.dorratra.tools.yatt.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Updater uses paths relative to the working directory, so it runs in a child JVM there. */
  @Test
  public void updateReplacesAndAddsEntries() throws Exception {
    File work = tmp.newFolder("work");
    File updDir = tmp.newFolder("upd");
    // updatetemp is created beforehand, and yatt.jar must not be left in it afterwards.
    new File(work, "updatetemp").mkdir();
    writeJar(new File(work, "yatt.jar"), "a/A.class", "old A", "a/B.class", "B", "readme.txt", "keep");
    writeJar(new File(updDir, "update.jar"), "a/A.class", "new A", "a/C.class", "C");

    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // The folder holding update.jar is appended to the child's class path.
    String cp = System.getProperty("java.class.path") + File.pathSeparator + updDir.getPath();
    Process p = new ProcessBuilder(java, "-cp", cp, Updater.class.getName())
        .directory(work).inheritIO().start();
    // The child must exit with status 0.
    assertEquals(0, p.waitFor());

    try (JarFile yatt = new JarFile(new File(work, "yatt.jar"))) {
      assertEquals("new A", read(yatt, "a/A.class"));
      assertEquals("C", read(yatt, "a/C.class"));
      assertEquals("B", read(yatt, "a/B.class"));
      assertEquals("keep", read(yatt, "readme.txt"));
      // A replaced, B and readme kept, C added: four entries, so no duplicates.
      assertEquals(4, yatt.size());
    }
    assertFalse(new File(work, "updatetemp" + File.separator + "yatt.jar").exists());
  }

  private static void writeJar(File f, String... nameAndContent) throws Exception {
    try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(f))) {
      // Arguments come as name and content pairs; an odd count fails on the missing content.
      for (int i = 0; i < nameAndContent.length; i += 2) {
        jos.putNextEntry(new ZipEntry(nameAndContent[i]));
        jos.write(nameAndContent[i + 1].getBytes("UTF-8"));
      }
    }
  }

  private static String read(JarFile jf, String name) throws Exception {
    return new String(jf.getInputStream(jf.getEntry(name)).readAllBytes(), "UTF-8");
  }
}
