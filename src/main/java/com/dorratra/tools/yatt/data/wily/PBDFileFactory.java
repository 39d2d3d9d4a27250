package com.dorratra.tools.yatt.data.wily;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;

public class PBDFileFactory extends LoggedClass {

	private static PBDFileFactory me; 
	
	/**
	 * Created on the first call; the same instance is returned afterwards.
	 */
	public static PBDFileFactory getInstance(){
		 if(me == null)
		 	me = new PBDFileFactory(); 
		 return me;
	}
	
	/**
	 * Gives false if the file could not be written, so the caller can tell the user.
	 */
	public boolean savePBDFile(PBDFile pbdf){
		
		String fileLoc = pbdf.getFileLocation();
		
		String fileName = pbdf.getFileName();
		
		log.debug("fileLoc: " + fileLoc);
		log.debug("fileName: " + fileName);
		
		
		// A null location gives the text "null".
		File f = new File(fileLoc + File.separator + fileName);
		
		// FileWriter replaces any existing file of that name; it is closed also after an error.
		try(FileWriter fw = new FileWriter(f)){
			fw.write(new StringBuffer("# ").append(fileName).append(" written by YATT on ").
			append(Calendar.getInstance().getTime()).append("\n\n").toString());
			
			fw.write(getStringRepresentation(pbdf));
		}catch(IOException e){
			log.error(e);
			return false;
		}
		return true;
	}
	
	public String getStringRepresentation(PBDFile pbdf){
		StringBuffer result = new StringBuffer();
		// Sections come out in HashMap order, not by order number.
		Iterator it = pbdf.getSections().values().iterator();
		while(it.hasNext()){
			PBDFileSection section = (PBDFileSection)it.next();
			result.append(section.getStringRepresentation());
		}
		
		log.debug(result.toString());

		return result.toString();
	}
}
