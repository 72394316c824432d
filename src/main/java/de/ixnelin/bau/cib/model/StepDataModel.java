package de.ixnelin.bau.cib.model;

import de.ixnelin.bau.cib.model.utility.IterableAggregate;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jsdai.dictionary.EAttribute;
import jsdai.dictionary.EData_type;
import jsdai.dictionary.EEntity_definition;
import jsdai.dictionary.EExplicit_attribute;
import jsdai.dictionary.EInverse_attribute;
import jsdai.dictionary.ESchema_definition;
import jsdai.lang.AEntity;
import jsdai.lang.Aggregate;
import jsdai.lang.EEntity;
import jsdai.lang.SSuper;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;
import jsdai.lang.SdaiModel;
import jsdai.lang.Value;
import jsdai.util.LangUtils;

/**
 * This class realizes a wrapper for one step/jstep model and therefore also for
 * one input file.
 * The {@link StepDataModel} is able to access the entities of this model
 * logically (request them for a specific type or attribute-value-combination)
 * and handles the parsing as well as all needed transactions for accessing
 * entities.
 * Last but not least, it calculates relations between entities that can't be
 * implicitly be seen at the first glance for complex models.
 *
 */
public class StepDataModel implements Cloneable {

    /** Buffer to save all entities to speed up data access. */
    private Map<String, Set<EEntity>> entities;

    /** Represents the physical file and its stepmodel. */
    private SdaiModel model;

    /** This object handles all parsing and export of the data model. */
    private StepParser parser;

    /**
     * Constructor for StepDataModel.
     * @param sdaiModel the physical model represented by this object
     * @param stepParser the parser responsible for parsing and exporting
     * @throws SdaiException
     */
    public StepDataModel(SdaiModel sdaiModel, StepParser stepParser) throws SdaiException {
        this.model = sdaiModel;
        this.parser = stepParser;

        this.entities = new HashMap<String, Set<EEntity>>();

        // The map is filled only here and never updated afterwards. getEntities and every search
        // built on it see only the instances present at construction. getEntitiesOf,
        // getEntitiesOfExactType and getIterableEntitiesOf query the model on every call instead.
        for (EEntity entity : new IterableAggregate<EEntity>(sdaiModel.getInstances())) {
            // The key is the lower-cased fully qualified name of the entity's implementing class.
            // Each bucket therefore holds instances of exactly one class, and the map cannot
            // answer supertype queries.
            String key = entity.getClass().getName().toLowerCase();
            if (entities.get(key) != null) {
                entities.get(key).add(entity);
            } else {
                Set<EEntity> entityList = new HashSet<EEntity>();
                entityList.add(entity);
                entities.put(key, entityList);
            }
        }
    }

