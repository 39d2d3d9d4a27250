package com.dorratra.tools.yatt.config.binding.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Helpers for the impls.
 */
public class Util {

    /**
     * A value that cannot be written ends the marshalling; a SAXException from the writer is passed
     * on as it is.
     */
    public static void handlePrintConversionException(Object caller, Exception e, XMLSerializer serializer)
        throws SAXException
    {
        if (e instanceof SAXException) {
            throw ((SAXException) e);
        }
        throw new SAXException("cannot write a value of " + caller.getClass().getName(), e);
    }

}
