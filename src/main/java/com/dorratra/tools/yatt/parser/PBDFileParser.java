/*
 * Reads a directive file into a PBDFile made of numbered sections. readPBDFile loads the non-blank
 * lines into an array and walks it with the shared cursor lineNr. Each line goes by its leading
 * word to a handler that consumes one or more lines and moves the cursor on. A section header
 * block opens a new section, and later Skip and SetTracer lines are stored in that section. The
 * cursor, line array, current file and current section are instance fields that readPBDFile resets
 * at its start, and getInstance hands out the one shared instance.
 */
package com.dorratra.tools.yatt.parser;

import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.data.wily.PBDFileSection;
import com.dorratra.tools.yatt.data.wily.TracerClassMapping;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 
 * reads and parses pbd files
 */
public class PBDFileParser extends LoggedClass {

    private static PBDFileParser me;

    /**
     * Index into lines of the next line to handle; every handler must move it forward, or
     * readPBDFile would loop forever on the same line.
     */
    private int lineNr;
    /**
     * Sections opened so far in this parse; each new section takes the next value as its order
     * number, starting at 1.
     */
    private int sectionNr;
    private String[] lines;

    private PBDFile activeFile;
    private PBDFileSection activeSection;

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so all
     * callers share its parse state.
     */
    public static PBDFileParser getInstance()
    {
        if( me == null )
            me = new PBDFileParser();
        return me;
    }

    public PBDFile readPBDFile( String fileName ) throws Exception
    {
        boolean done = false;
        lineNr = 0;
        sectionNr = 0;
        activeSection = null;
        String currentLine = null;
        ArrayList fileContent = new ArrayList();

        LineNumberReader lr = new LineNumberReader( new FileReader( fileName ) );
        // Blank and whitespace-only lines are dropped here, so the cursor steps in
        // identifySectionHeader count only non-blank lines.
        while( lr.ready() ) {
            String line = lr.readLine();
            if( line.trim().length() > 0 )
                fileContent.add( line );
        }
        lr.close();

        activeFile = new PBDFile( fileName, null );

        // file to array
        lines = (String[]) fileContent.toArray( new String[fileContent.size()] );

        while( lineNr < lines.length ) {
            currentLine = lines[lineNr];

            // recognize new section
            if( currentLine.startsWith( "###" ) ) {
                identifySectionHeader();
            } else if( currentLine.startsWith( "Skip" ) ) {
                identifySkip( currentLine );
            } else if( currentLine.startsWith( "Identify" ) ) {
                analyzeIdentify( currentLine );
            } else if( currentLine.startsWith( "SetTracer" ) ) {
                analzyeTracerClassMapping( currentLine );
            } else {
                // Unknown lines are logged and skipped, so the parse does not fail on them.
                log.warn( new StringBuffer( "parser does not know: " ).append( currentLine ).toString() );
                lineNr++;
            }
        }
        return activeFile;
    }

    private void analyzeIdentify( String line )
    {
        if( line.startsWith( "IdentifyClassAs:" ) ) {
        } else if( line.startsWith( "IdentifyInheritedAs:" ) ) {
        } else if( line.startsWith( "IdentifyTwoFlagIntersectionAsAggregateFlag:" ) ) {
        } else if( line.startsWith( "IdentifyFlagAs:" ) ) {
        } else if( line.startsWith( "IdentifyCorbaAs:" ) ) {
        } else
            log.warn( new StringBuffer( "parser does not know: " ).append( line ).toString() );
        // Consumes exactly one line, whichever Identify form it is.
        lineNr++;
    }

