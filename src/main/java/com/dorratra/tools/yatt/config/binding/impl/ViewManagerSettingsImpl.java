/*
 * Stores eight boolean view options and carries them to and from XML as attributes of a single
 * element. Each option has a value field and a has_ flag. The setters and the unmarshaller's eat
 * methods set both, and serializeAttributes writes only the options whose flag is set. The inner
 * Unmarshaller reads the options with a state machine that checks the attributes in a fixed order,
 * one per check state (0, 3, 6 … 21), and at state 24 hands control back to the parent handler;
 * serializeAttributes writes them in that same order. The version marker class, the primary
 * interface class and a validator grammar are each loaded once and kept in static fields.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.ViewManagerSettings;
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

/**
 * Implements the settings interface plus the runtime hooks for unmarshalling, serialization and
 * validation; a new instance has all eight values false and all eight has_ flags false.
 */
public class ViewManagerSettingsImpl implements ViewManagerSettings, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Set to true by setFiltered or by a successful parse; serializeAttributes writes filtered
     * only when this is true, so an option never set is left out of the output instead of
     * appearing as filtered="false".
     */
    protected boolean has_Filtered;
    /**
     * Value returned by isFiltered; it starts false and is returned whether or not has_Filtered is
     * set.
     */
    protected boolean _Filtered;
    /**
     * The other seven pairs work the same way: the has_ field records that a value was given, and
     * the underscore field holds it.
     */
    protected boolean has_ShowPrivateMembers;
    protected boolean _ShowPrivateMembers;
    protected boolean has_ShowClassHierarchy;
    protected boolean _ShowClassHierarchy;
    protected boolean has_ShowFullPackageNames;
    protected boolean _ShowFullPackageNames;
    protected boolean has_ShowMethodsInTree;
    protected boolean _ShowMethodsInTree;
    protected boolean has_ShowSortedMethods;
    protected boolean _ShowSortedMethods;
    protected boolean has_ShowInterfaces;
    protected boolean _ShowInterfaces;
    protected boolean has_ShowGetterSetter;
    protected boolean _ShowGetterSetter;
    /**
     * Holds the JAXBVersion class; final and assigned only by the static block below, so a missing
     * class makes this class fail to initialize.
     */
    public final static Class version;
    /**
     * Grammar shared by every instance; createRawValidator builds it on first use and reuses it
     * after that.
     */
    private static Grammar schemaFragment = null;

    static {
        // The qualified name lets this block read jaxbVersionClass before its declaration further
        // down; that field has no initializer, so it keeps the value this block gives it.
        Class c = ViewManagerSettingsImpl.jaxbVersionClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                // A static initializer cannot throw a checked exception, so the lookup failure is
                // rethrown as an error with the same message, and initialization of this class
                // stops.
                throw new NoClassDefFoundError(e.getMessage());
            }
            // Keeps the loaded class so later readers of jaxbVersionClass need no lookup.
            jaxbVersionClass = c;
        }
        version = c;
    }

    /**
     * Loads the ViewManagerSettings interface by name and stores it in viewManagerSettingsClass.
     * It takes the same steps and uses the same cache field as getPrimaryInterface, so whichever
     * of the two runs first does the load.
     */
    private final static Class primaryInterfaceClass() {
        Class c = viewManagerSettingsClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.ViewManagerSettings");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            viewManagerSettingsClass = c;
        }
        return c;
    }

    /**
     * Returns the stored value even when has_Filtered is false, so this getter alone cannot tell
     * an unset option from an explicit false.
     */
    public boolean isFiltered() {
        return _Filtered;
    }

    /**
     * Any value, false included, marks the option as given, so the next serializeAttributes call
     * writes it.
     */
    public void setFiltered(boolean value) {
        _Filtered = value;
        has_Filtered = true;
    }

    public boolean isShowPrivateMembers() {
        return _ShowPrivateMembers;
    }

    /**
     * Like setFiltered, this sets the presence flag as well as the value; the other setters below
     * do the same for their own pair.
     */
    public void setShowPrivateMembers(boolean value) {
        _ShowPrivateMembers = value;
        has_ShowPrivateMembers = true;
    }

    public boolean isShowClassHierarchy() {
        return _ShowClassHierarchy;
    }

    public void setShowClassHierarchy(boolean value) {
        _ShowClassHierarchy = value;
        has_ShowClassHierarchy = true;
    }

    public boolean isShowFullPackageNames() {
        return _ShowFullPackageNames;
    }

    public void setShowFullPackageNames(boolean value) {
        _ShowFullPackageNames = value;
        has_ShowFullPackageNames = true;
    }

    public boolean isShowMethodsInTree() {
        return _ShowMethodsInTree;
    }

    public void setShowMethodsInTree(boolean value) {
        _ShowMethodsInTree = value;
        has_ShowMethodsInTree = true;
    }

    public boolean isShowSortedMethods() {
        return _ShowSortedMethods;
    }

    public void setShowSortedMethods(boolean value) {
        _ShowSortedMethods = value;
        has_ShowSortedMethods = true;
    }

    public boolean isShowInterfaces() {
        return _ShowInterfaces;
    }

    public void setShowInterfaces(boolean value) {
        _ShowInterfaces = value;
        has_ShowInterfaces = true;
    }

    public boolean isShowGetterSetter() {
        return _ShowGetterSetter;
    }

    public void setShowGetterSetter(boolean value) {
        _ShowGetterSetter = value;
        has_ShowGetterSetter = true;
    }

    /**
     * Each call makes a new handler bound to this instance, so whatever that handler parses goes
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ViewManagerSettingsImpl.Unmarshaller(context);
    }

    /**
     * Writes nothing, because the eight options are written only as attributes, by
     * serializeAttributes.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes one unqualified attribute for each option whose has_ flag is set, in this order:
     * showSortedMethods, showGetterSetter, filtered, showFullPackageNames, showClassHierarchy,
     * showMethodsInTree, showPrivateMembers, showInterfaces. The Unmarshaller's check states
     * follow the same order. For example, if only setFiltered(true) and setShowInterfaces(false)
     * were called, the output is filtered="true" followed by showInterfaces="false".
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (has_ShowSortedMethods) {
            // The empty namespace URI makes the attribute unqualified, which matches the "" URI
            // the Unmarshaller uses when it looks the attribute up.
            context.startAttribute("", "showSortedMethods");
            try {
                // printBoolean gives the lexical form, true or false; any failure goes to
                // Util.handlePrintConversionException, and if that returns normally, endAttribute
                // below still closes the attribute.
                context.text(DatatypeConverter.printBoolean(_ShowSortedMethods));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            // Closes the attribute opened above before the next block starts; every block keeps
            // this start, text, end order.
            context.endAttribute();
        }
        if (has_ShowGetterSetter) {
            context.startAttribute("", "showGetterSetter");
            try {
                context.text(DatatypeConverter.printBoolean(_ShowGetterSetter));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // filtered is written third, after the two show options above, whatever order the setters
        // were called in.
        if (has_Filtered) {
            context.startAttribute("", "filtered");
            try {
                context.text(DatatypeConverter.printBoolean(_Filtered));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_ShowFullPackageNames) {
            context.startAttribute("", "showFullPackageNames");
            try {
                context.text(DatatypeConverter.printBoolean(_ShowFullPackageNames));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_ShowClassHierarchy) {
            context.startAttribute("", "showClassHierarchy");
            try {
                context.text(DatatypeConverter.printBoolean(_ShowClassHierarchy));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_ShowMethodsInTree) {
            context.startAttribute("", "showMethodsInTree");
            try {
                context.text(DatatypeConverter.printBoolean(_ShowMethodsInTree));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_ShowPrivateMembers) {
            context.startAttribute("", "showPrivateMembers");
            try {
                context.text(DatatypeConverter.printBoolean(_ShowPrivateMembers));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The last attribute written, matching the check at state 21 in the Unmarshaller.
        if (has_ShowInterfaces) {
            context.startAttribute("", "showInterfaces");
            try {
                context.text(DatatypeConverter.printBoolean(_ShowInterfaces));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes nothing; this type has no attribute body of its own.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Declares no namespace URIs, since every attribute written above uses the empty URI.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the ViewManagerSettings interface class. It loads the class by name on first use and
     * stores it in viewManagerSettingsClass; a missing class is rethrown as NoClassDefFoundError.
     */
    public Class getPrimaryInterface() {
        Class c = viewManagerSettingsClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.ViewManagerSettings");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            viewManagerSettingsClass = c;
        }
        return c;
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            // The grammar is deserialized once; later calls find schemaFragment non-null and skip
            // this step.
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        // Each call wraps the shared grammar in a new REDocumentDeclaration, so callers share the
        // grammar but not the declaration.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Caches for the Class.forName lookups above; both are package-visible and stay null until the
     * first lookup fills them.
     */
    static Class jaxbVersionClass;
    static Class viewManagerSettingsClass;

    /**
     * Handler that fills the enclosing instance from SAX-style events. The field state moves
     * through check states 0, 3 … 21, one per attribute, and ends at 24. Entering the attribute
     * for check state k moves to k+1, its text moves to k+2, and leaving it moves to k+3, the next
     * check. Trace for filtered: enterAttribute from state 0 fails at 0 and 3 and matches at 6,
     * giving 7; handleText("true") parses and gives 8; leaveAttribute in state 8 matches and gives
     * 9.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Binds the handler to the context through the base class; the string argument is passed
         * on unchanged.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets a caller start the machine at a chosen state, for example 24 to skip every
         * attribute check; the public constructor runs first, so this assignment replaces any
         * state it set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object being filled; the eat methods write its fields.
         */
        public Object owner() {
            return ViewManagerSettingsImpl.this;
        }

        /**
         * A child element ends the attribute phase. From a check state the loop runs every
         * remaining check, then at state 24 passes the element to the parent handler. In any other
         * state, such as 1 while waiting for an attribute's text, the event goes to the base
         * class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // each attribute state consumes its attribute if present and moves on to the next one
            while (true) {
                switch (state) {
                    case  0 :
                    {
                        // A negative index means the attribute is absent; the field and its has_
                        // flag then keep their current values.
                        int attIdx = context.getAttribute("","showSortedMethods");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowSortedMethods(v);
                            // Both branches go to the same next state; whether the attribute is
                            // present decides only whether its value gets parsed.
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                    case  3 :
                    {
                        int attIdx = context.getAttribute("","showGetterSetter");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowGetterSetter(v);
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    }
                    case  6 :
                    {
                        int attIdx = context.getAttribute("","filtered");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatFiltered(v);
                            state = 9;
                            continue;
                        }
                        state = 9;
                        continue;
                    }
                    case  9 :
                    {
                        int attIdx = context.getAttribute("","showFullPackageNames");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowFullPackageNames(v);
                            state = 12;
                            continue;
                        }
                        state = 12;
                        continue;
                    }
                    case  12 :
                    {
                        int attIdx = context.getAttribute("","showClassHierarchy");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowClassHierarchy(v);
                            state = 15;
                            continue;
                        }
                        state = 15;
                        continue;
                    }
                    case  15 :
                    {
                        int attIdx = context.getAttribute("","showMethodsInTree");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowMethodsInTree(v);
                            state = 18;
                            continue;
                        }
                        state = 18;
                        continue;
                    }
                    case  18 :
                    {
                        int attIdx = context.getAttribute("","showPrivateMembers");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowPrivateMembers(v);
                            state = 21;
                            continue;
                        }
                        state = 21;
                        continue;
                    }
                    case  21 :
                    {
                        int attIdx = context.getAttribute("","showInterfaces");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowInterfaces(v);
                            state = 24;
                            continue;
                        }
                        state = 24;
                        continue;
                    }
                    case  24 :
                        // All eight checks are done, so the element belongs to an enclosing
                        // handler, which gets control back along with this same event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        // Any state outside the check states and 24, such as 1 or 2 while inside
                        // an attribute, sends the element to the base class.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
        }

        /**
         * Collapses whitespace and then parses the boolean, so "  true " becomes "true" and then
         * true. The assignment and the flag are reached only if the parse succeeds; on failure,
         * handleParseConversionException gets the exception and both fields keep their old values.
         */
        private void eatShowInterfaces(String value)
            throws SAXException
        {
            try {
                _ShowInterfaces = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowInterfaces = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-then-parse steps as eatShowInterfaces, applied to the showPrivateMembers
         * pair.
         */
        private void eatShowPrivateMembers(String value)
            throws SAXException
        {
            try {
                _ShowPrivateMembers = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowPrivateMembers = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same steps for showSortedMethods; used both by the state 0 check and by handleText in
         * state 1.
         */
        private void eatShowSortedMethods(String value)
            throws SAXException
        {
            try {
                _ShowSortedMethods = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowSortedMethods = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same steps for showMethodsInTree; a failed parse leaves has_ShowMethodsInTree unchanged.
         */
        private void eatShowMethodsInTree(String value)
            throws SAXException
        {
            try {
                _ShowMethodsInTree = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowMethodsInTree = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same steps for showGetterSetter, called from state 3 and from handleText in state 4.
         */
        private void eatShowGetterSetter(String value)
            throws SAXException
        {
            try {
                _ShowGetterSetter = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowGetterSetter = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same steps for showClassHierarchy, called from state 12 and from handleText in state 13.
         */
        private void eatShowClassHierarchy(String value)
            throws SAXException
        {
            try {
                _ShowClassHierarchy = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowClassHierarchy = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same steps for showFullPackageNames, called from state 9 and from handleText in state
         * 10.
         */
        private void eatShowFullPackageNames(String value)
            throws SAXException
        {
            try {
                _ShowFullPackageNames = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_ShowFullPackageNames = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same steps for filtered, called from state 6 and from handleText in state 7.
         */
        private void eatFiltered(String value)
            throws SAXException
        {
            try {
                _Filtered = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_Filtered = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * At the end of this element the remaining checks run, so any attribute still held by the
         * context is read before the handler gives up control. At state 24 the end tag goes to the
         * parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                    {
                        // These checks match the ones in enterElement; whichever event arrives
                        // first after the start tag runs them.
                        int attIdx = context.getAttribute("","showSortedMethods");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowSortedMethods(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                    case  3 :
                    {
                        int attIdx = context.getAttribute("","showGetterSetter");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowGetterSetter(v);
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    }
                    case  6 :
                    {
                        int attIdx = context.getAttribute("","filtered");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatFiltered(v);
                            state = 9;
                            continue;
                        }
                        state = 9;
                        continue;
                    }
                    case  9 :
                    {
                        int attIdx = context.getAttribute("","showFullPackageNames");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowFullPackageNames(v);
                            state = 12;
                            continue;
                        }
                        state = 12;
                        continue;
                    }
                    case  12 :
                    {
                        int attIdx = context.getAttribute("","showClassHierarchy");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowClassHierarchy(v);
                            state = 15;
                            continue;
                        }
                        state = 15;
                        continue;
                    }
                    case  15 :
                    {
                        int attIdx = context.getAttribute("","showMethodsInTree");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowMethodsInTree(v);
                            state = 18;
                            continue;
                        }
                        state = 18;
                        continue;
                    }
                    case  18 :
                    {
                        int attIdx = context.getAttribute("","showPrivateMembers");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowPrivateMembers(v);
                            state = 21;
                            continue;
                        }
                        state = 21;
                        continue;
                    }
                    case  21 :
                    {
                        int attIdx = context.getAttribute("","showInterfaces");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowInterfaces(v);
                            state = 24;
                            continue;
                        }
                        state = 24;
                        continue;
                    }
                    case  24 :
                        // With all checks done, the end tag belongs to the parent handler.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        // An end tag in an in-attribute state such as 7 is not handled by this
                        // machine and goes to the base class.
                        super.leaveElement(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Handles an attribute that arrives as its own event instead of through
         * context.getAttribute. From a check state the loop moves past checks that do not match
         * until a name matches, then stops at that attribute's text-waiting state; a name no check
         * matches runs on to 24 and goes to the parent. Moving past checks cannot be undone: after
         * showGetterSetter is entered from 3, a later showSortedMethods finds no match, since
         * check 0 is behind.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // The names are compared with ==, so a match needs the same String
                        // instance as the literal; an equal but separate string falls through to
                        // the next check.
                        if (("showSortedMethods" == ___local)&&("" == ___uri)) {
                            // State 1 waits for the attribute's text, which handleText parses.
                            state = 1;
                            return;
                        }
                        // Not this attribute, so the loop tests the same name against the next
                        // check within this call.
                        state = 3;
                        continue;
                    case  3 :
                        if (("showGetterSetter" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("filtered" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        if (("showFullPackageNames" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if (("showClassHierarchy" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        if (("showMethodsInTree" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        if (("showPrivateMembers" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return;
                        }
                        state = 21;
                        continue;
                    case  21 :
                        if (("showInterfaces" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return;
                        }
                        state = 24;
                        continue;
                    case  24 :
                        // No check matched the name, so the attribute goes to the parent handler.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * States 2, 5 … 23 come after an attribute's text. A matching name closes that attribute
         * and moves to the next check; a different name breaks out of the switch. Check states
         * take any attributes left in the context up to state 24, then hand the event to the
         * parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                    {
                        int attIdx = context.getAttribute("","showSortedMethods");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowSortedMethods(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                    case  2 :
                        // The text for showSortedMethods has been parsed; closing the attribute
                        // resumes the checks at showGetterSetter.
                        if (("showSortedMethods" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        // A mismatched name leaves the switch and reaches super.leaveAttribute
                        // below.
                        break;
                    case  3 :
                    {
                        int attIdx = context.getAttribute("","showGetterSetter");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowGetterSetter(v);
                            state = 6;
                            continue;
                        }
                        state = 6;
                        continue;
                    }
                    case  5 :
                        if (("showGetterSetter" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  6 :
                    {
                        int attIdx = context.getAttribute("","filtered");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatFiltered(v);
                            state = 9;
                            continue;
                        }
                        state = 9;
                        continue;
                    }
                    case  8 :
                        if (("filtered" == ___local)&&("" == ___uri)) {
                            state = 9;
                            return;
                        }
                        break;
                    case  9 :
                    {
                        int attIdx = context.getAttribute("","showFullPackageNames");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowFullPackageNames(v);
                            state = 12;
                            continue;
                        }
                        state = 12;
                        continue;
                    }
                    case  11 :
                        if (("showFullPackageNames" == ___local)&&("" == ___uri)) {
                            state = 12;
                            return;
                        }
                        break;
                    case  12 :
                    {
                        int attIdx = context.getAttribute("","showClassHierarchy");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowClassHierarchy(v);
                            state = 15;
                            continue;
                        }
                        state = 15;
                        continue;
                    }
                    case  14 :
                        if (("showClassHierarchy" == ___local)&&("" == ___uri)) {
                            state = 15;
                            return;
                        }
                        break;
                    case  15 :
                    {
                        int attIdx = context.getAttribute("","showMethodsInTree");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowMethodsInTree(v);
                            state = 18;
                            continue;
                        }
                        state = 18;
                        continue;
                    }
                    case  17 :
                        if (("showMethodsInTree" == ___local)&&("" == ___uri)) {
                            state = 18;
                            return;
                        }
                        break;
                    case  18 :
                    {
                        int attIdx = context.getAttribute("","showPrivateMembers");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowPrivateMembers(v);
                            state = 21;
                            continue;
                        }
                        state = 21;
                        continue;
                    }
                    case  20 :
                        if (("showPrivateMembers" == ___local)&&("" == ___uri)) {
                            state = 21;
                            return;
                        }
                        break;
                    case  21 :
                    {
                        int attIdx = context.getAttribute("","showInterfaces");
                        if( attIdx>=0 ) {
                            String v = context.eatAttribute(attIdx);
                            eatShowInterfaces(v);
                            state = 24;
                            continue;
                        }
                        state = 24;
                        continue;
                    }
                    case  23 :
                        if (("showInterfaces" == ___local)&&("" == ___uri)) {
                            state = 24;
                            return;
                        }
                        break;
                    case  24 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        // Any state not listed also goes to the base class through the call after
                        // the switch.
                        break;
                }
                // Reached only by a break: from a mismatched name in states 2, 5 … 23, or from the
                // default case.
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In a waiting state (1, 4 … 22), the text is the value of the attribute just entered; it
         * is parsed, and the state moves up by one to the state leaveAttribute expects. From a
         * check state the remaining checks run first, then the text goes to the parent at 24. In
         * any other state the text is dropped.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                        {
                            // These checks mirror enterElement, so attributes in the context are
                            // read before the text is passed up.
                            int attIdx = context.getAttribute("","showSortedMethods");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowSortedMethods(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        }
                        case  1 :
                            // The event's text is the raw value; eatShowSortedMethods collapses
                            // it, so " false " still parses to false.
                            eatShowSortedMethods(value);
                            // State 2 waits for leaveAttribute to close showSortedMethods; more
                            // text arriving before then reaches the default case and is dropped.
                            state = 2;
                            return;
                        case  3 :
                        {
                            int attIdx = context.getAttribute("","showGetterSetter");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowGetterSetter(v);
                                state = 6;
                                continue;
                            }
                            state = 6;
                            continue;
                        }
                        case  4 :
                            eatShowGetterSetter(value);
                            state = 5;
                            return;
                        case  6 :
                        {
                            int attIdx = context.getAttribute("","filtered");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatFiltered(v);
                                state = 9;
                                continue;
                            }
                            state = 9;
                            continue;
                        }
                        case  7 :
                            eatFiltered(value);
                            state = 8;
                            return;
                        case  9 :
                        {
                            int attIdx = context.getAttribute("","showFullPackageNames");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowFullPackageNames(v);
                                state = 12;
                                continue;
                            }
                            state = 12;
                            continue;
                        }
                        case  10 :
                            eatShowFullPackageNames(value);
                            state = 11;
                            return;
                        case  12 :
                        {
                            int attIdx = context.getAttribute("","showClassHierarchy");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowClassHierarchy(v);
                                state = 15;
                                continue;
                            }
                            state = 15;
                            continue;
                        }
                        case  13 :
                            eatShowClassHierarchy(value);
                            state = 14;
                            return;
                        case  15 :
                        {
                            int attIdx = context.getAttribute("","showMethodsInTree");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowMethodsInTree(v);
                                state = 18;
                                continue;
                            }
                            state = 18;
                            continue;
                        }
                        case  16 :
                            eatShowMethodsInTree(value);
                            state = 17;
                            return;
                        case  18 :
                        {
                            int attIdx = context.getAttribute("","showPrivateMembers");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowPrivateMembers(v);
                                state = 21;
                                continue;
                            }
                            state = 21;
                            continue;
                        }
                        case  19 :
                            eatShowPrivateMembers(value);
                            state = 20;
                            return;
                        case  21 :
                        {
                            int attIdx = context.getAttribute("","showInterfaces");
                            if( attIdx>=0 ) {
                                String v = context.eatAttribute(attIdx);
                                eatShowInterfaces(v);
                                state = 24;
                                continue;
                            }
                            state = 24;
                            continue;
                        }
                        case  22 :
                            eatShowInterfaces(value);
                            state = 23;
                            return;
                        case  24 :
                            // Text outside any attribute, once every check is done, belongs to the
                            // parent handler.
                            revertToParentFromText(value);
                            return;
                        default:
                            // Any other state ignores the text, for example state 5 after the
                            // showGetterSetter value was parsed and before its attribute is
                            // closed.
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Only RuntimeException is caught here; a SAXException from a parse handler or
                // from the parent handler passes straight through to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
