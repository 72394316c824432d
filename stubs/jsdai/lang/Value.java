// Stand-in for the jsdai toolkit, written for this project: an attribute value read late-bound, with its kind as a code.
package jsdai.lang;

import jsdai.dictionary.EData_type;

public class Value {
    private final Object v;

    Value(Object v) {
        this.v = v;
    }

    /**
     * 0 unset, 8 LOGICAL, 9 BOOLEAN, 22 INTEGER or enumeration, 23 REAL, 52 entity, 108 entity aggregate,
     * 10 string or enumeration item of an unknown type, 50 other aggregate. A defined-type value gives its content's code.
     */
    public int getActualJavaType() throws SdaiException {
        Object x = CEntity.untyped(v);
        if (!CEntity.isSet(x)) {
            return 0;
        }
        if (x instanceof EEntity) {
            return 52;
        }
        if (x instanceof AEntity) {
            return 108;
        }
        if (x instanceof Boolean) {
            return 9;
        }
        if (x instanceof CEntity.Lit) {
            return ((CEntity.Lit) x).index > 0 ? 22 : ((CEntity.Lit) x).logical() ? 8 : 10;
        }
        if (x instanceof Integer) {
            return 22;
        }
        if (x instanceof Double) {
            return 23;
        }
        return x instanceof Aggregate ? 50 : 10;
    }

    /** LOGICAL as 1 false, 2 true, 3 unknown. */
    public int getLogical() throws SdaiException {
        Object x = CEntity.untyped(v);
        if (x instanceof Boolean) {
            return (Boolean) x ? 2 : 1;
        }
        if (x instanceof CEntity.Lit && ((CEntity.Lit) x).logical()) {
            return "FTU".indexOf(((CEntity.Lit) x).name) + 1;
        }
        throw new SdaiException("Value is not a logical");
    }

    /** The entity, or null when the value is anything else (an aggregate, unset, ...). */
    public EEntity getInstance() throws SdaiException {
        return v instanceof EEntity ? (EEntity) v : null;
    }

    public AEntity getInstanceAggregate() throws SdaiException {
        if (v instanceof AEntity) {
            return (AEntity) v;
        }
        throw new SdaiException("Value is not an entity aggregate");
    }

    /** The defined type of a SELECT value such as IFCLABEL('x'), else null. */
    public EData_type getDeclaredType() throws SdaiException {
        return v instanceof CEntity.Typed ? Schema.definedType(((CEntity.Typed) v).type) : null;
    }
}
