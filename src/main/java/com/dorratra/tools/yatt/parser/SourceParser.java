/*
 * Reads archives and the class files inside them with BCEL, and records each class in shared
 * DataStore tables. These are a class-name table of WTreeNode linked by superclass, interface and
 * enclosing-class edges, a method table keyed 'class#method', and a list of temp files. Jar and
 * war files nested inside an archive are copied to the work temp directory and read recursively,
 * and running counts of archives, classes and methods feed the progress bar. printAll writes the
 * resulting hierarchy. getClassDetails later re-reads one class from its recorded archive or the
 * system class path, and clearTemp deletes the temp copies.
 */
package com.dorratra.tools.yatt.parser;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.Filters;
import com.dorratra.tools.yatt.data.WClassDetail;
import com.dorratra.tools.yatt.data.WTreeNode;
import com.dorratra.tools.yatt.gui.NiceProgressBar;
import com.dorratra.tools.yatt.util.FileUtils;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;

/**
 * 
 * Source Parser: reads classes from jar and war archives.
 */
public class SourceParser extends LoggedClass {

    /**
     * Message handling
     */
    private String fMessage;

    private static SourceParser me;

    /**
     * Counts shown in the progress bar footer; init resets them, and getInstance calls init only
     * when it creates the instance.
     */
    private int numArchives = 0;
    private int numClasses = 0;
    private int numMethods = 0;

    public static SourceParser getInstance()
    {
        if( me == null ) {
            me = new SourceParser();
            me.init();
        }
        return me;
    }

    public void init()
    {
        // The message grows by one line for each archive read and is shown whole each time.
        fMessage = "reading Archives \n";
        numArchives = 0;
        numClasses = 0;
        numMethods = 0;
    }

    public void readArchiveOrDir( String fileName, boolean isSubArch )
    {
        FileUtils.checkWorkTempDir();
        fMessage += " analyzing " + fileName + "\n";
        NiceProgressBar.getInstance().setMessageText( fMessage );
        try {
            File f = new File( fileName );
            // Only files are read, so a directory path adds its name to the message and nothing
            // else.
            if( !f.isDirectory() ) {
                // Any name ending in WAR, in any case, goes to the web archive reader; every other
                // file is opened as a jar.
                if( fileName.toUpperCase().endsWith( "WAR" ) ) {
                    handleWARArchive( f, isSubArch );
                } else {
                    // Counted before the existence check, so a missing file still adds to the
                    // archive count.
                    numArchives++;

                    if( FileUtils.exists( fileName ) ) {
                        JarFile jf = new JarFile( new File( fileName ) );
                        Enumeration en = jf.entries();
                        while( en.hasMoreElements() ) {
                            JarEntry entry = (JarEntry) en.nextElement();
                            // Nested jar and war entries are copied to the temp directory and read
                            // by a recursive call marked as a sub-archive; each class entry is
                            // analyzed with its path, e.g. 'com/x/A.class', as the class name.
                            if( entry.getName().toUpperCase().endsWith( ".JAR" ) ) {
                                NiceProgressBar.getInstance().updateFootMessage(
                                        new StringBuffer( "Archives:" ).append( numArchives )
                                                .append( " classes:" ).append( numClasses )
                                                .append( " methods:" ).append( numMethods )
                                                .toString() );
                                String archName = saveSubArchive( jf, entry );
                                readArchiveOrDir( archName, true );
                            } else if( entry.getName().toUpperCase().endsWith( ".WAR" ) ) {
                                NiceProgressBar.getInstance().updateFootMessage(
                                        new StringBuffer( "Archives:" ).append( numArchives )
                                                .append( " classes:" ).append( numClasses )
                                                .toString() );
                                String archName = saveSubArchive( jf, entry );
                                readArchiveOrDir( archName, true );

                            } else if( entry.getName().toUpperCase().endsWith( ".CLASS" ) ) {
                                analyzeClass( jf, entry, isSubArch );
                            }
                        }
                        jf.close();
                    }
                }
            }
        } catch( Exception e ) {
            // Each call catches its own errors, so a failing nested archive leaves the enclosing
            // loop running, while a failure in this archive, such as in saveSubArchive, ends the
            // rest of its entries.
            e.printStackTrace();
        }
    }

