// Stand-in for the jsdai toolkit, written for this project: selects the late-bound XML form for SdaiRepository.exportXml.
package jsdai.xml;

public class LateBindingReader {
}
