/*
 * Declares an empty class with no members or behavior.
 */
package com.garviza.common.fragment.live

class LiveFragmentHolder
