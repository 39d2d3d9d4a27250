/*
 * Holds one shared list of tracer definitions, filled once by the static block when the class
 * loads and handed out by getKnownTracers.
 */
package com.dorratra.tools.yatt.tracer;

import com.dorratra.tools.yatt.data.TracerDefinition;

import java.util.Vector;

public class KnownTracers {

  /**
   * Returns the shared Vector itself, so any change a caller makes is seen by every later caller.
   */
  public static Vector getKnownTracers() {
    return knownTracers;
  }
  
  /**
   * Set before the static block below runs, because static initializers run in textual order, so
   * the six adds find an empty list.
   */
  private static Vector knownTracers = new Vector();

  static {
    knownTracers.add(new TracerDefinition("Method Timer"));
    knownTracers.add(new TracerDefinition("Per Intervall Counter"));
    knownTracers.add(new TracerDefinition("Concurrency"));
    knownTracers.add(new TracerDefinition("Method Incrementor"));
    knownTracers.add(new TracerDefinition("Method Decrementor"));
    knownTracers.add(new TracerDefinition("Method Rate Tracer"));
  }
  
}
