package simulationOutput.nandrad.material;

import converter.material.MaterialTemplate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import locations.SourcePath;

import org.apache.log4j.Logger;

//////Class for the creation of a Delphin 6 *.m6 material data base file;
//The file is named material_name_ID.m6

public class MaterialDelphin6 extends Material	{
	
	private static final Logger log = Logger.getLogger(MaterialDelphin6.class.getName());
	
	private String lineSeparator;
	private String path;
	
////Public functions
///////////////////////////////////////////////////////////////////////	
	MaterialDelphin6(MaterialTemplate material, String rootFolder)	{

		// Writes the whole file during construction, in the fixed order header, identification,
		// storage, transport. An IOException is logged and ends the process with status 1.
		log.info("Root path of the entire project folder is: " + rootFolder);
			Map<String, String> selectedParameters = new HashMap<String, String>();
			boolean checking = false;
			//Create a extra seperator in order to simulation system independent file
			lineSeparator = System.getProperty("line.separator");
		
		// A missing name becomes "material_default", and a missing ID becomes a random number from
		// 0 to 999. Both "" and the text "null" count as missing.
		try	{
			
			this.name = material.getName();
			this.id = material.getID();
			//Check if there is a name and an ID set into the GUI and the XML file			
			if(name.equals("null") || name.isEmpty())	{
				
				name = "material_default";
				log.error("Material name is not set. Default name is given.");
				
				}
			
			if(id.equals("null") || id.isEmpty())	{
				
				Random generator = new Random();
				int identifier = generator.nextInt(1000);
				this.id = Integer.toString(identifier);
				log.error("Material id is not set. Default id is given.");
			
				}
			
			//Create a MaterialDin File regarded by the name and the ID set in the GUI
			File project = new File(rootFolder + File.separator + SourcePath.folderProject.getPath());
			// this.path holds the project folder only until getPath replaces it with the file
			// path.
			this.path = project.getPath();
			// mkdir creates one level only, so the project folder has to exist before the database
			// folder inside it is made.
			if(!project.exists() || !project.isDirectory())	{
				
				project.mkdir();
				}
			
			File db_Materials = new File(project.getPath() + File.separator + SourcePath.folderDbMaterials.getPath());
			if(!db_Materials.exists() || !db_Materials.isDirectory())	{
				
				db_Materials.mkdir();
				}
			
			// The file is named name_id.m6, e.g. "brick_42.m6". FileWriter overwrites an existing
			// file of that name.
			this.materialFile = new File(db_Materials.getPath() + File.separator + name  + "_" + id + ".m6");

			//Create the aditional files for the text sequence
			writer = new FileWriter(materialFile);
			bufferedWriter = new BufferedWriter(writer);
			
			// The header comes first, followed by one empty line.
			String magicHeader = enumIbkMaterial.matMagicHeader.getToken();
			bufferedWriter.write(magicHeader);
			bufferedWriter.write(lineSeparator);
			bufferedWriter.write(lineSeparator);
			
			///Start to write into the files.
			//Step 1: Identification with the name
			
			selectedParameters.put(enumIbkMaterial.matName.getToken(), material.getName());			
			// The map is reused across steps. Keys are removed and added so that each setter finds
			// the entries it reads.
			checking = this.setIdentification(selectedParameters);
			if(checking)	{
				
				log.info("Material identification parameters had been set successful");
				}
			
			else	{
				
				log.error("Material file does not contain identification part.");
				}
			
			//Step 2: Storage base-characteristics like Rho, Ce and Porosity
			selectedParameters.remove(enumIbkMaterial.matName.getToken());
			// After this step the map holds RHO, CE and OEFF; setStorageParameter does not write
			// OEFF.
			selectedParameters.put(enumIbkMaterial.matRho.getToken(), material.getDensitiy());
			selectedParameters.put(enumIbkMaterial.matCe.getToken(), material.getSpecHeat());		
			selectedParameters.put(enumIbkMaterial.matOeff.getToken(), material.getPorosity());

			checking = this.setStorageParameter(selectedParameters);
			if(checking)	{
				
				log.info("Material storage parameters had been set successful");
				}
			
			else	{
				
				log.error("Material file " + this.name + " does not contain storage parameters.");
				}
			
			//Step 3: Transport characteristics like lambda, diffusion
			selectedParameters.remove(enumIbkMaterial.matCe.getToken());
			// Before the transport step the map holds RHO, OEFF and LAMBDA; only LAMBDA is read.
			selectedParameters.put(enumIbkMaterial.matLambda.getToken(), material.getConductivity());
							
			checking = this.setTransportParameters(selectedParameters);
			if(checking)	{
				
				log.info("Material transport parameters had been set successful");
				}
			
			else	{
				
				log.error("Material file " + this.name + " does not contain transport parameters.");
				}
		
			///	Step 4: Cloging
			bufferedWriter.close();
			// Closing bufferedWriter flushes its buffer into writer and closes it; closing writer
			// again has no further effect.
			writer.close();
			}
	
		catch(IOException e)	{
		
			log.error("Error during creation of material " + this.name + ": " + e.getMessage());
			System.exit(1);
			}	
		}

