package de.ixnelin.bau.cib.model.gmsd;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.model.utility.IterableAggregate;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jsdai.SGmsd_1x2_viewdefinitionsubset.AAttributeviewdefinition;
import jsdai.SGmsd_1x2_viewdefinitionsubset.AEntityviewdefinition;
import jsdai.SGmsd_1x2_viewdefinitionsubset.EAttributeviewdefinition;
import jsdai.SGmsd_1x2_viewdefinitionsubset.EEntityviewdefinition;
import jsdai.SGmsd_1x2_viewdefinitionsubset.EModelviewdefinition;
import jsdai.lang.A_string;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * Analyzes and prepares the information from a gmsd file. On the basis of the
 * analysis the ModelViewDefinition class makes the necessary settings in the
 * IfcDataModell.
 */
public class ModelViewDefinition {

    private IfcDataModel ifcDataModel;

    private StepParser gmsdParser;

    private StepDataModel stepDataModel, gmsdDataModel;

    /**
     * Static, so every instance shares it. analyze sets it just before handling each root view,
     * and catchAllDefinedEntitiesInMsdFile reads it. That assignment must therefore stay ahead of
     * the handle call.
     */
    private static EModelviewdefinition rootModelViewDefinition;

    // gmsd attributes for ModelViewDefinition
    private static final String DEFINED_FOR_SCHEMATA = "DefinedForSchemata";

    private static final String VIEW_DEFINITION_NAME = "ViewDefinitionName";

    private static final String DIFFERING_ENTITY_DEFINITIONS = "DifferingEntityDefinitions";

    private static final String DIFFERING_TYPE_DEFINITIONS = "DifferingTypeDefinitions";

    private static final String INCLUDE_REFERENCES = "IncludeReferences";

    private static final String VIEW_DEFINITION_ROOT = "ViewDefinitionRoot";

    // gmsd attributes for EntityViewDefinition
    private static final String PREDEFINED_ENTITY_USAGE = "PredefinedEntityUsage";

    private static final String ENTITY_NAME = "EntityName";

    private static final String PREDEFINED_ATTRIBUTE_USAGE = "PredefinedAttributeUsage";

    private static final String GENERALIZE_TO = "GeneralizeTo";

    private static final String INHERIT_VIEW_DEFINITION = "InheritViewDefinition";

    private static final String DIFFERING_ATTRIBUTE_USAGE = "DifferingAttributeUsage";

    // gmsd attributes for AttributeViewDefinition
    private static final String ATTRIBUTE_NAME = "AttributeName";

    private static final String ATTRIBUTE_USAGE = "AttributeUsage";

    private static final String VIEW_DEFINITION_FOR_REFERENCES = "ViewDefinitionForReferences";

    private static final Logger LOGGER = Logger
            .getLogger(ModelViewDefinition.class);

    // Map for remaining entities
    private Map<Class<? extends EEntity>, Set<EEntity>> entitiesMap;

    // Map for all modelviewdefinitions (only for subviews)
    private Map<String, EModelviewdefinition> modelViewDefMap;

    // Map for the entityviewdefs of a modelviewdefinition
    private Map<EModelviewdefinition, Map<String, EEntityviewdefinition>> entityViewDefMap;

    /**
     * The package prefix for the generated schema classes. The capitalised schema name is appended
     * to it.
     */
    private String schemaPrefix = "jsdai.S";

    /**
     * Only a constructor. To load and analyze use method load.
     * 
     * @param gmsdParser
     *            StepParser for gemeos file.
     * @param ifcDataModel
     *            IfcDataModel from ifc model server.
     */
    public ModelViewDefinition(StepParser gmsdParser, IfcDataModel ifcDataModel) {
        this.gmsdParser = gmsdParser;
        this.ifcDataModel = ifcDataModel;

        // Every unset in this class goes to this model, so analysis changes it in place.
        stepDataModel = this.ifcDataModel.getBasicModel();
        // These maps are never cleared. A second load on the same instance starts from the entries
        // of the first.
        entitiesMap = new HashMap<Class<? extends EEntity>, Set<EEntity>>();
        modelViewDefMap = new HashMap<String, EModelviewdefinition>();
        entityViewDefMap = new HashMap<EModelviewdefinition, Map<String, EEntityviewdefinition>>();
    }

    /**
     * This class loads and analyzes a gmsd file.
     * 
     * @param gmsdFile
     *            File to analyze.
     * @return Array with remaining entities.
     * @throws ParsingException
     *             If a syntax error in gemeos file exist an exception will be
     *             thrown.
     */
    public EEntity[] load(String gmsdFile) throws ParsingException {
        // A relative path resolves against the working directory.
        File file = new File(gmsdFile);

        return load(file);
    }

