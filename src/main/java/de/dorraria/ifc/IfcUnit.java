/*
 * Reads the SI units of a loaded IFC 2x3 model and turns them into short display tokens. The two
 * enums match the IFC prefix and unit-name enumeration text by constant name, giving a token and,
 * for prefixes, a numeric factor. The constructor builds, once, a map from unit-type name to the
 * shortest token found, and getTokenSI reads from it. getConversionFactor derives model length
 * units per metre from the length unit's prefix. The named and derived unit getters read the
 * project's unit assignment.
 */
package de.dorraria.ifc;

import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import jsdai.SIfc2x3.AIfcunit;
import jsdai.SIfc2x3.EIfcderivedunit;
import jsdai.SIfc2x3.EIfcnamedunit;
import jsdai.SIfc2x3.EIfcproject;
import jsdai.SIfc2x3.EIfcsiprefix;
import jsdai.SIfc2x3.EIfcsiunit;
import jsdai.SIfc2x3.EIfcsiunitname;
import jsdai.SIfc2x3.EIfcunitassignment;
import jsdai.SIfc2x3.EIfcunitenum;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

/**
 * The Class IfcUnit.
 */
public class IfcUnit {

	/**
	 * Constant names must equal the text returned by EIfcsiprefix.toString, because they are
	 * resolved with valueOf. An empty token falls back to the constant name, so EXA shows as
	 * "EXA".
	 */
	public enum IfcSIPrefix {

		//linking of the IFC token to a readable token
		EXA("", 1.0e18),
		PETA("", 1.0e15),
		TERA("", 1.0e12),
		GIGA("G", 1.0e9),
		MEGA("M",  1.0e6),
		KILO("K", 1.0e3),
		HECTO("h", 1.0e2),
		DECA("", 1.0e1),
		DECI("d", 1.0e-1),
		CENTI("c", 1.0e-2),
		MILLI("m", 1.0e-3),
		MICRO("", 1.0e-6),
		NANO("n", 1.0e-9),
		PICO("", 1.0e-12),
		FEMTO("", 1.0e-15),
		ATTO("", 1.0e-18);

		/**
		 * The multiplier the prefix stands for, for example MILLI is 1.0e-3.
		 */
		double conversionValue;
		String token;

		private IfcSIPrefix(String setToken, double conversionValue) {
			if(setToken.isEmpty())
				this.token = this.toString();
			else
				this.token = setToken;
			this.conversionValue = conversionValue;
		}
		public double getConversionValue() {
			return this.conversionValue;
		}
		public String getToken() {
			return this.token;
		}
	};

	/**
	 * Resolved with valueOf from EIfcsiunitname.toString, so constant names must match that text.
	 * STERADIAN's empty token falls back to "STERADIAN".
	 */
	public enum IfcSIUnitNameEnum {

		//linking of the IFC token to a readable token
		AMPERE("A"),
		BECQUEREL("Bq"),
		CANDELA("cdl"),
		COULOMB("C"),
		CUBIC_METRE("m3"),
		DEGREE_CELSIUS("°C"),
		FARAD("F"),
		GRAM("g"),
		GRAY("Gy"),
		HENRY("H"),
		HERTZ("Hz"),
		JOULE("J"),
		KELVIN("K"),
		LUMEN("lm"),
		LUX("lux"),
		METRE("m"),
		MOLE("mol"),
		NEWTON("N"),
		OHM("Ohm"),
		PASCAL("Pa"),
		RADIAN("rad"),
		SECOND("sec"),
		SIEMENS("S"),
		SIEVERT("Sv"),
		SQUARE_METRE("m2"),
		STERADIAN(""),
		TESLA("T"),
		VOLT("V"),
		WATT("W"),
		WEBER("Wb");

		String token;

		private IfcSIUnitNameEnum(String setToken) {
			if(setToken.isEmpty())
				this.token = this.toString();
			else
				this.token = setToken;
		}

		public String getToken() {
			return this.token;
		}
	};

	/** The IFC data model. */
	private IfcDataModel ifcModel = null;

	/**
	 * Keyed by EIfcunitenum.toString of the unit type, for example LENGTHUNIT. It is filled once
	 * by the constructor.
	 */
	Map<String, String> unitsSi = new HashMap<String, String>();
	
	/** The logger. */
	private static final Logger logger = Logger.getLogger(IfcUnit.class
			.getName());

	/**
	 * Creates the SI unit lookup for the given IFC model.
	 */
	public IfcUnit(IfcDataModel ifcModel) {
		// The model must be assigned first, because getUnitsSI reads it through getUnitsGlobalAll.
		this.ifcModel = ifcModel;
		unitsSi = getUnitsSI();
	}

	/**
	 * Takes every IfcSIUnit entity in the model, whether or not the project's unit assignment
	 * refers to it.
	 */
	private Set<EIfcnamedunit> getUnitsGlobalAll() throws SdaiException {

		Set<EIfcnamedunit> resultSet = new HashSet<EIfcnamedunit>();

		EEntity[] units = ifcModel.getBasicModel().getEntitiesOf(
				EIfcsiunit.class);
		for (EEntity e : units) {
			resultSet.add((EIfcnamedunit) e);
		}

		return resultSet;
	}
	
	/**
	 * Only named units from the project's unit assignment are kept. Derived units are collected by
	 * getUnitsGlobalDerived.
	 */
	public Set<EIfcnamedunit> getUnitsGlobalNamed() throws SdaiException {
		
		Set<EIfcnamedunit> resultSet = new HashSet<EIfcnamedunit>();
		
		EIfcproject project = ifcModel.getIfcProject();
		EIfcunitassignment uassign = project.getUnitsincontext(project);
		AIfcunit units = uassign.getUnits(uassign);

		SdaiIterator it = units.createIterator();
		while (it.next()){
			if (units.getCurrentMemberEntity(it) instanceof EIfcnamedunit){
				resultSet.add((EIfcnamedunit) units.getCurrentMemberEntity(it));
			}
		}
		return resultSet;
	}
	
