package de.dorraria.ifc.ibk.enums;

/**
 * File extensions without a leading dot, folder names and file names used to lay out and locate
 * the converter's files.
 */
public enum IbkEnumSimulation {

    /**
     * Abstractions of the model structure and behavior, fixed and varying parameters.
     * */
    IBK_NANDRAD_FILE_EXTENSION("xml"),

    /**
     * Multilayer-structures of material and parameters, drying process and visualization
     * settings for hygrothermal structures.
     * Construction-Layers for HeatTransferZoneProject
     * */
    IBK_NANDRAD_CONSTRUCTION_TEMPLATE_FILE_EXTENSION("d6p"),

    /**
     * Thermophysical properties of modeled material
     * Material for ConstructionLayers
     * */
    IBK_NANDRAD_MATERIAL_TEMPLATE_FILE_EXTENSION("m6"),

    CibLinkModelFileExtenstion("rdf"),
    IBK_CIB_IFCID("ifcId"),

    /**
     * Folder structure in NandradFolder
     * */
    IBK_PATH_NANDRAD_PROJECT("project"),
    IBK_PATH_NANDRAD_RESOURCES("resources"),
    IBK_PATH_NANDRAD_BIN("bin"),
    IBK_PATH_NANDRAD_NANDRAD("Nandrad"),
    /**
     * IBK_PATH_NANDRAD_BIM2SIM and IBK_PATH_NANDRAD_IFC2NANDRAD share "Bim2Sim", so both name the
     * same folder. Changing one token splits them.
     */
    IBK_PATH_NANDRAD_BIM2SIM("Bim2Sim"),
    IBK_PATH_NANDRAD_IFC2NANDRAD("Bim2Sim"),
    IBK_PATH_NANDRAD_DB_D6P("DB_Constructions"),
    IBK_PATH_NANDRAD_DB_M6("DB_Materials"),
    IBK_PATH_NANDRAD_CLIMATE_DATA("DB_Climate"),
    IBK_PATH_NANDRAD_TEMPLATES("DB_Templates"),
    IBK_PATH_NANDRAD_REPOSITORY("repository"),
    IBK_FILE_MAPPINGS_SPACETYPE_ENG("mappings-spacetype.txt"),
    IBK_FILE_MAPPINGS_SPACETYPE_DE("din277.txt"),
    IBK_FILE_FILTER_DATA_PER_ID("export-datafilter.txt"),
    IBK_FILE_CONFIG_PARAMETERS("ifcconv-config.xml"),
    IBK_FILE_LOGGING("ifcconv-loggings.txt"),
    IBK_FILE_SOLVER_SETTINGS("solver-settings.txt"),
    IBK_FILE_PARAMETRIZATIONS("parametrization-defaults.txt"),
    IBK_FILE_MODEL_SELECTION_INPUT("model-defaults.txt"),
    IBK_FILE_TEMPLATE_NANDRAD("template.xml"),
    IBK_FILE_TEMPLATE_D6P("template.d6p"),
    IBK_FILE_MAPPINGS_MATERIAL("mappings-material.txt");

    private String token;

    IbkEnumSimulation(String useToken){
        token = useToken;
    }

    public String getToken(){
        return token;
    }
}
