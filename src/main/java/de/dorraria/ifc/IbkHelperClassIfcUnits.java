package de.dorraria.ifc;

import de.dorraria.ifc.ibk.enums.IbkEnumConversionFactors;
import de.dorraria.ifc.ibk.enums.IbkEnumIfcSiUnits;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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

import org.apache.log4j.Logger;

/**
 * Static helpers that read unit definitions from the data model currently held by IfcModel.
 */
public class IbkHelperClassIfcUnits {


	private static final Logger log = Logger
			.getLogger(IbkHelperClassIfcUnits.class.getName());

	private static Map<String, String > unitsSi = new HashMap<>();

	/**
	 * Overwritten by every getAllGlobalUnits call, so it holds only the SI units of the most
	 * recent call.
	 */
	private static EEntity[] containerEIfcsiunits;



	/**
	 * Collects all SI units of the current IFC model.
	 *
	 * @return the SI units as named units
	 * @throws SdaiException
	 */
	private static Set<EIfcnamedunit> getAllGlobalUnits() throws SdaiException {

		Set<EIfcnamedunit> unitSetInIfcDataModel = new HashSet<EIfcnamedunit>();

		// Takes every IfcSIUnit instance in the model, not only those assigned to the project, so
		// one unit type can appear several times.
		containerEIfcsiunits= IfcModel.getIfcDataModel().getBasicModel()
				.getEntitiesOf(EIfcsiunit.class);

		for (EEntity e : containerEIfcsiunits) {
			// The cast holds because getEntitiesOf returns only SI units, which are named units.
			unitSetInIfcDataModel.add((EIfcnamedunit)e);
		}


		return unitSetInIfcDataModel;

	}

	/**
	 * Collects the named units assigned to the project.
	 *
	 * @return the named units in the project's unit assignment
	 * @throws SdaiException
	 */
	static Set<EIfcnamedunit> getUnitsGlobalNamed() throws SdaiException {

		Set<EIfcnamedunit> unitSetInIfcDataModel = new HashSet<EIfcnamedunit>();

		EIfcproject project = IfcModel.getIfcDataModel().getIfcProject();
		// Requires the model to have a project with a unit assignment. Derived and other non-named
		// units in it are skipped below.
		EIfcunitassignment uassign = project.getUnitsincontext(project);
		AIfcunit units = uassign.getUnits(uassign);

		SdaiIterator it = units.createIterator();
		while (it.next()){
			if (units.getCurrentMemberEntity(it) instanceof EIfcnamedunit) {
				unitSetInIfcDataModel.add(
						(EIfcnamedunit)units.getCurrentMemberEntity(it));
			}

		}

		return unitSetInIfcDataModel;
	}



	/**
	 * Collects the derived units assigned to the project.
	 *
	 * @return the derived units in the project's unit assignment
	 * @throws SdaiException
	 */
	@SuppressWarnings("unused")
	static Set<EIfcderivedunit> getUnitsGlobalDerived() throws SdaiException {


		Set<EIfcderivedunit> resultSet = new HashSet<EIfcderivedunit>();

		EIfcproject project = IfcModel.getIfcDataModel().getIfcProject();
		EIfcunitassignment uassign = project.getUnitsincontext(project);
		AIfcunit units = uassign.getUnits(uassign);

		SdaiIterator it = units.createIterator();
		while (it.next()){
			if (units.getCurrentMemberEntity(it) instanceof EIfcderivedunit) {
				resultSet.add((EIfcderivedunit) units.getCurrentMemberEntity(it));
			}

		}

		return resultSet;
	}



	/**
	 * Builds a map from unit type name to the shortest SI unit token.
	 *
	 * @return the map of unit tokens, empty on error
	 */
	static Map<String, String> getUnitsSI(){

		Map<String, String> siUnits = new HashMap<String, String>();

		try {
			Set<EIfcnamedunit> all = getAllGlobalUnits();

			for (EIfcnamedunit namedUnit : all) {
				getUnitSi(namedUnit, siUnits);
			}

		} catch (SdaiException e) {
			// On a read error the map holds whatever was collected before the failure, possibly
			// nothing.
			log.error("::getUnitsSI" + e);
		}

		return siUnits;

	}



