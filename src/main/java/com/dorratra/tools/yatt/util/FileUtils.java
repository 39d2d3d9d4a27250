/*
 * File helpers around the work temp directory, whose path comes from the BootLoader singleton.
 * checkWorkTempDir creates the directory when absent and logs an error if it still does not exist;
 * cleanUpWorktempDir deletes its direct entries and then the directory. Messages go through the
 * log inherited from LoggedClass.
 */
package com.dorratra.tools.yatt.util;

import com.dorratra.tools.yatt.boot.BootLoader;

import java.io.File;

public class FileUtils extends LoggedClass{

  public static boolean exists(String fileName){
    File f = new File(fileName);
    return f.exists();
  }

  public static void checkWorkTempDir(){
    String dir = BootLoader.getInstance().getWorkTempDir();
    File f = new File(dir);
    if(f.exists()){
      return;
    }else{
      log.info(new StringBuffer("creating workTempDir ").append(dir).toString());
      f.mkdirs();
      if(!f.exists()){
        log.error(new Exception(new StringBuffer("could not create worktempDir ").append(dir).toString()));
      }
    }
  
  }
  
  public static void cleanUpWorktempDir(){
    String dir = BootLoader.getInstance().getWorkTempDir();
    File f = new File(dir);
    File[] files = f.listFiles();
    // listFiles() returns null when the directory does not exist
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        // A subdirectory that is not empty is not removed, and then the directory delete below
        // fails as well.
        files[i].delete();
      }
    }
    f.delete();
  
  }
  
  /**
   * Cuts at the last separator: with / as separator, "a/b/c.txt" gives "a/b"; a name without a
   * separator comes back unchanged.
   */
  public static String getPath(String fullFileName){
    if(fullFileName.lastIndexOf(File.separator)> -1){
      return fullFileName.substring(0,fullFileName.lastIndexOf(File.separator));
    }else{
      return fullFileName;
    }
  }
  
}
