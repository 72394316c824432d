// Stand-in for the jsdai toolkit, written for this project: an aggregate of Entityviewdefinition instances.
package jsdai.SGmsd_1x2_viewdefinitionsubset;

import jsdai.lang.AEntity;

public class AEntityviewdefinition extends AEntity {
}
