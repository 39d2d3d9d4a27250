package com.dorratra.tools.yatt.config.binding.impl.runtime;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.marshaller.DataWriter;
import com.sun.xml.bind.marshaller.XMLWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;

/**
 * Writes a root element impl as XML text to a stream or writer (marshal to an OutputStream or
 * Writer comes here as a StreamResult). jaxb.encoding and jaxb.formatted.output are honoured; the
 * stream is flushed, not closed.
 */
public class MarshallerImpl
    extends AbstractMarshallerImpl
{

    public void marshal(Object obj, Result result)
        throws JAXBException
    {
        StreamResult sr = (StreamResult) result;
        try {
            Writer w = sr.getWriter();
            if (w == null) {
                w = new OutputStreamWriter(sr.getOutputStream(), getJavaEncoding(getEncoding()));
            }
            XMLWriter out = isFormattedOutput() ? new DataWriter(w, getEncoding()) : new XMLWriter(w, getEncoding());
            out.startDocument();
            // an element impl writes its own start and end tag
            new XMLSerializer(out).childAsElementBody((JAXBObject) obj);
            out.endDocument();
        } catch (IOException e) {
            throw new MarshalException(e);
        } catch (SAXException e) {
            throw new MarshalException(e);
        }
    }

}
