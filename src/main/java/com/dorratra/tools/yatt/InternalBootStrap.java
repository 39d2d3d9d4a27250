/*
 * Starts the application: main keeps the command-line arguments in a static field and calls run on
 * a new instance. run sets up logging, unpacks and registers the SWT natives and jars for the
 * operating system, resets the data store, then reads the configuration, directives, tracers,
 * tracer groups and filters before the GUI exists. Only then does GUIController.init receive the
 * stored arguments, prepare the main window and show the splash screen; the progress bar is bound
 * to that window's shell and GUIController.start displays the window.
 */
package com.dorratra.tools.yatt;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.config.ConfigReader;
import com.dorratra.tools.yatt.config.DirectivesFactory;
import com.dorratra.tools.yatt.config.TracerGroupConfigReader;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.gui.MainGUIWindow;
import com.dorratra.tools.yatt.gui.NiceProgressBar;
import com.dorratra.tools.yatt.util.LoggingInitializer;

import java.io.File;
import java.io.InputStream;

/**
 * internal bootstrapper for YATT
 */
public class InternalBootStrap {

    
    private static String[] fArgs;
        
    public static void main(String[] args) {

        // Any Exception thrown during startup is only printed here, so main returns normally
        // instead of passing it on.
        try {
	        System.out.println("internal BootStrap starting...");	        
	        fArgs = args;
	        
	        InternalBootStrap ibs = new InternalBootStrap();
	        ibs.run();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }    
        
    /**
     * run the application
     * 
     * @throws Exception
     */
    private void run() throws Exception {

	    new LoggingInitializer().initializeLogging(); 
        
        // TODO: process the arguments passed to application
        // TODO: load config files... modulereplacements
        // TODO: create module instances, perhaps via reflection 

        prepareSWT();
        
        MainGUIWindow myGUI = MainGUIWindow.getMe(); 
        
        // some defaults
        DataStore.setCurrentSourceDirectory("c:\\"); 
        
        // The store is reset once before the configuration readers below run.
        DataStore.init();
        
        ConfigFactory.getMe().initializeYattConfiguration();
        DirectivesFactory.getMe().initializeDirectivesConfiguration();
        ConfigReader.readTracerConfig();
        TracerGroupConfigReader.readTracerGroupConfig();
        ConfigReader.readFilterConfig();
        
        // start and run GUI
        
        GUIController.getInstance().init(fArgs);
        // The shell is only taken once GUIController.init has prepared and initialised the main
        // window, and before start displays it.
        NiceProgressBar.getInstance().init(myGUI.getShell());
        GUIController.getInstance().start();
    }
    
    /**
     * for native libs, copy the lib to proper location, register it for
     * the system.
     */
    private static void prepareSWT() {
        String libpath="/nativelib";
   	
        String platform = System.getProperty("os.name").toLowerCase();

        // The os.name test is case-insensitive; Windows gets one native and one jar, Linux two
        // natives and three jars, and any other system gets neither.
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
    	

    private static void registerJAR(String jarName) {
    	InputStream is = BootLoader.getSystemResourceAsStream(jarName);
    	
        if(BootLoader.getInstance().isDebug()){	    	
        	System.out.println("got InputStream for jarName: "+jarName+"  =   "+is);
	    }	    
        // The jar is registered under the same name used to look up its stream.
        BootLoader.getInstance().registerLibJar(jarName,is);
    }

    private static void unpackLib(String libName) {
    	if (libName != null) {
    		// The native is written into the BootLoader temp directory, so the load below and the
    		// library path entry appended afterwards refer to the same directory.
    		String libFileName = BootLoader.getInstance().getLibTempDir() + File.separator + libName;
    		
            System.out.println("name of native lib: "+libFileName);
            
            // load data
            InputStream is = BootLoader.getInstance().getResourceAsStream(libName);
            BootLoader.getInstance().saveToFile(libFileName,is);

            // register
            try {
            	// A missing or unloadable file raises UnsatisfiedLinkError; SWT then loads its own
            	// natives.
            	System.load(libFileName);
            }
            catch (RuntimeException | UnsatisfiedLinkError e) {
            	// Load failures are printed and startup continues.
            	e.printStackTrace();
            }

            String sp = System.getProperty("java.library.path");
            sp = sp + File.pathSeparator + BootLoader.getInstance().getLibTempDir();
            System.setProperty("java.library.path", sp);

      	} else {
      		System.err.println("Error: no native library for SWT defined!");
      		// A null library name ends the program with exit status 0 after printing an error.
      		System.exit(0);
      	}
    }
}