    private void handleWARArchive( File arch, boolean isSubArch )
    {
        try {
            numArchives++;
            JarFile jf = new JarFile( arch );
            Enumeration en = jf.entries();

            while( en.hasMoreElements() ) {
                JarEntry entry = (JarEntry) en.nextElement();
                String entryName = entry.getName();
                String entryNameU = entryName.toUpperCase();

                // Only classes under WEB-INF/classes and jars under WEB-INF/lib are read; other
                // entries are ignored.
                if( entryName.indexOf( "WEB-INF/classes" ) > -1 ) {
                    if( !entry.isDirectory() ) {
                        if( entryNameU.endsWith( ".CLASS" ) ) {
                            // The class path starts after 'WEB-INF/classes/', 16 characters:
                            // 'WEB-INF/classes/com/x/A.class' gives 'com/x/A.class'.
                            String className = entryName.substring( entryName
                                    .indexOf( "WEB-INF/classes/" ) + 16 );
                            analyzeClass( jf, entry, className, isSubArch );

                        }
                    }
                } else if( entryName.indexOf( "WEB-INF/lib" ) > -1 ) {
                    if( !entry.isDirectory() ) {
                        if( entryNameU.endsWith( "JAR" ) ) {
                            String archName = saveSubArchive( jf, entry );
                            readArchiveOrDir( archName, true );
                        }
                    }
                }
            }
            jf.close();
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    private String saveSubArchive( JarFile jf, JarEntry entry ) throws Exception
    {

        String archName = entry.getName();
        archName = archName.replace( '\\', '/' );
        // Only the file name is kept, after the number of archives saved so far, so two nested
        // archives with the same name in different folders get a temp file each.
        int pos = archName.lastIndexOf( "/" );
        if( pos > -1 ) {
            archName = archName.substring( pos + 1 );
        }
        // With two archives already listed, 'WEB-INF/lib/util.jar' is saved as '2_util.jar' in the
        // work temp directory.
        archName = DataStore.getArchiveList().size() + "_" + archName;
        // write to temp, read from temp location
        InputStream is = jf.getInputStream( entry );
        BufferedInputStream bis = new BufferedInputStream( is );

        // write to filetempname
        String tempFileName = BootLoader.getInstance().getWorkTempDir() + archName;
        BufferedOutputStream fo = new BufferedOutputStream( new FileOutputStream( new File(
                tempFileName ), false ) );

        byte[] b1 = new byte[1024];
        int leng;
        // Copies up to the end of the entry, as many bytes as each read gives.
        while( ( leng = bis.read( b1 ) ) > -1 ) {
            fo.write( b1, 0, leng );
        }

        fo.flush();
        fo.close();
        bis.close();

        // Listing the path lets clearTemp delete it and raises the number prefix of the next saved
        // archive.
        DataStore.getArchiveList().add( tempFileName );
        return tempFileName;
    }

    /**
     * Records one class and links it to its interfaces, superclass and enclosing class, creating
     * placeholder nodes for names not read yet; clazzName must be the entry path ending in
     * '.class'.
     */
    public void analyzeClass( JarFile jf, JarEntry entry, String clazzName, boolean isSubArch )
    {
        WTreeNode node;
        WTreeNode pnode = null;
        // Counted before the filters, so filtered classes are included in the class count.
        numClasses++;

        String pkgName = "";
        boolean isInnerClass = false;

        String entryName = entry.getName();
        // strip ".class" suffix
        clazzName = clazzName.substring( 0, clazzName.length() - 6 );
        // 'com/x/A$B.class' becomes 'com.x.A$B'.
        clazzName = clazzName.replace( '/', '.' );

        if( clazzName.indexOf( "$" ) > 0 )
            isInnerClass = true;

        // scan class, find super class, interfaces, report
        String realClazzName;
        // The package part is only the text before the first dot: 'com.x.A' gives 'com' and 'x.A',
        // and a name without a dot has an empty package.
        if( clazzName.indexOf( "." ) > -1 ) {
            pkgName = clazzName.substring( 0, clazzName.indexOf( "." ) );
            realClazzName = clazzName.substring( clazzName.indexOf( "." ) + 1 );
        } else {
            realClazzName = clazzName;
        }

        // Filtered classes return before any node is made, so they never enter the class table.
        if( Filters.getInstance().matchesPkgFilter( pkgName ) ) {
            return; // continue skip packages
        } else if( Filters.getInstance().matchesClassFilter( realClazzName, clazzName ) ) {
            return; // continue skip meth classfilter
        }

        if( DataStore.getAllClassesTable().containsKey( clazzName ) ) {
            node = (WTreeNode) DataStore.getAllClassesTable().get( clazzName );
            // A node already filled from an archive keeps its first archive; a placeholder made
            // earlier as a parent gets this archive and stops being a placeholder.
            if( node.isAnonym() ) { // don't override that info!
                node.setJarName( jf.getName() );
                node.setSubJar( isSubArch );
                node.setAnonym( false );
            }
        } else // unknown class
        {
            node = new WTreeNode( clazzName );
            node.setJarName( jf.getName() );
            node.setSubJar( isSubArch );
            node.setAnonym( false );
            DataStore.getAllClassesTable().put( clazzName, node );
        }

        try {

            ClassParser parser = new ClassParser( jf.getInputStream( entry ), entry.getName() );
            JavaClass clazz = parser.parse();
            // Set only after a successful parse; the catch block uses its absence to tell that no
            // archive has filled the node.
            node.setEntryName( entryName );

            node.setIsInterface( clazz.isInterface() );
            String[] interfaces = clazz.getInterfaceNames();
            for( int i = 0; i < interfaces.length; i++ ) {
                String interfaceName = interfaces[i];
                // Each interface gets this class as a child, whether its node exists already or is
                // created here as an interface placeholder.
                if( DataStore.getAllClassesTable().containsKey( interfaceName ) ) {
                    pnode = (WTreeNode) DataStore.getAllClassesTable().get( interfaceName );
                    pnode.addChild( node );
                } else {
                    pnode = new WTreeNode( interfaceName );
                    pnode.setIsInterface( true );
                    pnode.addChild( node );
                    DataStore.getAllClassesTable().put( interfaceName, pnode );
                }
            }

            String parent = clazz.getSuperclassName();
            // java.lang.Object gets no link and no node from this step.
            if( !"java.lang.Object".equals( parent ) ) {
                if( DataStore.getAllClassesTable().containsKey( parent ) ) {
                    pnode = (WTreeNode) DataStore.getAllClassesTable().get( parent );
                    pnode.addChild( node );
                } else {
                    pnode = new WTreeNode( parent );
                    pnode.setIsInterface( false );
                    pnode.addChild( node );
                    DataStore.getAllClassesTable().put( parent, pnode );
                }
            }

            if( isInnerClass )
            {
                // The enclosing name is the text before the first '$', so 'A$B$C' is attached to
                // 'A', not to 'A$B'.
                String parentName = clazzName.substring( 0, clazzName.indexOf( "$" ) );
                if( DataStore.getAllClassesTable().containsKey( parentName ) ) {
                    pnode = (WTreeNode) DataStore.getAllClassesTable().get( parentName );
                    pnode.addInnerClass( node );
                } else {
                    pnode = new WTreeNode( parentName );
                    pnode.setIsInterface( false );
                    pnode.addInnerClass( node );
                    DataStore.getAllClassesTable().put( parentName, pnode );
                }
            }

            Method[] ms = clazz.getMethods();
            for( int i = 0; i < ms.length; i++ ) {
                Method m = ms[i];
                // Keyed by class and method name, e.g. 'com.x.A#run'; overloads share one key, but
                // each adds to numMethods.
                DataStore.getMethodTable().put(
                        new StringBuffer( clazzName ).append( "#" ).append( m.getName() )
                                .toString(), node );
                numMethods++;
            }

        } catch( Exception e ) {
            e.printStackTrace();
            // A class that cannot be parsed is skipped. A node that no archive has filled in yet
            // goes back to an unloaded placeholder.
            if( node.getEntryName() == null ) {
                node.setJarName( null );
                node.setAnonym( true );
            }
        }
    }

    public void analyzeClass( JarFile jf, JarEntry entry, boolean isSubArch )
    {
        // The entry path itself serves as the class name, which fits class files whose path is
        // their package path.
        String clazzName = entry.getName();
        analyzeClass( jf, entry, clazzName, isSubArch );
    }

    /**
     * writes the interfaces and the class hierarchies to the writer
     * and closes it.
     */
    public void printAll( PrintWriter writer )
    {

        // interfaces
        WTreeNode[] nodes = DataStore.getInterfaces();
        // Interfaces come first, then each class root with its subtree, and every block is
        // followed by a blank line.
        for( int i = 0; i < nodes.length; i++ ) {
            printInterface( writer, nodes[i] );
            writer.println();
        }

        // classes
        WTreeNode[] roots = DataStore.getClassRoots();
        for( int i = 0; i < roots.length; i++ ) {
            printClassHierarchy( writer, roots[i], "" );
            writer.println();
        }
        writer.close();
    }

    private void printInterface( PrintWriter writer, WTreeNode node )
    {
        showNode( writer, node, "" );
        WTreeNode[] children = node.getChildren();
        // Only direct children are listed, one tab deep.
        for( int i = 0; i < children.length; i++ ) {
            showNode( writer, children[i], "\t" );
        }
    }

    private void printClassHierarchy( PrintWriter writer, WTreeNode node, String prefix )
    {
        showNode( writer, node, prefix );
        // Interface nodes met inside a class tree are printed but not expanded; class children are
        // printed one more tab deep at each level.
        if( !node.isInterface() ) {
            WTreeNode[] children = node.getChildren();
            for( int i = 0; i < children.length; i++ ) {
                printClassHierarchy( writer, children[i], prefix.concat( "\t" ) );
            }
        }
    }

    private void showNode( PrintWriter writer, WTreeNode node, String prefix )
    {
        String title = "Class ";
        if( node.isInterface() ) {
            title = "Interface ";
        }
        String wrapperStart = "";
        String wrapperEnd = "";

        // nodes not loaded from an archive are wrapped in < >
        if( node.getLoaded() == false ) {
            wrapperStart = "<";
            wrapperEnd = ">";
        }

        // A loaded class at depth one prints a tab and 'Class com.x.A'; an unloaded interface at
        // the top prints '<Interface java.io.Serializable>'.
        writer.println( prefix + wrapperStart + title + node.getClassName() + wrapperEnd );
    }

    /**
     * deletes all saved subarchive files
     */
    public void clearTemp()
    {
        log.debug( "clearTemp running" );
        // Paths stay in the archive list after deletion, so later temp names keep counting from
        // its size, and a failed delete is only logged as false.
        Iterator it = DataStore.getArchiveList().iterator();
        while( it.hasNext() ) {
            String fname = (String) it.next();
            log.debug( new StringBuffer( "trying to delete: " ).append( fname ).toString() );
            File f = new File( fname );
            boolean b = f.delete();
            log.debug( new StringBuffer( "worked: " ).append( b ).toString() );
        }
    }

    /**
     * parses the class of the node and returns its details,
     * or null if the class cannot be found.
     */
    public WClassDetail getClassDetails( WTreeNode wtn )
    {
        ClassParser parser = null;

        try {
            // A node with no archive was never read from one; it is looked up on the system class
            // path, and only when loading from the JDK is enabled.
            if( wtn.getJarName() == null ) {
                if( DataStore.isLoadFromJDK() ) {
                    // 'java.lang.String' becomes the resource 'java/lang/String.class'.
                    String cl = new StringBuffer( wtn.getClassName().replace( '.', '/' ) ).append(
                            ".class" ).toString();
                    InputStream is = ClassLoader.getSystemClassLoader().getResourceAsStream( cl );
                    log.debug( new StringBuffer( "resolved by SystemClassLoader: " ).append(
                            is != null ).toString() );

                    if( is != null )
                        return innerGetClassDetail( is, wtn.getClassName() );

                    if( is != null )
                        is.close();
                } else {
                    return null;
                }

            } else {
                // For classes from nested archives this is the temp copy, so their details can be
                // read only until clearTemp deletes it.
                String jarName = wtn.getJarName();
                File f = new File( jarName );
                if( !f.exists() ) {
                    log.error( new StringBuffer( "Archive not found: " ).append( jarName )
                            .toString() );
                    return null;
                }

                JarFile jf = new JarFile( f );
                String searchName = wtn.getEntryName();
                // Looks up the entry path saved by analyzeClass, e.g.
                // 'WEB-INF/classes/com/x/A.class'.
                ZipEntry entry = jf.getEntry( searchName );
                if( entry == null ) {
                    log.error( new StringBuffer( "entry not found: " ).append( jarName ).append(
                            " --- " ).append( searchName ).toString() );
                    jf.close();
                    return null;
                }

                WClassDetail ret = innerGetClassDetail( jf.getInputStream( entry ),
                        wtn.getClassName() );
                jf.close();
                return ret;
            }
        } catch( IOException e ) {
            // I/O errors are logged and reported as null, like a missing archive or entry.
            log.error( e );
            return null;
        }
        return null;
    }

    private WClassDetail innerGetClassDetail( InputStream is, String className )
            throws IOException
    {
        // Takes ownership of the stream and closes it once the class is parsed, then copies names,
        // methods, attributes and access flags into a new detail object.
        WClassDetail wcd = new WClassDetail();
        ClassParser parser = new ClassParser( is, className );
        JavaClass clazz = parser.parse();
        is.close();

        wcd.setInterfaces( Arrays.asList( clazz.getInterfaceNames() ) );
        wcd.setClassName( className );
        wcd.setMethods( Arrays.asList( clazz.getMethods() ) );
        wcd.setAttributes( Arrays.asList( clazz.getAttributes() ) );
        wcd.setSuperclassName( clazz.getSuperclassName() );

        wcd.setAbstract( clazz.isAbstract() );
        wcd.setFinal( clazz.isFinal() );
        wcd.setProtected( clazz.isProtected() );
        wcd.setPrivate( clazz.isPrivate() );
        wcd.setSynchronized( clazz.isSynchronized() );

        return wcd;
    }

}
