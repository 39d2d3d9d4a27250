/*
 * A bound holder whose getASingleMetric returns a raw List of metric entries.
 */
package com.dorratra.tools.yatt.config.binding;

import java.util.List;

public interface MetricNames {

    List getASingleMetric();

}
