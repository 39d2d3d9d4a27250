/*
 * Looks up user-facing texts by key in the resource bundle named YATT, loaded once when the class
 * is initialized.
 */
package com.dorratra.tools.yatt.util;

import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class AppResources
{

    /**
     * A missing key gives the fixed placeholder text instead of an exception.
     */
    public static String getText(String key)
    {
        String result = null;
        try
        {
            result = fRB.getString(key);
        }
        catch (java.util.MissingResourceException mre)
        {
            result = "<resource not found!>";
        }
        return result;
    }

    /**
     * If no YATT bundle can be found, getBundle throws here, so the first use of the class fails.
     */
    private static ResourceBundle fRB =
            ResourceBundle.getBundle("YATT");

	private Properties props;
	
    static {
        fRB.getKeys();
    }
    
}
