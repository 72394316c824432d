/*
 * Answers questions about an IFC 2x3 building model by querying a wrapped STEP data model for
 * buildings, storeys, spaces, building elements, space boundaries, materials, openings,
 * properties, quantities and units. Most lookups ask the wrapped model for entities of a type, or
 * for entities whose named attribute holds a given value, using the lowercase attribute names of
 * the nested enum. They then follow IFC relationship entities (aggregation, spatial containment,
 * space boundary, material association, voids and fills) to reach related objects. Higher-level
 * queries build on lower ones: storey contents combine spatial containment with the spaces
 * aggregated under the storey, and export widens a root set step by step before handing it to the
 * wrapped model. The only instance state is the wrapped model, so every result reflects its
 * contents at call time, and most methods return fresh sets or arrays with duplicates merged.
 */
package de.ixnelin.bau.cib.filter.ifc.semantic;

import de.dorraria.ifc.types.IfcStoreyComparator;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.model.utility.IterableAggregate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.AIfcmaterial;
import jsdai.SIfc2x3.AIfcmateriallayer;
import jsdai.SIfc2x3.AIfcobjectdefinition;
import jsdai.SIfc2x3.AIfcphysicalquantity;
import jsdai.SIfc2x3.AIfcproduct;
import jsdai.SIfc2x3.AIfcproperty;
import jsdai.SIfc2x3.AIfcreldecomposes;
import jsdai.SIfc2x3.AIfcreldefines;
import jsdai.SIfc2x3.AIfcrelspaceboundary;
import jsdai.SIfc2x3.AIfcroot;
import jsdai.SIfc2x3.AIfcunit;
import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingelement;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcelementquantity;
import jsdai.SIfc2x3.EIfcfeatureelementsubtraction;
import jsdai.SIfc2x3.EIfcmaterial;
import jsdai.SIfc2x3.EIfcmateriallayer;
import jsdai.SIfc2x3.EIfcmateriallayerset;
import jsdai.SIfc2x3.EIfcmateriallayersetusage;
import jsdai.SIfc2x3.EIfcmateriallist;
import jsdai.SIfc2x3.EIfcobject;
import jsdai.SIfc2x3.EIfcobjectdefinition;
import jsdai.SIfc2x3.EIfcopeningelement;
import jsdai.SIfc2x3.EIfcphysicalquantity;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcproject;
import jsdai.SIfc2x3.EIfcproperty;
import jsdai.SIfc2x3.EIfcpropertyboundedvalue;
import jsdai.SIfc2x3.EIfcpropertyenumeratedvalue;
import jsdai.SIfc2x3.EIfcpropertylistvalue;
import jsdai.SIfc2x3.EIfcpropertyreferencevalue;
import jsdai.SIfc2x3.EIfcpropertyset;
import jsdai.SIfc2x3.EIfcpropertysetdefinition;
import jsdai.SIfc2x3.EIfcpropertysinglevalue;
import jsdai.SIfc2x3.EIfcpropertytablevalue;
import jsdai.SIfc2x3.EIfcrelaggregates;
import jsdai.SIfc2x3.EIfcrelassociatesmaterial;
import jsdai.SIfc2x3.EIfcrelcontainedinspatialstructure;
import jsdai.SIfc2x3.EIfcreldecomposes;
import jsdai.SIfc2x3.EIfcreldefinesbyproperties;
import jsdai.SIfc2x3.EIfcreldefinesbytype;
import jsdai.SIfc2x3.EIfcrelfillselement;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcrelvoidselement;
import jsdai.SIfc2x3.EIfcroot;
import jsdai.SIfc2x3.EIfcsiunit;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcspatialstructureelement;
import jsdai.SIfc2x3.EIfcunitassignment;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.SIfc2x3.EIfcwindow;
import jsdai.SIfc2x3.EIfcwindowstyle;
import jsdai.SIfc2x3.EIfcwindowstyleoperationenum;
import jsdai.lang.EEntity;
import jsdai.lang.SSuper;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class IfcDataModelImpl implements IfcDataModel {

    /**
     * Every lookup in this class goes through this model; getBasicModel exposes it, and clone
     * builds the copy from its own clone.
     */
    private StepDataModel stepData;

    /**
     * Attribute names handed to the wrapped model's attribute lookups. Each constant's toString
     * yields the lowercase attribute name used in those calls, so callers must pass toString() and
     * not name(), which would give the upper-case constant name instead.
     */
    public static enum IFC {
        GLOBAL_ID {
            public String toString() {
                return "globalid";
            }
        },
        RELATED_ELEMENTS {
            public String toString() {
                return "relatedelements";
            }
        },
        RELATING_SPACE {
            public String toString() {
                return "relatingspace";
            }
        },
        RELATED_OBJECTS {
            public String toString() {
                return "relatedobjects";
            }
        },
        RELATING_OBJECT {
            public String toString() {
                return "relatingobject";
            }
        },
        NAME {
            public String toString() {
                return "name";
            }
        },
        HAS_ASSOCIATIONS {
            public String toString() {
                return "hasassociations";
            }
        },
        RELATING_BUILDING_ELEMENT {
            public String toString() {
                return "relatingbuildingelement";
            }
        },
        RELATED_BUILDING_ELEMENT {
            public String toString() {
                return "relatedbuildingelement";
            }
        },
        RELATING_OPENING_ELEMENT {
            public String toString() {
                return "relatingopeningelement";
            }
        },
        RELATING_STRUCTURE {
            public String toString() {
                return "relatingstructure";
            }
        },
        PROVIDES_BOUNDARIES {
            public String toString() {
                return "ProvidesBoundaries";
            }
        },
        PROPERTY_NOMINAL_VALUE {
            public String toString() {
                return "nominalvalue";
            }
        },
        PROPERTY_ENUMERATION_VALUE {
            public String toString() {
                return "enumerationvalues";
            }
        },
        PROPERTY_UPPER_BOUND_VALUE {
            public String toString() {
                return "upperboundvalue";
            }
        },
        PROPERTY_LOWER_BOUND_VALUE {
            public String toString() {
                return "lowerboundvalue";
            }
        },
        PROPERTY_DEFINING_VALUES {
            public String toString() {
                return "definingvalues";
            }
        },
        PROPERTY_DEFINED_VALUES {
            public String toString() {
                return "definedvalues";
            }
        },
        PROPERTY_LIST_VALUES {
            public String toString() {
                return "listvalues";
            }
        }
    }

    /**
     * Accepted spellings of a space boundary Name that mark it as second level. Callers lowercase
     * the name before the lookup, so every entry must stay lowercase; e.g. "2nd Level" matches
     * through "2nd level", while "2nd-level" or "level 2" do not.
     */
    private static List<String> SECOND_LEVEL = Arrays.asList("2ndlevel", "2nd level", "second level",
            "secondlevel");

    public IfcDataModelImpl(StepDataModel stepData) {
        this.stepData = stepData;
    }

    /**
     * Returns the GlobalIds taken from the keys of getBuildings, so an id shared by several
     * buildings appears once, and the order follows the hash map rather than the model.
     */
    public List<String> getBuildingIDs() throws SdaiException {

        List<String> buildingNames = new ArrayList<String>();

        buildingNames.addAll(getBuildings().keySet());

        return buildingNames;
    }

    /**
     * Keys each building by its GlobalId; when two buildings carry the same id, the one later in
     * the model's array replaces the earlier one in the map.
     */
    public Map<String, EIfcbuilding> getBuildings() throws SdaiException {

        Map<String, EIfcbuilding> buildings = new HashMap<String, EIfcbuilding>();

        EEntity[] ifcEntities = stepData.getEntitiesOf(EIfcbuilding.class);

        EIfcbuilding ifcbuildingLocal;

        for (int i = 0; i < ifcEntities.length; i++) {
            ifcbuildingLocal = (EIfcbuilding) ifcEntities[i];
            buildings.put(ifcbuildingLocal.getGlobalid(ifcbuildingLocal), ifcbuildingLocal);
        }

        return buildings;
    }

    /**
     * The isKindOf test drops anything not of a building element kind before the cast, and the set
     * merges duplicates that the type query might return.
     */
    public EIfcbuildingelement[] getBuildingElements() throws SdaiException {
        Set<EIfcbuildingelement> buildingElements = new HashSet<EIfcbuildingelement>();
        for (EEntity ifcEntity : stepData.getEntitiesOf(EIfcbuildingelement.class)) {
            if (!ifcEntity.isKindOf(EIfcbuildingelement.class)) {
                continue;
            }
            buildingElements.add((EIfcbuildingelement) ifcEntity);
        }
        return buildingElements.toArray(new EIfcbuildingelement[buildingElements.size()]);
    }

    /**
     * The id is resolved with getIfcEntity, which takes the first entity of any type with that
     * GlobalId, so an unknown id fails with an array index error and a non-building id with a
     * class cast error. Elements are then gathered storey by storey through
     * getBuildingElementsInStorey with no type filter, and the set merges elements reachable from
     * more than one storey.
     */
    public EIfcbuildingelement[] getBuildingElementsOfBuilding(String buildingGlobalId) throws SdaiException {
        EIfcbuilding ifcBuilding = (EIfcbuilding) getIfcEntity(buildingGlobalId);
        Set<EIfcbuildingelement> buildingElements = new HashSet<EIfcbuildingelement>();
        for (EIfcbuildingstorey ifcBuildingStorey : getBuildingStoreys(ifcBuilding)) {
            buildingElements.addAll(getBuildingElementsInStorey(ifcBuildingStorey, null));
        }
        return buildingElements.toArray(new EIfcbuildingelement[buildingElements.size()]);
    }

    /**
     * Reads GlobalId through the wrapped model's generic attribute lookup rather than the typed
     * getter, and casts the returned value to String.
     */
    public String getGlobalId(EIfcroot ifcEntity) throws SdaiException {
        return (String) stepData.getValueOfAttribute(ifcEntity, IFC.GLOBAL_ID.toString(), false);
    }

    /**
     * Follows every space boundary relation whose RelatingSpace is the given space and collects
     * its RelatedBuildingElement, whatever the boundary's physical-or-virtual value. An
     * SdaiException stops the scan and the elements gathered up to that point are returned.
     */
    public Set<EIfcelement> getPhysicalSpaceBoundary(EIfcspace ifcSpace) {

        Set<EIfcelement> boundaryElements = new HashSet<EIfcelement>();

        try {

            EEntity[] ifcEntities = stepData.getEntitiesWithAttributeValue(EIfcrelspaceboundary.class,
                    IFC.RELATING_SPACE.toString(), ifcSpace);

            for (EEntity ifcEntity : ifcEntities) {

                EIfcrelspaceboundary boundary = (EIfcrelspaceboundary) ifcEntity;

                boundaryElements.add(boundary.getRelatedbuildingelement(boundary));
            }

        } catch (SdaiException ex) {

        }

        return boundaryElements;
    }

    /**
     * Returns every storey whose contents, as computed by getBuildingElementsInStorey, include an
     * element with this GlobalId. Each storey's inner scan stops at its first match, so a storey
     * is listed at most once; an element found in two storeys yields both, and an unknown id
     * yields an empty list. Each storey costs a full scan of the containment relations.
     */
    public List<EIfcbuildingstorey> getBuildingStoreyForElement(String globalId) throws SdaiException {

        EIfcbuildingstorey[] buildingStoreys = getBuildingStoreys();

        List<EIfcbuildingstorey> storeys = new ArrayList<EIfcbuildingstorey>();

        for (int i = 0; i < buildingStoreys.length; i++) {

            Set<EIfcbuildingelement> elements = getBuildingElementsInStorey(buildingStoreys[i], null);

            for (EIfcbuildingelement element : elements) {

                String id = getGlobalId(element);

                // GlobalIds are compared exactly, case included, as IFC GlobalIds are
                // case-sensitive.
                if (id.equals(globalId)) {
                    storeys.add(buildingStoreys[i]);
                    break;
                }
            }
        }

        return storeys;
    }

    /**
     * Returns all storeys in the order the wrapped model lists them, cast one by one into a new
     * array.
     */
    public EIfcbuildingstorey[] getBuildingStoreys() throws SdaiException {

        EEntity[] ifcEntities = stepData.getEntitiesOf(EIfcbuildingstorey.class);

        EIfcbuildingstorey[] buildingStoreys = new EIfcbuildingstorey[ifcEntities.length];

        for (int i = 0; i < ifcEntities.length; i++) {
            buildingStoreys[i] = (EIfcbuildingstorey) ifcEntities[i];
        }

        return buildingStoreys;

    }

    /**
     * For each storey in the model, checks every aggregation relation whose RelatingObject is the
     * building and fills the slot with the same index when that relation's RelatedObjects contain
     * the storey. The array is as long as the model's full storey list, and a slot stays null when
     * no aggregation of this building holds that storey, so callers receive null entries for
     * storeys of other buildings. The aggregation query is repeated once per storey.
     */
    public EIfcbuildingstorey[] getBuildingStoreys(EIfcbuilding ifcBuilding) throws SdaiException {

        EEntity[] ifcEntities = stepData.getEntitiesOf(EIfcbuildingstorey.class);

        EIfcbuildingstorey[] buildingStoreys = new EIfcbuildingstorey[ifcEntities.length];

        for (int i = 0; i < ifcEntities.length; i++) {
            for (EEntity ifcEntity : stepData.getEntitiesWithAttributeValue(EIfcrelaggregates.class,
                    IFC.RELATING_OBJECT.toString(), ifcBuilding)) {
                EIfcrelaggregates aggregation = (EIfcrelaggregates) ifcEntity;
                if (aggregation.getRelatedobjects(aggregation).isMember(ifcEntities[i])) {
                    buildingStoreys[i] = (EIfcbuildingstorey) ifcEntities[i];
                }
            }
        }

        return buildingStoreys;

    }

    private boolean containsElementWithID(AIfcproduct elements, String id) {

        SdaiIterator iter;

        try {

            iter = elements.createIterator();

            while (iter.next()) {
            }

        } catch (SdaiException ex) {

        }

        return false;
    }

    /**
     * Reads each storey's elevation first, only so that a storey whose elevation cannot be read
     * raises StoreySortException before sorting starts. The comparator is therefore reached only
     * after every elevation read succeeded, and the returned array is the one from
     * getBuildingStoreys, reordered in place.
     */
    public EIfcbuildingstorey[] getBuildingStoreySort() throws StoreySortException, SdaiException {

        EIfcbuildingstorey[] array = getBuildingStoreys();

        for (int i = 0; i < array.length; i++) {

            try {

                // The value is discarded; only a possible SdaiException matters here.
                array[i].getElevation(array[i]);

            } catch (SdaiException ex) {
                throw new StoreySortException(null);
            }

        }

        Arrays.sort(array, new IfcStoreyComparator());

        return array;
    }

    /**
     * With a target class only entities of that type are searched for the GlobalId, otherwise
     * entities of any type; the Name of the first match is returned, and no match raises a bare
     * SdaiException.
     */
    public String getName(String globalId, Class<? extends EEntity> targetClass) throws SdaiException {
        EEntity[] elements;
        if (targetClass != null)
            elements = stepData.getEntitiesWithAttributeValue(targetClass, IFC.GLOBAL_ID.toString(), globalId);
        else
            elements = stepData.getEntitiesWithAttributeValue(IFC.GLOBAL_ID.toString(), globalId);
        if (elements.length > 0) {
            return (String) stepData.getValueOfAttribute(elements[0], IFC.NAME.toString(), false);
        } else
            throw new SdaiException();
    }

    /**
     * Resolves the GlobalId as getName does, then scans every spatial containment relation and
     * returns the RelatingStructure of the first one whose RelatedElements contain the first
     * matching entity. Returns null when the id matches nothing or the entity sits in no
     * containment relation; if several relations list it, the one met first in the model's order
     * wins.
     */
    public EIfcspatialstructureelement getSpatialStructureForElement(String globalId,
            Class<? extends EEntity> targetClass) throws SdaiException {
        EEntity[] elements;
        if (targetClass != null)
            elements = stepData.getEntitiesWithAttributeValue(targetClass, IFC.GLOBAL_ID.toString(), globalId);
        else
            elements = stepData.getEntitiesWithAttributeValue(IFC.GLOBAL_ID.toString(), globalId);
        if (elements.length > 0) {
            EIfcrelcontainedinspatialstructure relContainedSpatialStruct;
            for (EEntity entity : stepData.getEntitiesOf(EIfcrelcontainedinspatialstructure.class)) {
                relContainedSpatialStruct = (EIfcrelcontainedinspatialstructure) entity;
                AIfcproduct relatedElements = relContainedSpatialStruct.getRelatedelements(relContainedSpatialStruct);
                if (relatedElements.isMember(elements[0])) {
                    return relContainedSpatialStruct
                            .getRelatingstructure(relContainedSpatialStruct);
                }
            }
        }
        return null;
    }

    /**
     * Scans all spatial containment relations, keeps those whose RelatingStructure equals the
     * given structure and gathers their RelatedElements. A null targetClass keeps every product;
     * otherwise the element's runtime class must be assignable to targetClass, so passing an
     * entity interface keeps instances of that interface and of its subtypes.
     */
    public Set<EIfcproduct> getElementsForSpatialStructure(EIfcspatialstructureelement spatialStructureElement,
            Class<? extends EEntity> targetClass) throws SdaiException {
        Set<EIfcproduct> elements = new HashSet<EIfcproduct>();
        EIfcrelcontainedinspatialstructure relContainedSpatialStruct;
        for (EEntity entity : stepData.getEntitiesOf(EIfcrelcontainedinspatialstructure.class)) {
            relContainedSpatialStruct = (EIfcrelcontainedinspatialstructure) entity;
            // Relations with an unset RelatingStructure are skipped before the getter below would
            // be called on them.
            if (!relContainedSpatialStruct.testRelatingstructure(null)) {
                continue;
            }
            EIfcspatialstructureelement refStruct = relContainedSpatialStruct.getRelatingstructure(null);
            if (refStruct.equals(spatialStructureElement)) {
                AIfcproduct refElements = relContainedSpatialStruct.getRelatedelements(relContainedSpatialStruct);
                for (SdaiIterator it = refElements.createIterator(); it.next();) {
                    EIfcproduct elem = (EIfcproduct) refElements.getCurrentMemberEntity(it);
                    if (targetClass == null) {
                        elements.add(elem);
                    } else if (targetClass.isAssignableFrom(elem.getClass())) {
                        elements.add(elem);
                    }
                }
            }
        }
        return elements;
    }

    /**
     * Keeps the boundaries of the space whose PhysicalOrVirtualBoundary value, as the int the
     * getter returns, equals physicalOrVirtual. Any SdaiException ends the scan, and the
     * boundaries collected so far are returned.
     */
    public EIfcrelspaceboundary[] getSpaceBoundaries(EIfcspace space, int physicalOrVirtual) {

        List<EIfcrelspaceboundary> boundaries = new ArrayList<EIfcrelspaceboundary>();

        try {

            EEntity[] ifcEntities = stepData.getEntitiesWithAttributeValue(EIfcrelspaceboundary.class,
                    IFC.RELATING_SPACE.toString(), space);

            for (EEntity ifcEntity : ifcEntities) {

                if (ifcEntity instanceof EIfcrelspaceboundary) {
                    EIfcrelspaceboundary boundary = (EIfcrelspaceboundary) ifcEntity;
                    if (boundary.getPhysicalorvirtualboundary(null) == physicalOrVirtual) {
                        boundaries.add(boundary);
                    }
                }

            }

        } catch (SdaiException ex) {

        }

        return boundaries.toArray(new EIfcrelspaceboundary[boundaries.size()]);
    }

    /**
     * Takes the boundaries with value 1 from getSpaceBoundaries, reads each RelatedBuildingElement
     * and keeps it only when it is a wall. A failing read skips that boundary alone, and the set
     * merges a wall that bounds the space more than once.
     */
    public EIfcwall[] getWallBoundaries(EIfcspace space) {

        Set<EIfcwall> walls = new HashSet<EIfcwall>();

        EIfcrelspaceboundary[] boundaries = getSpaceBoundaries(space, 1);

        for (EIfcrelspaceboundary boundary : boundaries) {
            try {

                EIfcelement element = boundary.getRelatedbuildingelement(null);

                if (element instanceof EIfcwall) {

                    EIfcwall wall = (EIfcwall) element;

                    walls.add(wall);
                }

            } catch (SdaiException ex) {

            }
        }

        return walls.toArray(new EIfcwall[walls.size()]);

    }

    /**
     * Walks the object's inverse Decomposes relations and keeps those whose runtime class is
     * assignable to type; type is dereferenced for every relation, so it must not be null unless
     * the object decomposes nothing. Returns an empty list when there are no such relations.
     */
    public List<EIfcreldecomposes> getDecomposesRelation(EIfcobjectdefinition objectDefinition,
            Class<? extends EEntity> type) throws SdaiException {

        List<EIfcreldecomposes> decomposes = new ArrayList<EIfcreldecomposes>();

        AIfcreldecomposes decomposesRelations = objectDefinition.getDecomposes(objectDefinition, null);

        SdaiIterator iterator = decomposesRelations.createIterator();

        while (iterator.next()) {
            EIfcreldecomposes decompose = (EIfcreldecomposes) decomposesRelations.getCurrentMemberEntity(iterator);

            if (type.isAssignableFrom(decompose.getClass())) {
                decomposes.add(decompose);
            }
        }

        return decomposes;
    }

    /**
     * Same filter as getDecomposesRelation, applied to the inverse IsDecomposedBy relations, so it
     * yields the relations in which the object is the whole rather than a part.
     */
    private List<EIfcreldecomposes> getIsDecomposedByRelation(EIfcobjectdefinition objectDefinition,
            Class<? extends EEntity> type) throws SdaiException {

        List<EIfcreldecomposes> decomposes = new ArrayList<EIfcreldecomposes>();

        AIfcreldecomposes isDecomposedBy = objectDefinition.getIsdecomposedby(objectDefinition, null);

        SdaiIterator iterator = isDecomposedBy.createIterator();

        while (iterator.next()) {

            EIfcreldecomposes decompose = (EIfcreldecomposes) isDecomposedBy.getCurrentMemberEntity(iterator);

            if (type.isAssignableFrom(decompose.getClass())) {
                decomposes.add(decompose);
            }

        }

        return decomposes;
    }

    /**
     * Merges two routes: products contained directly in the storey through spatial containment,
     * and building elements contained in each space aggregated under the storey. Both routes apply
     * targetClass the same way, and only building elements survive the final filter, so for
     * example a furnishing element contained in the storey is dropped even when targetClass is
     * null. Elements reachable by both routes appear once.
     */
    public Set<EIfcbuildingelement> getBuildingElementsInStorey(EIfcbuildingstorey buildingStorey,
            Class<? extends EEntity> targetClass) throws SdaiException {
        Set<EIfcproduct> productsInSpatialStructure = getElementsForSpatialStructure(buildingStorey,
                targetClass);
        Set<EIfcbuildingelement> buildingElements = new HashSet<EIfcbuildingelement>();

        EIfcspace[] spaces = getSpacesInStorey(buildingStorey);

        for (EIfcspace space : spaces) {

            buildingElements.addAll(getBuildingElementsInSpace(space, targetClass));

        }

        for (EIfcproduct product : productsInSpatialStructure) {
            if (product instanceof EIfcbuildingelement) {
                buildingElements.add((EIfcbuildingelement) product);
            }
        }
        return buildingElements;
    }

    /**
     * Spaces are found as direct parts of aggregation relations whose RelatingObject is the
     * storey; other parts are ignored, and parts of parts are not searched.
     */
    public EIfcspace[] getSpacesInStorey(EIfcbuildingstorey buildingStorey) throws SdaiException {
        Set<EIfcspace> result = new HashSet<EIfcspace>();
        for (EEntity entity : stepData.getEntitiesWithAttributeValue(EIfcrelaggregates.class,
                IFC.RELATING_OBJECT.toString(), buildingStorey)) {
            AIfcobjectdefinition parts = ((EIfcrelaggregates) entity).getRelatedobjects((EIfcrelaggregates) entity);
            // IterableAggregate lets the SDAI aggregate be walked with a for-each loop instead of
            // an explicit SdaiIterator.
            for (EEntity part : new IterableAggregate<EEntity>(parts)) {
                if (part instanceof EIfcspace) {
                    result.add((EIfcspace) part);
                }
            }
        }
        return result.toArray(new EIfcspace[result.size()]);
    }

    /**
     * Only direct spatial containment in the space counts; products not of a building element kind
     * are dropped after the targetClass filter.
     */
    public Set<EIfcbuildingelement> getBuildingElementsInSpace(EIfcspace space,
            Class<? extends EEntity> targetClass) throws SdaiException {
        Set<EIfcproduct> productsInSpatialStructure = getElementsForSpatialStructure(space,
                targetClass);
        Set<EIfcbuildingelement> buildingElements = new HashSet<EIfcbuildingelement>();

        for (EIfcproduct product : productsInSpatialStructure) {
            if (product instanceof EIfcbuildingelement) {
                buildingElements.add((EIfcbuildingelement) product);
            }
        }
        return buildingElements;
    }

    /**
     * Gathers the RelatedBuildingElement of each boundary of the space for the values 1, 2 and 3
     * in turn, querying the model once per value. Boundaries without a related element are
     * skipped, and the set merges an element found under several values. An SdaiException from
     * testing or reading a related element propagates to the caller.
     */
    public Set<EIfcelement> getElementsInSpaceDefinedBySpaceBoundaries(EIfcspace space) throws SdaiException {
        Set<EIfcelement> buildingElements = new HashSet<EIfcelement>();
        for (EIfcrelspaceboundary boundary : getSpaceBoundaries(space, 1)) {
            if (boundary.testRelatedbuildingelement(boundary)) {
                buildingElements.add(boundary.getRelatedbuildingelement(boundary));
            }
        }
        for (EIfcrelspaceboundary boundary : getSpaceBoundaries(space, 2)) {
            if (boundary.testRelatedbuildingelement(boundary)) {
                buildingElements.add(boundary.getRelatedbuildingelement(boundary));
            }
        }
        for (EIfcrelspaceboundary boundary : getSpaceBoundaries(space, 3)) {
            if (boundary.testRelatedbuildingelement(boundary)) {
                buildingElements.add(boundary.getRelatedbuildingelement(boundary));
            }
        }
        return buildingElements;
    }

    public Set<EIfcbuildingelement> getBuildingElementsAssignedToSpace(EIfcspace space,
            Class<? extends EEntity> targetClass) {
        Set<EIfcbuildingelement> buildingElements = new HashSet<EIfcbuildingelement>();
        return buildingElements;
    }

    /**
     * Finds type relations whose RelatedObjects set contains the window and returns the
     * OperationType of the first relating type that is a window style, rendered by the
     * enumeration's toString. Other relating types are passed over, and null is returned when no
     * relation links the window to a window style.
     */
    public String getWindowPanelStyle(EIfcwindow window) throws SdaiException {

        EEntity[] relTypes = stepData.getEntitiesWithAttributeValueContainedInSet(EIfcreldefinesbytype.class,
                "relatedobjects", window);
        for (int i = 0; i < relTypes.length; i++) {
            EIfcreldefinesbytype definedbytype = (EIfcreldefinesbytype) relTypes[i];

            if (definedbytype.getRelatingtype(null) instanceof EIfcwindowstyle) {
                EIfcwindowstyle style = (EIfcwindowstyle) definedbytype.getRelatingtype(null);
                return EIfcwindowstyleoperationenum.toString(style.getOperationtype(null));
            }
        }

        return null;
    }

    /**
     * Two spaces count as neighbours when they share a wall: for each wall bounding the space, per
     * getWallBoundaries, every boundary naming that wall as RelatedBuildingElement is found and
     * its RelatingSpace kept unless it is the given space. Example: wall W bounds spaces A and B,
     * so A's neighbours are {B} and B's are {A}. A failing query skips that wall only.
     */
    public EIfcspace[] getNeighbouringSpaces(EIfcspace space) {

        Set<EIfcspace> spaces = new HashSet<EIfcspace>();

        EIfcwall[] walls = getWallBoundaries(space);

        for (EIfcwall wall : walls) {
            try {

                EEntity[] ifcEntities = stepData.getEntitiesWithAttributeValue(EIfcrelspaceboundary.class,
                        "relatedbuildingelement", wall);

                for (EEntity ifcEntity : ifcEntities) {

                    EIfcrelspaceboundary boundary = (EIfcrelspaceboundary) ifcEntity;

                    if (!boundary.getRelatingspace(null).equals(space))
                        spaces.add(boundary.getRelatingspace(null));

                }

            } catch (SdaiException ex) {

            }
        }

        return spaces.toArray(new EIfcspace[spaces.size()]);
    }

    /**
     * Returns entities of type roots that are associated with materials selected by name. The name
     * test is case-insensitive and has four modes: contains chooses substring against whole-name
     * matching, and negativeCheck inverts the test. Example: with "beton", contains true and
     * negativeCheck false, a material named "Stahlbeton C30" is chosen; with negativeCheck true
     * every other material is chosen instead. Each chosen material is then traced along five
     * association paths, each in its own try block so one failing path does not stop the others.
     */
    public EIfcroot[] getElementsWithMaterial(Class roots, String materialName, boolean negativeCheck,
            boolean contains) {

        Set<EIfcroot> elements = new HashSet<EIfcroot>();

        try {

            EEntity[] materials = stepData.getEntitiesOf(EIfcmaterial.class);

            Set<EEntity> materialWithDesiredName = new HashSet<EEntity>();

            for (EEntity material : materials) {

                EIfcmaterial tempMaterial = (EIfcmaterial) material;

                String mName = tempMaterial.getName(null).toLowerCase();

                // Both sides are lowercased before any comparison below, which is what makes every
                // mode case-insensitive.
                materialName = materialName.toLowerCase();

                if (contains) {

                    if (negativeCheck) {
                        if (!mName.contains(materialName))
                            materialWithDesiredName.add(material);
                    } else {
                        if (mName.contains(materialName))
                            materialWithDesiredName.add(material);
                    }

                } else {

                    if (negativeCheck) {
                        if (!mName.equals(materialName))
                            materialWithDesiredName.add(material);
                    } else {
                        if (mName.equals(materialName))
                            materialWithDesiredName.add(material);
                    }

                }

            }

            EIfcmaterial material;

            for (EEntity eEntity : materialWithDesiredName.toArray(new EEntity[materialWithDesiredName.size()])) {

                material = (EIfcmaterial) eEntity;

                try {

                    // Path one: associations whose RelatingMaterial is the material itself; each
                    // related object is kept when its runtime class is assignable to roots.
                    EEntity[] elementsAssoc = stepData.getEntitiesWithAttributeValue(
                            EIfcrelassociatesmaterial.class, "relatingmaterial", material);
                    for (EEntity associatesmaterial : elementsAssoc) {
                        AIfcroot relatedObjects = ((EIfcrelassociatesmaterial) associatesmaterial)
                                .getRelatedobjects(null);
                        for (SdaiIterator objectIterator = relatedObjects
                                .createIterator(); objectIterator.next();) {
                            EEntity relatedObject = relatedObjects.getCurrentMemberEntity(objectIterator);
                            if (roots.isAssignableFrom(relatedObject.getClass())) {
                                elements.add((EIfcroot) relatedObject);
                            }
                        }
                    }

                } catch (SdaiException ex) {

                }

                try {

                    // Path two: material lists whose Materials set contains the material, then
                    // associations whose RelatingMaterial is such a list.
                    EEntity[] materialLists = stepData.getEntitiesWithAttributeValueContainedInSet(
                            EIfcmateriallist.class, "materials", material);

                    for (EEntity materialList : materialLists) {
                        EEntity[] elementsAssoc2 = stepData.getEntitiesWithAttributeValue(
                                EIfcrelassociatesmaterial.class, "relatingmaterial", materialList);
                        for (EEntity associatesmaterial : elementsAssoc2) {
                            AIfcroot relatedObjects = ((EIfcrelassociatesmaterial) associatesmaterial)
                                    .getRelatedobjects(null);
                            for (SdaiIterator objectIterator = relatedObjects
                                    .createIterator(); objectIterator.next();) {
                                EEntity relatedObject = relatedObjects.getCurrentMemberEntity(objectIterator);
                                if (roots.isAssignableFrom(relatedObject.getClass())) {
                                    elements.add((EIfcroot) relatedObject);
                                }
                            }
                        }
                    }

                } catch (SdaiException ex) {

                }

                try {

                    // Paths three to five start from the layers made of the material and reach
                    // elements through layer sets, usages of those sets, and associations pointing
                    // at a usage, a set or a single layer.
                    EEntity[] layers = stepData.getEntitiesWithAttributeValue(EIfcmateriallayer.class,
                            "material", material);

                    for (EEntity ifcMaterialLayer : layers) {

                        EEntity[] layerSets;
                        try {
                            layerSets = stepData.getEntitiesWithAttributeValueContainedInSet(
                                    EIfcmateriallayerset.class, "materiallayers", ifcMaterialLayer);

                            for (EEntity ifcMaterialLayerSet : layerSets) {

                                try {

                                    // Path three: associations pointing at a usage of the layer
                                    // set that contains the layer.
                                    EEntity[] setUsages = stepData.getEntitiesWithAttributeValue(
                                            EIfcmateriallayersetusage.class, "forlayerset",
                                            ifcMaterialLayerSet);

                                    for (EEntity ifcLayerSetUsage : setUsages) {

                                        EEntity[] elementsAssoc3 = stepData.getEntitiesWithAttributeValue(
                                                EIfcrelassociatesmaterial.class, "relatingmaterial",
                                                ifcLayerSetUsage);

                                        for (EEntity associatesmaterial : elementsAssoc3) {
                                            AIfcroot relatedObjects = ((EIfcrelassociatesmaterial) associatesmaterial)
                                                    .getRelatedobjects(null);
                                            for (SdaiIterator objectIterator = relatedObjects
                                                    .createIterator(); objectIterator.next();) {
                                                EEntity relatedObject = relatedObjects
                                                        .getCurrentMemberEntity(objectIterator);
                                                if (roots.isAssignableFrom(relatedObject.getClass())) {
                                                    elements.add((EIfcroot) relatedObject);
                                                }
                                            }
                                        }

                                    }

                                } catch (SdaiException ex) {

                                }

                                // Path four: associations pointing at the layer set itself with no
                                // usage in between; this runs even when the usage lookup above
                                // failed.
                                EEntity[] elementsAssoc3 = stepData.getEntitiesWithAttributeValue(
                                        EIfcrelassociatesmaterial.class, "relatingmaterial", ifcMaterialLayerSet);
                                for (EEntity associatesmaterial : elementsAssoc3) {
                                    AIfcroot relatedObjects = ((EIfcrelassociatesmaterial) associatesmaterial)
                                            .getRelatedobjects(null);
                                    for (SdaiIterator objectIterator = relatedObjects
                                            .createIterator(); objectIterator.next();) {
                                        EEntity relatedObject = relatedObjects.getCurrentMemberEntity(objectIterator);
                                        if (roots.isAssignableFrom(relatedObject.getClass())) {
                                            elements.add((EIfcroot) relatedObject);
                                        }
                                    }
                                }

                            }

                        } catch (SdaiException ex) {

                        }

                        // Path five: associations pointing at the single layer, reached even when
                        // the layer-set lookups for this layer failed.
                        EEntity[] elementsAssoc3 = stepData.getEntitiesWithAttributeValue(
                                EIfcrelassociatesmaterial.class, "relatingmaterial", ifcMaterialLayer);
                        for (EEntity associatesmaterial : elementsAssoc3) {
                            AIfcroot relatedObjects = ((EIfcrelassociatesmaterial) associatesmaterial)
                                    .getRelatedobjects(null);
                            for (SdaiIterator objectIterator = relatedObjects
                                    .createIterator(); objectIterator.next();) {
                                EEntity relatedObject = relatedObjects.getCurrentMemberEntity(objectIterator);
                                if (roots.isAssignableFrom(relatedObject.getClass())) {
                                    elements.add((EIfcroot) relatedObject);
                                }
                            }
                        }

                    }

                } catch (SdaiException ex) {

                }

            }

        } catch (SdaiException e) {
            // Only a failure while listing or naming the materials lands here, before any element
            // has been collected, so the result is then empty.
            e.printStackTrace();
        }

        return elements.toArray(new EIfcroot[elements.size()]);
    }

    /**
     * Returns all materials if the building element is null
     *
     * @param buildingElement
     * @return
     */
    public Set<EIfcmaterial> getAssociatedMaterial(EIfcelement buildingElement) {
        // Scans every material association; when an element is given, only associations whose
        // RelatedObjects contain it are used. The relating material is flattened to plain
        // materials by its kind: the material itself, each member of a list, the material of each
        // layer of a layer set reached directly or through a usage, or a single layer's material.
        // A failing association is skipped while the others still count.
        Set<EIfcmaterial> materials = new HashSet<EIfcmaterial>();
        try {
            // A failure to list the associations ends the method through the outer catch with an
            // empty set.
            EEntity[] matAssociations = stepData.getEntitiesOf(EIfcrelassociatesmaterial.class);
            for (EEntity assoc : matAssociations) {
                try {
                    AIfcroot related = (AIfcroot) stepData.getValueOfAttribute(assoc,
                            IFC.RELATED_OBJECTS.toString(), false);
                    if (!related.isMember(buildingElement) && buildingElement != null) {
                        continue;
                    }
                    EEntity entity = ((EIfcrelassociatesmaterial) assoc)
                            .getRelatingmaterial((EIfcrelassociatesmaterial) assoc);
                    if (entity instanceof EIfcmaterial) {
                        materials.add((EIfcmaterial) entity);
                    } else if (entity instanceof EIfcmateriallist) {
                        AIfcmaterial matList = ((EIfcmateriallist) entity)
                                .getMaterials((EIfcmateriallist) entity);
                        for (SdaiIterator it = matList.createIterator(); it.next();) {
                            materials.add((EIfcmaterial) matList.getCurrentMemberEntity(it));
                        }
                    } else if (entity instanceof EIfcmateriallayersetusage) {
                        // A usage leads through ForLayerSet to that set's layers, and each layer
                        // contributes its Material.
                        EIfcmateriallayersetusage matLayerSetUsage = (EIfcmateriallayersetusage) entity;
                        EIfcmateriallayerset forLayerSet = matLayerSetUsage.getForlayerset(matLayerSetUsage);
                        AIfcmateriallayer layers = forLayerSet
                                .getMateriallayers(forLayerSet);

                        for (SdaiIterator it = layers.createIterator(); it.next();) {
                            EIfcmateriallayer layer = (EIfcmateriallayer) layers
                                    .getCurrentMemberEntity(it);
                            materials.add(layer.getMaterial(layer));
                        }

                    } else if (entity instanceof EIfcmateriallayerset) {
                        EIfcmateriallayerset matLayerSet = (EIfcmateriallayerset) entity;
                        AIfcmateriallayer layers = matLayerSet.getMateriallayers(matLayerSet);
                        for (SdaiIterator it = layers.createIterator(); it.next();) {
                            EIfcmateriallayer layer = (EIfcmateriallayer) layers
                                    .getCurrentMemberEntity(it);
                            materials.add(layer.getMaterial(layer));
                        }
                    } else if (entity instanceof EIfcmateriallayer) {
                        EIfcmateriallayer layer = (EIfcmateriallayer) entity;
                        materials.add(layer.getMaterial(layer));
                    }
                } catch (SdaiException ex) {
                    // continue
                }
            }
        } catch (SdaiException ex) {
            // stop
        }
        return materials;
    }

    /**
     * Returns a set of all material layers if the buildingElement is null
     *
     * @param buildingElement
     * @return
     */
    public Set<EIfcmateriallayer> getAssociatedMaterialLayers(EIfcelement buildingElement) {

        // Mirrors getAssociatedMaterial but keeps the layers themselves, so associations to a
        // plain material or to a material list contribute nothing. Layers reached through a usage,
        // a layer set or directly are collected, and the set merges a layer shared by several
        // elements.
        Set<EIfcmateriallayer> materialLayers = new HashSet<EIfcmateriallayer>();
        try {
            EEntity[] matAssociations = stepData.getEntitiesOf(EIfcrelassociatesmaterial.class);

            for (EEntity assoc : matAssociations) {
                try {
                    AIfcroot related = (AIfcroot) stepData.getValueOfAttribute(assoc,
                            IFC.RELATED_OBJECTS.toString(), false);
                    if (!related.isMember(buildingElement) && buildingElement != null) {
                        continue;
                    }
                    EEntity entity = ((EIfcrelassociatesmaterial) assoc)
                            .getRelatingmaterial((EIfcrelassociatesmaterial) assoc);
                    if (entity instanceof EIfcmaterial || entity instanceof EIfcmateriallist) {
                        continue;
                    } else if (entity instanceof EIfcmateriallayersetusage) {
                        EIfcmateriallayersetusage matLayerSetUsage = (EIfcmateriallayersetusage) entity;
                        EIfcmateriallayerset forLayerSet = matLayerSetUsage.getForlayerset(matLayerSetUsage);
                        AIfcmateriallayer layers = forLayerSet
                                .getMateriallayers(forLayerSet);

                        for (SdaiIterator it = layers.createIterator(); it.next();) {
                            materialLayers.add((EIfcmateriallayer) layers
                                    .getCurrentMemberEntity(it));
                        }

                    } else if (entity instanceof EIfcmateriallayerset) {
                        EIfcmateriallayerset matLayerSet = (EIfcmateriallayerset) entity;
                        AIfcmateriallayer layers = matLayerSet.getMateriallayers(matLayerSet);
                        for (SdaiIterator it = layers.createIterator(); it.next();) {
                            materialLayers.add((EIfcmateriallayer) layers
                                    .getCurrentMemberEntity(it));
                        }
                    } else if (entity instanceof EIfcmateriallayer) {
                        materialLayers.add((EIfcmateriallayer) entity);
                    }
                } catch (SdaiException ex) {
                    // continue
                }
            }
        } catch (SdaiException ex) {
            // stop
        }
        return materialLayers;
    }

    /**
     *
     * @param buildingElement
     * @param isOpening
     * @return a set of all openings (including recesses) if isOpening is null; a set of openings if
     * isOpening is true; a set of recesses if isOpening is false
     */
    public Set<EIfcopeningelement> getOpenings(EIfcbuildingelement buildingElement, Boolean isOpening) {
        // Voids relations whose RelatingBuildingElement is the element lead to the subtracted
        // features, of which only opening elements are kept. With isOpening null all are kept;
        // otherwise ObjectType must be set and equal exactly, case included, "Opening" for true or
        // "Recess" for false, so an opening with an unset or differently spelled ObjectType is
        // left out of both filtered results. An SdaiException ends the scan with the openings
        // found so far.
        Set<EIfcopeningelement> openings = new HashSet<EIfcopeningelement>();
        try {
            EEntity[] relations = stepData.getEntitiesWithAttributeValue(EIfcrelvoidselement.class,
                    IFC.RELATING_BUILDING_ELEMENT.toString(), buildingElement);

            for (EEntity relation : relations) {
                EIfcfeatureelementsubtraction entity = ((EIfcrelvoidselement) relation)
                        .getRelatedopeningelement((EIfcrelvoidselement) relation);
                if (entity instanceof EIfcopeningelement) {
                    EIfcopeningelement opening = (EIfcopeningelement) entity;

                    if (isOpening == null) {
                        openings.add(opening);
                    } else {
                        if (opening.testObjecttype(opening)) {
                            String type = opening.getObjecttype(opening);
                            // isOpening is known to be non-null on this branch, so unboxing it
                            // cannot fail.
                            if (type.equals("Recess") && !isOpening) {
                                openings.add(opening);
                            } else if (type.equals("Opening") && isOpening) {
                                openings.add(opening);
                            }
                        }
                    }
                }
            }

        } catch (SdaiException ex) {
            // stop
        }
        return openings;
    }

    private EIfcelement getFillingElementForOpening(EIfcopeningelement opening,
            Class<? extends EEntity> targetClass) throws SdaiException {
        // With no target class the first filling relation decides; otherwise all relations are
        // checked. No match, including an opening with no filling relation at all, raises
        // SdaiException, which getFillingElement treats as having no filling.
        EIfcelement elem = null;

        EEntity[] relations = stepData.getEntitiesWithAttributeValue(EIfcrelfillselement.class,
                IFC.RELATING_OPENING_ELEMENT.toString(), opening);
        for (EEntity relation : relations) {
            Object val = stepData.getValueOfAttribute(relation, IFC.RELATED_BUILDING_ELEMENT.toString(),
                    false);
            if (targetClass == null) {
                return (EIfcelement) val;
            }
            // the last matching filling element wins
            if (targetClass.isAssignableFrom(val.getClass())) {
                elem = (EIfcelement) val;
            }
        }
        if (elem == null) {
            throw new SdaiException();
        } else
            return elem;
    }

    /**
     * Returns the filling elements of the openings of a building element
     *
     * @param buildingElement
     * @return the filling elements found
     */
    public Set<EIfcelement> getFillingElement(EIfcbuildingelement buildingElement,
            Class<? extends EEntity> targetClass) {
        // Each opening of the element, recesses included, contributes at most one filling element,
        // and the set merges a filling shared by several openings.
        Set<EIfcelement> result = new HashSet<EIfcelement>();
        Set<EIfcopeningelement> openings = getOpenings(buildingElement, null);
        for (EIfcopeningelement opening : openings) {
            try {
                result.add(getFillingElementForOpening(opening, targetClass));
            } catch (SdaiException ex) {
                // opening without matching filling element
            }
        }
        return result;
    }

    public StepDataModel getBasicModel() {
        return stepData;
    }

    /**
     * If any input entity is a project, the input is returned unchanged; otherwise every project
     * in the model and whatever getSubElements yields for it are added to the inputs, with
     * duplicates merged by the set.
     */
    private EEntity[] getIfcProjectForExport(EEntity[] elements) throws SdaiException {
        Set<EEntity> elementSet = new HashSet<EEntity>();

        for (EEntity element : elements) {
            if (element instanceof EIfcproject) {
                return elements;
            }
        }

        elementSet.addAll(Arrays.asList(elements));

        EEntity[] projects = getBasicModel().getEntitiesOf(EIfcproject.class);

        for (EEntity project : projects) {
            elementSet.addAll(Arrays.asList(getBasicModel().getSubElements(project)));
        }

        elementSet.addAll(Arrays.asList(projects));

        return elementSet.toArray(new EEntity[elementSet.size()]);

    }

    /**
     * Same pattern as the project step, applied to buildings: an input already holding a building
     * is returned as is, otherwise all buildings and their sub-elements join the set.
     */
    private EEntity[] getIfcBuildingsForExport(EEntity[] elements) throws SdaiException {
        Set<EEntity> elementSet = new HashSet<EEntity>();

        for (EEntity element : elements) {
            if (element instanceof EIfcbuilding) {
                return elements;
            }
        }

        elementSet.addAll(Arrays.asList(elements));

        EEntity[] buildings = getBasicModel().getEntitiesOf(EIfcbuilding.class);

        for (EEntity building : buildings) {
            elementSet.addAll(Arrays.asList(getBasicModel().getSubElements(building)));
        }

        elementSet.addAll(Arrays.asList(buildings));

        return elementSet.toArray(new EEntity[elementSet.size()]);

    }

    /**
     * Adds, for every root entity with a set GlobalId, the storeys that
     * getBuildingStoreyForElement finds for it. Since that helper scans every storey's contents,
     * this step costs a full storey scan per entity.
     */
    private EEntity[] getIfcBuildingStoreysForExport(EEntity[] elements) throws SdaiException {
        Set<EEntity> elementSet = new HashSet<EEntity>();

        elementSet.addAll(Arrays.asList(elements));

        for (EEntity ent : elements) {
            if (ent instanceof EIfcroot) {
                EIfcroot entRoot = (EIfcroot) ent;
                if (entRoot.testGlobalid(entRoot)) {
                    elementSet.addAll(getBuildingStoreyForElement(entRoot.getGlobalid(null)));
                }
            }
        }

        return elementSet.toArray(new EEntity[elementSet.size()]);
    }

    /**
     * Widens the roots in a fixed order: projects first, then storeys for the result, then
     * buildings, and finally the materials of every element in the widened set. Each step sees the
     * previous step's output, so storeys of project sub-elements are included too. The final array
     * is passed with the file path and superType to the wrapped model's exportModel.
     */
    public void exportIfcModel(EEntity[] rootEntities, String ifcFilePath, Class<? extends SSuper> superType)
            throws SdaiException {
        EEntity[] projects = getIfcProjectForExport(rootEntities);
        EEntity[] buildingStoreys = getIfcBuildingStoreysForExport(projects);
        EEntity[] buildings = getIfcBuildingsForExport(buildingStoreys);
        Set<EEntity> extendedEntities = new HashSet<EEntity>();
        extendedEntities.addAll(Arrays.asList(buildings));
        for (EEntity extEnt : buildings) {
            // Only elements bring their materials along; projects, storeys and buildings add none.
            if (extEnt instanceof EIfcelement) {
                extendedEntities.addAll(getAssociatedMaterial((EIfcelement) extEnt));
            }
        }
        EEntity[] extended = extendedEntities.toArray(new EEntity[extendedEntities.size()]);
        getBasicModel().exportModel(extended, ifcFilePath, superType);
    }

    /**
     * Starts from the boundaries matching physicalOrVirtual and keeps those whose lowercased Name
     * is one of the SECOND_LEVEL spellings and whose InternalOrExternalBoundary value equals
     * internalOrExternal. Unnamed boundaries are never kept.
     */
    public EIfcrelspaceboundary[] get2ndLevelSpaceBoundaries(EIfcspace space, int physicalOrVirtual,
            int internalOrExternal) throws SdaiException {
        Set<EIfcrelspaceboundary> boundaries = new HashSet<EIfcrelspaceboundary>();
        EIfcrelspaceboundary[] spaceBoundaries = getSpaceBoundaries(space, physicalOrVirtual);
        for (EIfcrelspaceboundary spaceBoundary : spaceBoundaries) {
            if (spaceBoundary.testName(null)) {
                String name = spaceBoundary.getName(null);
                if (SECOND_LEVEL.contains(name.toLowerCase()) && spaceBoundary
                        .getInternalorexternalboundary(null) == internalOrExternal) {
                    boundaries.add(spaceBoundary);
                }
            }
        }
        return boundaries.toArray(new EIfcrelspaceboundary[boundaries.size()]);
    }

    public EIfcspace[] getSpaces() throws SdaiException {
        Set<EIfcspace> result = new HashSet<EIfcspace>();
        // Asks the wrapped model for entities of the exact space type, unlike the getEntitiesOf
        // queries elsewhere in this class.
        EEntity[] entities = stepData.getEntitiesOfExactType(EIfcspace.class);
        for (EEntity entity : entities) {
            result.add((EIfcspace) entity);
        }
        return result.toArray(new EIfcspace[result.size()]);
    }

    /**
     * Resolves the building id as getBuildingElementsOfBuilding does, then merges the spaces
     * aggregated under each storey of the building.
     */
    public EIfcspace[] getSpacesOfBuilding(String buildingGlobalID) throws SdaiException {
        Set<EIfcspace> result = new HashSet<EIfcspace>();
        EIfcbuilding ifcBuilding = (EIfcbuilding) getIfcEntity(buildingGlobalID);
        EIfcbuildingstorey[] buildingStoreys = getBuildingStoreys(ifcBuilding);
        for (EIfcbuildingstorey buildingStorey : buildingStoreys) {
            result.addAll(Arrays.asList(getSpacesInStorey(buildingStorey)));
        }
        return result.toArray(new EIfcspace[result.size()]);
    }

    /**
     * Same filter and de-duplication as getBuildingElements, applied to the element supertype.
     */
    public EIfcelement[] getIfcElements() throws SdaiException {
        Set<EIfcelement> elements = new HashSet<EIfcelement>();
        for (EEntity ifcEntity : stepData.getEntitiesOf(EIfcelement.class)) {
            if (!ifcEntity.isKindOf(EIfcelement.class)) {
                continue;
            }
            elements.add((EIfcelement) ifcEntity);
        }
        return elements.toArray(new EIfcelement[elements.size()]);
    }

    /**
     * returns the space boundaries which are related to the element
     *
     * @param element
     * @return
     * @throws SdaiException
     */
    public EIfcrelspaceboundary[] getSpaceBoundaries(EIfcelement element) throws SdaiException {
        // Reads the element's inverse ProvidesBoundaries, the boundaries that name it as
        // RelatedBuildingElement, and copies them into a set.
        AIfcrelspaceboundary relSpaceBoundaries = element.getProvidesboundaries(element, null);
        Set<EIfcrelspaceboundary> result = new HashSet<EIfcrelspaceboundary>();
        for (EIfcrelspaceboundary relSpaceBoundary : new IterableAggregate<EIfcrelspaceboundary>(
                relSpaceBoundaries)) {
            result.add(relSpaceBoundary);
        }
        return result.toArray(new EIfcrelspaceboundary[result.size()]);
    }

    public EIfcrelspaceboundary[] getSpaceBoundariesBetweenSpaceAndElement(EIfcspace space, EIfcelement element)
            throws SdaiException {
        // Boundaries are matched to the space by GlobalId rather than identity, so a boundary
        // pointing at a different entity instance with the same GlobalId also counts. Boundaries
        // with no RelatingSpace are skipped.
        Set<EIfcrelspaceboundary> relList = new HashSet<EIfcrelspaceboundary>();
        for (EIfcrelspaceboundary relSpaceBoundary : getSpaceBoundaries(element)) {
            if (relSpaceBoundary.testRelatingspace(relSpaceBoundary)) {
                EIfcspace ifcSpace2 = relSpaceBoundary.getRelatingspace(relSpaceBoundary);
                if (space.getGlobalid(space).equals(ifcSpace2.getGlobalid(ifcSpace2))) {
                    relList.add(relSpaceBoundary);
                }
            }
        }
        return relList.toArray(new EIfcrelspaceboundary[relList.size()]);
    }

    /**
     * Takes the first entity of any type whose GlobalId attribute equals the id; no match throws
     * ArrayIndexOutOfBoundsException, and a match that is not a root entity throws
     * ClassCastException.
     */
    public EIfcroot getIfcEntity(String globalID) throws SdaiException {
        return (EIfcroot) stepData
                .getEntitiesWithAttributeValue(IFC.GLOBAL_ID.toString(), globalID)[0];
    }

    /**
     * A linear scan over entities of targetClass comparing set GlobalIds; unlike the one-argument
     * form it returns null when nothing matches.
     */
    public EIfcroot getIfcEntity(String globalID, Class<? extends EIfcroot> targetClass)
            throws SdaiException {
        for (EEntity ent : stepData.getEntitiesOf(targetClass)) {
            if (ent instanceof EIfcroot) {
                EIfcroot rootEnt = (EIfcroot) ent;
                if (rootEnt.testGlobalid(rootEnt)) {
                    if (rootEnt.getGlobalid(rootEnt).equals(globalID)) {
                        return rootEnt;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds property relations whose RelatedObjects set contains the object and keeps the relating
     * definitions that are property sets, so element quantities and other definitions are left
     * out; the list keeps the model's order.
     */
    public EIfcpropertyset[] getAssignedPropertySets(EIfcobject obj) throws SdaiException {
        List<EIfcpropertyset> psetList = new ArrayList<EIfcpropertyset>();
        for (EEntity entity : stepData.getEntitiesWithAttributeValueContainedInSet(
                EIfcreldefinesbyproperties.class, IFC.RELATED_OBJECTS.toString(), obj)) {
            EIfcreldefinesbyproperties relDefByProps = (EIfcreldefinesbyproperties) entity;
            if (relDefByProps.testRelatingpropertydefinition(null)) {
                EIfcpropertysetdefinition psetDef = relDefByProps
                        .getRelatingpropertydefinition(null);
                if (psetDef instanceof EIfcpropertyset) {
                    psetList.add((EIfcpropertyset) psetDef);
                }
            }
        }
        return psetList.toArray(new EIfcpropertyset[psetList.size()]);
    }

    /**
     * Flattens the properties of every assigned property set in order; a property shared by two
     * sets appears twice, and sets without HasProperties add nothing.
     */
    public EIfcproperty[] getAssignedProperties(EIfcobject obj) throws SdaiException {
        List<EIfcproperty> props = new ArrayList<EIfcproperty>();
        for (EIfcpropertyset propSet : this.getAssignedPropertySets(obj)) {
            if (propSet.testHasproperties(null)) {
                AIfcproperty aProps = propSet.getHasproperties(propSet);
                for (SdaiIterator iter = aProps.createIterator(); iter.next();) {
                    props.add((EIfcproperty) aProps.getCurrentMemberEntity(iter));
                }
            }
        }
        return props.toArray(new EIfcproperty[props.size()]);
    }

    public boolean isEmptyPropertySet(EIfcobject obj, String psetName) throws SdaiException {
        for (EIfcpropertyset pset : this.getAssignedPropertySets(obj)) {
            if (pset.getName(null).equalsIgnoreCase(psetName)) {

            }
        }
        return true;
    }

    /**
     * Picks the attribute by property kind: single, enumerated and list values return one
     * attribute value, bounded values return {lower, upper} and table values return {defining,
     * defined} as two-element arrays. A reference value throws SdaiException, and any other kind
     * yields null.
     */
    public Object getPropertyValue(EIfcproperty property) throws SdaiException {
        if (property instanceof EIfcpropertysinglevalue) {
            return stepData.getValueOfAttribute(property,
                    IFC.PROPERTY_NOMINAL_VALUE.toString(), false);
        } else if (property instanceof EIfcpropertyenumeratedvalue) {
            return stepData.getValueOfAttribute(property,
                    IFC.PROPERTY_ENUMERATION_VALUE.toString(), false);
        } else if (property instanceof EIfcpropertyboundedvalue) {
            Object lowerValue = stepData.getValueOfAttribute(property,
                    IFC.PROPERTY_LOWER_BOUND_VALUE.toString(), false);
            Object upperValue = stepData.getValueOfAttribute(property,
                    IFC.PROPERTY_UPPER_BOUND_VALUE.toString(), false);
            return new Object[]{lowerValue, upperValue};
        } else if (property instanceof EIfcpropertytablevalue) {
            Object definingValues = stepData.getValueOfAttribute(property,
                    IFC.PROPERTY_DEFINING_VALUES.toString(), false);
            Object definedValues = stepData.getValueOfAttribute(property,
                    IFC.PROPERTY_DEFINED_VALUES.toString(), false);
            return new Object[]{definingValues, definedValues};
        } else if (property instanceof EIfcpropertylistvalue) {
            return stepData.getValueOfAttribute(property, IFC.PROPERTY_LIST_VALUES.toString(),
                    false);
        } else if (property instanceof EIfcpropertyreferencevalue) {
            throw new SdaiException(); // not supported
        }
        return null;
    }

    /**
     * Only String values can be empty: whitespace-only strings count as empty, while null, arrays
     * and any other values do not. The value is fetched twice, once for the type test and once for
     * the check.
     */
    public boolean isEmptyProperty(EIfcproperty property) throws SdaiException {
        if (this.getPropertyValue(property) instanceof String) {
            return ((String) this.getPropertyValue(property)).trim().isEmpty();
        }
        return false;
    }

    /**
     * Walks the object's IsDefinedBy relations, keeps element quantity sets and collects their
     * physical quantities. With quantityName null every quantity is kept, otherwise only those
     * whose Name equals it exactly, case included.
     */
    public EIfcphysicalquantity[] getElementQuantity(EIfcobject obj, String quantityName)
            throws SdaiException {
        Set<EIfcphysicalquantity> list = new HashSet<EIfcphysicalquantity>();
        AIfcreldefines relDefs = obj.getIsdefinedby(obj, null);
        for (SdaiIterator it = relDefs.createIterator(); it.next();) {
            EEntity entity = relDefs.getCurrentMemberEntity(it);
            if (entity instanceof EIfcreldefinesbyproperties) {
                EIfcreldefinesbyproperties relDefProps = (EIfcreldefinesbyproperties) entity;
                EIfcpropertysetdefinition setDef = relDefProps
                        .getRelatingpropertydefinition(null);
                if (setDef instanceof EIfcelementquantity) {
                    EIfcelementquantity quantSet = (EIfcelementquantity) setDef;
                    AIfcphysicalquantity quants = quantSet.getQuantities(quantSet);
                    for (SdaiIterator quantIt = quants.createIterator(); quantIt.next();) {
                        EEntity quantEntity = quants.getCurrentMemberEntity(quantIt);
                        if (quantEntity instanceof EIfcphysicalquantity) {
                            EIfcphysicalquantity quant = (EIfcphysicalquantity) quantEntity;
                            if (quantityName == null) {
                                list.add(quant);
                            } else if (quant.getName(quant).equals(quantityName)) {
                                list.add(quant);
                            }
                        }
                    }
                }
            }
        }
        return list.toArray(new EIfcphysicalquantity[list.size()]);
    }

    /**
     * Candidates come from the first storey, in getBuildingStoreys order, whose aggregated spaces
     * include the given one; a space in no storey or alone in its storey yields an empty array.
     * Elements bounding the space under values 1 and 2 are collected, and another space of that
     * storey is a candidate when any of its own boundaries under those values shares one of these
     * elements.
     */
    public EIfcspace[] getAdjacentSpaceCandidatesInStorey(EIfcspace space) throws SdaiException {
        List<EIfcspace> adjacentSpaces = new ArrayList<EIfcspace>();
        List<EIfcspace> spaceList = new ArrayList<EIfcspace>();
        for (EIfcbuildingstorey storey : this.getBuildingStoreys()) {
            List<EIfcspace> storeySpaces = new LinkedList<EIfcspace>(Arrays.asList(this.getSpacesInStorey(storey)));
            // Removing the space itself leaves only the other spaces of its storey, and the break
            // stops at the first storey that holds it.
            if (storeySpaces.contains(space)) {
                storeySpaces.remove(space);
                spaceList.addAll(storeySpaces);
                break;
            }
        }
        if (spaceList.isEmpty()) {
            return new EIfcspace[0];
        }
        List<EIfcrelspaceboundary> spaceBoundaries = new ArrayList<EIfcrelspaceboundary>();
        spaceBoundaries.addAll(Arrays.asList(this.getSpaceBoundaries(space, 1)));
        spaceBoundaries.addAll(Arrays.asList(this.getSpaceBoundaries(space, 2)));
        List<EIfcelement> elements = new ArrayList<EIfcelement>();
        for (EIfcrelspaceboundary relSpaceBoundary : spaceBoundaries) {
            if (relSpaceBoundary.testRelatedbuildingelement(null)) {
                elements.add(relSpaceBoundary.getRelatedbuildingelement(null));
            }
        }
        for (EIfcspace space2 : spaceList) {
            spaceBoundaries = new ArrayList<EIfcrelspaceboundary>();
            spaceBoundaries.addAll(Arrays.asList(this.getSpaceBoundaries(space2, 1)));
            spaceBoundaries.addAll(Arrays.asList(this.getSpaceBoundaries(space2, 2)));
            for (EIfcrelspaceboundary relSpaceBoundary : spaceBoundaries) {
                if (relSpaceBoundary.testRelatedbuildingelement(null)
                        && elements.contains(relSpaceBoundary.getRelatedbuildingelement(null))) {
                    adjacentSpaces.add(space2);
                    // The break adds each candidate once, however many elements it shares with the
                    // space.
                    break;
                }
            }
        }
        return adjacentSpaces.toArray(new EIfcspace[adjacentSpaces.size()]);
    }

    /**
     * Returns true only when every space boundary in the model has a Name among the SECOND_LEVEL
     * spellings; one unnamed or differently named boundary makes it false, and a model with no
     * boundaries yields true.
     */
    public boolean exists2ndLevelSpaceBoundaries() throws SdaiException {
        boolean allSecondLevel = true;
        for (EEntity entity : getBasicModel().getEntitiesOf(EIfcrelspaceboundary.class)) {
            if (entity instanceof EIfcrelspaceboundary) {
                EIfcrelspaceboundary spaceBoundary = (EIfcrelspaceboundary) entity;
                if (spaceBoundary.testName(spaceBoundary)) {
                    String name = spaceBoundary.getName(spaceBoundary);
                    if (SECOND_LEVEL.contains(name.toLowerCase())) {
                        allSecondLevel = allSecondLevel && true;
                    } else {
                        allSecondLevel = allSecondLevel && false;
                    }
                } else {
                    allSecondLevel = allSecondLevel && false;
                }
            }
        }
        return allSecondLevel;
    }

    /**
     * Same walk as the name-based getElementQuantity, but the filter is the entity kind through
     * isKindOf, which backs the unchecked cast to T; e.g. asking for the area quantity class keeps
     * only area quantities.
     */
    @SuppressWarnings("unchecked")
    public <T extends EIfcphysicalquantity> Set<T> getElementQuantity(EIfcobject obj,
            Class<T> quantClass) throws SdaiException {
        Set<T> list = new HashSet<T>();
        AIfcreldefines relDefs = obj.getIsdefinedby(obj, null);
        for (SdaiIterator it = relDefs.createIterator(); it.next();) {
            EEntity entity = relDefs.getCurrentMemberEntity(it);
            if (entity instanceof EIfcreldefinesbyproperties) {
                EIfcreldefinesbyproperties relDefProps = (EIfcreldefinesbyproperties) entity;
                EIfcpropertysetdefinition setDef = relDefProps
                        .getRelatingpropertydefinition(relDefProps);
                if (setDef instanceof EIfcelementquantity) {
                    EIfcelementquantity quantSet = (EIfcelementquantity) setDef;
                    AIfcphysicalquantity quants = quantSet.getQuantities(quantSet);
                    for (SdaiIterator quantIt = quants.createIterator(); quantIt.next();) {
                        EEntity quantEntity = quants.getCurrentMemberEntity(quantIt);
                        if (quantEntity.isKindOf(quantClass)) {
                            list.add((T) quantEntity);
                        }
                    }
                }
            }
        }
        return list;
    }

    public File getIfcFile() {
        return stepData.getSourceFile();
    }

    /**
     * The copy wraps whatever stepData.clone returns, so how far it is independent of this
     * instance depends on that method.
     */
    @Override
    public IfcDataModel clone() throws CloneNotSupportedException {
        StepDataModel stepDataCopy = stepData.clone();
        return new IfcDataModelImpl(stepDataCopy);
    }

    /**
     * Reads the project's UnitsInContext assignment and keeps only the SI units among its Units;
     * other unit kinds in the assignment are skipped.
     */
    public Set<EIfcsiunit> getIfcSIUnits(EIfcproject ifcProject) throws SdaiException {

        Set<EIfcsiunit> ifcSIUnits = new HashSet<>();

        EIfcunitassignment ifcUnitAssignment = ifcProject.getUnitsincontext(ifcProject);

        AIfcunit aIfcUnit = ifcUnitAssignment.getUnits(ifcUnitAssignment);

        SdaiIterator iterator = aIfcUnit.createIterator();

        while (iterator.next()) {

            EEntity ifcEntity = aIfcUnit.getCurrentMember(iterator);

            if (ifcEntity instanceof EIfcsiunit) {

                ifcSIUnits.add((EIfcsiunit) ifcEntity);

            }

        }

        return ifcSIUnits;

    }

    /**
     * Returns the first project the wrapped model lists; a model without any project throws
     * ArrayIndexOutOfBoundsException.
     */
    public EIfcproject getIfcProject() throws SdaiException {
        return (EIfcproject) this.getBasicModel().getEntitiesOf(EIfcproject.class)[0];
    }

}
