// Stand-in for the jsdai toolkit, written for this project: an aggregate that can be iterated.
package jsdai.lang;

public interface Aggregate {
    SdaiIterator createIterator() throws SdaiException;

    Object getCurrentMemberObject(SdaiIterator iterator) throws SdaiException;
}
