// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifcrepresentation instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;

public class AIfcrepresentation extends AEntity {
}
