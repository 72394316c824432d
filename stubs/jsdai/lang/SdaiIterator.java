// Stand-in for the jsdai toolkit, written for this project: a cursor over an aggregate, before the first member when new.
package jsdai.lang;

import java.util.List;

public class SdaiIterator {
    final List<?> list;
    int pos = -1;

    SdaiIterator(List<?> list) {
        this.list = list;
    }

    /** Advances; true while positioned on a member. */
    public boolean next() throws SdaiException {
        if (pos < list.size()) {
            pos++;
        }
        return pos < list.size();
    }

    Object current() throws SdaiException {
        if (pos < 0 || pos >= list.size()) {
            throw new SdaiException("Iterator is not positioned on a member");
        }
        return list.get(pos);
    }
}
