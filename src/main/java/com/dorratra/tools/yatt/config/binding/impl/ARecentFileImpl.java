/*
 * Binds one recent-file entry whose only data is the optional path attribute kept in _Path.
 * Reading runs through the inner Unmarshaller returned by createUnmarshaller. A path arrives
 * either as attribute events through states 0, 1 and 2, or, when any other event comes in state 0,
 * straight from the context's pending attributes; state 3 then hands every event back to the
 * parent handler. Writing runs the other way: serializeAttributes emits path only when it is set,
 * and there is no body at all. Class objects for the version marker and the primary interface are
 * loaded by name once and cached in static fields.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.ARecentFile;
import com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler;
import com.dorratra.tools.yatt.config.binding.impl.runtime.Util;
import com.dorratra.tools.yatt.config.binding.impl.runtime.ValidatableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializable;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ARecentFileImpl implements ARecentFile, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Null when the attribute was absent or never set; serializeAttributes then leaves the
     * attribute out.
     */
    protected String _Path;
    public static final Class version;

    static {
        Class theClass;
        // The class-qualified read is allowed before the field's declaration below. With no
        // initializer the field is still null here, so the first branch loads and caches the
        // class.
        if (( ARecentFileImpl.jaxbVersionClass) == null) {
            theClass = ( jaxbVersionClass = loadClass("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion"));
        } else {
            theClass = ( ARecentFileImpl.jaxbVersionClass);
        }
        version = theClass;
    }

    /**
     * Loads the ARecentFile interface by name on first call and reuses the cached Class
     * afterwards.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (( aRecentFileClass) == null) {
            return ( aRecentFileClass = loadClass("com.dorratra.tools.yatt.config.binding.ARecentFile"));
        } else {
            return ( aRecentFileClass);
        }
    }

    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class aRecentFileClass;

    public String getPath() {
        return _Path;
    }

    public void setPath(String value) {
        _Path = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes nothing: the entry has no child content, only the attribute written by
     * serializeAttributes.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Path!= null) {
            context.startAttribute("", "path");
            try {
                context.text(_Path);
            } catch (Exception e) {
                // A failing conversion goes to the runtime helper; if that helper returns,
                // endAttribute below still closes the attribute.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ARecentFileImpl.PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator() {
        // Each call wraps the one shared grammar in a new declaration object.
        if ((schemaFragment) == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the static
     * initializer and the cached lookups can call it without a throws clause.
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

    // State machine reading the optional "path" attribute.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler resume at a chosen state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ARecentFileImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // In state 0 an element event means the attribute phase is over: a path still pending
            // in the context is taken directly, then state 3 loops round to hand the event to the
            // parent. With path a.txt pending, eatAttribute yields a.txt, eatText0 stores it, and
            // the same event is then reverted.
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "path");
                        if (attIdx >= 0) {
                            eatText0(context.eatAttribute(attIdx));
                        }
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only in states 1 and 2, which have no case here, so the event is left to
                // the base handler.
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
                        attIdx = context.getAttribute("", "path");
                        if (attIdx >= 0) {
                            eatText0(context.eatAttribute(attIdx));
                        }
                        state = 3;
                        continue;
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
            switch (state) {
                case  0 :
                    // Only a path attribute is accepted in state 0, and state 1 then waits for its
                    // value text. Any other attribute ends this object by falling through to state
                    // 3.
                    if (("path" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    state = 3;
                    // fall through
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "path");
                        if (attIdx >= 0) {
                            eatText0(context.eatAttribute(attIdx));
                        }
                        state = 3;
                        continue;
                    case  2 :
                        // Closing the path attribute after its value was read completes the
                        // object.
                        if (("path" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        // A different attribute closing in state 2 is left to the base handler.
                        break;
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
                            attIdx = context.getAttribute("", "path");
                            if (attIdx >= 0) {
                                eatText0(context.eatAttribute(attIdx));
                            }
                            state = 3;
                            continue;
                        // State 1 receives the path value: it is stored, and state 2 waits for the
                        // attribute to close.
                        case  1 :
                            eatText0(value);
                            state = 2;
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in state 2 has no case and is dropped silently.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures while handling text are passed to the base handler's text error
                // hook.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(String value)
            throws SAXException
        {
            try {
                // Stored unchanged, with no trimming or parsing.
                _Path = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
