package com.dorratra.tools.yatt.config.binding.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * State machine reading the content of one object. The handler on top of the context's stack gets
 * every event; attributes arrive as enterAttribute, text, leaveAttribute.
 */
public interface UnmarshallingEventHandler {

    /**
     * The object this handler fills.
     */
    Object owner();

    void enterElement(String uri, String local, String qname, Attributes atts)
        throws SAXException;

    void leaveElement(String uri, String local, String qname)
        throws SAXException;

    void enterAttribute(String uri, String local, String qname)
        throws SAXException;

    void leaveAttribute(String uri, String local, String qname)
        throws SAXException;

    void text(String s)
        throws SAXException;

    /**
     * Called when a child handler has finished; nextState is the state given when it was spawned.
     */
    void leaveChild(int nextState);

}
