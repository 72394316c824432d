// Stand-in for the jsdai toolkit, written for this project: the IFC2X3 schema table and the classes of its instances.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SSuper;
import jsdai.lang.Schema;

/**
 * The IFC2X3 entity types the project reads, their supertypes and some common subtypes, each with its own explicit
 * attributes in Part 21 order (see Schema for the notation), the enumerations read as 1-based ints, and the inverse
 * attributes called. Other entity types in a file are read as generic instances.
 */
public final class SIfc2x3 extends SSuper {
    static final Schema SCHEMA = new Schema("IFC2X3", SIfc2x3.class);

    static {
        Schema s = SCHEMA;
        // Item order fixes each 1-based value, so LENGTHUNIT is 16th, the one constant the stub's
        // EIfcunitenum declares. The toolkit's enumeration class declares a constant for every
        // item.
        s.enumeration("IfcUnitEnum", "ABSORBEDDOSEUNIT,AMOUNTOFSUBSTANCEUNIT,AREAUNIT,DOSEEQUIVALENTUNIT,"
                + "ELECTRICCAPACITANCEUNIT,ELECTRICCHARGEUNIT,ELECTRICCONDUCTANCEUNIT,"
                + "ELECTRICCURRENTUNIT,ELECTRICRESISTANCEUNIT,ELECTRICVOLTAGEUNIT,ENERGYUNIT,FORCEUNIT,"
                + "FREQUENCYUNIT,ILLUMINANCEUNIT,INDUCTANCEUNIT,LENGTHUNIT,LUMINOUSFLUXUNIT,"
                + "LUMINOUSINTENSITYUNIT,MAGNETICFLUXDENSITYUNIT,MAGNETICFLUXUNIT,MASSUNIT,"
                + "PLANEANGLEUNIT,POWERUNIT,PRESSUREUNIT,RADIOACTIVITYUNIT,SOLIDANGLEUNIT,"
                + "THERMODYNAMICTEMPERATUREUNIT,TIMEUNIT,VOLUMEUNIT,USERDEFINED");
        // By this order, MILLI is value 11. The stub's EIfcsiprefix declares no item constants,
        // unlike the toolkit's class.
        s.enumeration("IfcSIPrefix", "EXA,PETA,TERA,GIGA,MEGA,KILO,HECTO,DECA,DECI,CENTI,MILLI,MICRO,NANO,PICO,FEMTO,ATTO");
        // By this order, METRE is value 16. Here too the stub's enumeration class has only
        // toString and no per-item constants, unlike the toolkit's.
        s.enumeration("IfcSIUnitName", "AMPERE,BECQUEREL,CANDELA,COULOMB,CUBIC_METRE,DEGREE_CELSIUS,FARAD,GRAM,GRAY,HENRY,"
                + "HERTZ,JOULE,KELVIN,LUMEN,LUX,METRE,MOLE,NEWTON,OHM,PASCAL,RADIAN,SECOND,SIEMENS,"
                + "SIEVERT,SQUARE_METRE,STERADIAN,TESLA,VOLT,WATT,WEBER");
        // SINGLE_PANEL is 1 and NOTDEFINED is 11 by this order. The stub's
        // EIfcwindowstyleoperationenum has only toString, while the toolkit's also has a constant
        // per item.
        s.enumeration("IfcWindowStyleOperationEnum", "SINGLE_PANEL,DOUBLE_PANEL_VERTICAL,DOUBLE_PANEL_HORIZONTAL,TRIPLE_PANEL_VERTICAL,"
                + "TRIPLE_PANEL_BOTTOM,TRIPLE_PANEL_TOP,TRIPLE_PANEL_LEFT,TRIPLE_PANEL_RIGHT,"
                + "TRIPLE_PANEL_HORIZONTAL,USERDEFINED,NOTDEFINED");
        s.enumeration("IfcWindowStyleConstructionEnum", "ALUMINIUM,HIGH_GRADE_STEEL,STEEL,WOOD,ALUMINIUM_WOOD,PLASTIC,OTHER_CONSTRUCTION,"
                + "NOTDEFINED");
        s.enumeration("IfcPhysicalOrVirtualEnum", "PHYSICAL,VIRTUAL,NOTDEFINED");
        s.enumeration("IfcInternalOrExternalEnum", "INTERNAL,EXTERNAL,NOTDEFINED");
        s.enumeration("IfcDirectionSenseEnum", "POSITIVE,NEGATIVE");
        s.enumeration("IfcLayerSetDirectionEnum", "AXIS1,AXIS2,AXIS3");
        s.enumeration("IfcElementCompositionEnum", "COMPLEX,ELEMENT,PARTIAL");
        s.enumeration("IfcSlabTypeEnum", "FLOOR,ROOF,LANDING,BASESLAB,USERDEFINED,NOTDEFINED");
        s.enumeration("IfcProfileTypeEnum", "CURVE,AREA");
        s.enumeration("IfcTransitionCode", "DISCONTINUOUS,CONTINUOUS,CONTSAMEGRADIENT,CONTSAMEGRADIENTSAMECURVATURE");
        s.enumeration("IfcTrimmingPreference", "CARTESIAN,PARAMETER,UNSPECIFIED");
        s.enumeration("IfcBooleanOperator", "UNION,INTERSECTION,DIFFERENCE");
        s.enumeration("IfcGeometricProjectionEnum", "GRAPH_VIEW,SKETCH_VIEW,MODEL_VIEW,PLAN_VIEW,REFLECTED_PLAN_VIEW,SECTION_VIEW,"
                + "ELEVATION_VIEW,USERDEFINED,NOTDEFINED");
        s.entity("IfcRoot", null, null, "GlobalId,OwnerHistory,Name,Description");
        s.entity("IfcObjectDefinition", "IfcRoot", null, "");
        s.entity("IfcObject", "IfcObjectDefinition", null, "ObjectType");
        s.entity("IfcProduct", "IfcObject", null, "ObjectPlacement,Representation");
        s.entity("IfcElement", "IfcProduct", null, "Tag");
        s.entity("IfcBuildingElement", "IfcElement", null, "");
        s.entity("IfcWall", "IfcBuildingElement", CIfcwall::new, "");
        s.entity("IfcWallStandardCase", "IfcWall", CIfcwallstandardcase::new, "");
        s.entity("IfcSlab", "IfcBuildingElement", CIfcslab::new, "PredefinedType:%IfcSlabTypeEnum");
        s.entity("IfcWindow", "IfcBuildingElement", CIfcwindow::new, "OverallHeight,OverallWidth");
        s.entity("IfcDoor", "IfcBuildingElement", CIfcdoor::new, "OverallHeight,OverallWidth");
        s.entity("IfcBeam", "IfcBuildingElement", CIfcbeam::new, "");
        s.entity("IfcColumn", "IfcBuildingElement", CIfccolumn::new, "");
        s.entity("IfcCurtainWall", "IfcBuildingElement", CIfccurtainwall::new, "");
        s.entity("IfcMember", "IfcBuildingElement", CIfcmember::new, "");
        s.entity("IfcPlate", "IfcBuildingElement", CIfcplate::new, "");
        s.entity("IfcBuildingElementProxy", "IfcBuildingElement", CIfcbuildingelementproxy::new,
                "CompositionType:%IfcElementCompositionEnum");
        s.entity("IfcCovering", "IfcBuildingElement", CIfccovering::new, "PredefinedType");
        s.entity("IfcRailing", "IfcBuildingElement", CIfcrailing::new, "PredefinedType");
        s.entity("IfcRamp", "IfcBuildingElement", CIfcramp::new, "ShapeType");
        s.entity("IfcRampFlight", "IfcBuildingElement", CIfcrampflight::new, "");
        s.entity("IfcRoof", "IfcBuildingElement", CIfcroof::new, "ShapeType");
        s.entity("IfcStair", "IfcBuildingElement", CIfcstair::new, "ShapeType");
        s.entity("IfcStairFlight", "IfcBuildingElement", CIfcstairflight::new,
                "NumberOfRiser,NumberOfTreads,RiserHeight,TreadLength");
        s.entity("IfcFooting", "IfcBuildingElement", CIfcfooting::new, "PredefinedType");
        s.entity("IfcPile", "IfcBuildingElement", CIfcpile::new, "PredefinedType,ConstructionType");
        s.entity("IfcBuildingElementComponent", "IfcBuildingElement", null, "");
        s.entity("IfcBuildingElementPart", "IfcBuildingElementComponent", CIfcbuildingelementpart::new, "");
        s.entity("IfcFeatureElement", "IfcElement", null, "");
        s.entity("IfcFeatureElementSubtraction", "IfcFeatureElement", null, "");
        s.entity("IfcOpeningElement", "IfcFeatureElementSubtraction", CIfcopeningelement::new, "");
        s.entity("IfcFeatureElementAddition", "IfcFeatureElement", null, "");
        s.entity("IfcProjectionElement", "IfcFeatureElementAddition", CIfcprojectionelement::new, "");
        s.entity("IfcFurnishingElement", "IfcElement", CIfcfurnishingelement::new, "");
        s.entity("IfcElementAssembly", "IfcElement", CIfcelementassembly::new, "AssemblyPlace,PredefinedType");
        s.entity("IfcVirtualElement", "IfcElement", CIfcvirtualelement::new, "");
        s.entity("IfcTransportElement", "IfcElement", CIfctransportelement::new,
                "OperationType,CapacityByWeight,CapacityByNumber");
        s.entity("IfcEquipmentElement", "IfcElement", CIfcequipmentelement::new, "");
        s.entity("IfcElectricalElement", "IfcElement", CIfcelectricalelement::new, "");
        s.entity("IfcElementComponent", "IfcElement", null, "");
        s.entity("IfcDiscreteAccessory", "IfcElementComponent", CIfcdiscreteaccessory::new, "");
        s.entity("IfcFastener", "IfcElementComponent", CIfcfastener::new, "");
        s.entity("IfcMechanicalFastener", "IfcFastener", CIfcmechanicalfastener::new, "NominalDiameter,NominalLength");
        s.entity("IfcDistributionElement", "IfcElement", CIfcdistributionelement::new, "");
        s.entity("IfcDistributionControlElement", "IfcDistributionElement", CIfcdistributioncontrolelement::new,
                "ControlElementId");
        s.entity("IfcDistributionFlowElement", "IfcDistributionElement", CIfcdistributionflowelement::new, "");
        s.entity("IfcDistributionChamberElement", "IfcDistributionFlowElement", CIfcdistributionchamberelement::new,
                "");
        s.entity("IfcEnergyConversionDevice", "IfcDistributionFlowElement", CIfcenergyconversiondevice::new, "");
        s.entity("IfcFlowController", "IfcDistributionFlowElement", CIfcflowcontroller::new, "");
        s.entity("IfcFlowFitting", "IfcDistributionFlowElement", CIfcflowfitting::new, "");
        s.entity("IfcFlowMovingDevice", "IfcDistributionFlowElement", CIfcflowmovingdevice::new, "");
        s.entity("IfcFlowSegment", "IfcDistributionFlowElement", CIfcflowsegment::new, "");
        s.entity("IfcFlowStorageDevice", "IfcDistributionFlowElement", CIfcflowstoragedevice::new, "");
        s.entity("IfcFlowTerminal", "IfcDistributionFlowElement", CIfcflowterminal::new, "");
        s.entity("IfcFlowTreatmentDevice", "IfcDistributionFlowElement", CIfcflowtreatmentdevice::new, "");
        s.entity("IfcAnnotation", "IfcProduct", CIfcannotation::new, "");
        s.entity("IfcGrid", "IfcProduct", CIfcgrid::new, "UAxes,VAxes,WAxes");
        s.entity("IfcProxy", "IfcProduct", CIfcproxy::new, "ProxyType,Tag");
        s.entity("IfcSpatialStructureElement", "IfcProduct", null,
                "LongName,CompositionType:%IfcElementCompositionEnum");
        s.entity("IfcBuilding", "IfcSpatialStructureElement", CIfcbuilding::new,
                "ElevationOfRefHeight,ElevationOfTerrain,BuildingAddress");
        s.entity("IfcBuildingStorey", "IfcSpatialStructureElement", CIfcbuildingstorey::new, "Elevation");
        s.entity("IfcSite", "IfcSpatialStructureElement", CIfcsite::new,
                "RefLatitude,RefLongitude,RefElevation,LandTitleNumber,SiteAddress");
        s.entity("IfcSpace", "IfcSpatialStructureElement", CIfcspace::new,
                "InteriorOrExteriorSpace:%IfcInternalOrExternalEnum,ElevationWithFlooring");
        s.entity("IfcProject", "IfcObject", CIfcproject::new, "LongName,Phase,RepresentationContexts,UnitsInContext");
        s.entity("IfcGroup", "IfcObject", CIfcgroup::new, "");
        s.entity("IfcZone", "IfcGroup", CIfczone::new, "");
        s.entity("IfcSystem", "IfcGroup", CIfcsystem::new, "");
        s.entity("IfcActor", "IfcObject", CIfcactor::new, "TheActor");
        s.entity("IfcTypeObject", "IfcObjectDefinition", CIfctypeobject::new, "ApplicableOccurrence,HasPropertySets");
        s.entity("IfcTypeProduct", "IfcTypeObject", CIfctypeproduct::new, "RepresentationMaps,Tag");
        s.entity("IfcWindowStyle", "IfcTypeProduct", CIfcwindowstyle::new,
                "ConstructionType:%IfcWindowStyleConstructionEnum,OperationType:%IfcWindowStyleOperationEnum,ParameterTakesPrecedence,Sizeable");
        s.entity("IfcDoorStyle", "IfcTypeProduct", CIfcdoorstyle::new,
                "OperationType,ConstructionType,ParameterTakesPrecedence,Sizeable");
        s.entity("IfcElementType", "IfcTypeProduct", null, "ElementType");
        s.entity("IfcBuildingElementType", "IfcElementType", null, "");
        s.entity("IfcWallType", "IfcBuildingElementType", CIfcwalltype::new, "PredefinedType");
        s.entity("IfcSlabType", "IfcBuildingElementType", CIfcslabtype::new, "PredefinedType");
        s.entity("IfcBeamType", "IfcBuildingElementType", CIfcbeamtype::new, "PredefinedType");
        s.entity("IfcColumnType", "IfcBuildingElementType", CIfccolumntype::new, "PredefinedType");
        s.entity("IfcCoveringType", "IfcBuildingElementType", CIfccoveringtype::new, "PredefinedType");
        s.entity("IfcCurtainWallType", "IfcBuildingElementType", CIfccurtainwalltype::new, "PredefinedType");
        s.entity("IfcMemberType", "IfcBuildingElementType", CIfcmembertype::new, "PredefinedType");
        s.entity("IfcPlateType", "IfcBuildingElementType", CIfcplatetype::new, "PredefinedType");
        s.entity("IfcRailingType", "IfcBuildingElementType", CIfcrailingtype::new, "PredefinedType");
        s.entity("IfcRampFlightType", "IfcBuildingElementType", CIfcrampflighttype::new, "PredefinedType");
        s.entity("IfcStairFlightType", "IfcBuildingElementType", CIfcstairflighttype::new, "PredefinedType");
        s.entity("IfcBuildingElementProxyType", "IfcBuildingElementType", CIfcbuildingelementproxytype::new,
                "PredefinedType");
        s.entity("IfcFurnishingElementType", "IfcElementType", CIfcfurnishingelementtype::new, "");
        s.entity("IfcFurnitureType", "IfcFurnishingElementType", CIfcfurnituretype::new, "AssemblyPlace");
        s.entity("IfcSpatialStructureElementType", "IfcElementType", null, "");
        s.entity("IfcSpaceType", "IfcSpatialStructureElementType", CIfcspacetype::new, "PredefinedType");
        s.entity("IfcRelationship", "IfcRoot", null, "");
        s.entity("IfcRelConnects", "IfcRelationship", null, "");
        s.entity("IfcRelSpaceBoundary", "IfcRelConnects", CIfcrelspaceboundary::new,
                "RelatingSpace,RelatedBuildingElement,ConnectionGeometry,PhysicalOrVirtualBoundary:%IfcPhysicalOrVirtualEnum,InternalOrExternalBoundary:%IfcInternalOrExternalEnum");
        s.entity("IfcRelContainedInSpatialStructure", "IfcRelConnects", CIfcrelcontainedinspatialstructure::new,
                "RelatedElements:AIfcproduct,RelatingStructure");
        s.entity("IfcRelVoidsElement", "IfcRelConnects", CIfcrelvoidselement::new,
                "RelatingBuildingElement,RelatedOpeningElement");
        s.entity("IfcRelFillsElement", "IfcRelConnects", CIfcrelfillselement::new,
                "RelatingOpeningElement,RelatedBuildingElement");
        s.entity("IfcRelConnectsElements", "IfcRelConnects", CIfcrelconnectselements::new,
                "ConnectionGeometry,RelatingElement,RelatedElement");
        s.entity("IfcRelConnectsPathElements", "IfcRelConnectsElements", CIfcrelconnectspathelements::new,
                "RelatingPriorities,RelatedPriorities,RelatedConnectionType,RelatingConnectionType");
        s.entity("IfcRelCoversBldgElements", "IfcRelConnects", CIfcrelcoversbldgelements::new,
                "RelatingBuildingElement,RelatedCoverings");
        s.entity("IfcRelCoversSpaces", "IfcRelConnects", CIfcrelcoversspaces::new, "RelatedSpace,RelatedCoverings");
        s.entity("IfcRelServicesBuildings", "IfcRelConnects", CIfcrelservicesbuildings::new,
                "RelatingSystem,RelatedBuildings");
        s.entity("IfcRelDecomposes", "IfcRelationship", null, "RelatingObject,RelatedObjects:AIfcobjectdefinition");
        s.entity("IfcRelAggregates", "IfcRelDecomposes", CIfcrelaggregates::new, "");
        s.entity("IfcRelNests", "IfcRelDecomposes", CIfcrelnests::new, "");
        s.entity("IfcRelDefines", "IfcRelationship", null, "RelatedObjects");
        s.entity("IfcRelDefinesByProperties", "IfcRelDefines", CIfcreldefinesbyproperties::new,
                "RelatingPropertyDefinition");
        s.entity("IfcRelOverridesProperties", "IfcRelDefinesByProperties", CIfcreloverridesproperties::new,
                "OverridingProperties");
        s.entity("IfcRelDefinesByType", "IfcRelDefines", CIfcreldefinesbytype::new, "RelatingType");
        s.entity("IfcRelAssociates", "IfcRelationship", CIfcrelassociates::new, "RelatedObjects:AIfcroot");
        s.entity("IfcRelAssociatesMaterial", "IfcRelAssociates", CIfcrelassociatesmaterial::new, "RelatingMaterial");
        s.entity("IfcRelAssociatesClassification", "IfcRelAssociates", CIfcrelassociatesclassification::new,
                "RelatingClassification");
        s.entity("IfcRelAssigns", "IfcRelationship", null, "RelatedObjects,RelatedObjectsType");
        s.entity("IfcRelAssignsToGroup", "IfcRelAssigns", CIfcrelassignstogroup::new, "RelatingGroup");
        s.entity("IfcRelAssignsToProduct", "IfcRelAssigns", CIfcrelassignstoproduct::new, "RelatingProduct");
        s.entity("IfcPropertyDefinition", "IfcRoot", null, "");
        s.entity("IfcPropertySetDefinition", "IfcPropertyDefinition", null, "");
        s.entity("IfcPropertySet", "IfcPropertySetDefinition", CIfcpropertyset::new, "HasProperties:AIfcproperty");
        s.entity("IfcElementQuantity", "IfcPropertySetDefinition", CIfcelementquantity::new,
                "MethodOfMeasurement,Quantities:AIfcphysicalquantity");
        s.entity("IfcDoorLiningProperties", "IfcPropertySetDefinition", CIfcdoorliningproperties::new, "");
        s.entity("IfcDoorPanelProperties", "IfcPropertySetDefinition", CIfcdoorpanelproperties::new, "");
        s.entity("IfcWindowLiningProperties", "IfcPropertySetDefinition", CIfcwindowliningproperties::new, "");
        s.entity("IfcWindowPanelProperties", "IfcPropertySetDefinition", CIfcwindowpanelproperties::new, "");
        s.entity("IfcProperty", null, null, "Name,Description");
        s.entity("IfcSimpleProperty", "IfcProperty", null, "");
        s.entity("IfcPropertySingleValue", "IfcSimpleProperty", CIfcpropertysinglevalue::new, "NominalValue,Unit");
        s.entity("IfcPropertyEnumeratedValue", "IfcSimpleProperty", CIfcpropertyenumeratedvalue::new,
                "EnumerationValues,EnumerationReference");
        s.entity("IfcPropertyBoundedValue", "IfcSimpleProperty", CIfcpropertyboundedvalue::new,
                "UpperBoundValue,LowerBoundValue,Unit");
        s.entity("IfcPropertyTableValue", "IfcSimpleProperty", CIfcpropertytablevalue::new,
                "DefiningValues,DefinedValues,Expression,DefiningUnit,DefinedUnit");
        s.entity("IfcPropertyReferenceValue", "IfcSimpleProperty", CIfcpropertyreferencevalue::new,
                "UsageName,PropertyReference");
        s.entity("IfcPropertyListValue", "IfcSimpleProperty", CIfcpropertylistvalue::new, "ListValues,Unit");
        s.entity("IfcComplexProperty", "IfcProperty", CIfccomplexproperty::new, "UsageName,HasProperties:AIfcproperty");
        s.entity("IfcPhysicalQuantity", null, null, "Name,Description");
        s.entity("IfcPhysicalSimpleQuantity", "IfcPhysicalQuantity", null, "Unit");
        s.entity("IfcQuantityLength", "IfcPhysicalSimpleQuantity", CIfcquantitylength::new, "LengthValue");
        s.entity("IfcQuantityArea", "IfcPhysicalSimpleQuantity", CIfcquantityarea::new, "AreaValue");
        s.entity("IfcQuantityVolume", "IfcPhysicalSimpleQuantity", CIfcquantityvolume::new, "VolumeValue");
        s.entity("IfcQuantityCount", "IfcPhysicalSimpleQuantity", CIfcquantitycount::new, "CountValue");
        s.entity("IfcQuantityWeight", "IfcPhysicalSimpleQuantity", CIfcquantityweight::new, "WeightValue");
        s.entity("IfcQuantityTime", "IfcPhysicalSimpleQuantity", CIfcquantitytime::new, "TimeValue");
        s.entity("IfcPhysicalComplexQuantity", "IfcPhysicalQuantity", CIfcphysicalcomplexquantity::new,
                "HasQuantities:AIfcphysicalquantity,Discrimination,Quality,Usage");
        s.entity("IfcNamedUnit", null, null, "Dimensions,UnitType:%IfcUnitEnum");
        s.entity("IfcSIUnit", "IfcNamedUnit", CIfcsiunit::new, "Prefix:%IfcSIPrefix,Name:%IfcSIUnitName");
        s.entity("IfcConversionBasedUnit", "IfcNamedUnit", CIfcconversionbasedunit::new, "Name,ConversionFactor");
        s.entity("IfcContextDependentUnit", "IfcNamedUnit", CIfccontextdependentunit::new, "Name");
        s.entity("IfcDerivedUnit", null, CIfcderivedunit::new, "Elements,UnitType,UserDefinedType");
        s.entity("IfcUnitAssignment", null, CIfcunitassignment::new, "Units:AIfcunit");
        s.entity("IfcMaterial", null, CIfcmaterial::new, "Name");
        s.entity("IfcMaterialList", null, CIfcmateriallist::new, "Materials:AIfcmaterial");
        s.entity("IfcMaterialLayer", null, CIfcmateriallayer::new, "Material,LayerThickness,IsVentilated:L");
        s.entity("IfcMaterialLayerSet", null, CIfcmateriallayerset::new,
                "MaterialLayers:AIfcmateriallayer,LayerSetName");
        s.entity("IfcMaterialLayerSetUsage", null, CIfcmateriallayersetusage::new,
                "ForLayerSet,LayerSetDirection:%IfcLayerSetDirectionEnum,DirectionSense:%IfcDirectionSenseEnum,OffsetFromReferenceLine");
        s.entity("IfcRepresentationItem", null, null, "");
        s.entity("IfcMappedItem", "IfcRepresentationItem", CIfcmappeditem::new, "MappingSource,MappingTarget");
        s.entity("IfcStyledItem", "IfcRepresentationItem", CIfcstyleditem::new, "Item,Styles,Name");
        s.entity("IfcGeometricRepresentationItem", "IfcRepresentationItem", null, "");
        s.entity("IfcPoint", "IfcGeometricRepresentationItem", null, "");
        s.entity("IfcCartesianPoint", "IfcPoint", CIfccartesianpoint::new, "Coordinates:D");
        s.entity("IfcDirection", "IfcGeometricRepresentationItem", CIfcdirection::new, "DirectionRatios:D");
        s.entity("IfcPlacement", "IfcGeometricRepresentationItem", null, "Location");
        s.entity("IfcAxis2Placement3D", "IfcPlacement", CIfcaxis2placement3d::new, "Axis,RefDirection");
        s.entity("IfcAxis2Placement2D", "IfcPlacement", CIfcaxis2placement2d::new, "RefDirection");
        s.entity("IfcAxis1Placement", "IfcPlacement", CIfcaxis1placement::new, "Axis");
        s.entity("IfcCurve", "IfcGeometricRepresentationItem", null, "");
        s.entity("IfcBoundedCurve", "IfcCurve", null, "");
        s.entity("IfcPolyline", "IfcBoundedCurve", CIfcpolyline::new, "Points:AIfccartesianpoint");
        s.entity("IfcCompositeCurve", "IfcBoundedCurve", CIfccompositecurve::new,
                "Segments:AIfccompositecurvesegment,SelfIntersect:L");
        s.entity("IfcTrimmedCurve", "IfcBoundedCurve", CIfctrimmedcurve::new,
                "BasisCurve,Trim1,Trim2,SenseAgreement,MasterRepresentation:%IfcTrimmingPreference");
        s.entity("IfcConic", "IfcCurve", null, "Position");
        s.entity("IfcCircle", "IfcConic", CIfccircle::new, "Radius");
        s.entity("IfcEllipse", "IfcConic", CIfcellipse::new, "SemiAxis1,SemiAxis2");
        s.entity("IfcLine", "IfcCurve", CIfcline::new, "Pnt,Dir");
        s.entity("IfcCompositeCurveSegment", "IfcGeometricRepresentationItem", CIfccompositecurvesegment::new,
                "Transition:%IfcTransitionCode,SameSense,ParentCurve");
        s.entity("IfcSolidModel", "IfcGeometricRepresentationItem", null, "");
        s.entity("IfcSweptAreaSolid", "IfcSolidModel", null, "SweptArea,Position");
        s.entity("IfcExtrudedAreaSolid", "IfcSweptAreaSolid", CIfcextrudedareasolid::new, "ExtrudedDirection,Depth");
        s.entity("IfcRevolvedAreaSolid", "IfcSweptAreaSolid", CIfcrevolvedareasolid::new, "Axis,Angle");
        s.entity("IfcManifoldSolidBrep", "IfcSolidModel", null, "Outer");
        s.entity("IfcFacetedBrep", "IfcManifoldSolidBrep", CIfcfacetedbrep::new, "");
        s.entity("IfcFacetedBrepWithVoids", "IfcManifoldSolidBrep", CIfcfacetedbrepwithvoids::new, "Voids");
        s.entity("IfcBooleanResult", "IfcGeometricRepresentationItem", CIfcbooleanresult::new,
                "Operator:%IfcBooleanOperator,FirstOperand,SecondOperand");
        s.entity("IfcBooleanClippingResult", "IfcBooleanResult", CIfcbooleanclippingresult::new, "");
        s.entity("IfcHalfSpaceSolid", "IfcGeometricRepresentationItem", CIfchalfspacesolid::new,
                "BaseSurface,AgreementFlag");
        s.entity("IfcPolygonalBoundedHalfSpace", "IfcHalfSpaceSolid", CIfcpolygonalboundedhalfspace::new,
                "Position,PolygonalBoundary");
        s.entity("IfcBoxedHalfSpace", "IfcHalfSpaceSolid", CIfcboxedhalfspace::new, "Enclosure");
        s.entity("IfcBoundingBox", "IfcGeometricRepresentationItem", CIfcboundingbox::new, "Corner,XDim,YDim,ZDim");
        s.entity("IfcShellBasedSurfaceModel", "IfcGeometricRepresentationItem", CIfcshellbasedsurfacemodel::new,
                "SbsmBoundary");
        s.entity("IfcFaceBasedSurfaceModel", "IfcGeometricRepresentationItem", CIfcfacebasedsurfacemodel::new,
                "FbsmFaces");
        s.entity("IfcGeometricSet", "IfcGeometricRepresentationItem", CIfcgeometricset::new, "Elements");
        s.entity("IfcGeometricCurveSet", "IfcGeometricSet", CIfcgeometriccurveset::new, "");
        s.entity("IfcSurface", "IfcGeometricRepresentationItem", null, "");
        s.entity("IfcBoundedSurface", "IfcSurface", null, "");
        s.entity("IfcCurveBoundedPlane", "IfcBoundedSurface", CIfccurveboundedplane::new,
                "BasisSurface,OuterBoundary,InnerBoundaries");
        s.entity("IfcElementarySurface", "IfcSurface", null, "Position");
        s.entity("IfcPlane", "IfcElementarySurface", CIfcplane::new, "");
        s.entity("IfcTopologicalRepresentationItem", "IfcRepresentationItem", null, "");
        s.entity("IfcLoop", "IfcTopologicalRepresentationItem", CIfcloop::new, "");
        s.entity("IfcPolyLoop", "IfcLoop", CIfcpolyloop::new, "Polygon:AIfccartesianpoint");
        s.entity("IfcVertexLoop", "IfcLoop", CIfcvertexloop::new, "LoopVertex");
        s.entity("IfcEdgeLoop", "IfcLoop", CIfcedgeloop::new, "EdgeList");
        s.entity("IfcVertex", "IfcTopologicalRepresentationItem", CIfcvertex::new, "");
        s.entity("IfcVertexPoint", "IfcVertex", CIfcvertexpoint::new, "VertexGeometry");
        s.entity("IfcFace", "IfcTopologicalRepresentationItem", CIfcface::new, "Bounds:AIfcfacebound");
        s.entity("IfcFaceSurface", "IfcFace", CIfcfacesurface::new, "FaceSurface,SameSense");
        s.entity("IfcFaceBound", "IfcTopologicalRepresentationItem", CIfcfacebound::new, "Bound,Orientation");
        s.entity("IfcFaceOuterBound", "IfcFaceBound", CIfcfaceouterbound::new, "");
        s.entity("IfcConnectedFaceSet", "IfcTopologicalRepresentationItem", CIfcconnectedfaceset::new,
                "CfsFaces:AIfcface");
        s.entity("IfcClosedShell", "IfcConnectedFaceSet", CIfcclosedshell::new, "");
        s.entity("IfcOpenShell", "IfcConnectedFaceSet", CIfcopenshell::new, "");
        s.entity("IfcRepresentation", null, CIfcrepresentation::new,
                "ContextOfItems,RepresentationIdentifier,RepresentationType,Items:AIfcrepresentationitem");
        s.entity("IfcShapeModel", "IfcRepresentation", null, "");
        s.entity("IfcShapeRepresentation", "IfcShapeModel", CIfcshaperepresentation::new, "");
        s.entity("IfcTopologyRepresentation", "IfcShapeModel", CIfctopologyrepresentation::new, "");
        s.entity("IfcStyleModel", "IfcRepresentation", null, "");
        s.entity("IfcStyledRepresentation", "IfcStyleModel", CIfcstyledrepresentation::new, "");
        s.entity("IfcProductRepresentation", null, CIfcproductrepresentation::new,
                "Name,Description,Representations:AIfcrepresentation");
        s.entity("IfcProductDefinitionShape", "IfcProductRepresentation", CIfcproductdefinitionshape::new, "");
        s.entity("IfcMaterialDefinitionRepresentation", "IfcProductRepresentation", CIfcmaterialdefinitionrepresentation::new,
                "RepresentedMaterial");
        s.entity("IfcObjectPlacement", null, null, "");
        s.entity("IfcLocalPlacement", "IfcObjectPlacement", CIfclocalplacement::new,
                "PlacementRelTo,RelativePlacement");
        s.entity("IfcGridPlacement", "IfcObjectPlacement", CIfcgridplacement::new,
                "PlacementLocation,PlacementRefDirection");
        s.entity("IfcRepresentationContext", null, CIfcrepresentationcontext::new, "ContextIdentifier,ContextType");
        s.entity("IfcGeometricRepresentationContext", "IfcRepresentationContext", CIfcgeometricrepresentationcontext::new,
                "CoordinateSpaceDimension,Precision,WorldCoordinateSystem,TrueNorth");
        s.entity("IfcGeometricRepresentationSubContext", "IfcGeometricRepresentationContext", CIfcgeometricrepresentationsubcontext::new,
                "ParentContext,TargetScale,TargetView:%IfcGeometricProjectionEnum,UserDefinedTargetView");
        s.entity("IfcProfileDef", null, null, "ProfileType:%IfcProfileTypeEnum,ProfileName");
        s.entity("IfcArbitraryClosedProfileDef", "IfcProfileDef", CIfcarbitraryclosedprofiledef::new, "OuterCurve");
        s.entity("IfcArbitraryProfileDefWithVoids", "IfcArbitraryClosedProfileDef", CIfcarbitraryprofiledefwithvoids::new,
                "InnerCurves");
        s.entity("IfcArbitraryOpenProfileDef", "IfcProfileDef", CIfcarbitraryopenprofiledef::new, "Curve");
        s.entity("IfcParameterizedProfileDef", "IfcProfileDef", null, "Position");
        s.entity("IfcRectangleProfileDef", "IfcParameterizedProfileDef", CIfcrectangleprofiledef::new, "XDim,YDim");
        s.entity("IfcRoundedRectangleProfileDef", "IfcRectangleProfileDef", CIfcroundedrectangleprofiledef::new,
                "RoundingRadius");
        s.entity("IfcRectangleHollowProfileDef", "IfcRectangleProfileDef", CIfcrectanglehollowprofiledef::new,
                "WallThickness,InnerFilletRadius,OuterFilletRadius");
        s.entity("IfcCircleProfileDef", "IfcParameterizedProfileDef", CIfccircleprofiledef::new, "Radius");
        s.entity("IfcCircleHollowProfileDef", "IfcCircleProfileDef", CIfccirclehollowprofiledef::new, "WallThickness");
        s.entity("IfcIShapeProfileDef", "IfcParameterizedProfileDef", CIfcishapeprofiledef::new,
                "OverallWidth,OverallDepth,WebThickness,FlangeThickness,FilletRadius");
        s.entity("IfcConnectionGeometry", null, null, "");
        s.entity("IfcConnectionSurfaceGeometry", "IfcConnectionGeometry", CIfcconnectionsurfacegeometry::new,
                "SurfaceOnRelatingElement,SurfaceOnRelatedElement");
        s.entity("IfcConnectionCurveGeometry", "IfcConnectionGeometry", CIfcconnectioncurvegeometry::new,
                "CurveOnRelatingElement,CurveOnRelatedElement");
        s.entity("IfcConnectionPointGeometry", "IfcConnectionGeometry", CIfcconnectionpointgeometry::new,
                "PointOnRelatingElement,PointOnRelatedElement");
        // Only these four inverse attributes are declared. The toolkit schema has more, such as
        // HasAssociations on IfcObjectDefinition and ContainedInStructure and HasOpenings on
        // IfcElement.
        s.inverse("IfcObjectDefinition", "IsDecomposedBy", "IfcRelDecomposes", "RelatingObject", "AIfcreldecomposes");
        s.inverse("IfcObjectDefinition", "Decomposes", "IfcRelDecomposes", "RelatedObjects", "AIfcreldecomposes");
        s.inverse("IfcObject", "IsDefinedBy", "IfcRelDefines", "RelatedObjects", "AIfcreldefines");
        s.inverse("IfcElement", "ProvidesBoundaries", "IfcRelSpaceBoundary", "RelatedBuildingElement", "AIfcrelspaceboundary");
    }