	/**
	 * This constructor leaves every field unset, including materialFile.
	 */
	MaterialDelphin6(MaterialTemplate material, String path, boolean hygrothermal)	{}

////Private functions
///////////////////////////////////////////////////////////////////////
	
	private boolean setIdentification(Map<String , String> parameters)	{
					
		boolean success = false;
						
		try{
		
			//The identification part of the material
			String identification = enumIbkMaterial.matIdentification.getToken();
			// Produces e.g. "NAME = EN: Brick"; the "EN: " prefix is always written before the
			// name.
			String name = 
					enumIbkMaterial.matName.getToken() + " = EN: " + parameters.get(enumIbkMaterial.matName.getToken());	
								
			
			bufferedWriter.write(identification);
			bufferedWriter.write(lineSeparator);
			bufferedWriter.write(name);
			bufferedWriter.write(lineSeparator);
			bufferedWriter.write(lineSeparator);

			// Returns false only when a write throws IOException.
			success = true;
			}
		
		catch(IOException e)	{
		
			log.error("The file of the current material " + this.name + " could not be set because an IOException was thrown.");
							
			}
		return success;							
		}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	//TODO: Density -> IBKMaterialDatabase  UnitKiloGramPerCubeMeter
	//TODO: Specific heat capacity -> IBKMaterialDatabase UnitJoulePerKilogram.
	//TODO: Vapour permeability for OMIB, Delphin and WUFI -> IBKMaterialDatabase UnitKiloGramPerMeterSecondPascal.
	//TODO: Vapour difusion resistance number (OMIB calls mue which I think is not correct) for Delph -> IBKMaterialDatabase dimensionless. Only if Vapour pereability was not defined by user.
	//TODO: Free water saturation -> IDKMaterialDatabase UnitPercent I guess it is a better realistic and safe value as the total porosity for timber
	//TODO: Critical moisrure content -> IDKMaterialDatabase UnitPercent only WUFI
	//TODO: Hygroscopic moisture content -> IDKMaterialDatabase UnitPercent WUFI, DP, KLIMA
	//TODO: Absorption coefficiant KLIMA
	//TODO: Unit weight OMIB, IDK with gram
	//TODO: Silding sourcing koeficcient OMIB
	//TODO: Heat convection coeficiant OMBI, IDK
	//TODO: Drying sourcing koeficcient OMBI, IDK
	private boolean setStorageParameter(Map<String, String> parameters)	{
		
		boolean success = false;
		
		try 	{
			
			//Data inside the main properties of the materials		
			String storageParameters = enumIbkMaterial.matStorageBaseParameters.getToken();
			// Each line is "KEY = value unit", e.g. "RHO = 1800 kg/m3". The value is the template
			// text as given; MaterialCreator has turned a decimal comma into a point.
			String rho = enumIbkMaterial.matRho.getToken() + " = " + parameters.get(enumIbkMaterial.matRho.getToken()) + 
					" " + EnumUnit.UnitKiloGramPerCubeMeter.getToken();
			String ce = enumIbkMaterial.matCe.getToken() + " = " + parameters.get(enumIbkMaterial.matCe.getToken()) + 
					" " + EnumUnit.UnitJoulePerKiloGramPerKelvin.getToken();				
			// OPOR is always written with this fixed value, not taken from the map.
			String oPor = enumIbkMaterial.matOpor.getToken() + " = 1.4299000000e-01" + " " + EnumUnit.UnitCubeMeterPerCubeMeter.getToken();
			bufferedWriter.write(storageParameters);
			bufferedWriter.write(lineSeparator);
			bufferedWriter.write(rho);
			bufferedWriter.write(lineSeparator);			
			bufferedWriter.write(ce);
			bufferedWriter.write(lineSeparator);
			bufferedWriter.write(lineSeparator);	
			bufferedWriter.write(oPor);
			bufferedWriter.write(lineSeparator);
			bufferedWriter.write(lineSeparator);
			
			success = true;
			}
		
		catch(IOException e)	{
			
			log.error("The file of the current material " + this.name + " could not be set because an IOException was thrown.");
			
			}
		return success;		
		}
	
