package com.lanlevio.adapter.lemon;

/**
 * Key for a class, compared by identity and ordered by class name.
 */
public final class ClassKey
        implements Comparable<ClassKey>
{
    public Class<?> clazz;
    public String className;
    public int hash;

    /**
     * Creates an empty key; call {@link #setClass} before use.
     */
    public ClassKey()
    {
        this.clazz = null;
        this.className = null;
        this.hash = 0;
    }

    /**
     * Sets class.
     * @param clazz to set
     */
    public void setClass(Class<?> clazz)
    {
        this.clazz = clazz;
        this.className = clazz.getName();
        this.hash = className.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (obj.getClass() != ClassKey.class)
        {
            return false;
        }
        ClassKey other = (ClassKey) obj;
        if (other.clazz != this.clazz)
        {
            return false;
        }
        return true;
    }

    /**
     * Creates a key for the given class.
     *
     * @param clazz
     */
    public ClassKey(Class<?> clazz)
    {
        this.clazz = clazz;
        this.className = clazz.getName();
        this.hash = className.hashCode();
    }

    @Override
    public int compareTo(ClassKey o)
    {
        return className.compareTo(o.className);
    }

    /**
     * Returns the hash of the class name.
     *
     * @return an instance of <code>int</code>
     */
    @Override
    public int hashCode()
    {
        return hash;
    }

    /**
     * Returns the class name.
     *
     * @return an instance of <code>String</code>
     */
    @Override
    public String toString()
    {
        return className;
    }
}
