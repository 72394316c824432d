// Stand-in for the jsdai toolkit, written for this project: an explicit attribute.
package jsdai.dictionary;

public interface EExplicit_attribute extends EAttribute {
}
