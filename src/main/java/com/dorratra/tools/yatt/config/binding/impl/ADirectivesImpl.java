/*
 * Holds an ordered list of directive items and converts it to and from XML. Serialization writes
 * one unnamespaced directive element per list item, and the inner Unmarshaller state machine fills
 * the same list while reading. During reading, a directive start tag moves the handler from state
 * 0 or 3 to state 1. An event in state 1 either consumes a known attribute and passes the event
 * on, or spawns a DirectiveConfigImpl child, appends it to the list and leaves the handler in
 * state 2. The closing directive tag returns to state 3, which accepts another directive or hands
 * every other event back to the parent. Class objects and the validation grammar are built on
 * first need and cached in static fields.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.ADirectives;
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

/**
 * Binding object for a sequence of directive elements; the list is its only instance state, and
 * unmarshalling and serialization both read or write it directly.
 */
public class ADirectivesImpl implements ADirectives, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Backing list shared by getDirective, serialization and the Unmarshaller; it starts empty, so
     * an object that was never filled serializes to no elements.
     */
    protected ListImpl _Directive = new ListImpl(new ArrayList());
    /**
     * Set once in the static initializer to the class loaded by name, so loading this class fails
     * with NoClassDefFoundError if that class is absent.
     */
    public static final Class version;
    /**
     * Validation grammar built lazily by createRawValidator and then reused by every later
     * validator of this type.
     */
    private static Grammar schemaFragment;
    /**
     * Caches for classes looked up by name; null until first use, after which the lookup is
     * skipped.
     */
    static Class jaxbVersionClass;
    static Class aDirectivesClass;

    /**
     * Returns the live backing list itself, so items added or removed through it are what
     * serializeElementBody later writes.
     */
    public List getDirective() {
        return _Directive;
    }

    /**
     * Create a new Unmarshaller object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call returns a fresh handler bound to this instance, so parsed directives are
        // appended to this object's list.
        return new Unmarshaller(context);
    }

    /**
     * Serialize the contents.
     */
    public void serializeElementBody(XMLSerializer context)
            throws SAXException {
        // Walks the list in order and writes one directive element per item; with two items the
        // output is two sibling directive elements in list order, and with none it writes nothing.
        int idx = 0;
        final int len = (this._Directive.size());
        // The stop condition is equality with the size read once before the loop, so the list must
        // not change size while serializing.
        while (idx != len) {
            context.startElement("", "directive");
            // The serializer calls must follow this order: namespace URIs, then the end of
            // namespace declarations, then attributes, then the end of attributes, then the body,
            // then the end of the element. Every item must be a JAXBObject or the cast throws.
            context.childAsURIs(((JAXBObject) _Directive.get(idx)));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Directive.get(idx)));
            context.endAttributes();
            // idx is only incremented here, on the last read, so the URI, attribute and body calls
            // all use the same item.
            context.childAsElementBody(((JAXBObject) _Directive.get(idx++)));
            context.endElement();
        }
    }

    /**
     * Serialize the contents.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        // Emits nothing: the directive list adds no attributes to the enclosing element.
        int idx = 0;
        final int len = (this._Directive.size());
    }

    /**
     * Serialize the contents.
     */
    public void serializeAttributeBody(XMLSerializer context)
            throws SAXException {
        // Writes the same directive elements, in the same order and call sequence, as
        // serializeElementBody.
        int idx = 0;
        final int len = (this._Directive.size());
        while (idx != len) {
            context.startElement("", "directive");
            context.childAsURIs(((JAXBObject) _Directive.get(idx)));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Directive.get(idx)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Directive.get(idx++)));
            context.endElement();
        }
    }

    /**
     * Serialize the contents.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        // Emits nothing: the directive list declares no namespace URIs of its own.
        int idx = 0;
        final int len = (this._Directive.size());
    }

    static {
        // Reuses the cached class if already set; otherwise it loads it by name and stores it for
        // later use.
        Class c = jaxbVersionClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                // Turns the checked lookup failure into an error, so class initialization aborts
                // rather than leaving version unset.
                throw new NoClassDefFoundError(e.getMessage());
            }
            jaxbVersionClass = c;
        }
        version = c;
    }

    /**
     * Reports the binding interface this implementation stands for, resolved by name and cached on
     * first call.
     */
    public Class getPrimaryInterface() {
        return ADirectivesImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Same lazy lookup as the static initializer. The cache write is unsynchronized, so concurrent
     * first calls may each perform the lookup, but they store the same Class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        Class c = aDirectivesClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.ADirectives");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            aDirectivesClass = c;
        }
        return c;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built only when the cache is null; afterwards every call shares the same
        // instance.
        if (ADirectivesImpl.schemaFragment == null) {
            ADirectivesImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        // Each call wraps the shared grammar in a new declaration object, so validators do not
        // share per-run state.
        return new REDocumentDeclaration(ADirectivesImpl.schemaFragment);
    }

    /**
     * Event-driven state machine that fills the enclosing object's list. Each event method runs a
     * loop that re-enters the switch after a state change marked by continue, and exits on return
     * or on the break after the switch. States: 0 is the start, 1 means a directive start tag with
     * its attributes pushed, 2 means the child has been spawned, and 3 means the element is
     * closed, ready for another one or to return to the parent.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        static Class directiveConfigImplClass;

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the handler in a given state instead of the constructor's default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, so the data this handler collects belongs to the
         * ADirectivesImpl that created it.
         */
        public Object owner() {
            return ADirectivesImpl.this;
        }

        /** Lazily loads the class of the spawned directive children. */
        private Class loadDirectiveConfigImplClass() {
            // Cached after the first lookup, so every spawned child is created from the same
            // Class.
            Class c = directiveConfigImplClass;
            if (c == null) {
                try {
                    c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.DirectiveConfigImpl");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                directiveConfigImplClass = c;
            }
            return c;
        }

        /**
         * A typical run for two sibling directives is 0 to 1 to 2 to 3, then 3 to 1 to 2 to 3, and
         * finally a return to the parent from state 3. String checks use ==, so they only match
         * when the parser passes the same String instances as the literals, such as interned
         * names.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break;
                    // After a completed directive, another directive element starts the next item.
                    // Any other element ends this list and is passed to the parent handler.
                    case (3):
                        if (("directive" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        } else {
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                    // At the start, a non-directive element switches to state 3 and re-runs the
                    // switch. The list is then left empty and the element goes back to the parent.
                    case (0):
                        if (("directive" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        } else {
                            state = 3;
                            continue;
                        }
                    // Attributes are checked in a fixed order: isWithSignature, name,
                    // isWithThreshold, target, coverage. Only the first one found is consumed per
                    // event.
                    case (1):
                        attIdx = context.getAttribute("", "isWithSignature");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // After consuming, the same event is re-sent to whichever handler the
                            // context now reports as current, rather than being handled here.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        } else {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            } else {
                                attIdx = context.getAttribute("", "isWithThreshold");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                    return;
                                } else {
                                    attIdx = context.getAttribute("", "target");
                                    if (attIdx >= 0) {
                                        context.consumeAttribute(attIdx);
                                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                        return;
                                    } else {
                                        attIdx = context.getAttribute("", "coverage");
                                        if (attIdx >= 0) {
                                            context.consumeAttribute(attIdx);
                                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // When none of the five attributes is left, a child is spawned from this
                        // event and appended, and this handler moves to state 2. The result must
                        // be a DirectiveConfigImpl or the cast throws.
                        _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterElement(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname, __atts)));
                        return;
                }
                break;
            }
        }

        /**
         * Mirrors enterElement. A closing tag is accepted in state 2 only for a directive, and
         * ends the directive's scope; from state 3 it ends this list.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        break;
                    // The end of the enclosing element after zero or more directives hands control
                    // back to the parent.
                    case (3):
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case (2):
                        if (("directive" == ___local) && ("" == ___uri)) {
                            // Balances the pushAttributes made when the directive tag opened.
                            // Moving to state 3 lets another directive follow.
                            context.popAttributes();
                            state = 3;
                            return;
                        } else {
                            super.leaveElement(___uri, ___local, ___qname);
                            break;
                        }
                    // A closing tag before any directive means an empty list. Switching to state 3
                    // and looping lets the parent take the event.
                    case (0):
                        state = 3;
                        continue;
                    // Same attribute scan as in enterElement, so a directive with no child content
                    // still consumes its attributes before the child is created.
                    case (1):
                        attIdx = context.getAttribute("", "isWithSignature");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        } else {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            } else {
                                attIdx = context.getAttribute("", "isWithThreshold");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                    return;
                                } else {
                                    attIdx = context.getAttribute("", "target");
                                    if (attIdx >= 0) {
                                        context.consumeAttribute(attIdx);
                                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                        return;
                                    } else {
                                        attIdx = context.getAttribute("", "coverage");
                                        if (attIdx >= 0) {
                                            context.consumeAttribute(attIdx);
                                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // No known attribute remained, so the child is spawned from the closing
                        // event and appended; the handler moves to state 2.
                        _Directive.add(((DirectiveConfigImpl) spawnChildFromLeaveElement(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                        return;
                }
                break;
            }
        }

        /**
         * Attribute events in state 1 always spawn a directive child. In states 2 and the default
         * they fall to the base class, and state 3 returns them to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                    // Once the child exists, further attribute events are not expected here and
                    // are left to the base class.
                    case (2):
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                    case (3):
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case (1):
                        // Each named attribute, and any other attribute in the final branch,
                        // spawns a child the same way and appends it. The attribute is then
                        // processed by that child.
                        if (("isWithSignature" == ___local) && ("" == ___uri)) {
                            _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                            return;
                        } else {
                            if (("name" == ___local) && ("" == ___uri)) {
                                _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                                return;
                            } else {
                                if (("isWithThreshold" == ___local) && ("" == ___uri)) {
                                    _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                                    return;
                                } else {
                                    if (("target" == ___local) && ("" == ___uri)) {
                                        _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                                        return;
                                    } else {
                                        if (("coverage" == ___local) && ("" == ___uri)) {
                                            _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                                            return;
                                        } else {
                                            _Directive.add(((DirectiveConfigImpl) spawnChildFromEnterAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    // An attribute before any directive starts moves to state 3, which returns it
                    // to the parent on the next pass.
                    case (0):
                        state = 3;
                        continue;
                }
                break;
            }
        }

        /**
         * Follows the same state rules as leaveElement, except that attribute ends in state 2 go
         * to the base class.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                    // In state 2 the end of an attribute is not handled by this list and goes to
                    // the base class.
                    case (2):
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                    case (3):
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case (0):
                        state = 3;
                        continue;
                    // The attribute scan is repeated so that a pending attribute is consumed
                    // before any child is spawned from this event.
                    case (1):
                        attIdx = context.getAttribute("", "isWithSignature");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        } else {
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            } else {
                                attIdx = context.getAttribute("", "isWithThreshold");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                    return;
                                } else {
                                    attIdx = context.getAttribute("", "target");
                                    if (attIdx >= 0) {
                                        context.consumeAttribute(attIdx);
                                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                        return;
                                    } else {
                                        attIdx = context.getAttribute("", "coverage");
                                        if (attIdx >= 0) {
                                            context.consumeAttribute(attIdx);
                                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // No pending attribute matched, so the child is spawned from the attribute
                        // end and appended, leaving state 2.
                        _Directive.add(((DirectiveConfigImpl) spawnChildFromLeaveAttribute(loadDirectiveConfigImplClass(), 2, ___uri, ___local, ___qname)));
                        return;
                }
                break;
            }
        }

        /**
         * Text follows the same state rules, except that text in state 2 or any unlisted state
         * falls to the default branch and is ignored.
         */
        public void handleText(String value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        // Unlike the other event methods, the default branch does not call the
                        // base class, so stray text here is dropped silently.
                        default:
                            break;
                        case (3):
                            revertToParentFromText(value);
                            return;
                        case (0):
                            state = 3;
                            continue;
                        // Pending attributes are consumed first and the text is passed to the
                        // current handler. Only when none remain is a child spawned from the text.
                        case (1):
                            attIdx = context.getAttribute("", "isWithSignature");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            } else {
                                attIdx = context.getAttribute("", "name");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return;
                                } else {
                                    attIdx = context.getAttribute("", "isWithThreshold");
                                    if (attIdx >= 0) {
                                        context.consumeAttribute(attIdx);
                                        context.getCurrentHandler().text(value);
                                        return;
                                    } else {
                                        attIdx = context.getAttribute("", "target");
                                        if (attIdx >= 0) {
                                            context.consumeAttribute(attIdx);
                                            context.getCurrentHandler().text(value);
                                            return;
                                        } else {
                                            attIdx = context.getAttribute("", "coverage");
                                            if (attIdx >= 0) {
                                                context.consumeAttribute(attIdx);
                                                context.getCurrentHandler().text(value);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Appends the child created from this text and leaves the handler in
                            // state 2.
                            _Directive.add(((DirectiveConfigImpl) spawnChildFromText(loadDirectiveConfigImplClass(), 2, value)));
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
