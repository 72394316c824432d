/*
 * Holds the fixed texts used for log output. Each constant wraps one string, which the constructor
 * stores once and getToken returns unchanged. The first seven constants name a log level, and the
 * rest describe steps or caught failures of the conversion.
 */
package de.dorraria.ifc.ibk.enums;

public enum IbkEnumLogger {

    /**
     * Level prefixes. By its own text, DEFAULT is meant for a requested level that matches none of
     * the others.
     */
    IBK_LOGGER_MESSAGE_TRACE("TRACE message: "),
    IBK_LOGGER_MESSAGE_DEBUG("DEBUGGING message: "),
    IBK_LOGGER_MESSAGE_INFO("INFO message: "),
    IBK_LOGGER_MESSAGE_WARN("WARNING message: "),
    IBK_LOGGER_MESSAGE_ERROR("ERROR message: "),
    IBK_LOGGER_MESSAGE_FATAL("FATAL message: "),
    IBK_LOGGER_MESSAGE_DEFAULT("DEFAULT message - caused by over given a wrong logging-level: "),
    IBK_LOGGER_MESSAGE_START_CONVERSION("Start of conversion process. "),
    /**
     * Most texts end in a space or in a colon and a space, so text appended after them, such as a
     * path, stays separated. The two NANDRAD entries below end directly on their last word.
     */
    IBK_LOGGER_MESSAGE_ERROR_COPYING_EETEMPLATES("An error occurd during the process of copying eeTemplates. Minimum one eeTemplate could not be copied. "),
    IBK_LOGGER_MESSAGE_ERROR_COPYING_EETEMPLATES_FILENOTFOUND("FileNotFoundException: An error occurred during loading the construction template file with path: "),
    IBK_LOGGER_MESSAGE_ERROR_COPYING_EETEMPLATES_INPUTOUTPUT("IOException: An error occurred during writing the construction template file with path: "),
    IBK_LOGGER_MESSAGE_ERROR_CREATING_CONSTRUCTION_TYPES_LINKS_SDAI("SdaiException: The links to the construction types could not be set: "),
    IBK_LOGGER_MESSAGE_ERROR_CREATING_CONSTRUCTION_TYPES_LINKS_PARSER("ParserConfigurationException: The links to the construction types could not be set: "),
    IBK_LOGGER_MESSAGE_IO_FAILURE("Input Output error: An error occurd during an IO-process. "),
    IBK_LOGGER_MESSAGE_FNF_FAILURE("File Not Found error: An error occurd during an FileInputStream-process. "),
    IBK_LOGGER_MESSAGE_MAPPING_ERROR("An error occurd during the streaming of mapping file: "),
    IBK_LOGGER_MESSAGE_PROPERTY_DATA_ERROR("An error occurd during collection of property data: "),
    IBK_LOGGER_MESSAGE_LOCATION_SETTING("An error occurd during setting the location of building. Default settings will be set by BIM2SIM converter. "),
    IBK_LOGGER_MESSAGE_REFERENCES("Error during creation of references in NANDRAD project file"),
    IBK_LOGGER_MESSAGE_CONSTRUCTION_INSTANCES_PARAMETERS("Error during creation of construction instance in NANDRAD project file"),
    IBK_LOGGER_MESSAGE_SUCCESSFUL_CONVERSION("Conversion of BIM2SIM was successful. ");

    /**
     * Assigned only in the constructor and private with no setter, so a constant's text cannot be
     * changed through this enum.
     */
    private String token;

    IbkEnumLogger(String useToken){
        token = useToken;
    }

    public String getToken(){
        return token;
    }

}
