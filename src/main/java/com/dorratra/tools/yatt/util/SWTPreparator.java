/*
 * Prepares SWT for the running system, chosen by the os.name property. For each native library,
 * unpackLib saves it from a resource into the BootLoader lib temp dir, loads it and adds it to
 * java.library.path. registerJAR passes each SWT jar, read as a system resource, to the
 * BootLoader's registerLibJar. prepareSWT orders these steps: libraries first, then jars.
 */
package com.dorratra.tools.yatt.util;

import com.dorratra.tools.yatt.boot.BootLoader;

import java.io.File;
import java.io.InputStream;

public class SWTPreparator extends LoggedClass{

	private static void registerJAR(String jarName){
	    InputStream is = BootLoader.getSystemResourceAsStream(jarName);
	    BootLoader.getInstance().registerLibJar(jarName,is);
	  }

	
	private static void prepareSWT() {

    String libpath = "/nativelib";
    String platform = System.getProperty("os.name").toLowerCase();
    
    // Matching is by substring of the lower-cased os.name, so "Windows 10" matches; an OS that is
    // neither Windows nor Linux gets nothing here.
    if (platform.indexOf("windows") > -1) {
      unpackLib("swt-win32-3062.dll");
      registerJAR("swtlib/swt-win32.jar");
    } else if (platform.indexOf("linux") > -1) {
      unpackLib("libswt-pi-gtk-3062.so");
      unpackLib("libswt-gtk-3062.so");
      registerJAR("swtlib/swt-linux-gtk.jar");
      registerJAR("swtlib/swt-linux-gtk-mozilla.jar");
      registerJAR("swtlib/swt-linux-gtk-pi.jar");
    }

	}

	private static void unpackLib(String libName) {
	  
	  if (libName != null) {
      // The library name is also the resource name read below.
      String libFileName = BootLoader.getInstance().getLibTempDir() + File.separator + libName;

      System.out.println(new StringBuffer("name of native lib: ").append(libFileName).toString());
        InputStream is = BootLoader.getInstance().getResourceAsStream(libName);
        BootLoader.getInstance().saveToFile(libFileName, is);

      try {
        // Loads by full path; only RuntimeException is caught, so an UnsatisfiedLinkError, being
        // an Error, goes up to the caller.
        System.load(libFileName);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      String sp = System.getProperty("java.library.path");
      // Appends the bare library name, not its directory, to java.library.path.
      sp = sp + java.io.File.pathSeparator + libName;
      System.setProperty("java.library.path", sp);
    } else {
      // Reached only for a null name; ends the JVM with exit status 0.
      System.err.println("Error: no native library for SWT defined!");
      System.exit(0);
    }

  }

}
