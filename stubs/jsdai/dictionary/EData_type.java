// Stand-in for the jsdai toolkit, written for this project: a data type.
package jsdai.dictionary;

import jsdai.lang.EEntity;

public interface EData_type extends EEntity {
}
