// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifccartesianpoint instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;

public class AIfccartesianpoint extends AEntity {
}
