/*
 * A bound holder whose getRecentFilesList returns a raw List of recent-file entries.
 */
package com.dorratra.tools.yatt.config.binding;

import java.util.List;

public interface RecentFiles {

    List getRecentFilesList();

}
