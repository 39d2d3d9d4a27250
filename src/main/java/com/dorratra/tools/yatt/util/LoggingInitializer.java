/*
 * Silences the log4j root logger, removes its appenders and then replaces System.out and
 * System.err with print streams that send println calls to the SystemOut and SystemErr loggers.
 */
package com.dorratra.tools.yatt.util;

import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LoggingInitializer {

  public void initializeLogging(){
    // With the root at level OFF, the loggers below inherit OFF unless they carry a level of their
    // own.
    Logger.getRootLogger().setLevel(Level.OFF);
   Logger.getRootLogger().removeAllAppenders();
    System.out.println("initializing logging");
    Logger outlog = Logger.getLogger("SystemOut");
    Logger errlog = Logger.getLogger("SystemErr");
    outlog.info("Logging initialized");
    outlog.info("redirecting System.out...");
    // Text printed before this line still reaches the console; from here on println text goes to
    // the SystemOut logger.
    System.setOut(new LoggingOutputStream(this,outlog));
    System.out.println("System.out is now redirected");
    errlog.debug("redirecting System.err...");
    System.setErr(new LoggingOutputStream(this,errlog));
    System.err.println("System.err is now redirected");
  }
  
  
  /**
   * Only the three println overrides reach the logger; other methods such as print write to the
   * stream given to the super constructor.
   */
  private static class LoggingOutputStream extends PrintStream {

    private Logger log;
    
    final LoggingInitializer initializer;

    /**
     * Leaves log null, so the println overrides write nothing and other output goes to the given
     * stream.
     */
    public LoggingOutputStream(LoggingInitializer initializer,OutputStream out) {
        super(out);
        this.initializer = initializer;
    }

    public LoggingOutputStream(LoggingInitializer initializer, Logger log) {
      // The PipedOutputStream is not connected to any reader here.
      super(new PipedOutputStream());
      this.initializer = initializer;
      this.log = log;
  }
    
    public void println() {
       if(log!=null){
         log.info("");
       }
    }
    
    public void println(Object x) {
      if(log!=null){
        log.info(x);
      }
   }

    public void println(String x) {
      if(log!=null){
        log.info(x);
      }
   }
}
}
