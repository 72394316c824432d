/*
 * Holds one named value with a unit and a kind (property, attribute, quantity or XML part), plus
 * optional index and parent index that link entries into a parent/child tree inside a flat list.
 * Static helpers search such lists by case-insensitive name, copy entries filtered by kind or
 * parent, and merge values from a second list into a first. Values are kept as plain Objects and
 * mostly read back as strings. setNumberValuePlausible rescales numbers that look like they were
 * given in millimetres.
 */
package de.dorraria.ifc.types;

import java.util.ArrayList;

public class PropertyData {
	
	public enum DataType {Property, Attribute, Quantity, XmlAttribute, XmlElement, XmlComment};
	
	private String name = "";
	private String unit = "";
	private Object value = null;
	private DataType type = DataType.Property;	// Default
	
	// Optional 
	private int index = -1;
	private int parentIndex = -1;
	
	
	//---------------------------------------Constructor/Setter-----------------------------------------------//
	
	
	public PropertyData(String setName) {
		if (setName != null)
			this.name = setName;
	}
	
	public PropertyData(String setName, String setUnit, Object setValue) {
		if (setName != null)
			this.name = setName;
		if (setUnit != null)
			this.unit = setUnit;
		this.setValue(setValue);
		printOut();
	}
	
	public PropertyData(String setName, String setValue, DataType setType) {
		if (setName != null)
			this.name = setName;
		this.setValue(setValue);
		if (setType != null)
			this.type = setType;
	}
	
	public PropertyData(String setName, String setValue, DataType setType, int index, int parentIndex) {
		this(setName, setValue, setType);
		this.index = index;
		this.parentIndex = parentIndex;
	}
	
	public PropertyData clone() {
		PropertyData copy = new PropertyData(this.name);
		copy.unit = this.unit;
		// Only the reference is copied, so the clone and the original share the same value object.
		copy.value = this.getValue();
		copy.type = this.type;
		copy.index = this.index;
		copy.parentIndex = this.parentIndex;
		return copy;
	}
	
	/**
	 * With isProperty set, only the keys "name", "unit" and "nominalvalue" (any case) are used and
	 * other keys are ignored. A name is taken only if it is a String. Otherwise the entry becomes
	 * an Attribute whose name is the key itself.
	 */
	public void setValue(String attributeName, Object attributeValue, boolean isProperty) {
		if (attributeName == null)
			return;
		if (isProperty) {
			if ( attributeName.equalsIgnoreCase("name") && (attributeValue instanceof String) )
				this.name = (String) attributeValue;
			else if ( attributeName.equalsIgnoreCase("unit")) {
				this.unit = (String) attributeValue;
			}
			else if ( attributeName.equalsIgnoreCase("nominalvalue") )
				this.value = attributeValue;
		}
		else {
			this.type = DataType.Attribute;
			this.name = attributeName;
			this.value = attributeValue;
		}
	}
	
	
	//-------------------------------------------Static------------------------------------------------------//

	
	public static int getProperty(String name, ArrayList<PropertyData> props, PropertyData returnProp) {
		for (int i = 0; i < props.size(); i++) {
			if ( props.get(i).name.equalsIgnoreCase(name) ) {
				if (returnProp != null) {
					returnProp.name = props.get(i).name;
					returnProp.unit = props.get(i).unit;
					returnProp.setValue(props.get(i).getValue());
				}
				return i;
			}
		}
		return -1;
	}
	
	public static String getPropertyValue(String name, ArrayList<PropertyData> props) {
		for (int i = 0; i < props.size(); i++) {
			if ( props.get(i).name.equalsIgnoreCase(name) )
				return props.get(i).getStringValue();
		}
		return "";
	}
	
