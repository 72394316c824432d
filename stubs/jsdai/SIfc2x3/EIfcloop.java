// Stand-in for the jsdai toolkit, written for this project: the IfcLoop entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.EEntity;

public interface EIfcloop extends EEntity {
}
