// Stand-in for the jsdai toolkit, written for this project: the ModelViewDefinition entity interface.
package jsdai.SGmsd_1x2_viewdefinitionsubset;

import jsdai.lang.EEntity;

public interface EModelviewdefinition extends EEntity {
}
