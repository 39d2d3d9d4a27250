package com.dorratra.tools.yatt.config.binding.impl.runtime;

/**
 * What the runtime needs to know of a package's grammar; ObjectFactory supplies it.
 */
public abstract class AbstractGrammarInfoImpl {

    /**
     * Returns the handler for a root element, or null if the name is not a root element. uri and
     * local must be interned.
     */
    public abstract UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context);

    /**
     * Returns the implementation class of a content interface, or null.
     */
    public abstract Class getDefaultImplementation(Class javaContentInterface);

}
