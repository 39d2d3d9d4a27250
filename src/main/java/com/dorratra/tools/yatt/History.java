package com.dorratra.tools.yatt;

/**
 * maintains the vars for version and buildnumber
 */
public class History {

   /**
    * the version number for YATT
    */
   public static final String kVersion = "0.1";
   
   /**
    * placeholder for the buildnumber
    */
   public static final String kBuildNumber = "@@@BUILDNUMBER@@@";
   
   /* history of early changes */
    public static final String history = "2004.07.28   AUT   (emea meeting) released version 0.1 alpha \n" +
         									"2004.07.28   AUT   (emea meeting) refactored internal packages from xprobebuilder to yatt \n" +
         									"2004.07.28   AUT   (emea meeting) added initial method parsing \n" +
         									"2004.07.29   AUT   (on flight)    moved code from ClassTabGUIWindow to TracerListArea \n" +
         									"2004.07.29   AUt   (on flight)    put TracerListArea texts into YATT.properties \n" +
											"2004.11.22\t  AUT\t(on flight)    putting in Automatics and TresholdDialog. Tracers do no twork any longer...\n" +		
											"2005.02.02   AUT   \t\t\t   refactored for first CVS checkin";
         									
 }
