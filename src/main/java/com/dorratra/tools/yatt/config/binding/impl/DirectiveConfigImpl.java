/*
 * Holds the five attribute values of a directive element (two booleans, each with a presence flag,
 * and three strings) and moves them between objects and XML. serializeAttributes writes each
 * attribute only when it is set, in a fixed order: isWithSignature, name, isWithThreshold, target,
 * coverage. The inner Unmarshaller walks the same five attributes in the same order as a state
 * machine, driven by SAX-style events, and writes straight into the enclosing instance's fields.
 * Once it is past the last attribute it hands the current event back to the parent handler.
 * createRawValidator builds a verifier over a grammar that is deserialized once and shared by all
 * instances.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.DirectiveConfig;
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

public class DirectiveConfigImpl implements DirectiveConfig, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Records whether _IsWithThreshold was ever assigned, because false is both the field default
     * and a legal value; serializeAttributes emits the attribute only when this is true.
     */
    protected boolean has_IsWithThreshold;
    protected boolean _IsWithThreshold;
    /**
     * The string fields use null to mean absent, and a null field is left out of the serialized
     * attributes.
     */
    protected String _Coverage;
    protected String _Name;
    /**
     * Presence flag for _IsWithSignature, set by the setter and by a successful parse; nothing in
     * this class resets it to false.
     */
    protected boolean has_IsWithSignature;
    protected boolean _IsWithSignature;
    protected String _Target;
    /**
     * Resolved once in the static initializer below, through the versionClass cache.
     */
    public final static Class version;

    /**
     * Resolves the version class by name unless versionClass already holds it, and caches the
     * result there; a missing class becomes NoClassDefFoundError, so initialization of this class
     * fails.
     */
    static
    {
        Class c = DirectiveConfigImpl.versionClass;
        if (c == null)
        {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            versionClass = c;
        }
        version = c;
    }

    /**
     * Returns false both when the value was set to false and when it was never set; only
     * has_IsWithThreshold tells the two cases apart.
     */
    public boolean isIsWithThreshold()
    {
        return (_IsWithThreshold);
    }

    /**
     * Marks the value as present even when it is false, so a later serialization writes
     * isWithThreshold="false" instead of omitting it.
     */
    public void setIsWithThreshold(boolean value)
    {
        this._IsWithThreshold = value;
        has_IsWithThreshold = true;
    }

    public String getCoverage()
    {
        return (_Coverage);
    }

    /**
     * Passing null removes the coverage attribute from serialized output.
     */
    public void setCoverage(String value)
    {
        this._Coverage = value;
    }

    public String getName()
    {
        return (_Name);
    }

    public void setName(String value)
    {
        this._Name = value;
    }

    public boolean isIsWithSignature()
    {
        return (_IsWithSignature);
    }

    /**
     * Like setIsWithThreshold, this also sets the presence flag, so false is written out
     * explicitly.
     */
    public void setIsWithSignature(boolean value)
    {
        this._IsWithSignature = value;
        has_IsWithSignature = true;
    }

    public String getTarget()
    {
        return (_Target);
    }

    public void setTarget(String value)
    {
        this._Target = value;
    }

    /**
     * The returned handler is bound to this instance, so the parsed values land in this object's
     * fields rather than in a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new DirectiveConfigImpl.Unmarshaller(context);
    }

    /**
     * The element carries no content; everything is emitted as attributes by serializeAttributes.
     */
    public void serializeElementBody(XMLSerializer context)
            throws SAXException
    {
    }

    /**
     * Example: with name "a", isWithThreshold set to false and the rest unset, this writes only
     * name="a" then isWithThreshold="false". Each value is written inside a try, and endAttribute
     * still runs after a conversion failure is passed to Util, so every started attribute is
     * closed.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException
    {
        if (has_IsWithSignature) {
            context.startAttribute("", "isWithSignature");
            try {
                // printBoolean yields the lexical form "true" or "false".
                context.text(DatatypeConverter.printBoolean(_IsWithSignature));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Strings are written as they are, with no whitespace processing, mirroring how eatText0,
        // eatText2 and eatText3 store them.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_IsWithThreshold) {
            context.startAttribute("", "isWithThreshold");
            try {
                context.text(DatatypeConverter.printBoolean(_IsWithThreshold));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Target!= null) {
            context.startAttribute("", "target");
            try {
                context.text(_Target);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Coverage!= null) {
            context.startAttribute("", "coverage");
            try {
                context.text(_Coverage);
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

    /**
     * Reports DirectiveConfig as the interface that this implementation stands for.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return DirectiveConfig.class;
    }

    public Class getPrimaryInterface() {
        return DirectiveConfigImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Each attribute owns three states: 3k tries to pull it from the context's attribute set, 3k+1
     * waits for its text, and 3k+2 waits for its end. So 0-2 is isWithSignature, 3-5 name, 6-8
     * isWithThreshold, 9-11 target and 12-14 coverage. State 15 means all are done. Apart from the
     * jumps to 15 in enterAttribute, state only moves forward, so an attribute whose slot has been
     * passed is not matched again.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context,"----------------");
        }

        /**
         * Assigns state after delegating, so the given start state replaces whatever the base
         * constructor left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance, into whose fields every eatText method writes.
         */
        public Object owner() {
            return (DirectiveConfigImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
        {
            int attIdx;
            // attribute states are walked in order until a terminal state is reached
            while (true) {
                switch (state) {
                    case  (0):
                        // A non-negative index means the attribute is present; its value is taken
                        // through eatAttribute and parsed. Either way the walk moves on to the
                        // next slot.
                        attIdx = context.getAttribute("", "isWithSignature");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            // Example: with only target="x" and state 0, the loop passes 0, 3 and
                            // 6 without a match, stores "x" in _Target at 9, passes 12 and reverts
                            // to the parent at 15.
                            eatText1(v);
                        }
                        state = 3;
                        continue;
                    case  (3):
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                        }
                        state = 6;
                        continue;
                    case  (6):
                        attIdx = context.getAttribute("", "isWithThreshold");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText4(v);
                        }
                        state = 9;
                        continue;
                    case  (9):
                        attIdx = context.getAttribute("", "target");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText0(v);
                        }
                        state = 12;
                        continue;
                    case  (12):
                        attIdx = context.getAttribute("", "coverage");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                        }
                        state = 15;
                        continue;
                    case  (15):
                        // All attributes are handled, so the same start event is given back to the
                        // parent handler to process.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached only in the mid-attribute states (3k+1, 3k+2), which this method does
                // not handle; the base class deals with the event.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores the raw string unchanged; the try routes any failure to
         * handleParseConversionException like the boolean parsers.
         */
        private void eatText0(final String value)
                throws SAXException
        {
            try {
                _Target= value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapses whitespace before parsing, so " true " is read as "true". The presence flag is
         * set only after parseBoolean returns, so a parse that throws leaves has_IsWithSignature
         * as it was.
         */
        private void eatText1(final String value)
                throws SAXException
        {
            try {
                _IsWithSignature = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_IsWithSignature = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(final String value)
                throws SAXException
        {
            try {
                _Name= value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(final String value)
                throws SAXException
        {
            try {
                _Coverage= value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same pattern as eatText1, for isWithThreshold and its presence flag.
         */
        private void eatText4(final String value)
                throws SAXException
        {
            try {
                _IsWithThreshold = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_IsWithThreshold = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs the same attribute walk as enterElement, so attributes still waiting in the context
         * are stored before the end event reverts to the parent at state 15.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  (0):
                        attIdx = context.getAttribute("", "isWithSignature");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                        }
                        state = 3;
                        continue;
                    case  (3):
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                        }
                        state = 6;
                        continue;
                    case  (6):
                        attIdx = context.getAttribute("", "isWithThreshold");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText4(v);
                        }
                        state = 9;
                        continue;
                    case  (9):
                        attIdx = context.getAttribute("", "target");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText0(v);
                        }
                        state = 12;
                        continue;
                    case  (12):
                        attIdx = context.getAttribute("", "coverage");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                        }
                        state = 15;
                        continue;
                    case  (15):
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                // As in enterElement, the mid-attribute states are passed to the base class.
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Uses switch fall-through: an attribute that does not match the current slot moves state
         * to the next slot, and the next case tests it at once. Example: at state 0, "target"
         * fails at 0, 3 and 6, matches at 9 and leaves state 10 waiting for its text. A name
         * matching no remaining slot falls through to 15 and goes to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            switch (state) {
                case  (0):
                    // Matching requires the empty namespace URI as well as the local name, the
                    // same pair that serializeAttributes writes.
                    if (("isWithSignature" == ___local)&&("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    state = 3;
                case  (3):
                    if (("name" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    state = 6;
                case  (6):
                    if (("isWithThreshold" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return;
                    }
                    state = 9;
                case  (9):
                    if (("target" == ___local)&&("" == ___uri)) {
                        state = 10;
                        return;
                    }
                    state = 12;
                case  (12):
                    if (("coverage" == ___local)&&("" == ___uri)) {
                        state = 13;
                        return;
                    }
                    state = 15;
                case  (15):
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            // Reached only from the states in which no attribute is being started (3k+1, 3k+2).
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * In the 3k+2 states an end event for the attribute just read advances to the next slot's
         * 3k state; an end event with another name breaks out to the base class. The 3k states
         * still pull waiting attributes from the context, as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  (0):
                        attIdx = context.getAttribute("", "isWithSignature");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                        }
                        state = 3;
                        continue;
                    case  (2):
                        // Moves to 3, not 1, so the next event tries name rather than re-reading
                        // isWithSignature.
                        if (("isWithSignature" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case  (3):
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText2(v);
                        }
                        state = 6;
                        continue;
                    case  (5):
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  (6):
                        attIdx = context.getAttribute("", "isWithThreshold");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText4(v);
                        }
                        state = 9;
                        continue;
                    case  (8):
                        if (("isWithThreshold" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case  (9):
                        attIdx = context.getAttribute("", "target");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText0(v);
                        }
                        state = 12;
                        continue;
                    case  (11):
                        if (("target" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return;
                        }
                        break;
                    case  (12):
                        attIdx = context.getAttribute("", "coverage");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText3(v);
                        }
                        state = 15;
                        continue;
                    case  (14):
                        if (("coverage" == ___local)&&("" == ___uri)) {
                            state = 15;
                            return;
                        }
                        break;
                    case  (15):
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                // Reached by a break from a mismatched 3k+2 state or from the 3k+1 states, in
                // which an attribute end arrives before any text.
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In the 3k+1 states the text is the value of the attribute just entered, so it is parsed
         * into its field and state moves to 3k+2. Example: at state 7, text "false" sets
         * _IsWithThreshold to false, sets has_IsWithThreshold, and leaves state 8.
         */
        public void handleText(final String value)
                throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  (0):
                            attIdx = context.getAttribute("", "isWithSignature");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                            state = 3;
                            continue;
                        // Text arriving here is the body of the isWithSignature attribute that
                        // enterAttribute selected.
                        case  (1):
                            eatText1(value);
                            state = 2;
                            return;
                        case  (3):
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText2(v);
                            }
                            state = 6;
                            continue;
                        case  (4):
                            eatText2(value);
                            state = 5;
                            return;
                        case  (6):
                            attIdx = context.getAttribute("", "isWithThreshold");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText4(v);
                            }
                            state = 9;
                            continue;
                        case  (7):
                            eatText4(value);
                            state = 8;
                            return;
                        case  (9):
                            attIdx = context.getAttribute("", "target");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText0(v);
                            }
                            state = 12;
                            continue;
                        case  (10):
                            eatText0(value);
                            state = 11;
                            return;
                        case  (12):
                            attIdx = context.getAttribute("", "coverage");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText3(v);
                            }
                            state = 15;
                            continue;
                        case  (13):
                            eatText3(value);
                            state = 14;
                            return;
                        case  (15):
                            // Past the last attribute the text belongs to the parent, so it is
                            // handed back.
                            revertToParentFromText(value);
                            return;
                    }
                    // Text in the 3k+2 states (2, 5, 8, 11, 14) matches no case and is dropped
                    // here without error.
                    return;
                }
            } catch (RuntimeException e) {
                // Only runtime exceptions are turned into an unexpected-text report; SAXException
                // from the eatText methods propagates unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * The grammar is deserialized on the first call and cached in the static field; every call
     * wraps the shared grammar in a new REDocumentDeclaration, so the declarations can carry
     * separate verification state.
     */
    public DocumentDeclaration createRawValidator() {
        if (DirectiveConfigImpl.schemaFragment == null) {
            DirectiveConfigImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration((DirectiveConfigImpl.schemaFragment));
    }

    /**
     * Shared by all instances and filled lazily by createRawValidator.
     */
    private static Grammar schemaFragment;
    /**
     * Cache for the version class, filled by the static initializer after the first lookup by
     * name.
     */
    static Class versionClass;

}
