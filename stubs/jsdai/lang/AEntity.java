// Stand-in for the jsdai toolkit, written for this project: an aggregate of entity instances; the typed A* aggregates extend it.
package jsdai.lang;

public class AEntity extends Agg {
    public EEntity getCurrentMemberEntity(SdaiIterator iterator) throws SdaiException {
        return (EEntity) iterator.current();
    }

    public EEntity getByIndexEntity(int index) throws SdaiException {
        return (EEntity) member(index);
    }

    public void addUnordered(EEntity value) throws SdaiException {
        list.add(value);
    }
}
