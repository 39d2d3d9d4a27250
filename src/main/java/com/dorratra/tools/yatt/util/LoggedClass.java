/*
 * Gives every subclass one shared static Log4J-backed log named app.
 */
package com.dorratra.tools.yatt.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.Log4JLogger;

public class LoggedClass {

  public static Log log = new Log4JLogger("app");

}
