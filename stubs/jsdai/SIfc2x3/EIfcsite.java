// Stand-in for the jsdai toolkit, written for this project: the IfcSite entity interface.
package jsdai.SIfc2x3;

public interface EIfcsite extends EIfcspatialstructureelement {
}
