package com.dorratra.tools.yatt.boot;

import com.dorratra.tools.yatt.History;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.jar.JarFile;

/**
 * The launcher class loader of YATT. Resources are looked up in the working directory first,
 * then on the class path; bundled jars are registered on its search path.
 */
public class BootLoader extends URLClassLoader {

  /**
   * Shared instance, created lazily by getInstance.
   */
  private static BootLoader me;
  private String fLibTempDir;
  private String fWorkTempDir;

  private BootLoader() {
    super(new URL[0], BootLoader.class.getClassLoader());
  }

  public static BootLoader getInstance() {
    if (me == null) me = new BootLoader();
    return me;
  }

  /**
   * A file of that name in the working directory comes first, so a saved yatt-config.xml is
   * read back at the next start.
   */
  public InputStream getResourceAsStream(String name) {
    File f = new File(name);
    if (f.isFile()) {
      try {
        return new FileInputStream(f);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return super.getResourceAsStream(name);
  }

  /**
   * Created on first request; the bundled manual is put there for the help window.
   */
  public String getLibTempDir() {
    if (fLibTempDir == null) {
      fLibTempDir = makeTempDir("yatt-lib");
      InputStream is = getResourceAsStream("yatt-manual.pdf");
      if (is != null) saveToFile(fLibTempDir + "yatt-manual.pdf", is);
    }
    return fLibTempDir;
  }

  public String getWorkTempDir() {
    if (fWorkTempDir == null) fWorkTempDir = makeTempDir("yatt-work");
    return fWorkTempDir;
  }

  private String makeTempDir(String name) {
    File dir = new File(System.getProperty("java.io.tmpdir"), name);
    dir.mkdirs();
    return dir.getPath() + File.separator;
  }

  /**
   * Copies the stream to fileName, replacing any existing file. Errors are printed and not thrown.
   */
  public void saveToFile(String fileName, InputStream is) {
    try {
      Files.copy(is, new File(fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
      is.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Saves the jar into the lib temp dir and adds it to the search path. A null stream registers
   * nothing.
   */
  public void registerLibJar(String jarName, InputStream is) {
    if (is == null) return;
    File jar = new File(getLibTempDir(), new File(jarName).getName());
    saveToFile(jar.getPath(), is);
    try {
      addURL(jar.toURI().toURL());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public boolean isDebug() {
    return Boolean.getBoolean("yatt.debug");
  }

  /**
   * The build fills in History.kBuildNumber; an unfilled placeholder gives 0.
   */
  public int getBuildNumber() {
    try {
      return Integer.parseInt(History.kBuildNumber);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * The compile date of the newest class of the program, from its jar entries or class files.
   */
  public String getNewestClassDate() {
    long newest = 0;
    try {
      File src = new File(BootLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      if (src.isFile()) {
        JarFile jf = new JarFile(src);
        for (Enumeration en = jf.entries(); en.hasMoreElements();) {
          java.util.zip.ZipEntry ze = (java.util.zip.ZipEntry) en.nextElement();
          if (ze.getName().endsWith(".class")) newest = Math.max(newest, ze.getTime());
        }
        jf.close();
      } else {
        newest = newestClassFile(src);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(newest));
  }

  private long newestClassFile(File dir) {
    long newest = 0;
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      if (files[i].isDirectory()) newest = Math.max(newest, newestClassFile(files[i]));
      else if (files[i].getName().endsWith(".class")) newest = Math.max(newest, files[i].lastModified());
    }
    return newest;
  }
}
