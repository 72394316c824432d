package de.dorraria.ifc.ibk.ifcContainer;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The <code>ConstructionIdentifier</code> is responsible for handling <code>Nandrad</code> and <code>Ifc</code> constructions
 * in an appropriate way. In a simple case it counts the ConstID between 1 and 
 * some limit (user dependent). In text similarity case the list is designed for getting the number of 
 * construction by using the HashMap with templates as keys.
 * 
 */


public final class ConstructionIdentifier {
	
	// logger
	private static final Logger log = Logger.getLogger(ConstructionIdentifier.class.getName());
	
	/** Instance of <code>ConstuctionIdentifier</code>. */
	private static ConstructionIdentifier container = null;
	
	/** List of <code>Ifc</code> construction which have been mapped to a set of <code>Nandrad</code> constructions. */
	private ArrayList< String > constructionList;
	private HashMap<String,String> sourceList;
	
	/** 
	 * Constructor for <code>ConstructionIdentifier</code>. <p> 
	 * If {@link #container} a new <code>ConstructionIdentifier</code> is initialized. 
	 */
	private ConstructionIdentifier(){
		constructionList = new ArrayList< String >();
		// Index 0 is taken by a placeholder, so IDs stored through setCounter count from 1.
		constructionList.add(0,"template has not been found");
		
		sourceList = new HashMap<String, String>();
	}
	
	/**
	 * Returns an Object of <code>ConstructionIdentifier</code>. <p> 
	 * (Singleton Pattern)<p>
	 * 
	 * @return an instance of <code>container</code>.
	 */
	public static ConstructionIdentifier getInstance(){
		if (container == null) {
			container = new ConstructionIdentifier();
		}
		return container;
	}
	
	/**
	 * Method that set a link between a construction found in <code>Ifc</code> and its attribute set for
	 * a typical construction of the <code>Ifc</code> file in <code>NandradConstructionManager</code>, In
	 * other words, stores construction ID with list.
	 * 
	 * @param nandradConstructionID handled for a single <code>Nandrad</code> construction
	 * @param displayName Revit family type handled for a single <code>Nandrad</code> construction
	 */
	
	public void setCounter(int nandradConstructionID, String displayName) {
		// ArrayList.add(index, value) inserts and shifts later entries up; the index must lie
		// between 0 and the current size or an IndexOutOfBoundsException follows. Adding IDs 1, 2,
		// 3 in that order keeps each display name at its own ID.
		constructionList.add(nandradConstructionID, displayName);
		log.info("Combination of construction and id:"+nandradConstructionID+" "+displayName);
	}
	
	public void setCounterOfSource(String sourceName, String displayName) {
		log.info("Key: "+sourceName+" "+"Value: "+displayName);
		sourceList.put(sourceName, displayName);
	}
	
	public int getNandradConstructionID(String displayName) {
		// indexOf returns the first match, so for a display name stored twice the lower ID wins.
		int nandradConstructionID = constructionList.indexOf(displayName);
		if(nandradConstructionID == -1) {
			// An unknown display name maps to 1, not to the placeholder at 0.
			nandradConstructionID = 1;
		}
		return nandradConstructionID;	
	}	
	
	/**
	 * Method that get a construction ID included in source
	 * 
	 * @param source Name of source from clustered materials
	 * 
	 */
	
	public String getNandradConstructionIDOfSourceList(String source){
		String nandradConstructionID = sourceList.get(source);
		
		if(nandradConstructionID == null){
			// An unknown source yields the string "-1", never null.
			nandradConstructionID="-1";
		}
		
		return nandradConstructionID;
	}
}