	/*TODO: Variable parameters for materials equations..
	 * The absorption coeficeint is shown in Delphin as a matrixby the UI, respectevile by the function tree
	 *    * <HYGROTHERMAL_PROPERTIES> (Tag order is not important and can not be changed
         * since it is generated automatically by the program.
         * It is not necessary, so it can be set to FALSE. 
         * Variuble parameters describe the materials behaviour by
  		 * the humidity changes.-> <VAPOUR_PERMEABILITY>
					*		*Delphin 6 and WUFI use the vapor diffusion coefficient and the free water saturation
					* 			to define a desired vapor permeability
					*		* Delphin and OMIB can only use the vapor diffusion
					* The vapor permeability is by default set a constant, but can be fundamentally be
					*	described by a parameter table like moisture conductivity
					*
					**TODO: Further development - vapor diffusion resistance factor as a material characteristic value
					*?Moisture content at 80 % of rel. humidity - /O80	 <tab>	<G_Feuchte(80%)
					*Sorption moisture - /AW	<tab> <G_Feuchte(absorpt.)
					*Specifical moisture capacity - /OCAP	<tab>	<spez. Feuchtespeicherkap.
					*Vapor diffusion resistance factor for material - /MEW	<tab>	<spez. Dampfdiffusionswiderstd.
					**Liquid conductivity - /KLEFF	<tab>	<Feuchteleitzahl
					**Vapor conductivity - /DLEFF	<tab>	<Dampfleitzahl */
	
	private boolean setTransportParameters(Map<String, String> parameters)	{
		
		boolean success = false;
		
		try{
				// The constructor always puts LAMBDA, even with a null value. String concatenation
				// then writes "LAMBDA = null W/mK".
				if(parameters.containsKey(enumIbkMaterial.matLambda.getToken()))	{
			
					String transportParameters = enumIbkMaterial.matTransportBaseParameters.getToken();
					String lambda = enumIbkMaterial.matLambda.getToken() + " = " + parameters.get(enumIbkMaterial.matLambda.getToken()) + " " +  
						EnumUnit.UnitWattPerMeterPerKelvin.getToken();
	
					bufferedWriter.write(transportParameters);
					bufferedWriter.write(lineSeparator);
					bufferedWriter.write(lambda);
					bufferedWriter.write(lineSeparator);	
				
					success = true;
					}
				
				else	{
				
					// Without a LAMBDA entry, 0.5 W/mK is written, but the method still returns
					// false.
					String transportParameters = enumIbkMaterial.matTransportBaseParameters.getToken();
					String lambda = enumIbkMaterial.matLambda.getToken() + " = " + "0.5" + " " + 
					EnumUnit.UnitWattPerMeterPerKelvin.getToken();	

					bufferedWriter.write(transportParameters);
					bufferedWriter.write(lineSeparator);
					bufferedWriter.write(lambda);
					bufferedWriter.write(lineSeparator);
					
					}
				}
		
		catch(IOException e)	{
			
			log.error("The file of the current material " + this.name + " could not be set because an IOException was thrown.");
	
			}
		return success;	
		}	
	
	
////////////////////////////////////////////////////////////////////////////////////
	//Dont forget the independency functions for the selfmade polymorphism
	protected void setPrice(double costs)	{
		/*TODO: Preis nicht in GUI setzbar nur in DB -> && enumMaterialDatabase.matDelphin_Material_Part.token*/
		}

	
////Getters functions of this function
	//////////////////////////////////////////////////////////////////////////////////
		public String getPath()	{
			
			this.path = this.materialFile.getPath();
			return this.path;
			
			}
	}
