// Stand-in for the jsdai toolkit, written for this project: base of every entity instance: positional attribute values read through the schema table.
package jsdai.lang;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import jsdai.dictionary.EAttribute;
import jsdai.dictionary.EDefined_type;
import jsdai.dictionary.EEntity_definition;

/**
 * Values are kept by Part 21 position: null for unset ($), DERIVED for *, String, Integer, Double, Boolean, Lit
 * (enumeration item or logical), Typed (a defined-type value in a SELECT), an entity, or an aggregate. Instances
 * whose type the schema table lacks are plain CEntity objects. Equality is identity.
 */
public class CEntity implements EEntity {
    static final Object DERIVED = new Object() {
        @Override
        public String toString() {
            return "*";
        }
    };

    Schema.Entity def;
    SdaiModel model;
    int id;
    Object[] vals = new Object[0];

    /** An enumeration item or logical (T, F, U); index is its 1-based position, 0 if not known. */
    static final class Lit {
        final String name;
        final int index;

        Lit(String name, int index) {
            this.name = name;
            this.index = index;
        }

        boolean logical() {
            return index == 0 && (name.equals("T") || name.equals("F") || name.equals("U"));
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A value of a defined type inside a SELECT, e.g. IFCLABEL('x'). */
    static final class Typed {
        final String type;
        final Object value;

        Typed(String type, Object value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(plain(this));
        }
    }

    static boolean isSet(Object v) {
        return v != null && v != DERIVED;
    }

    static Object untyped(Object v) {
        while (v instanceof Typed) {
            v = ((Typed) v).value;
        }
        return v;
    }

    /** The Java value callers see: defined types unwrapped, enumeration items as their Integer index. */
    static Object plain(Object v) {
        v = untyped(v);
        if (v instanceof Lit) {
            Lit l = (Lit) v;
            return l.index > 0 ? (Object) Integer.valueOf(l.index) : l.name;
        }
        return v;
    }

    String typeName() {
        return def != null ? def.label : getClass().getSimpleName();
    }

    public EAttribute getAttributeDefinition(String attributeName) throws SdaiException {
        EAttribute a = def == null || attributeName == null ? null : def.find(attributeName.toLowerCase());
        if (a == null) {
            throw new SdaiException(typeName() + " has no attribute " + attributeName);
        }
        return a;
    }

    public EEntity_definition getInstanceType() throws SdaiException {
        if (def == null) {
            throw new SdaiException(typeName() + " is not an entity instance");
        }
        return def;
    }

    public boolean isKindOf(Class<?> type) throws SdaiException {
        return type != null && type.isInstance(this);
    }

    /** The instances of this instance's model that refer to it through an explicit attribute. */
    public AEntity getAllReferences() throws SdaiException {
        AEntity result = new AEntity();
        Set<CEntity> refs = new LinkedHashSet<CEntity>();
        for (CEntity user : model != null ? model.users(this) : Collections.<CEntity>emptyList()) {
            refs.clear();
            for (Object v : user.vals) {
                SdaiModel.collect(v, refs);
            }
            if (refs.contains(this)) {
                result.list.add(user);
            }
        }
        return result;
    }

    Object raw(EAttribute a) throws SdaiException {
        if (def != null && a instanceof Schema.Attribute && def.kindOf(((Schema.Attribute) a).owner)) {
            int i = ((Schema.Attribute) a).index;
            return i < vals.length ? vals[i] : null;
        }
        if (def != null && a instanceof Schema.Inverse && def.kindOf(((Schema.Inverse) a).owner)) {
            return inverse((Schema.Inverse) a);
        }
        throw new SdaiException("Attribute " + a + " is not an attribute of " + typeName());
    }

    private Object value(EAttribute a) throws SdaiException {
        Object v = raw(a);
        if (!isSet(v)) {
            throw new SdaiException("Attribute " + a + " of #" + id + " is unset");
        }
        return v;
    }

    private SdaiException wrongType(EAttribute a, String wanted) {
        return new SdaiException("Attribute " + a + " of #" + id + " is not " + wanted);
    }

    public Value get(EAttribute attribute) throws SdaiException {
        return new Value(raw(attribute));
    }

    public Object get_object(EAttribute attribute) throws SdaiException {
        return plain(value(attribute));
    }

    public int get_int(EAttribute attribute) throws SdaiException {
        Object v = untyped(value(attribute));
        if (v instanceof Integer) {
            return (Integer) v;
        }
        if (v instanceof Lit && ((Lit) v).index > 0) {
            return ((Lit) v).index;
        }
        throw wrongType(attribute, "an integer or enumeration");
    }

    public double get_double(EAttribute attribute) throws SdaiException {
        Object v = untyped(value(attribute));
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        throw wrongType(attribute, "a number");
    }

    public boolean get_boolean(EAttribute attribute) throws SdaiException {
        Object v = untyped(value(attribute));
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Lit && ((Lit) v).logical() && !((Lit) v).name.equals("U")) {
            return ((Lit) v).name.equals("T");
        }
        throw wrongType(attribute, "a boolean");
    }

