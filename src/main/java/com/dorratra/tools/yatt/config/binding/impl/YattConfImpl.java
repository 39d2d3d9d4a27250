/*
 * Holds the content of a YATT config: a save time and a build number as attributes, and four
 * optional child objects. Serialization writes each attribute only when it is set, which is
 * tracked by a null check or by has_YattBuild, and writes each non-null child as an element in a
 * fixed order. The inner Unmarshaller is a state machine driven by the context's events. It takes
 * the two attributes either from the pushed attribute set or from attribute events, then tries
 * each child tag in order. For a matching tag it spawns that child's implementation class, stores
 * the new object at once, and resumes after the child's end tag. Past the last optional element it
 * hands the next event back to its parent.
 */
package com.dorratra.tools.yatt.config.binding.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.dorratra.tools.yatt.config.binding.Directories;
import com.dorratra.tools.yatt.config.binding.MetricNames;
import com.dorratra.tools.yatt.config.binding.RecentFiles;
import com.dorratra.tools.yatt.config.binding.ViewManagerSettings;
import com.dorratra.tools.yatt.config.binding.YattConf;
import com.dorratra.tools.yatt.config.binding.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingContext;
import com.dorratra.tools.yatt.config.binding.impl.runtime.UnmarshallingEventHandler;
import com.dorratra.tools.yatt.config.binding.impl.runtime.Util;
import com.dorratra.tools.yatt.config.binding.impl.runtime.ValidatableObject;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializable;
import com.dorratra.tools.yatt.config.binding.impl.runtime.XMLSerializer;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Content of YATT-Config: the attributes saveDate and yattBuild, then the optional elements
 * Directories, ViewManagerSettings, RecentFiles and MetricsNames in this order.
 */
