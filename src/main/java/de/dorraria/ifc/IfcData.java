/*
 * Turns an IFC object's quantities, name, description and property-set properties into a list of
 * PropertyData, using the IfcUnit given at construction for unit tokens. getProperties drives the
 * work: getQuantities and getElementQuantity gather quantities reached through IsDefinedBy
 * relations, setQuantityData picks the value and default unit per quantity kind, and
 * fillProperties, getAttributes and getAttributeValue read each property's explicit attributes
 * through the JSDAI dictionary. Errors are swallowed, so callers get whatever was collected before
 * a failure.
 */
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

public class IfcData {
	
	/**
	 * Maps unit-type codes to SI tokens; every unit lookup in this class goes through it.
	 */
	private IfcUnit ifcUnits = null;
	
	public IfcData(IfcUnit ifcUnits) {
		this.ifcUnits = ifcUnits;
	}
	
	/**
	 * Output order is quantities, then Name, then Description, then the properties of each
	 * assigned property set. An SdaiException stops the walk and returns the entries collected so
	 * far.
	 */
	public ArrayList<PropertyData> getProperties(IfcDataModel ifcModel, EIfcobject obj) {
		ArrayList<PropertyData> returnProps = new ArrayList<PropertyData>();
		
		EIfcpropertyset[] propsets = null;
		
		AIfcproperty props = null;
		EIfcproperty prop = null;
		
	    try {
			getQuantities(obj, null, returnProps);

			if (obj.testName(null)) {
		    	String name = obj.getName(null);
				// For a space the long name is appended, e.g. name "101" and long name "Office"
				// give "101 Office".
				if (obj instanceof EIfcspace){
					EIfcspace sp = (EIfcspace)obj;
					if (sp.testLongname(null))
						name  += " "+sp.getLongname(null);
				}
				returnProps.add(new PropertyData("Name","",name));
			}
		    if (obj.testDescription(null))
		    	returnProps.add(new PropertyData("Description", "", obj.getDescription(null))); 
		    
			propsets = ifcModel.getAssignedPropertySets(obj);
		    // A null result ends the call with the quantities, name and description already
		    // gathered.
		    if (propsets == null) return returnProps;
		    	
		    for (EIfcpropertyset pset: propsets) {
			    props = pset.getHasproperties(pset);
			    if (props == null) continue;
			        
			    SdaiIterator propIterator = props.createIterator();
			    while(propIterator.next()) {
			    	prop = props.getCurrentMember(propIterator);
			    	  fillProperties(prop, prop.getName(null), returnProps);
			    }
		    }
	    } catch (SdaiException e) {		}
	    return returnProps;
	}
	
	/**
	 * For an IfcProperty all attributes fill one PropertyData: the "name" attribute goes through
	 * the three-argument setValue, each other attribute sets unit and value, so a later attribute
	 * replaces an earlier one. For other entities each attribute becomes its own entry. Returns
	 * true whenever returnProps is non-empty, including entries present before the call.
	 */
	protected boolean fillProperties(EEntity prop, String name, ArrayList<PropertyData> returnProps) {
	   
		boolean isProperty = (prop instanceof EIfcproperty);
		PropertyData value = null;
	        PropertyData pData = new PropertyData(name);
	        ArrayList<EAttribute> attributes = getAttributes(prop);
	        
	        for (EAttribute attr: attributes) {
	        	
        		value = getAttributeValue(attr, prop);
        		// A null here means the attribute is unset, as returned for type code 0.
        		if (value == null) continue;
   		
        		try {
        			if (isProperty) {
        				if (attr.getName(null).equalsIgnoreCase("name"))
        					pData.setValue(attr.getName(null), value.getValue(), isProperty); 
        				else {
        					pData.setUnit(value.getUnit());
        					pData.setValue(value.getValue());
        				}
        			} else 
        				pData.setValue(attr.getName(null), value.getValue(), isProperty); 
        			

        			if (!isProperty) {
        				if (pData.isValid()) {
        					returnProps.add(pData);
        					pData.printOut();
        				}
            			// A fresh unnamed holder so the next attribute of a non-property entity
            			// becomes a separate entry.
            			pData = new PropertyData("");
        			} 
        		} catch (SdaiException e) {	}
	        	
	        }
	        // Adds the single accumulated entry of an IfcProperty, or the last unused holder of a
	        // non-property entity if it is valid.
	        if (pData.isValid()) {
				returnProps.add(pData);
				pData.printOut();
			}
	        if (returnProps.size() > 0) 
	  	      	return true;
	    
	  	return false;
	}
	
