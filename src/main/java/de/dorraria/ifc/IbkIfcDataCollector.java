package de.dorraria.ifc;

import de.dorraria.ifc.types.IfcDefinedTypes;
import de.dorraria.ifc.types.PropertyData;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jsdai.SIfc2x3.AIfcphysicalquantity;
import jsdai.SIfc2x3.AIfcproperty;
import jsdai.SIfc2x3.AIfcreldefines;
import jsdai.SIfc2x3.CIfcquantityarea;
import jsdai.SIfc2x3.CIfcquantitycount;
import jsdai.SIfc2x3.CIfcquantitylength;
import jsdai.SIfc2x3.CIfcquantitytime;
import jsdai.SIfc2x3.CIfcquantityvolume;
import jsdai.SIfc2x3.CIfcquantityweight;
import jsdai.SIfc2x3.EIfcelementquantity;
import jsdai.SIfc2x3.EIfcnamedunit;
import jsdai.SIfc2x3.EIfcobject;
import jsdai.SIfc2x3.EIfcphysicalquantity;
import jsdai.SIfc2x3.EIfcphysicalsimplequantity;
import jsdai.SIfc2x3.EIfcproperty;
import jsdai.SIfc2x3.EIfcpropertydefinition;
import jsdai.SIfc2x3.EIfcpropertyset;
import jsdai.SIfc2x3.EIfcquantityarea;
import jsdai.SIfc2x3.EIfcquantitycount;
import jsdai.SIfc2x3.EIfcquantitylength;
import jsdai.SIfc2x3.EIfcquantitytime;
import jsdai.SIfc2x3.EIfcquantityvolume;
import jsdai.SIfc2x3.EIfcquantityweight;
import jsdai.SIfc2x3.EIfcreldefinesbyproperties;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcunitenum;
import jsdai.dictionary.EAttribute;
import jsdai.dictionary.EDefined_type;
import jsdai.dictionary.EEntity_definition;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;
import jsdai.util.LangUtils;

import org.apache.log4j.Logger;

/**
 * Static helpers that turn IFC object data into flat PropertyData lists.
 */
public class IbkIfcDataCollector {

	/**
	 * Zuständig für das auslesen von IFC-Daten, insb. Eigenschaften<br>
	 * Basis für abgeleitete Klassen<br>
	 * nur stat. Methoden
	 */
	private static final Logger log = Logger
			.getLogger(IbkIfcDataCollector.class.getName());



	/**
	 * Collects quantities, name, description and property set values of an object.
	 *
	 * @param ifcModel
	 * 			IfcDataModel that has to be parsed for Properties
	 * @param obj
	 * 			ifcObject that has to be inspected
	 * @return ArrayList with PropertyData objects with the found property data
	 * 			if nothing is found the arraylist that is returned is empty
	 */
	public static ArrayList<PropertyData> getProperties(IfcDataModel ifcModel,
			EIfcobject obj){

		// Entries appear in this order: quantities, then Name, then Description, then the values
		// of each property set.
		ArrayList<PropertyData> returnProps = new ArrayList<>();

		//Init Instance-Vars
		EIfcpropertyset[] propertySets = null;
		AIfcproperty properties = null;
		EIfcproperty property = null;


		// A null name means all quantities of the object are collected.
		try {

			//quantities
			getQuantities(obj, null, returnProps);

			//naming
			if (obj.testName(null)) {
				String name = obj.getName(null);

				if (obj instanceof EIfcspace) {
					EIfcspace sp = (EIfcspace) obj;
					if (sp.testLongname(null)) {
						// For spaces the long name is appended after a space. For example, name
						// "101" with long name "Office" gives "101 Office".
						name += " " + sp.getLongname(null);
					}
				}

				returnProps.add(new PropertyData("Name", "", name));
			}

			if (obj.testDescription(null)) {
				returnProps.add(new PropertyData("Description", "", obj
						.getDescription(null)));
			}

			// If the object has no property sets, the list holds only quantities and naming
			// entries.
			propertySets = ifcModel.getAssignedPropertySets(obj);

			if (propertySets == null) {
				return returnProps;
			}

			for (EIfcpropertyset pset : propertySets) {

				properties = pset.getHasproperties(pset);

				if (properties == null) {
					continue;
				}

				SdaiIterator it_p = properties.createIterator();

				while (it_p.next()) {
					property = properties.getCurrentMember(it_p);
					// The property's own name becomes the name of its PropertyData entry.
					fillProperties(property, property.getName(null),
							returnProps);
				}

			}


		} catch (SdaiException e) {
			// Entries added before an error stay in the returned list.
			log.error("::getProperties " + e);
		}

		return returnProps;

	}



