package com.lanlevio.adapter.lemon;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Yields the values of each map in turn and skips empty maps. Values must not be null, because a
 * null next is taken as the end of iteration.
 */
public final class FlatValueIterator<T> implements Iterator<T> {

    // The inner most iteration through the list of values in the current
    // map.
    public Iterator<? extends T> currentValues = null;

    // Outer iteration of the list of maps of values.
    public final Iterator<? extends Map<?, ? extends T>> outerIterator;

    // Holds the next() value.
    public T next;

    /**
     * Constructs the Flat Value Iterator using the iterator for the outer map.
     */
    public FlatValueIterator(final Iterable<? extends Map<?,? extends T>> iterator){
        this.outerIterator = iterator.iterator();
    }

    /**
     * Advances the iterator.
     */
    public final void advance(){
        // A value already fetched is kept until next() consumes it, so repeated hasNext() calls do
        // not skip values.
        if (next != null){
            return;
        }
        if (currentValues != null && currentValues.hasNext()){
            next = currentValues.next();
            return;
        }
        // Default to output the next map of values.
        if (this.outerIterator.hasNext()){
            currentValues = outerIterator.next().values().iterator();
            // Each empty map costs one level of recursion before a value is found.
            advance();
            return;
        }
        // nothing left.
        return;
    }


    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext() {
        advance();
        return next != null;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    @Override
    public T next() {
        // next() does not advance by itself. Call hasNext() first; otherwise it throws
        // NoSuchElementException even when values remain.
        T retval = next;
        next = null;
        if (retval == null){
            throw new NoSuchElementException();
        }
        return retval;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
