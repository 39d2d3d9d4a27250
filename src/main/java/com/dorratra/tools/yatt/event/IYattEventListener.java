/*
 * Callback through which listeners receive application events of any concrete type.
 */
package com.dorratra.tools.yatt.event;

public interface IYattEventListener
{
  void handleYattEvent(IYattEvent event);
}
