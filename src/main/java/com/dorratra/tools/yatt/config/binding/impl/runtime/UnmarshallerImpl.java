package com.dorratra.tools.yatt.config.binding.impl.runtime;

import com.sun.xml.bind.unmarshaller.InterningXMLReader;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads a document with the SAX reader of AbstractUnmarshallerImpl (unmarshal from an InputStream,
 * File or URL comes here) into the impls of the grammar's root elements.
 */
public class UnmarshallerImpl
    extends AbstractUnmarshallerImpl
{

    private AbstractGrammarInfoImpl grammarInfo;

    public UnmarshallerImpl(AbstractGrammarInfoImpl grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    protected Object unmarshal(XMLReader reader, InputSource source)
        throws JAXBException
    {
        // the state machines compare names with ==, so they must arrive interned
        reader = InterningXMLReader.adapt(reader);
        UnmarshallingContext context = new UnmarshallingContext(grammarInfo);
        reader.setContentHandler(context);
        try {
            reader.parse(source);
        } catch (IOException e) {
            throw new UnmarshalException(e);
        } catch (SAXException e) {
            throw createUnmarshalException(e);
        }
        return context.getResult();
    }

    public Object unmarshal(Node node)
        throws JAXBException
    {
        throw new UnmarshalException("unmarshalling from a DOM node is not supported");
    }

    /**
     * Not supported: events from outside could not be relied on to carry interned names.
     */
    public UnmarshallerHandler getUnmarshallerHandler() {
        throw new UnsupportedOperationException("getUnmarshallerHandler is not supported");
    }

}
