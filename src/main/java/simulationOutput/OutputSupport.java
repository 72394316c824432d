/*
 * Groups string constants that name the supported output data set types. They sit in a nested
 * static class, so callers write OutputSupport.SupportedOutputDataSets followed by the constant
 * name; there is no instance state and no method.
 */
package simulationOutput;

/**
 * This class manages the support of output data set types.
 * 
 */
public class OutputSupport {
	
	public static class SupportedOutputDataSets {
		
		public static final String NANDRAD_CONSTRUCTION_MATERIAL   = "Nandrad_Construction_Material";
		public static final String NANDRAD_CONSTRUCTION            = "Nandrad_Construction";
		public static final String NANDRAD_MATERIAL                = "Nandrad_Material";
		public static final String ENERGY_PLUS_MATERIAL            = "E+_Material";
		public static final String NANDRAD_CLIMATE                 = "Nandrad_Climate_Set";
	}
}
