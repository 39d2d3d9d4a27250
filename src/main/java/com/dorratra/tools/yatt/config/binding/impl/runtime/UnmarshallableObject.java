package com.dorratra.tools.yatt.config.binding.impl.runtime;

/**
 * An impl that can be filled from XML: it hands out the state machine that reads its content.
 */
public interface UnmarshallableObject {

    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);

}