public class YattConfImpl implements YattConf, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * The four child fields stay null when their element is absent, and serialization skips null
     * ones.
     */
    protected Directories _Directories;
    protected ViewManagerSettings _ViewManagerSettings;
    protected RecentFiles _RecentFiles;
    protected Calendar _SaveDate;
    protected MetricNames _MetricsNames;
    /**
     * Records whether yattBuild holds a value, since an int cannot be null; an unset build reads
     * as 0 from getYattBuild but is not written out.
     */
    protected boolean has_YattBuild;
    protected int _YattBuild;
    public final static Class version;
    private static Grammar schemaFragment;

    static {
        // jaxbVersionClass is declared further down without an initializer, so it is still null
        // during class initialization and the class is always looked up by name here. A missing
        // class turns into NoClassDefFoundError.
        Class c = YattConfImpl.jaxbVersionClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.impl.JAXBVersion");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            jaxbVersionClass = c;
        }
        version = c;
    }

    public Directories getDirectories() {
        return _Directories;
    }

    public void setDirectories(Directories value) {
        _Directories = value;
    }

    public ViewManagerSettings getViewManagerSettings() {
        return _ViewManagerSettings;
    }

    public void setViewManagerSettings(ViewManagerSettings value) {
        _ViewManagerSettings = value;
    }

    public RecentFiles getRecentFiles() {
        return _RecentFiles;
    }

    public void setRecentFiles(RecentFiles value) {
        _RecentFiles = value;
    }

    public Calendar getSaveDate() {
        return _SaveDate;
    }

    public void setSaveDate(Calendar value) {
        _SaveDate = value;
    }

    public MetricNames getMetricsNames() {
        return _MetricsNames;
    }

    public void setMetricsNames(MetricNames value) {
        _MetricsNames = value;
    }

    public int getYattBuild() {
        return _YattBuild;
    }

    /**
     * Setting the value also marks it as present, so serializeAttributes writes it even when it is
     * 0.
     */
    public void setYattBuild(int value) {
        _YattBuild = value;
        has_YattBuild = true;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new YattConfImpl.Unmarshaller(context);
    }

    /**
     * Writes the children in the order Directories, ViewManagerSettings, RecentFiles,
     * MetricsNames, which is the only order the unmarshaller accepts. Each child writes its own
     * namespace declarations, attributes and content between this method's tag calls. A child set
     * through a setter must also implement JAXBObject, or the cast throws ClassCastException.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        if (_Directories!= null) {
            context.startElement("", "Directories");
            context.childAsURIs(((JAXBObject) _Directories));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Directories));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Directories));
            context.endElement();
        }
        if (_ViewManagerSettings!= null) {
            context.startElement("", "ViewManagerSettings");
            context.childAsURIs(((JAXBObject) _ViewManagerSettings));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ViewManagerSettings));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _ViewManagerSettings));
            context.endElement();
        }
        if (_RecentFiles!= null) {
            context.startElement("", "RecentFiles");
            context.childAsURIs(((JAXBObject) _RecentFiles));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _RecentFiles));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _RecentFiles));
            context.endElement();
        }
        if (_MetricsNames!= null) {
            context.startElement("", "MetricsNames");
            context.childAsURIs(((JAXBObject) _MetricsNames));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _MetricsNames));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _MetricsNames));
            context.endElement();
        }
    }

    /**
     * Writes saveDate as an xsd:dateTime string and yattBuild as an int. endAttribute sits after
     * the try, so the attribute is still closed when the conversion handler returns normally.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_SaveDate!= null) {
            context.startAttribute("", "saveDate");
            try {
                context.text(DatatypeConverter.printDateTime(_SaveDate));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_YattBuild) {
            context.startAttribute("", "yattBuild");
            try {
                context.text(DatatypeConverter.printInt(_YattBuild));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        serializeElementBody(context);
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Loads the interface by name on first use and caches it in yattConfClass; a missing class
     * becomes NoClassDefFoundError.
     */
    public Class getPrimaryInterface() {
        Class c = yattConfClass;
        if (c == null) {
            try {
                c = Class.forName("com.dorratra.tools.yatt.config.binding.YattConf");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            yattConfClass = c;
        }
        return c;
    }

    /**
     * The grammar is deserialized once, while the static field is still null, and is then shared;
     * each call wraps it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class jaxbVersionClass;
    static Class yattConfClass;

    // Attribute states 0-5 as in ViewManagerSettingsImpl; then each child element has three states:
    // its start tag, its content (read by the spawned child), its end tag. 18 is final.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            // The 19 characters give states 0 to 18.
            super(context, "-------------------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the outer object. When YATTConfigImpl spawns this handler through
         * super.createUnmarshaller, that object is the root element object itself.
         */
        public Object owner() {
            return YattConfImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The loop lets a state that does not consume the event move on and retry, so one
            // event can pass through several states. For example, a RecentFiles start tag in state
            // 0 goes through 0, 3, 6, 9 and is matched at 12.
            while (true) {
                switch (state) {
                    case  0 :
                        // getAttribute returns a negative index when saveDate is absent, and
                        // _SaveDate then stays null.
                        attIdx = context.getAttribute("", "saveDate");
                        if (attIdx >= 0) {
                            eatSaveDate(context.eatAttribute(attIdx));
                        }
                        // State 3 is reached whether or not saveDate was found, so both attributes
                        // are optional.
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "yattBuild");
                        if (attIdx >= 0) {
                            eatYattBuild(context.eatAttribute(attIdx));
                        }
                        state = 6;
                        continue;
                    case  6 :
                        // Each optional element is tried in turn: if this tag is not Directories,
                        // the state skips to the next element's check and the field stays null.
                        if (("Directories" == ___local)&&("" == ___uri)) {
                            // Pushed here and popped at the matching end tag in state 8, so pushes
                            // and pops stay paired for each element.
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                    case  7 :
                        // The first event inside Directories creates a DirectoriesImpl, pushes its
                        // handler with memento 8 and forwards the event to it. The field gets the
                        // new object at once, before its content has been read.
                        _Directories = ((DirectoriesImpl) spawnChildFromEnterElement((DirectoriesImpl.class), 8, ___uri, ___local, ___qname, __atts));
                        return;
                    case  9 :
                        if (("ViewManagerSettings" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                    case  10 :
                        _ViewManagerSettings = ((ViewManagerSettingsImpl) spawnChildFromEnterElement((ViewManagerSettingsImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return;
                    case  12 :
                        if (("RecentFiles" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return;
                        }
                        state = 15;
                        continue;
                    case  13 :
                        _RecentFiles = ((RecentFilesImpl) spawnChildFromEnterElement((RecentFilesImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return;
                    case  15 :
                        if (("MetricsNames" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return;
                        }
                        state = 18;
                        continue;
                    case  16 :
                        _MetricsNames = ((MetricNamesImpl) spawnChildFromEnterElement((MetricNamesImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return;
                    // Past MetricsNames no tag belongs to this handler, so it ends and the parent
                    // receives the tag. An element out of order, such as Directories after
                    // RecentFiles, lands here. When the parent is YATTConfigImpl's handler in
                    // state 2, it has no transition for a start tag and throws.
                    case  18 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // States without a case, such as 8 while waiting for the end tag of Directories,
                // reach the base class, which throws.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // An end tag also runs the attribute states first, so an element with no
                    // content still has saveDate and yattBuild read before the tag is handed back
                    // at state 18.
                    case  0 :
                        attIdx = context.getAttribute("", "saveDate");
                        if (attIdx >= 0) {
                            eatSaveDate(context.eatAttribute(attIdx));
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "yattBuild");
                        if (attIdx >= 0) {
                            eatYattBuild(context.eatAttribute(attIdx));
                        }
                        state = 6;
                        continue;
                    // An end tag cannot start an optional element, so each element check just
                    // moves on.
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        // An end tag straight after the start tag of Directories means that
                        // element is empty. The child is still created, so its handler sees the
                        // end tag and returns it here in state 8.
                        _Directories = ((DirectoriesImpl) spawnChildFromLeaveElement((DirectoriesImpl.class), 8, ___uri, ___local, ___qname));
                        return;
                    case  8 :
                        // Only the end tag of Directories closes it; anything else drops out of
                        // the switch to the base class, which throws.
                        if (("Directories" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        _ViewManagerSettings = ((ViewManagerSettingsImpl) spawnChildFromLeaveElement((ViewManagerSettingsImpl.class), 11, ___uri, ___local, ___qname));
                        return;
                    case  11 :
                        if (("ViewManagerSettings" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  13 :
                        _RecentFiles = ((RecentFilesImpl) spawnChildFromLeaveElement((RecentFilesImpl.class), 14, ___uri, ___local, ___qname));
                        return;
                    case  14 :
                        if (("RecentFiles" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  16 :
                        _MetricsNames = ((MetricNamesImpl) spawnChildFromLeaveElement((MetricNamesImpl.class), 17, ___uri, ___local, ___qname));
                        return;
                    case  17 :
                        if (("MetricsNames" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    // Once every optional element has been passed, the end tag of the enclosing
                    // element arrives here and goes to the parent.
                    case  18 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute events are the other path for the two attributes: states 0 and 3 accept
         * saveDate and yattBuild, in that order, and move to 1 or 4 to wait for the value text. If
         * yattBuild comes first, the state has already passed 0, so a later saveDate event runs on
         * to 18 and goes to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        if (("saveDate" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("yattBuild" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  18 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("", "saveDate");
                        if (attIdx >= 0) {
                            eatSaveDate(context.eatAttribute(attIdx));
                        }
                        state = 3;
                        continue;
                    // States 2 and 5 close the attribute whose value was just read and move on to
                    // the next attribute check.
                    case  2 :
                        if (("saveDate" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case  3 :
                        attIdx = context.getAttribute("", "yattBuild");
                        if (attIdx >= 0) {
                            eatYattBuild(context.eatAttribute(attIdx));
                        }
                        state = 6;
                        continue;
                    case  5 :
                        if (("yattBuild" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  18 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("", "saveDate");
                            if (attIdx >= 0) {
                                eatSaveDate(context.eatAttribute(attIdx));
                            }
                            state = 3;
                            continue;
                        // States 1 and 4 receive the value text of an attribute event. The value
                        // is parsed and the state moves to 2 or 5 to wait for the end of the
                        // attribute.
                        case  1 :
                            eatSaveDate(value);
                            state = 2;
                            return;
                        case  3 :
                            attIdx = context.getAttribute("", "yattBuild");
                            if (attIdx >= 0) {
                                eatYattBuild(context.eatAttribute(attIdx));
                            }
                            state = 6;
                            continue;
                        case  4 :
                            eatYattBuild(value);
                            state = 5;
                            return;
                        case  6 :
                            state = 9;
                            continue;
                        // Text that is the first content of Directories also spawns the child and
                        // forwards the text to it.
                        case  7 :
                            _Directories = ((DirectoriesImpl) spawnChildFromText((DirectoriesImpl.class), 8, value));
                            return;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            _ViewManagerSettings = ((ViewManagerSettingsImpl) spawnChildFromText((ViewManagerSettingsImpl.class), 11, value));
                            return;
                        case  12 :
                            state = 15;
                            continue;
                        case  13 :
                            _RecentFiles = ((RecentFilesImpl) spawnChildFromText((RecentFilesImpl.class), 14, value));
                            return;
                        case  15 :
                            state = 18;
                            continue;
                        case  16 :
                            _MetricsNames = ((MetricNamesImpl) spawnChildFromText((MetricNamesImpl.class), 17, value));
                            return;
                        case  18 :
                            revertToParentFromText(value);
                            return;
                        // States with no case here, such as 8 between a child's content and its
                        // end tag, return without using the text.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before parsing an xsd:dateTime. On a parse failure
         * handleParseConversionException throws, so _SaveDate keeps its earlier value.
         */
        private void eatSaveDate(String value)
            throws SAXException
        {
            try {
                _SaveDate = DatatypeConverter.parseDateTime(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The flag is set only after parseInt succeeds. For example, " 42 " collapses to "42" and
         * sets 42, while "4x" makes handleParseConversionException throw with the flag unchanged.
         */
        private void eatYattBuild(String value)
            throws SAXException
        {
            try {
                _YattBuild = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_YattBuild = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