	/**
	 * Returns false when either list is null or the owl list lacks the name. An existing ifc entry
	 * only gets the owl value as a string, and its unit stays unchanged. Otherwise a copy of the
	 * owl entry is appended with setUnit as its unit and its first letter in upper case, so "area"
	 * becomes "Area".
	 */
	public static boolean syncProperty(String name, ArrayList<PropertyData> ifcProps,
			ArrayList<PropertyData> owlProps, String setUnit) {
		
		if ( (ifcProps == null) || (owlProps == null) )
			return false;
		
		int idxPropIfc = PropertyData.getProperty(name, ifcProps, null);
		int idxPropOwl = PropertyData.getProperty(name, owlProps, null);
		
		if (idxPropOwl < 0)
			return false;
		
		if ( (idxPropIfc > -1) && (idxPropOwl > -1) )
			ifcProps.get(idxPropIfc).setValue( owlProps.get(idxPropOwl).getStringValue() );
		else {
			ifcProps.add(owlProps.get(idxPropOwl).clone());
			ifcProps.get(ifcProps.size() -1).setUnit(setUnit);
			ifcProps.get(ifcProps.size() -1).name = ifcProps.get(ifcProps.size() -1).getName().substring(0, 1).toUpperCase() + 
					ifcProps.get(ifcProps.size() -1).getName().substring(1);
		}
		return true;
	}
	
	public static ArrayList<PropertyData> getPropertiesOfType(DataType filterType, ArrayList<PropertyData> props) {
		ArrayList<PropertyData> filterProps = new ArrayList<PropertyData>();
		for (int i = 0; i < props.size(); i++) {
			if ( props.get(i).type.equals(filterType) )
				filterProps.add(props.get(i).clone());
		}
		return filterProps;
	}
	
	/**
	 * Matches entries whose parentIndex equals this entry's index. If this index is -1, nothing
	 * matches, because isChildOf rejects entries without a parent.
	 */
	public ArrayList<PropertyData> getChildProperties(DataType filterType, ArrayList<PropertyData> props) {
		ArrayList<PropertyData> filterProps = new ArrayList<PropertyData>();
		for (int i = 0; i < props.size(); i++) {
			if ( props.get(i).type.equals(filterType) && props.get(i).isChildOf(this.index) )
				filterProps.add(props.get(i).clone());
		}
		return filterProps;
	}
	
	//--------------------------------------------Getter----------------------------------------------------//
	
	
	public boolean isValid() {
		// The unit check rejects entries whose value is a String equal to the name and that have
		// no unit, for example name "Area" with value "Area".
		if ( (this.getValue() == null) || (this.name == null) || this.name.isEmpty() )
			return false;	
		if ( (getUnit().isEmpty()) && (name.equals(getValue())) )
			return false;
		return true;
	}
	
	public void printOut() {
		this.isValid();
	}
	
	private boolean isChildOf(int parentIndex) {
		if ( !this.hasParent() )
			return false;
		else if (this.parentIndex == parentIndex)
			return true;
		else
			return false;
	}

	public boolean hasParent() {
		if (this.parentIndex > -1)
			return true;
		else
			return false;
	}


	//---------------------------------------------------Setter--------------------------------------------------//
	
	
	public void setNumberValuePlausible(String newValue) {
		
		// Null or blank input stores an empty string, meaning the number is unknown.
		if ( (newValue == null) || newValue.trim().isEmpty() ) {
			setValue("");	// unknown number;
		}
		else {
		
			// With no previous value there is nothing to compare against, so the new value is
			// taken as it is.
			if ( (this.value == null) || getStringValue().trim().isEmpty()) {
				setValue(newValue);
				return;
			}
			
			try {
				double PLAUSI_FACTOR = 50.0;
				double CONVERSION_FACTOR_METRE = 0.001;	
				double dblOld = Double.parseDouble( this.getStringValue() );
				double dblNew = Double.parseDouble( newValue );
				
				// A new value more than 50 times the old one is read as millimetres and scaled to
				// metres. With old "3" and new "3000", 3000 > 150, so "3.0" is stored. With new
				// "100", the value stays and "100.0" is stored.
				if (dblNew > dblOld * PLAUSI_FACTOR)
					dblNew = dblNew * CONVERSION_FACTOR_METRE;
				
				String value = String.valueOf(dblNew);
				this.setValue(value);
			}
			catch (Exception e) {
				this.setValue(newValue);
			}
		}
	}
	
	public void setValue(Object value) {
		this.value = value;
	}
	
	//---------------------------------------------------Getter--------------------------------------------------//

	public String getStringValue() {
		if (value == null)
			return "";
		return this.value.toString();
	}
	
	public Object getValue() {
		return this.value;
	}
	
	public String getName() {
		if (name == null)
			return "";
		return name;
	}
	
	public void setUnit(String value) {
		this.unit = value;
	}
	
	public String getUnit() {
		if (unit == null)
			return "";
		return this.unit;
	}
	
	public void setType(DataType type) {
		this.type = type;
	}
}
