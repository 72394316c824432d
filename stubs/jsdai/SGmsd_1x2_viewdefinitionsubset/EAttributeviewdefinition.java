// Stand-in for the jsdai toolkit, written for this project: the AttributeViewDefinition entity interface.
package jsdai.SGmsd_1x2_viewdefinitionsubset;

import jsdai.lang.EEntity;

public interface EAttributeviewdefinition extends EEntity {
}