	/**
	 * private Function to read all Properties/Attributes and its values depending on the type of an object<br>
	 * Finds out all the Properties, its Attributes and their values by calling predefined functions for each case
	 *<br><br>
	 * @param prop			EEntity which attributes and therewith the values should be read
	 * @param name			String - either the name of the EEntity or some kind of 'nomenclature' depending of its type
	 * @param returnProps	List of PropertyData-Elements which should be filled with the entities values
	 *<br><br>
	 * @return				true if the list holds at least one entry, false otherwise<br>
	 */
	protected static boolean fillProperties(EEntity prop, String name,
			ArrayList<PropertyData>returnProps) {

		// A property gathers all its attribute values into one PropertyData. Any other entity
		// yields one entry per attribute.
		boolean isProperty = (prop instanceof EIfcproperty);
		PropertyData value = null;
		PropertyData propertyData = new PropertyData(name);

		ArrayList<EAttribute> attributes = getAttributes (prop);

		for (EAttribute attr : attributes){
			value = getAttributeValue (attr, prop);

			if (value != null) {
				try {
					if (isProperty) {
						//add Name of Property Name and Value
						if (attr.getName(null).equalsIgnoreCase("name")) {
							// The "name" attribute is stored under its attribute name. Every other
							// attribute sets unit and value, so a later attribute overwrites an
							// earlier one.
							propertyData.setValue(attr.getName(null),value.getValue(), isProperty);
						} else {
							propertyData.setUnit(value.getUnit());
							propertyData.setValue(value.getValue());
						}
					} else {
						propertyData.setValue(attr.getName(null),value.getValue(), isProperty);
					}

					if (!isProperty) {
						if(propertyData.isValid()){
							returnProps.add(propertyData);
							propertyData.printOut();
						}

						// A fresh object is used after each attribute, so emitted entries never
						// share state.
						propertyData = new PropertyData("");
					}
				} catch (SdaiException e) {
					log.error("::fillProperties " + e);
				}
			}
		}

		//Save ONE entity (or property) and its values
		if(propertyData.isValid()){
			// For non-properties this is the last fresh, empty object, and it is added only if
			// isValid accepts it.
			returnProps.add(propertyData);
			propertyData.printOut();
		}



		// Entries that were in the list before the call also count here, so true does not mean
		// this call added anything.
		if (returnProps.size()>0) {
			return true;

		} else {
			return false;
		}
	}



	/**
	 * protected Function to read the Attributes and its values depending on the type of an object<br>
	 * @param ifcProp	EEntity of which the attributes should be fetched
	 *<br><br>
	 * @return				ArrayList of type EAttribute with the specific Attributes of the entity as elements<br>
	 */
	protected static ArrayList<EAttribute> getAttributes(EEntity ifcProp) {

		//Define necessary variables
		EAttribute attribute = null;
		EEntity_definition typeDefenition = null;
		ArrayList<EAttribute> returnAttribute = new ArrayList<>();

		try {

			/*				LangUtils.findExplicitAttributes() - liefert wesentlich schlankere Ergebnisse			 */

			typeDefenition = ifcProp.getInstanceType();
			// Only explicit attributes are collected. Derived and inverse attributes are left out.
			ArrayList<EAttribute> attributes = new ArrayList<EAttribute>();
			LangUtils.findExplicitAttributes(typeDefenition, attributes);

			for (int i=0; i<attributes.size(); i++){
				attribute = attributes.get(i);

				if (attribute != null) {
					returnAttribute.add(attribute);
				}

			}

			return returnAttribute;			//Rückgabe ist eine Liste des Datentyps EAttribute (mit Namen etc.)

		} catch (SdaiException e) {
			log.error("::getAttributes " + e);
		}

		// After an error, the attributes gathered so far are returned, possibly none.
		return returnAttribute;
	}



