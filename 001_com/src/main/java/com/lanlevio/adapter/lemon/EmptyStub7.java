/*
 * Final class that declares nothing and holds no state.
 */
package com.lanlevio.adapter.lemon;

public final class EmptyStub7 {

}