    private void analzyeTracerClassMapping( String line )
    {
        // Lines before the first section header go to the file's default section.
        if( activeSection == null )
            activeSection = activeFile.getDefaultSection();
        // Splits on spaces with runs of spaces collapsed, giving the keyword, the tracer name,
        // then the values.
        StringTokenizer st = new StringTokenizer( line, " " );
        // Takes the keyword, tracer name, tracer class and an optional parameter class, and
        // ignores any further tokens; fewer than three tokens throw NoSuchElementException out of
        // readPBDFile. An existing mapping for the same tracer in the section is updated rather
        // than replaced.
        if( line.startsWith( "SetTracerClassMapping: " ) ) {
            st.nextToken(); // skip
            String tracerName = st.nextToken();
            TracerClassMapping tcm = activeSection.getTracerClassMapping( tracerName );
            if( tcm == null )
                tcm = new TracerClassMapping( tracerName );
            tcm.setTracerClass( st.nextToken() );
            if( st.hasMoreTokens() )
                tcm.setTracerParamClass( st.nextToken() );
            activeSection.putTracerClassMapping( tcm );

        } else if( line.startsWith( "SetTracerParameter: " ) ) {
            st.nextToken(); // skip
            String tracerName = st.nextToken();
            TracerClassMapping tcm = activeSection.getTracerClassMapping( tracerName );
            // Parameters for a tracer without a mapping in the current section are dropped, so
            // SetTracerClassMapping must come first within the section. All tokens after the name
            // are joined with single spaces: 'SetTracerParameter: T a  b' adds 'a b'.
            if( tcm != null ) {
                String param = st.nextToken();
                while( st.hasMoreTokens() )
                    param = new StringBuffer( param ).append( " " ).append( st.nextToken() ).toString();
                tcm.addTracerParameter( param );
                activeSection.putTracerClassMapping( tcm );
            }
        } else
            log.warn( new StringBuffer( "parser does not know: " ).append( line ).toString() );
        lineNr++;
    }

    private void identifySkip( String line )
    {
        // Lines before the first section header go to the file's default section.
        if( activeSection == null )
            activeSection = activeFile.getDefaultSection();
        // SkipPackagePrefix and SkipClass keep the rest of the line after their keyword, e.g.
        // 'SkipClass:Foo' stores 'Foo'.
        if( line.startsWith( "SkipPackagePrefix:" ) ) {
            activeSection.addSkippedPackagePrefix( line.substring( 18 ) );
        } else if( line.startsWith( "SkipPackage:" ) ) {
            activeSection.addSkippedPackage( line.substring( 13 ) );
        } else if( line.startsWith( "SkipClass:" ) ) {
            activeSection.addSkippedClass( line.substring( 10 ) );
        } else
            log.warn( new StringBuffer( "parser does not know: " ).append( line ).toString() );
        lineNr++;
    }

    /** identifies a pbd file section.
     *  $lineNr is on the section's "###" line, followed by
     *  the section name line and a "# =====" line
     */
    private void identifySectionHeader()
    {
        PBDFileSection section = new PBDFileSection();

        // not enough lines left for a section header
        if( lines.length < lineNr + 3 ) {
            lineNr++;
            return;
        }

        lineNr++;
        // Without the separator the cursor is left on the name line, which the main loop then
        // handles as an ordinary line.
        if( !lines[lineNr + 1].startsWith( "# =============" ) )
            return;

        sectionNr++;
        section.setOrderNo( sectionNr );
        // The name loses its first two characters, e.g. '# Payments' gives 'Payments'.
        section.setSectionName( lines[lineNr].substring( 2 ) );
        System.out.println( new StringBuffer( "SectionName: " ).append( lines[lineNr] )
                .toString() );
        // Steps over the name and separator lines to the first description line.
        lineNr += 2;

        ArrayList desc = new ArrayList();
        // now at first description line
        while( lineNr < lines.length && lines[lineNr].startsWith( "#" ) ) {
            desc.add( lines[lineNr].substring( 1 ) );
            lineNr++;
        }
        section.setSectionDecription( (String[]) desc.toArray( new String[desc.size()] ) );

        // Later Skip and SetTracer lines are stored here until the next header opens another
        // section.
        activeSection = section;
        activeFile.addSection( activeSection );
    }

}
