/*
 * Provides a static saveConfig method with an empty body, so calling it has no effect.
 */
package com.dorratra.tools.yatt.config;

import com.dorratra.tools.yatt.util.LoggedClass;

public class ConfigSaver extends LoggedClass{
	
	public static void saveConfig(){
	}
	
}
