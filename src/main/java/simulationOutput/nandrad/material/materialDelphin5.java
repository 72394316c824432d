package simulationOutput.nandrad.material;

import converter.material.MaterialTemplate;

/**
 * Writes nothing: the constructor ignores its arguments, and MaterialCreator's m5 cases never
 * create it.
 */
class materialDelphin5 extends Material{

	materialDelphin5(MaterialTemplate material, String path) {
		
	}

	//Dont forget the independency functions for the selfmade polymorphism
	protected void setPrice(double costs)	{
		/*TODO: Preis nicht in GUI setzbar nur in DB -> && enumMaterialDatabase.matDelphin_Material_Part.token*/
		}

	/**
	 * Returns null, so callers have to check before use.
	 */
	public String getPath() {
		return null;
	}
}
