package com.lanlevio.adapter.lemon;

import bsh.InterpreterError;
import bsh.NameSpace;

import java.util.Vector;

/**
	NameSpace stack.  Maintains a stack of NameSpaces.
*/
public class CallStack
{
    /**
     * Index 0 is the top of the stack. Push inserts at index 0 and pop removes from index 0.
     */
    public Vector frames = new Vector(2);

    public CallStack() { }
    public CallStack(NameSpace nameSpace) {
        push(nameSpace);
    }
    public void clear() {
        frames.removeAllElements();
    }
    public CallStack copy() {
        CallStack cs = new CallStack();
        // This is a shallow copy. The new stack gets its own Vector, but it holds the same
        // NameSpace objects.
        cs.frames = (Vector)frames.clone();
        return cs;
    }

    /**
        Get the nth name space on the stack, 0 == top.
        Returns NameSpace.JAVACODE when depth is beyond the stack.
    */
    public NameSpace get(int depth)
    {
        if ( depth >= size() )
            return NameSpace.JAVACODE;
        else
        	return (NameSpace)frames.elementAt(depth);
    }

    public NameSpace pop() {
        if ( size() < 1 )
            throw new InterpreterError("pop on empty CallStack");
        // remove the top (old 0th) 
        NameSpace top = peek();
        frames.removeElementAt(0);
		return top;
    }

    public void push(NameSpace ns) {
        // push by inserting at 0th position
        frames.insertElementAt(ns, 0);
    }

    public int size() {
        return frames.size();
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
		sb.append("CallStack:\n");
		NameSpace[] spaces = toArray();
        for ( int i=0; i< spaces.length; i++ )
            sb.append("\t" + spaces[i] + "\n");
        return sb.toString();
    }

	public NameSpace[] toArray() {
        NameSpace[] spaces = new NameSpace[size()];
        frames.copyInto(spaces);
        return spaces;
    }

	public NameSpace peek() {
        return get(0);
	}

	/**
	 * depth must be below size(). Unlike get, there is no JAVACODE fallback here.
	 */
	public void set(int depth, NameSpace ns) {
		frames.setElementAt( ns, depth );
	}

    /**
		Swap the namespace at depth 0.
        @return the old name space at depth 0.
    */
	public NameSpace swapTop( NameSpace ns ) {
		// This throws on an empty stack, unlike peek, which returns JAVACODE.
		NameSpace top = (NameSpace)frames.elementAt(0);
		frames.setElementAt( ns,0 );
		return top;
	}
}
