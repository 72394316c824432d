// Stand-in for the jsdai toolkit, written for this project: an inverse attribute.
package jsdai.dictionary;

public interface EInverse_attribute extends EAttribute {
}