    public int testAttribute(EAttribute attribute, EDefined_type[] select) throws SdaiException {
        Object v = raw(attribute);
        if (!isSet(v)) {
            return 0;
        }
        if (v instanceof Typed && select != null && select.length > 0) {
            select[0] = Schema.definedType(((Typed) v).type);
        }
        v = untyped(v);
        if (v instanceof Integer || v instanceof Lit && ((Lit) v).index > 0) {
            return 2;
        }
        if (v instanceof Double) {
            return 3;
        }
        if (v instanceof Boolean || v instanceof Lit && ((Lit) v).logical()) {
            return 4;
        }
        return 1;
    }

    public void unsetAttributeValue(EAttribute attribute) throws SdaiException {
        if (!(attribute instanceof Schema.Attribute)) {
            throw new SdaiException("Attribute " + attribute + " cannot be unset");
        }
        raw(attribute);
        set(((Schema.Attribute) attribute).index, null);
    }

    void set(int index, Object value) {
        if (index >= vals.length) {
            vals = Arrays.copyOf(vals, index + 1);
        }
        vals[index] = value;
        // The users index may keep a reference that was removed (readers check again) but must learn of new ones.
        if (model != null && value != null && !(value instanceof A_double)) {
            model.changed();
        }
    }

    private AEntity inverse(Schema.Inverse inv) throws SdaiException {
        AEntity result = (AEntity) def.schema.newAggregate(inv.aggregate);
        Schema.Entity source = def.schema.entity(inv.source);
        EAttribute forward = source.find(inv.forward);
        if (model != null && forward instanceof Schema.Attribute) {
            int i = ((Schema.Attribute) forward).index;
            for (CEntity user : model.users(this)) {
                if (user.def != null && user.def.kindOf(source) && i < user.vals.length && refersTo(user.vals[i])) {
                    result.list.add(user);
                }
            }
        }
        return result;
    }

    private boolean refersTo(Object v) {
        return v == this || v instanceof Agg && ((Agg) v).list.contains(this);
    }

    // Early binding: the E interfaces read their attributes by name through these.

    public static String str(EEntity e, String attribute) throws SdaiException {
        EAttribute a = e.getAttributeDefinition(attribute);
        Object v = e.get_object(a);
        if (v instanceof String) {
            return (String) v;
        }
        throw ((CEntity) e).wrongType(a, "a string");
    }

    public static double real(EEntity e, String attribute) throws SdaiException {
        return e.get_double(e.getAttributeDefinition(attribute));
    }

    public static int num(EEntity e, String attribute) throws SdaiException {
        return e.get_int(e.getAttributeDefinition(attribute));
    }

    /** An entity, entity aggregate or inverse value, cast to the getter's declared type. */
    @SuppressWarnings("unchecked")
    public static <T> T ref(EEntity e, String attribute) throws SdaiException {
        return (T) e.get_object(e.getAttributeDefinition(attribute));
    }

    public static boolean test(EEntity e, String attribute) throws SdaiException {
        return e.testAttribute(e.getAttributeDefinition(attribute), null) != 0;
    }

    /** Replaces the attribute's value by a new empty list of reals and returns it. */
    public static A_double create(EEntity e, String attribute) throws SdaiException {
        CEntity c = (CEntity) e;
        EAttribute a = c.getAttributeDefinition(attribute);
        if (!(a instanceof Schema.Attribute)) {
            throw c.wrongType(a, "explicit");
        }
        A_double list = new A_double();
        c.set(((Schema.Attribute) a).index, list);
        return list;
    }

    /** Every instance the entity refers to, directly or through others; the entity itself left out. */
    public static Set<EEntity> related(EEntity entity) {
        Set<CEntity> found = new LinkedHashSet<CEntity>();
        Set<CEntity> refs = new LinkedHashSet<CEntity>();
        ArrayDeque<CEntity> todo = new ArrayDeque<CEntity>();
        found.add((CEntity) entity);
        todo.add((CEntity) entity);
        while (!todo.isEmpty()) {
            refs.clear();
            for (Object v : todo.poll().vals) {
                SdaiModel.collect(v, refs);
            }
            for (CEntity r : refs) {
                if (found.add(r)) {
                    todo.add(r);
                }
            }
        }
        found.remove(entity);
        return new LinkedHashSet<EEntity>(found);
    }

    /** The Part 21 record, e.g. #12=IFCWALL('2O2Fr$t4X7Zf8NOew3FLOH',#5,'Wall 1',$,...). */
    @Override
    public String toString() {
        return def == null ? getClass().getSimpleName() : Part21.record(this, null);
    }
}
