package de.dorraria.ifc.ibk.enums;

/**
 * List of conversion-factors.
 * <p>
 * The list contains factors to convert values (power of 10).
 *
 * Also contains a token for in/output.
 */
public enum IbkEnumConversionFactors {
    // Qualifies a unit in a coherent system (SI).
    EXA("", 1E+18),
    PETA("", 1E+15),
    TERA("", 1E+12),
    GIGA("G", 1E+9),
    MEGA("M", 1E+6),
    KILO("K", 1E+3),
    HECTO("h", 1E+2),
    DECA("", 1E+1),
    DECI("d", 1E-1),
    CENTI("c", 1E-2),
    MILLI("m", 1E-3),
    MICRO("", 1E-6),
    NANO("n", 1E-9),
    PICO("", 1E-12),
    FEMTO("", 1E-15),
    ATTO("", 1E-18);

    /**
     * Factor from the prefixed unit to the base unit, e.g. 2.5 KILO times 1E+3 is 2500.
     */
    double conversionValue;
    String token;

    IbkEnumConversionFactors(String setToken, double conversionValue) {
        // An empty token falls back to the constant's name, so EXA, DECA or MICRO print as "EXA",
        // "DECA", "MICRO" rather than a symbol.
        if (setToken.isEmpty()) token = toString();
        else token = setToken;

        this.conversionValue = conversionValue;
    }

    /**
     * Return the conversion-value of conversion factor
     * (ex. 1e+3 for 'KILO');
     *
     * @return value of conversion-factor
     */
    public double getConversionValue() {
        return conversionValue;
    }

    /**
     * Return the token of conversion factor
     * (ex. for 'DECA' return 'DECA');
     *
     * @return string with token
     */
    public String getToken() {
        return token;
    }

}