    private SIfc2x3() {
    }
}

/**
 * Every CIfc class in this file extends CEntity directly, so none is an instance of another CIfc
 * class. The toolkit's generated classes extend their supertype's class instead.
 */
class CIfcwall extends CEntity implements EIfcwall {
}

/**
 * Not a subclass of CIfcwall here, unlike the toolkit. The wall relation holds only through
 * EIfcwallstandardcase extending EIfcwall.
 */
class CIfcwallstandardcase extends CEntity implements EIfcwallstandardcase {
}

class CIfcslab extends CEntity implements EIfcslab {
}

class CIfcwindow extends CEntity implements EIfcwindow {
}

class CIfcdoor extends CEntity implements EIfcdoor {
}

class CIfcbeam extends CEntity implements EIfcbeam {
}

class CIfccolumn extends CEntity implements EIfccolumn {
}

class CIfccurtainwall extends CEntity implements EIfccurtainwall {
}

class CIfcmember extends CEntity implements EIfcmember {
}

class CIfcplate extends CEntity implements EIfcplate {
}

/**
 * From here to CIfcbuildingelementpart, each class implements only EIfcbuildingelement rather than
 * its entity's own interface, as the toolkit's class would. These instances are typed here only as
 * building elements.
 */
class CIfcbuildingelementproxy extends CEntity implements EIfcbuildingelement {
}

