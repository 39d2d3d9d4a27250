/*
 * Reads one fixed local .pbd file with PBDFileParser and prints the resulting PBDFile to standard
 * output.
 */
package com.dorratra.tools.yatt.test;

import com.dorratra.tools.yatt.data.wily.PBDFile;
import com.dorratra.tools.yatt.parser.PBDFileParser;

public class ParserTest {

  public static void main(String[] args) throws Exception {
    PBDFileParser par = new PBDFileParser();
    PBDFile file = par.readPBDFile("d:/workspace/yatt/required.pbd");
    System.out.println(file);
  }


}
