/*
 * Collects the fixed strings used for NANDRAD project XML and for the converter's XML
 * configuration. These are element and attribute names and values, namespace and schema strings,
 * solver and model option values, default numbers, placeholder and template paths, comment texts,
 * an XPath expression and a date pattern. Each constant carries one string, which the constructor
 * stores and getToken returns. Only the token is text to be written; the constant's name is just a
 * Java identifier. Several constants share a token, so a token alone does not identify a single
 * constant.
 */
package de.dorraria.ifc.ibk.enums;

public enum IbkEnumNandrad {

    //=============================================================================tag's
    // important aliases
    IbkNandradProject ("NandradProject"),
    /**
     * Namespace values for the root element: the default namespace, the namespace bound to the IBK
     * prefix, and the standard XML Schema instance namespace. Under the XML Schema rule, the
     * schema location value is a namespace, a space, then a schema file name, so that space must
     * stay.
     */
    IbkNandradProjectAttributexmlns ("http://www.bauklimatik-dresden.de"),
    IbkNandradProjectAttributexmlnsIBK ("http://www.bauklimatik-dresden.de/IBK"),
    IbkNandradProjectAttributeXsiSchemaLocation ("http://www.bauklimatik-dresden.de DynRoomProject.xsd"),
    IbkNandradProjectAttributeXmlXsi ("http://www.w3.org/2001/XMLSchema-instance"),
    /**
     * Value for the attribute named by IbkNandradAttributeFileVersion. Throughout this enum,
     * attribute names and their values are separate constants.
     */
    IbkNandradProjectAttributeFileVersion ("1.0"),

    IbkNandradProjectInfo ("ProjectInfo"),
    IbkNandradProjectInfoComment ("Comment"),
    IbkNandradProjectGridParameter ("GridParameter"),

    /**
     * The placeholder names that follow are also used inside ${...} tokens, such as ${Construction
     * Database} and ${Templates}. Renaming one here means changing each ${...} string that uses
     * it.
     */
    IbkNandradDirectoryPlaceholders ("DirectoryPlaceholders"),
    IbkNandradDirectoryPlaceholder ("Placeholder"),
    IbkNandradDirectoryPlaceholderAttributeClimate ("Climate Database"),
    IbkNandradDirectoryPlaceholderAttributeConstruction ("Construction Database"),
    IbkNandradDirectoryPlaceholderAttributeRoot ("Database Root"),
    IbkNandradDirectoryPlaceholderAttributeMaterial ("Material Database"),
    IbkNandradDirectoryPlaceholderAttributeTemplates ("Templates"),
    IbkNandradDirectoryPlaceholderAttributeTypeReferenceContent ("${Project Directory}"),

    /**
     * These element names reappear as the path segments of the XPath token
     * IbkNandradConstructiontypes, which must change along with them.
     */
    IbkNandradDatabase ("Database"),
    IbkNandradDatabaseConstructionTypes ("ConstructionTypes"),
    IbkNandradDatabaseConstructionTypeReference ("ConstructionTypeReference"),
    IbkNandradDatabaseConstructionTypeReferenceContent ("${Construction Database}"),

    /**
     * These mode values are capitalised, while IbkNandradAttributeValueLazy and
     * IbkNandradAttributeValueStrict below are lower case. XML names and String.equals are both
     * case-sensitive, so the two pairs cannot stand in for each other.
     */
    IbkNandradParametrizationDefaults ("ParametrizationDefaults"),
    IbkNandradParametrizationDefaultsMode ("mode"),
    IbkNandradParametrizationDefaultsModeLazy ("Lazy"),
    IbkNandradParametrizationDefaultsModeStrict ("Strict"),

    /**
     * DetectMaxTimeStep appears twice: here as a parameter name, and again as
     * IbkNandradFlagDetectMaxTimeStep, whose value is the text true.
     */
    IbkNandradSimulationParameter ("SimulationParameter"),
    IbkNandradSolverParameter ("SolverParameter"),
    IbkNandradParameterMaxTimeStep ("MaxTimeStep"),
    IbkNandradParameterMinTimeStep ("MinTimeStep"),
    IbkNandradParameterRelTol ("RelTol"),
    IbkNandradParameterAbsTol ("AbsTol"),
    IbkNandradParameterNonlinSolverConvCoeff ("NonlinSolverConvCoeff"),
    IbkNandradParameterMaxKrylovDim ("MaxKrylovDim"),
    IbkNandradParameterMaxOrder ("MaxOrder"),
    IbkNandradParameterLESBandWidth ("LESBandWidth"),
    IbkNandradParameterPreBandWidth ("PreBandWidth"),
    IbkNandradParameterPreILUWidth ("PreILUWidth"),
    IbkNandradParameterDiscMinDx ("DiscMinDx"),
    IbkNandradParameterDiscDetailLevel ("DiscDetailLevel"),
    IbkNandradParameterDetectMaxTimeStep ("DetectMaxTimeStep"),

