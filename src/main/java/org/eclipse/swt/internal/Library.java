/*
 * Reports a fixed SWT version and platform, and loads a native library. loadLibrary builds a
 * platform-specific file name and extracts the file from the boot loader's resources into its temp
 * directory when absent. It then loads the file from that directory.
 */
package org.eclipse.swt.internal;

import com.dorratra.tools.yatt.Global;
import com.dorratra.tools.yatt.boot.BootLoader;

import java.io.File;
import java.io.InputStream;

public class Library {
	static int MAJOR_VERSION = 3;
	static int MINOR_VERSION = 62;
	static int REVISION = 0;

	/**
	 * Packs major and minor as major*1000+minor, so 3 and 62 give 3062, the same number
	 * loadLibrary appends as a suffix.
	 */
	public static int getVersion(){
		return MAJOR_VERSION * 1000 + MINOR_VERSION;
	}
	
	public static String getPlatform(){
		return "win32";
	}
	
	/**
	 * @return Returns the revision.
	 */
	public static int getRevision() {
		return REVISION;
	}

	
	public static void loadLibrary(String name){
		// For "swt" on win32 this gives "swt-win32-3062", then "swt-win32-3062.dll"; platforms
		// other than gnome-gtk and win32 get neither prefix nor extension.
		name = name + "-" +  Global.getPlatformForSWT()  +"-3062";
		if(Global.getPlatformForSWT().equals("gnome-gtk"))
			name = "lib" + name + ".so";
		else if(Global.getPlatformForSWT().equals("win32"))
			name = name + ".dll";
		
		System.out.println("loadLibrary occured for: " + name);
		String libFileName = BootLoader.getInstance().getLibTempDir()+name;
		System.out.println("libFileName: " + libFileName);
			// A file already in the temp directory is reused without extracting it again.
			if(!(new File(libFileName).exists())){
				//lib is not in temporary directory
				InputStream is = BootLoader.getInstance().getResourceAsStream(name);
				// A missing resource makes the method return quietly without loading anything.
				if(is == null){
					System.out.println("lib not found");
					return;
				}
				BootLoader.getInstance().saveToFile(libFileName, is);
			}
			// Rechecked so that System.load only runs on a file that exists after the save step.
			if(new File(libFileName).exists()){
				System.load(libFileName);
			}
	}
	
}
