// Stand-in for the jsdai toolkit, written for this project: the IfcWallStandardCase entity interface.
package jsdai.SIfc2x3;

public interface EIfcwallstandardcase extends EIfcwall {
}
