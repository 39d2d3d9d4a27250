/*
 * Binds an XML list of recent files to a Java list of ARecentFileImpl entries, in both directions.
 * The inner Unmarshaller is a small state machine that an UnmarshallingContext feeds with
 * SAX-style events. Each RecentFilesList element spawns a child handler, which builds one entry
 * and appends it to _RecentFilesList. Control then comes back to this handler until it hands off
 * to its parent. The serialize methods walk the same list and write one RecentFilesList element
 * per entry, and implementation classes are loaded by name and cached in static fields.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.RecentFiles;
import com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler;
import com.dorratra.tools.yatt.config.binding.impl.runtime.ValidatableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializable;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecentFilesImpl implements RecentFiles, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Backing list of ARecentFileImpl entries, filled by the Unmarshaller and read by the
     * serializers in list order.
     */
    protected ListImpl _RecentFilesList;
    /**
     * Set once, in the static initializer, to the JAXBVersion class loaded by name.
     */
    public static final Class version;

    /**
     * States: 0 is the start, 1 is inside a RecentFilesList element, 2 means the child entry
     * handler has finished and the element end is expected, and 3 means done and waiting to return
     * to the parent. For example, two entries go 0→1→2→3 and then 3→1→2→3, leaving two items in
     * the list.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler resume at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return RecentFilesImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop reruns the switch after a state change made with continue, so a later state
            // can handle the same event. The move from state 0 to 3 is what lets an empty list
            // pass the event straight to the parent.
            do {
                switch (state) {
                    case  0 :
                        // Names are compared by reference, which matches only when the context
                        // delivers interned strings.
                        if (("RecentFilesList" == ___local)&&("" == ___uri)) {
                            // Pushed so that state 1 can look up the path attribute; popped in
                            // state 2 when the element closes.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  1 :
                        // While a path attribute is still unconsumed, it is consumed first and the
                        // same event is re-sent to whichever handler the context then holds. Only
                        // once none is left is the child entry spawned.
                        attIdx = context.getAttribute("", "path");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // The child builds one entry and, when done, hands control back here in
                        // state 2.
                        _RecentFilesList.add(((ARecentFileImpl) spawnChildFromEnterElement(aRecentFileImplClass(), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    case  3 :
                        if (("RecentFilesList" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Any other element ends the list, so the event goes to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached in state 2, where a new element is not expected, so the base class
                // decides what happens.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  1 :
                        attIdx = context.getAttribute("", "path");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        _RecentFilesList.add(((ARecentFileImpl) spawnChildFromLeaveElement(aRecentFileImplClass(), 2, ___uri, ___local, ___qname)));
                        return ;
                    // Only the end of RecentFilesList closes the entry; any other name falls
                    // through to the base class.
                    case  2 :
                        if (("RecentFilesList" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes call made on entering the element.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  1 :
                        if (("path" == ___local)&&("" == ___uri)) {
                            // An attribute at this point starts a child entry, which returns here
                            // in state 2.
                            _RecentFilesList.add(((ARecentFileImpl) spawnChildFromEnterAttribute(aRecentFileImplClass(), 2, ___uri, ___local, ___qname)));
                            return ;
                        }
                        _RecentFilesList.add(((ARecentFileImpl) spawnChildFromEnterAttribute(aRecentFileImplClass(), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  1 :
                        attIdx = context.getAttribute("", "path");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        _RecentFilesList.add(((ARecentFileImpl) spawnChildFromLeaveAttribute(aRecentFileImplClass(), 2, ___uri, ___local, ___qname)));
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  1 :
                            attIdx = context.getAttribute("", "path");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            _RecentFilesList.add(((ARecentFileImpl) spawnChildFromText(aRecentFileImplClass(), 2, value)));
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Reached in state 2, where text is dropped, since this method makes no
                    // base-class call.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures during text handling, such as a failed value conversion, go to
                // handleUnexpectedTextException instead of escaping.
                handleUnexpectedTextException(value, e);
            }
        }


    }

    static {
        // Uses the cached JAXBVersion class if one is set; otherwise loads it by name and caches
        // it.
        Class theClass;
        if (( RecentFilesImpl.jaxbVersionClass) == null) {
            theClass = ( jaxbVersionClass = loadClass("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion"));
        } else {
            theClass = ( RecentFilesImpl.jaxbVersionClass);
        }
        version = theClass;
    }

    /**
     * Caches the RecentFiles interface class after the first lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (( recentFilesClass) == null) {
            return ( recentFilesClass = loadClass("com.dorratra.tools.yatt.config.binding.RecentFiles"));
        } else {
            return ( recentFilesClass);
        }
    }

    // Lazily resolves the child element implementation class by name.
    private static Class aRecentFileImplClass() {
        if (( aRecentFileImplClass) == null) {
            aRecentFileImplClass = loadClass("com.dorratra.tools.yatt.config.binding.impl.ARecentFileImpl");
        }
        return aRecentFileImplClass;
    }

    /**
     * Parsed schema shared by all instances, set on the first call to createRawValidator.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class recentFilesClass;
    static Class aRecentFileImplClass;

    public RecentFilesImpl() {
        // Starts empty, so a document with no RecentFilesList elements unmarshals to an empty
        // list.
        _RecentFilesList = new ListImpl(new ArrayList());
    }

    /**
     * Returns the live list itself, so entries that callers add or remove are exactly what the
     * serializers write.
     */
    public List getRecentFilesList() {
        return _RecentFilesList;
    }

    /**
     * Creates a new handler on each call; it starts in state 0 and writes into this object's list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // Writes one RecentFilesList element per entry, in list order. idx2 and idx3 are throwaway
        // copies, so only the last get advances idx. With two entries, item 0 supplies namespaces,
        // attributes and body and idx becomes 1; item 1 then does the same and the loop stops at
        // 2.
        int idx = 0;
        int len = _RecentFilesList.size();
        while (idx!= len) {
            context.startElement("", "RecentFilesList");
            int idx2 = idx;
            // All namespace declarations must be sent before endNamespaceDecls, and all attributes
            // before endAttributes, so the three passes over each entry run in this order.
            context.childAsURIs(((JAXBObject) _RecentFilesList.get(idx2++)));
            context.endNamespaceDecls();
            int idx3 = idx;
            context.childAsAttributes(((JAXBObject) _RecentFilesList.get(idx3++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _RecentFilesList.get(idx++)));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _RecentFilesList.size();
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        // Same loop as serializeElementBody: it writes each entry's element with its namespaces,
        // attributes and body.
        int idx = 0;
        int len = _RecentFilesList.size();
        while (idx!= len) {
            context.startElement("", "RecentFilesList");
            int idx2 = idx;
            context.childAsURIs(((JAXBObject) _RecentFilesList.get(idx2++)));
            context.endNamespaceDecls();
            int idx3 = idx;
            context.childAsAttributes(((JAXBObject) _RecentFilesList.get(idx3++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _RecentFilesList.get(idx++)));
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _RecentFilesList.size();
    }

    /**
     * Returns the RecentFiles interface class, loaded lazily by name.
     */
    public Class getPrimaryInterface() {
        return RecentFilesImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Parses the schema once and caches it; each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if ((schemaFragment) == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling. A failure during static initialization stops the class from
     * loading.
     */
    static Class loadClass(String className) {
        Class theClass=null;
        try {
            theClass= Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return theClass;
    }

}
