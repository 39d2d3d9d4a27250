/*
 * A bound settings type holding eight independent boolean flags. Each flag is read through an
 * is-accessor and written through a matching set-accessor, and the type keeps no other state.
 */
package com.dorratra.tools.yatt.config.binding;

public interface ViewManagerSettings {

    boolean isFiltered();

    void setFiltered(boolean value);

    boolean isShowPrivateMembers();

    void setShowPrivateMembers(boolean value);

    boolean isShowClassHierarchy();

    void setShowClassHierarchy(boolean value);

    boolean isShowFullPackageNames();

    void setShowFullPackageNames(boolean value);

    boolean isShowMethodsInTree();

    void setShowMethodsInTree(boolean value);

    boolean isShowSortedMethods();

    void setShowSortedMethods(boolean value);

    boolean isShowInterfaces();

    void setShowInterfaces(boolean value);

    boolean isShowGetterSetter();

    void setShowGetterSetter(boolean value);

}
