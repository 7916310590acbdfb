/*
 * Empty final class with only a public no-argument constructor and no state.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyStubFour2
{

    public EmptyStubFour2()
    {
    }
}