    /**
     * This class loads and analyzes a gmsd file.
     * 
     * @param gmsdFile
     *            File to analyze.
     * @return Array with remaining entities.
     * @throws ParsingException
     *             If a syntax error in gemeos file exist an exception will be
     *             thrown.
     */
    public EEntity[] load(File gmsdFile) throws ParsingException {
        // This replaces gmsdDataModel on each load. analyze reads the view definitions only from
        // this field.
        gmsdDataModel = gmsdParser.parseGmsd(gmsdFile);

        Set<EEntity> remainingEntities;
        try {
            remainingEntities = analyze(ifcDataModel);

            return remainingEntities.toArray(new EEntity[remainingEntities
                    .size()]);
        } catch (SdaiException e) {
            // Only the message is carried on; the SdaiException itself is not attached as the
            // cause.
            throw new ParsingException(e.getMessage());
        }
    }

    /**
     * This class loads and analyzes a gmsd file.
     * 
     * @param gmsdParser
     *            StepParser for gemeos file.
     * @param gmsdFile
     *            File to analyze.
     * @return Array with remaining entities.
     * @throws ParsingException
     *             If a syntax error in gemeos file exist an exception will be
     *             thrown.
     */
    public EEntity[] load(StepParser gmsdParser, File gmsdFile)
            throws ParsingException {
        // This replaces the stored parser for good, so a later stop() stops this one.
        this.gmsdParser = gmsdParser;
        gmsdDataModel = this.gmsdParser.parseGmsd(gmsdFile);

        Set<EEntity> remainingEntities;
        try {
            remainingEntities = analyze(ifcDataModel);

            return remainingEntities.toArray(new EEntity[remainingEntities
                    .size()]);
        } catch (SdaiException e) {
            throw new ParsingException(e.getMessage());
        }
    }

    /**
     * Filters irrelevant entities and attributes and returns the remaining
     * entities.
     * 
     * @param ifcDataModel
     *            IfcDataModel which was parsed by ifc model server.
     * @return Set with remaining entities.
     * @throws SdaiException
     */
    private Set<EEntity> analyze(IfcDataModel ifcDataModel)
            throws SdaiException {

        EEntity[] modelViewDefs = gmsdDataModel
                .getEntitiesOf(EModelviewdefinition.class);

        // only handle the root
        for (int i = 0, size = modelViewDefs.length; i < size; i++) {
            EModelviewdefinition modelviewdefinition = (EModelviewdefinition) modelViewDefs[i];

            // Unboxing throws NullPointerException if the attribute value is null.
            boolean isRoot = (Boolean) gmsdDataModel.getValueOfAttribute(
                    modelviewdefinition, VIEW_DEFINITION_ROOT, false);

            // Only root views are handled from here; other views are reached through
            // ViewDefinitionForReferences. With several roots, each in turn becomes
            // rootModelViewDefinition and adds to the same maps.
            if (isRoot) {
                // This must come before handleModelViewDefinition. Entity collection there checks
                // membership in this view's DifferingEntityDefinitions through this field.
                rootModelViewDefinition = modelviewdefinition;
                handleModelViewDefinition(modelviewdefinition, isRoot);
            }
        }

        // This is the union of all collected sets. Entities listed under several class keys appear
        // once, because the result is a HashSet.
        Set<EEntity> remainingEntities = new HashSet<EEntity>();

        for (Map.Entry<Class<? extends EEntity>, Set<EEntity>> entry : entitiesMap.entrySet()) {
            Set<EEntity> entities = entry.getValue();
            remainingEntities.addAll(entities);
        }

        return remainingEntities;
    }

