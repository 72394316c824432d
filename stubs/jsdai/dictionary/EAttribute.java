// Stand-in for the jsdai toolkit, written for this project: an attribute of an entity type.
package jsdai.dictionary;

import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EAttribute extends EEntity {
    String getName(EAttribute type) throws SdaiException;
}
