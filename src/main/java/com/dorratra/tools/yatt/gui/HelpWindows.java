package com.dorratra.tools.yatt.gui;

import com.dorratra.tools.yatt.util.LoggedClass;

/**
 * show about, help ... windows for the frontend
 * 
 */
public class HelpWindows extends LoggedClass {

	public HelpWindows() {
		super();
	}

	/**
	 * Empty body, so calling it has no effect.
	 */
	public void aboutWindow() {
	}
}
