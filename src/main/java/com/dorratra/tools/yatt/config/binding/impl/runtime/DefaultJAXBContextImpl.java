package com.dorratra.tools.yatt.config.binding.impl.runtime;

import com.sun.xml.bind.DatatypeConverterImpl;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

/**
 * JAXB context of the binding. JAXBContext.newInstance finds it through jaxb.properties and
 * ContextFactory_1_0_1; ObjectFactory extends it with its own grammar.
 */
public class DefaultJAXBContextImpl
    extends JAXBContext
{

    private AbstractGrammarInfoImpl grammarInfo;

    static {
        // DatatypeConverter throws NullPointerException until a converter is set, and the impls
        // use it for every value they read or write.
        DatatypeConverter.setDatatypeConverter(DatatypeConverterImpl.theInstance);
    }

    /**
     * Called by ContextFactory_1_0_1: takes the grammar of the package's ObjectFactory, loaded
     * through classLoader.
     */
    public DefaultJAXBContextImpl(String contextPath, ClassLoader classLoader)
        throws JAXBException
    {
        this(loadGrammarInfo(contextPath, classLoader));
    }

    public DefaultJAXBContextImpl(AbstractGrammarInfoImpl grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    private static AbstractGrammarInfoImpl loadGrammarInfo(String contextPath, ClassLoader classLoader)
        throws JAXBException
    {
        try {
            return ((DefaultJAXBContextImpl) classLoader.loadClass(contextPath + ".ObjectFactory").newInstance()).grammarInfo;
        } catch (Exception e) {
            throw new JAXBException(e);
        }
    }

    public Unmarshaller createUnmarshaller()
        throws JAXBException
    {
        return new UnmarshallerImpl(grammarInfo);
    }

    public Marshaller createMarshaller()
        throws JAXBException
    {
        return new MarshallerImpl();
    }

    /**
     * The schema fragments of the impls are empty, so there is nothing to validate against.
     */
    public Validator createValidator()
        throws JAXBException
    {
        throw new JAXBException("validation is not supported by this binding");
    }

    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        Class c = grammarInfo.getDefaultImplementation(javaContentInterface);
        if (c == null) {
            throw new JAXBException("no implementation for " + javaContentInterface.getName());
        }
        try {
            return c.newInstance();
        } catch (Exception e) {
            throw new JAXBException(e);
        }
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        throw new PropertyException(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        throw new PropertyException(name, value);
    }

}