    /**
     * Handles all top-level ModelViewDefinitions and all SubViews.
     * 
     * @param modelviewdefinition
     *            ModelViewDefinition object which was parsed.
     * @param isRoot
     *            Boolean to indicate that the modelViewDefinition is the root.
     * @throws SdaiException
     */
    private void handleModelViewDefinition(
            EModelviewdefinition modelviewdefinition, boolean isRoot)
            throws SdaiException {

        String modelViewDefName = (String) gmsdDataModel
                .getValueOfAttribute(modelviewdefinition,
                        VIEW_DEFINITION_NAME, false);

        A_string schemata = (A_string) gmsdDataModel.getValueOfAttribute(
                modelviewdefinition, DEFINED_FOR_SCHEMATA, false);

        // get the schemaName as a path for jsdai.S* package
        String schemaName = null;
        for (String schemeStringName : new IterableAggregate<String>(schemata)) {
            // An empty schema name throws StringIndexOutOfBoundsException here.
            String startCharAsCapitals = schemeStringName.substring(0, 1)
                    .toUpperCase();
            String restAsLowCharacters = schemeStringName.substring(1)
                    .toLowerCase();

            String capitalizeSchemeName = startCharAsCapitals
                    + restAsLowCharacters;

            // Each schema overwrites schemaName, so only the last entry of DefinedForSchemata
            // counts. Example: "IFC2X3" becomes "jsdai.SIfc2x3". With no schemata, schemaName
            // stays null and every class lookup fails with ClassNotFoundException.
            schemaName = schemaPrefix + capitalizeSchemeName;
        }

        int predefinedEntityUsage = (Integer) gmsdDataModel
                .getValueOfAttribute(modelviewdefinition,
                        PREDEFINED_ENTITY_USAGE, false);

        boolean includeReferences = ((Boolean) gmsdDataModel
                .getValueOfAttribute(modelviewdefinition, INCLUDE_REFERENCES,
                        false)).booleanValue();

        // all entities from ifc model which are defined in gemeos file are
        // collected in
        // a map
        catchAllDefinedEntitiesInMsdFile(includeReferences, schemaName);

        // catchAllDefinedEntitiesInMsdFile must have filled entitiesMap before the loops below.
        // Reference checks look up collected entities there.
        AEntityviewdefinition differingEntityDefs = (AEntityviewdefinition) gmsdDataModel
                .getValueOfAttribute(modelviewdefinition,
                        DIFFERING_ENTITY_DEFINITIONS, false);

        // add first all entityviewdefs to a nested map, because otherwise in a
        // sub-model-view-definition may try to access a non-existing entity
        // view definition (in other model view definition)
        for (EEntityviewdefinition entityviewdefinition : new IterableAggregate<EEntityviewdefinition>(
                differingEntityDefs)) {
            String entityName = (String) gmsdDataModel.getValueOfAttribute(
                    entityviewdefinition, ENTITY_NAME, false);

            // The inner map is keyed by entity name. A second definition with the same name in one
            // view replaces the first.
            if (entityViewDefMap.get(modelviewdefinition) == null) {
                Map<String, EEntityviewdefinition> entityViewDefMap_ = new HashMap<String, EEntityviewdefinition>();
                entityViewDefMap_.put(entityName, entityviewdefinition);
                entityViewDefMap.put(modelviewdefinition, entityViewDefMap_);
            } else {
                // add the key
                entityViewDefMap.get(modelviewdefinition).put(entityName,
                        entityviewdefinition);
            }
        }

        // This second pass runs only after every definition of this view is in entityViewDefMap.
        // Lookups through entityViewDefMap for this view then find all of its definitions.
        for (EEntityviewdefinition entityviewdefinition : new IterableAggregate<EEntityviewdefinition>(
                differingEntityDefs)) {

            System.out.println(entityviewdefinition);
            handleEntityViewDefinition(entityviewdefinition,
                    predefinedEntityUsage, includeReferences, schemaName,
                    modelviewdefinition);
        }

        // map all handled modelviewdefinitions
        modelViewDefMap.put(modelViewDefName, modelviewdefinition);
    }

