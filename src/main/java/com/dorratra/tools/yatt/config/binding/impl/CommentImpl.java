/*
 * Holds the text of a no-namespace comment element and converts it to and from XML. Serializing
 * writes a start tag with no attributes, the stored text and an end tag. The inner Unmarshaller is
 * a state machine that receives parse events and stores the element's text back into the enclosing
 * instance. The interface class and the validation grammar are loaded on first use into static
 * fields that all instances share.
 */
package com.dorratra.tools.yatt.config.binding.impl;

/**
*
* Implementation of <tt>comment</tt> element.
*
*/
public class CommentImpl implements com.dorratra.tools.yatt.config.binding.Comment, com.sun.xml.bind.JAXBObject, com.sun.xml.bind.RIElement, com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallableObject, com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializable, com.dorratra.tools.yatt.config.binding.impl.runtime.ValidatableObject
{

 /**
  * The element's text content; it stays null until the constructor, setValue or the unmarshaller's
  * text step sets it.
  */
 protected java.lang.String _Value;
    public final static java.lang.Class version = (com.dorratra.tools.yatt.config.binding.impl.JAXBVersion.class);

    public CommentImpl()
    {
        super();
    }

    public CommentImpl(java.lang.String _Value)
    {
        super();
        this._Value = _Value;
    }

    /**
     * Together with the next method this gives the element's name: empty namespace and local name
     * "comment", the same pair that serialization writes and the unmarshaller accepts.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName()
    {
        return "comment";
    }

    public java.lang.String getValue()
    {
        return _Value;
    }

    public void setValue(java.lang.String _Value)
    {
        this._Value = _Value;
    }

    /**
     * Each call returns a new handler bound to this instance, so text parsed by it ends up in this
     * object's _Value.
     */
    public com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext context)
    {
        return new CommentImpl.Unmarshaller(context);
    }

    /**
     * The order is fixed: open the element, close namespace declarations and attributes, write
     * text, close the element. A failure while writing the text goes to the conversion handler
     * instead of propagating at that point, and the element is still closed afterwards.
     */
    public void serializeElementBody(com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "comment");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value);
        } catch (Exception e) {
            com.dorratra.tools.yatt.config.binding.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because the element carries no attributes.
     */
    public void serializeAttributes(com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBody(com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "comment");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value);
        } catch (Exception e) {
            com.dorratra.tools.yatt.config.binding.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because the element declares no namespace URIs.
     */
    public void serializeURIs(com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The first call loads the interface by name and caches it in commentClass, and later calls
     * return the cached class. A missing interface is rethrown as NoClassDefFoundError.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        if (com.dorratra.tools.yatt.config.binding.impl.CommentImpl.commentClass == null) {
            try {
                com.dorratra.tools.yatt.config.binding.impl.CommentImpl.commentClass = Class.forName("com.dorratra.tools.yatt.config.binding.Comment");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            return com.dorratra.tools.yatt.config.binding.impl.CommentImpl.commentClass;
        } else {
            return com.dorratra.tools.yatt.config.binding.impl.CommentImpl.commentClass;
        }
    }

    /**
     * The grammar is deserialized once into schemaFragment, but every call wraps it in a new
     * declaration object.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
    {
        if (com.dorratra.tools.yatt.config.binding.impl.CommentImpl.schemaFragment == null) {
            com.dorratra.tools.yatt.config.binding.impl.CommentImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(com.dorratra.tools.yatt.config.binding.impl.CommentImpl.schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class commentClass;

    /**
     * States run 0, 1, 2, 3: expect the start tag, expect text, expect the end tag, then done. For
     * example, the events start "comment", text "hi" and end "comment" move it through 0, 1, 2 and
     * 3 and leave _Value as "hi".
     */
    public class Unmarshaller
        extends com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext context)
        {
            super(context, "----");
        }

        /**
         * Starting in a given state lets parsing resume inside the element; startState 1, for
         * example, skips the start tag and accepts text next.
         */
        protected Unmarshaller(com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing CommentImpl, the object this handler fills.
         */
        public java.lang.Object owner()
        {
            return com.dorratra.tools.yatt.config.binding.impl.CommentImpl.this;
        }

        /**
         * In state 3 the element is finished, so the event goes back to the parent handler. In
         * state 0 a matching tag pushes its attributes and moves to state 1. Anything else goes to
         * the superclass.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0 :
                    if (("comment" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * In state 2 the matching end tag pops the attributes pushed in enterElement and moves to
         * state 3.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("comment" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events are handed back to the parent only in state 3; in every other state the
         * superclass receives them.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Leaving an attribute follows the same rule: the parent takes it in state 3 and the
         * superclass otherwise.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Only text in state 1 is stored, and it moves to state 2. Text in states 0 or 2 matches
         * no case and is ignored. Runtime exceptions go to handleUnexpectedTextException.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        eatText0(value);
                        state = 2;
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The raw string is stored as is, with no conversion applied.
         */
        private void eatText0(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
