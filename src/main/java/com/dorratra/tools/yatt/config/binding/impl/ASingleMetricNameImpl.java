/*
 * Holds a metric's name and order number, and moves them to and from the XML attributes name and
 * orderNo. Serialization writes those two attributes, leaves out any that is unset, and writes no
 * element content. Unmarshalling goes through the inner Unmarshaller, a state machine driven by
 * SAX-style callbacks. It reads name first, then orderNo, stores each straight into the enclosing
 * object's fields, and hands control back to the parent handler once both steps are past. The
 * has_OrderNo flag is shared by the setter, the parser and the serializer, and it tells an unset
 * order number apart from a real zero.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.ASingleMetricName;
import com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler;
import com.dorratra.tools.yatt.config.binding.impl.runtime.Util;
import com.dorratra.tools.yatt.config.binding.impl.runtime.ValidatableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializable;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ASingleMetricNameImpl implements ASingleMetricName, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Defaults to 0 until set, so has_OrderNo is what shows whether a 0 here is a real value.
     */
    protected int _OrderNo;
    /**
     * Null means there is no name attribute, and serializeAttributes then leaves it out.
     */
    protected String _Name;
    /**
     * Set to true by setOrderNo and by a successful parse in eatText1. Nothing here clears it, so
     * once it is set the orderNo attribute is serialized on every later call.
     */
    protected boolean has_OrderNo;
    public final static Class version = com.dorratra.tools.yatt.config.binding.impl.JAXBVersion.class;

    public int getOrderNo() {
        return _OrderNo;
    }

    public void setOrderNo(int value) {
        _OrderNo = value;
        // Marks the value as present, so serializeAttributes writes orderNo even when value is 0.
        has_OrderNo = true;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a new handler in state 0 that is bound to this object, so parsed values
        // land in this instance's fields.
        return new ASingleMetricNameImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // name is written before orderNo, and a null name is left out rather than written as an
        // empty attribute.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name);
            } catch (Exception e) {
                // A conversion failure is passed to Util with this object as the source instead of
                // stopping the method, and endAttribute still runs afterwards.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_OrderNo) {
            context.startAttribute("", "orderNo");
            try {
                // printInt gives the lexical form, so 42 is written as "42".
                context.text(DatatypeConverter.printInt(_OrderNo));
            } catch (Exception e) {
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
        return (com.dorratra.tools.yatt.config.binding.ASingleMetricName.class);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call and cached in a static field shared
        // by all instances. Every call still wraps it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
                ""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * States: 0 looks for name, 1 waits for its text, 2 waits for its end, 3 looks for orderNo, 4
     * waits for its text, 5 waits for its end, and 6 means both are done, so events go back to the
     * parent handler. As an inner class it writes directly into the enclosing object's fields.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume partway through the sequence, so a startState of 3 skips the name
         * step.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ASingleMetricNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // States 0 and 3 consume any name or orderNo attribute the context still holds and
            // then loop again. Reaching 6 leaves the loop and passes the element to the parent.
            // For example, with only orderNo present, 0 finds no name and moves to 3, 3 eats
            // orderNo and moves to 6, and then the parent gets the element.
            outer : while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            eatText0(context.eatAttribute(attIdx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "orderNo");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        break outer;
                }
                // Only states 1, 2, 4 and 5 reach this line, and the superclass decides how an
                // element arriving there is handled.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            // Runs the same attribute sweep as enterElement, so a closing tag also takes up
            // pending attributes before control goes back to the parent.
            outer : while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            eatText0(context.eatAttribute(attIdx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "orderNo");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        break outer;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Strings are compared by identity, so a match needs the runtime to pass the
                    // same interned strings as these literals. Any other attribute falls through
                    // to the orderNo check, and if that fails too it reaches state 6 and goes to
                    // the parent.
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return ;
                    }
                    state = 3;
                    // fall through
                case  3 :
                    if (("orderNo" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    state = 6;
                    // fall through
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            // Reached only from states 1, 2, 4 and 5.
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            eatText0(context.eatAttribute(attIdx));
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    case  2 :
                        // Closes the name attribute whose text was read in state 1. Any other
                        // attribute ending here goes to the superclass.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "orderNo");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    case  5 :
                        // The matching end of orderNo completes this object, and from then on
                        // events revert to the parent.
                        if (("orderNo" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(final String value)
            throws SAXException
        {
            // In states 1 and 4 the text is the value of the attribute just entered. In 0 and 3,
            // pending attributes from the context are eaten before the loop goes on.
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                eatText0(context.eatAttribute(attIdx));
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        case  1 :
                            eatText0(value);
                            state = 2;
                            return ;
                        case  3 :
                            attIdx = context.getAttribute("", "orderNo");
                            if (attIdx >= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 6;
                                continue;
                            }
                            state = 6;
                            continue;
                        case  4 :
                            eatText1(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // States 2 and 5 land here, so text that arrives after an attribute value
                        // but before its end is dropped.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch is reported together with the text that
                // caused it, rather than propagated.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(final String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so " 12 " becomes 12. A non-numeric
                // value throws, and the exception goes to handleParseConversionException.
                _OrderNo = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                // Set only after a successful parse, so a value that fails to parse leaves both
                // the previous number and the previous flag unchanged.
                has_OrderNo = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
