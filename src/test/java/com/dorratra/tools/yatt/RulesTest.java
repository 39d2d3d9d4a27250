/*
 * Checks the rules under the user actions against the one YATT instance that start() launches per
 * JVM: which classes a loaded archive keeps, how the recent-file list is bounded and ordered, how
 * directive attributes map to constants, what text a TraceEntry writes as a PBD line, how the PBD
 * parser numbers sections, and how TracedClass compares entries. The tests share global state
 * through DataStore, ConfigFactory and the singleton factories, so the ones that reread directives
 * restore them in finally blocks. The helpers directive and entry look up objects in the directive
 * and tracer lists loaded at the moment of the call.
 */
package com.dorratra.tools.yatt;

import static com.dorratra.tools.yatt.YattTestSupport.*;
import static org.junit.Assert.*;

import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.config.ConfigReader;
import com.dorratra.tools.yatt.config.DirectivesFactory;
import com.dorratra.tools.yatt.config.binding.ARecentFile;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.Filters;
import com.dorratra.tools.yatt.data.TracedClass;
import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.data.wily.Directive;
import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.data.wily.PBDFileSection;
import com.dorratra.tools.yatt.data.wily.TraceEntry;
import com.dorratra.tools.yatt.parser.PBDFileParser;
import com.dorratra.tools.yatt.util.RecentFileHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: filters, recent files, directive codes, PBD text and PBD parsing.
 */
public class RulesTest {

  @BeforeClass
  public static void startYatt() throws Exception {
    // start is synchronized and builds the UI only while no display exists, so this class can run
    // in the same JVM as the GUI tests.
    start();
  }

  @Test
  public void filtersKeepJdkPackagesAndTestClassesOutAndAnUnreadableClassIsSkipped() throws Exception {
    Path dir = Files.createTempDirectory("yatt-filter");
    // The path is relative to the working directory. The one real class file is reused under three
    // entry names, so only the entry name decides whether a class is kept.
    Path cls = Paths.get("../classes/demo/FinalClass.class");
    // Plain text under a .class name, so that one entry cannot be read as a class.
    Path broken = Files.writeString(dir.resolve("Broken.class"), "no class file");
    load(zip(dir.resolve("filtered.jar"), "demo/Broken.class", broken, "demo/FinalClass.class", cls,
        "demo/FinalClassTest.class", cls, "java/util/Helper.class", cls));
    assertTrue(DataStore.getAllClassesTable().containsKey("demo.FinalClass"));
    // The unreadable class still gets a table entry, but with no jar name. The cast has no null
    // check, so the test also needs an entry for demo.Broken to exist.
    assertNull(((WTreeNode) DataStore.getAllClassesTable().get("demo.Broken")).getJarName());
    assertFalse(DataStore.getAllClassesTable().containsKey("demo.FinalClassTest"));
    assertFalse(DataStore.getAllClassesTable().containsKey("java.util.Helper"));
    // Filters records what it left out: the Test-suffixed class by its full name, and the JDK
    // package by its top segment "java".
    assertTrue(Filters.getInstance().getSkippedClassList().contains("demo.FinalClassTest"));
    assertTrue(Filters.getInstance().getSkippedPkgList().contains("java"));
  }

  @Test
  public void recentFilesKeepEachPathOnceAndNoMoreThanTheLimit() {
    // Twelve distinct paths, a0 to a11, are added, then a3, which is already listed, is added
    // again.
    for (int i = 0; i < 12; i++) RecentFileHelper.getMe().addRecentFile("/archives/a" + i + ".ear");
    RecentFileHelper.getMe().addRecentFile("/archives/a3.ear");
    List list = ConfigFactory.getMe().getRecentFiles().getRecentFilesList();
    // With twelve distinct paths this holds only while the limit is twelve or less.
    assertEquals(DataStore.getMaxRecentFiles(), list.size());
    // The list runs most recent first: re-adding a3 moves it to index 0 instead of adding a second
    // copy, and a11, the last new path, follows it.
    assertEquals("/archives/a3.ear", ((ARecentFile) list.get(0)).getPath());
    assertEquals("/archives/a11.ear", ((ARecentFile) list.get(1)).getPath());
    HashSet paths = new HashSet();
    // HashSet.add returns false for a repeat, so every path in the list must be distinct.
    for (Object arf : list) assertTrue(paths.add(((ARecentFile) arf).getPath()));
  }

  @Test
  public void directiveTargetsAndCoveragesBecomeCodesWhateverTheirCase() throws Exception {
    // Looked up by name in the bundled directives, read at start.
    Directive inherits = directive("TraceOneMethodIfInherits");
    assertEquals(Directive.K_TARGET_INHERITED, inherits.getTarget());
    assertEquals(Directive.K_COVERS_ONEMETHOD, inherits.getCoverage());
    assertTrue(inherits.isWithThreshold());
    assertEquals(Directive.K_TARGET_INHERITEDGROUP, directive("IdentifyInheritedAs").getTarget());
    // a DirectivesN.xml in the working directory comes before the bundled one
    File own = new File("DirectivesN.xml");
    // The attribute values are written in mixed case ("inheritedGroup", "allMethods"), yet they
    // must still map to the K_ constants.
    Files.writeString(own.toPath(), "<DirectivesConfig><directive name=\"Mine\" target=\"inheritedGroup\""
        + " coverage=\"allMethods\" isWithSignature=\"true\" isWithThreshold=\"false\"/></DirectivesConfig>");
    try {
      DirectivesFactory.getMe().initializeDirectivesConfiguration();
      // Only the one directive of the local file is loaded, so that file replaces the bundled list
      // rather than extending it.
      assertEquals(1, DataStore.getDirectiveList().size());
      assertEquals(Directive.K_TARGET_INHERITEDGROUP, directive("Mine").getTarget());
      assertEquals(Directive.K_COVERS_ALLMETHODS, directive("Mine").getCoverage());
      assertTrue(directive("Mine").isWithSignature());
    } finally {
      // Delete first, then reinitialize: the reverse order would read the local file again, and
      // later tests look up bundled directive names.
      own.delete();
      DirectivesFactory.getMe().initializeDirectivesConfiguration();
    }
  }