	/**
	 * Collects the explicit attributes of the instance's entity definition through LangUtils,
	 * dropping nulls; on an SdaiException the attributes gathered so far are returned.
	 */
	protected ArrayList<EAttribute> getAttributes(EEntity ifcProp) {
		EAttribute attr = null;
		EEntity_definition   typeDef = null;
		ArrayList<EAttribute> returnAttr = new ArrayList<EAttribute>();
		
		try {
			
			typeDef = ifcProp.getInstanceType();							
			ArrayList attributes = new ArrayList();
			
			LangUtils.findExplicitAttributes(typeDef, attributes);
			for (int i = 0; i < attributes.size(); i++) {
				attr = (EAttribute)attributes.get(i);
				if (attr != null) 
					returnAttr.add(attr);
			}
		} catch (SdaiException e) {		}
	
		return returnAttr;
	}
	
	@SuppressWarnings("deprecation")
	private PropertyData getAttributeValue(EAttribute attr, EEntity instance) {
		PropertyData pData = new PropertyData("");
		boolean bValue;
		double rValue;
		int iValue;
		Object oValue;
	
		Object returnValue = null;
		EDefined_type[] selection = new EDefined_type[3];
		int type=0;

		try {
			// testAttribute returns a code for the kind of value set and fills selection with the
			// defined types of a select value.
			type = instance.testAttribute(attr, selection);

			// The first defined type's name is mapped by IfcDefinedTypes to a unit code, and
			// ifcUnits turns that into the unit token.
			if (selection != null && selection[0] != null) {
				String defType = selection[0].getName(null);
				pData.setUnit(ifcUnits.getTokenSI(IfcDefinedTypes.getUnitEnumValue(defType), ""));
			}
			
			switch (type) {
				case 0:
					// Code 0 returns null, which fillProperties skips.
					return null;
				case 1:
					oValue = instance.get_object(attr);
					returnValue = oValue;
					break;
				case 2:
					iValue = instance.get_int(attr);
					returnValue = iValue;
					break;
				case 3:
					rValue = instance.get_double(attr);
					returnValue = rValue;
					break;
				case 4:
					bValue = instance.get_boolean(attr);
					returnValue = bValue;
			}
			returnValue = instance.get_object(attr);				
		} catch (SdaiException e) {		}
		
		pData.setValue(returnValue);
		return pData;
	}
	
    /**
     * With a null name every quantity is taken. setQuantityData first sets the kind-based default
     * unit, then a simple quantity's own unit, if set, overrides it. On an SdaiException false is
     * returned, but entries already added stay in pData.
     */
    private boolean getQuantities(EIfcobject obj, String name, ArrayList<PropertyData> pData) {
    	boolean hasFoundOne = false;
	    EIfcphysicalquantity[] quantities;
    	try {
	    	quantities = getElementQuantity(obj, name);
		    if (quantities.length == 0) return false;

	    	PropertyData prop;
	    	for (EIfcphysicalquantity q : quantities) {
	    		if (name == null || q.getName(q).equals(name)) {
	    			
		    		prop = new PropertyData(q.getName(q));
		    		prop.setType(PropertyData.DataType.Quantity);
		    		setQuantityData(q, prop);
		    		if (q instanceof EIfcphysicalsimplequantity) {
			    		EIfcphysicalsimplequantity psq = (EIfcphysicalsimplequantity)q; 
			    		if (psq.testUnit(psq)) {
			    			EIfcnamedunit u = psq.getUnit(psq);
			    			prop.setUnit(ifcUnits.getTokenSI(u.getUnittype(u), ""));
			    		}
		    		}
		    		pData.add(prop);
	    			prop.printOut();
		    		hasFoundOne = true;
	    		}
	    	}
    	} catch (SdaiException e) {return false;	}

    
     return hasFoundOne;
    }

