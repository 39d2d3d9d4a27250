/*
 * Bound top-level configuration content: directories, view-manager settings, recent files and
 * metric names as nested bound types, plus a save date as a Calendar and an integer build number.
 */
package com.dorratra.tools.yatt.config.binding;

import java.util.Calendar;

public interface YattConf {

    Directories getDirectories();

    void setDirectories(Directories value);

    ViewManagerSettings getViewManagerSettings();

    void setViewManagerSettings(ViewManagerSettings value);

    RecentFiles getRecentFiles();

    void setRecentFiles(RecentFiles value);

    Calendar getSaveDate();

    void setSaveDate(Calendar value);

    MetricNames getMetricsNames();

    void setMetricsNames(MetricNames value);

    int getYattBuild();

    void setYattBuild(int value);

}
