// Stand-in for the jsdai toolkit, written for this project: the IfcClosedShell entity interface.
package jsdai.SIfc2x3;

public interface EIfcclosedshell extends EIfcconnectedfaceset {
}
