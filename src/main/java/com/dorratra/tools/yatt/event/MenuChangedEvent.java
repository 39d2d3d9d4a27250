/*
 * Event signalling a menu change; carries only its source string.
 */
package com.dorratra.tools.yatt.event;

public class MenuChangedEvent extends YattEventBase
{
  public MenuChangedEvent(String source)
  {
    super(source);
  }
}
