/*
 * Loads directive definitions through JAXB. The constructor builds a context over the binding
 * package, using BootLoader as the class loader. readDirectivesFromFile unmarshals the
 * DirectivesN.xml resource into fDirectivesConfig, and transferDirectives converts each bound
 * DirectiveConfig into a Directive and hands the list to DataStore. getMe creates one shared
 * instance on its first call and returns that instance afterwards. Read and parse errors end the
 * JVM with status 1, while a missing resource only logs a warning.
 */
package com.dorratra.tools.yatt.config;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.config.binding.DirectiveConfig;
import com.dorratra.tools.yatt.config.binding.DirectivesConfig;
import com.dorratra.tools.yatt.config.binding.ObjectFactory;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.wily.Directive;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class DirectivesFactory extends LoggedClass {

	/**
	 * Shared instance, null until the first getMe call.
	 */
	private static DirectivesFactory me;

	private JAXBContext fConfigContext;

	private DirectivesConfig fDirectivesConfig;

	private ObjectFactory fObjectFactory;


	/**
	 * ctor
	 */
	public DirectivesFactory() {
		try {
			fConfigContext =
				JAXBContext.newInstance(
					"com.dorratra.tools.yatt.config.binding",
					BootLoader.getInstance());
			log.debug("fConfigContext: " + fConfigContext);
			fObjectFactory = new ObjectFactory();
		} catch (JAXBException e) {
			log.error(e);
			// The object factory also stays null here, because its line is never reached; a later
			// readDirectivesFromFile then fails inside its try block and exits the JVM.
			fConfigContext = null;
		}
	}

	/**
	 * @return Returns the me.
	 */
	public static DirectivesFactory getMe() {
		if (me == null)
			me = new DirectivesFactory();
		return me;
	}



	/**
	 * Initialize the directives configuration.
	 * Reads the directives description and hands the directives over to the DataStore.
	 */
	public void initializeDirectivesConfiguration() {
		log.debug("initializing DirectivesConfiguration");

		// Order matters: transferDirectives reads fDirectivesConfig, which only
		// readDirectivesFromFile sets; with no DirectivesN.xml ever read there is nothing to
		// hand over.
		readDirectivesFromFile();
		if (fDirectivesConfig != null)
			transferDirectives();
	}


	/**
	 * Builds a one-entry DirectivesConfig through fObjectFactory and marshals it to
	 * testdirectives2.xml in the working directory; failures are logged, and "write done." is
	 * printed either way.
	 */
	private void writeTestFile() {
		try {
			DirectivesConfig dc = fObjectFactory.createDirectivesConfig();
			DirectiveConfig d = fObjectFactory.createDirectiveConfig();
			d.setName("directive1");
			d.setCoverage("CLASS");
			d.setTarget("ONEMETHOD");
			d.setIsWithSignature(true);
			dc.getDirective().add(d);
			
			Marshaller m = fConfigContext.createMarshaller();
			m.marshal(dc, new FileOutputStream("testdirectives2.xml"));
			
		} catch (Exception e) {
			log.error(e);
		}
		System.out.println("write done.");
		
	}
	


	/**
	 * Load the directives description from the internal resource DirectivesN.xml.
	 *
	 */
	public void readDirectivesFromFile() {
		Object o = null;
		//try to load the config file
		log.debug("readDirectivesFromFile running...");
		try {
			Unmarshaller unmarshaller = fConfigContext.createUnmarshaller();
			InputStream is = BootLoader.getInstance().getResourceAsStream("DirectivesN.xml");
			log.debug("got InputStream");
			// Returning here leaves fDirectivesConfig as it was, which is null on a first call, so
			// initializeDirectivesConfiguration skips the transfer.
			if (is == null) {
				log.warn("YATT: no Directives.xml found in internal JARS, leaving.");
				return;
			}
			log.debug("trying to unmarshal...");
			o = unmarshaller.unmarshal(is);
			is.close();
			if (!(o instanceof DirectivesConfig)) {
				log.error("Config has wrong object type!!!");
			}
		} catch (JAXBException e) {
			log.error(e);
			// Any unmarshalling or stream error stops the JVM, so the assignment below is reached
			// only after a successful read.
			System.exit(1);
		} catch (Exception se) {
			log.error(se);
			System.exit(1);
		}

		fDirectivesConfig = (DirectivesConfig) o;

	}


	private void transferDirectives() {
		ArrayList<Directive> directivesList = new ArrayList<Directive>();
		Directive di;
		List list = fDirectivesConfig.getDirective();

		log.debug("DirectivesConfig.list.size:"+list.size());

		int n=list.size();
		DirectiveConfig dic;
		for (int i=0;i<n;i++) {
			dic = (DirectiveConfig) list.get(i);
			di = new Directive();
			di.setName(dic.getName());
			// Upper-casing makes the match case-insensitive, so "group" becomes "GROUP" and
			// selects K_TARGET_GROUP. An unmatched value sets no target and is not logged, and a
			// null target throws NullPointerException.
			String val = dic.getTarget().toUpperCase();
			if ("CLASS".equals(val))
				di.setTarget(Directive.K_TARGET_CLASS);
			else if ("INHERITED".equals(val))
				di.setTarget(Directive.K_TARGET_INHERITED);
			else if ("GROUP".equals(val))
				di.setTarget(Directive.K_TARGET_GROUP);
			else if ("INHERITEDGROUP".equals(val))
				di.setTarget(Directive.K_TARGET_INHERITEDGROUP);
			
			
			// Coverage gets the same upper-case mapping, and an unknown value leaves coverage
			// unset.
			val = dic.getCoverage().toUpperCase();
			if ("ALLMETHODS".equals(val))
				di.setCoverage(Directive.K_COVERS_ALLMETHODS);
			else if ("ONEMETHOD".equals(val))
				di.setCoverage(Directive.K_COVERS_ONEMETHOD);

			di.setWithSignature(dic.isIsWithSignature());
			
			di.setWithThreshold(dic.isIsWithThreshold());
			
			
			directivesList.add(di);
			
		}
		
		// The list is published once, after every entry has converted, so an exception in the
		// middle of the loop leaves DataStore untouched by this method.
		DataStore.setDirectiveList(directivesList);
	}

}
