package ibk;

import converter.climate.ClimateTemplate;
import converter.construction.ConstructionTemplate;
import converter.material.MaterialTemplate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import locations.SourcePath;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import simulationInput.serviceFramework.climate.ClimateInterpreter;
import simulationInput.serviceFramework.construction.ConstructionInterpreter;
import simulationInput.serviceFramework.material.MaterialInterpreter;

import simulationOutput.climate.ccd.CcdCreator;
import simulationOutput.nandrad.construction.ConstructionCreator;
import simulationOutput.nandrad.material.MaterialCreator;

/**
 * Command line entry point of ResCon. It converts construction, material and
 * climate input files into NANDRAD files and writes a file listing the
 * combinations of source and created output files.
 * <p>
 * If no destination is given (the argument "null"), ResCon works inside the
 * following folder structure:
 * <OL>
 * <li>Any folder</li>
 * <OL>
 * <li>{@link SourcePath#folderProject}</li>
 * <li>{@link SourcePath#folderBinaries}</li>
 * <OL>
 * <li>Rescon.jar</li>
 * </OL>
 * </OL>
 * </OL>
 * <br>
 * The task is specified with two keywords (first argument: input type,
 * third argument: output type). The combination of both has to be supported.
 * <p>
 * Errors during the conversion are reported using log4j.
 */
public class Rescon {

  /********************************************************************
   * Variables
   ********************************************************************/

  /**
   * Logger class
   */
  private static final Logger log = Logger.getLogger(Rescon.class.getName());

  /**
   * Keyword in the input type selecting construction conversion.
   */
  private static final String construction = "construction";

  /**
   * Keyword in the input type selecting material conversion.
   */
  private static final String material = "material";

  /**
   * Keyword in the input type selecting climate conversion.
   */
  private static final String climate = "climate";

  /**
   * Keyword in the input type for schedules.
   */
   private static final String schedule = "schedule";

   /**
    * Keyword in the input type for occupancy.
    */
   private static final String occupancy = "occupancy";

  /**
   * True once a conversion has been completed and the combination file written.
   */
  private static boolean isFinished = false;

  /********************************************************************
   * Methods
   ********************************************************************/

