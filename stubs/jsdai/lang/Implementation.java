// Stand-in for the jsdai toolkit, written for this project: names this implementation.
package jsdai.lang;

public class Implementation {
    public String getName() throws SdaiException {
        return "Part 21 stand-in";
    }

    public String getLevel() throws SdaiException {
        return "1";
    }
}
