/*
 * Maintains the recent-files list held by the ConfigFactory singleton. addRecentFile puts a new
 * entry at the front, calls checkRecentFiles to remove later duplicates of any path, then trims
 * the list to DataStore.getMaxRecentFiles(). getMe returns a lazily created shared instance.
 */
package com.dorratra.tools.yatt.util;

import com.dorratra.tools.yatt.config.ConfigFactory;
import com.dorratra.tools.yatt.config.binding.ARecentFile;
import com.dorratra.tools.yatt.data.DataStore;

import java.util.List;

import javax.xml.bind.JAXBException;

public class RecentFileHelper extends LoggedClass {

	private static RecentFileHelper me;
	
	public static RecentFileHelper getMe(){
		if(me==null){
			me = new RecentFileHelper();
		}
		return me;
	}

	
	public void addRecentFile(String fileName){
		ARecentFile arf=null;
		try {
			// If the entry cannot be created, the error is logged and the list stays unchanged.
			arf = ConfigFactory.getMe().getObjectFactory().createARecentFile();
		} catch (JAXBException e1) {
			log.error(e1);
			return;
		}
		arf.setPath(fileName);
		// Inserting at index 0 before the duplicate check makes the new entry the one kept, since
		// that check keeps the first occurrence of each path.
		ConfigFactory.getMe().getRecentFiles().getRecentFilesList().add(0,arf);
		checkRecentFiles();
		// Removes one entry, the oldest at the end; with a limit of 5 and 6 entries after the
		// check, the sixth goes.
		if(ConfigFactory.getMe().getRecentFiles().getRecentFilesList().size()> DataStore.getMaxRecentFiles()){
			ConfigFactory.getMe().getRecentFiles().getRecentFilesList().remove(ConfigFactory.getMe().getRecentFiles().getRecentFilesList().size()-1);
		}
	}

	/**
	 * Keeps the first occurrence of each path and deletes each later equal one; for example [a, b,
	 * a, a] becomes [a, b].
	 */
	public void checkRecentFiles(){
		
		List rfl = ConfigFactory.getMe().getRecentFiles().getRecentFilesList();
		for(int j=0;j<rfl.size();j++){
		  ARecentFile arf = (ARecentFile)rfl.get(j);
			for(int k=j+1;k<rfl.size();k++){
				if(arf.getPath().equals(((ARecentFile)rfl.get(k)).getPath())){
					log.debug("removing recent file");
					rfl.remove(k);
					// stay on the same index, the next entry has moved here
					k--;
				}
			}
		}
		
	}
	
}
