/*
 * Holds a tracer group's name and description; toString prints both after a leading space, and a
 * null field prints as null.
 */
package com.dorratra.tools.yatt.data.wily;

import com.dorratra.tools.yatt.util.LoggedClass;

public class TracerGroup extends LoggedClass {
  private String fGroupName;
  private String fGroupDescription;
  
  public String getGroupDescription(){
  	return fGroupDescription;
  }
  
  public void setGroupDescription(String groupDescription){
  	fGroupDescription = groupDescription;
  }

  public String getGroupName(){
  	return fGroupName;
  }
  
  public void  setGroupName(String groupName){
  	this.fGroupName = groupName;
  }
  
  public String toString(){
  	return new StringBuffer(" TracerGroup=").append(fGroupName).append(", ").
  	append("Description=").append(fGroupDescription).toString();
  }
}
