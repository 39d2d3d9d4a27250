/*
 * Carries the trace entry being removed together with the event source string; the field is
 * package-visible.
 */
package com.dorratra.tools.yatt.event;

import com.dorratra.tools.yatt.data.wily.TraceEntry;

public class TracerRemoveEvent extends YattEventBase
{
  TraceEntry data;

  public TracerRemoveEvent(TraceEntry te, String eventSource)
  {
    super(eventSource);
    data = te;
  }

  /**
   * @return Returns the data.
   */
  public TraceEntry getTraceEntry()
  {
    return data;
  }
}
