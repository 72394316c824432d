package de.dorraria.ifc.ibk.enums;

/**
 * List of SI units.
 * <p>
 * The list contains all units in an coherent system to qualify
 * physical sizes (same as IFC-definition)
 */
public enum IbkEnumIfcSiUnits {
    // Qualifies a unit in a coherent system (SI).
    AMPERE("A"),
    BECQUEREL("Bq"),
    CANDELA("cdl"),
    COULOMB("C"),
    CUBIC_METRE("m3"),
    DEGREE_CELSIUS("°C"),
    FARAD("F"),
    GRAM("g"),
    GRAY("Gy"),
    HENRY("H"),
    HERTZ("Hz"),
    JOULE("J"),
    KELVIN("K"),
    LUMEN("lm"),
    LUX("lux"),
    METRE("m"),
    MOLE("mol"),
    NEWTON("N"),
    OHM("Ohm"),
    PASCAL("Pa"),
    RADIAN("rad"),
    SECOND("sec"),
    SIEMENS("S"),
    SIEVERT("Sv"),
    SQUARE_METRE("m2"),
    STERADIAN(""),
    TESLA("T"),
    VOLT("V"),
    WATT("W"),
    WEBER("Wb");

    String token;

    IbkEnumIfcSiUnits(String setToken) {
        // An empty token falls back to the constant's name, so STERADIAN is written as
        // "STERADIAN". Tokens are case-sensitive: "K" here is KELVIN, while "K" in
        // IbkEnumConversionFactors is KILO.
        if (setToken.isEmpty()) token = toString();
        else token = setToken;
    }

    /**
     * Return the token of item (ex. for 'SQUARE_METRE' return 'm2');
     * If the token in definition is empty return the original name (ex. 'STERADIAN').
     *
     * @return string with token
     */
    public String getToken() {
        return token;
    }
}
