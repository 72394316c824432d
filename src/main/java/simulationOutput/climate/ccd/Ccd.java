/*
 * Writes one hourly climate parameter as a .ccd text file inside the project's climate folder. The
 * constructor makes sure the project, climate base and ISES_climate directories exist, creates or
 * empties the file named after the type, and then calls createCcd. createCcd appends a fixed
 * two-line preamble, the given header and one tab-separated row per value, each row numbered by
 * day and hour. getDestinationPath then reports the file that was written.
 */
package simulationOutput.climate.ccd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import locations.SourcePath;

import org.apache.log4j.Logger;

/**
 * This class represents the <i>.ccd</i> climate data base format of the simulation kernel.
 * 
 *
 */
class Ccd {
	private static final Logger log = Logger.getLogger(Ccd.class.getName());
	
	private FileWriter writer;
	private BufferedWriter bufferWriter;
	private File climateDataSetFile;

	Ccd(String header, String type, ArrayList<String> annualDataRow, String rootPath) {
		
		log.info("Size of Data row:" + annualDataRow.size());
		// create db_Climate and ISES_climate directories
			File project = new File(rootPath + File.separator + SourcePath.folderProject.getPath());
			// mkdir creates only the last level of the path, so rootPath itself has to exist
			// already.
			if (project.exists() && project.isDirectory()) {
				log.info("The directory project exists in the path: " + rootPath);
			}
			else {
				project.mkdir();
			}
			File db_Climate = new File(project.getPath() + File.separator + SourcePath.folderDbClimate.getPath());
			if (db_Climate.exists() && db_Climate.isDirectory()) {
				log.info("The directory DB_Climate exists in the path: " + project.getPath());
				// Both branches end with the ISES_climate subfolder in place, and the file path
				// built below depends on it.
				File db_Climate_Ises = new File(db_Climate + File.separator + "ISES_climate");
				if (!db_Climate_Ises.exists()) {
					db_Climate_Ises.mkdir();
				}
			}
			else {
				db_Climate.mkdir();
				
				File db_Climate_Ises = new File(db_Climate + File.separator + "ISES_climate");
				if (!db_Climate_Ises.exists()) {
					db_Climate_Ises.mkdir();
				}
			}
			
			try {
				climateDataSetFile = new File(db_Climate.getPath() + File.separator + "ISES_climate" + File.separator + type + ".ccd");
				// A new file starts empty. An existing one is truncated by opening a non-appending
				// FileWriter and writing nothing, because createCcd later opens the file in append
				// mode and would otherwise add to the old content.
				if (!climateDataSetFile.exists()) {
					climateDataSetFile.createNewFile();
				}
				else {
					writer = new FileWriter(climateDataSetFile);
					writer.write("");
					writer.close();
				}
				createCcd(header, annualDataRow);
			} catch (IOException e) {
				log.error("An IOException occurs during the creation of a CCD climate data file.");
				// An IOException while creating or truncating the file ends the JVM with status 1.
				// IOExceptions inside createCcd are caught and logged there, so they never reach
				// this handler.
				System.exit(1);
			}
	}
	
	private void createCcd(String header, ArrayList<String> annualDataRow) {
		System.setProperty("line.separator", "\n");
		
		try {
			ArrayList<String> results = new ArrayList<String>(annualDataRow);
			// A count other than 8760 (365 days of 24 hours) is only logged; every value is still
			// written.
			if (results.size() < 8760) {
				log.error("Current data row set with the header: " + header + "is not an annual hourly data set. It contains less than 8760 values.");
			}
			else if (results.size() > 8760) {
				log.error("Current data row set with the header: " + header + "is not an annual hourly data set. It contains more than 8760 values.");
			}
			writer = new FileWriter(climateDataSetFile, true);
			bufferWriter = new BufferedWriter(writer);
			bufferWriter.write("# ISES_climate");     bufferWriter.newLine();
			bufferWriter.write("# []");     bufferWriter.newLine();
			bufferWriter.write(header);  bufferWriter.newLine();   bufferWriter.newLine();
			// hourOfDay starts at 1, so the first value is stamped day 0, 01:00:00.
			int dayOfYear = 0; int hourOfDay = 1; String timeOfDay = "";
			for (String result : results) {
				// When the counter reaches 24 it wraps to hour 0 of the next day: the 24th value
				// gets day 1, 00:00:00, and the 8760th gets day 365, 00:00:00.
				if (hourOfDay % 24 == 0) {
					dayOfYear++; hourOfDay = 0;
				}
				// Hours below 10 are zero-padded to two digits, so 7 becomes 07:00:00.
				if (hourOfDay < 10) {
					timeOfDay = "0" + hourOfDay + ":00:00";
				}
				else {
					timeOfDay = hourOfDay + ":00:00";
				}
				bufferWriter.write("\t" + dayOfYear + "\t" + timeOfDay + "\t" + result + "\t" + System.lineSeparator());     //one tab space to indent the data set values
				hourOfDay++;
			}
			bufferWriter.flush();  
			bufferWriter.close();
			log.info("Climate data set was created successfully.");
		} catch (IOException e) {
			log.error("IOException during creation of CCD climate data file.");
		}
	}
	
	/**
	 * Returns the file set in the constructor, laid out as root, project folder, climate folder,
	 * ISES_climate, then type plus .ccd.
	 */
	public String getDestinationPath() {
		return climateDataSetFile.getPath();
	}
}