    /**
     * Returns true, if the model has any instances of the specific class,
     * including instances of subtypes.
     * @param entityClass
     * @return true, if the model has any instances of the specific class.
     * @throws SdaiException
     */
    public boolean existInstances(Class<? extends EEntity> entityClass) throws SdaiException {

        // request a list of all entity instances of that class and its subtypes
        EEntity[] retorno = getEntitiesOf(entityClass);

        // This asks the model itself rather than the snapshot, so instances of subtypes count too.
        if (retorno.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns all entities within the wrapped model.
     * @return all entities within the wrapped model.
     */
    public EEntity[] getEntities() {
        // Each entity sits in exactly one bucket, so the set gathers every snapshot instance once;
        // the result order is unspecified.
        Set<EEntity> entitySet = new HashSet<EEntity>();

        // get all entities from the buffered map
        for (Map.Entry<String, Set<EEntity>> entry : entities.entrySet()) {

            // just get all entities from every step type
            entitySet.addAll(entry.getValue());
        }

        // return them
        return entitySet.toArray(new EEntity[this.entities.size()]);
    }

    /**
     * Returns all lower-case accessible key values, which could be used as {@link Class#getName()}
     * @return
     */
    public String[] getPersistentLabels() {
        // The labels are the bucket keys from the constructor, one lower-cased class name per
        // class that had instances.
        return this.entities.keySet().toArray(new String[this.entities.size()]);
    }

    /**
     * Takes an EEntity and returns all other (directly) related entities as an
     * set of EEntities.
     * @param entity the entity we want to know the directly related entities
     *            from
     * @return all entities directly related to the given one.
     * @throws SdaiException is thrown by the underlying step/jstep library
     */
    public EEntity[] getAllReferences(EEntity entity) throws SdaiException {
        // Only the inverse direction is covered. Entities this one refers to through its own
        // attributes are found with getReferences(entity, keys).
        List<EEntity> retorno = new ArrayList<EEntity>();

        // get all entities referencing the given entity
        AEntity ref = entity.getAllReferences();
        SdaiIterator iterator = ref.createIterator();

        while (iterator.next()) {
            EEntity refEntity = ref.getCurrentMemberEntity(iterator);

            // add the current instance to the result list
            retorno.add(refEntity);
        }

        // finally return all related instances as an EEntity array
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Returns all entities of the wrapped model that are of the given type, including entities of subtypes.
     * @param cl the type we want the instances from
     * @return returns an array of entities that match the given type
     * @throws SdaiException is thrown by the underlying step/jstep library
     */
    public EEntity[] getEntitiesOf(Class<? extends EEntity> cl) throws SdaiException {
        List<EEntity> retorno = new ArrayList<EEntity>();

        // get the instances of the given type from the model
        AEntity entities = model.getInstances(cl);

        // iterate over the elements
        for (EEntity e : new IterableAggregate<EEntity>(entities)) {

            retorno.add(e);
        }

        // convert to EEntity array and finally return them
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Holt sich alle Entities mit dem gegebenen Typ und retourniert diese als
     * Iterable.
     * @param entityType
     * @throws SdaiException
     */
    public <T extends EEntity> Iterable<T> getIterableEntitiesOf(Class<T> entityType) throws SdaiException {

        // get all entities from the model + all entities of its sub-types
        final AEntity entities = this.model.getInstances(entityType);

        // return those entities as iterable
        return new IterableAggregate<T>(entities);
    }

    /**
     * This is almost identical to {@link StepDataModel#getEntitiesOf(Class)}
     * but takes only the instances of the exact class and does not return
     * instances of subtypes too.
     * @param cl the type we want the instances from
     * @return returns an array of entities that match the given type
     * @throws SdaiException
     */
    public EEntity[] getEntitiesOfExactType(Class<? extends EEntity> cl) throws SdaiException {
        List<EEntity> retorno = new ArrayList<EEntity>();

        // Only instances whose type is exactly cl are returned; subtype instances are left out.
        AEntity entities = model.getExactInstances(cl);

        SdaiIterator iterator = entities.createIterator();

        // iterate over the elements
        while (iterator.next()) {
            EEntity e = entities.getCurrentMemberEntity(iterator);
            retorno.add(e);
        }

        // convert to EEntity array and finally return them
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Returns the {@link EAttribute} from the given element with the given key.
     * @param entity
     * @param key
     * @throws SdaiException
     */
    public EAttribute getAttribute(final EEntity entity, final String key) throws SdaiException {
        return entity.getAttributeDefinition(key);
    }

    /**
     * Returns all explicit attributes of the given input entity
     * @param element the {@link EEntity} we want to know the attributes from
     * @return all attributes of this entity
     * @throws SdaiException
     */
    private EAttribute[] getAttributes(EEntity element) throws SdaiException {
        EEntity_definition ed = element.getInstanceType();

        List<EExplicit_attribute> explicitAttributes = new ArrayList<EExplicit_attribute>();

        // Get the explicit attributes
        LangUtils.findExplicitAttributes(ed, explicitAttributes);

        List<EAttribute> ret = new ArrayList<EAttribute>();

        // return them
        for (EExplicit_attribute att : explicitAttributes) {
            ret.add(element.getAttributeDefinition(att.getName(null)));
        }

        return ret.toArray(new EExplicit_attribute[ret.size()]);
    }

    /**
     * Returns the names of the explicit attributes of the given
     * {@link EEntity}.
     * @param element
     * @return
     * @throws SdaiException
     */
    public String[] getAttributeNames(EEntity element) throws SdaiException {
        EEntity_definition ed = element.getInstanceType();

        List<EExplicit_attribute> explicitAttributes = new ArrayList<EExplicit_attribute>();

        // Only explicit attributes are listed. Other keys accepted by getAttributeDefinition, such
        // as inverse ones, do not appear among these names.
        LangUtils.findExplicitAttributes(ed, explicitAttributes);

        List<String> ret = new ArrayList<>();

        for (EExplicit_attribute att : explicitAttributes) {
            ret.add(att.getName(null));
        }

        return ret.toArray(new String[ret.size()]);
    }

    /**
     * Retrieve all {@link EEntity} which has an attribute with given name and
     * value.
     * @param key
     * @param value
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValue(String key, Object value) throws SdaiException {

        EEntity[] entities = this.getEntities();

        List<EEntity> retorno = new ArrayList<EEntity>();

        for (int i = 0; i < entities.length; i++) {
            EEntity elem = entities[i];
            // value must be non-null. Entities lacking the attribute yield null and never match.
            // Matching uses equals, so an Integer 3 does not match a Double 3.0.
            if (value.equals(getValueOfAttribute(elem, key, false))) {
                retorno.add(elem);
            }
        }

        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Assumes this method is called on entities of the input type. The entities
     * are checked for the attribute with the given key and the value is
     * compared to 'value' using equals.
     * @param entityType
     * @param key
     * @param value
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValue(Class<? extends EEntity> entityType, String key, Object value)
            throws SdaiException {
        EEntity[] entities = this.getEntitiesOf(entityType);

        List<EEntity> retorno = new ArrayList<EEntity>();

        for (int i = 0; i < entities.length; i++) {
            EEntity elem = entities[i];
            // Only entityType and its subtypes are searched, unlike the overload above, which scans
            // the whole snapshot.
            Object attribute = getValueOfAttribute(elem, key, false);
            if (value.equals(attribute)) {

                retorno.add(elem);
            }
        }

        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Returns all entities with the maximum value for the given attribute-key.
     * @param key the corresponding attribute
     * @return all entity instances having a maximum value for the given
     *         attribute-key.
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithMaximumAttributeValue(String key) throws SdaiException {
        // All entities sharing the top value are returned together. For example, values 2, 5 and 5
        // yield the two entities holding 5. If no entity has a numeric value, the result is empty.
        EEntity[] elements = this.getEntities();

        // this map will be used to identify the maximum and collect all
        // entities
        TreeMap<Number, List<EEntity>> sortedList = new TreeMap<>();

        for (EEntity entity : elements) {

            Object value = getValueOfAttribute(entity, key, false);

            // Missing and non-numeric values are skipped, so an entity without the attribute never
            // counts. The TreeMap compares keys by natural order, so all values must be of one
            // Number type: an Integer and a Double in the same map throw ClassCastException.
            if (value instanceof Number) {

                // if the value has not yet occurred, it will be
                // inserted into the map
                if (!sortedList.containsKey(value)) {
                    List<EEntity> entities = new ArrayList<EEntity>();
                    entities.add(entity);
                    sortedList.put((Number) value, entities);
                } else {
                    // otherwise we just add the current entity to the list
                    sortedList.get(value).add(entity);
                }
            }
        }

        // the map keys are *sorted*, so we just access the last key to get all
        // corresponding entities and return them
        List<EEntity> ret = sortedList.isEmpty() ? new ArrayList<EEntity>() : sortedList.get(sortedList.lastKey());

        return ret.toArray(new EEntity[ret.size()]);
    }

    /**
     * Returns all entities with the minimum value for the given attribute-key.
     * @param key the corresponding attribute
     * @return all entity instances having a minimum value for the given
     *         attribute-key.
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithMinimumAttributeValue(String key) throws SdaiException {
        // This mirrors the maximum search: ties come back together, values must share one Number
        // type, and with no numeric value the result is empty.
        EEntity[] elements = this.getEntities();

        // this map will be used to identify the minimum and collect all
        // entities
        TreeMap<Number, List<EEntity>> sortedList = new TreeMap<>();

        for (EEntity entity : elements) {

            Object value = getValueOfAttribute(entity, key, false);

            if (value instanceof Number) {

                // if the value has not yet occurred, it will be
                // inserted into the map
                if (!sortedList.containsKey(value)) {
                    List<EEntity> entities = new ArrayList<EEntity>();
                    entities.add(entity);
                    sortedList.put((Number) value, entities);
                } else {
                    // otherwise we just add the current entity to the list
                    sortedList.get(value).add(entity);
                }
            }
        }

        // the map keys are *sorted*, so we just access the first key to get all
        // corresponding entities and return them
        List<EEntity> ret = sortedList.isEmpty() ? new ArrayList<EEntity>() : sortedList.get(sortedList.firstKey());

        return ret.toArray(new EEntity[ret.size()]);
    }

    /**
     * Returns all entities with the corresponding attribute having a higher
     * value than the given one.
     * @param key
     * @param number
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValueGreaterThan(String key, Number number) throws SdaiException {
        // This scans the constructor snapshot of all entity types, so the key is looked up on
        // every entity regardless of its type.
        EEntity[] elements = this.getEntities();
        List<EEntity> resultList = new ArrayList<>();

        for (EEntity entity : elements) {

            Object value = getValueOfAttribute(entity, key, false);

            // With assertions enabled, an entity whose value is missing or non-numeric raises
            // AssertionError. With assertions disabled, as by default, such entities are simply
            // left out.
            if (value instanceof Number) {

                // we compare the number values as doubles
                if (((Number) value).doubleValue() > number.doubleValue()) {
                    resultList.add(entity);
                }
            } else {
                // non-numeric or missing values can't be compared
                assert (false);
            }
        }

        return resultList.toArray(new EEntity[resultList.size()]);
    }

    /**
     * Returns all entities with the corresponding attribute having a lower
     * value than the given one.
     * @param key
     * @param number
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValueLowerThan(String key, Number number) throws SdaiException {
        EEntity[] elements = this.getEntities();
        List<EEntity> resultList = new ArrayList<>();

        for (EEntity entity : elements) {

            Object value = getValueOfAttribute(entity, key, false);

            // Same rule as the greater-than search: with assertions disabled, missing or
            // non-numeric values are left out; with them enabled, they raise AssertionError.
            if (value instanceof Number) {

                // we compare the number values as doubles
                if (((Number) value).doubleValue() < number.doubleValue()) {
                    resultList.add(entity);
                }
            } else {
                // non-numeric or missing values can't be compared
                assert (false);
            }
        }

        return resultList.toArray(new EEntity[resultList.size()]);
    }

    /**
     * Returns entities from the snapshot whose attribute is set and differs from value; value must
     * be non-null.
     */
    public EEntity[] getEntitiesWithAttributeValueNotEqual(String key, Object value) throws SdaiException {
        EEntity[] elements = this.getEntities();
        List<EEntity> resultList = new ArrayList<>();

        for (EEntity entity : elements) {

            Object attValue = getValueOfAttribute(entity, key, false);
            // Entities without the attribute are excluded rather than counted as different.
            if (attValue != null) {

                if (!value.equals(attValue)) {
                    resultList.add(entity);
                }
            }
        }

        return resultList.toArray(new EEntity[resultList.size()]);
    }

    /**
     * This method looks for all entities with the given entity type, if their
     * corresponding attribute values are matching the given element.
     * @param entityType
     * @param key
     * @param element
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValueContainedInSet(Class<? extends EEntity> entityType, String key,
                                                                 Object element) throws SdaiException {
        EEntity[] entities = this.getEntitiesOf(entityType);
        List<EEntity> retorno = new ArrayList<EEntity>();

        for (EEntity entity : entities) {
            // This compares the whole attribute value with element using equals. The members of an
            // aggregate value are not inspected, so a single member never matches an aggregate.
            if (element.equals(getValueOfAttribute(entity, key, false))) {
                retorno.add(entity);
            }
        }
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * This methode checks, entities with the given entity type, if the
     * attribute values (which is expected as a list/aggregate) matches all
     * elements.
     * @param entityType
     * @param key
     * @param elements
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValueContainedInSet(Class<? extends EEntity> entityType, String key,
                                                                 EEntity[] elements) throws SdaiException {
        EEntity[] entities = this.getEntitiesOf(entityType);
        List<EEntity> retorno = new ArrayList<EEntity>();

        for (EEntity entity : entities) {
            Object list = getValueOfAttribute(entity, key, false);

            // Only entity-aggregate values can match; single references and missing values are
            // skipped.
            if (list instanceof AEntity) {
                IterableAggregate<EEntity> iterator = new IterableAggregate<EEntity>((AEntity) list);
                List<EEntity> tmp = new ArrayList<EEntity>();

                for (EEntity e : iterator) {
                    tmp.add(e);
                }

                // Every given element must appear in the aggregate, and repeats in elements do not
                // matter. An empty elements array therefore matches every entity whose attribute
                // holds an entity aggregate.
                if (tmp.containsAll(Arrays.asList(elements))) {
                    retorno.add(entity);
                }
            }

        }

        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * This method is comparable to
     * {@link StepDataModel#getEntitiesWithAttributeValueContainedInSet(Class, String, EEntity[])},
     * except for the check done for elements is inclusive and not exclusive.
     * @param entityType
     * @param key
     * @param element
     * @return
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValueContainedInSet(Class<? extends EEntity> entityType, String key,
                                                                 EEntity element) throws SdaiException {
        EEntity[] entities = this.getEntitiesOf(entityType);
        List<EEntity> retorno = new ArrayList<EEntity>();

        for (EEntity entity : entities) {
            Object list = getValueOfAttribute(entity, key, false);

            if (list instanceof AEntity) {

                for (EEntity e : new IterableAggregate<EEntity>((AEntity) list)) {
                    // The owning entity is added once per occurrence of element, so an aggregate
                    // holding it twice puts that entity twice in the result.
                    if (element.equals(e)) {
                        retorno.add(entity);
                    }
                }
            }
        }

        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * This method is used for the pattern rule operations to check for
     * cardinalities. This method can be used to find relations, if the
     * source/target is of a specific type, but the target/source is a sub type.
     * @param entityType
     * @param key
     * @param list
     * @param targetType
     * @throws SdaiException
     */
    public EEntity[] getEntitiesWithAttributeValueContainedInSet(Class<? extends EEntity> entityType, String key,
                                                                 Object list, Class<? extends EEntity> targetType) throws SdaiException {
        // A null entityType searches every entity in the constructor snapshot instead of one type.
        EEntity[] entities = entityType != null ? this.getEntitiesOf(entityType) : this.getEntities();
        List<EEntity> retorno = new ArrayList<EEntity>();

        for (EEntity entity : entities) {
            Object attValue = getValueOfAttribute(entity, key, false);

            if (attValue instanceof AEntity) {

                // For aggregate values, the matching members are returned, not the entity owning
                // the attribute. Members not of targetType are ignored. Each match is added again
                // per occurrence, so the result may hold duplicates.
                for (EEntity e : new IterableAggregate<EEntity>((AEntity) attValue)) {
                    if (e.isKindOf(targetType)) {
                        if (list instanceof EEntity) {
                            if (list.equals(e)) {
                                retorno.add(e);
                            }
                        } else if (list instanceof EEntity[]) {
                            // When list is an array, every array entry equal to the member is
                            // added, so repeated array entries give repeated results.
                            for (EEntity element : (EEntity[]) list) {
                                if (element.equals(e)) {
                                    retorno.add(element);
                                }
                            }
                        }
                    }
                }
            } else if (list.equals(attValue)) {
                // For a non-aggregate value, the owning entity itself is returned when list equals
                // it. Here list must be non-null, and targetType plays no part.
                retorno.add(entity);
            }
        }

        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Returns all entities of the target type, which are referenced by the
     * given entity. The references found on the attribute are followed to apply
     * the given target-type.
     * @param entity
     * @param key
     * @param target
     * @return all entities of the target type, which are referenced by the
     *         attribute regarding the given key.
     * @throws SdaiException
     */
    public EEntity[] getReferences(EEntity entity, String key, Class<? extends EEntity> target) throws SdaiException {
        Set<EEntity> elements = new HashSet<EEntity>();

        // A missing attribute yields null and so an empty result. Values that are neither an
        // entity nor an entity aggregate are ignored, and the set drops repeated references.
        Object value = getValueOfAttribute(entity, key, false);

        if (value instanceof EEntity) {
            EEntity elem = (EEntity) value;
            if (elem.isKindOf(target)) {
                elements.add(elem);
            }
        } else if (value instanceof AEntity) {
            AEntity list = (AEntity) value;
            for (EEntity elem : new IterableAggregate<EEntity>(list)) {
                if (elem.isKindOf(target)) {
                    elements.add(elem);
                }
            }
        }

        return elements.toArray(new EEntity[elements.size()]);
    }

    /**
     * Returns each entity referring to the given entity with the given type.
     * @param element
     * @param target
     * @return each entity referring to the given entity with the given type.
     * @throws SdaiException
     */
    public EEntity[] getReferences(EEntity element, Class<? extends EEntity> target) throws SdaiException {
        List<EEntity> retorno = new ArrayList<EEntity>();

        // This follows references toward element: getAllReferences lists the instances that point
        // at it, not those it points to.
        Iterable<EEntity> references = new IterableAggregate<EEntity>(element.getAllReferences());

        for (EEntity entity : references) {
            if (entity.isKindOf(target)) {
                retorno.add(entity);
            }
        }
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Returns the physical model behind this {@link StepDataModel} object.
     * @return the jstep-model underlying this object.
     */
    public SdaiModel getModel() {
        return this.model;
    }

    /**
     * Returns all entities being related to the given entity, but not directly
     * related.
     * @param entity
     * @return all entities being related to the given entity, but not directly
     *         related.
     * @throws SdaiException
     */
    public EEntity[] getSubElements(final EEntity entity) throws SdaiException {

        Set<EEntity> set = new HashSet<EEntity>();

        AEntity related = new AEntity();
        // LangUtils.findRelated fills the aggregate. Copying it into a set removes repeats and
        // leaves the result order unspecified.
        LangUtils.findRelated(related, entity);

        for (EEntity e : new IterableAggregate<EEntity>(related)) {
            set.add(e);
        }

        return set.toArray(new EEntity[set.size()]);
    }

    /**
     * Returns all sub-elements of the given entity regarding the given
     * attributes.
     * @param element
     * @param keys
     * @return
     * @throws SdaiException
     */
    public EEntity[] getSubElements(final EEntity element, String... keys) throws SdaiException {
        Set<EEntity> retorno = new HashSet<EEntity>();

        // Each directly referenced entity is added together with everything findRelated reaches
        // from it. The set drops entities reached along several paths.
        for (EEntity entity : getReferences(element, keys)) {
            retorno.add(entity);
            retorno.addAll(Arrays.asList(getSubElements(entity)));
        }

        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * triggers the stepParser to export the given entities of the underlying
     * model regarding the given domain.
     * @param entities
     * @param file
     * @param domain
     * @throws SdaiException
     */
    public void exportModel(final EEntity[] entities, String file, final Class<? extends SSuper> domain)
            throws SdaiException {
        parser.exportStepModel(this, entities, file, domain);
    }

    /**
     * Returns all referred {@link EEntity} from the given entity regarding the
     * given list of keys.
     * @param entity
     * @param keys
     * @return all referred {@link EEntity} from the given entity.
     * @throws SdaiException
     * @see {@link StepDataModel#getInverseReferences(EEntity, String)}
     */
    public EEntity[] getReferences(final EEntity entity, final String... keys) throws SdaiException {
        // Results follow the order of keys and keep duplicates when several keys reach the same
        // entity.
        List<EEntity> retorno = new ArrayList<EEntity>();

        // For every key, try to get the referenced entities
        for (String key : keys) {
            Object obj = null;
            try {
                // Keys are used as given, without the lower-casing done in getValueOfAttribute. An
                // unknown key or an unreadable value throws SdaiException, which skips only that
                // key.
                obj = entity.get_object(getAttribute(entity, key));
                if (obj instanceof EEntity) {
                    retorno.add((EEntity) obj);
                } else if (obj instanceof AEntity) {
                    AEntity refEntities = (AEntity) obj;

                    SdaiIterator iterator = refEntities.createIterator();

                    while (iterator.next()) {
                        EEntity refEntity = refEntities.getCurrentMemberEntity(iterator);
                        retorno.add(refEntity);
                    }
                }
            } catch (SdaiException e1) {
                continue;
            }
        }
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * Returns the data type of the attribute with the given key for the given
     * entity.
     * @param entity
     * @param key
     * @return the data type of the attribute with the given key.
     * @throws SdaiException
     */
    public EData_type getDatatype(final EEntity entity, final String key) throws SdaiException {
        EData_type retorno = null;

        EAttribute attributeDefinition = entity.getAttributeDefinition(key);
        Value att = entity.get(attributeDefinition);

        // instanceof is false for null, so an attribute whose value comes back null yields a null
        // data type.
        if (att instanceof Value) {
            retorno = att.getDeclaredType();
        }
        return retorno;
    }

    /**
     * Returns the referenced/set value for the corresponding attribute;
     * Captures all exceptions thrown if the entity has no such attribute and
     * returns instead of valued, NULL.
     * @param entity
     * @param key
     * @return the referenced/set value for the corresponding attribute, or NULL
     *         if there is no such.
     * @throws SdaiException
     */
    public Object getValueOfAttribute(final EEntity entity, final String key, boolean alsoDerivations)
            throws SdaiException {
        // The key is lower-cased before lookup, so "Name" and "name" find the same attribute.
        String key1 = key.toLowerCase();

        EAttribute att = null;
        try {
            att = getAttribute(entity, key1);
        } catch (SdaiException e1) {
            // The entity has no such attribute
        }

        // A missing attribute and a failed read both end as null, so callers cannot tell an absent
        // attribute from one whose value could not be read.
        Object retorno = att != null ? getObject(att, entity) : null;

        // With alsoDerivations, the first related entity holding a non-null value wins.
        // getSubElements returns its entities from a HashSet, so when several related entities
        // carry the attribute, which one is chosen is not fixed.
        if (retorno == null && alsoDerivations) {
            EEntity[] subElements = getSubElements(entity);
            for (EEntity sub : subElements) {
                try {
                    retorno = getObject(getAttribute(sub, key1), sub);

                    if (retorno != null) {
                        break;
                    }

                } catch (SdaiException e) {
                    continue;
                }
            }
        }

        return retorno;
    }

    /**
     * Exports this StepDataModel as xml document.
     * @param domain
     * @param entities
     * @throws SdaiException
     * @throws FileNotFoundException
     */
    public void exportModelAsXML(EEntity[] entities, String outputFile, Class<? extends SSuper> domain)
            throws SdaiException, FileNotFoundException {
        this.parser.exportModelAsXml(this, entities, outputFile, domain);
    }

    /**
     * Not implemented; always returns null.
     * @param entity
     * @throws SdaiException
     */
    public EEntity[] getDirectReferences(EEntity entity) throws SdaiException {
        return null;
    }

    /**
     * Follows the inverse reference regarding the given key.
     * @param entity the entity to check for reference
     * @param key the attribute of the referencing entity
     * @return an arrays of all entities referencing the given one regarding the
     *         given key.
     * @throws SdaiException
     */
    public EEntity[] getInverseReferences(EEntity entity, final String key) throws SdaiException {
        List<EEntity> retorno = new ArrayList<EEntity>();
        // The cast throws ClassCastException when key names an explicit attribute rather than an
        // inverse one.
        EInverse_attribute eia = (EInverse_attribute) entity.getAttributeDefinition(key);
        Object value;

        // A single-valued inverse yields one instance; otherwise the aggregate of referencing
        // instances is used.
        if (entity.get(eia).getInstance() != null)
            value = entity.get(eia).getInstance();
        else
            value = entity.get(eia).getInstanceAggregate();

        if (value instanceof EEntity) {
            retorno.add((EEntity) value);
        } else if (value instanceof Aggregate) {

            AEntity list = (AEntity) value;
            for (EEntity element : new IterableAggregate<EEntity>(list)) {
                retorno.add(element);
            }
        } else {
            // With assertions disabled, a value that is neither an entity nor an aggregate gives
            // an empty array.
            assert (false);
        }
        return retorno.toArray(new EEntity[retorno.size()]);
    }

    /**
     * This method is used to return the value of the given attribute for the
     * given entity.
     * @param at
     * @param e
     */
    private Object getObject(final EAttribute at, final EEntity e) {

        try {

            // Each listed type code selects the matching typed getter; every other code falls back
            // to get_object.
            Value att = e.get(at);

            // dispatch on the actual java type code of the value
            switch (att.getActualJavaType()) {

                case 8:
                    return att.getLogical();

                case 9:
                    return e.get_boolean(at);

                case 22:
                    return e.get_int(at);

                case 23:
                    return e.get_double(at);

                case 52:
                    return att.getInstance();

                case 108:
                    return att.getInstanceAggregate();

                default:
                    return e.get_object(at);
            }

        } catch (SdaiException e1) {
            // Any SdaiException while reading becomes null, which getValueOfAttribute treats as no
            // value.
            return null;
        }
    }

    /**
     * Unsets the value of the attribute with the given key.
     * @param entity
     * @param key
     */
    public boolean unsetAttributeValue(EEntity entity, String key) {

        // Keys are lower-cased the same way as in getValueOfAttribute.
        String key1 = key.toLowerCase();

        try {
            // SIDEEFFECT: Manipulation of the ifc-model behind every StepDataModel
            entity.unsetAttributeValue(entity.getAttributeDefinition(key1));
            // The entity map is not touched, so the entity still appears in getEntities after its
            // value is unset.
            return true;
        } catch (SdaiException e) {
            // Any SdaiException is reported as false rather than thrown.
            return false;
        }
    }

    /**
     * Returns an array with all entities of both given arrays appended,
     * keeping duplicates.
     * @param entities1
     * @param entities2
     * @return an array of all entities of both arrays.
     */
    public EEntity[] unionWithDuplicates(EEntity[] entities1, EEntity[] entities2) {
        // For example, lengths 3 and 2 give 5 slots, and entities2 is copied starting at index 3.
        // Both arrays must be non-null.
        final int n = entities1.length + entities2.length;

        EEntity[] newArray = new EEntity[n];

        System.arraycopy(entities1, 0, newArray, 0, entities1.length);

        System.arraycopy(entities2, 0, newArray, entities1.length, entities2.length);

        return newArray;
    }

    /**
     * Returns only unique instances of the given arrays of entity references.
     * @param entities1
     * @param entities2
     * @return an array of unique instances of entities
     */
    public EEntity[] union(EEntity[] entities1, EEntity[] entities2) {

        // Duplicates are removed by equals and hashCode through the set, and the result order is
        // unspecified.
        EEntity[] unionWithDuplicates = unionWithDuplicates(entities1, entities2);

        // produces a list without duplicates
        Set<EEntity> set = new HashSet<>(Arrays.asList(unionWithDuplicates));

        return set.toArray(new EEntity[set.size()]);
    }

    /**
     * Returns all entities, which are found in both given arrays.
     * @param entities1
     * @param entities2
     * @return an array of all elements, which are found in both given arrays.
     */
    public EEntity[] intersection(EEntity[] entities1, EEntity[] entities2) {

        // creates sets out of the given arrays
        Set<EEntity> list1 = new HashSet<>(Arrays.asList(entities1));

        Set<EEntity> list2 = new HashSet<>(Arrays.asList(entities2));

        // retains only the things in both collections
        list1.retainAll(list2);

        // Repeats collapse: [a, a, b] and [a] give [a], in unspecified order.
        return list1.toArray(new EEntity[list1.size()]);
    }

    /**
     * Returns all entities from the given array 'entities1', which are not
     * found in 'entities2'.
     * @param entities1
     * @param entities2
     * @return all entities from the given array 'entities1', which are not
     *         found in 'entities2'.
     */
    public EEntity[] difference(EEntity[] entities1, EEntity[] entities2) {

        Set<EEntity> list1 = new HashSet<EEntity>(Arrays.asList(entities1));
        Set<EEntity> list2 = new HashSet<EEntity>(Arrays.asList(entities2));

        // For example, [a, a, b] minus [b] gives [a]. Entities found only in entities2 have no
        // effect.
        list1.removeAll(list2);

        return list1.toArray(new EEntity[list1.size()]);
    }

    /**
     * Returns the amount of entities within the given array, which matches the
     * give type.
     * @param elements
     * @param filter
     */
    public int count(EEntity[] elements, Class<? extends EEntity> filter) {

        // A null filter returns the array length without inspecting any element.
        if (filter == null) {
            return elements.length;
        }

        int i = 0;
        for (EEntity entity : elements) {
            // isAssignableFrom on the Java class also counts instances of subclasses.
            if (filter.isAssignableFrom(entity.getClass())) {
                i++;
            }
        }

        return i;
    }

    /**
     * Methode, um die originale IFC-File zu bekommen.
     */
    public File getSourceFile() {
        // Clones share the parser, so a copy reports the original source file.
        return parser.getSourcefile();
    }

    @Override
    public StepDataModel clone() throws CloneNotSupportedException {
        // The copy is opened for read-write access before copyInstances, since instances are
        // written into it. The original model is only read.
        try {

            // get all original instances
            AEntity instances = this.model.getInstances();
            // get the underlying schema
            ESchema_definition eSchemaDefinition = this.model.getUnderlyingSchema();

            // check if it's allowed to create the physical model
            if (this.model.getRepository().checkCreateSdaiModel(eSchemaDefinition)) {

                // create the model (model name is not that important, so just append '_Copy' to the original model's
                // name)
                SdaiModel cloned = this.model.getRepository().createSdaiModel(this.model.getName() + "_Copy",
                        eSchemaDefinition);

                // now we are allowed to make a copy
                cloned.startReadWriteAccess();

                // just copy all instances of the original model
                cloned.copyInstances(instances);

                // The copy shares this parser, and its entity map is built from the copied
                // instances.
                return new StepDataModel(cloned, this.parser);

            } else {
                // When the repository refuses to create the model, null is returned instead of an
                // exception, so callers must check the result.
                return null;
            }

        } catch (SdaiException e) {
            // Only the SdaiException message is carried over; the exception itself is not attached
            // as the cause.
            throw new CloneNotSupportedException("Cloning failed due to " + e.getMessage());
        }
    }
}
