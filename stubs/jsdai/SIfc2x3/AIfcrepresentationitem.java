// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifcrepresentationitem instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;

public class AIfcrepresentationitem extends AEntity {
}
