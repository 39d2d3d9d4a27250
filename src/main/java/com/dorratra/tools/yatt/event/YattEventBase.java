/*
 * Base for events: stores the source string given at construction and returns it unchanged.
 */
package com.dorratra.tools.yatt.event;

public abstract class YattEventBase implements IYattEvent
{
  private String fSource;

  public YattEventBase(String source)
  {
    fSource = source;

  }

  /**
   * @return Returns the source.
   */
  public String getSource()
  {
    return fSource;
  }
}
