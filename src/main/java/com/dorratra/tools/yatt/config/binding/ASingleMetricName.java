/*
 * A bound content type pairing an integer order number with a string name.
 */
package com.dorratra.tools.yatt.config.binding;

public interface ASingleMetricName {

    int getOrderNo();

    void setOrderNo(int value);

    String getName();

    void setName(String value);

}