class CIfccovering extends CEntity implements EIfcbuildingelement {
}

class CIfcrailing extends CEntity implements EIfcbuildingelement {
}

class CIfcramp extends CEntity implements EIfcbuildingelement {
}

class CIfcrampflight extends CEntity implements EIfcbuildingelement {
}

class CIfcroof extends CEntity implements EIfcbuildingelement {
}

class CIfcstair extends CEntity implements EIfcbuildingelement {
}

class CIfcstairflight extends CEntity implements EIfcbuildingelement {
}

class CIfcfooting extends CEntity implements EIfcbuildingelement {
}

class CIfcpile extends CEntity implements EIfcbuildingelement {
}

class CIfcbuildingelementpart extends CEntity implements EIfcbuildingelement {
}

class CIfcopeningelement extends CEntity implements EIfcopeningelement {
}

/**
 * From here to CIfcflowtreatmentdevice, the classes implement only EIfcelement instead of each
 * entity's own interface as in the toolkit.
 */
class CIfcprojectionelement extends CEntity implements EIfcelement {
}

class CIfcfurnishingelement extends CEntity implements EIfcelement {
}

class CIfcelementassembly extends CEntity implements EIfcelement {
}

class CIfcvirtualelement extends CEntity implements EIfcelement {
}

class CIfctransportelement extends CEntity implements EIfcelement {
}