	/**
	 * The private function getAttribueValue() reads the value of the attribute of the passed entity
	 * which are hidden between different structure layers.
	 * The value of an attribute is stored as 'propertyData.value' - see PropertyData for further information
	 *
	 * @return			the function returns the PropertyData with the value for further usage,
	 * 					or null if the attribute is unset
	 */
	private static PropertyData getAttributeValue(EAttribute attribute, EEntity instance) {

		//Define necessary variables
		PropertyData propertyData = new PropertyData("");

		int iValue;
		double rValue;
		boolean bValue;
		Object oValue;
		Object returnValue = null;

		// testAttribute fills this array with the defined types of a select value. Only the first
		// one decides the unit.
		EDefined_type[] selection = new EDefined_type[3];

		//Indicates the kind of the attribute value (0 = unset, 1 = object, 2 = int, 3 = double, 4 = boolean)
		int type = 0;


		//Check the type of the attribute
		try {
			type = instance.testAttribute(attribute, selection);
			
			if (selection != null){
				if(selection[0] != null){
					String defType = selection[0].getName(null);

					// The unit token comes from the defined type's name, or is empty if no token
					// is known for it.
					propertyData.setUnit(IbkHelperClassIfcUnits.getTokenSI(IfcDefinedTypes.getUnitEnumValue(defType), ""));
				}
			}
			
			
			switch (type) {
			case 0:
				// An unset attribute yields null, which makes the caller skip it.
				return null;

			case 1: 		//e.g. CIfcText
				
				oValue = instance.get_object(attribute);

				returnValue = oValue;
				break;

			case 2: 		//e.g. Attribute 'Pset_AxleLoad.AxleNumber' - IfcInteger => CIntegerN
				iValue = instance.get_int(attribute);
				returnValue = iValue;
				break;

			case 3: 		//e.g. CIfcTemperatureMeasure => RealN
				rValue = instance.get_double(attribute);
				returnValue = rValue;
				break;

			case 4: 		//BooleanN
				bValue = instance.get_boolean(attribute);
				returnValue = bValue;
				break;

			default:
				returnValue = instance.get_object(attribute);
			}

		} catch (SdaiException e) {
			log.error("::getAttributeValue " + e);
		}

		//Save and hand over the fetched value
		propertyData.setValue(returnValue);


		// Apart from an unset attribute, the result is never null, even after an error, when the
		// value inside may be null.
		return propertyData;
	}



