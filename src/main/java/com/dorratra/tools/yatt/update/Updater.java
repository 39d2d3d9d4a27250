/*
 * Builds a new yatt.jar by merging an update.jar, read from the classpath, over the yatt.jar in
 * the working directory. run first saves the bundled update.jar to updatetemp/update.jar. It then
 * writes every update entry into updatetemp/yatt.jar, followed by each old entry whose name the
 * update lacks, so update entries win on name clashes. Finally the old jar is deleted and the
 * merged one renamed into its place.
 */
package com.dorratra.tools.yatt.update;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

public class Updater {

  public static void main(String[] args) throws Exception{
    Updater me = new Updater();
    me.run();
  }

  private void run() throws IOException {
    // The path is relative to the working directory; nothing here creates updatetemp, so it must
    // already exist.
    String updFileName = new StringBuffer("updatetemp").append(File.separator).append("update.jar").toString();
    InputStream is = ClassLoader.getSystemClassLoader().getResourceAsStream("update.jar");
    saveToFile(updFileName,is);
    JarFile jf = new JarFile(updFileName);
    JarFile yatt = new JarFile("yatt.jar");
    String newFileName = new StringBuffer("updatetemp").append(File.separator).append("yatt.jar").toString();
    JarOutputStream jos = new JarOutputStream(new FileOutputStream(newFileName));
  
    Enumeration en = jf.entries();
    while (en.hasMoreElements()) {
      JarEntry je = (JarEntry)en.nextElement();
      // Only the name is copied into a fresh JarEntry, so size, compression method and time of the
      // source entry are not carried over.
      jos.putNextEntry(new JarEntry(je.getName()));
      jf.getInputStream(je).transferTo(jos);
    }
    en = yatt.entries();
    while (en.hasMoreElements()) {
      JarEntry je = (JarEntry)en.nextElement();
      // Skips old entries the update already holds, since putNextEntry rejects a second entry with
      // the same name.
      if (jf.getEntry(je.getName()) == null) {
        jos.putNextEntry(new JarEntry(je.getName()));
        yatt.getInputStream(je).transferTo(jos);
      }
    }
    // Closing writes the jar directory; every jar is closed before the old file is deleted and the
    // new one renamed.
    jos.close();
    jf.close();
    yatt.close();
    new File("yatt.jar").delete();
    new File(newFileName).renameTo(new File("yatt.jar"));
  }
  
  /**
   * Writes the stream to the named file, replacing earlier content; errors are only printed, so
   * callers get no sign that the file is missing or short.
   */
  public void saveToFile(String fileName,InputStream is ){
    // Both streams are closed when the copy ends, also after an error.
    try (BufferedInputStream bis = new BufferedInputStream(is);
      BufferedOutputStream fo = new BufferedOutputStream(new FileOutputStream(new File(fileName),false))) {
      byte[] b1 = new byte[1024];
      int leng;
      // Copies up to the end of the stream, as many bytes as each read gives.
      while ((leng = bis.read(b1)) > -1) {
        fo.write(b1, 0, leng);
      }
     
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }
  
}
