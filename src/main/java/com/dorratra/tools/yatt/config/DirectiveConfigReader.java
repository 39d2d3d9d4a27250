/*
 * Reads the Directives.xml resource through BootLoader and parses it into a DOM via ConfigReader.
 * Each element child of the first <directives> element becomes a Directive, with its name, target,
 * coverage and two boolean flags taken from that element's attributes. The finished list goes to
 * DataStore in one call at the end. A missing <version> or <directives> element ends the JVM with
 * status 1 instead of returning.
 */
package com.dorratra.tools.yatt.config;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.data.wily.Directive;
import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * loads list of available directives from the jar (internal resource)
 *
 */
public class DirectiveConfigReader extends ConfigReader {



    /**
     * readDirectivesConfig
     * - reads possible directives from Directives.xml (internal resource)
     *
     */
    public static void readDirectivesConfig() throws Exception {
        // The list is filled locally and published only after the loop, so DataStore is not
        // touched by this method if parsing throws part way through.
        ArrayList<Directive> directivesList = new ArrayList<Directive>();
        Document doc = null;

        /* Load the directives configuration from config file */
        InputStream is = BootLoader.getInstance().getResourceAsStream("Directives.xml");
        if (is == null)
            LoggedClass.log.error("no Directives.xml found by BootLoader!!!");

        doc = ConfigReader.getDocumentFromStream(is);
        NodeList ver = doc.getElementsByTagName("version");
        if (ver.getLength() < 1) {
            LoggedClass.log.error("no version found, exiting");
            // System.exit stops the JVM, so none of the code below runs when no version element
            // exists.
            System.exit(1);
        } else {
            LoggedClass.log.info("found Directives.xml version " + ver.item(0).getAttributes().getNamedItem("value").getNodeValue());
        }

        // lets find <directives> first
        NodeList nl = doc.getElementsByTagName("directives");
        if (nl.getLength() < 1) {
            LoggedClass.log.error("<directives> definition not found");
            System.exit(1);
        }

        // lets iterate through the items in <directives>
        NodeList nl2 = nl.item(0).getChildNodes();
        for (int i = 0; i < nl2.getLength(); i++) {
            Node node = nl2.item(i);
            // In DOM only element nodes have an attribute map; whitespace text and comment
            // children return null here and are skipped.
            if (node.getAttributes() != null) {
                // found a valid node
                NamedNodeMap nodeMap = node.getAttributes();

                Directive direc = new Directive();
                // A child element without a name attribute makes getNamedItem return null, and
                // this line then throws NullPointerException out of the method.
                direc.setName(nodeMap.getNamedItem("name").getNodeValue());

                String val = getStrValue(nodeMap, "target");
                // Matching is exact and case-sensitive, so "class" falls through to the else
                // branch; an unmatched value is logged and no target is set on the directive.
                if ("CLASS".equals(val))
                    direc.setTarget(Directive.K_TARGET_CLASS);
                else if ("INHERITED".equals(val))
                    direc.setTarget(Directive.K_TARGET_INHERITED);
                else if ("GROUP".equals(val))
                    direc.setTarget(Directive.K_TARGET_GROUP);
                else if ("INHERITEDGROUP".equals(val))
                    direc.setTarget(Directive.K_TARGET_INHERITEDGROUP);
                else {
                    LoggedClass.log.error("Error in directives.config: target is not valid (found: " + val + ")");
                }
                val = getStrValue(nodeMap, "coverage");
                // Unlike target, an unknown or absent coverage value is neither logged nor set.
                if ("ALLMETHODS".equals(val))
                    direc.setCoverage(Directive.K_COVERS_ALLMETHODS);
                else if ("ONEMETHOD".equals(val))
                    direc.setCoverage(Directive.K_COVERS_ONEMETHOD);

                direc.setWithSignature(getBoolValue(nodeMap, "isWithSignature"));

                direc.setWithThreshold(getBoolValue(nodeMap, "isWithThreshold"));

                directivesList.add(direc);
            }
        }

        DataStore.setDirectiveList(directivesList);
    }

}
