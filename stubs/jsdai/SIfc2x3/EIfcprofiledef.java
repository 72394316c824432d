// Stand-in for the jsdai toolkit, written for this project: the IfcProfileDef entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.EEntity;

public interface EIfcprofiledef extends EEntity {
}
