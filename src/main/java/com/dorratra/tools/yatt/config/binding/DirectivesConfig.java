/*
 * The root element for DirectivesConfig documents, combining Element with the ADirectives list;
 * DirectivesFactory casts unmarshal results to this type.
 */
package com.dorratra.tools.yatt.config.binding;

import javax.xml.bind.Element;

public interface DirectivesConfig
    extends Element, ADirectives
{


}
