/*
 * Final class with no declared members, so it holds nothing.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyTypeB
{
}
