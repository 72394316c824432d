/*
 * Lists the unit symbols written next to parameter values. Each constant keeps the symbol string
 * passed to its constructor, and getToken returns it unchanged. The explicit models use UnitWatt
 * for maximum power and UnitWithoutUnit for the radiation load fraction.
 */
package de.dorraria.ifc.ibk.enums;

public enum IbkEnumUnit {
    UnitWatt("W"),
    UnitPercent("%"),
    UnitCelsius("C"),
    UnitMilliMeter("mm"),
    UnitMeter("m"),
    UnitSquareMeter("m2"),
    UnitCubeMeter("m3"),
    UnitSecond("s"),
    UnitMinute("min"),
    UnitHour("h"),
    UnitSecondPerSecond("s/s"),
    UnitMeterPerSecond("m/s"),
    UnitSquareMeterPerSecond("m2/s"),
    UnitCubeMeterPerSecond("m3/s"),
    UnitMeterPerSquareSecond("m/s2"),
    UnitSecondPerMeter("s/m"),
    UnitSquareSecondPerSquareMeter("s2/m2"),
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
    UnitJoule("J"),
    UnitJoulePerSecond("J/s"),
    UnitJoulePerKiloGram("J/kg"),
    UnitJoulePerKelvin("J/K"),
    UnitJoulePerSquareMeter("J/m2"),
    UnitJoulePerCubeMeter("J/m3"),
    UnitJoulePerCubeMeterPerSecond("J/m3s"),
    UnitWattPerMeterPerKelvin("W/mK"),
    UnitWattPerSquareMeterPerKelvin("W/m2K"),
    UnitWattPerMeterPerSquareKelvin("W/mK2"),
    UnitWattPerSquareMeterPerSquareKelvin("W/m2K2"),
    UnitPascal("Pa"),
    UnitPersonPerSquareMeter("Person/m2"),
    UnitWattPerPerson("W/Person"),
    UnitDegree("Deg"),
    /**
     * Used for values that have no physical unit, such as the radiation load fraction in the
     * heating models; its symbol is three dashes.
     */
    UnitWithoutUnit("---");    
    
    private String token;
    
    /**
     * Stores the symbol exactly as given, with no empty-string fallback like the one in
     * IbkEnumSpaceProperties.
     */
    IbkEnumUnit(String useToken){
        token = useToken;
    }
    
    public String getToken(){ return token; } 
}