class CIfcequipmentelement extends CEntity implements EIfcelement {
}

class CIfcelectricalelement extends CEntity implements EIfcelement {
}

class CIfcdiscreteaccessory extends CEntity implements EIfcelement {
}

class CIfcfastener extends CEntity implements EIfcelement {
}

class CIfcmechanicalfastener extends CEntity implements EIfcelement {
}

class CIfcdistributionelement extends CEntity implements EIfcelement {
}

class CIfcdistributioncontrolelement extends CEntity implements EIfcelement {
}

class CIfcdistributionflowelement extends CEntity implements EIfcelement {
}

class CIfcdistributionchamberelement extends CEntity implements EIfcelement {
}

class CIfcenergyconversiondevice extends CEntity implements EIfcelement {
}

class CIfcflowcontroller extends CEntity implements EIfcelement {
}

class CIfcflowfitting extends CEntity implements EIfcelement {
}

class CIfcflowmovingdevice extends CEntity implements EIfcelement {
}

class CIfcflowsegment extends CEntity implements EIfcelement {
}

class CIfcflowstoragedevice extends CEntity implements EIfcelement {
}

class CIfcflowterminal extends CEntity implements EIfcelement {
}

class CIfcflowtreatmentdevice extends CEntity implements EIfcelement {
}

