/*
 * Entry point that configures log4j, decides which IFC file to work on, checks that file's path,
 * and then either lists IFC data or runs the conversion. The IFC path comes from the first
 * argument. With no arguments it comes from a fixed project folder found relative to the running
 * code's location. A valid second argument selects listing and ends the run early. Without one,
 * the IbkConverterNandrad constructor performs the conversion.
 */
package de.dorraria.ifc;

import de.dorraria.ifc.ibk.IbkConverterNandrad;
import de.dorraria.ifc.ibk.IbkIfcDataListing;
import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.types.CommandOption;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;

import jsdai.lang.SdaiException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * The Class IfcMain.
 */
public class IfcMain {

	/** The logger. */
	private static final Logger log = Logger.getLogger(IfcMain.class.getName());

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		// This stays empty only if the URI lookup in the no-argument branch fails. The empty path
		// then has no parent file, so the directory check below exits with status 1.
		String pathOfBim = "";
		try {
			// The code-source location is the jar or classes folder, and its parent is used. For
			// example, /app/bin/x.jar gives /app/bin, so the config is read from
			// /app/bin/../log4j.properties, which is /app/log4j.properties.
			Path path = Paths.get(
					IfcMain.class.getProtectionDomain().getCodeSource().getLocation()
							.toURI()).getParent();

			log.info("Path: " + path);
			PropertyConfigurator.configure(path + File.separator + ".." + File.separator + "log4j.properties");
		} catch (Exception e) {
			// Any failure here falls back to log4j's basic console setup, so the logging that
			// follows still has an appender.
			BasicConfigurator.configure();
			log.error("Exception message: " + e.getMessage());
		}
		for (String arg : args) {
			log.error(arg);
		}
		// More than two arguments prints the usage text and exits with status 1.
		if (args.length > 2) {
			log.error("Use the arguments in this order:");
			log.error("1. IFC file to convert");
			log.error("2. [optional] Command for filtering IFC data [-m..List materials,-p..List available properties,-d..List data until space]");
			System.exit(1);
			// Without arguments the IFC file is looked up in the project folder
		} else if (args.length < 1) {
			// Each step climbs one directory from the code location. For /a/b/c/x.jar this gives
			// /a/b/c, then /a/b, then /a, then /a/project/ISES_project.ifc. The linkmodel path is
			// only logged.
			try {
				String path = Paths.get(
						IfcMain.class.getProtectionDomain().getCodeSource().getLocation()
								.toURI()).getParent().toString();
				File pathOfBim2Sim = new File(path);
				log.info("Path of Bim2Sim: " + pathOfBim2Sim.getPath());
				File pathOfBin = new File(pathOfBim2Sim.getParent());
				log.info("Path of bin: " + pathOfBin.getPath());
				File pathOfParent = new File(pathOfBin.getParent());
				log.info("Path of Parent: " + pathOfParent.getPath());
				File pathOfProject = new File(pathOfParent.getPath() +  File.separator + "project");
				log.info("Path of project: " + pathOfProject.getPath());
				File pathOfIfc = new File(pathOfProject +  File.separator + "ISES_project.ifc");
				log.info("Path of Ifc: " + pathOfIfc.getPath());
				File pathOfLinkmodel = new File(pathOfProject +  File.separator + "ISES_project.rdf");
				log.info("Path of Linkmodel: " + pathOfLinkmodel.getPath());
				pathOfBim = pathOfIfc.getPath();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			pathOfBim = args[0];
		}
		String commandOption = "";
		// Check if Path[IFC] is valid Directory
		File ifcFileDir = new File(pathOfBim);
		// A missing file is only left unreported here. Only its parent directory is checked before
		// processing goes on.
		if(ifcFileDir.exists()) {
			log.info("Data exists: IFC file has found.");
		}
		// A bare file name such as "model.ifc" has no parent file, so it is rejected with status 1
		// even if it exists in the working directory.
		ifcFileDir = ifcFileDir.getParentFile();
		if(ifcFileDir == null || !ifcFileDir.isDirectory() || !ifcFileDir.exists()){
			log.error("The first argument [IFC file] is not a valid directory!");
			System.exit(1);
		}

		if(args.length == 2) {
			// Check if Option is valid
			if(CommandOption.isValidCommand(args[1])) {
				commandOption = args[1];
			} else {
				log.error("The second argument [option -m|-p|-d] is not a valid option!");
				System.exit(1);
			}
		}
		// With an option set, the data is listed and main returns. An SdaiException is logged, and
		// the process still ends normally.
		if(!commandOption.isEmpty()) {
			// With an option the IFC data is listed instead of converted.
			try {
				IbkIfcDataListing.list(pathOfBim, commandOption);
			} catch (SdaiException e) {
				log.error("SdaiException" + e.getMessage());
			}
			return;
		}
		log.info(IbkEnumLogger.IBK_LOGGER_MESSAGE_START_CONVERSION.getToken());
		try {
			// The constructor runs the whole conversion. A StoreySortException is logged and ends
			// the process with status 1.
			new IbkConverterNandrad(pathOfBim);
		} catch (StoreySortException e) {
			log.error("StoreySortException" + e.getMessage());
			System.exit(1);
		}
	}

}
