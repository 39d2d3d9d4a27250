/*
 * Represents the DirectivesConfig root element, whose content model comes entirely from
 * ADirectivesImpl; this class adds only the outer tag and its name. For reading, the Unmarshaller
 * matches the start tag, passes all content to the superclass's unmarshaller working on this same
 * object, and closes on the matching end tag. For writing, serializeElementBody wraps the
 * superclass's namespace declarations, attributes and body in that tag.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.DirectivesConfig;
import com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler;
import com.dorratra.tools.yatt.config.binding.impl.runtime.ValidatableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializable;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of the root element <tt>DirectivesConfig</tt>; its content is that of
 * ADirectivesImpl.
 */
public class DirectivesConfigImpl
    extends ADirectivesImpl
    implements DirectivesConfig, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Names the marker class directly instead of loading it by name; either way version holds
     * JAXBVersion.
     */
    public final static Class version = (JAXBVersion.class);
    /**
     * Filled on the first createRawValidator call and shared by every instance.
     */
    private static Grammar schemaFragment;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Element name reported through RIElement; it matches the tag written in serializeElementBody
     * and the tag expected by the Unmarshaller.
     */
    public String ____jaxb_ri____getLocalName() {
        return "DirectivesConfig";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DirectivesConfigImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // The steps run in a fixed order: start tag, namespace declarations and their end,
        // attributes and their end, body, end tag.
        context.startElement("", "DirectivesConfig");
        // The super calls write ADirectivesImpl's content, since this class's own serializeURIs
        // and serializeAttributes are empty.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty because the inherited attributes are already written inside serializeElementBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        // Asked for an attribute body, the root writes itself as a whole element.
        serializeElementBody(context);
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (DirectivesConfig.class);
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // State 1 hands the content to the state machine of ADirectivesImpl, which fills this object
    // too.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return DirectivesConfigImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Only the DirectivesConfig start tag is accepted first; its attributes are
                    // pushed here and popped at the matching end tag in state 2.
                    if (("DirectivesConfig" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // Each nested element is passed to a fresh superclass unmarshaller that fills
                    // this same object; when that handler finishes, control comes back here in
                    // state 2.
                    spawnHandlerFromEnterElement(DirectivesConfigImpl.super.createUnmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // An end tag right after the start tag, meaning empty content, still goes
                    // through the superclass handler before state 2 takes the closing tag.
                    spawnHandlerFromLeaveElement(DirectivesConfigImpl.super.createUnmarshaller(context), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("DirectivesConfig" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        // After the closing tag, state 3 hands every further event to the parent.
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            // Unmatched cases reach the base handler, for example a different start tag in state
            // 0.
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Only state 3 handles text; in every other state the text is dropped without
                // error.
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