/**
 * Annotation, grid and proxy instances are typed here only as EIfcproduct, not by their own entity
 * interfaces as in the toolkit.
 */
class CIfcannotation extends CEntity implements EIfcproduct {
}

class CIfcgrid extends CEntity implements EIfcproduct {
}

class CIfcproxy extends CEntity implements EIfcproduct {
}

class CIfcbuilding extends CEntity implements EIfcbuilding {
}

class CIfcbuildingstorey extends CEntity implements EIfcbuildingstorey {
}

class CIfcsite extends CEntity implements EIfcsite {
}

class CIfcspace extends CEntity implements EIfcspace {
}

class CIfcproject extends CEntity implements EIfcproject {
}

/**
 * Group, zone, system and actor instances are typed here only as EIfcobject, unlike the toolkit's
 * classes.
 */
class CIfcgroup extends CEntity implements EIfcobject {
}

class CIfczone extends CEntity implements EIfcobject {
}

class CIfcsystem extends CEntity implements EIfcobject {
}

class CIfcactor extends CEntity implements EIfcobject {
}

class CIfctypeobject extends CEntity implements EIfctypeobject {
}

/**
 * Implements EIfctypeobject rather than the toolkit's EIfctypeproduct, so the type-product level
 * is absent from its types.
 */
class CIfctypeproduct extends CEntity implements EIfctypeobject {
}

