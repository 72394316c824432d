// Stand-in for the jsdai toolkit, written for this project: the IfcFeatureElementSubtraction entity interface.
package jsdai.SIfc2x3;

public interface EIfcfeatureelementsubtraction extends EIfcelement {
}
