package com.dorratra.tools.yatt.config.binding.impl.runtime;

import org.xml.sax.SAXException;

/**
 * An impl that can write itself through an XMLSerializer. An element impl writes its whole element
 * in serializeElementBody; a type impl writes its namespace declarations, attributes and content
 * into the element its parent has started.
 */
public interface XMLSerializable {

    void serializeElementBody(XMLSerializer context)
        throws SAXException;

    void serializeAttributes(XMLSerializer context)
        throws SAXException;

    void serializeURIs(XMLSerializer context)
        throws SAXException;

}
