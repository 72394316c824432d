// Stand-in for the jsdai toolkit, written for this project: an entity type.
package jsdai.dictionary;

import jsdai.lang.EEntity;

public interface EEntity_definition extends EEntity {
}
