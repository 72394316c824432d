// Stand-in for the jsdai toolkit, written for this project: the IfcOpeningElement entity interface.
package jsdai.SIfc2x3;

public interface EIfcopeningelement extends EIfcfeatureelementsubtraction {
}