  /**
   * Runs a conversion.
   *
   * @param args Exactly four arguments in the following order:<br>
   * <OL>
   * <li>Input type, the kind of source data.</li>
   * <li>Source URI, the path to locate the input files.</li>
   * <li>Output type, the data structure the data shall be converted to.</li>
   * <li>Destination URI, the path for the output files, or "null" to use the
   * default folder structure.</li>
   * </OL>
   */
  public static void main(String[] args) {

    // Keys are output paths and values are source paths, so each created file appears at most once
    // in combinations.csv.
    HashMap<String, String> mappingList = new HashMap<String, String>();
    // Reset on every call to main. Because the field is static, getStatus reports only the outcome
    // of the latest run in this JVM.
    isFinished = false;

    Path path = null;

    try {
      // The folder containing the jar. log4j.properties is expected directly inside it.
      path = Paths.get(Rescon.class.getProtectionDomain().getCodeSource().getLocation().toURI())
          .getParent();

      log.info(path);
      PropertyConfigurator.configure(path + File.separator + "log4j.properties");
    }
    catch(Exception e) {
      // Create a default basic log4j configurator.
      BasicConfigurator.configure();
      // Any failure while locating or loading the configuration falls back to log4j's console
      // configuration, so later logging still works.
      log.error("Exception message: " + e.getMessage() + " Basis configuration will be used.");
    }



    // Exactly 4 arguments are required, otherwise RESCON stops immediately.
    log.info("Start creating folder structure:");

    // The check has to come before args[0] to args[3] are read, otherwise the indexing below would
    // throw.
    if(args.length != 4) {
      log.error("Number of arguments in the application argument list missmatchs with the predifined arguments.");
      log.error("Correct order supposed to be:");
      log.error("Argument 1: Input type");
      log.error("Argument 2: Source URI");
      log.error("Argument 3: Output type");
      log.error("Argument 4: Destination URI");

      System.exit(1);
    }
    else {
      log.info("Correct number of arguments");
    }

    /**
     * Get the arguments from the argument list.
     */

    String inputType = args[0];

    String sourceUri = args[1];

    String outputType = args[2];

    String rootUri = args[3];


    // #####################################################
    //  Checking the Sub-folders
    // #####################################################
    /*
     * Checks if a destination path was given, if not automatically the
     * default folder structure will be used.
     *
     */
    if( rootUri.toLowerCase().equals("null")) {
      log.info("No destination path was over given. ResCon will try to create the default folder structur.");

      final URL url = Rescon.class.getProtectionDomain().getCodeSource().getLocation();
      log.info("URL: " + url);
      String pathOfFolder = "";

      try {
        // The URL path is percent-encoded (a space appears as %20). Decoding turns it into a
        // usable file system path.
        pathOfFolder = URLDecoder.decode(url.getPath(), "UTF-8");
      }
      catch (final UnsupportedEncodingException e) {

        e.printStackTrace();
      }

      log.info(pathOfFolder);


      /*
       * Get the folder containing the Rescon.jar.
       */
      File resconFolder = new File(new File(pathOfFolder).getParent());

      if(resconFolder.exists() && resconFolder.isDirectory()) {
        log.info("Path of the folder including the Rescon.jar: " + resconFolder.getPath());
      }
      else {
        log.error("Path of the folder including the Rescon.jar does not exists or is not a directory.");
      }



      log.info("Parent folder name of the Rescon.jar: " + resconFolder.getName());


      /**
       * Checks if the name of the binaries folder equals the string defined in
       * {@link SourcePath#folderBinaries}. A differently named folder is used as it is.
       */
      File binFolder = resconFolder.getParentFile();
      // The jar is expected two levels below the root: for /x/root/bin/rescon/Rescon.jar,
      // resconFolder is rescon, binFolder is bin and the root is /x/root.
      String folderBin = binFolder.getName();

      if(binFolder.exists() && binFolder.isDirectory()) {

        // A different name is only logged. The folder is still accepted as the binaries folder.
        if(folderBin.equals(SourcePath.folderBinaries.getPath())) {
          log.info("The name of the folder including all binaries equals to the defined folder name: " + SourcePath.folderBinaries.getPath());
        }
        else {
          log.info("The name of the folder including all binaries does not equal to the defined folder name: " + SourcePath.folderBinaries.getPath() + " " + "but will be used as it.");
        }
        log.info("Path of the binaries folder: " + binFolder.getPath());

        /**
         * Get the root folder and make sure the project folder exists.
         */
        File rootFolder = binFolder.getParentFile();


        if(rootFolder.exists() && rootFolder.isDirectory()) {
          // From here on, every creator writes below this root folder instead of the literal
          // argument "null".
          rootUri = rootFolder.getPath();

          log.info("Root path of the entire project: " + rootUri);


          // mkdir creates only this last level. rootFolder was just checked to exist, so no parent
          // folder is missing.
          File project = new File(rootFolder.getPath() + File.separator + SourcePath.folderProject.getPath());
          if(project.exists() && project.isDirectory()) {
            log.info("The folder 'project' already exists and can be used to store the files which are necessary to run simulations.");
          }
          else {
            project.mkdir();
            log.info("The folder 'project' does not exist and will be created to store the files which are necessary to run simulations.");
          }

        }
        else {
          // Without the root folder the required folder structure cannot be followed.
          log.error("Root folder does not exists or it is not possible to follow the required folder structure. The process will be stopped.");
          System.exit(1);
        }

      }


    }
    else {
      log.info("Destination path was over given in the argument list: " + rootUri);

    }


    /**
     * ##################################################################
     * Input type: construction
     * ##################################################################
     */
    if(inputType.toLowerCase().contains(construction)) {

      // This branch must be tested before the material branch:
      // "ServiceFramework_Construction_Material" also contains "material" once lowercased, and
      // would otherwise be routed to material conversion.
      log.info("Construction input to convert:");

      // Initializing of temporary storage to be used in ResCon for any type of element.
      ArrayList<ConstructionTemplate> constructions = new ArrayList<ConstructionTemplate>();

      ArrayList<MaterialTemplate> materials = new ArrayList<MaterialTemplate>();


      /**
       * ######################################
       * Input type:
       * ServiceFramework
       * ######################################
       *
       * @see ConstructionInterpreter
       */
      String outputPath = "";
      String sourcePath = "";

      // The branch test above is a case-insensitive substring match, but this switch needs the
      // exact, case-sensitive name. A differently cased type enters the branch and then exits with
      // status 1 in the default case.
      switch (inputType) {
      case "ServiceFramework_Construction":

        // With this type the materials list stays empty here. Material files come only from
        // templates inside the constructions.
        constructions.addAll(new ConstructionInterpreter(sourceUri).getConstruction());
        log.info("Number of constructions found in the input file: " + constructions.size());

        break;

        // ################################################################
        // Reads constructions and materials from the source.
        // ################################################################
      case "ServiceFramework_Construction_Material":

        constructions.addAll(new ConstructionInterpreter(sourceUri).getConstruction());
        log.info("Number of constructions found in the input file: " + constructions.size());

        // The same source URI is read a second time, this time for materials.
        materials.addAll(new MaterialInterpreter(sourceUri).getMaterials());
        log.info("The conversion process of construction element(s) into the general format of ResCon was successful.");

        break;

      default:
        log.error("Input type of construction element(s) has/have not been found.");
        System.exit(1);
      }

      /**
       * ##################################################################
       * Output type:
       * NANDRAD construction file
       * ##################################################################
       */
      log.info(outputType);
      switch (outputType) {
      case "Nandrad_Construction_Material":

        for(ConstructionTemplate constructionElement : constructions) {
          log.info("Creating a construction file:");

          // ####################
          // Creating a construction file.
          // ####################

          ConstructionCreator constructionCreator = new ConstructionCreator("Delphin6", constructionElement, rootUri);

          outputPath = constructionCreator.getPath();
          sourcePath = constructionElement.getSourcePath();

          // A later put with the same output path replaces the earlier source path.
          mappingList.put(outputPath, sourcePath);

          // ######################################
          // Check if there are any material templates in a construction.
          // ######################################

          List<MaterialTemplate> materialTemplates = constructionElement.getMaterialTemplates();

          log.info("Number of material templates in Construction: " + materialTemplates.size());


          // Materials read from the input and materials embedded in constructions end up in one
          // list. The list keeps duplicates, but mappingList keeps one entry per output path.
          if(materialTemplates.size() > 0) {
            materials.addAll(materialTemplates);
          }
        }

        // ##############
        // Creating of material files
        // ##############

        for(MaterialTemplate materialElement : materials) {
          log.info("Creating material file(s):");

          MaterialCreator materialCreator = new MaterialCreator("m6-thermal", materialElement, rootUri);

          outputPath = materialCreator.getPath();
          sourcePath = materialElement.getSourcePath();

          mappingList.put(outputPath, sourcePath);

        }

        log.info("All NANDRAD material(s) and construction(s) were added.");

        // #####################
        // Writes the file containing the file combinations.
        // #####################
        writeFile(mappingList);

        isFinished = true;
        break;

      default:
        log.error("Output type for construction element(s) has/have not been found.");
        System.exit(1);
      }

      // Returning here keeps the later input type branches from being evaluated.
      return;
    }
    else if(inputType.toLowerCase().contains(material)) {

      log.info("Material(s) to convert");

      // Initializing of temporary storage to be used in ResCon for any type of element.
      ArrayList<MaterialTemplate> materials = new ArrayList<MaterialTemplate>();

      String outputPath = "";
      String sourcePath = "";

      /**
       * ######################################
       * Input type:
       * ServiceFramework
       * ######################################
       *
       * @see MaterialInterpreter
       */
      switch (inputType) {
      case "ServiceFramework_Material":
        materials.addAll(new MaterialInterpreter(sourceUri).getMaterials());

        log.info("The conversion process of material element(s) into the general format of ResCon was successful.");
        break;

      default:
        log.error("Input type of material element(s) have not been found.");
        System.exit(1);
      }


      /**
       * ##################################################################
       * Output type:
       * NANDRAD material file
       * ##################################################################
       */
      switch (outputType) {
      case "Nandrad_Material":

        for(MaterialTemplate materialElement : materials) {
          MaterialCreator materialCreator = new MaterialCreator("m6-thermal", materialElement, rootUri);
          outputPath = materialCreator.getPath();
          sourcePath = materialElement.getSourcePath();
          mappingList.put(outputPath, sourcePath);
        }

        log.info("NANDRAD material(s) was/were added.");

        // #####################
        // Writes the file containing the file combinations.
        // #####################
        writeFile(mappingList);

        isFinished = true;
        break;

      default:
        log.error("Output type of material element(s) has/have not been found.");
        System.exit(1);
      }

      return;
    }
    else if(inputType.toLowerCase().contains(climate)) {

      ClimateTemplate climateSets = null;

      /**
       * ######################################
       * Input type:
       * ServiceFramework
       * ######################################
       *
       * @see ClimateInterpreter
       */
      switch (inputType) {
      case "ServiceFramework_Climate":

        log.info("Source URI from the beginning: " + sourceUri);
        climateSets = new ClimateInterpreter(sourceUri).getClimateDataSets();

        break;

      default:
        log.error("Error halt");
        System.exit(1);

      }

      /**
       * ##################################################################
       * Output type:
       * NANDRAD climate data sets
       * ##################################################################
       */
      switch (outputType) {
      case "Nandrad_Climate_Set":

        // All four data files come from the same ClimateTemplate, so each mapping entry has the
        // same source path.
        CcdCreator difRad = new CcdCreator(climateSets, "DiffuseRadiation", rootUri);
        String outputPath = difRad.getDestinationPath();
        String sourcePath = climateSets.getSourcePath();
        mappingList.put(outputPath, sourcePath);

        CcdCreator dirRad = new CcdCreator(climateSets, "DirectRadiation", rootUri);
        outputPath = dirRad.getDestinationPath();
        sourcePath = climateSets.getSourcePath();
        mappingList.put(outputPath, sourcePath);

        CcdCreator temp = new CcdCreator(climateSets, "Temperature", rootUri);
        outputPath = temp.getDestinationPath();
        sourcePath = climateSets.getSourcePath();
        mappingList.put(outputPath, sourcePath);

        CcdCreator relHum = new CcdCreator(climateSets, "RelativeHumidity", rootUri);
        outputPath = relHum.getDestinationPath();
        sourcePath = climateSets.getSourcePath();
        mappingList.put(outputPath, sourcePath);


        log.info(outputPath);
        // outputPath now holds the RelativeHumidity file. Its parent folder receives the
        // description file.
        String outputFolderPath = new File(outputPath).getParent();


        // Creates the description file next to the climate data files.
        new CcdCreator(sourcePath, "description", outputFolderPath);


        // The description file is never added to mappingList, so combinations.csv lists only the
        // four data files.
        log.info("Climate data sets were added.");

        // #####################
        // Writes the file containing the file combinations.
        // #####################
        writeFile(mappingList);

        isFinished = true;
        break;

      default:
        log.error("");

      }

      return;
    }
    else if(inputType.toLowerCase().contains(occupancy)) {
    }
    else if(inputType.toLowerCase().contains(schedule)) {
    }
    // Occupancy, schedule and unmatched input types end here. combinations.csv is not written and
    // isFinished stays false.
    return;
  }

