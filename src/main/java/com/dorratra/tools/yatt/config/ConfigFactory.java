package com.dorratra.tools.yatt.config;

import com.dorratra.tools.yatt.boot.BootLoader;
import com.dorratra.tools.yatt.config.binding.ASingleMetricName;
import com.dorratra.tools.yatt.config.binding.Directories;
import com.dorratra.tools.yatt.config.binding.ObjectFactory;
import com.dorratra.tools.yatt.config.binding.RecentFiles;
import com.dorratra.tools.yatt.config.binding.ViewManagerSettings;
import com.dorratra.tools.yatt.config.binding.YATTConfig;
import com.dorratra.tools.yatt.data.DataStore;
import com.dorratra.tools.yatt.util.LoggedClass;
import com.dorratra.tools.yatt.util.RecentFileHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * YATT Config file handling
 */
public class ConfigFactory extends LoggedClass{
	
	/**
	 * Shared instance, created lazily by getMe.
	 */
	private static ConfigFactory me;
	private JAXBContext fConfigContext;
	private YATTConfig fYattConfig;
	private ObjectFactory fObjectFactory;
	
	
    /**
     * The context is built from the binding package with BootLoader as class loader. On failure
     * fConfigContext is null, and so is fObjectFactory.
     */
    public ConfigFactory(){
        try {
        	//setup the JAXB context
           	fConfigContext = JAXBContext.newInstance( "com.dorratra.tools.yatt.config.binding", BootLoader.getInstance() );
           	fObjectFactory = new ObjectFactory();
        } catch ( JAXBException e ) {
            log.error( e );
            fConfigContext = null;
        }		
    }
    
    
    /**
     * Defaults hold one metric name pattern with order number 1, plus empty directories and view
     * manager settings. Recent files are left unset.
     */
    private void initWithDefaults() throws JAXBException{
    	fYattConfig = fObjectFactory.createYATTConfig();
    	//init default metric names
    	fYattConfig.setMetricsNames(fObjectFactory.createMetricNames());
    	ASingleMetricName asmn = fObjectFactory.createASingleMetricName();
    	asmn.setOrderNo(1);
    	asmn.setName("{classname}|{method}");
    	fYattConfig.getMetricsNames().getASingleMetric().add(asmn);
    	//init directories
    	fYattConfig.setDirectories(fObjectFactory.createDirectories());
    	//init view manager
    	fYattConfig.setViewManagerSettings(fObjectFactory.createViewManagerSettings());
    }
    
    /**
     * readMetricNames reads fYattConfig, so the file must be read first.
     */
    public void initializeYattConfiguration(){
    	try {
    		readConfigFromFile();
    		readMetricNames();
    		
    	} catch (JAXBException e) {
    		e.printStackTrace();
    	}		
    }
    
    
    private void readMetricNames() throws JAXBException{
    	// Copies the names in list order; order numbers are not passed on.
    	ArrayList plainList = new ArrayList();
		Iterator it = fYattConfig.getMetricsNames().getASingleMetric().iterator();
		while(it.hasNext()){
			ASingleMetricName asmn =  (ASingleMetricName)it.next();
			plainList.add(asmn.getName());
		}
		DataStore.setMetricNames(plainList);    	
    }
    
    /**
     * Only entries of type "currentSourceDirectory" are used. If there are several, the last one
     * wins.
     */
    private void readDirectories(){
    	Iterator it = fYattConfig.getDirectories().getDirectories().iterator();
    	while(it.hasNext()){
    		Directories.DirectoriesType dt = (Directories.DirectoriesType)it.next();
    		if ("currentSourceDirectory".equals(dt.getType())){
    			DataStore.setCurrentSourceDirectory(dt.getPath());
    		}
    	}
    }
    
	/**
	 * 
	 * @return the recent files element of the config
	 */
	public RecentFiles getRecentFiles(){
		return fYattConfig.getRecentFiles();
	}
	/**
	 * 
	 * @return the ObjectFactory
	 */
	public ObjectFactory getObjectFactory(){
		return fObjectFactory;
	}
	/**
	 * Creates the instance of ConfigFactory on first call and returns it.
	 * @return the ConfigFactory instance
	 */
	public static ConfigFactory getMe(){
		if (me==null) {
			me = new ConfigFactory();
		}
		return me;
	}
	 
	public JAXBContext getConfigContext (){
		return fConfigContext;
	}

	
	/**
	 * reads the config file. If no config is found, or it cannot be read, the
	 * configuration is initialized with defaults.
	 */
    public void readConfigFromFile(){
        Object o = null;
        log.debug("readConfigFromFile running...");
        try {
            //read project configuration xml file
            Unmarshaller unmarshaller = fConfigContext.createUnmarshaller();
            InputStream is = BootLoader.getInstance().getResourceAsStream("yatt-config.xml");
			// With no file, defaults are used and the method returns early, so checkRecentFiles is
			// not run.
			if(is == null){
				log.warn("YATT: no config.xml found, initializing with defaults");
				initWithDefaults();
				return;
			}
            o = unmarshaller.unmarshal(is);
            is.close();
            if(!(o instanceof YATTConfig)){
				log.error("Config has wrong object type!!!");
				initWithDefaults();
				return;
            }
            
        } catch ( JAXBException e ) {
            log.error( e );
            // An unreadable config is replaced by the defaults, as a missing one is.
            try {
            	initWithDefaults();
            } catch ( JAXBException e1 ) {
            	log.error( e1 );
            }
            return;
        } catch ( IOException e ) {
            log.error( e );
        }
        fYattConfig = (YATTConfig)o;
        new RecentFileHelper().checkRecentFiles();
    }
    
    
    /**
     * writes the config to fileName; gives false if it could not be written.
     */
    public boolean saveConfigToFile(String fileName){
    	//add some informations to the xml-Header
    	fYattConfig.setSaveDate(Calendar.getInstance());
    	fYattConfig.setYattBuild(new Integer(BootLoader.getInstance().getBuildNumber()));
    	
    	try{        	
        	//the metric names of the combo, in their order, numbered from 1
        	List names = fYattConfig.getMetricsNames().getASingleMetric();
        	names.clear();
        	for (int i = 0; i < DataStore.getMetricNames().size(); i++) {
        		ASingleMetricName asmn = fObjectFactory.createASingleMetricName();
        		asmn.setOrderNo(i + 1);
        		asmn.setName((String)DataStore.getMetricNames().get(i));
        		names.add(asmn);
        	}
        	Marshaller m = fConfigContext.createMarshaller();
        	try (FileOutputStream fos = new FileOutputStream(fileName)) {
    			m.marshal( fYattConfig, fos );
        	}
    	} catch (JAXBException e){
    		log.error(e);
    		return false;
    	} catch (IOException e) {
    		log.error(e);
    		return false;
		}
    	System.out.println("writeConfig done.");	
    	return true;
    }

	/**
	 * 
	 * @return the YATTConfig object (root element) of our config file.
	 */
	public YATTConfig getYATTConfig(){
		return fYattConfig;
	}
	

	
	/**
	 * Creates a new, empty RecentFiles element and sets it on the config.
	 */
	public void initRecentFiles() {
		// If the factory throws, rf stays null and the recent files element is cleared.
		RecentFiles rf = null;
		try {
			rf = fObjectFactory.createRecentFiles();
		} catch (JAXBException e) {
			log.error(e);
		}
		fYattConfig.setRecentFiles(rf);
		
	}
	
	
	public ViewManagerSettings getViewManagerSettings(){
		return fYattConfig.getViewManagerSettings();
	}
	

}
