/*
 * Pairs each defined type name with an integer unit code, and looks that code up from a type name
 * given as text. The constant name itself is the lookup key, because toString is not overridden
 * and so returns the declared name. Most constants carry 30, which is also what the lookup returns
 * for an unknown name, so a result of 30 cannot tell an unmatched name from a matched one.
 */
package de.dorraria.ifc.types;

/**
 * enumeration of defined types as used in the Ifc specification
 *
 */
public enum IfcDefinedTypes {
	/**
	 * Only constants whose code differs from 30, such as IfcAreaMeasure (3) or IfcLengthMeasure
	 * (16), give a result that a caller can tell apart from an unknown name.
	 */
	IfcAbsorbedDoseMeasure (1),
	IfcAccelerationMeasure (30),
	IfcAmountOfSubstanceMeasure (30),
	IfcAngularVelocityMeasure (30),
	IfcAreaMeasure (3),
	IfcBoolean (30),
	IfcBoxAlignment (30),
	IfcComplexNumber (30),
	IfcCompoundPlaneAngleMeasure (30),
	IfcContextDependentMeasure (30),
	IfcCountMeasure (2),
	IfcCurvatureMeasure (30),
	IfcDayInMonthNumber (30),
	IfcDaylightSavingHour (30),
	IfcDescriptiveMeasure (30),
	IfcDimensionCount (30),
	IfcDoseEquivalentMeasure (30),
	IfcDynamicViscosityMeasure (30),
	IfcElectricCapacitanceMeasure (30),
	IfcElectricChargeMeasure (30),
	IfcElectricConductanceMeasure (30),
	IfcElectricCurrentMeasure (30),
	IfcElectricResistanceMeasure (30),
	IfcElectricVoltageMeasure (30),
	IfcEnergyMeasure (11),
	IfcFontStyle (30),
	IfcFontVariant (30),
	IfcFontWeight (30),
	IfcForceMeasure (30),
	IfcFrequencyMeasure (30),
	IfcGloballyUniqueId (30),
	IfcHeatFluxDensityMeasure (30),
	IfcHeatingValueMeasure (30),
	IfcHourInDay (30),
	IfcIdentifier (30),
	IfcIlluminanceMeasure (30),
	IfcInductanceMeasure (30),
	IfcInteger (30),
	IfcIntegerCountRateMeasure (30),
	IfcIonConcentrationMeasure (30),
	IfcIsothermalMoistureCapacityMeasure (30),
	IfcKinematicViscosityMeasure (30),
	IfcLabel (30),
	IfcLengthMeasure (16),
	IfcLinearForceMeasure (30),
	IfcLinearMomentMeasure (30),
	IfcLinearStiffnessMeasure (30),
	IfcLinearVelocityMeasure (30),
	IfcLogical (30),
	IfcLuminousFluxMeasure (30),
	IfcLuminousIntensityDistributionMeasure (30),
	IfcLuminousIntensityMeasure (30),
	IfcMagneticFluxDensityMeasure (30),
	IfcMagneticFluxMeasure (30),
	IfcMassDensityMeasure (30),
	IfcMassFlowRateMeasure (30),
	IfcMassMeasure (30),
	IfcMassPerLengthMeasure (30),
	IfcMinuteInHour (30),
	IfcModulusOfElasticityMeasure (30),
	IfcModulusOfLinearSubgradeReactionMeasure (30),
	IfcModulusOfRotationalSubgradeReactionMeasure (30),
	IfcModulusOfSubgradeReactionMeasure (30),
	IfcMoistureDiffusivityMeasure (30),
	IfcMolecularWeightMeasure (30),
	IfcMomentOfInertiaMeasure (30),
	IfcMonetaryMeasure (30),
	IfcMonthInYearNumber (30),
	IfcNormalisedRatioMeasure (30),
	IfcNumericMeasure (30),
	IfcPHMeasure (30),
	IfcParameterValue (30),
	IfcPlanarForceMeasure (30),
	IfcPlaneAngleMeasure (30),
	IfcPositiveLengthMeasure (30),
	IfcPositivePlaneAngleMeasure (30),
	IfcPositiveRatioMeasure (30),
	IfcPowerMeasure (30),
	IfcPresentableText (30),
	IfcPressureMeasure (30),
	IfcRadioActivityMeasure (30),
	IfcRatioMeasure (30),
	IfcReal (30),
	IfcRotationalFrequencyMeasure (30),
	IfcRotationalMassMeasure (30),
	IfcRotationalStiffnessMeasure (30),
	IfcSecondInMinute (30),
	IfcSectionModulusMeasure (30),
	IfcSectionalAreaIntegralMeasure (30),
	IfcShearModulusMeasure (30),
	IfcSolidAngleMeasure (30),
	IfcSoundPowerMeasure (30),
	IfcSoundPressureMeasure (30),
	IfcSpecificHeatCapacityMeasure (30),
	IfcSpecularExponent (30),
	IfcSpecularRoughness (30),
	IfcTemperatureGradientMeasure (30),
	IfcText (30),
	IfcTextAlignment (30),
	IfcTextDecoration (30),
	IfcTextFontName (30),
	IfcTextTransformation (30),
	IfcThermalAdmittanceMeasure (30),
	IfcThermalConductivityMeasure (30),
	IfcThermalExpansionCoefficientMeasure (30),
	IfcThermalResistanceMeasure (30),
	IfcThermalTransmittanceMeasure (30),
	IfcThermodynamicTemperatureMeasure (30),
	IfcTimeMeasure (28),
	IfcTimeStamp (30),
	IfcTorqueMeasure (30),
	IfcVaporPermeabilityMeasure (30),
	IfcVolumeMeasure (29),
	IfcVolumetricFlowRateMeasure (30),
	IfcWarpingConstantMeasure (30),
	IfcWarpingMomentMeasure (30),
	IfcYearNumber (30);
	
	private int unitEnum;
	IfcDefinedTypes(int setEnum) {
		this.unitEnum = setEnum;
	}
	
	/**
	 * Instance getter for one constant; the static overload below reaches the same field starting
	 * from a name string.
	 */
	public int getUnitEnumValue() {
		return this.unitEnum;
	}
	
	/**
	 * get the value of enum type IfcUnitEnum according to the defined type name 
	 * i.e. IfcLengthMeasure = 16
	 * @param definedTypeName
	 * @return IfcUnitEnum-Value or 30 if not found
	 */
	public static int getUnitEnumValue(String definedTypeName) {
		// The loop compares each constant's declared name with the argument, ignoring case, and
		// returns at the first match; for example "ifclengthmeasure" yields 16. A null argument
		// matches nothing, because equalsIgnoreCase returns false for null, so it falls through to
		// the fallback.
		for (int i=0;i< IfcDefinedTypes.values().length; i++) {
			if (IfcDefinedTypes.values()[i].toString().equalsIgnoreCase(definedTypeName)) {
				return IfcDefinedTypes.values()[i].getUnitEnumValue();
			}
		}
		// Fallback for names that are not in the list: "IfcFooMeasure" returns 30, exactly as the
		// listed IfcLabel does.
		return 30;
	}
}
