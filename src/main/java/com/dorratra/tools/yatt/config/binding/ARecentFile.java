/*
 * A bound content type holding a single string path property.
 */
package com.dorratra.tools.yatt.config.binding;

public interface ARecentFile {

    String getPath();

    void setPath(String value);

}
