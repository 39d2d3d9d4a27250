/*
 * The root element for YATT-Config documents, combining Element with every YattConf property;
 * ObjectFactory maps it to YATTConfigImpl.
 */
package com.dorratra.tools.yatt.config.binding;

import javax.xml.bind.Element;

public interface YATTConfig
    extends Element, YattConf
{


}
