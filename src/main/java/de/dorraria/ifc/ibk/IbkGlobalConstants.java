/*
 * Resolves the folders and settings files used to set up a NANDRAD project, once per run, and
 * keeps them in static fields that other classes of the package read through getters. setPaths
 * stores the IFC file path and calls setStartDirectories. That method takes the working directory
 * as start folder, derives the root folder from it, and builds each further path by appending an
 * IbkEnumSimulation token through IbkHelperClassSettingFilePaths.setSinglePath. Every getter
 * returns null until setPaths has run, and a path built by setSinglePath stays null when its
 * folder or file does not exist. The process ends with System.exit(1) if the start folder is not a
 * directory, if its parent does not match the binaries token, or if the IFC file is missing.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumSimulation;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * this container class created paths as static objects and provides them as static getter-methods to other class. String constants are processed as token from IbkEnumSimulation.java*
 * <p>
 * The paths are resolved relative to the folder the converter is started from (binaries, project and resources folders
 * below the root directory, converter settings and templates below the resources folder).
 *
 */
public class IbkGlobalConstants {

	private static final Logger log = Logger.getLogger(IbkGlobalConstants.class.getName());
	/**
	 * Canonical working directory with a trailing separator; the root and all later paths are
	 * derived from the same start folder.
	 */
	private static String jarDirectory= null;
	/**
	 * Parent of the folder above the working directory, also ending in a separator.
	 */
	private static String rootDirectory = null;
	private static String binariesDirectory = null;
	private static String projectDirectory= null;
	private static String resourcesDirectory = null;
	private static String bim2simDirectory = null;
	private static String nandradSolverDirectory = null;
	private static String nandradDbDirectory=null;
	private static String converterSettingsDirectory = null;
	/**
	 * Source paths lie below resourcesDirectory; the Dest fields below reuse the same tokens below
	 * projectDirectory, so the two trees mirror each other.
	 */
	private static String pathNandradClimateSource = null;
	private static String pathNandradD6pSource = null;
	private static String pathNandradM6Source = null;
	private static String pathNandradTemplatesSource = null;
	private static String pathNandradIfc2NandradSource = null;
	private static String pathNandradClimateDest = null;
	private static String pathNandradD6pDest = null;
	private static String pathNandradM6Dest = null;
	private static String pathNandradTemplatesDest = null;
	private static String pathRepositoryDest = null;
	/**
	 * Stored exactly as passed to setPaths; the link model and export file names are derived from
	 * it and placed in its folder.
	 */
	private static String fileIfc = null;
	private static String fileLinkmodel = null;
	private static String fileExportXml = null;
	/**
	 * Settings files below converterSettingsDirectory; each one is null when its file is missing.
	 */
	private static String fileTemplateXml = null;
	private static String fileTemplateD6p = null;
	private static String fileMaterialMappings = null;
	private static String fileSpacetypeMappingsEng = null;
	private static String fileSpacetypeMappingsDe = null;
	private static String fileFilterDataIds=null;
	private static String fileConfigParams = null;
	private static String fileSolverSettings = null;
	private static String fileParametrizationSettings = null;
	