class CIfcwindowstyle extends CEntity implements EIfcwindowstyle {
}

/**
 * From here to CIfcspacetype, the door style and the element type classes implement only
 * EIfctypeobject rather than their own entity interfaces.
 */
class CIfcdoorstyle extends CEntity implements EIfctypeobject {
}

class CIfcwalltype extends CEntity implements EIfctypeobject {
}

class CIfcslabtype extends CEntity implements EIfctypeobject {
}

class CIfcbeamtype extends CEntity implements EIfctypeobject {
}

class CIfccolumntype extends CEntity implements EIfctypeobject {
}

class CIfccoveringtype extends CEntity implements EIfctypeobject {
}

class CIfccurtainwalltype extends CEntity implements EIfctypeobject {
}

class CIfcmembertype extends CEntity implements EIfctypeobject {
}

class CIfcplatetype extends CEntity implements EIfctypeobject {
}

class CIfcrailingtype extends CEntity implements EIfctypeobject {
}

class CIfcrampflighttype extends CEntity implements EIfctypeobject {
}

class CIfcstairflighttype extends CEntity implements EIfctypeobject {
}

class CIfcbuildingelementproxytype extends CEntity implements EIfctypeobject {
}

class CIfcfurnishingelementtype extends CEntity implements EIfctypeobject {
}

