/*
 * Describes a view change by a numeric reason code, one of the constants 6 to 11, and optionally
 * the items affected. The reason-only constructor leaves the item list null. The single-item
 * constructor wraps the string in a new one-element list. The list constructor keeps the caller's
 * list reference, so later changes to that list show through getChangedClassNames.
 */
package com.dorratra.tools.yatt.event;

import java.util.ArrayList;
import java.util.List;

public class ViewChangeEvent extends YattEventBase
{
  public static final int kReasonVisibilityChanged = 6;

  public static final int kNewSourcesLoaded = 7;

  public static final int kClassTracerAdded = 8;

  public static final int kMethodTracerAdded = 9;

  public static final int kTracerRemoved = 10;

  public static final int kTreeLayoutChanged = 11;

  private String fChangedItem;

  private int fReason;

  private List fChangedItemsList;

  public ViewChangeEvent(String source, int reason)
  {
    super(source);
    fReason = reason;
  }

  public ViewChangeEvent(String source, String changedItem, int reason)
  {
    super(source);
    fChangedItemsList = new ArrayList();
    fChangedItemsList.add(changedItem);
    fReason = reason;
  }

  public ViewChangeEvent(String source, List changedItems, int reason)
  {
    super(source);
    fChangedItemsList = changedItems;
    fReason = reason;
  }

  /**
   * @return Returns the list of changed items.
   */
  public List getChangedClassNames()
  {
    return fChangedItemsList;
  }

  /**
   * @return Returns the reason for the change.
   */
  public int getReason()
  {
    return fReason;
  }
}
