/*
 * Parses one compiled class file with BCEL and prints each method's name and whether it is static.
 * For methods with bytecode it prints the code listing line by line and reports to stderr each
 * monitorenter instruction, which marks entry to a synchronized block.
 */
package test;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.StringReader;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Code;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;

public class BcelTest {

	public static void main(String[] args)
		throws Exception {
		FileInputStream fis = new FileInputStream("d:\\workspace\\yatt\\bin\\demo\\JavaTypeSample.class");
		ClassParser cp = new ClassParser(fis, "JavaTypeSample");
		JavaClass jc = cp.parse();
		
		Method[] methods = jc.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method met = methods[i];
			System.out.println("Method: " + met.getName()  + "\tisStatic:" + met.isStatic());
			
			// Abstract and native methods carry no Code attribute, so getCode gives null and they
			// are skipped.
			Code code = met.getCode();
			if (code != null) {
				System.out.println(code);
				String codeStr = code.toString(true);
				BufferedReader br = new BufferedReader(new StringReader(codeStr));
				String line;
				while ((line = br.readLine()) != null) {
					// Listing lines read as offset, colon, instruction, so for "12: monitorenter"
					// the check sees "monitorenter"; lines with no colon, or one at position 0,
					// print unchanged.
					int pos = line.indexOf(":");
					if (pos > 0) {
						line = line.substring(pos+1).trim();
						if (line.startsWith("monitorenter")) {
							System.err.println("found monitorenter!");
						}										
					}
					System.out.println("line: " +line);
				}				
			}
		}

	}

}
