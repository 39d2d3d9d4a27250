package com.dorratra.tools.yatt.config.binding.impl;

/**
 * Marks the JAXB version the binding is written for (1.0, run on jaxb-impl 1.0.6); ObjectFactory
 * and every impl keep its Class in their version field.
 */
public class JAXBVersion {
}
