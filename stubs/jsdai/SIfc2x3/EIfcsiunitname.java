// Stand-in for the jsdai toolkit, written for this project: the items of IfcSIUnitName, 1-based in EXPRESS order.
package jsdai.SIfc2x3;

public final class EIfcsiunitname {
    private EIfcsiunitname() {
    }

    /** The item name of a value, null if out of range. */
    public static String toString(int value) {
        return SIfc2x3.SCHEMA.item("IfcSIUnitName", value);
    }
}