    /**
     * Element names for three solver choices, followed by the option values. The enum holds only
     * text and does not check which value fits which element.
     */
    IbkNandradIntegrator ("Integrator"),
    IbkNandradLESSolver ("LESSolver"),
    IbkNandradPreconditioner ("Preconditioner"),
    IbkNandradSolverValueBTridiag("BTridiag"),

    IbkNandradSolverValueBand("Band"),
    IbkNandradSolverValueDense("Dense"),
    IbkNandradSolverValueGMRES("GMRES"),
    IbkNandradSolverValueBiCGStab("BiCGStab"),
    IbkNandradSolverValueTFQMR("TFQMR"),
    IbkNandradSolverValueILU("ILU"),
    IbkNandradSolverValueCVODE("CVODE"),
    IbkNandradSolverValueImplicitEuler("ImplicitEuler"),

    IbkNandradLocation ("Location"),
    IbkNandradClimateRefrence ("ClimateReference"),

    IbkNandradZones ("Zones"),
    IbkNandradZone ("Zone"),
    IbkNandradZoneSpaceTypeName("SpaceTypeName"),

    IbkNandradConstructionInstances ("ConstructionInstances"),
    IbkNandradConstructionInstance ("ConstructionInstance"),
    IbkNandradConstructionTypeId("ConstructionTypeID"),

    IbkNandradInterfaces ("Interfaces"),
    IbkNandradInterface ("Interface"),
    /**
     * Comment tokens start and end with a space, which sets the text off from the comment
     * delimiters. XML forbids two hyphens in a row inside a comment, so these tokens must not
     * contain them.
     */
    IbkNandradInterfaceCommentOutside(" External interface - outside of a construction "),
    IbkNandradInterfaceAttributeLocation("location"),
    /**
     * A and B distinguish the two sides of an interface. The outside zone ID is the text 0, which
     * is the ID the comment tokens below give for the ambient zone.
     */
    IbkNandradInterfaceAttributeLocationValueA("A"),
    IbkNandradInterfaceAttributeLocationValueB("B"),
    IbkNandradInterfaceZoneId("ZoneID"),
    IbkNandradInterfaceZoneIdValueOutside("0"),

    IbkNandradEmbeddedObjects ("EmbeddedObjects"),
    IbkNandradEmbeddedObject("EmbeddedObject"),
    IbkNandradEmbeddedObjectWindow("Window"),
    IbkNandradEmbeddedObjectDoor("Door"),

    IbkNandradModels ("Models"),
    IbkNandradModel("Model"),
    /**
     * The default powers and the radiation load fraction are kept as strings so they can be
     * written as they stand. Any code that needs them as numbers must parse them.
     */
    IbkNandradModelNameHeating("HeatingModel"),
    IbkNandradModelNameCooling("CoolingModel"),
    IbkNandradModelHeatingModelIdeal("HeatingModelIdeal"),
    IbkNandradModelHeatingModelIdealDisplayName("Standard heating"),
    IbkNandradModelHeatingModelSource("HeatingModelSource"),
    IbkNandradModelHeatingModelSourceDisplayName("Standard heating source"),
    IbkNandradModelCoolingModelIdeal("CoolingModelIdeal"),
    IbkNandradModelCoolingModelIdealDisplayName("Standard ventilation"),
    IbkNandradModelDefaultMaximumHeatingPower("9000"),
    IbkNandradModelDefaultMaximumCoolingPower("8000"),
    IbkNandradModelDefaultRadiationLoadFraction("0.1"),
    IbkNandradModelHeatingIdealComment("Heating Model with ideal control: P-Control Element"),
    IbkNandradModelCoolingIdealComment("Cooling Model with ideal control: P-Control Element"),
    IbkNandradModelImplicitModelFeedback("ImplicitModelFeedback"),
    IbkNandradModelImplicitModelFeedbackObjectListName("ObjectListName"),
    IbkNandradModelImplicitModelFeedbackObjectListNameDefaultValue("Active zones"),
    IbkNandradModelImplicitModelFeedbackQuantity("Quantity"),
    IbkNandradModelImplicitModelFeedbackQuantityConHeatFlux("ConvectiveHeatingFlux"),
    IbkNandradModelImplicitModelFeedbackQuantityRadHeatFlux("RadiantHeatingFlux"),
    IbkNandradModelImplicitModelFeedbackQuantityCoolingFlux("CoolingFlux"),
    IbkNandradModelImplicitModelFeedbackOperation("Operation"),
    IbkNandradModelImplicitModelFeedbackOperationAdd("Add"),
    IbkNandradModelStringComment("Strings can be used for additional outputs/comments"),
    IbkNandradModelRadLoadFracComment("Percentage of radiant heating"),
    IbkNandradModeMaxHeatPowComment("Maximum heating power when no specific max power is defined for a zone"),
    IbkNandradModelImplicitModelFeedbackComment("Object list specifying all heated zones"),