	/**
	 * private function to read and store the quantites, their name and their specific value<br>
	 * The function searches for EIfcelementquantity attached to the passed object -
	 * the data of every findable elementquantity sub-instance will be stored in PropertyData
	 *<br><br>
	 * @param eIfcObj			The object to read out the Quantity Data of
	 * @param name				String - the quantity name to look for, or null for all quantities
	 * @param propertyData	List of PropertyData-Elements which should be filled with the entities quantity values
	 *<br><br>
	 * <i>Description of the called functions:</i><br>
	 * getElementQuantity() - finds the physical quantities of the object<br>
	 * setQuantityData() - stores value and unit of a quantity<br>
	 * getTokenSI - reads the token of the unit of the specific property/value
	 *<br><br>
	 * @return					returns true, if at least one quantity is found and stored, else false if no quantity is set<br>
	 *
	 */
	private static boolean getQuantities(EIfcobject eIfcObj, String name,
			ArrayList<PropertyData> propertyData) {
		// Es wird geprüft, ob überhaupt Quantities vorliegen - dann werden sie
		// durchsucht und ihre Werte ausgelesen
		boolean hasFoundOne = false;

		try {
			EIfcphysicalquantity[] quantities = getElementQuantity(eIfcObj,
					name);

			// When there are no quantities, nothing is added and the result is false.
			if (quantities.length == 0) {
				return false;
			}

			for (EIfcphysicalquantity quantity : quantities) {

				// für alle Quantitäten im Feld
				if (name == null || quantity.getName(quantity).equals(name)) {
					// The name filter repeats the one in getElementQuantity, so it keeps the same
					// quantities.
					PropertyData propData = new PropertyData(quantity
							.getName(quantity));
					propData.setType(PropertyData.DataType.Quantity);
					// This sets the value and a unit derived from the quantity kind. An explicit
					// unit on the quantity replaces that unit below.
					setQuantityData(quantity, propData);

					// either physicalSimpleQuantity or physicalComplexQuantity
					if (quantity instanceof EIfcphysicalsimplequantity) {
						EIfcphysicalsimplequantity physicalsimplequantity = 
								(EIfcphysicalsimplequantity) quantity;

						if (physicalsimplequantity
								.testUnit(physicalsimplequantity)) {
							EIfcnamedunit u = physicalsimplequantity
									.getUnit(physicalsimplequantity);
							// The quantity's own unit type takes precedence over the kind-based
							// default.
							propData.setUnit(IbkHelperClassIfcUnits.getTokenSI(u
									.getUnittype(u), ""));
						}
					} else {
						// has to be instance of CIfcphysicalcomplexquantity then
						if (quantity instanceof EIfcphysicalquantity) {

						} else {
							// TODO Quantity type not implemented yet
						}
					}
					propertyData.add(propData);
					propData.printOut();
					hasFoundOne = true;
				}

			}
		} catch (SdaiException e) {
			log.error("::getQuantities " + e);
			// Quantities added before the error remain in the list.
			return false;
		}

		return hasFoundOne;
	}



	/**
	 * Stores the value of a simple quantity and the token of its unit type.
	 *
	 * @param quantity
	 * @param propertyData
	 * @return true on success, false on error
	 */
	private static boolean setQuantityData(EEntity quantity, PropertyData propertyData) {

		// The unit token is set even when no value could be read. For an unmatched kind it is
		// looked up with this code.
		int unitType = 30;		// used when no known quantity type matches

		try {
			EIfcphysicalsimplequantity psq = null;

			if (quantity instanceof EIfcphysicalsimplequantity) {
				psq = (EIfcphysicalsimplequantity) quantity;
			}

			// CIfcQuantityArea		(CIfcAreaMeasure => getAreaValue)
			if ( quantity.isKindOf(CIfcquantityarea.class)) {			//TODO evtl. auf entity umstellen, um 'instance of' zu nutzen
				// These codes are the unit type codes passed to getTokenSI, with 16 for length as
				// in getConversionFactor.
				unitType = 3;

				if (psq != null) {
					// A value is stored only for simple quantities. Otherwise only the unit is
					// set.
					propertyData.setValue(((EIfcquantityarea) psq).getAreavalue(null));
				}

				// CIfcQuantityLength		(CIfcLengthMeasure => getLengthValue)
			} else if (quantity.isKindOf(CIfcquantitylength.class)) {
				unitType = EIfcunitenum.LENGTHUNIT;

				if (psq != null) {
					propertyData.setValue(((EIfcquantitylength) psq).getLengthvalue(null));
				}

				// CIfcQuantityVolume		(CIfcVolumeMeasure => getVolumeValue)
			} else if (quantity.isKindOf(CIfcquantityvolume.class)) {
				unitType = 29;

				if (psq != null) {
					propertyData.setValue(((EIfcquantityvolume) psq).getVolumevalue(null));
				}

				// CIfcQuantityWeight		(CIfcMassMeasure => getWeightValue)
			} else if (quantity.isKindOf(CIfcquantityweight.class)) {
				unitType = 21;

				if (psq != null) {
					propertyData.setValue(((EIfcquantityweight) psq).getWeightvalue(null));
				}

				// CIfcQuantityCount		(CIfcCountMeasure => getCountValue) - unitless unit
			} else if (quantity.isKindOf(CIfcquantitycount.class)) {
				unitType = 2;

				if (psq != null) {
					propertyData.setValue(((EIfcquantitycount) psq).getCountvalue(null));

				}

				// CIfcQuantityTime			(CIfcTimeMeasure => getTimeValue)
			} else if (quantity.isKindOf(CIfcquantitytime.class)) {
				unitType = 28;

				if (psq != null) {
					propertyData.setValue(((EIfcquantitytime) psq).getTimevalue(null));
				}

			}
			// TODO not implemented yet:

			// CIfcQuantityNumber

			// CIfcPhysicalComplexQuantity


			propertyData.setUnit(IbkHelperClassIfcUnits.getTokenSI(unitType, ""));

		} catch (SdaiException e) {
			log.error("::setQuantityData " + e);
			return false;
		}


		return true;

	}


