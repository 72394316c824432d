// Stand-in for the jsdai toolkit, written for this project: base of the schema classes (SIfc2x3, ...).
package jsdai.lang;

public abstract class SSuper {
}