	public Set<EIfcderivedunit> getUnitsGlobalDerived() throws SdaiException {
		
		Set<EIfcderivedunit> resultSet = new HashSet<EIfcderivedunit>();
		
		EIfcproject project = ifcModel.getIfcProject();
		EIfcunitassignment uassign = project.getUnitsincontext(project);
		AIfcunit units = uassign.getUnits(uassign);

		SdaiIterator it = units.createIterator();
		while (it.next()){
			if (units.getCurrentMemberEntity(it) instanceof EIfcderivedunit){
				resultSet.add((EIfcderivedunit) units.getCurrentMemberEntity(it));
			}
		}
		return resultSet;
	}
	
	/**
	 * If collecting the units throws, the error is logged and an empty map is returned. getTokenSI
	 * then always yields its default.
	 */
	public Map<String, String> getUnitsSI(){
		Map<String, String> siUnits = new HashMap<String, String>();
		try {
			for(EIfcnamedunit namedUnit : this.getUnitsGlobalAll()){
				getUnitSi(namedUnit, siUnits);
			}
		} catch (SdaiException e) {
			logger.log(Level.SEVERE, IfcUnit.class.getName()  + "::getUnitsSI", e);
		}
		return siUnits;
	}
	
	/**
	 * Adds one token to siUnit. Returns true for a processed SI unit, and false for any other unit
	 * or when an SdaiException is caught.
	 */
	private boolean getUnitSi(EIfcnamedunit namedUnit, Map<String, String> siUnit){
		if (namedUnit instanceof EIfcsiunit){
			try {
				EIfcsiunit siu = (EIfcsiunit)namedUnit;				
				Integer prefix = null;
				try{
					// The prefix is optional, so it is read only when set. A failure here is
					// logged, and the unit is then treated as having no prefix.
					if (siu.testPrefix(null))
						prefix = new Integer(siu.getPrefix(null));
				} catch (SdaiException e){
					logger.log(Level.SEVERE, IfcUnit.class.getName()  + "::getUnitSi", e);
				}
				Integer name = new Integer(siu.getName(null));	
				Integer type = new Integer(siu.getUnittype(null));
								
				// Prefix token plus unit token. For example, MILLI with METRE gives "mm", and KILO
				// with GRAM gives "Kg".
				String unitToken = IfcSIUnitNameEnum.valueOf(EIfcsiunitname.toString(name)).getToken();
				if(prefix != null){					
					String prefixToken = IfcSIPrefix.valueOf(EIfcsiprefix.toString(siu.getPrefix(null))).getToken();
					unitToken = prefixToken + unitToken;
				}
				// keep the shortest token per unit type
				if(!siUnit.containsKey(EIfcunitenum.toString(type))) {
					siUnit.put(EIfcunitenum.toString(type), unitToken);
				}
				else {
					String tokenLast = siUnit.get(EIfcunitenum.toString(type));
					if(unitToken.length() < tokenLast.length()) {
						siUnit.put(EIfcunitenum.toString(type), unitToken);
					}
				}
				return true;
			} catch (SdaiException e) {
				logger.log(Level.SEVERE, IfcUnit.class.getName()  + "::getUnitSi", e);
				return false;
			}
		}else{
			return false;
		}
	 }
	
	/**
	 * Returns the factor for the last length SI unit the loop meets, or 1.0 if there is none. A
	 * MILLI prefix gives 1 / 1.0e-3 = 1000 model units per metre. A length unit without a prefix
	 * keeps 1.0.
	 */
	public double getConversionFactor() throws SdaiException {
	
		Set<EIfcsiunit> siUnits = ifcModel.getIfcSIUnits(ifcModel.getIfcProject());
		double ifcLengthUnitConversionFactorPerMetre = 1.0;
		for (EIfcsiunit siUnit : siUnits) {
			
			// 16: length unit
			if (siUnit.getUnittype(siUnit) == EIfcunitenum.LENGTHUNIT) {
				
				// Only SI length units are handled; conversion-based units are not considered.
				
				// factor per metre: 1 divided by the prefix value
				double conversionValue = 1.0; 
				 int siUnitNameEnum = siUnit.getName(siUnit);
				 IfcSIUnitNameEnum unitName = IfcSIUnitNameEnum.valueOf(EIfcsiunitname.toString(siUnitNameEnum));
				 if((unitName != null) && siUnit.testPrefix(siUnit)) {
					 int siPrefix = siUnit.getPrefix(siUnit);
					 IfcSIPrefix prefix = IfcSIPrefix.valueOf(EIfcsiprefix.toString(siPrefix));
					 conversionValue /= prefix.getConversionValue();
				 }
				 ifcLengthUnitConversionFactorPerMetre = conversionValue;
			}
		}
		return ifcLengthUnitConversionFactorPerMetre;
	}
	
	/**
	 * Returns the stored token for the unit type or the given default. For example,
	 * getTokenSI(EIfcunitenum.LENGTHUNIT, "m") yields "mm" for a millimetre model, or "m" if no
	 * length unit was found.
	 */
	public String getTokenSI(int useEIfcunitenum, String defaultUnit){
		if(unitsSi.containsKey(EIfcunitenum.toString(useEIfcunitenum))){
			return unitsSi.get(EIfcunitenum.toString(useEIfcunitenum));
		}else{
			return defaultUnit;
		}
	}
}
