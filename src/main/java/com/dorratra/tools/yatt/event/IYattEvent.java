/*
 * Common contract for application events: each exposes a source string.
 */
package com.dorratra.tools.yatt.event;

public interface IYattEvent
{
  String getSource();
}
