/*
 * Maps each unit to the text token written after a value in generated material files.
 * MaterialDelphin6 appends getToken() after a space, so "RHO = 1800" followed by
 * UnitKiloGramPerCubeMeter becomes "RHO = 1800 kg/m3". Constants carry only this text and no
 * conversion factors.
 */
package simulationOutput.nandrad.material;

public enum EnumUnit {

	//Physics
	
	UnitWatt("W"),
	UnitPercent("%"),
	UnitCelsius("C"),
	UnitMilliMeter("mm"),
	UnitMeter("m"),
	UnitSquareMeter("m2"),
	UnitCubeMeter("m3"),
	UnitSecond("s"),
	/**
	 * Shares the token "m" with UnitMeter, so a token read back from a file cannot be mapped to a
	 * single constant.
	 */
	UnitMinute("m"),
	UnitHour("h"),
	UnitSecondPerSecond("s/s"),
	UnitMeterPerSecond("m/s"),
	UnitSquareMeterPerSecond("m2/s"),
	UnitCubeMeterPerSecond("m3/s"),
	UnitCubeMeterPerCubeMeter("m3/m3"),
	UnitMeterPerSquareSecond("m/s2"),
	UnitSecondPerMeter("s/m"),
	UnitSquareSecondPerSquareMeter("s2/m2"),

	//Material
	
	UnitGram("g"),
	UnitKiloGram("kg"),
	UnitKiloGramPerMeterPerSecond("kg/ms"),
	UnitKiloGramPerSecond("kg/s"),
	UnitKilGramPerMeter("kg/m"),
	UnitKiloGramPerSquareMeter("kg/m2"),
	UnitKiloGramPerCubeMeter("kg/m3"),
	UnitKiloGramPerSquareMeterPerSecond("kg/m2s"),
	UnitKiloGramPerCubeMeterPerSecond("kg/m3s"),
	UnitGramPerCubeMeter("g/m3"),
	UnitKiloGramPerKiloGram("kg/kg"),
	
	//Energy
	
	UnitJoule("J"),
	UnitJoulePerSecond("J/s"),
	UnitJoulePerKiloGram("J/kg"),
	UnitJoulePerKiloGramPerKelvin("J/kgK"),
	UnitJoulePerKelvin("J/K"),
	UnitJoulePerSquareMeter("J/m2"),
	UnitJoulePerCubeMeter("J/m3"),
	UnitJoulePerCubeMeterPerSecond("J/m3s"),
	
	//Heat transisten
	UnitWattPerMeterPerKelvin("W/mK"),
	UnitWattPerSquareMeterPerKelvin("W/m2K"),
	UnitWattPerMeterPerSquareKelvin("W/mK2"),
	UnitWattPerSquareMeterPerSquareKelvin("W/m2K2"),
	
	
	//Characteristic variables
	UnitPascal("Pa"),
	UnitPersonPerSquareMeter("Person/m2"),
	UnitWattPerPerson("W/Person"),
	UnitDegree("Deg"),
	/**
	 * Token for quantities that have no unit; it is three hyphens, not an empty string.
	 */
	UnitWithoutUnit("---");

	
	/**
	 * Set once by the constructor; getToken returns it unchanged.
	 */
	private String token;
	
	private EnumUnit(String useToken) {
		
		this.token = useToken;
		
	}
	
	public String getToken() {
		
		return this.token;
		
	}
};
