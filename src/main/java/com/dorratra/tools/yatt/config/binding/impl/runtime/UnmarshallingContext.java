package com.dorratra.tools.yatt.config.binding.impl.runtime;

import com.sun.xml.bind.util.AttributesImpl;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Receives the SAX events of one document and drives the impls' state machines: a stack of
 * handlers, the top one getting the events, and a stack with the attributes of each open element.
 * The names must come interned (InterningXMLReader), since the state machines compare them with ==.
 */
public class UnmarshallingContext
    extends DefaultHandler
{

    private AbstractGrammarInfoImpl grammarInfo;
    private Locator locator;
    private UnmarshallingEventHandler root;
    private Stack handlers = new Stack();
    /** for each handler, the state its parent takes when it is done */
    private Stack mementos = new Stack();
    /** for each open element, its attributes that are not eaten yet */
    private Stack attributes = new Stack();
    /** for each open element, whether it has text content */
    private Stack collectText = new Stack();
    private StringBuffer text = new StringBuffer();

    public UnmarshallingContext(AbstractGrammarInfoImpl grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    /**
     * Returns the object of the root element.
     */
    public Object getResult() {
        return root.owner();
    }

    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    public void startElement(String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        processText(false);
        if (root == null) {
            root = grammarInfo.createUnmarshaller(uri, local, this);
            if (root == null) {
                throw createError("unexpected root element <" + qname + ">");
            }
            pushContentHandler(root, 0);
        }
        getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    public void endElement(String uri, String local, String qname)
        throws SAXException
    {
        processText(true);
        getCurrentHandler().leaveElement(uri, local, qname);
    }

    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    /**
     * Passes on the text collected since the last tag. Whitespace between elements is dropped; an
     * element with text content gets its text at its end even when it is empty.
     */
    private void processText(boolean atEnd)
        throws SAXException
    {
        String s = text.toString();
        text.setLength(0);
        if (attributes.isEmpty()) {
            return;
        }
        boolean collect = ((Boolean) collectText.peek()).booleanValue();
        if ((collect && (atEnd || s.length() > 0)) || s.trim().length() > 0) {
            getCurrentHandler().text(s);
        }
    }

    public void pushContentHandler(UnmarshallingEventHandler handler, int memento) {
        handlers.push(handler);
        mementos.push(Integer.valueOf(memento));
    }

    /**
     * Removes the current handler and sets its parent to the state given when it was spawned.
     */
    public void popContentHandler()
        throws SAXException
    {
        handlers.pop();
        int memento = ((Integer) mementos.pop()).intValue();
        if (handlers.isEmpty()) {
            throw createError("unexpected content after the root element");
        }
        getCurrentHandler().leaveChild(memento);
    }

    public UnmarshallingEventHandler getCurrentHandler() {
        return (UnmarshallingEventHandler) handlers.peek();
    }

    /**
     * Called by the handler that takes an element's start tag; popAttributes at its end tag.
     */
    public void pushAttributes(Attributes atts, boolean collectText) {
        attributes.push(new AttributesImpl(atts));
        this.collectText.push(Boolean.valueOf(collectText));
    }

    public void popAttributes() {
        attributes.pop();
        collectText.pop();
    }

    /**
     * Returns the index of an attribute of the current element that is not eaten yet, or -1.
     */
    public int getAttribute(String uri, String local) {
        return ((AttributesImpl) attributes.peek()).getIndex(uri, local);
    }

    /**
     * Removes the attribute and returns its value.
     */
    public String eatAttribute(int idx) {
        AttributesImpl atts = (AttributesImpl) attributes.peek();
        String value = atts.getValue(idx);
        atts.removeAttribute(idx);
        return value;
    }

    /**
     * Removes the attribute and sends it to the current handler as enterAttribute, text and
     * leaveAttribute.
     */
    public void consumeAttribute(int idx)
        throws SAXException
    {
        AttributesImpl atts = (AttributesImpl) attributes.peek();
        String uri = atts.getURI(idx);
        String local = atts.getLocalName(idx);
        String qname = atts.getQName(idx);
        String value = atts.getValue(idx);
        atts.removeAttribute(idx);
        getCurrentHandler().enterAttribute(uri, local, qname);
        getCurrentHandler().text(value);
        getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    public SAXException createError(String message) {
        return new SAXParseException(message, locator);
    }

    public SAXException createError(String message, Exception e) {
        return new SAXParseException(message, locator, e);
    }

}
