package com.dorratra.tools.yatt.automatics;

/**
 * Contract for a module whose whole work is done in runModule.
 */
public interface IAutomaticsModule {
	
	/**
	 * @return the name of the module
	 */
	public String getName();
	
	/**
	 * @return a longer description of the module
	 */
	public String getDescription();
	
	/**
	 * runtime entry, each work of the module will be executed here
	 */
	public void runModule();

}