    IbkNandradObjectLists ("ObjectLists"),
    IbkNandradObjectList("ObjectList"),
    IbkNandradObjectListFilterType("FilterType"),
    IbkNandradObjectListFilterID("FilterID"),

    //-------------------------------------------tags with parameters and their units
    IbkNandradParameter("IBK:Parameter"),
    /**
     * IBK: tokens are qualified names. They depend on the prefix being declared through
     * IbkNandradAttributeXmlnsIbk and IbkNandradProjectAttributexmlnsIBK, and the prefix text must
     * match exactly.
     */
    IbkNandradFlag("IBK:Flag"),
    IbkNandradFlagDetectMaxTimeStep("DetectMaxTimeStep"),
    IbkNandradFlagDetectMaxTimeStepValue("true"),
    IbkNandradDate("IBK:Date"),
    IbkNandradParameterLongitude("Longitude"),
    IbkNandradParameterLatitude("Latitude"),
    IbkNandradParameterAltitude("Altitude"),
    IbkNandradParameterAlbedo("Albedo"),
    IbkNandradParameterInclination("Inclination"),
    IbkNandradParameterOrientation("Orientation"),
    IbkNandradParameterTemperature("Temperature"),
    IbkNandradParameterArea("Area"),
    IbkNandradParameterHeight("Height"),
    IbkNandradParameterVolume("Volume"),
    IbkNandradParameterHeatTransferCoefficient("HeatTransferCoefficient"),
    /**
     * The dot is part of a single name token and is not a separator handled here.
     */
    IbkNandradParameterAmbientHeatTransferCoefficient("Ambient.HeatTransferCoefficient"),
    IbkNandradParameterAbsorptionCoefficient("AbsorptionCoefficient"),
    IbkNandradParameterAmbientAbsorptionCoefficient("Ambient.AbsorptionCoefficient"),
    IbkNandradParameterEmissivity("Emissivity"),
    IbkNandradParameterMaximumEquipmentLoadPerFloorArea("MaximumEquipmentLoadPerFloorArea"),
    IbkNandradParameterMaximumLightingLoadPerFloorArea("MaximumLightingLoadPerFloorArea"),
    IbkNandradParameterMaximumPeoplePerFloorArea("MaximumPeoplePerFloorArea"),
    IbkNandradParameterRadiationLoadFraction("RadiationLoadFraction"),
    IbkNandradParameterRelativeHumidity("RelativeHumidity"),
    IbkNandradParameterCO2Concentration("CO2Concentration"),

    IbkNandradParameterCharacteristicLength("CharacteristicLength"),
    IbkNandradParameterGlassFraction("GlassFraction"),
    IbkNandradParameterThermalTransmittance("ThermalTransmittance"),
    IbkNandradParameterSolarHeatGainCoefficient("SolarHeatGainCoefficient"),
    IbkNandradParameterShadingFactor("ShadingFactor"),
    IbkNandradParameterHeatCapacity("HeatCapacity"),
    IbkNandradParameterMaximumHeatingPower("MaximumHeatingPower"),
    IbkNandradParameterMaximumCoolingPower("MaximumCoolingPower"),

    //--------------------------------------------types of attributes
    IbkNandradAttributeName ("name"),
    IbkNandradAttributeUnit ("unit"),
    IbkNandradAttributeCreated ("created"),
    IbkNandradAttributeLastEdited ("lastEdited"),
    IbkNandradAttributeFromElement ("fromElement"),
    IbkNandradAttributeDisplayName ("displayName"),
    /**
     * mode repeats the token of IbkNandradParametrizationDefaultsMode, so either constant writes
     * the same attribute name.
     */
    IbkNandradAttributeMode ("mode"),
    IbkNandradAttributeValueStrict ("strict"),
    IbkNandradAttributeValueLazy ("lazy"),
    IbkNandradAttributeLanguageFormat ("languageFormat"),
    IbkNandradAttributeLanguageGerman ("de"),
    IbkNandradAttributeLanguageEnglish ("en"),
    IbkNandradAttributeType ("type"),
    //active/constant/detailed
    IbkNandradAttributeTypeValueActive("Active"),
    IbkNandradAttributeTypeValueConstant("Constant"),
    IbkNandradAttributeTypeValueDetailed("Detailed"),

