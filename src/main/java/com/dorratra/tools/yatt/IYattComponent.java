package com.dorratra.tools.yatt;

/**
 * interface for components
 */
public interface IYattComponent {
	
	/**
	 * init should be called at frameworksetup
	 */
	public void init();

}
