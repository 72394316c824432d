// Stand-in for the jsdai toolkit, written for this project: the IfcCurtainWall entity interface.
package jsdai.SIfc2x3;

public interface EIfccurtainwall extends EIfcbuildingelement {
}
