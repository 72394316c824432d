package de.ixnelin.bau.cib.filter.ifc.semantic;

import de.ixnelin.bau.cib.model.StepDataModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingelement;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcmaterial;
import jsdai.SIfc2x3.EIfcobject;
import jsdai.SIfc2x3.EIfcproject;
import jsdai.SIfc2x3.EIfcpropertyset;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcroot;
import jsdai.SIfc2x3.EIfcsiunit;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

/**
 * Semantic queries over a parsed IFC 2x3 model (spatial structure, space boundaries, materials,
 * property sets and units). {@link IfcDataModelImpl} answers them on a {@link StepDataModel}.
 */
public interface IfcDataModel {

    /**
     * @return the underlying model for generic entity queries
     */
    StepDataModel getBasicModel();

    /**
     * @return the GlobalIds of all buildings
     */
    List<String> getBuildingIDs() throws SdaiException;

    /**
     * @return all buildings keyed by GlobalId
     */
    Map<String, EIfcbuilding> getBuildings() throws SdaiException;

    /**
     * @return all building storeys of the model
     */
    EIfcbuildingstorey[] getBuildingStoreys() throws SdaiException;

    /**
     * @param ifcBuilding the building whose storeys are asked for
     * @return one slot per storey of the model; slots of storeys not under the building are null
     */
    EIfcbuildingstorey[] getBuildingStoreys(EIfcbuilding ifcBuilding) throws SdaiException;

    /**
     * @return all spaces of the model
     */
    EIfcspace[] getSpaces() throws SdaiException;

    /**
     * @param buildingStorey the storey whose spaces are asked for
     * @return the spaces aggregated under the storey
     */
    EIfcspace[] getSpacesInStorey(EIfcbuildingstorey buildingStorey) throws SdaiException;

    /**
     * @param ifcEntity the entity
     * @return its GlobalId
     */
    String getGlobalId(EIfcroot ifcEntity) throws SdaiException;

    /**
     * @return the project of the model
     */
    EIfcproject getIfcProject() throws SdaiException;

    /**
     * @param ifcProject the project whose unit assignment is read
     * @return the SI units assigned to the project
     */
    Set<EIfcsiunit> getIfcSIUnits(EIfcproject ifcProject) throws SdaiException;

    /**
     * @param obj the object
     * @return the property sets assigned to the object
     */
    EIfcpropertyset[] getAssignedPropertySets(EIfcobject obj) throws SdaiException;

    /**
     * @param space the space
     * @param physicalOrVirtual the physical/virtual value the boundaries must have
     * @return the boundaries of the space with that value
     */
    EIfcrelspaceboundary[] getSpaceBoundaries(EIfcspace space, int physicalOrVirtual);

    /**
     * @param space the space
     * @return the spaces of its storey that share a bounding building element with it
     */
    EIfcspace[] getAdjacentSpaceCandidatesInStorey(EIfcspace space) throws SdaiException;

    /**
     * @param buildingElement the element, or null for all materials
     * @return the materials associated with the element
     */
    Set<EIfcmaterial> getAssociatedMaterial(EIfcelement buildingElement);

    /**
     * The set is raw because callers take it as a set of the element type they asked for.
     *
     * @param buildingStorey the storey
     * @param targetClass the element type to keep
     * @return the building elements of the storey and of its spaces
     */
    @SuppressWarnings("rawtypes")
    Set getBuildingElementsInStorey(EIfcbuildingstorey buildingStorey, Class<? extends EEntity> targetClass)
            throws SdaiException;

    /**
     * The set is raw because callers take it as a set of the element type they asked for.
     *
     * @param buildingElement the element holding the openings
     * @param targetClass the filling type to keep
     * @return the filling elements of the element's openings
     */
    @SuppressWarnings("rawtypes")
    Set getFillingElement(EIfcbuildingelement buildingElement, Class<? extends EEntity> targetClass);

    /**
     * @param roots the element type to search
     * @param materialName the material name to compare with
     * @param negativeCheck true to keep the elements that do not match
     * @param contains true for a substring comparison, false for the whole name
     * @return the matching elements
     */
    @SuppressWarnings("rawtypes")
    EIfcroot[] getElementsWithMaterial(Class roots, String materialName, boolean negativeCheck, boolean contains);
}
