/*
 * Holds a named set of PBDFileSection objects keyed by section name, plus the file name and
 * location used when saving. A section whose name clashes gets a unique key when added, and a
 * section named default is created on demand when no current section has been chosen. The getter
 * and setter hand out and replace the map itself.
 */
package com.dorratra.tools.yatt.data.wily;

import com.dorratra.tools.yatt.util.LoggedClass;

import java.util.HashMap;
import java.util.Iterator;

public class PBDFile extends LoggedClass {

	private String fileName;
	private String fileLocation;
	private HashMap sections;
	private boolean isChanged;
	private static String K_DEFAULTSECTIONNAME = "default";
	
	/**
	 * Key into sections; null until getCurrentSection first falls back to the default section.
	 */
	private String currentSection;
	
	public PBDFile(String fileName, String location) {
		this.fileName = fileName;
		this.fileLocation = location;
		sections = new HashMap();

	}

	/**
	 * @return Returns the sections.
	 */
	public HashMap getSections() {
		return sections;
	}

	/**
	 * @param sections The sections to set.
	 */
	public void setSections(HashMap sections) {
		this.sections = sections;
	}

	public void addSection(PBDFileSection sec) {
		if(sections == null)
			 sections = new HashMap();
		 String secName = sec.getSectionName();
		 if(sections.containsKey(secName)){
			 int i = 0;
			 // Appends the counter to the growing name, so for a taken key s the tries are s0,
			 // then s01, then s012; the section keeps its own name, and only the map key changes.
			 while(sections.containsKey(secName)){
				 secName = secName + i;
				 i++;
			 }
		 } 	
		 sections.put(secName,sec);
	}

	public String getFileLocation() {
		return fileLocation;
	}

	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return Returns the currentSection.
	 */
	public PBDFileSection getCurrentSection() {
		 PBDFileSection result;
		 if(currentSection == null){
		 	result = getDefaultSection();
		 	currentSection = K_DEFAULTSECTIONNAME;
		 }else
		  result = (PBDFileSection)sections.get(currentSection);
		
		return result;
	}
	
	public PBDFileSection getDefaultSection(){
		PBDFileSection result;
		if(!sections.containsKey(K_DEFAULTSECTIONNAME)){
		 	result = new PBDFileSection();
		 	result.setSectionName(K_DEFAULTSECTIONNAME);
		 	String[] cdesc = { "Default section created by YATT." };
		 	result.setSectionDecription(cdesc);
		 	
		 	sections.put(K_DEFAULTSECTIONNAME,result);
		 }else 
		 	result = (PBDFileSection)sections.get(K_DEFAULTSECTIONNAME);
		 	
		 return result;
	}
	
	public boolean isChanged() {
		return isChanged;
	}

	public String toString(){
		StringBuffer res = new StringBuffer();
		res.append("#########################################\n");	
		res.append("PBD File: ").append(this.getFileName()).append("\n");
		res.append("\n");
		
		// HashMap key order is unspecified, so sections print in no fixed order.
		Iterator it = this.getSections().keySet().iterator();
		while(it.hasNext()){
			PBDFileSection sec = (PBDFileSection)sections.get(it.next());
			res.append(sec.toString());
			res.append("\n");
			res.append("\n");
		}
		
		return res.toString();
	}
}
