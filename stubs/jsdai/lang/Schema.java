// Stand-in for the jsdai toolkit, written for this project: a schema's entity table (name, supertype, attributes), enumerations and the dictionary objects.
package jsdai.lang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import jsdai.dictionary.EAttribute;
import jsdai.dictionary.EDefined_type;
import jsdai.dictionary.EEntity_definition;
import jsdai.dictionary.EExplicit_attribute;
import jsdai.dictionary.EInverse_attribute;
import jsdai.dictionary.ESchema_definition;

/**
 * Filled by the schema classes (jsdai.SIfc2x3.SIfc2x3, ...) from a table: per entity its name, supertype, factory of its
 * C class (null if abstract) and its own explicit attributes in Part 21 order. An attribute is written Name or Name:type,
 * type being %Enumeration (1-based items), L (LOGICAL), D (list of reals), T (list of strings) or the A* class of an
 * entity aggregate. Entity types not in the table are read as generic instances.
 */
public class Schema extends CEntity implements ESchema_definition {
    private static final Map<String, Schema> BY_PACKAGE = new ConcurrentHashMap<String, Schema>();
    private static final Map<String, DefinedType> DEFINED_TYPES = new ConcurrentHashMap<String, DefinedType>();

    final String name;
    final String pkg;
    private final Map<String, Entity> entities = new HashMap<String, Entity>();
    private final Map<String, Entity> generic = new ConcurrentHashMap<String, Entity>();
    private final Map<String, String[]> enums = new HashMap<String, String[]>();

    public Schema(String name, Class<? extends SSuper> schemaClass) {
        this.name = name;
        this.pkg = schemaClass.getPackage().getName();
        BY_PACKAGE.put(pkg, this);
    }

    public void enumeration(String name, String items) {
        enums.put(name.toLowerCase(), items.split(","));
    }

    public void entity(String name, String supertype, Supplier<? extends CEntity> factory, String attributes) {
        Entity sup = supertype == null ? null : entities.get(supertype.toUpperCase());
        if (supertype != null && sup == null) {
            throw new IllegalStateException(name + ": supertype " + supertype + " not declared before");
        }
        Entity e = new Entity(this, name, sup, factory, false);
        for (String a : attributes.split(",")) {
            if (!a.isEmpty()) {
                Attribute at = new Attribute(e, a.trim(), e.attrs.size());
                e.attrs.add(at);
                e.own.put(at.lower, at);
            }
        }
        entities.put(e.name, e);
    }

    public void inverse(String entity, String name, String source, String forward, String aggregate) {
        Entity e = entities.get(entity.toUpperCase());
        Inverse inv = new Inverse(e, name, source.toUpperCase(), forward.toLowerCase(), aggregate);
        e.own.put(inv.lower, inv);
    }

    /** The item name of a 1-based enumeration value, null if out of range. */
    public String item(String enumeration, int value) {
        String[] items = enums.get(enumeration.toLowerCase());
        return items != null && value >= 1 && value <= items.length ? items[value - 1] : null;
    }

    int itemIndex(String enumeration, String item) {
        String[] items = enums.get(enumeration.toLowerCase());
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].equals(item)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The table entry, or a generic entity type (no attributes known) for names the table lacks. */
    Entity entity(String upperName) {
        Entity e = entities.get(upperName);
        return e != null ? e : generic.computeIfAbsent(upperName, n -> new Entity(this, n, null, null, true));
    }

    /** Entity type of an E interface or C class of this schema's package (EIfcwall, CIfcwall -> IFCWALL). */
    Entity entityOf(Class<?> type) {
        String simple = type.getSimpleName();
        return simple.length() > 1 ? entities.get(simple.substring(1).toUpperCase()) : null;
    }

