package com.dorratra.tools.yatt.config.binding.impl.runtime;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.AttributesImpl;

import java.util.Stack;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Turns the impls' serialize calls into SAX events. An element is started with startElement,
 * gets its attributes between endNamespaceDecls and endAttributes, then its content, and ends with
 * endElement. All names of this binding are in the empty namespace, so no prefixes are declared.
 */
public class XMLSerializer {

    private ContentHandler out;
    /** uri and local name of each open element */
    private Stack elements = new Stack();
    private AttributesImpl attributes = new AttributesImpl();
    private String attributeUri;
    private String attributeLocal;
    /** value of the attribute being written, null outside an attribute */
    private StringBuffer attributeValue;

    public XMLSerializer(ContentHandler out) {
        this.out = out;
    }

    public void startElement(String uri, String local) {
        elements.push(uri);
        elements.push(local);
        attributes.clear();
    }

    public void endNamespaceDecls() {
    }

    public void startAttribute(String uri, String local) {
        attributeUri = uri;
        attributeLocal = local;
        attributeValue = new StringBuffer();
    }

    public void endAttribute() {
        attributes.addAttribute(attributeUri, attributeLocal, attributeLocal, "CDATA", attributeValue.toString());
        attributeValue = null;
    }

    public void endAttributes()
        throws SAXException
    {
        String local = (String) elements.peek();
        out.startElement((String) elements.get(elements.size() - 2), local, local, attributes);
    }

    /**
     * Writes the value of the current attribute or, after endAttributes, the element's text.
     */
    public void text(String value)
        throws SAXException
    {
        if (attributeValue!= null) {
            attributeValue.append(value);
        } else {
            out.characters(value.toCharArray(), 0, value.length());
        }
    }

    public void endElement()
        throws SAXException
    {
        String local = (String) elements.pop();
        out.endElement((String) elements.pop(), local, local);
    }

    public void childAsURIs(JAXBObject o)
        throws SAXException
    {
        ((XMLSerializable) o).serializeURIs(this);
    }

    public void childAsAttributes(JAXBObject o)
        throws SAXException
    {
        ((XMLSerializable) o).serializeAttributes(this);
    }

    public void childAsElementBody(JAXBObject o)
        throws SAXException
    {
        ((XMLSerializable) o).serializeElementBody(this);
    }

}
