// Stand-in for the jsdai toolkit, written for this project: list storage shared by the aggregates; also holds mixed lists read from a file.
package jsdai.lang;

import java.util.ArrayList;
import java.util.List;

class Agg implements Aggregate {
    final List<Object> list = new ArrayList<Object>();

    public SdaiIterator createIterator() throws SdaiException {
        return new SdaiIterator(list);
    }

    /** Members of a defined type (IFCLABEL('x')) come back as their plain value. */
    public Object getCurrentMemberObject(SdaiIterator iterator) throws SdaiException {
        return CEntity.plain(iterator.current());
    }

    public int getMemberCount() throws SdaiException {
        return list.size();
    }

    public boolean isMember(Object value) throws SdaiException {
        return list.contains(value);
    }

    Object member(int index) throws SdaiException {
        if (index < 1 || index > list.size()) {
            throw new SdaiException("Index " + index + " out of 1.." + list.size());
        }
        return list.get(index - 1);
    }

    /** Inserts at the 1-based index; getMemberCount() + 1 appends. */
    void insert(int index, Object value) throws SdaiException {
        if (index < 1 || index > list.size() + 1) {
            throw new SdaiException("Index " + index + " out of 1.." + (list.size() + 1));
        }
        list.add(index - 1, value);
    }

    @Override
    public String toString() {
        return Part21.text(this, null);
    }
}
