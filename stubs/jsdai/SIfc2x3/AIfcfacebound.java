// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifcfacebound instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;

public class AIfcfacebound extends AEntity {
}