    /**
     * Namespace declaration attribute names, each paired with a namespace value near the top of
     * the enum. xsi:schemaLocation is only valid where xmlns:xsi is declared.
     */
    IbkNandradAttributeXmlns("xmlns"),
    IbkNandradAttributeXmlnsIbk ("xmlns:IBK"),
    IbkNandradAttributeXmlnsXsi ("xmlns:xsi"),
    IbkNandradAttributeFileVersion("fileVersion"),
    IbkNandradAttributeSchemaLocation("xsi:schemaLocation"),
    IbkNandradAttributeModel("model"),

    //-------------------------------------------things for runtime
    IbkNandradConstructiontypes("//Database/ConstructionTypes"),

    /**
     * This token repeats IbkNandradDatabaseConstructionTypeReference. The constant just above is
     * an XPath expression that selects ConstructionTypes children of a Database element at any
     * depth.
     */
    IbkNandradConstructionReference ("ConstructionTypeReference"),
    IbkNandradAttributeId("id"),
    //Configfile(xml)
    ConfigXmlRoot("IfcConverterConfig"),
    ConfigXmlRootAttrLocalization("local"),
    ConfigXmlElementParameter("Parameter"),
    ConfigXmlElementParameterAttrName("ifcName"),
    ConfigXmlElementParameterAttrUnit("ifcUnit"),
    ConfigXmlElementParameterAttrUnitNew("destUnit"),
    ConfigXmlElementParameterAttrDecimals("countDecimals"),
    /**
     * Only the value yes has a constant; other useParam texts have none here.
     */
    ConfigXmlElementParameterAttrUse("useParam"),
    //handover of yes or no
    ConfigXmlElementParameterAttrUseValueYes("yes"),
    //-------------------------------------------comments
    IbkNandradCommentProjectNode(" General Project Information about author, date, project ID etc. "),
    IbkNandradCommentProjectComment(" Created by BIM2SIM-Converter "),
    IbkNandradCommentDirectoryPlaceholders(" DirectoryPlaceholders section defines strings to be substituted with directories "),
    IbkNandradCommentDataBase(" Database section selects all external data definition files. "),
    IbkNandradCommentLocation(" Location section contains parameters to calculate the radiation influences of the building "),
    IbkNandradCommentZones(" Zones section contains list of defined thermal zones. "),
    IbkNandradCommentConstructionInstances("ConstructionInstances section contains all construction elements including embedded objects"),
    IbkNandradCommentConstructionTypes(" Construction type consists of material layers from right to left. "),
    IbkNandradCommentParametrizationDefaults(" Default parameter values. "),
    IbkNandradCommentSolverParameter(" Parameters that are independent of individual model parameter blocks that influence behavior of implicit models. "),
    IbkNandradCommentParametrizationDefaultsTemperature(" Initial temperature "),
    IbkNandradCommentParametrizationDefaultsHeatCapacity(" Extra heat capacity in J/K. "),
    IbkNandradCommentParametrizationDefaultsHeatTransferCoefficient(" Global heat transfer coefficient [W/m2K] "),
    IbkNandradCommentParametrizationDefaultsAmbientHeatTransferCoefficient(" Global heat transfer coefficient [W/m2K] for interfaces to ambient zone (zone ID = 0) "),
    IbkNandradCommentParametrizationDefaultsAbsorptionCoefficient(" Global adsorption coefficient [0..1]  for interfaces to ambient zone (zone ID = 0) "),
    IbkNandradCommentParametrizationDefaultsAmbientAbsorptionCoefficient(" Global adsorption.ambient coefficient [0..1]  for interfaces to ambient zone (zone ID = 0) "),
    IbkNandradCommentParametrizationDefaultsEmissivity(" Long wave emissivity "),
    /**
     * Each path begins with ${Templates}, which names the Templates placeholder declared above.
     */
    IbkNandradReferenceOutputs("OutputsReference"),
    IbkNandradReferenceOutputsPath("${Templates}/HESMOS_Outputs.xml"),
    IbkNandradReferenceSchedules("SchedulesReference"),
    IbkNandradReferenceSchedulesPath("${Templates}/HESMOS_Schedules.xml"),
    IbkNandradReferenceSpaceTypes("SpaceTypesReference"),
    IbkNandradReferenceSpaceTypesPath("${Templates}/HESMOS_SpaceTypes.xml"),
    IbkNandradString("IBK:String"),
    /**
     * Comment repeats the token of IbkNandradProjectInfoComment.
     */
    IbkNandradStringComment("Comment"),

    //------------------------------------other
    IbkNandradDateFormatEnglish("yyyy-MM-dd");


    /**
     * The date pattern above follows Java date-format letters, where uppercase MM means month and
     * lowercase mm would mean minutes, so case matters when editing it.
     */
    private String token;

    IbkEnumNandrad(String useToken){
        token = useToken;
    }

    public String getToken(){
        return token;
    }

}
