// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifcface instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;

public class AIfcface extends AEntity {
}