	/**
	 * Adds the token of an SI unit to the given map.
	 *
	 * @param namedUnit
	 * @param siUnit
	 * @return true if the unit is an SI unit and was read
	 */
	private static boolean getUnitSi(EIfcnamedunit namedUnit, Map<String, String> siUnit){

		if (namedUnit instanceof EIfcsiunit) {

			//get unit tokens
			try {
				EIfcsiunit siu = (EIfcsiunit) namedUnit;

				Integer prefix = null;

				try {
					// A missing or unreadable prefix leaves prefix null, so the token is the bare
					// unit token.
					if (siu.testPrefix(null)) {
						prefix = new Integer(siu.getPrefix(null));
					}
				} catch (SdaiException se) {
				}

				Integer name = new Integer(siu.getName(null));
				Integer type = new Integer(siu.getUnittype(null));

				String unitToken = IbkEnumIfcSiUnits.valueOf(EIfcsiunitname.toString(name)).getToken();

				if (prefix != null) {
					String prefixToken = IbkEnumConversionFactors.valueOf(
							EIfcsiprefix.toString(siu.getPrefix(null))).getToken();
					// The prefix token is written in front of the unit token.
					unitToken = prefixToken + unitToken;
				}

				// add to Type safe map if not exists else replace with the shortest unit
				if (siUnit.containsKey(EIfcunitenum.toString(type))) {
					String tokenLast = siUnit.get(EIfcunitenum.toString(type));
					// Keeps the shortest token per unit type. For tokens of length 2 and 1, the
					// length-1 token wins. On a tie the first one seen stays, and the order comes
					// from a HashSet, so it is unspecified.
					if (unitToken.length() < tokenLast.length()) {
						siUnit.put(EIfcunitenum.toString(type), unitToken);
					}
				} else {
					siUnit.put(EIfcunitenum.toString(type), unitToken);
				}

			} catch (SdaiException e) {
				log.error("::getUnitSi" + e);
				// Returns false both for a read error and for a non-SI unit. After an error the
				// map is left as it was before this unit.
				return false;
			}



		}else{
			return false;
		}

		return true;
	}



	/**
	 * Determines the conversion factor of the project's length unit.
	 *
	 * @return the conversion factor
	 * @throws SdaiException
	 */
	static double getConversionFactor() throws SdaiException {
		Set<EIfcsiunit> siUnits = IfcModel.getIfcDataModel().getIfcSIUnits(IfcModel.getIfcDataModel().getIfcProject());

		double ifcLengthUnitConversionFactorPerMetre = 1;

		// Type code 16 is the length code, the same one setQuantityData uses for length
		// quantities.
		for (EIfcsiunit siUnit : siUnits) {
			// length unit type
			if (siUnit.getUnittype(siUnit) == EIfcunitenum.LENGTHUNIT) {

				double approximativeValue = 1;
				double conversionValue = approximativeValue;

				int siUnitNameEnum = siUnit.getName(siUnit);
				IbkEnumIfcSiUnits unitName = IbkEnumIfcSiUnits.valueOf(EIfcsiunitname
						.toString(siUnitNameEnum));
				if (unitName != null) {

					if (siUnit.testPrefix(siUnit)) {
						int siPrefix = siUnit.getPrefix(siUnit);
						IbkEnumConversionFactors prefix = IbkEnumConversionFactors.valueOf(EIfcsiprefix
								.toString(siPrefix));
						// The factor is 1 divided by the prefix's conversion value. Without a
						// prefix it stays 1.
						conversionValue = approximativeValue / prefix.getConversionValue();
					}

				}

				// If several length units exist, the last one iterated wins, and the set order is
				// unspecified. With no length unit the result is 1.
				ifcLengthUnitConversionFactorPerMetre = conversionValue;

			}
		}

		return ifcLengthUnitConversionFactorPerMetre;
	}



	/**
	 * Looks up the unit token for a unit type.
	 *
	 * @param useEIfcunitenum
	 * @param defaultUnit
	 * @return the token, or defaultUnit if none is known
	 */
	static String getTokenSI(int useEIfcunitenum, String defaultUnit) {
		// The key is the enum name string of the unit type code. When that key is absent,
		// defaultUnit is returned unchanged. The map is read from the model's units on first use.
		if (unitsSi.isEmpty()) {
			unitsSi = getUnitsSI();
		}
		if ( unitsSi.containsKey(EIfcunitenum.toString(useEIfcunitenum))) {
			return unitsSi.get(EIfcunitenum.toString(useEIfcunitenum));
		}
		return defaultUnit;


	}

}
