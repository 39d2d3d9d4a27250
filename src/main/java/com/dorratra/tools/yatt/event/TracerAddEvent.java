/*
 * Carries a trace entry being added, plus a flag telling handlers whether more data is needed. The
 * constructor derives the flag from the entry. It is false when the entry has no tracer. Otherwise
 * it is true if either the tracer or the entry's directive is marked with a threshold. Setters let
 * handlers replace the entry or override the flag afterwards.
 */
package com.dorratra.tools.yatt.event;

import com.dorratra.tools.yatt.data.wily.TraceEntry;

public class TracerAddEvent extends YattEventBase
{
  private TraceEntry fTraceEntry;

  private boolean fNeedsMoreData;

  public TracerAddEvent(TraceEntry data, String eventSource)
  {
    super(eventSource);
    fTraceEntry = data;
    if (fTraceEntry.getTracer() == null)
    {
      fNeedsMoreData = false;
      return;
    }
    if (fTraceEntry.getTracer().isWithThreshold() || fTraceEntry.getDirective().isWithThreshold())
      fNeedsMoreData = true;
    else
      fNeedsMoreData = false;
  }

  /**
   * @return Returns the traceEntry.
   */
  public TraceEntry getTraceEntry()
  {
    return fTraceEntry;
  }

  /**
   * @return Returns the needsMoreData.
   */
  public boolean needsMoreData()
  {
    return fNeedsMoreData;
  }

  /**
   * @param needMoreData
   *          sets NeedsMoreData value
   */
  public void setNeedsMoreData(boolean needMoreData)
  {
    this.fNeedsMoreData = needMoreData;
  }

  /**
   * @param traceEntry
   *          The traceEntry to set.
   */
  public void setTraceEntry(TraceEntry traceEntry)
  {
    fTraceEntry = traceEntry;
  }

}
