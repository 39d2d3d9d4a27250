/*
 * Stores three strings, package, class and method name, each behind an unchecked getter and
 * setter, so every value is null until set and a setter accepts null as well.
 */
package com.dorratra.tools.yatt.automatics;

/**
 * One row of the synchronized-methods table: package, class and method name.
 */
public class SyncedMethodData {

	private String packageName;
	private String className;
	private String methodName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
