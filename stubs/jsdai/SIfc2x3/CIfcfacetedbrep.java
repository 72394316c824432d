// Stand-in for the jsdai toolkit, written for this project: instance class of IfcFacetedBrep.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcfacetedbrep extends CEntity implements EIfcfacetedbrep {
}