  /**
   * Writes the collected combinations of source path and output path into
   * the file combinations.csv in the working directory.
   *
   * @param mappingList HashMap containing the output path as key and the
   * corresponding source path as value.
   */
  private static void writeFile(final HashMap<String, String> mappingList) {

    try {
      log.info("Writing the file combinations.csv");

      // The file goes to the working directory the program was started from, not to rootUri.
      final String userDirectory = System.getProperty("user.dir");

      /*
       * Output file
       */
      final File outputCombinations = new File(userDirectory + File.separator + "combinations.csv");

      // FileWriter truncates an existing file, so every run replaces the previous
      // combinations.csv.
      final FileWriter fileWriter = new FileWriter(outputCombinations);

      final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

      final String lineSeparator = System.getProperty("line.separator");

      // Creates the file if it does not exist.
      if(!outputCombinations.exists()) {
        outputCombinations.createNewFile();
      }

      // HashMap iteration order is unspecified, so the line order can differ between runs.
      for(final String outputPath : mappingList.keySet()) {
        // Each line is "source, output" followed by the platform line separator, which is the
        // reverse of the map's key/value order.
        final String line = mappingList.get(outputPath) + ", " + outputPath + lineSeparator;

        bufferedWriter.write(line);
      }
      // Closing flushes the buffer. Lines written before close are not guaranteed to reach the
      // file otherwise.
      bufferedWriter.close();

    }
    catch(final IOException e) {
      // The failure is only logged and the caller gets no signal.
      log.error("ResCon was not able to create the combination.csv data file.");
    }

    return;
  }

  /**
   * Returns whether the last run completed a conversion.
   *
   * @return true if the conversion finished and the combination file was written
   */
  public boolean getStatus() {
    // isFinished is static, so every instance returns the same value.
    return isFinished;

  }

}