class CIfcfurnituretype extends CEntity implements EIfctypeobject {
}

class CIfcspacetype extends CEntity implements EIfctypeobject {
}

class CIfcrelspaceboundary extends CEntity implements EIfcrelspaceboundary {
}

class CIfcrelcontainedinspatialstructure extends CEntity implements EIfcrelcontainedinspatialstructure {
}

class CIfcrelvoidselement extends CEntity implements EIfcrelvoidselement {
}

class CIfcrelfillselement extends CEntity implements EIfcrelfillselement {
}

/**
 * From here to CIfcrelservicesbuildings, the relationships are typed only as EIfcroot. Their
 * relating and related attributes therefore have no typed getters here, unlike the toolkit.
 */
class CIfcrelconnectselements extends CEntity implements EIfcroot {
}

class CIfcrelconnectspathelements extends CEntity implements EIfcroot {
}

class CIfcrelcoversbldgelements extends CEntity implements EIfcroot {
}

class CIfcrelcoversspaces extends CEntity implements EIfcroot {
}

class CIfcrelservicesbuildings extends CEntity implements EIfcroot {
}

class CIfcrelaggregates extends CEntity implements EIfcrelaggregates {
}

/**
 * Typed only as EIfcreldecomposes rather than by the toolkit's own nesting interface, so it shares
 * getRelatedobjects with aggregation.
 */
class CIfcrelnests extends CEntity implements EIfcreldecomposes {
}

class CIfcreldefinesbyproperties extends CEntity implements EIfcreldefinesbyproperties {
}

/**
 * Typed as EIfcreldefinesbyproperties instead of its own interface, so it offers only the
 * supertype's property-definition getters.
 */
class CIfcreloverridesproperties extends CEntity implements EIfcreldefinesbyproperties {
}

class CIfcreldefinesbytype extends CEntity implements EIfcreldefinesbytype {
}

class CIfcrelassociates extends CEntity implements EIfcrelassociates {
}

class CIfcrelassociatesmaterial extends CEntity implements EIfcrelassociatesmaterial {
}

/**
 * Typed only as EIfcrelassociates, so there is no typed classification getter here, unlike the
 * toolkit.
 */
class CIfcrelassociatesclassification extends CEntity implements EIfcrelassociates {
}

/**
 * The two assignment relationships are typed only as EIfcroot, not by their own interfaces.
 */
class CIfcrelassignstogroup extends CEntity implements EIfcroot {
}

class CIfcrelassignstoproduct extends CEntity implements EIfcroot {
}

class CIfcpropertyset extends CEntity implements EIfcpropertyset {
}

class CIfcelementquantity extends CEntity implements EIfcelementquantity {
}

/**
 * The four lining and panel property classes are typed only as EIfcpropertysetdefinition, not by
 * their own entity interfaces.
 */
class CIfcdoorliningproperties extends CEntity implements EIfcpropertysetdefinition {
}

class CIfcdoorpanelproperties extends CEntity implements EIfcpropertysetdefinition {
}

class CIfcwindowliningproperties extends CEntity implements EIfcpropertysetdefinition {
}

class CIfcwindowpanelproperties extends CEntity implements EIfcpropertysetdefinition {
}

class CIfcpropertysinglevalue extends CEntity implements EIfcpropertysinglevalue {
}

class CIfcpropertyenumeratedvalue extends CEntity implements EIfcpropertyenumeratedvalue {
}

class CIfcpropertyboundedvalue extends CEntity implements EIfcpropertyboundedvalue {
}

class CIfcpropertytablevalue extends CEntity implements EIfcpropertytablevalue {
}

class CIfcpropertyreferencevalue extends CEntity implements EIfcpropertyreferencevalue {
}

class CIfcpropertylistvalue extends CEntity implements EIfcpropertylistvalue {
}

class CIfccomplexproperty extends CEntity implements EIfccomplexproperty {
}

/**
 * Typed only as EIfcphysicalquantity rather than by the toolkit's own complex-quantity interface.
 */
class CIfcphysicalcomplexquantity extends CEntity implements EIfcphysicalquantity {
}

class CIfcsiunit extends CEntity implements EIfcsiunit {
}

/**
 * Conversion-based and context-dependent units are typed only as EIfcnamedunit here.
 */
class CIfcconversionbasedunit extends CEntity implements EIfcnamedunit {
}

class CIfccontextdependentunit extends CEntity implements EIfcnamedunit {
}

class CIfcderivedunit extends CEntity implements EIfcderivedunit {
}

class CIfcunitassignment extends CEntity implements EIfcunitassignment {
}

class CIfcmaterial extends CEntity implements EIfcmaterial {
}

class CIfcmateriallist extends CEntity implements EIfcmateriallist {
}

class CIfcmateriallayer extends CEntity implements EIfcmateriallayer {
}

class CIfcmateriallayerset extends CEntity implements EIfcmateriallayerset {
}

class CIfcmateriallayersetusage extends CEntity implements EIfcmateriallayersetusage {
}

