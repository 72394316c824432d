package simulationOutput.nandrad.material;

import converter.material.MaterialTemplate;

import org.apache.log4j.Logger;

/**
 * Creating the object writes the material file at once; getPath returns "" when no file was made.
 */
public class MaterialCreator	{

	private static final Logger log = Logger.getLogger(MaterialCreator.class.getName());
	
	private static final String m6_thermal = "m6-thermal";
	private static final String m6_hygrothermal = "m6-hygrothermal";

	private String path = "";
		
	private Material currentMaterial;

	
///Public functions
//////////////////////////////////////////////////////////////////////////////////////
	public MaterialCreator(String type, MaterialTemplate template, String rootPath)	{

		// type must not be null, because a switch on a String throws NullPointerException. Types
		// other than the four cases create no material.
		this.createMaterial(type, template, rootPath);
	
	}
///Private functions
//////////////////////////////////////////////////////////////////////////////////////	
	private void createMaterial(String type, MaterialTemplate template, String rootPath)	{
		
		//TODO: Here a switch case or a enumerator, in order to switch between the different Delphin5, 6 version
		//Implemented for Delphin6 thermal now
		switch(type)	{
		
			// The m5 cases leave currentMaterial null, so no file is written.
			case "m5-thermal":
				
				break;
				
			case "m5-hygrothermal":
				
				break;
				
			case m6_thermal:
				
				// Only the density and specific heat checks can block creation; a missing name or
				// a bad lambda is logged and replaced by a default.
				if(this.thermalAnalyzes(template))	{
					
					log.info("Delphin6 material file it has been choosen.");

					currentMaterial = new MaterialDelphin6(template, rootPath);								
					}
				
				else	{
					
					log.error("Delphin6 material file could not be created because the minimum parameters for thermal simulations were not be set.");
					
					}
				break;
				
			case m6_hygrothermal:
				
				// hygrothermalAnalyzes returns false, so this branch creates no material.
				if(this.hygrothermalAnalyzes(template))	{
				
					currentMaterial = new MaterialDelphin6(template, rootPath, true);
					
					}
				break;
		
		}
		//No material is created for unsupported types or failed checks
		if(currentMaterial != null)	{
			
			this.path = currentMaterial.getPath();
			}
		
	}
	
///////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean thermalAnalyzes(MaterialTemplate material)	{

		boolean checking = true;
				
		//CHECK THE CPUBLIC VARIABLES FROM THE CONSTRUCTOR
		String name = material.getName();
		if(name.isEmpty() || name.equals("null"))	{
	
			//TODO: It is not neccessary to write this parameter into the NAND file
			//All changes of the project it will be tracked in the logger
			
			log.error("The name of the current material does not exists."
					+ "Because the a default name will be set this is not a critical error.");

			}
		
		// Commas are accepted as decimal marks: "1,5" parses as 1.5 and is written as 1.5. Empty or
		// non-numeric text throws NumberFormatException out of the constructor.
		material.setDensity(material.getDensitiy().replace(",", "."));
		double rho = Double.parseDouble(material.getDensitiy());		
		// The negated comparison also rejects NaN, e.g. from the text "NaN".
		if(!(rho > 0))	{
			
			log.error("The density value of the current material does not exists or is wrong."
					+ " This is a critical error and the conversion is not possible.");
			
			checking = false;
		
			}

		material.setSpecHeat(material.getSpecHeat().replace(",", "."));
		double ce = Double.parseDouble(material.getSpecHeat());		
		if(!(ce > 0))	{
			
			log.error("The density value of the current material does not exists or is wrong."
					+ " This is a critical error and the conversion is not possible.");
			
			checking = false;
		
			}		

		material.setConductivity(material.getConductivity().replace(",", "."));
		double lambda = Double.parseDouble(material.getConductivity());		
		if(!(lambda > 0))	{
			
			log.error("The lambda value of the current material does not exists or is wrong."
					+ " Default value will be set.");
			lambda = 0.5;
			material.setConductivity(String.valueOf(lambda));
		
			}			
		
		return checking;		
		}

	private boolean hygrothermalAnalyzes(MaterialTemplate template)	{
		
		//TODO: check non hygrothermal parameters from the GUI input too
		
		return false;
		
		}	
	
///Getters block
////////////////////////////////////////////////////////////////////////////////////	
	public String getPath()	{
		
		return this.path;
		
		}
}
