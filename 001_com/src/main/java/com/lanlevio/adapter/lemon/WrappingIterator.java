/*
 * Adapts an Iterator of T into an Iterator of Describable by wrapping each element in a new
 * ValueMatcher. hasNext and remove go straight to the delegate.
 */
package com.lanlevio.adapter.lemon;

import java.util.Iterator;

public class WrappingIterator<T> implements Iterator<Describable>
{
    public Iterator<T> delegate;

    public WrappingIterator(Iterator<T> delegate)
    {   
        this.delegate = delegate;
    }

    @Override
    public Describable next()
    {
        return new ValueMatcher<>(delegate.next());
    }
    
    @Override
    public boolean hasNext()
    {
        return delegate.hasNext();
    }

    @Override
    public void remove()
    {
        delegate.remove();
    }
}