/**
 * Implements no entity interface at all, whereas the toolkit's class implements its EIfc
 * interface.
 */
class CIfcmappeditem extends CEntity {
}

/**
 * Like CIfcmappeditem, this class implements no entity interface here.
 */
class CIfcstyleditem extends CEntity {
}

class CIfcdirection extends CEntity implements EIfcdirection {
}

class CIfcaxis2placement3d extends CEntity implements EIfcaxis2placement3d {
}

class CIfcaxis2placement2d extends CEntity implements EIfcaxis2placement2d {
}

/**
 * Typed only as EIfcplacement rather than by its own placement interface.
 */
class CIfcaxis1placement extends CEntity implements EIfcplacement {
}

class CIfcpolyline extends CEntity implements EIfcpolyline {
}

class CIfccompositecurve extends CEntity implements EIfccompositecurve {
}

class CIfctrimmedcurve extends CEntity implements EIfctrimmedcurve {
}

/**
 * Circle, ellipse and line instances are typed here only as EIfccurve.
 */
class CIfccircle extends CEntity implements EIfccurve {
}

class CIfcellipse extends CEntity implements EIfccurve {
}

class CIfcline extends CEntity implements EIfccurve {
}

class CIfccompositecurvesegment extends CEntity implements EIfccompositecurvesegment {
}

/**
 * Typed only as EIfcsweptareasolid, so among swept-solid getters only getSweptarea is available
 * here.
 */
class CIfcrevolvedareasolid extends CEntity implements EIfcsweptareasolid {
}

/**
 * Typed as EIfcmanifoldsolidbrep rather than by its own interface with voids.
 */
class CIfcfacetedbrepwithvoids extends CEntity implements EIfcmanifoldsolidbrep {
}

class CIfcbooleanresult extends CEntity implements EIfcbooleanresult {
}

class CIfcbooleanclippingresult extends CEntity implements EIfcbooleanclippingresult {
}

/**
 * From here to CIfcgeometriccurveset, the classes are typed only as
 * EIfcgeometricrepresentationitem, not by their own entity interfaces.
 */
class CIfchalfspacesolid extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcpolygonalboundedhalfspace extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcboxedhalfspace extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcboundingbox extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcshellbasedsurfacemodel extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcfacebasedsurfacemodel extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcgeometricset extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfcgeometriccurveset extends CEntity implements EIfcgeometricrepresentationitem {
}

class CIfccurveboundedplane extends CEntity implements EIfccurveboundedplane {
}

class CIfcplane extends CEntity implements EIfcplane {
}

class CIfcloop extends CEntity implements EIfcloop {
}

/**
 * The edge loop is typed only as EIfcloop here, unlike the toolkit.
 */
class CIfcedgeloop extends CEntity implements EIfcloop {
}

class CIfcvertex extends CEntity implements EIfcvertex {
}

class CIfcface extends CEntity implements EIfcface {
}

/**
 * The face surface is typed only as EIfcface.
 */
class CIfcfacesurface extends CEntity implements EIfcface {
}

class CIfcfacebound extends CEntity implements EIfcfacebound {
}

/**
 * The outer bound is typed only as EIfcfacebound.
 */
class CIfcfaceouterbound extends CEntity implements EIfcfacebound {
}

class CIfcconnectedfaceset extends CEntity implements EIfcconnectedfaceset {
}

class CIfcclosedshell extends CEntity implements EIfcclosedshell {
}

/**
 * The open shell is typed only as EIfcconnectedfaceset, unlike the closed shell above, which has
 * its own interface.
 */
class CIfcopenshell extends CEntity implements EIfcconnectedfaceset {
}

class CIfcrepresentation extends CEntity implements EIfcrepresentation {
}

class CIfcshaperepresentation extends CEntity implements EIfcshaperepresentation {
}

/**
 * Topology and styled representations are typed only as EIfcrepresentation, so they share its
 * getRepresentationtype and getItems.
 */
class CIfctopologyrepresentation extends CEntity implements EIfcrepresentation {
}

class CIfcstyledrepresentation extends CEntity implements EIfcrepresentation {
}

class CIfcproductrepresentation extends CEntity implements EIfcproductrepresentation {
}

/**
 * Product definition shape and material definition representation are typed only as
 * EIfcproductrepresentation here.
 */
class CIfcproductdefinitionshape extends CEntity implements EIfcproductrepresentation {
}

class CIfcmaterialdefinitionrepresentation extends CEntity implements EIfcproductrepresentation {
}

class CIfclocalplacement extends CEntity implements EIfclocalplacement {
}

/**
 * The grid placement is typed only as EIfcobjectplacement, not by its own interface.
 */
class CIfcgridplacement extends CEntity implements EIfcobjectplacement {
}

/**
 * Implements no entity interface, unlike the toolkit's class.
 */
class CIfcrepresentationcontext extends CEntity {
}

class CIfcgeometricrepresentationcontext extends CEntity implements EIfcgeometricrepresentationcontext {
}

/**
 * The subcontext is typed only as EIfcgeometricrepresentationcontext, not by its own interface.
 */
class CIfcgeometricrepresentationsubcontext extends CEntity implements EIfcgeometricrepresentationcontext {
}

class CIfcarbitraryclosedprofiledef extends CEntity implements EIfcarbitraryclosedprofiledef {
}

/**
 * The profile with voids is typed only as EIfcarbitraryclosedprofiledef.
 */
class CIfcarbitraryprofiledefwithvoids extends CEntity implements EIfcarbitraryclosedprofiledef {
}

/**
 * The open profile is typed only as EIfcprofiledef.
 */
class CIfcarbitraryopenprofiledef extends CEntity implements EIfcprofiledef {
}

class CIfcrectangleprofiledef extends CEntity implements EIfcrectangleprofiledef {
}

/**
 * Rounded and hollow rectangles are typed only as EIfcrectangleprofiledef, so only getXdim and
 * getYdim are declared for them.
 */
class CIfcroundedrectangleprofiledef extends CEntity implements EIfcrectangleprofiledef {
}

class CIfcrectanglehollowprofiledef extends CEntity implements EIfcrectangleprofiledef {
}

/**
 * Circle, hollow circle and I-shape profiles are typed only as EIfcparameterizedprofiledef here.
 */
class CIfccircleprofiledef extends CEntity implements EIfcparameterizedprofiledef {
}

class CIfccirclehollowprofiledef extends CEntity implements EIfcparameterizedprofiledef {
}

class CIfcishapeprofiledef extends CEntity implements EIfcparameterizedprofiledef {
}

class CIfcconnectionsurfacegeometry extends CEntity implements EIfcconnectionsurfacegeometry {
}

/**
 * Curve and point connection geometries are typed only as EIfcconnectiongeometry, unlike the
 * toolkit's classes.
 */
class CIfcconnectioncurvegeometry extends CEntity implements EIfcconnectiongeometry {
}

class CIfcconnectionpointgeometry extends CEntity implements EIfcconnectiongeometry {
}
