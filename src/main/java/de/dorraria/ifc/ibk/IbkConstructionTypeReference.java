package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IbkIfcFilter;
import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumSimulation;
import de.dorraria.ifc.ibk.ifcContainer.ConstructionIdentifier;
import de.dorraria.ifc.types.PropertyData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.lang.SdaiException;
import locations.EnumURI;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds one construction types element with a reference to a numbered copy of every distinct
 * construction template used by the space boundaries of the model.
 */
class IbkConstructionTypeReference {

    private static final Logger log = Logger.getLogger(IbkConstructionTypeReference.class.getName());
    private DocumentBuilderFactory ibkFactory;
    private DocumentBuilder ibkBuilder;
    private Document doc;
    private Element constructionTypesElement;
    private String linkToConstructionFile;
    private EIfcrelspaceboundary[] boundaries;
    private ConstructionIdentifier container;

    IbkConstructionTypeReference() throws SdaiException, ParserConfigurationException {
        this.ibkFactory = DocumentBuilderFactory.newInstance();
        this.ibkBuilder = ibkFactory.newDocumentBuilder();
        this.doc = ibkBuilder.newDocument();
        this.container = ConstructionIdentifier.getInstance();

        boundaries = IbkIfcFilter.get2ndLevelSpaceBoundaries(1, 1, null);
        log.info("Size of boundary container in IbkConstructionTypeReference: " + boundaries.length);
        // The set keeps each template path once, but its iteration order is undefined, so which
        // template gets which id can change between runs.
        Set<String> templateNames = new HashSet<String>(IbkGetConstructionTemplates(boundaries));
        log.info("Size of templateNames container: " + templateNames.size());
        IbkConstructionTypeReferenceNodeCreation(templateNames);

    }

