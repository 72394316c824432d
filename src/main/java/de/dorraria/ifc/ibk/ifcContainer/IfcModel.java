package de.dorraria.ifc.ibk.ifcContainer;

import de.dorraria.ifc.ibk.IbkGlobalConstants;
import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Super structure containing static objects and initializing them while the first method of this class is called.
 * Besides the link to the Ifc file, also Step data model and parser are initialized here.
 *
 * General Code Structure in this class:
 * 1. initializing an ifcModelFile for a response from a link to the Ifc file
 * 2. initializing a Step parser
 * 3. initializing a Step data model
 */
public class IfcModel {
			
	// logger
	private static final Logger log = Logger.getLogger(IfcModel.class.getName());
	
	/** Object of the IFC model. */
	private static IfcDataModel ifcModelFile;
	
	/** IFC parser, parsing textual IFC file to Step data model. */
    private static StepParser stepParser;
    
    /** Step data model, model of IFC. */
    private static StepDataModel stepDataModel;
	
    /**
     * Initialize an ifcModelFile for a response from a link to the Ifc file, and initializes additional
     * stepParser and StepDataModel.
     */
    public static void setIfcDataModell() {
        // Must run before any container in this package is built; all getters here return null
        // until this has succeeded.
        try {
            stepParser = new StepParser(IbkGlobalConstants.getPathRepositoryDest());
			log.info("trying to parse the IFC-File");
			// The parser is set up with the repository destination path first; the IFC file itself
			// is parsed only here.
			stepDataModel = stepParser.parse(new File(IbkGlobalConstants.getPathIfcFile()));
			log.info("done");
			// Assigned last, so getIfcDataModel stays null unless parsing succeeded.
			ifcModelFile = new IfcDataModelImpl(stepDataModel);
			
			log.info("Initialization of the static ifcModelFile was successful.");
		} catch (ParsingException e2) {
			log.error("Error during initialization of the static object of IfcDataModel: "+e2.getMessage());
			// A parse failure ends the JVM with status 1, so no caller continues with a
			// half-initialised model. Calling this again re-parses and replaces all three objects,
			// while singletons built before keep their data from the previous model.
			System.exit(1);
		}
	}
    
    /**
     * Getter method providing a StepDataModel object.
     * @return 	StepDataModel of the Ifc file.
     */
    public static StepDataModel getStepDataModel() {
        return stepDataModel;
    }

    /**
     * Getter method providing a StepParser object
	 * @return 	parser, parsing a textual Ifc file to a Step data model.
     */
    public static StepParser getStepParser() {
        return stepParser;
    }
    
    /**
     * Getter method providing a IDfcDataModel object.
     * @return	 a link to the Ifc file. Represents an Ifc file.
     */
    public static IfcDataModel getIfcDataModel() {
    	return ifcModelFile;
    }
}
