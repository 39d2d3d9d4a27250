/*
 * Serves as the JAXB context and content factory for the binding package. A static block records
 * the JAXBVersion class and maps each content interface name to its implementation class name. The
 * nested GrammarInfoImpl tells the DefaultJAXBContextImpl superclass which root elements it
 * accepts and how to unmarshal them. Only three root elements are known, all in the empty
 * namespace: YATT-Config, comment and DirectivesConfig. The create methods build implementation
 * objects directly, while getDefaultImplementation resolves classes by name from the shared map.
 */
package com.dorratra.tools.yatt.config.binding;

import com.dorratra.tools.yatt.config.binding.impl.ADirectivesImpl;
import com.dorratra.tools.yatt.config.binding.impl.ARecentFileImpl;
import com.dorratra.tools.yatt.config.binding.impl.ASingleMetricNameImpl;
import com.dorratra.tools.yatt.config.binding.impl.CommentImpl;
import com.dorratra.tools.yatt.config.binding.impl.DirectiveConfigImpl;
import com.dorratra.tools.yatt.config.binding.impl.DirectivesConfigImpl;
import com.dorratra.tools.yatt.config.binding.impl.DirectoriesImpl;
import com.dorratra.tools.yatt.config.binding.impl.MetricNamesImpl;
import com.dorratra.tools.yatt.config.binding.impl.RecentFilesImpl;
import com.dorratra.tools.yatt.config.binding.impl.ViewManagerSettingsImpl;
import com.dorratra.tools.yatt.config.binding.impl.YATTConfigImpl;
import com.dorratra.tools.yatt.config.binding.impl.YattConfImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractGrammarInfoImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.DefaultJAXBContextImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * Factory for the JAXB content interfaces of this package.
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Keys are Class.getName() values, so nested interfaces use the binary name with $; for
     * example, Directories.DirectoriesType is looked up as ...binding.Directories$DirectoriesType.
     * The map is filled once in the static block and only read afterwards.
     */
    private static HashMap defaultImplementations = new HashMap();
    /** Class describing the JAXB version of this context */
    public final static Class version;
    static Class versionClass;

    static {
        Class c = versionClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                // NoClassDefFoundError is an Error, so it leaves the static initializer unwrapped,
                // and ObjectFactory cannot be initialized without JAXBVersion.
                throw new NoClassDefFoundError(e.getMessage());
            }
            versionClass = c;
        }
        version = c;
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.DirectiveConfig", "com.dorratra.tools.yatt.config.binding.impl.DirectiveConfigImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.ADirectives", "com.dorratra.tools.yatt.config.binding.impl.ADirectivesImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.YATTConfig", "com.dorratra.tools.yatt.config.binding.impl.YATTConfigImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.Comment", "com.dorratra.tools.yatt.config.binding.impl.CommentImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.ASingleMetricName", "com.dorratra.tools.yatt.config.binding.impl.ASingleMetricNameImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.ARecentFile", "com.dorratra.tools.yatt.config.binding.impl.ARecentFileImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.DirectivesConfig", "com.dorratra.tools.yatt.config.binding.impl.DirectivesConfigImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.MetricNames", "com.dorratra.tools.yatt.config.binding.impl.MetricNamesImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.Directories$DirectoriesType", "com.dorratra.tools.yatt.config.binding.impl.DirectoriesImpl$DirectoriesTypeImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.YattConf", "com.dorratra.tools.yatt.config.binding.impl.YattConfImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.RecentFiles", "com.dorratra.tools.yatt.config.binding.impl.RecentFilesImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.ViewManagerSettings", "com.dorratra.tools.yatt.config.binding.impl.ViewManagerSettingsImpl");
        defaultImplementations.put("com.dorratra.tools.yatt.config.binding.Directories", "com.dorratra.tools.yatt.config.binding.impl.DirectoriesImpl");
    }

    public ObjectFactory() {
        // Each ObjectFactory gets its own GrammarInfoImpl instance, but the class caches inside it
        // are static and shared across instances.
        super(new GrammarInfoImpl());
    }

    private static class GrammarInfoImpl
        extends AbstractGrammarInfoImpl
    {

        /**
         * These caches are filled lazily by getRootElement the first time each root element is
         * looked up, and they are null until then.
         */
        static Class yattConfigImplClass;
        static Class commentImplClass;
        static Class directivesConfigImplClass;

        GrammarInfoImpl() {
        }

        /**
         * An interface missing from the map yields a null name, and Class.forName(null) throws
         * NullPointerException. The catch turns that, like a missing class, into a null result.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            Class c = null;
            try {
                c = Class.forName(((String) defaultImplementations.get
                (javaContentInterface.getName()
                )));
            } catch (Exception e) {
                c = null;
            }
            return c;
        }

        public UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context) {
            // Uses reference equality, which matches only interned strings; the literals here are
            // interned by the language, and getProbePoints interns the same names. The empty uri
            // means no namespace.
            if (("YATT-Config" == local)&&("" == uri)) {
                return new YATTConfigImpl().createUnmarshaller(context);
            }
            if (("comment" == local)&&("" == uri)) {
                return new CommentImpl().createUnmarshaller(context);
            }
            if (("DirectivesConfig" == local)&&("" == uri)) {
                return new DirectivesConfigImpl().createUnmarshaller(context);
            }
            // Any other element gets no handler.
            return null;
        }

        /**
         * Returns the implementation class for the same three root elements, loading it by name on
         * first use and caching it; a missing class becomes NoClassDefFoundError.
         */
        public Class getRootElement(String uri, String local) {
            Class c;
            if (("YATT-Config" == local)&&("" == uri)) {
                c = yattConfigImplClass;
                if (c == null) {
                    try {
                        c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.YATTConfigImpl");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    yattConfigImplClass = c;
                }
                return c;
            }
            if (("comment" == local)&&("" == uri)) {
                c = commentImplClass;
                if (c == null) {
                    try {
                        c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.CommentImpl");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    commentImplClass = c;
                }
                return c;
            }
            if (("DirectivesConfig" == local)&&("" == uri)) {
                c = directivesConfigImplClass;
                if (c == null) {
                    try {
                        c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.DirectivesConfigImpl");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    directivesConfigImplClass = c;
                }
                return c;
            }
            return null;
        }

        /**
         * Returns true only for the three root element name pairs that createUnmarshaller and
         * getRootElement also handle.
         */
        public boolean recognize(String uri, String local) {
            if (("YATT-Config" == local)&&("" == uri)) {
                return true;
            }
            if (("comment" == local)&&("" == uri)) {
                return true;
            }
            if (("DirectivesConfig" == local)&&("" == uri)) {
                return true;
            }
            return false;
        }

        /**
         * The array holds flattened name pairs: even indexes hold the namespace uri and odd
         * indexes the local name. This gives ("", YATT-Config), ("", comment) and ("",
         * DirectivesConfig), each interned so the identity checks above match.
         */
        public String[] getProbePoints() {
            String[] r = new String[6];
            r[0] = (("")).intern();
            r[1] = (("YATT-Config")).intern();
            r[2] = (("")).intern();
            r[3] = (("comment")).intern();
            r[4] = (("")).intern();
            r[5] = (("DirectivesConfig")).intern();
            return r;
        }

    }

    /**
     * This method and the two property methods pass their calls unchanged to the superclass.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Each create method instantiates its implementation class directly rather than going through
     * defaultImplementations, and the shown bodies never throw the declared JAXBException.
     */
    public DirectiveConfig createDirectiveConfig()
        throws JAXBException
    {
        return new DirectiveConfigImpl();
    }

    public ADirectives createADirectives()
        throws JAXBException
    {
        return new ADirectivesImpl();
    }

    public YATTConfig createYATTConfig()
        throws JAXBException
    {
        return new YATTConfigImpl();
    }

    public Comment createComment()
        throws JAXBException
    {
        return new CommentImpl();
    }

    /**
     * Builds a comment element whose value is preset from the argument.
     */
    public Comment createComment(String value)
        throws JAXBException
    {
        return new CommentImpl(value);
    }

    public ASingleMetricName createASingleMetricName()
        throws JAXBException
    {
        return new ASingleMetricNameImpl();
    }

    public ARecentFile createARecentFile()
        throws JAXBException
    {
        return new ARecentFileImpl();
    }

    public DirectivesConfig createDirectivesConfig()
        throws JAXBException
    {
        return new DirectivesConfigImpl();
    }

    public MetricNames createMetricNames()
        throws JAXBException
    {
        return new MetricNamesImpl();
    }

    /**
     * The nested interface is implemented by a static nested class inside DirectoriesImpl, so no
     * outer instance is needed.
     */
    public Directories.DirectoriesType createDirectoriesDirectoriesType()
        throws JAXBException
    {
        return new DirectoriesImpl.DirectoriesTypeImpl();
    }

    public YattConf createYattConf()
        throws JAXBException
    {
        return new YattConfImpl();
    }

    public RecentFiles createRecentFiles()
        throws JAXBException
    {
        return new RecentFilesImpl();
    }

    public ViewManagerSettings createViewManagerSettings()
        throws JAXBException
    {
        return new ViewManagerSettingsImpl();
    }

    public Directories createDirectories()
        throws JAXBException
    {
        return new DirectoriesImpl();
    }

}
