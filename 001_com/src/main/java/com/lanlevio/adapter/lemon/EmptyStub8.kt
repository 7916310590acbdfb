/*
 * Declares a class that adds nothing to StubBase.
 */
package com.lanlevio.adapter.lemon

class EmptyStub8 : StubBase()
