package com.dorratra.tools.yatt;

/**
 * global names and contants.
 */
public class Global {
   /**
    * global name for the program
    */
   public static final String GLOBAL_PROGNAME = "YATT";

   /**
    * global title of the program. displayed in main window and infoboxes
    */
   public static final String GLOBAL_PROGTITLE = "YATT. Yet Another Tracer Tool";

   /**
    * default name to create PBD in current session
    */
   public static String GLOBAL_defaultPBDFileName = "custom.pbd";

   /**
    * method returns platform for SWT to use in direct calls of window and widget
    * constructors
    * 
    * @return the platform (win32, gnome-gtk, carbon), or null if unknown
    */
   public static String getPlatformForSWT() {
      String platform = System.getProperty("os.name");
      // The test is a case-insensitive substring match on os.name. Any other system gets null,
      // which callers must handle.
      if (platform.toLowerCase().indexOf("windows") > -1) {
      	return "win32";
      } else if (platform.toLowerCase().indexOf("linux") > -1) {
      	return "gnome-gtk";
      } else if (platform.toLowerCase().indexOf("mac") > -1) {
        return "carbon";
      } else {
      	return null;
      } 
   }

   
}
