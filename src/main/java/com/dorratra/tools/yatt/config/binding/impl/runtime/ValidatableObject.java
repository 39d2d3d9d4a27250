package com.dorratra.tools.yatt.config.binding.impl.runtime;

/**
 * Marks the impls that carry a schema fragment. The fragments are empty and createValidator
 * refuses, so nothing is asked of them here.
 */
public interface ValidatableObject {
}
