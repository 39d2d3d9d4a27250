/*
 * Prints where this class's loader finds a log4j class file, or null.
 */
package test;

public class CLTest {

	public static void main(String[] args) {
		
		CLTest ct = new CLTest();
		ct.run();
		
		
	}

	private void run(){
		System.out.println(getClass().getClassLoader().getResource("org/apache/log4j/helpers/Loader.class"));
	}
}