    /**
     * Template ids start at 1 and are counted up only after a reference was appended, so a missing
     * file or a failed copy uses no id and the ids of the references stay consecutive.
     */
    private void IbkConstructionTypeReferenceNodeCreation(Set<String> templateNames) throws SdaiException, ParserConfigurationException {

        constructionTypesElement = doc.createElement(IbkEnumNandrad.IbkNandradDatabaseConstructionTypes.getToken());
        doc.appendChild(constructionTypesElement);
        Iterator<String> iteratorToGetTemplateNames = templateNames.iterator();
        int idForTemplates = 1;
        while (iteratorToGetTemplateNames.hasNext()) {
            String templateName = iteratorToGetTemplateNames.next();
            // The existence check and the copy use the whitespace-adapted path, while the
            // container below is keyed by the unchanged template name.
            String templatePath = reduceWhitespace(templateName);
            String templatePathWithId = "";
            String fileName = "";
            String displayName = "";
            File source = new File(templatePath);
            if (source.exists()) {
                // The id goes in front of the extension, e.g. "dir/wall.ext" with id 3 becomes
                // "dir/wall_3.ext". Every occurrence of the extension in the path is replaced, not
                // only the last one.
                templatePathWithId = templatePath.replace("." + IbkEnumSimulation.IBK_NANDRAD_CONSTRUCTION_TEMPLATE_FILE_EXTENSION.getToken(), "_" + idForTemplates + "." + IbkEnumSimulation.IBK_NANDRAD_CONSTRUCTION_TEMPLATE_FILE_EXTENSION.getToken());
                try {
                    log.info(templatePath + " " + templatePathWithId);
                    copyConstructionTemplate(templatePath, templatePathWithId);
                    fileName = createTemplateName(templatePathWithId);
                    log.info("File name with id: " + fileName);
                    // The display name is taken from the path without the id, so the numbered
                    // copies still show their template names.
                    displayName = createDisplayName(templatePath);
                    container.setCounter(idForTemplates, templateName);
                    // The link holds only the file name of the numbered copy, placed below the
                    // content folder token, not the full copy path.
                    linkToConstructionFile = IbkEnumNandrad.IbkNandradDatabaseConstructionTypeReferenceContent.getToken() + File.separator + fileName;
                    Element constructionReference = doc.createElement(IbkEnumNandrad.IbkNandradConstructionReference.getToken());
                    constructionReference.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), displayName.replaceFirst("." + IbkEnumSimulation.IBK_NANDRAD_CONSTRUCTION_TEMPLATE_FILE_EXTENSION.getToken(), ""));
                    constructionReference.setTextContent(linkToConstructionFile);
                    constructionTypesElement.appendChild(constructionReference);
                    ++idForTemplates;
                } catch (IOException e) {
                    log.error("Template could not be copied: " + e.getMessage());
                }
            } else {
                log.error("File does not exist or is a directory.");
            }
        }
    }

    /**
     * The method will create a set of templates. An internet resource as well as a file will be copied and renamed in order to
     * avoid double entries. The set will be used later to create the ConstructionTypeReference node in the NANDRAD file.
     * 
     * @param boundaries - the set of space boundaries will used to get the properties needed to fill the set with templates
     * @return - set of templates without double entries
     * @throws SdaiException
     */
    private Set<String> IbkGetConstructionTemplates(EIfcrelspaceboundary[] boundaries) throws SdaiException {
        // Collects the paths that readTemplate produced; equal paths from several boundaries
        // collapse into one entry.
        Set<String> newTemplates = new HashSet<String>();
        // Holds the raw mapped locators, so each mapped template is converted or copied only once
        // however many boundaries share it.
        Set<String> checkedTemplates = new HashSet<String>();
        
        // loop over all space boundaries contained in the IFC
    	for (EIfcrelspaceboundary boundary : boundaries) {
    		
    		 // get related element for space boundaries
            EIfcelement IfcConstructionElement = boundary.getRelatedbuildingelement(null);
           
            String ifcId = IfcConstructionElement.getGlobalid(null);
            
            // search for the construction template in the mapping file
            ArrayList<PropertyData> owlDataConstructionTemplates;
            // Without a query executer every boundary falls through to the standard template
            // branch.
            owlDataConstructionTemplates = (IbkConverterNandrad.getIbkOwlQeuryExecuter() != null)? IbkConverterNandrad.getIbkOwlQeuryExecuter().getPropertyData(IbkConverterNandrad.getIbkOwlQeuryExecuter().findConstructionTemplate(ifcId)): null;
            // Only the first property value is used; an empty value counts as no mapping.
            if (owlDataConstructionTemplates != null && !owlDataConstructionTemplates.get(0).getStringValue().isEmpty()) {
            	
            	// if a construction template has been found, get the file path or resource link and append the template to the set
            	String foundConstructionTypeFile = owlDataConstructionTemplates.get(0).getStringValue();
            	log.error("Construction template: " + foundConstructionTypeFile);
            	if (!checkedTemplates.contains(foundConstructionTypeFile)) {
            		checkedTemplates.add(foundConstructionTypeFile);
            		String foundConstructionTypeFileName = readTemplate(foundConstructionTypeFile);
            		log.info("Name of template after return of readTemplate(): " + foundConstructionTypeFileName);
            		newTemplates.add(foundConstructionTypeFileName);
            		// Records which produced path came from which mapped locator.
            		container.setCounterOfSource(foundConstructionTypeFile, foundConstructionTypeFileName);
            	}
            } else {
            	// otherwise append a randomly chosen standard template to the set
            	log.error("No template name has been found.Standard template will be used.");
            	// The standard branch has no check against earlier reads, so each unmapped
            	// boundary runs readTemplate again.
            	Random generator = new Random();
                // The standard template number lies in 1..10, both ends included.
                int templateNumber = generator.nextInt(10) + 1;
             	String locator = "http://" + EnumURI.address() + "/dfservice/dm/open/47/GETID/" + templateNumber;
             	String createdName = readTemplate(locator);
                log.info("Name of template after return of readTemplate(): " + createdName);
                newTemplates.add(createdName);
            }            
    	}
    	log.info("Number of items in the templates container before return: " + newTemplates.size());
    	return newTemplates;
    }

    /**
     * The method expects a resource link or file path to a template and provides it as a NANDRAD file.
     * 
     * @param locator - the link or path of the template as found via the mapping file
     * @return - path of the file after conversion of the resource
     */
    private String readTemplate(String locator) {

        // Stays at its initial value when the catalog is unknown or the local copy fails.
        String name = "";
        // Trimmed so that the catalog checks and the combinations.csv lookup compare the bare
        // locator.
        locator = locator.trim();
        log.info("Current locator to be streamed: " + locator);
        
        // process the different resource catalogs with an own approach

        if (locator.contains("http://" + EnumURI.address() + "/dfservice/dm/open/47/GET") || locator.contains("https://" + EnumURI.address() + "/dfservice/dm/open/47/GET") || locator.contains("http://" + EnumURI.address() + "/dfservice/dm/open/68/GET") || locator.contains("https://" + EnumURI.address() + "/dfservice/dm/open/68/GET")) {
            
        	// The converter result is not taken from this call; the converted path is looked up in
        	// combinations.csv by the same locator.
        	new ResourceConverter("ServiceFramework_Construction", locator, "Nandrad_Construction_Material");
            name = getNewPathOfConstruction(locator);
        } else if (locator.contains("http://" + EnumURI.address() + "/dfservice/dm/open/74/GET") || locator.contains("https://" + EnumURI.address() + "/dfservice/dm/open/74/GET") || locator.contains("http://" + EnumURI.address() + "/dfservice/dm/open/94/GET") || locator.contains("https://" + EnumURI.address() + "/dfservice/dm/open/94/GET")) {
        	
            new ResourceConverter("ServiceFramework_Construction_Material", locator, "Nandrad_Construction_Material");
            name = getNewPathOfConstruction(locator);
        } else if ((locator.contains("resources/DB_Constructions") || locator.contains("project/DB_Constructions")) && locator.endsWith(".d6p")) {
        	
            try {
                // A null destination makes the copy derive its target from the source file name.
                name = copyConstructionTemplate(locator, null);
            } catch (IOException e) {
                log.error("Current construction template could not got copied: Path of template: " + locator + " " + e.getMessage());
            }
        } else {
            log.error("The current resource catalog is not known: No template was created.");
        }
        return name;
    }

    /**
     * The method trims the template path and surrounds every folder of the path that contains whitespace with
     * additional file separators.
     * 
     * @param locator - the file path or web link that gives the location of the resource template
     * @return - adapted path of the construction template
     */
    private String reduceWhitespace(String locator) {

        // remove whitespace from the beginning and end of the string
    	String pathToTemplate = locator.trim();
        // Quoted because the separator is used as a regular expression, and a backslash alone
        // would be an escape character.
        String fileSeparator = Pattern.quote(System.getProperty("file.separator"));
        // Split drops trailing empty parts, so a trailing separator is lost when the path is
        // joined again.
        String[] pathArray = pathToTemplate.split(fileSeparator);

        
        // loop through all parts of the directory structure and replace some parts if they contain whitespace
        if (pathArray.length > 1) {
        	int position = 0;
            for (String folder: pathArray) {
            	if (folder.contains(" ")) {
                	folder = File.separator + folder + File.separator;
                	pathArray[position] = folder;
                }
                ++position;
            }

            // add all parts of the directory structure to one string
            pathToTemplate = "";
            int i;
            for (i = 0; i < pathArray.length - 1; i++) {
                pathToTemplate += pathArray[i] + File.separator;
            }
            pathToTemplate += pathArray[i];
        }
        log.info("Whitespace was adapted: " + pathToTemplate);
        return pathToTemplate;
    }

    /**
     * The method reads the combinations.csv file and returns the path of the construction template that is
     * mapped to the given locator.
     *  
     * @param locator - string containing the file path
     * @return - new path of the construction file or an empty string if none was found
     */
    private String getNewPathOfConstruction(String locator) {

        String name = "";

        File combinations = new File("combinations.csv");
        try {
        	
        	// read the .csv file by using a buffered reader
            FileReader reader = new FileReader(combinations);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String row = "";
            while ((row = bufferedReader.readLine()) != null) {
                String[] data = row.split(",");
                if (data.length == 2) {
                    log.info(data[0]);//old path
                    log.info(data[1]);//new path

                    // The first column must equal the locator exactly (it is not trimmed), and the
                    // second column must contain ".d6p".
                    if (data[0].equals(locator) && data[1].contains(".d6p")) {
                        name = data[1].trim();
                    }
                } else {
                	
                    log.error("combinations.csv contains wrong data set.");
                }
            }
            reader.close();
        } catch (FileNotFoundException e) {
            log.error("File was not found: " + e.getMessage());
        } catch (IOException e) {
            log.error("File could not be read: " + e.getMessage());
        }
        return name;
    }

    /**
     * The method returns the extracted template name of a file path.
     * 
     * @param templateName - string containing the full path of the file
     * @return - file name of the construction template without directory path
     */
    private String createTemplateName(String templateName) {
    	
    	// separate the whole path into single parts of a directory structure
        String fileSeparator = Pattern.quote(System.getProperty("file.separator"));
        String[] folderStructure = templateName.split(fileSeparator);


        // get the file name from the very end of the path array string
        if (folderStructure.length > 1) {
            int lastPosition = folderStructure.length - 1;
            String filename = folderStructure[lastPosition];
            return filename;
        } else {
            return null;
        }
    }

    /**
     * The method removes the file ending from the file name to receive a display name. 
     * 
     * @param templateName - string containing the full path of the file
     * @return - file name without directory path and file ending, or null if the path has no directory part
     */
    private String createDisplayName(String templateName) {
    	
    	// separate the whole path into single parts of a directory structure
        String fileSeparator = Pattern.quote(System.getProperty("file.separator"));
        String[] folderStructure = templateName.split(fileSeparator);

        // get the file name from the very end of the path array string
        if (folderStructure.length > 1) {
            int lastPosition = folderStructure.length - 1;
            String filename = folderStructure[lastPosition];
            // For example, "dir/wall.d6p" gives "wall".
            String displayName = filename.replaceAll(".d6p", "");
            return displayName;
        } else {
            return null;
        }

    }

    /**
     * The method copies the construction template to a predefined destination path.
     * 
     * @param templateNameSrc - string of the source path
     * @param templateNameDest - string of the destination path
     * @return - canonical path of the copied file
     * @throws FileNotFoundException if the source or destination cannot be opened
     * @throws IOException if copying failed
     */
    private String copyConstructionTemplate(String templateNameSrc, String templateNameDest) throws FileNotFoundException, IOException {

        String name = null;

        // Without a destination, the target is the D6P destination folder plus the source file
        // name.
        if (templateNameDest == null) {
        	
        	// check what file separator has been used in the source path
            String[] folderStructure = templateNameSrc.split(Pattern.quote(File.separator));
            // If the platform separator does not split the path, "//" and then a backslash are
            // tried, so paths written with another separator style still yield a file name.
            if (folderStructure.length == 1) {
                folderStructure = templateNameSrc.split("//");
                if (folderStructure.length == 1) {
                    folderStructure = templateNameSrc.split("\\\\");
                }
            }
            
            
            // get the name of the source file and split the source path at several steps
            if (folderStructure.length > 1) {
                int lastItem = folderStructure.length - 1;
                String fileName = folderStructure[lastItem];
                // If the last part is not a .d6p file name, the last path part that contains
                // ".d6p" is taken as the file name.
                if (!fileName.endsWith(".d6p")) {
                    for (String partOfPath : folderStructure) {
                        if (partOfPath.contains(".d6p")) {
                            fileName = partOfPath;
                            templateNameDest = IbkGlobalConstants.getPathNandradD6pDest() + File.separator + fileName;
                        }
                    }
                } else {
                    templateNameDest = IbkGlobalConstants.getPathNandradD6pDest() + File.separator + fileName;
                }
            } else {
                log.error("Error during parsing the name of construction file of source: " + templateNameSrc);
            }
        }

        // copy file from source to destination directory
        File inputTemplate = new File(templateNameSrc);
        File outputTemplate = new File(templateNameDest);
        try (FileInputStream inputStream = new FileInputStream(inputTemplate);
                FileOutputStream outputStream = new FileOutputStream(outputTemplate)) {
            FileChannel inputChannel = inputStream.getChannel();
            FileChannel outputChannel = outputStream.getChannel();
            // Copies the source from position 0 over its size as read at this point.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            // The canonical path is what the caller stores as the template path.
            name = outputTemplate.getCanonicalPath();
        } catch (FileNotFoundException e) {
        	
            log.error("FileNotFoundException: An error occurred during loading the construction template file with path:" + templateNameSrc + " | Exception " + e);
            log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_ERROR_COPYING_EETEMPLATES_FILENOTFOUND.getToken() + templateNameSrc + " | Exception " + e);
            throw e;
        } catch (IOException e) {
        	
            log.error("IOException: An error occurred during writing the construction template file with path:" + templateNameDest + " | Exception " + e);
            log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_ERROR_COPYING_EETEMPLATES_INPUTOUTPUT.getToken() + templateNameDest + " | Exception " + e);
            throw e;
        }
        return name;
    }

    // getters

    Element getIbkConstructionTypeReferenceNode() {
        return constructionTypesElement;
    }


}
