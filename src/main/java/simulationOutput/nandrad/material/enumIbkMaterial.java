package simulationOutput.nandrad.material;

/**
 * Keys and section headers of the m6 file. Bracketed tokens start a block, and the other tokens
 * are written inside a block as "KEY = value unit".
 */
enum enumIbkMaterial {
	
	/**
	 * Written verbatim as the first line of each file by MaterialDelphin6.
	 */
	matMagicHeader("D6MARLZ! 006.000"),
	
	/*Category of the material in Delphin6 is give be the tag <BUILTIN_MATERIAL>.
	 * <PLUGIN_MATERIAL> describes stochastic fields, which are not implemented yet */
	
	//Rest should not be necessary
		//Identifier of the huygro thermal part.
		matGeneral("[GENERAL]"),
		
		//Useless... it is based on the file name...
		matIdentification("[IDENTIFICATION]"),
		
		
		//All storage parameters for one material
		matStorageBaseParameters("[STORAGE_BASE_PARAMETERS]"),
		
		//All transport parameter source for one material
		matTransportBaseParameters("[TRANSPORT_BASE_PARAMETERS]"),
	
	//Main properties of the materials tags
		//Material naming according the identification
		matName("NAME"),
		
		//Source of the material, whether is created by the UI, or can indicate a link to a source.
		//This is helpful when we get data fromt he database and we need something to refer to.
		//<SOURCE> It is not part of the conversion assistent!

		matSource("SOURCE"),
		
		//TODO: Replace with this.index?
		matClass("CLASSIFICATION"),
		
		//R,G,B,A for the color representation of materials
		matColor("COLOR"),
	
	//Part 1: Storage parameters
		//Bulk density of the material
		matRho("RHO"),
	
		//Specific heat capacity
		matCe("CE"),
		
	
	//Part 2: Transport parameters
		//Thermal conductivity of the material
		matLambda("LAMBDA"),
		
		//Total open porosity of the material
		matOpor("OPOR"),
		
		//Effective open porosity
		matOeff("OEFF"),
	
		//Total capillar porosity
		//TODO <HYGROTHERMAL_PROPERTIES> - TODO: Evaluate how to realize this parameter table
		//It is visible in the materials edit table.
		matOcap("OCAP"),
		
		//Sorptive moisture storage coefficient.
		//It is fundametally part of the <STORAGE_PROPERTIES> but it is necessar only with <HYGROTHERMAL_PROPERTIES>
		//This is the most imortant function which deffines the water content of a material in humid air
		matAw("AW"),
		
		//Vapour diffusion resistance number.
		//Vapour diffusion resistance number relates the air layer at dry state to the layer at humid state of the same thickness.
		//According to DIN 4108-3: df = sd / s
		matMew("MEW"),
		
		//Hygrical diffusion coefficient. [mšsš1]
		//it is fundamentally part of the <STORAGE_PROPERTIES> but it is necessar only with <HYGROTHERMAL_PROPERTIES>
		//Its value in the gas phase, the hygrical diffusion coefficient represents the Fickian vapour diffusion coefficient.
		matKleff("KLEFF"),
		
		//Thermal hygrical diffusion coefficient. [mšsš1Kš1]
		//it is fundamentally part of the <STORAGE_PROPERTIES> but it is necessar only with <HYGROTHERMAL_PROPERTIES>
		//Its value is used only with Thermodiffusion.
		matDleff("DLEFF"),
		
		/**
		 * The semicolon ends the constant list, so new constants go before it.
		 */
		matO80("O80"); //moisture content at 80 % of rel. humidity
	
		
		/**
		 * Package-private access, so only classes in this package read the tokens.
		 */
		private String matParameter;
		
		private enumIbkMaterial(String matParameter)	{
			
			this.matParameter = matParameter;
			
		}

		/**
		 * Returns the exact text written to the file; changing a token changes the file format.
		 */
		String getToken()	{
			
			return this.matParameter;
			
		}
}
