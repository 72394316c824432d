/*
 * Shared state for material file writers: the output file, its writers, name, id and price.
 * Subclasses implement getPath and setPrice.
 */
package simulationOutput.nandrad.material;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

abstract class Material 	{

	File materialFile;
	FileWriter writer;
	BufferedWriter bufferedWriter;

	String name;
	String id;
	String uri;
	
	double price;

	protected abstract void setPrice(double costs);
	
	public abstract String getPath();
	}
