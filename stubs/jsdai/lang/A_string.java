// Stand-in for the jsdai toolkit, written for this project: an aggregate of strings.
package jsdai.lang;

public class A_string extends Agg {
    public String getByIndex(int index) throws SdaiException {
        return (String) member(index);
    }

    public void addByIndex(int index, String value) throws SdaiException {
        insert(index, value);
    }
}