	/**
	 * set paths fro NANDRAD-project model
	 * @param pathIfcFile =file path of ifc file of the building model
	 */
	public static void setPaths(String pathIfcFile) {
		try {
			fileIfc = pathIfcFile;
			// Must run after fileIfc is assigned, because the link model and export file names are
			// built from it.
			setStartDirectories();

		} catch (IOException e) {
			log.info("Error occurs during set-up NANDRAD project paths. "+e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * set directories for set-up NANDRAD projects
	 * @throws IOException cannot open/create directory
	 */
	private static void setStartDirectories() throws IOException {

		File startDirectory;
		try {
			// IbkHelperClassSettingFilePaths.getJarDirectory returns new File("."), so this is the
			// process working directory, and the converter must be started from that folder for
			// the root check below to pass.
			startDirectory = new File(IbkHelperClassSettingFilePaths.getJarDirectory().getCanonicalPath());
			log.info("Start directory: "+ startDirectory.getCanonicalPath());

			log.info("Start directory: "+ startDirectory.getCanonicalPath());
			if (startDirectory.isDirectory()) {
				jarDirectory=IbkHelperClassSettingFilePaths.normalizePath(startDirectory.getCanonicalPath());
				log.info("jarDirectory: " + jarDirectory);
				
				// The start folder's parent must match the binaries token as a regular expression,
				// otherwise getRootDirectory exits; for a start folder /r/b/j whose parent b
				// matches, the root is /r/.
				File rootDirectoryFile = IbkHelperClassSettingFilePaths.getRootDirectory(startDirectory);
				log.info(rootDirectoryFile);
				// The trailing separator matters because tokens are appended without one: with
				// rootDirectory /r/ and a token T, setSinglePath checks /r/T.
				rootDirectory=IbkHelperClassSettingFilePaths.normalizePath(rootDirectoryFile.getCanonicalPath());
				log.info("root directory: " + rootDirectory);
				
				// setSinglePath returns null when the folder is missing, and the next two paths
				// are then built on that null value.
				binariesDirectory=IbkHelperClassSettingFilePaths.setSinglePath(rootDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_BIN.getToken());
				log.info(binariesDirectory);
				bim2simDirectory=IbkHelperClassSettingFilePaths.setSinglePath(binariesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_IFC2NANDRAD.getToken());
				log.info(bim2simDirectory);
				nandradSolverDirectory=IbkHelperClassSettingFilePaths.setSinglePath(binariesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_NANDRAD.getToken());
				log.info(nandradSolverDirectory);

				projectDirectory=IbkHelperClassSettingFilePaths.setSinglePath(rootDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_PROJECT.getToken());
				log.info(projectDirectory);
				// The climate, D6P and M6 tokens are used again below resourcesDirectory, so each
				// destination folder has a source folder with the same relative name; both must
				// already exist to be non-null.
				pathNandradClimateDest=IbkHelperClassSettingFilePaths.setSinglePath(projectDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_CLIMATE_DATA.getToken());
				log.info(pathNandradClimateDest);
				pathNandradD6pDest=IbkHelperClassSettingFilePaths.setSinglePath(projectDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_DB_D6P.getToken());
				log.info(pathNandradD6pDest);
				pathNandradM6Dest=IbkHelperClassSettingFilePaths.setSinglePath(projectDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_DB_M6.getToken());
				log.info(pathNandradM6Dest);
				// Templates get no subfolder of their own; they go directly into the project
				// folder.
				pathNandradTemplatesDest=projectDirectory;
				log.info(pathNandradTemplatesDest);
			
				// Unlike its neighbours, this path is not logged.
				pathRepositoryDest=IbkHelperClassSettingFilePaths.setSinglePath(projectDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_REPOSITORY.getToken());
			
				log.info("Project directory: "+projectDirectory);
				
				resourcesDirectory=IbkHelperClassSettingFilePaths.setSinglePath(rootDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_RESOURCES.getToken());
				log.info(resourcesDirectory);
				pathNandradClimateSource= IbkHelperClassSettingFilePaths.setSinglePath(resourcesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_CLIMATE_DATA.getToken());
				log.info(pathNandradClimateSource);

				pathNandradD6pSource=IbkHelperClassSettingFilePaths.setSinglePath(resourcesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_DB_D6P.getToken());
				log.info(pathNandradD6pSource);
				pathNandradM6Source=IbkHelperClassSettingFilePaths.setSinglePath(resourcesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_DB_M6.getToken());
				log.info(pathNandradM6Source);

				// Both fields come from the same token and therefore hold the same path.
				pathNandradTemplatesSource=IbkHelperClassSettingFilePaths.setSinglePath(resourcesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_IFC2NANDRAD.getToken()); 
				log.info(pathNandradTemplatesSource);
				converterSettingsDirectory=IbkHelperClassSettingFilePaths.setSinglePath(resourcesDirectory, IbkEnumSimulation.IBK_PATH_NANDRAD_IFC2NANDRAD.getToken());
				log.info(converterSettingsDirectory);
				
				// setFilename cuts the IFC file name at its first dot and adds the extension in
				// the same folder: for /data/house.v2.ifc and extension x, the result is
				// /data/house.x. It exits when the IFC file does not exist.
				fileLinkmodel=IbkHelperClassSettingFilePaths.setFilename(fileIfc, IbkEnumSimulation.CibLinkModelFileExtenstion.getToken());
				log.info(fileLinkmodel);
				fileExportXml=IbkHelperClassSettingFilePaths.setFilename(fileIfc, IbkEnumSimulation.IBK_NANDRAD_FILE_EXTENSION.getToken());
				log.info(fileExportXml);
				// setSinglePath appends a separator to file paths as well, so these file paths end
				// with one.
				fileTemplateXml=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_TEMPLATE_NANDRAD.getToken());
				log.info(fileTemplateXml);
				fileTemplateD6p=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_TEMPLATE_D6P.getToken());
				log.info(fileTemplateD6p);
				fileMaterialMappings=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_MAPPINGS_MATERIAL.getToken());
				log.info(fileMaterialMappings);
				fileSpacetypeMappingsEng=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_MAPPINGS_SPACETYPE_ENG.getToken());
				log.info(fileSpacetypeMappingsEng);
				fileSpacetypeMappingsDe=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_MAPPINGS_SPACETYPE_DE.getToken());
				log.info(fileSpacetypeMappingsDe);
				// Null when the filter file is missing; IbkHelperClassIfcQuery.loadDataFilterIds
				// then fails on trim and returns its current ID set through its catch-all handler.
				fileFilterDataIds=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_FILTER_DATA_PER_ID.getToken());
				log.info(fileFilterDataIds);
				fileConfigParams =IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_CONFIG_PARAMETERS.getToken());			
				log.info(fileConfigParams);

				fileSolverSettings=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_SOLVER_SETTINGS.getToken());
				log.info(fileSolverSettings);
				fileParametrizationSettings=IbkHelperClassSettingFilePaths.setSinglePath(converterSettingsDirectory, IbkEnumSimulation.IBK_FILE_PARAMETRIZATIONS.getToken());

				log.info(fileParametrizationSettings);
			}
			else {
				// Reached when the canonical working directory is not a directory; the run stops
				// here.
				log.info("Error occurs during set-up NANDRAD project paths. The JAR folder couldn\u00b4t be found by BIM2SIM converter.");
				System.exit(1);
			}
		} catch (IOException e) {
			// The error is only logged and the method returns without exiting, so every field not
			// yet assigned stays null and the catch in setPaths is not reached.
			log.info("Error during creation of root directory. An input-output-exception occured: " +e.getMessage());
		}
	}
	/**
	 * @return the jarDirectory
	 */
	static String getJarDirectory() {
		// Package-private like most getters; of the getters, only getPathRepositoryDest,
		// getPathIfcFile, getPathLinkmodelFile and getPathFilterDataIds are public.
		return jarDirectory;
	}
	/**
	 * @return the rootDirectory
	 */
	static String getRootDirectory() {
		return rootDirectory;
	}
	/**
	 * @return the binariesDirectory
	 */
	static String getBinariesDirectory() {
		return binariesDirectory;
	}
	/**
	 * @return the projectDirectory
	 */
	static String getProjectDirectory() {
		return projectDirectory;
	}
	/**
	 * @return the resourcesDirectory
	 */
	static String getResourcesDirectory() {
		return resourcesDirectory;
	}
	/**
	 * @return the nandradDbDirectory
	 */
	static String getNandradDbDirectory() {
		return nandradDbDirectory;
	}
	/**
	 * @return the converterSettingsDirectory
	 */
	static String getConverterSettingsDirectory() {
		return converterSettingsDirectory;
	}
	/**
	 * @return the pathNandradD6pSource
	 */
	static String getPathNandradD6pSource() {
		return pathNandradD6pSource;
	}
	/**
	 * @return the pathNandradM6Source
	 */
	static String getPathNandradM6Source() {
		return pathNandradM6Source;
	}
	/**
	 * @return the pathNandradD6pDest
	 */
	static String getPathNandradD6pDest() {
		return pathNandradD6pDest;
	}
	/**
	 * @return the pathNandradM6Dest
	 */
	static String getPathNandradM6Dest() {
		return pathNandradM6Dest;
	}
	/**
	 * @return the pathRepositoryDest
	 */
	public static String getPathRepositoryDest() {
		return pathRepositoryDest;
	}
	/**
	 * @return the pathNandradIfc2NandradSource
	 */
	static String getPathNandradIfc2NandradSource() {
		return pathNandradIfc2NandradSource;
	}
	/**
	 * @return the pathNandradClimateDest
	 */
	static String getPathNandradClimateDest() {
		return pathNandradClimateDest;
	}
	/**
	 * @return the nandradSolverDirectory
	 */
	static String getNandradSolverDirectory() {
		return nandradSolverDirectory;
	}
	/**
	 * @return the pathNandradClimateSource
	 */
	static String getPathNandradClimateSource() {
		return pathNandradClimateSource;
	}
	/**
	 * @return the bim2simDirectory
	 */
	static String getBim2SimDirectory() {
		return bim2simDirectory;
	}
	/**
	 * @return the fileIfc
	 */
	public static String getPathIfcFile() {
		// Logs the IFC path at info level on every call.
		log.info("fileIfc= "+fileIfc);
		return fileIfc;
	}
	/**
	 * @return the fileLinkmodel
	 */
	public static String getPathLinkmodelFile() {
		return fileLinkmodel;
	}
	/**
	 * @return the fileExportXml
	 */
	static String getPathExportNandradXml() {
		return fileExportXml;
	}
	/**
	 * @return the fileTemplateXml
	 */
	static String getPathImportNandradXmlTemplate() {
		return fileTemplateXml;
	}
	/**
	 * @return the fileTemplateD6p
	 */
	static String getPathTemplateD6p() {
		return fileTemplateD6p;
	}
	/**
	 * @return the fileMaterialMappings
	 */
	static String getPathMaterialMapping() {
		return fileMaterialMappings;
	}
	/**
	 * @return the fileSpacetypeMappingsEng
	 */
	static String getPathSpaceTypeMappingEng() {
		return fileSpacetypeMappingsEng;
	}
	/**
	 * @return the fileSpacetypeMappingsDe
	 */
	static String getPathSpaceTypeMappingDe() {
		return fileSpacetypeMappingsDe;
	}
	/**
	 * @return the fileFilterDataIds
	 */
	public static String getPathFilterDataIds() {
		return fileFilterDataIds;
	}
	/**
	 * @return the fileConfigParams
	 */
	static String getPathConfigurationParameters() {
		return fileConfigParams;
	}
	/**
	 * @return the pathNandradTemplatesSource
	 */
	static String getPathNandradTemplatesSource() {
		// Holds the same value as getConverterSettingsDirectory, since both come from one token.
		return pathNandradTemplatesSource;
	}
	/**
	 * @return the pathNandradTemplatesDest
	 */
	static String getPathNandradTemplatesDest() {
		// Holds the same value as getProjectDirectory after setPaths.
		return pathNandradTemplatesDest;
	}
	static String getSolverSettings() {
		
		// Path of the solver settings file below converterSettingsDirectory, or null when the file
		// is missing.
		return fileSolverSettings;
	}
	static String getParametrizationSettings() {
		// Path of the parametrization settings file, or null when it is missing.
		return fileParametrizationSettings;
	}
	
}
