// Stand-in for the jsdai toolkit, written for this project: an entity instance, read early-bound or by attribute.
package jsdai.lang;

import jsdai.dictionary.EAttribute;
import jsdai.dictionary.EDefined_type;
import jsdai.dictionary.EEntity_definition;

public interface EEntity {
    AEntity getAllReferences() throws SdaiException;

    EAttribute getAttributeDefinition(String attributeName) throws SdaiException;

    EEntity_definition getInstanceType() throws SdaiException;

    boolean isKindOf(Class<?> type) throws SdaiException;

    Value get(EAttribute attribute) throws SdaiException;

    Object get_object(EAttribute attribute) throws SdaiException;

    int get_int(EAttribute attribute) throws SdaiException;

    double get_double(EAttribute attribute) throws SdaiException;

    boolean get_boolean(EAttribute attribute) throws SdaiException;

    /** 0 unset, 1 object (entity, aggregate, string), 2 int or enumeration, 3 double, 4 boolean or logical. */
    int testAttribute(EAttribute attribute, EDefined_type[] select) throws SdaiException;

    void unsetAttributeValue(EAttribute attribute) throws SdaiException;
}
