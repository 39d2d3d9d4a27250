/*
 * The bound form of one directive. Target and coverage are raw strings, which DirectivesFactory
 * upper-cases and maps to Directive constants, plus two boolean flags.
 */
package com.dorratra.tools.yatt.config.binding;

public interface DirectiveConfig {

    boolean isIsWithThreshold();

    void setIsWithThreshold(boolean value);

    String getCoverage();

    void setCoverage(String value);

    String getName();

    void setName(String value);

    boolean isIsWithSignature();

    void setIsWithSignature(boolean value);

    String getTarget();

    void setTarget(String value);

}
