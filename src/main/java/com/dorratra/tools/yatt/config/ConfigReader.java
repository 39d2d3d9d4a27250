package com.dorratra.tools.yatt.config;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.FilterDefinition;
import com.dorratra.tools.yatt.data.Filters;
import com.dorratra.tools.yatt.data.TracerDefinition;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads Tracer.xml and Filters.xml through BootLoader. A missing or unreadable file, a missing
 * version or missing definitions end the application with status 1.
 */
public class ConfigReader extends LoggedClass {

  public static void readTracerConfig() throws Exception {
    ArrayList tracerList = new ArrayList();
    Document doc = null;
    
    InputStream is = BootLoader.getInstance().getResourceAsStream("Tracer.xml");
    if (is == null) {
      log.error("no Tracer.xml found by BootLoader!!!");
      System.exit(1);
    }
    
    doc = getDocumentFromStream(is);
    //versioncheck starts
    NodeList ver = doc.getElementsByTagName("version");
    if(ver.getLength() < 1){
      log.error("no version found, exiting");
      System.exit(1);
    }else{
      log.info(new StringBuffer("found Tracer.xml version ").append(ver.item(0).getAttributes().getNamedItem("value").getNodeValue()).toString());
    }
    
    
    
    //Tracers
    NodeList nl = doc.getElementsByTagName("tracer");
    if(nl.getLength() < 1){
      log.error("<tracer> definition not found");
      System.exit(1);
    }
    
    // Every tracer element in the document is read. The name and metricname attributes must be
    // present.
    for (int i = 0; i < nl.getLength(); i++) {
      
      Node node = nl.item(i);
      NamedNodeMap nodeMap = node.getAttributes();
      
      TracerDefinition td = new TracerDefinition();
      td.setName(nodeMap.getNamedItem("name").getNodeValue());
      td.setMetricName(nodeMap.getNamedItem("metricname").getNodeValue());
      // The threshold value is set only when isWithThreshold reports true.
      td.setWithTreshold(nodeMap.getNamedItem("threshold"));
      if(td.isWithThreshold()){
        td.setThreshold(nodeMap.getNamedItem("threshold"));
      }
      
      td.setOnClass (nodeMap.getNamedItem("onClass"));
      td.setOnMethods (nodeMap.getNamedItem("onMethods"));
      td.setOnAbstract (nodeMap.getNamedItem("onAbstract"));
      
      td.setCanBlame (nodeMap.getNamedItem("blamed"));
      
      tracerList.add(td);
    }
	
    // Replaces the whole tracer list in DataStore.
    DataStore.setTracerList(tracerList);
    
  }

  
  public static void readFilterConfig() throws Exception {
    
	//get the pre-configured filters
    ArrayList filterList = new ArrayList();
    Document doc = null;
    InputStream is = BootLoader.getInstance().getResourceAsStream("Filters.xml");
    if(is == null){
      log.error("no Filters.xml found by BootLoader!!!");
      System.exit(1);
    }
    doc = getDocumentFromStream(is);
    
    //versioncheck starts
    NodeList ver = doc.getElementsByTagName("version");
    if(ver.getLength() < 1){
      log.error("no version found, exiting");
      System.exit(1);
    }else{
      log.info(new StringBuffer("found Filters.xml version ").append(ver.item(0).getAttributes().getNamedItem("value").getNodeValue()).toString());
    }
    
    
    //Filters
    NodeList nl = doc.getElementsByTagName("filter");
    if(nl.getLength() < 1){
      log.error("<filter> definition not found");
      System.exit(1);
    }
    
    // Only the children of the first filter element are read. Whitespace text and other node names
    // are ignored.
    NodeList nodes = nl.item(0).getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {

      FilterDefinition fd = new FilterDefinition();
      // classname children become class filters and package children become package filters. Both
      // need a regexp attribute.
      if("classname".equals(nodes.item(i).getNodeName())){
        fd.setPackageFilter(false);
        fd.setExpression(nodes.item(i).getAttributes().getNamedItem("regexp").getNodeValue());
        log.debug(fd);
        filterList.add(fd);
      }else if("package".equals(nodes.item(i).getNodeName())){
        fd.setPackageFilter(true);
        fd.setExpression(nodes.item(i).getAttributes().getNamedItem("regexp").getNodeValue());
        log.debug(fd);
        filterList.add(fd);
      }
    }
    // Replaces the whole filter list.
    Filters.getInstance().setFilterList(filterList);
  }
  
  
  
  
  
  /**
   * @param nm the attributes to look in
   * @param name the attribute name
   * @return true if the attribute value is "true" (ignoring case), else false
   */
  protected static boolean getBoolValue(NamedNodeMap nm, String name) {
    // The match ignores case, so "True" gives true and "yes" gives false. A missing attribute
    // gives false without a warning.
    Node n = nm.getNamedItem(name);
    if (n != null) {
	  String s = n.getNodeValue();
	  if (s != null) {
	    return "TRUE".equals(s.toUpperCase());
      }else{
	    log.warn(name + "not found !");
	    return false;
      }
    }
    return false;
  }



  /**
   * @param nm the attributes to look in
   * @param name the attribute name
   * @return the attribute value, or an empty string if it is missing
   */
  protected static String getStrValue(NamedNodeMap nm, String name) {
	
	// A null attribute map gives "" instead of a lookup.
	if(nm == null){
		return "";
	}
	
    Node n = nm.getNamedItem(name);
    if (n != null) {
      String s = n.getNodeValue();
      if (s != null) {
        return s;
      } else {
    	log.warn(name + "not found !");
        return "";
      }
    } else {
      return "";
    }
  }
  
  /**
   * Parses the stream into a DOM document; exits the application on errors.
   * @param is the xml input
   * @return the parsed document
   */
  protected static Document getDocumentFromStream(InputStream is){
    Document doc = null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Disabling external entities and external DTD loading keeps parsing from reading resources
    // outside the given stream. A parser that rejects these features ends up in the exit below.
    dbf.setNamespaceAware(true);
    DocumentBuilder db = null;

    try {
      //no external entities or DTDs
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      db = dbf.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      log.error(e);
      e.printStackTrace();
      // Parser setup and parse errors exit with status 1, as the readers do for missing
      // definitions.
      System.exit(1);
    }
    try {
      doc = db.parse(is);
      // The stream is closed only after a successful parse.
      is.close();
    } catch (SAXException e) {
      log.error(e);
      e.printStackTrace();
      System.exit(1);
    } catch (IOException e) {
      log.error(e);
      e.printStackTrace();
      System.exit(1);
    }
    return doc;
    
  }
  
  
}
