// Stand-in for the jsdai toolkit, written for this project: an aggregate of reals.
package jsdai.lang;

public class A_double extends Agg {
    public double getByIndex(int index) throws SdaiException {
        return ((Number) member(index)).doubleValue();
    }

    public void addByIndex(int index, double value) throws SdaiException {
        insert(index, value);
    }

    public double getCurrentMemberDouble(SdaiIterator iterator) throws SdaiException {
        return ((Number) iterator.current()).doubleValue();
    }
}
