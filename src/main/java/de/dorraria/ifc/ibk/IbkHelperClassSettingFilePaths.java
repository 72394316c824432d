package de.dorraria.ifc.ibk;

import com.hp.hpl.jena.tdb.base.file.FileException;

import de.dorraria.ifc.ibk.enums.IbkEnumSimulation;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * file and path name builder
 *
 */
public class IbkHelperClassSettingFilePaths {
	private static final Logger log = Logger.getLogger(IbkHelperClassSettingFilePaths.class.getName());

	/**
	 * set file name of NANDRAD project files from IBK
	 * @param ifcFilename =file path of ifc file of the building model
	 * @param fileExtension extension of the file to be created
	 * @return simulationFileName
	 */
	static String setFilename (String ifcFilename, String fileExtension) {

		File ifcFile= new File(ifcFilename);
		log.info("File path of ifc file: "+ifcFilename);
		String simulationFileName;
		// A name is built only for an existing IFC file. Otherwise the process exits with status
		// 1, and exit does not return.
		if (ifcFile.exists())
		{
			String path= IbkHelperClassSettingFilePaths.normalizePath(ifcFile.getAbsoluteFile().getParentFile().getPath());
			String filename=ifcFile.getName();
			int indexOfPositionPoint=0;
			// The base name is cut at the first dot, so house.v2.ifc gives house. A name starting
			// with a dot, or having no dot, falls back to standardfilename.
			indexOfPositionPoint=filename.indexOf(".");

			if(indexOfPositionPoint>0){
				filename = filename.substring(0, indexOfPositionPoint);

			}
			else{
				System.out.println("Error in IFC file name that made it not possible to create a file name for NANDRAD project file");
				filename="standardfilename";
			}
			simulationFileName=path+filename+"."+fileExtension;
			return simulationFileName;
		}
		else
		{
			System.out.println("Error in creating file with extension: "+fileExtension);
			System.exit(1);
			return null;	
		}
	}

	/**
	 * @return JARdirectory file path of BIM2SIM converter
	 * @throws IOException
	 */
	static File getJarDirectory() throws IOException {

		File JARdirectory; 

		try {
			// "." is the working directory of the process. The caller resolves its canonical form.
			JARdirectory= new File(".");
			return JARdirectory;
		} catch (FileException e) {
			System.out.println("Error in detecting the current folder of runnable JAR instance of BIM2SIM converter. "
					+ "Exception: "+e.getMessage());
			System.exit(1);
		} catch (SecurityException e) {
			System.out.println("Error in accessing the current folder of runnable JAR instance of BIM2SIM converter. "
					+ "A required system property value cannot be accessed, or a method denies reading access to the file. "
					+ "Exception: "+e.getMessage());
			System.exit(1);
		}
		return null;
	}

	/**
	 * @param JARdirectory folder the converter is started from
	 * @return rootDirectory file path of BIM2SIM converter
	 */
	static File getRootDirectory(File JARdirectory) {

		File rootDirectory; 
		File testDirectory= new File(JARdirectory.getParent());
		// The token is used as a regular expression. The process stops when the parent is not a
		// directory or its name does not match the token.
		if(!testDirectory.isDirectory()||!testDirectory.getName().matches(IbkEnumSimulation.IBK_PATH_NANDRAD_BIN.getToken())){
			rootDirectory=new File(".");
			System.out.println("Error during creation of path variable root-directory. Folder structure doesn't match the forced structure of IBK. System will stop.");
			System.exit(1);
		}
		else {
			// The root is the parent of the parent, with a trailing separator.
			rootDirectory=new File(IbkHelperClassSettingFilePaths.normalizePath(testDirectory.getParent()));
		}
		return rootDirectory;
	}


	/**
	 * Adds file separator at the end of the string-path, if needed*
	 * @param filePath
	 * @return filePath
	 */
	static String normalizePath(String filePath) {
		// The separator is appended at most once: a/b becomes a/b/, while a/b/ is returned
		// unchanged.
		if(!filePath.endsWith(File.separator)){
			return filePath+=File.separator;
		}else{
			return filePath;
		}

	}


	/**
	 * @return the canonical path of path+appendix with trailing separator, or null if it doesn't exist
	 */
	static String setSinglePath (String path, String appendix){
		File newPath;
		try {
			// The two parts are joined without a separator, so path must already end with one, as
			// normalizePath output does.
			newPath = new File(path+appendix);
			if(newPath.isDirectory() || newPath.isFile()){
				if(newPath.exists()){
					return IbkHelperClassSettingFilePaths.normalizePath(newPath.getCanonicalPath());
				}
				else{
					return null;
				}
			}
			else {
				return null;
			}
		} catch (FileException | IOException e) {
			System.out.println("Error during creation of path: "+path+appendix);
			// An I/O failure while resolving the path ends the process with status 1.
			System.exit(1);
			return null;

		}
	}
}
