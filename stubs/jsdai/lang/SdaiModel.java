// Stand-in for the jsdai toolkit, written for this project: a model: the instances of one schema, in file order.
package jsdai.lang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jsdai.dictionary.ESchema_definition;

public class SdaiModel {
    final SdaiRepository repository;
    final String name;
    final Schema schema;
    final List<CEntity> instances = new ArrayList<CEntity>();
    private final Map<Integer, CEntity> byId = new HashMap<Integer, CEntity>();
    private Map<CEntity, List<CEntity>> users;
    private int maxId;
    boolean readWrite;
    boolean optimized;

    SdaiModel(SdaiRepository repository, String name, Schema schema) {
        this.repository = repository;
        this.name = name;
        this.schema = schema;
    }

    public String getName() throws SdaiException {
        return name;
    }

    public SdaiRepository getRepository() throws SdaiException {
        return repository;
    }

    public ESchema_definition getUnderlyingSchema() throws SdaiException {
        if (schema == null) {
            throw new SdaiException("Model " + name + " has no schema");
        }
        return schema;
    }

    /**
     * In this stub this only sets a flag that createEntityInstance and copyInstances never check,
     * so instances can be added to a model that is not in read-write access; JSDAI refuses to
     * create instances unless the model has been started for read-write access.
     */
    public void startReadWriteAccess() throws SdaiException {
        readWrite = true;
    }

    public void endReadWriteAccess() throws SdaiException {
        readWrite = false;
    }

    public void setOptimized(boolean optimized) throws SdaiException {
        this.optimized = optimized;
    }

    public AEntity getInstances() throws SdaiException {
        AEntity result = new AEntity();
        result.list.addAll(instances);
        return result;
    }

    /** Instances of the type and its subtypes (E interface or C class). */
    public AEntity getInstances(Class<? extends EEntity> type) throws SdaiException {
        AEntity result = new AEntity();
        for (CEntity e : instances) {
            if (type.isInstance(e)) {
                result.list.add(e);
            }
        }
        return result;
    }

    /** Instances whose entity type is exactly the given one, subtypes left out. */
    public AEntity getExactInstances(Class<? extends EEntity> type) throws SdaiException {
        Schema s = Schema.of(type);
        Schema.Entity d = s == null ? null : s.entityOf(type);
        AEntity result = new AEntity();
        for (CEntity e : instances) {
            if (d != null && e.def == d) {
                result.list.add(e);
            }
        }
        return result;
    }

    public EEntity createEntityInstance(Class<? extends EEntity> type) throws SdaiException {
        Schema s = Schema.of(type);
        Schema.Entity d = s == null ? null : s.entityOf(type);
        if (d == null) {
            throw new SdaiException("Unknown entity type " + type.getName());
        }
        CEntity e = d.create();
        e.def = d;
        e.vals = new Object[d.attrs.size()];
        add(e, 0);
        return e;
    }

    /** Copies the instances, and the instances they refer to, into this model; references point to the copies. */
    public void copyInstances(AEntity instances) throws SdaiException {
        Map<CEntity, CEntity> copies = new LinkedHashMap<CEntity, CEntity>();
        List<Object> pending = new ArrayList<Object>(instances.list);
        for (int p = 0; p < pending.size(); p++) {
            CEntity source = (CEntity) pending.get(p);
            if (source.def == null) {
                throw new SdaiException(source + " is not an entity instance");
            }
            if (!copies.containsKey(source)) {
                CEntity copy = source.def.create();
                copy.def = source.def;
                copies.put(source, copy);
                Set<CEntity> refs = new LinkedHashSet<CEntity>();
                for (Object v : source.vals) {
                    collect(v, refs);
                }
                pending.addAll(refs);
            }
        }
        for (Map.Entry<CEntity, CEntity> c : copies.entrySet()) {
            Object[] vals = c.getKey().vals;
            c.getValue().vals = new Object[vals.length];
            for (int i = 0; i < vals.length; i++) {
                c.getValue().vals[i] = copy(vals[i], copies);
            }
            add(c.getValue(), c.getKey().id);
        }
    }

    private static Object copy(Object v, Map<CEntity, CEntity> copies) throws SdaiException {
        if (v instanceof CEntity) {
            CEntity c = copies.get(v);
            return c != null ? c : v;
        }
        if (v instanceof CEntity.Typed) {
            return new CEntity.Typed(((CEntity.Typed) v).type, copy(((CEntity.Typed) v).value, copies));
        }
        if (v instanceof Agg) {
            Agg result;
            try {
                result = (Agg) v.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new SdaiException("Cannot copy " + v.getClass().getName());
            }
            for (Object m : ((Agg) v).list) {
                result.list.add(copy(m, copies));
            }
            return result;
        }
        return v;
    }

    /** Adds an instance under its id, or under the next free id when 0 or taken. */
    void add(CEntity e, int id) {
        if (id <= 0 || byId.containsKey(id)) {
            id = maxId + 1;
        }
        e.id = id;
        e.model = this;
        maxId = Math.max(maxId, id);
        byId.put(id, e);
        instances.add(e);
        changed();
    }

    void changed() {
        users = null;
    }

    /** The instances that referred to target when the index was built; rebuilt after a reference is added. */
    List<CEntity> users(CEntity target) {
        Map<CEntity, List<CEntity>> index = users;
        if (index == null) {
            index = new HashMap<CEntity, List<CEntity>>();
            Set<CEntity> refs = new LinkedHashSet<CEntity>();
            for (CEntity user : instances) {
                refs.clear();
                for (Object v : user.vals) {
                    collect(v, refs);
                }
                for (CEntity r : refs) {
                    index.computeIfAbsent(r, k -> new ArrayList<CEntity>()).add(user);
                }
            }
            users = index;
        }
        List<CEntity> result = index.get(target);
        return result != null ? result : Collections.<CEntity>emptyList();
    }

    static void collect(Object v, Set<CEntity> refs) {
        v = CEntity.untyped(v);
        if (v instanceof CEntity) {
            refs.add((CEntity) v);
        } else if (v instanceof Agg) {
            for (Object m : ((Agg) v).list) {
                collect(m, refs);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
