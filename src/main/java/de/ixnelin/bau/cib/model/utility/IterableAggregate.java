package de.ixnelin.bau.cib.model.utility;

import java.util.Iterator;

import jsdai.lang.Aggregate;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

/**
 * This class is a wrapper class that wraps an {@link Aggregate} to create an {@link Iterable}
 * that can be used on for example for-each-loop.
 *
 * @param <T> type of the elements in aggregate.
 */

public class IterableAggregate<T> implements Iterable<T> {

    private Aggregate aggregate;

    /**
     * Creates a new {@link IterableAggregate} using the given {@link Aggregate}.
     *
     * @param aggregate the given {@link Aggregate}.
     */

    public IterableAggregate(Aggregate aggregate) {
        this.aggregate = aggregate;
    }

    /**
     * Returns an {@link Iterator} over the elements of this object.
     *
     * @return an {@link Iterator} over the elements of this object.
     */

    @Override
    public Iterator<T> iterator() {
        try {
            // SdaiException is checked and Iterator.iterator() cannot declare it, so creating the
            // SDAI cursor failure surfaces as an unchecked RuntimeException.
            return new SdaiIteratorWrapper(aggregate);
        } catch (SdaiException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adapts the SDAI cursor, whose next() both advances and reports whether a member exists, to
     * Java's separate hasNext()/next() pair.
     */
    private class SdaiIteratorWrapper implements Iterator<T> {

        private SdaiIterator sdaiIterator;
        private Aggregate aggregate;
        private boolean hasNextResult;
        private boolean isNextChecked;

        SdaiIteratorWrapper(Aggregate sourceAggregate) throws SdaiException {
            sdaiIterator = sourceAggregate.createIterator();
            aggregate = sourceAggregate;
            hasNextResult = false;
            isNextChecked = false;
        }

        @Override
        public boolean hasNext() {
            try {
                // Repeated hasNext() calls must not skip members, so the cursor advances only once
                // until next() consumes the cached result.
                if (!isNextChecked) {
                    hasNextResult = sdaiIterator.next();
                    isNextChecked = true;
                }
                return hasNextResult;
            } catch (SdaiException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            try {
                // next() without a preceding hasNext() advances here; clearing the flag makes the
                // following hasNext() advance again.
                if (!isNextChecked) {
                    sdaiIterator.next();
                }
                isNextChecked = false;
                // Unchecked cast; a wrong T shows up as ClassCastException at the caller.
                return (T) aggregate.getCurrentMemberObject(sdaiIterator);
            } catch (SdaiException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }
}
