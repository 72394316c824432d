// Stand-in for the jsdai toolkit, written for this project: a defined type such as IfcLabel.
package jsdai.dictionary;

import jsdai.lang.SdaiException;

public interface EDefined_type extends EData_type {
    String getName(EDefined_type type) throws SdaiException;
}
