/*
 * Maps a list of directory entries, each with an optional path and type string, to and from XML
 * elements named "directories". The outer class keeps the entries in one list. Its serializer
 * writes one "directories" element per entry and lets each entry write its own attributes. Its
 * Unmarshaller pushes each element's attributes, creates a DirectoriesTypeImpl child handler that
 * returns to state 2, and appends that child to the list. The child's Unmarshaller reads "path"
 * and then "type" into its fields before handing control back to the parent. Each class builds its
 * validation grammar on the first createRawValidator call and keeps it in a static field.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.dorratra.tools.yatt.config.binding.Directories;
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

/**
 * Root binding object whose only instance field is the _Directories list; serialization reads that
 * list and unmarshalling appends to it.
 */
public class DirectoriesImpl
    implements Directories, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Serialization casts every element to JAXBObject. Anything added through getDirectories must
     * therefore be a binding object, such as a DirectoriesTypeImpl, or serializeElementBody throws
     * ClassCastException.
     */
    protected com.sun.xml.bind.util.ListImpl _Directories;
    public final static java.lang.Class version = (com.dorratra.tools.yatt.config.binding.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;

    public DirectoriesImpl() {
        // Starts as an empty ArrayList wrapped in ListImpl, so a fresh object serializes to no
        // elements at all.
        _Directories = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    /**
     * Gives the same class as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.dorratra.tools.yatt.config.binding.Directories.class);
    }

    /**
     * Returns the field itself rather than a copy, so entries added or removed through it are
     * exactly what gets serialized.
     */
    public java.util.List getDirectories() {
        return _Directories;
    }

    /**
     * Each call creates a new handler whose owner() is this object, so entries it reads are
     * appended to this instance's list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.dorratra.tools.yatt.config.binding.impl.DirectoriesImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        // The size is read once into len_0, so the list must not change while this loop runs. For
        // each entry the context calls go in a fixed order: start tag, the child's namespace URIs,
        // end of declarations, the child's attributes, end of attributes, the child's body, end
        // tag. Two entries with paths "a" and "b" give two sibling "directories" elements, each
        // carrying one path attribute.
        for (int len_0 = _Directories.size(); idx_0!= len_0; ++ idx_0) {
            context.startElement("", "directories");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Directories.get(idx_0)));
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Directories.get(idx_0)));
            context.endAttributes();
            context.childAsElementBody(((com.sun.xml.bind.JAXBObject) _Directories.get(idx_0)));
            context.endElement();
        }
    }

    /**
     * The list has no attributes of its own; each entry's attributes are written inside that
     * entry's own element.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Emits the same per-entry element sequence as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx_0 = 0;
        for (int len_0 = _Directories.size(); idx_0!= len_0; ++ idx_0) {
            context.startElement("", "directories");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Directories.get(idx_0)));
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Directories.get(idx_0)));
            context.endAttributes();
            context.childAsElementBody(((com.sun.xml.bind.JAXBObject) _Directories.get(idx_0)));
            context.endElement();
        }
    }

    /**
     * Adds no namespace declarations; every element this class writes uses the empty namespace "".
     */
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.dorratra.tools.yatt.config.binding.Directories.class);
    }

    /**
     * The grammar is deserialized only while the static field is null and is then reused. Each
     * call still returns a new REDocumentDeclaration built around that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * One directory entry with two independent, optional string attributes. The class is static,
     * so an entry holds no reference to the DirectoriesImpl whose list contains it.
     */
    public static class DirectoriesTypeImpl
        implements DirectoriesType, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * A null value means the attribute is absent; serializeAttributes skips null fields.
         */
        protected String _Type;
        protected String _Path;
        public final static java.lang.Class version = (com.dorratra.tools.yatt.config.binding.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.dorratra.tools.yatt.config.binding.Directories.DirectoriesType.class);
        }

        public String getType() {
            return _Type;
        }

        /**
         * No check is made on the value; passing null means the attribute is left out on output.
         */
        public void setType(String value) {
            _Type = value;
        }

        public String getPath() {
            return _Path;
        }

        public void setPath(String value) {
            _Path = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new com.dorratra.tools.yatt.config.binding.impl.DirectoriesImpl.DirectoriesTypeImpl.Unmarshaller(context);
        }

        /**
         * An entry has no child elements and no text; all of its data travels as attributes.
         */
        public void serializeElementBody(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * Writes path before type and skips any null field. A failure while writing the text goes
         * to Util.handlePrintConversionException, and endAttribute still runs afterwards, so every
         * startAttribute is matched by an end. For example, path "/tmp" with type null produces
         * only path="/tmp".
         */
        public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_Path!= null) {
                context.startAttribute("", "path");
                try {
                    context.text(_Path);
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            if (_Type!= null) {
                context.startAttribute("", "type");
                try {
                    context.text(_Type);
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }

        public void serializeAttributeBody(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public Class getPrimaryInterface() {
            return (com.dorratra.tools.yatt.config.binding.Directories.DirectoriesType.class);
        }

        /**
         * Caches this class's grammar separately from the outer class's; otherwise it works the
         * same way as the outer createRawValidator.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // State machine reading the optional "path" and "type" attributes.
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Resumes the machine at a given state. The public constructor runs first, and state
             * is overwritten after it.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Points at the enclosing entry, so eatText0 and eatText1 write into that entry's
             * fields.
             */
            public Object owner() {
                return (DirectoriesTypeImpl.this);
            }

            /**
             * States: 0 before path, 1 inside the path attribute, 2 after its text, 3 before type,
             * 4 inside the type attribute, 5 after its text, 6 finished. A start tag first takes
             * any pending path, then type, from the context's attribute set, and in state 6 it
             * hands the event to the parent. Example: a tag with only type="src" goes from 0 to 3
             * because no path is found, then 3 stores "src" in _Type and moves to 6, then 6
             * reverts to the parent.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0:
                            {
                                // A negative index means the attribute is absent; both attributes
                                // are optional, so the machine just moves on to the next state.
                                attIdx = context.getAttribute("", "path");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText0(v);
                                    state = 3;
                                    continue;
                                }
                                state = 3;
                                continue;
                            }
                        case  3:
                            {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 6;
                                    continue;
                                }
                                state = 6;
                                continue;
                            }
                        case  6:
                            break;
                        default:
                            // States 1, 2, 4 and 5 lie in the middle of an attribute, so a start
                            // tag there goes to the base class.
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                    }
                    // Only state 6 reaches this point; every other case either continues the loop
                    // or returns.
                    break;
                }
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Stores the path text exactly as received, with no trimming or conversion; any
             * exception goes to handleParseConversionException.
             */
            private void eatText0(final String value)
                throws SAXException
            {
                try {
                    _Path = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Does the same as eatText0, but for the type field.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    _Type = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Runs the same path-then-type catch-up as enterElement. An element whose attributes
             * came only through the pushed attribute set therefore fills both fields before its
             * end tag returns to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0:
                            {
                                attIdx = context.getAttribute("", "path");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText0(v);
                                    state = 3;
                                    continue;
                                }
                                state = 3;
                                continue;
                            }
                        case  3:
                            {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 6;
                                    continue;
                                }
                                state = 6;
                                continue;
                            }
                        case  6:
                            break;
                        default:
                            super.leaveElement(___uri, ___local, ___qname);
                            return;
                    }
                    break;
                }
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
            }

            /**
             * Handles attributes that arrive one event at a time. In state 0, a "path" attribute
             * moves to 1 to wait for its text; any other name skips to 3, where it is tried as
             * "type". A name that matches neither ends in state 6 and goes back to the parent.
             * Example: a "type" attribute arriving in state 0 moves 0 to 3 to 4.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  3:
                            // The == tests compare references, so they match only names that are
                            // the same String objects as these literals, such as interned ones.
                            if (("type" == ___local)&&("" == ___uri)) {
                                state = 4;
                                return;
                            }
                            state = 6;
                            continue;
                        case  6:
                            break;
                        case  0:
                            if (("path" == ___local)&&("" == ___uri)) {
                                state = 1;
                                return;
                            }
                            state = 3;
                            continue;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    break;
                }
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Closes an attribute. State 2 after "path" moves to 3, and state 5 after "type" moves
             * to 6; in state 6 the event goes to the parent. States 0 and 3 first drain any pushed
             * attributes, just as the other handlers do.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0:
                            {
                                attIdx = context.getAttribute("", "path");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText0(v);
                                    state = 3;
                                    continue;
                                }
                                state = 3;
                                continue;
                            }
                        case  2:
                            if (("path" == ___local)&&("" == ___uri)) {
                                state = 3;
                                return;
                            }
                            break;
                        case  3:
                            {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 6;
                                    continue;
                                }
                                state = 6;
                                continue;
                            }
                        case  5:
                            if (("type" == ___local)&&("" == ___uri)) {
                                state = 6;
                                return;
                            }
                            break;
                        case  6:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    break;
                }
                // Reached for states 1 and 4, and in states 2 or 5 when the closing name does not
                // match.
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * In states 1 and 4 the text is the value of the attribute just entered: it is stored,
             * and the state moves to 2 or 5 to wait for leaveAttribute. In state 6 the text
             * belongs to the parent. States 2 and 5 drop text through the default case. A
             * RuntimeException is reported with the offending text.
             */
            public void handleText(final String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  0:
                                {
                                    int attIdx = context.getAttribute("", "path");
                                    if (attIdx >= 0) {
                                        final String v = context.eatAttribute(attIdx);
                                        eatText0(v);
                                        state = 3;
                                        continue;
                                    }
                                    state = 3;
                                    continue;
                                }
                            case  1:
                                eatText0(value);
                                state = 2;
                                return;
                            case  3:
                                {
                                    int attIdx = context.getAttribute("", "type");
                                    if (attIdx >= 0) {
                                        final String v = context.eatAttribute(attIdx);
                                        eatText1(v);
                                        state = 6;
                                        continue;
                                    }
                                    state = 6;
                                    continue;
                                }
                            case  4:
                                eatText1(value);
                                state = 5;
                                return;
                            case  6:
                                revertToParentFromText(value);
                                return;
                            default:
                                return;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }


    // State machine reading a sequence of "directories" elements into _Directories.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * States: 0 at start, 1 inside a "directories" element before its child exists, 2 after
         * the child has handed control back, 3 between elements or finished.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the public constructor first, then overwrites state with startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Points at the enclosing DirectoriesImpl, whose list receives each spawned entry.
         */
        public Object owner() {
            return (DirectoriesImpl.this);
        }

        /**
         * In state 0 or 3, a "directories" start tag in the empty namespace pushes its attributes
         * and moves to 1. In state 0 any other tag first moves to 3; in state 3 a tag that does
         * not match reverts to the parent, which ends the list. Example: tags directories,
         * directories, other give two entries, and "other" is handed back.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            // Checks path before type. If either is still in the pushed set, it is
                            // consumed and the same event is re-sent to whichever handler is
                            // current. Only when neither remains is a child spawned directly here.
                            int attIdx = context.getAttribute("", "path");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            } else {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                } else {
                                    // Return state 2 means this machine resumes waiting for the
                                    // matching end tag once the child hands control back.
                                    _Directories.add(((DirectoriesTypeImpl) spawnChildFromEnterElement((DirectoriesTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                                }
                            }
                            return;
                        }
                    case  3:
                        if (("directories" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  0:
                        if (("directories" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                break;
            }
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * In state 2, a matching "directories" end tag pops the attributes pushed on entry and
         * moves to 3, ready for another element. In state 3 the tag belongs to the parent. State
         * 0, meaning no elements at all, moves to 3 and then reverts, leaving the list empty.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int attIdx = context.getAttribute("", "path");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            } else {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                } else {
                                    _Directories.add(((DirectoriesTypeImpl) spawnChildFromLeaveElement((DirectoriesTypeImpl.class), 2, ___uri, ___local, ___qname)));
                                }
                            }
                            return;
                        }
                    case  2:
                        if (("directories" == ___local)&&("" == ___uri)) {
                            // Pairs with the pushAttributes call in enterElement, keeping the
                            // context's attribute stack balanced.
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  0:
                        state = 3;
                        continue;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, every attribute name, whether path, type or anything else, spawns a child
         * with return state 2 and appends it to the list. State 3 reverts to the parent, and state
         * 0 moves to 3 first.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        if (("path" == ___local)&&("" == ___uri)) {
                            _Directories.add(((DirectoriesTypeImpl) spawnChildFromEnterAttribute((DirectoriesTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return;
                        }
                        if (("type" == ___local)&&("" == ___uri)) {
                            _Directories.add(((DirectoriesTypeImpl) spawnChildFromEnterAttribute((DirectoriesTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return;
                        }
                        _Directories.add(((DirectoriesTypeImpl) spawnChildFromEnterAttribute((DirectoriesTypeImpl.class), 2, ___uri, ___local, ___qname)));
                        return;
                    case  3:
                        break;
                    case  0:
                        state = 3;
                        continue;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            }
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Uses the same path-then-type catch-up as leaveElement in state 1. State 3 reverts to the
         * parent, and state 0 moves to 3 before deciding.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int attIdx = context.getAttribute("", "path");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            } else {
                                attIdx = context.getAttribute("", "type");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                } else {
                                    _Directories.add(((DirectoriesTypeImpl) spawnChildFromLeaveAttribute((DirectoriesTypeImpl.class), 2, ___uri, ___local, ___qname)));
                                }
                            }
                            return;
                        }
                    case  3:
                        break;
                    case  0:
                        state = 3;
                        continue;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            }
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In state 1, the same catch-up either forwards the text to the current handler or spawns
         * a child from it. In state 3 the text goes to the parent, and state 0 moves to 3 first.
         * Text in state 2 is dropped. A RuntimeException is reported with the text.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            {
                                int attIdx = context.getAttribute("", "path");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                } else {
                                    attIdx = context.getAttribute("", "type");
                                    if (attIdx >= 0) {
                                        context.consumeAttribute(attIdx);
                                        context.getCurrentHandler().text(value);
                                    } else {
                                        _Directories.add(((DirectoriesTypeImpl) spawnChildFromText((DirectoriesTypeImpl.class), 2, value)));
                                    }
                                }
                                return;
                            }
                        case  3:
                            revertToParentFromText(value);
                            return;
                        case  0:
                            state = 3;
                            continue;
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
