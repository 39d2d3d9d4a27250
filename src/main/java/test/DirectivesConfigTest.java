/*
 * Exercises JAXB binding of directive configs. It builds one directive through the generated
 * ObjectFactory and marshals it to testdirectives.xml. It then unmarshals a separate file,
 * DirectivesN.xml, and casts the root to DirectivesConfig. The read step does not use the file
 * just written, so DirectivesN.xml must already exist in the working directory.
 */
package test;

import com.dorratra.tools.yatt.config.binding.DirectiveConfig;
import com.dorratra.tools.yatt.config.binding.DirectivesConfig;
import com.dorratra.tools.yatt.config.binding.ObjectFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class DirectivesConfigTest {

	public static void main(String[] args) throws Exception {
		try {

			// The context is created from the package name, and one context serves both the write
			// and read steps.
			JAXBContext jc = JAXBContext.newInstance("com.dorratra.tools.yatt.config.binding");

			writeConfig(jc);

			readConfig(jc);

		} catch (JAXBException je) {
			je.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public static void readConfig(JAXBContext context) throws Exception {
		System.out.println("readConfig running...");
		Unmarshaller unmarshaller = context.createUnmarshaller();
		Object o;
		FileInputStream fis = new FileInputStream("DirectivesN.xml");
		o = unmarshaller.unmarshal(fis);
		fis.close();
		System.out.println("unmarshaller got Object: " + o.getClass());

		// The cast throws ClassCastException if the file's root element maps to another bound
		// type.
		DirectivesConfig dc = (DirectivesConfig) o;
		dc.getDirective();
		System.out.println("readConfig done.");

	}

	public static void writeConfig(JAXBContext context) throws Exception {
		System.out.println("write running...");
		ObjectFactory of = new ObjectFactory();
		DirectivesConfig dc = of.createDirectivesConfig();
		DirectiveConfig d = of.createDirectiveConfig();
		d.setName("directive1");
		d.setCoverage("ONEMETHOD");
		d.setTarget("CLASS");

		d.setIsWithSignature(true);
		// The directive joins the config by being added to the list that getDirective returns, not
		// through a setter.
		dc.getDirective().add(d);

		Marshaller m = context.createMarshaller();
		FileOutputStream fos = new FileOutputStream("testdirectives.xml");
		m.marshal(dc, fos);
		fos.close();
		System.out.println("write done.");

	}

}