    /**
     * Sets the value and unit by quantity kind; the value is read only when the entity is a simple
     * quantity, and an unknown kind keeps the unit code 30.
     */
    private boolean setQuantityData(EEntity quantity,  PropertyData prop) {
    	int unitType = 30;
    	
    	try {
	    	EIfcphysicalsimplequantity psq = null;
	    	if (quantity instanceof EIfcphysicalsimplequantity)
	    		psq = (EIfcphysicalsimplequantity)quantity;
	    	
	    	if (quantity.isKindOf(CIfcquantityarea.class)) {
	    		unitType = 3;
	    		if (psq != null) prop.setValue(((EIfcquantityarea)psq).getAreavalue(null)); 
	    	} else if (quantity.isKindOf(CIfcquantitylength.class)) {
	    		unitType = EIfcunitenum.LENGTHUNIT;
	    		if (psq != null) prop.setValue(((EIfcquantitylength)psq).getLengthvalue(null)); 
	    	} else if (quantity.isKindOf(CIfcquantityvolume.class)) {
	    		unitType = 29;
	    		if (psq != null) prop.setValue(((EIfcquantityvolume)psq).getVolumevalue(null)); 
	    	} else if (quantity.isKindOf(CIfcquantityweight.class)) {
	    		unitType = 21;
	    		if (psq != null) prop.setValue(((EIfcquantityweight)psq).getWeightvalue(null)); 
	    	} else if (quantity.isKindOf(CIfcquantitycount.class)) {
	    		unitType = 2;
	    		if (psq != null) prop.setValue(((EIfcquantitycount)psq).getCountvalue(null)); 
	    	} else if (quantity.isKindOf(CIfcquantitytime.class)) {
	    		unitType = 28;
	    		if (psq != null) prop.setValue(((EIfcquantitytime)psq).getTimevalue(null)); 
	    	}
	    	prop.setUnit(ifcUnits.getTokenSI(unitType, ""));
    	} catch (SdaiException e) { return false;}
    	return true;
    }
	
   /**
    * Walks the IsDefinedBy relations, keeps IfcRelDefinesByProperties that point to an
    * IfcElementQuantity, and gathers its quantities; the set removes a quantity reached through
    * several relations.
    */
   private EIfcphysicalquantity[] getElementQuantity(EIfcobject obj, String name) throws SdaiException {
       Set<EIfcphysicalquantity> quantitySet = new HashSet<EIfcphysicalquantity>();
	   AIfcreldefines relDefines = obj.getIsdefinedby(obj, null);
	   
       SdaiIterator relIterator = relDefines.createIterator();
       EIfcreldefinesbyproperties prop;
       EIfcelementquantity quant;
       while (relIterator.next()) {
    	   EEntity e = relDefines.getCurrentMemberEntity(relIterator);
    	   if (e instanceof EIfcreldefinesbyproperties) {
    		   prop = (EIfcreldefinesbyproperties)e;
			   EIfcpropertydefinition propDef = prop.getRelatingpropertydefinition(null);
			   if (propDef instanceof EIfcelementquantity) {
				   quant = (EIfcelementquantity)propDef;
				   AIfcphysicalquantity physQuant = quant.getQuantities(quant);
				   
				   EIfcphysicalquantity pq;
	       		   EEntity physEnt;
				   SdaiIterator physIt = physQuant.createIterator();
				   while (physIt.next()) {
					   physEnt = physQuant.getCurrentMemberEntity(physIt);
	   				   if (physEnt instanceof EIfcphysicalquantity || physEnt instanceof EIfcphysicalsimplequantity) {
	   					   pq = (EIfcphysicalquantity)physEnt;
	   					   // A non-null name keeps only quantities with exactly that name; null
	   					   // keeps all.
	   					   if (name != null && !pq.getName(pq).equals(name)) continue;
	   					   quantitySet.add(pq); 
	   				   }
				   } 
		       }     	       
		   }
       }
       return quantitySet.toArray(new EIfcphysicalquantity[quantitySet
              .size()]);

     }
    
}
