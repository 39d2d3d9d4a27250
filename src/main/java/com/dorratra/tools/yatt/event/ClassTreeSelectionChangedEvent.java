/*
 * Event signalling a class tree selection change; carries only its source string.
 */
package com.dorratra.tools.yatt.event;

public class ClassTreeSelectionChangedEvent extends YattEventBase
{
  public ClassTreeSelectionChangedEvent(String source)
  {
    super(source);
  }
}
