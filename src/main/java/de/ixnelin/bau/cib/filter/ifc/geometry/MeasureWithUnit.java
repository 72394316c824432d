package de.ixnelin.bau.cib.filter.ifc.geometry;

/**
 * A measured value with the name of its unit, e.g. 2500.0 and "MILLIMETRE".
 */
public class MeasureWithUnit {

    private final double value;

    private final String unit;

    /**
     * @param value the value
     * @param unit the unit name, empty if the model assigns none
     */
    public MeasureWithUnit(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /**
     * @return the unit name
     */
    public String getUnit() {
        return unit;
    }
}
