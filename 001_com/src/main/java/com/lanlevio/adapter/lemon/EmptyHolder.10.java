package com.lanlevio.adapter.lemon;

/**
 * Final class declaring no members; instances carry no state.
 */
public final class EmptyHolder {}
