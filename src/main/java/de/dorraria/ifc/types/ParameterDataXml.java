/*
 * Describes one parameter mapped between an IFC name and an XML name, and formats its numeric text
 * in a target unit with a fixed number of decimals. Equality looks only at the two names, not at
 * the units.
 */
package de.dorraria.ifc.types;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ParameterDataXml {
	
	public String nameXml = "";
	public String nameIfc = "";
	public String unit = "";
	public String destUnit = "";
	private int countDecimals = 2;
	private double unitFactor = 1;

	public ParameterDataXml(String nameXml, String nameIfc, String unit, String destinationUnit, int countDecimals) {
		this.nameXml = nameXml;
		this.nameIfc = nameIfc;
		this.unit = unit;
		
		// Only rad to deg and mm to m get a factor. Any other pair keeps 1, so those values pass
		// through unconverted.
		if (destinationUnit.equalsIgnoreCase("deg")
			&& unit.equalsIgnoreCase("rad"))
			this.unitFactor = (180.0/Math.PI);
		else if (destinationUnit.equalsIgnoreCase("m")
				&& unit.equalsIgnoreCase("mm"))
			this.unitFactor = 0.001;
		
		this.destUnit = destinationUnit;
		this.countDecimals = countDecimals;
	}
	
	@Override
	public ParameterDataXml clone() {
		return new ParameterDataXml(nameXml,nameIfc,unit,destUnit,countDecimals);
	}
	
	private double getFactor(double value) {
		if (this.unitFactor != 1 && !this.destUnit.equalsIgnoreCase(unit)) {
			
			// Radian values are scaled only inside [0, 2π): 1.0 becomes about 57.30, while 7.0
			// stays 7.0.
			if (unit.equalsIgnoreCase("rad")) {
				if (value >= 0.0 && value < 2.0*Math.PI)
					return this.unitFactor;
				else
					return 1.0;
			}
			else
				return this.unitFactor;
		}
		else
			return 1;
	}
	
	public String getValue(String value, Locale localization) {
		
		if (value==null 
			|| value.trim().isEmpty())
			return "";
		
		// Non-numeric text makes parseDouble throw NumberFormatException. The output uses the
		// locale's separators with exactly countDecimals digits, so 0.5 with 2 decimals gives 0,50
		// under a German locale.
		double dbl = Double.parseDouble(value);
		dbl *= this.getFactor(dbl);
		
		NumberFormat numberFormatter = NumberFormat.getNumberInstance(localization);
		numberFormatter.setMaximumFractionDigits(this.countDecimals);
		numberFormatter.setMinimumFractionDigits(this.countDecimals);
		return numberFormatter.format(dbl);
	}
	
	public boolean isEqual(ParameterDataXml pdx) {
		if (this.nameIfc.equals(pdx.nameIfc) && this.nameXml.equals(pdx.nameXml))
			return true;
		return false;
	}
	
	public boolean existsIn(ArrayList<ParameterDataXml> pdxList) {
		for (ParameterDataXml pdx: pdxList) {
			if (pdx.isEqual(this)) {
				return true;
			}
		}
		return false;
	}
}
