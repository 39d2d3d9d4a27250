/*
 * Reads the TracerGroups.xml resource, checks that a version element exists, and builds a tree
 * below a synthetic root level named "<rootLevel>". Each grouplevel element becomes a
 * TracerGroupLevel, and each tracergroup element becomes a TracerGroup leaf attached to the
 * enclosing level. The root is kept in the static rootLevel field and handed to DataStore. main
 * runs the read and then prints the tree with dumpLevel, which depends on rootLevel having been
 * set first.
 */
package com.dorratra.tools.yatt.config;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.wily.TracerGroup;
import com.dorratra.tools.yatt.data.wily.TracerGroupLevel;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.InputStream;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TracerGroupConfigReader extends ConfigReader {

	/** the rootlevel    */
	private static TracerGroupLevel rootLevel;


	/**
	 * reads the tracer group hierarchy from TracerGroups.xml (internal resource)
	 *
	 */
	public static void readTracerGroupConfig() throws Exception {
		Document doc = null;

		/* Load the TracerGroup configuration from config file */
		InputStream is = BootLoader.getInstance().getResourceAsStream("TracerGroups.xml");
    if (is == null) {
      LoggedClass.log.error("no TracerGroups.xml found by BootLoader!!!");
      // Unlike a missing version or tracergroups element, a missing resource is checked before
      // parsing, and all three cases end the JVM with status 1.
      System.exit(1);
    }

		doc = ConfigReader.getDocumentFromStream(is);
		NodeList ver = doc.getElementsByTagName("version");
		if (ver.getLength() < 1) {
			LoggedClass.log.error("no version found, exiting");
			System.exit(1);
		} else {
			LoggedClass.log.info("found TracerGroups.xml version " + ver.item(0).getAttributes().getNamedItem("value").getNodeValue());
		}


		// lets find <tracergroups> first
		NodeList nl = doc.getElementsByTagName("tracergroups");
		if (nl.getLength() < 1) {
			LoggedClass.log.error("<tracergroups> definition not found");
			System.exit(1);
		}
		System.out.println(nl.getLength());

		// lets iterate through the items in <tracergroups>
		// the only tags we expect are <grouplevel> and <tracergroup>
		rootLevel = new TracerGroupLevel();
		rootLevel.setName("<rootLevel>");
		// Only the children of the first <tracergroups> element are walked; further <tracergroups>
		// elements are counted by the print above but otherwise ignored.
		recurseList(nl.item(0).getChildNodes(), rootLevel);

		DataStore.setParentTracerGroupLevel(rootLevel);
	}


	/**
	 * Walks the children in document order, depth first. Nodes whose names are neither grouplevel
	 * nor tracergroup, such as whitespace text, match neither branch and add nothing.
	 */
	private static void recurseList(NodeList nl, TracerGroupLevel parentLevel) {
	    String nodeName;
	    String nodeName2;
	    Node no;
	    
		for (int i = 0; i < nl.getLength(); i++) {
			no = nl.item(i);
			nodeName = no.getNodeName();
			nodeName2 = getStrValue(no.getAttributes(),"name");
			
			if ("grouplevel".equals(nodeName)) {
				System.out.println("grouplevel: "+nodeName2);
				TracerGroupLevel tgl = new TracerGroupLevel();
				tgl.setDescription(getStrValue(no.getAttributes(),"description"));
				tgl.setName(getStrValue(no.getAttributes(),"name"));
				recurseList(no.getChildNodes(),tgl);
				// The sub-level is attached only after its own children have been read, so the
				// parent receives a fully built subtree.
				parentLevel.addSubLevel(tgl);
			} else
				if ("tracergroup".equals(nodeName)) {
					System.out.println("tracergroup: "+nodeName2);
					TracerGroup tg = new TracerGroup();
					tg.setGroupDescription(getStrValue(no.getAttributes(),"description"));
					tg.setGroupName(getStrValue(no.getAttributes(),"name"));
					System.out.println("adding: "+tg);
					parentLevel.addGroup(tg);
				} 
		}
	}


	public static void main(String[] args) throws Exception {
		readTracerGroupConfig();

		System.out.println("\n\n\n dumping:");
		dumpLevel(rootLevel,"");
	}

	/**
	 * Prints a level's groups before its sub-levels and adds three spaces of indent per depth. For
	 * example, the root header is " GroupLevel: <rootLevel>", a direct sub-level A prints "
	 * GroupLevel: A", and A's groups are indented by six spaces.
	 */
	private static void dumpLevel(TracerGroupLevel lvl, String str) {
		Iterator it;
		TracerGroup tg;
		Iterator itg = lvl.getGroups().iterator();
		System.out.println(str+" GroupLevel: "+lvl.getName());
		while (itg.hasNext()) {
			tg = (TracerGroup) itg.next();
			System.out.println(str+"   "+tg.toString());
		}

		it = lvl.getSubLevel().iterator();
		TracerGroupLevel sublvl;
		while (it.hasNext()) {
			sublvl = (TracerGroupLevel) it.next();
			dumpLevel(sublvl,str+"   ");
		}//while

	}

}
