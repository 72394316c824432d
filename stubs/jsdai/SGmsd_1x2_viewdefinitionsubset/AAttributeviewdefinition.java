// Stand-in for the jsdai toolkit, written for this project: an aggregate of Attributeviewdefinition instances.
package jsdai.SGmsd_1x2_viewdefinitionsubset;

import jsdai.lang.AEntity;

public class AAttributeviewdefinition extends AEntity {
}