    Agg newAggregate(String type) throws SdaiException {
        if ("D".equals(type)) {
            return new A_double();
        }
        if ("T".equals(type)) {
            return new A_string();
        }
        if (type == null || "AEntity".equals(type)) {
            return new AEntity();
        }
        try {
            return (Agg) Class.forName(pkg + "." + type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SdaiException("No aggregate class " + pkg + "." + type);
        }
    }

    /** The schema named in FILE_SCHEMA: IFC2X3 is served by jsdai.SIfc2x3.SIfc2x3. */
    static Schema forFileSchema(String fileSchema) throws SdaiException {
        String n = fileSchema.trim();
        Schema s = n.isEmpty() ? null : forPackage("jsdai.S" + n.substring(0, 1).toUpperCase() + n.substring(1).toLowerCase());
        if (s == null) {
            throw new SdaiException("Schema " + fileSchema + " is not supported");
        }
        return s;
    }

    static Schema forPackage(String pkg) {
        Schema s = BY_PACKAGE.get(pkg);
        if (s == null) {
            try {
                Class.forName(pkg + "." + pkg.substring(pkg.lastIndexOf('.') + 1));
            } catch (ClassNotFoundException e) {
                return null;
            }
            s = BY_PACKAGE.get(pkg);
        }
        return s;
    }

    static Schema of(Class<?> type) {
        return type == null || type.getPackage() == null ? null : forPackage(type.getPackage().getName());
    }

    static DefinedType definedType(String name) {
        return DEFINED_TYPES.computeIfAbsent(name, DefinedType::new);
    }

    @Override
    public String toString() {
        return name;
    }

    /** An entity type. */
    public static final class Entity extends CEntity implements EEntity_definition {
        final Schema schema;
        final String name;
        final String label;
        final Entity sup;
        final boolean generic;
        private final Supplier<? extends CEntity> factory;
        final List<Attribute> attrs = new ArrayList<Attribute>();
        final Map<String, EAttribute> own = new HashMap<String, EAttribute>();

        Entity(Schema schema, String label, Entity sup, Supplier<? extends CEntity> factory, boolean generic) {
            this.schema = schema;
            this.label = label;
            this.name = label.toUpperCase();
            this.sup = sup;
            this.factory = factory;
            this.generic = generic;
            if (sup != null) {
                attrs.addAll(sup.attrs);
            }
        }

        boolean kindOf(Entity other) {
            for (Entity d = this; d != null; d = d.sup) {
                if (d == other) {
                    return true;
                }
            }
            return false;
        }

        EAttribute find(String lower) {
            for (Entity d = this; d != null; d = d.sup) {
                EAttribute a = d.own.get(lower);
                if (a != null) {
                    return a;
                }
            }
            return null;
        }

        /** The explicit attributes, inherited ones first, in Part 21 order. */
        public List<Attribute> explicitAttributes() {
            return Collections.unmodifiableList(attrs);
        }

        CEntity create() throws SdaiException {
            if (generic) {
                return new CEntity();
            }
            if (factory == null) {
                throw new SdaiException("Entity " + label + " is abstract");
            }
            return factory.get();
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /** An explicit attribute; index is its 0-based Part 21 position counting inherited attributes. */
    public static final class Attribute extends CEntity implements EExplicit_attribute {
        final Entity owner;
        final String name;
        final String lower;
        final String type;
        final int index;

        Attribute(Entity owner, String spec, int index) {
            int colon = spec.indexOf(':');
            this.owner = owner;
            this.name = colon < 0 ? spec : spec.substring(0, colon);
            this.type = colon < 0 ? null : spec.substring(colon + 1);
            this.lower = name.toLowerCase();
            this.index = index;
        }

        public String getName(EAttribute type) throws SdaiException {
            return lower;
        }

        @Override
        public String toString() {
            return owner.label + "." + name;
        }
    }

    /** An inverse attribute: the instances of source whose attribute forward refers to the owner instance. */
    public static final class Inverse extends CEntity implements EInverse_attribute {
        final Entity owner;
        final String name;
        final String lower;
        final String source;
        final String forward;
        final String aggregate;

        Inverse(Entity owner, String name, String source, String forward, String aggregate) {
            this.owner = owner;
            this.name = name;
            this.lower = name.toLowerCase();
            this.source = source;
            this.forward = forward;
            this.aggregate = aggregate;
        }

        public String getName(EAttribute type) throws SdaiException {
            return lower;
        }

        @Override
        public String toString() {
            return owner.label + "." + name;
        }
    }

    /** A defined type as named in a typed value, e.g. IFCLENGTHMEASURE. */
    public static final class DefinedType extends CEntity implements EDefined_type {
        final String name;

        DefinedType(String name) {
            this.name = name;
        }

        public String getName(EDefined_type type) throws SdaiException {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