  @Test
  public void pbdLinesOfClassMethodThresholdAndGroupEntries() {
    TraceEntry cls = entry("TraceAllMethodsOfClass", "MethodTimer");
    // Class a.B is followed by two spaces because the method part is empty. The tracer appends its
    // own suffix to the metric name M inside the quotes.
    assertEquals("TraceAllMethodsOfClass: a.B  MethodTimer \"M:Average Response Time (ms)\"\n",
        cls.getStringRepresentation());
    TraceEntry method = entry("TraceOneMethodOfClass", "StallCountTracer");
    // This changes the shared Directive object held in DataStore, not a copy, so it stays set for
    // other users of TraceOneMethodOfClass until the directives are reread.
    method.getDirective().setWithSignature(true);
    method.setMethodName("run");
    method.setMethodSignature("(I)V");
    method.setThreshold(250);
    String line = method.getStringRepresentation();
    // Method name and signature are joined with no space. Only the prefix and suffix are checked,
    // because the text after "M:" comes from the tracer.
    assertTrue(line, line.startsWith("TraceOneMethodOfClass: a.B run(I)V StallCountTracer \"M:"));
    // The threshold, 250, follows the closing quote of the metric.
    assertTrue(line, line.endsWith("\" 250\n"));
    // A null tracer name matches no tracer, so this group entry has none. Its line ends with the
    // unquoted metric name, then the group name.
    TraceEntry group = entry("IdentifyClassAs", null);
    group.setGroupName("Servlets");
    assertEquals("IdentifyClassAs: a.B  M Servlets\n", group.getStringRepresentation());
  }

  @Test
  public void eachParsedPbdNumbersItsSectionsFromOneAndKeepsLinesBeforeTheFirstHeader() throws Exception {
    File pbd = Files.createTempFile("yatt", ".pbd").toFile();
    // Each header is three lines: "###", "# name" and a rule line. The one SkipClass line belongs
    // to "first".
    Files.writeString(pbd.toPath(), "###\n# first\n# ==============\nSkipClass: a.B\n###\n# second\n# ==============\n");
    PBDFile file = null;
    // Reading twice must give orders 1 and 2 both times; numbering carried over in the singleton
    // parser would give 3 and 4 on the second read.
    for (int run = 0; run < 2; run++) {
      file = PBDFileParser.getInstance().readPBDFile(pbd.getPath());
      assertEquals(1, ((PBDFileSection) file.getSections().get("first")).getOrderNo());
      assertEquals(2, ((PBDFileSection) file.getSections().get("second")).getOrderNo());
    }
    // lines before any header go to the new file's default section, not to the last file's
    Files.writeString(pbd.toPath(), "SkipClass: a.C\nSetTracerClassMapping: T a.T\n###\n# third\n# ==============\n");
    PBDFile next = PBDFileParser.getInstance().readPBDFile(pbd.getPath());
    PBDFileSection def = next.getDefaultSection();
    assertEquals(1, def.getSkippedClasses().size());
    // The tracer mapping line before any header lands in the default section, keyed by its tracer
    // name T.
    assertEquals("a.T", def.getTracerClassMapping("T").getTracerClass());
    // The new file's first header is numbered 1 again.
    assertEquals(1, ((PBDFileSection) next.getSections().get("third")).getOrderNo());
    // The earlier file's last section got none of the new headerless lines.
    assertEquals(0, ((PBDFileSection) file.getSections().get("second")).getSkippedClasses().size());
  }

  @Test
  public void aTracedClassKnowsEntriesOfTheSameTextReadApart() throws Exception {
    // Both entries added here point at the directive and tracer objects loaded now.
    TracedClass tc = new TracedClass("a.B");
    tc.addTraceEntry(entry("TraceAllMethodsOfClass", "MethodTimer"));
    tc.addTraceEntry(entry("IdentifyClassAs", null));
    // read once more, the directives and tracers are new objects with the same text
    DirectivesFactory.getMe().initializeDirectivesConfiguration();
    ConfigReader.readTracerConfig();
    // The entries passed here are built from the reread objects, so the match must be by content.
    // The check that follows shows the tracer is part of that content.
    assertTrue(tc.hasTraceEntry(entry("TraceAllMethodsOfClass", "MethodTimer")));
    assertTrue(tc.hasTraceEntry(entry("IdentifyClassAs", null)));
    assertFalse(tc.hasTraceEntry(entry("TraceAllMethodsOfClass", "StallCountTracer")));
  }

  private static Directive directive(String name) {
    // A linear search by name over the directives loaded now. A missing name fails the test
    // instead of returning null.
    for (Object d : DataStore.getDirectiveList())
      if (name.equals(((Directive) d).getName())) return (Directive) d;
    throw new AssertionError("no directive " + name);
  }

  /** an entry for class a.B with metric name M, as the context menu builds it */
  private static TraceEntry entry(String directive, String tracer) {
    TraceEntry te = new TraceEntry(directive(directive));
    te.setClassName("a.B");
    te.setMetricName("M");
    // Every tracer with the name is set in turn, so the last one wins. An unknown name leaves the
    // entry without a tracer.
    for (Object td : DataStore.getTracerList())
      if (((TracerDefinition) td).getName().equals(tracer)) te.setTracer((TracerDefinition) td);
    return te;
  }
}
