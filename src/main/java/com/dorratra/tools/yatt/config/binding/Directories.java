/*
 * A bound list of directory entries. Each nested DirectoriesType entry pairs a type string with a
 * path string.
 */
package com.dorratra.tools.yatt.config.binding;

import java.util.List;

public interface Directories {

    List getDirectories();

    /**
     * Representation of inner JAXB class DirectoriesType
     */
    public interface DirectoriesType {

        String getType();

        void setType(String value);

        String getPath();

        void setPath(String value);

    }

}