    /**
     * Handles an EntityViewDefinition. Removes irrelevant entities and
     * attributes. Removes only attributes which do not point to relevant
     * entities.
     * 
     * @param entityviewdefinition
     *            EntityViewDefinition object which was parsed.
     * @param predefinedEntityUsage
     *            Indicates which entities must be removed.
     * @param includeSubclasses
     *            Specifies that references should be included, too.
     * @param schemaName
     *            contains the SCHEMA parsed by IFCModelServer.
     * @param modelviewdefinition
     *            ModelViewDefinition which contains the entityviewdefinition.
     * @throws SdaiException
     */
    private void handleEntityViewDefinition(
            EEntityviewdefinition entityviewdefinition,
            int predefinedEntityUsage, boolean includeSubclasses,
            String schemaName, EModelviewdefinition modelviewdefinition)
            throws SdaiException {

        String entityName = (String) gmsdDataModel.getValueOfAttribute(
                entityviewdefinition, ENTITY_NAME, false);

        boolean inheritViewDefinition = ((Boolean) gmsdDataModel
                .getValueOfAttribute(entityviewdefinition,
                        INHERIT_VIEW_DEFINITION, false)).booleanValue();

        try {
            Class<EEntity> entityClass = findEntityClass(entityName, schemaName);

            // Entity which was defined in differingEntityDefinitions
            EEntity[] definedEntities_ = stepDataModel
                    .getEntitiesOf(entityClass);

            // This copy is taken before the array is extended with referenced sub-elements. Only
            // the copy decides which entities get pruned by PredefinedAttributeUsage below.
            EEntity[] definedEntities = new EEntity[definedEntities_.length];
            System.arraycopy(definedEntities_, 0, definedEntities, 0,
                    definedEntities_.length);

            // Subclasses and references of the entity
            if (includeSubclasses) {

                Set<EEntity> subclasses = new HashSet<EEntity>();

                for (EEntity definedEntry : definedEntities_) {
                    // Entities referenced by this entity
                    EEntity[] subElements = stepDataModel
                            .getSubElements(definedEntry);

                    // search for subelements which are instances of EntityCSubclass
                    for (int i = 0; i < subElements.length; i++) {

                        for (@SuppressWarnings("rawtypes")
                        Class cl : entitiesMap.keySet()) {

                            // cl is a superclass of subElements[i]
                            if (cl.isAssignableFrom(subElements[i].getClass())) {

                                // This view's entry exists here. handleModelViewDefinition filled
                                // it before calling, and it calls only when the view has entity
                                // definitions.
                                for (EEntityviewdefinition subentityviewdefinition : entityViewDefMap
                                        .get(modelviewdefinition).values()) {

                                    String entityName_ = (String) gmsdDataModel
                                            .getValueOfAttribute(
                                                    subentityviewdefinition,
                                                    ENTITY_NAME, false);

                                    // A name with no matching class skips only that definition in
                                    // this check.
                                    try {
                                        Class<EEntity> entityClass_ = findEntityClass(
                                                entityName_, schemaName);

                                        if (entityClass_.equals(cl)) {
                                            subclasses.add(subElements[i]);
                                        }
                                    } catch (Exception e) {
                                        // nothing to do
                                    }

                                }
                                // Only the first key the sub-element's class is assignable to is
                                // tried. HashMap iteration order picks which one when several keys
                                // match.
                                break;
                            }
                        }
                    }
                }
                EEntity[] subclassesArray = subclasses
                        .toArray(new EEntity[subclasses.size()]);

                // add subclasses to the resulting EntityCClass
                EEntity[] tmp = new EEntity[definedEntities_.length + subclassesArray.length];

                System.arraycopy(definedEntities_, 0, tmp, 0,
                        definedEntities_.length);
                System.arraycopy(subclassesArray, 0, tmp,
                        definedEntities_.length, subclassesArray.length);

                // From here on definedEntities_ also holds the referenced sub-elements. So
                // attribute definitions at the call below act on them too, while definedEntities
                // still holds only the direct instances.
                definedEntities_ = tmp;
            }

            int predefinedAttributeUsage = (Integer) gmsdDataModel
                    .getValueOfAttribute(entityviewdefinition,
                            PREDEFINED_ATTRIBUTE_USAGE, false);

            String generalizeTo = (String) gmsdDataModel.getValueOfAttribute(
                    entityviewdefinition, GENERALIZE_TO, false);

            // contains all handled attribute names which not be unset
            Set<String> attributeNames = new HashSet<String>();

            AAttributeviewdefinition differingAttributeViewDefinitions = (AAttributeviewdefinition) gmsdDataModel
                    .getValueOfAttribute(entityviewdefinition,
                            DIFFERING_ATTRIBUTE_USAGE, false);

            // Without attribute definitions attributeNames stays empty. Usage 3 then unsets every
            // attribute of each remaining entity.
            if (differingAttributeViewDefinitions != null) {
                for (Iterator<EAttributeviewdefinition> attributeviewdefinition = new IterableAggregate<EAttributeviewdefinition>(
                        differingAttributeViewDefinitions).iterator(); attributeviewdefinition
                        .hasNext();) {

                    EAttributeviewdefinition attributeViewDefinition = attributeviewdefinition
                            .next();

                    String name = handleAttributeViewDefinition(
                            attributeViewDefinition, predefinedAttributeUsage,
                            definedEntities_, entityviewdefinition, schemaName);

                    // Names are stored in lowercase. Usage 3 keeps an attribute only when
                    // getAttributeNames returns it in that same lowercase spelling, because
                    // removeAll compares with equals.
                    attributeNames.add(name.toLowerCase());
                }
            }

            // entities of defined subclasses of entityClass
            EEntity[] subclassesInheritedFromTheseClasses = entitiesWhichAreSubclassesAndInheritFromThisClass(
                    entityClass, modelviewdefinition, schemaName);

            // remove the inherited subclasses to get the remaining entities
            List<EEntity> tmpList = new LinkedList<EEntity>(Arrays
                    .asList(definedEntities));
            tmpList.removeAll(new LinkedList<EEntity>(Arrays
                    .asList(subclassesInheritedFromTheseClasses)));

            EEntity[] remainingEntities = tmpList.toArray(new EEntity[tmpList
                    .size()]);

            for (EEntity entity : remainingEntities) {

                String[] attributeNames_ = stepDataModel
                        .getAttributeNames(entity);

                // The matches include this entity's own view definition, since entityClass is
                // assignable from its own instances. Its attribute definitions are therefore
                // applied again here.
                if (inheritViewDefinition) {

                    // the entityviewdefinitions of each class which inherits
                    // from another class
                    for (EEntityviewdefinition subentityviewdefinition : entityViewDefMap
                            .get(modelviewdefinition).values()) {
                        String entityName_ = (String) gmsdDataModel
                                .getValueOfAttribute(subentityviewdefinition,
                                        ENTITY_NAME, false);

                        // This lookup is not caught locally, unlike the one in the reference loop
                        // above. A failure jumps to the outer catch, which ends handling of this
                        // whole definition and leaves the remaining entities unpruned.
                        Class<EEntity> entityClass_ = findEntityClass(
                                entityName_, schemaName);

                        // entity is a subclass of entityClass
                        if (entityClass_.isAssignableFrom(entity.getClass())) {

                            AAttributeviewdefinition differingAttributeViewDefinitions_ = (AAttributeviewdefinition) gmsdDataModel
                                    .getValueOfAttribute(
                                            subentityviewdefinition,
                                            DIFFERING_ATTRIBUTE_USAGE, false);

                            if (differingAttributeViewDefinitions_ != null) {

                                int predefinedAttributeUsage_ = (Integer) gmsdDataModel
                                        .getValueOfAttribute(
                                                entityviewdefinition,
                                                PREDEFINED_ATTRIBUTE_USAGE,
                                                false);

                                for (Iterator<EAttributeviewdefinition> attributeviewdefinition = new IterableAggregate<EAttributeviewdefinition>(
                                        differingAttributeViewDefinitions_)
                                        .iterator(); attributeviewdefinition
                                        .hasNext();) {

                                    EAttributeviewdefinition attributeViewDefinition = attributeviewdefinition
                                            .next();

                                    // handle the attribute like before
                                    String name = handleAttributeViewDefinition(
                                            attributeViewDefinition,
                                            predefinedAttributeUsage_,
                                            remainingEntities,
                                            entityviewdefinition, schemaName);

                                    // add the added attribute, which not be unset
                                    attributeNames.add(name.toLowerCase());
                                }
                            }
                        }
                    }
                }

                // unset all attributes which are not in differingattributedefs
                switch (predefinedAttributeUsage) {
                // Usage 1 keeps every attribute as it is.
                case 1: {
                    // nothing
                    break;
                }
                // Usage 2 unsets an attribute once it meets a referenced entity that is not
                // collected.
                case 2: {
                    // unset all attributes which are reference to other entities (not in this entitymap)
                    for (String string : attributeNames_) {
                        EEntity[] allReferencedEntities = stepDataModel
                                .getReferences(entity, string);

                        // The loop stops at the first relevant reference. Each irrelevant
                        // reference met before it unsets the attribute.
                        for (EEntity referencedEntity : allReferencedEntities) {
                            // A reference is relevant when any collected class holds its entity.
                            if (entitiesMap.values().stream().anyMatch(s -> s.contains(referencedEntity))) {
                                // referenced entity is relevant
                                break;
                            }

                            // referencedEntity is not relevant, therefore unset this attribute
                            stepDataModel.unsetAttributeValue(entity, string);
                        }
                    }
                    break;
                }
                // Usage 3 keeps only the attributes named in DifferingAttributeUsage. Example:
                // attributes {name, tag, owner} with kept names {name} leaves tag and owner to
                // unset.
                case 3: {
                    Set<String> unsetAttributeNames = new HashSet<String>();
                    // The set difference is all attribute names minus the names kept by attribute
                    // definitions.
                    unsetAttributeNames.addAll(Arrays.asList(attributeNames_));
                    unsetAttributeNames.removeAll(attributeNames);

                    for (String string : unsetAttributeNames) {
                        stepDataModel.unsetAttributeValue(entity, string);
                    }
                    break;
                }
                // The assert fires only with assertions enabled (-ea). Otherwise a value outside 1
                // to 3 is ignored and the entity keeps all attributes.
                default: {
                    assert (false);
                }
                }
            }

        } catch (ClassNotFoundException e) {
            LOGGER.error(e.getMessage());
        }
    }

