/*
 * A bound root element named comment that carries one string value.
 */
package com.dorratra.tools.yatt.config.binding;

import javax.xml.bind.Element;

public interface Comment
    extends Element
{


    String getValue();
    void setValue(String value);

}
