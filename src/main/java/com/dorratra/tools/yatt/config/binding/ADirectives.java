/*
 * Exposes the raw list of directive entries; DirectivesFactory casts each element to
 * DirectiveConfig.
 */
package com.dorratra.tools.yatt.config.binding;

import java.util.List;

public interface ADirectives {

    List getDirective();

}
