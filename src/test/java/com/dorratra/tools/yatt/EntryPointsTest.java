/*
 * Runs five command-line mains inside this JVM, capturing what they print, and checks each output
 * for expected fragments; the thread demo runs in a child JVM instead. Several tests first put
 * input files where the mains look for them, either at fixed d: paths or as copies from
 * ../classes. Those copies resolve against the working directory, so results depend on where the
 * tests are run and on the d: paths being usable.
 */
package com.dorratra.tools.yatt;

import static org.junit.Assert.*;

import com.dorratra.tools.yatt.config.TracerGroupConfigReader;
import com.dorratra.tools.yatt.test.ParserTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import test.BcelTest;
import test.CLTest;
import test.DirectivesConfigTest;

/**
 * The other entry points, each run through its main in the tests' working directory.
 */
public class EntryPointsTest {

  /** runs main and returns what it printed to System.out and System.err */
  private static String run(ThrowingRunnable main) throws Exception {
    // Both streams go to one buffer, so a test sees stdout and stderr interleaved. The originals
    // are put back in finally even when main throws, and the exception still propagates to the
    // test.
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    System.setErr(new PrintStream(buf, true));
    try {
      main.run();
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return buf.toString();
  }

  /**
   * Unlike Runnable, this lets the lambdas call mains that declare checked exceptions.
   */
  interface ThrowingRunnable {
    void run() throws Exception;
  }

  @Test
  public void tracerGroupConfigReaderPrintsTheGroupTree() throws Exception {
    String out = run(() -> TracerGroupConfigReader.main(new String[0]));
    assertTrue(out, out.contains("J2EE"));
    assertTrue(out, out.contains("TracerGroup=CustomTracing, Description=classes flagged by hand"));
  }

  @Test
  public void parserTestPrintsThePbdWithMappingsAndSkipsWhole() throws Exception {
    File pbd = new File("d:/workspace/yatt/required.pbd");
    pbd.getParentFile().mkdirs();
    // mkdirs above creates d:/workspace/yatt if it is absent. The file holds a commented header
    // and five directive lines, each of which the assertions expect back in the printed output.
    Files.writeString(pbd.toPath(), "#####################\n# Agent\n# =================\n# required\n"
        + "SkipPackagePrefix: com.acme.gen\nSkipPackage: com.acme.util\nSkipClass: com.acme.Main\n"
        + "SetTracerClassMapping: Timer com.acme.tracers.TimerTracer com.acme.tracers.Validator\n"
        + "SetTracerParameter: Timer unit ms\n");
    String out = run(() -> ParserTest.main(new String[0]));
    assertTrue(out, out.contains("SetTracerClassMapping: Timer com.acme.tracers.TimerTracer com.acme.tracers.Validator\n"));
    assertTrue(out, out.contains("SetTracerParameter: Timer unit ms"));
    assertTrue(out, out.contains("SkipPackagePrefix: com.acme.gen\n"));
    assertTrue(out, out.contains("SkipPackage: com.acme.util\n"));
    assertTrue(out, out.contains("SkipClass: com.acme.Main\n"));
    assertTrue(out, out.contains("# section order no: 1\n"));
  }

  @Test
  public void directivesConfigTestWritesTargetAndCoverageInTheirPlaces() throws Exception {
    File directives = new File("DirectivesN.xml");
    // REPLACE_EXISTING overwrites a copy left by an earlier run, and the finally block deletes it
    // again. The testdirectives.xml that main writes is left in place.
    Files.copy(Paths.get("../classes/DirectivesN.xml"), directives.toPath(), StandardCopyOption.REPLACE_EXISTING);
    try {
      String out = run(() -> DirectivesConfigTest.main(new String[0]));
      assertTrue(out, out.contains("readConfig done."));
      String written = Files.readString(Paths.get("testdirectives.xml"));
      assertTrue(written, written.contains("target=\"CLASS\""));
      assertTrue(written, written.contains("coverage=\"ONEMETHOD\""));
    } finally {
      directives.delete();
    }
  }

  @Test
  public void bcelTestListsMethodsAndMonitorenter() throws Exception {
    // Files.copy does not create missing directories, so d:\workspace\yatt\bin\demo must already
    // exist or this throws NoSuchFileException.
    Files.copy(Paths.get("../classes/demo/JavaTypeSample.class"),
        Paths.get("d:\\workspace\\yatt\\bin\\demo\\JavaTypeSample.class"), StandardCopyOption.REPLACE_EXISTING);
    String out = run(() -> BcelTest.main(new String[0]));
    assertTrue(out, out.contains("Method: staticSynchronizedPublic\tisStatic:true"));
    assertTrue(out, out.contains("found monitorenter!"));
  }

  @Test
  public void clTestPrintsWhereLog4jsLoaderIsFound() throws Exception {
    String out = run(() -> CLTest.main(new String[0]));
    assertTrue(out, out.contains("log4j") && out.contains("org/apache/log4j/helpers/Loader.class"));
  }

  @Test
  public void threadedClassDemoThreadsPrintTheirNumbers() throws Exception {
    // Started as a separate JVM with the same java binary and classpath; redirectErrorStream
    // merges its stderr into the one stream read below.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), "threaddemo.ThreadedClassDemo").redirectErrorStream(true).start();
    try {
      Thread.sleep(3000);
      // Only the bytes already available after the three-second wait are read, so any later output
      // is missed.
      String out = new String(p.getInputStream().readNBytes(p.getInputStream().available()));
      // "addThread" is nine characters long, so +9 starts just past its last occurrence; for
      // output ending "addThread 1 2", printed is " 1 2".
      String printed = out.substring(out.lastIndexOf("addThread") + 9);
      assertTrue(out, out.contains("creating demothread 2") && printed.contains("1") && printed.contains("2"));
    } finally {
      // Kills the child in every case, since its threads may still be running when the assertions
      // finish.
      p.destroyForcibly();
    }
  }
}