	/**
	 * private Function to read the Quantity Data -> Search for entities beeing 'elementquantity'<br>
	 * 
	 * @param obj			EIfcobject the quantity entity instances should be found for
	 * @param name			The specific name that sub-quantites must have, enter null if there is no specific name wanted
	 *<br><br>
	 * @return				EIfcphysicalquantity[] with found instances (sub-quantites)<br>
	 *
	 */
	private static EIfcphysicalquantity[] getElementQuantity(EIfcobject obj,
			String name) throws SdaiException {

		// The set drops a quantity reached through several relationships. Its iteration order, and
		// so the array order, is unspecified.
		Set<EIfcphysicalquantity> quantitySet = new HashSet<EIfcphysicalquantity>();
		AIfcreldefines relDefines;
		EIfcreldefinesbyproperties prop;
		EIfcpropertydefinition propDef;
		EIfcelementquantity quant;
		AIfcphysicalquantity physQuant;
		EEntity physEnt;
		EIfcphysicalquantity pq;

		relDefines = obj.getIsdefinedby(obj, null);
		SdaiIterator relIterator = relDefines.createIterator();

		while (relIterator.next()) {

			EEntity e = relDefines.getCurrentMemberEntity(relIterator);

			// TODO direktes Identfizieren incl. Egebnis-Return-Type
			// Das Ergenis hier erstmal auf 'elementquantity' und alle
			// physischen sub-quantitäten reduziert....
			//
			// Wenn Quantitäten gefunden werden, dann werden diese der
			// Rückgabemenge hinzugefügt

			if (e instanceof EIfcreldefinesbyproperties) {

				// Only property relationships carrying element quantities contribute. Property
				// sets are read elsewhere.
				prop = (EIfcreldefinesbyproperties) e;
				propDef = prop.getRelatingpropertydefinition(null);

				// nur ElementQuantities auslesen
				if (propDef instanceof EIfcelementquantity) {
					quant = (EIfcelementquantity) propDef;
					physQuant = quant.getQuantities(quant);

					// alle gefundenen physikalischen Attribute auslesen und
					// den Wert hinzufügen

					SdaiIterator physIt = physQuant.createIterator();

					while (physIt.next()) {
						physEnt = physQuant.getCurrentMemberEntity(physIt);

						if ((physEnt instanceof EIfcphysicalquantity)
								|| (physEnt instanceof EIfcphysicalsimplequantity)) {
							pq = (EIfcphysicalquantity) physEnt;

							if (name == null) {
								quantitySet.add(pq);
							} else {
								if (pq.getName(pq).equals(name)) {
									quantitySet.add(pq);
								}
							}
						}
					}
				}
			}
		}

		// Returns an empty array, never null, when nothing matches.
		return quantitySet.toArray(new EIfcphysicalquantity[quantitySet.size()]);
	}

}
