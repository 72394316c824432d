// Stand-in for the jsdai toolkit, written for this project: a schema.
package jsdai.dictionary;

import jsdai.lang.EEntity;

public interface ESchema_definition extends EEntity {
}