    /**
     * Searches for all EEntities which are subclasses of entityClass.
     * Every EEntityViewDefinition which is assignable from entityClass is a
     * possible subclass, but only if this subclass inherite from the current entityClass.
     * 
     * @param entityClass
     *            class to test.
     * @param modelViewDefinition
     *            modelViewDefinition to search for EEntityViewDefinition.
     * @param schemaPath
     *            a Path of schema (which was parsed by ifcmodelServer).
     * @return Entities of the found subclasses.
     */
    @SuppressWarnings("unchecked")
    private EEntity[] entitiesWhichAreSubclassesAndInheritFromThisClass(
            Class<EEntity> entityClass,
            EModelviewdefinition modelViewDefinition, String schemaPath) {

        Set<EEntity> inheritViewDef = new HashSet<EEntity>();

        // A name with no matching class skips only that definition. Any other exception ends the
        // whole search, and only the entities collected so far are returned.
        try {
            /*
             * Every EEntityViewDefinition which is assignable from entityClass
             * is a possible subclass, but only if this subclass inherite from
             * the current entityClass
             */
            for (EEntityviewdefinition entityviewdefinition : entityViewDefMap
                    .get(modelViewDefinition).values()) {

                String entityName = (String) gmsdDataModel
                        .getValueOfAttribute(entityviewdefinition, ENTITY_NAME,
                                false);

                Class<EEntity> ec;
                try {
                    ec = findEntityClass(entityName, schemaPath);
                } catch (ClassNotFoundException e) {
                    continue;
                }

                // Only strict subclasses count; entityClass itself is excluded.
                if (entityClass.isAssignableFrom(ec) && !ec.equals(entityClass)) {
                    System.out.println(ec + " ist Subklasse von " + entityClass);
                    List<EEntity> entities = Arrays.asList(stepDataModel
                            .getEntitiesOf(ec));

                    inheritViewDef.addAll(entities);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return inheritViewDef.toArray(new EEntity[inheritViewDef.size()]);
    }

    /**
     * Handles an EAttributeViewDefinition. Removes all attributes which are not relevant.
     * 
     * @param attributeviewdefinition
     *            AttributeViewDefinition object which was parsed.
     * @param predefinedAttributeUsage
     *            Indicates which attributes must be removed.
     * @param entityDef
     *            Relevant instances of jsdai.*.EEntity.
     * @param schemaName
     *            SCHEMA parsed by ifcModelServer
     * @throws SdaiException
     */
    private String handleAttributeViewDefinition(
            EAttributeviewdefinition attributeviewdefinition,
            int predefinedAttributeUsage, EEntity[] entityDef,
            EEntityviewdefinition entityViewDefinition, String schemaName)
            throws SdaiException {

        // The returned name is recorded by callers as an attribute to keep. This happens even when
        // usage 3 has just unset it on the entities given.
        String attributeName = (String) gmsdDataModel.getValueOfAttribute(
                attributeviewdefinition, ATTRIBUTE_NAME, false);

        int attributeUsage = (Integer) gmsdDataModel.getValueOfAttribute(
                attributeviewdefinition, ATTRIBUTE_USAGE, false);

        for (EEntity entity : entityDef) {
            // Usage 1 keeps the attribute, usage 2 unsets it when it points to an entity that is
            // not collected, and usage 3 always unsets it. This applies to every entity in
            // entityDef.
            switch (attributeUsage) {
            case 1: {
                // nothing
                break;
            }
            case 2: {
                // unset attribute if the attribute points to a not relevant entity
                EEntity[] referencedEntities = stepDataModel.getReferences(
                        entity, attributeName);

                for (EEntity referencedEntity : referencedEntities) {
                    // The break ends the check at the first collected entity, and irrelevant
                    // references before it have already unset the attribute.
                    if (entitiesMap.values().stream().anyMatch(s -> s.contains(referencedEntity))) {
                        // referenced entity must not removed
                        break;
                    }
                    // referencedEntity is not relevant, therefore unset the attribute
                    stepDataModel.unsetAttributeValue(entity, attributeName);
                }
                break;
            }
            case 3: {
                // unset attribute always
                stepDataModel.unsetAttributeValue(entity, attributeName);
                break;
            }
            default: {
                assert (false);
            }
            }
        }

        Object object = gmsdDataModel.getValueOfAttribute(
                attributeviewdefinition, VIEW_DEFINITION_FOR_REFERENCES, false);

        EModelviewdefinition subModelViewDefinition = null;

        // A name is looked up among views already registered in modelViewDefMap. A view is
        // registered only after all its entity definitions have been handled, so a name finds only
        // views completed earlier. A null value fails instanceof and is cast to null, so it is
        // skipped below. Any value that is neither a String nor a view definition throws
        // ClassCastException.
        if (object instanceof String) {
            // look up an already handled view definition by name
            subModelViewDefinition = modelViewDefMap.get((String) object);
        } else {
            subModelViewDefinition = (EModelviewdefinition) object;
        }

        // handle the subview, may null if view not exists
        if (subModelViewDefinition != null) {
            System.out.println("SUBVIEW: " + subModelViewDefinition);
            handleSubModelViewDefinition(subModelViewDefinition,
                    attributeviewdefinition, entityViewDefinition, entityDef,
                    schemaName);
        }

        return attributeName;
    }

    /**
     * Handles a SUBVIEW.
     * 
     * @param subViewDef
     *            SubViewDefinition which was parsed by ifcModelServer.
     * @param attributeviewdefinition
     *            AttributeViewDefinition which points to subview definition.
     * @param entityviewdefinition
     *            EntityViewDefinition of parent view.
     * @param definedEntities
     *            Entities within parent modelviewdefinition.
     * @param schemaName
     *            The SCHEMA which was read by IFCModelServer.
     * @throws SdaiException
     */
    private void handleSubModelViewDefinition(
            EModelviewdefinition subViewDef,
            EAttributeviewdefinition attributeviewdefinition,
            EEntityviewdefinition entityviewdefinition,
            EEntity[] definedEntities, String schemaName)
            throws SdaiException {

        String entityName = (String) gmsdDataModel.getValueOfAttribute(
                entityviewdefinition, ENTITY_NAME, false);

        for (EEntity entity : definedEntities) {
            EEntity[] subElements = stepDataModel.getSubElements(entity);

            for (int i = 0; i < subElements.length; i++) {
                // Only the first key that the sub-element's class is assignable to gets tried,
                // because of the break below. With a class and its superclass both present as
                // keys, HashMap iteration order picks which one.
                for (@SuppressWarnings("rawtypes")
                Class cl : entitiesMap.keySet()) {

                    // cl is a superclass of subElements[i]
                    if (cl.isAssignableFrom(subElements[i].getClass())) {

                        AEntityviewdefinition differingEntityDefinitions = (AEntityviewdefinition) gmsdDataModel
                                .getValueOfAttribute(subViewDef,
                                        DIFFERING_ENTITY_DEFINITIONS, false);

                        for (EEntityviewdefinition subentityviewdefinition : new IterableAggregate<EEntityviewdefinition>(
                                differingEntityDefinitions)) {
                            String subentityName = (String) gmsdDataModel
                                    .getValueOfAttribute(
                                            subentityviewdefinition,
                                            ENTITY_NAME, false);

                            // Any exception from this block is swallowed by the catch below, not
                            // only a missing class. Handling then moves on to the next subview
                            // definition.
                            try {
                                Class<EEntity> subentityClass = findEntityClass(
                                        subentityName, schemaName);
                                if (subentityClass.equals(cl)) {

                                    // subentityClass equals cl, and cl is a key of entitiesMap, so
                                    // get returns a set here. Adding the sub-element marks it as
                                    // relevant for later reference checks.
                                    entitiesMap.get(subentityClass).add(
                                            subElements[i]);

                                    int predefinedAttributeUsage = (Integer) gmsdDataModel
                                            .getValueOfAttribute(
                                                    subentityviewdefinition,
                                                    PREDEFINED_ATTRIBUTE_USAGE,
                                                    false);

                                    Set<String> attributeNames = new HashSet<String>();

                                    AAttributeviewdefinition differingAttributeViewDefinitions = (AAttributeviewdefinition) gmsdDataModel
                                            .getValueOfAttribute(
                                                    subentityviewdefinition,
                                                    DIFFERING_ATTRIBUTE_USAGE,
                                                    false);

                                    if (differingAttributeViewDefinitions != null) {
                                        for (Iterator<EAttributeviewdefinition> attributeviewdefinition_ = new IterableAggregate<EAttributeviewdefinition>(
                                                differingAttributeViewDefinitions)
                                                .iterator(); attributeviewdefinition_
                                                .hasNext();) {

                                            EAttributeviewdefinition attributeViewDefinition_ = attributeviewdefinition_
                                                    .next();

                                            String name = handleAttributeViewDefinition(
                                                    attributeViewDefinition_,
                                                    predefinedAttributeUsage,
                                                    new EEntity[] {subElements[i]},
                                                    subentityviewdefinition,
                                                    schemaName);

                                            attributeNames.add(name
                                                    .toLowerCase());
                                        }
                                    }

                                    boolean inheritViewDefinition = ((Boolean) gmsdDataModel
                                            .getValueOfAttribute(
                                                    subentityviewdefinition,
                                                    INHERIT_VIEW_DEFINITION,
                                                    false)).booleanValue();

                                    String[] attributeNames_ = stepDataModel
                                            .getAttributeNames(subElements[i]);

                                    // The pruning switch below sits inside this block. A subview
                                    // entity's attributes are pruned by PredefinedAttributeUsage
                                    // only when InheritViewDefinition is true.
                                    if (inheritViewDefinition) {

                                        for (EEntityviewdefinition subentityviewdefinition_ : new IterableAggregate<EEntityviewdefinition>(
                                                differingEntityDefinitions)) {

                                            String subEntityName_ = (String) gmsdDataModel
                                                    .getValueOfAttribute(
                                                            subentityviewdefinition_,
                                                            ENTITY_NAME, false);

                                            Class<EEntity> entityClass_ = findEntityClass(
                                                    subEntityName_, schemaName);

                                            // entity is a subclass of entityClass
                                            if (entityClass_
                                                    .isAssignableFrom(subElements[i]
                                                            .getClass())) {

                                                AAttributeviewdefinition differingAttributeViewDefinitions_ = (AAttributeviewdefinition) gmsdDataModel
                                                        .getValueOfAttribute(
                                                                subentityviewdefinition_,
                                                                DIFFERING_ATTRIBUTE_USAGE,
                                                                false);

                                                if (differingAttributeViewDefinitions_ != null) {
                                                    int predefinedAttributeUsage_ = (Integer) gmsdDataModel
                                                            .getValueOfAttribute(
                                                                    subentityviewdefinition_,
                                                                    PREDEFINED_ATTRIBUTE_USAGE,
                                                                    false);

                                                    for (Iterator<EAttributeviewdefinition> attributeviewdefinition_ = new IterableAggregate<EAttributeviewdefinition>(
                                                            differingAttributeViewDefinitions_)
                                                            .iterator(); attributeviewdefinition_
                                                            .hasNext();) {

                                                        EAttributeviewdefinition attributeViewDefinition_ = attributeviewdefinition_
                                                                .next();
                                                        // handle the attribute like before
                                                        String name = handleAttributeViewDefinition(
                                                                attributeViewDefinition_,
                                                                predefinedAttributeUsage_,
                                                                new EEntity[] {subElements[i]},
                                                                subentityviewdefinition_,
                                                                schemaName);

                                                        // add the added
                                                        // attribute, which not
                                                        // be unset
                                                        attributeNames
                                                                .add(name
                                                                        .toLowerCase());

                                                    }
                                                }
                                            }
                                        }

                                        // unset all attributes which are not
                                        // in differingattributedefs
                                        switch (predefinedAttributeUsage) {
                                        case 1: {
                                            // nothing
                                            break;
                                        }
                                        case 2: {
                                            for (String string : attributeNames_) {
                                                EEntity[] allReferencedEntities = stepDataModel
                                                        .getReferences(
                                                                subElements[i],
                                                                string);

                                                for (EEntity referencedEntity : allReferencedEntities) {
                                                    if (entitiesMap.values().stream().anyMatch(s -> s.contains(referencedEntity))) {
                                                        // referenced entity is relevant
                                                        break;
                                                    }

                                                    // referencedEntity is not relevant, therefore unset this attribute
                                                    stepDataModel
                                                            .unsetAttributeValue(
                                                                    subElements[i],
                                                                    string);
                                                }
                                            }
                                            break;
                                        }
                                        case 3: {
                                            Set<String> unsetAttributeNames = new HashSet<String>();
                                            unsetAttributeNames
                                                    .addAll(Arrays
                                                            .asList(attributeNames_));
                                            unsetAttributeNames
                                                    .removeAll(attributeNames);

                                            for (String string : unsetAttributeNames) {
                                                stepDataModel
                                                        .unsetAttributeValue(
                                                                subElements[i],
                                                                string);
                                            }
                                            break;
                                        }
                                        default: {
                                            assert (false);
                                        }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // nothing to do: not every gemeos entity is present
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unused")
    private void handleTypeViewDefinition() {
    }

    /**
     * Collects all entities defined in gmsd file (EEntityViewDefinition) of
     * rootModelViewDefinition
     * 
     * @param includeReferences
     *            Indicates that references will be included.
     * @param schemaName
     *            contains the SCHEMA parsed by IFCModelServer.
     * @throws SdaiException
     */
    private void catchAllDefinedEntitiesInMsdFile(boolean includeReferences,
            String schemaName) throws SdaiException {

        Class<EEntity> entityClass;

        // This walks every entity view definition in the file, from all views, but membership is
        // judged against the root view's DifferingEntityDefinitions only.
        for (EEntity entityviewdefinition : gmsdDataModel
                .getEntitiesOf(EEntityviewdefinition.class)) {

            AEntityviewdefinition differingEntityDefinitions = (AEntityviewdefinition) gmsdDataModel
                    .getValueOfAttribute(rootModelViewDefinition,
                            DIFFERING_ENTITY_DEFINITIONS, false);

            String entityName = (String) gmsdDataModel.getValueOfAttribute(
                    entityviewdefinition, ENTITY_NAME, false);

            try {
                entityClass = findEntityClass(entityName, schemaName);

                // The key for a class is created only inside this loop. A class with no instances
                // in the IFC model therefore gets no entry in entitiesMap at all.
                for (EEntity element : stepDataModel.getEntitiesOf(entityClass)) {
                    if (differingEntityDefinitions
                            .isMember(entityviewdefinition)) {
                        // In der DifferingEntityDef, also Liste is schon vorhanden
                        if (entitiesMap.get(entityClass) != null) {
                            entitiesMap.get(entityClass).add(element);
                        } else {// es dif.Entity noch nicht in der Liste vorhanden
                            Set<EEntity> entitys = new HashSet<EEntity>();
                            entitys.add(element);
                            entitiesMap.put(entityClass, entitys);
                        }
                    } else {
                        // A definition outside the root view still gives its class a key, with an
                        // empty set, so subview handling can add entities to it later. A set
                        // already stored for the class by the root view is kept.
                        entitiesMap.putIfAbsent(entityClass, new HashSet<EEntity>());
                    }
                }
            } catch (ClassNotFoundException e) {
                LOGGER.error(e.getMessage());
            }
        }
        int i = 0;
        for (Map.Entry<Class<? extends EEntity>, Set<EEntity>> entry : entitiesMap.entrySet()) {
            i = i + entry.getValue().size();
        }
        System.out.println("CATCHED ENTITES = " + i);
    }

    /**
     * Searches for the corresponding class of an entity name.
     * 
     * @param entityName
     *            Entity name parsed by ifcModelServer.
     * @param schemaName
     *            contains the SCHEMA parsed by IFCModelServer.
     * @return Class which represents the entity.
     * @throws ClassNotFoundException
     *             If the requested class in schemaName doesnt exists, af
     *             exception will be thrown.
     */
    @SuppressWarnings("unchecked")
    private Class<EEntity> findEntityClass(String entityName, String schemaName)
            throws ClassNotFoundException {

        // name of entity without IFC2X3.* prefix and with capital character as first character
        String e = "E"
                + (entityName.substring(entityName.indexOf(".") + 1)
                        .substring(0, 1).toUpperCase() + entityName
                        .substring(entityName.indexOf(".") + 1).substring(1)
                        .toLowerCase());
        // Everything up to the first dot is dropped, the rest is capitalised and lowercased, and E
        // is prefixed. Example: "IFC2X3.IFCWALL" with schema "jsdai.SIfc2x3" gives
        // "jsdai.SIfc2x3.EIfcwall". A name without a dot is used whole, since indexOf returns -1.
        // An empty remainder throws StringIndexOutOfBoundsException.
        return (Class<EEntity>) Class.forName(schemaName + "." + e);
    }

    /**
     * Call before remove objects.
     * 
     * @throws SdaiException
     */
    public void stop() throws SdaiException {
        // This stops the parser currently stored, which is the one passed to the last
        // load(StepParser, File) call if that overload was used.
        gmsdParser.stop();
    }
}
