/*
 * Empty subclass of BaseTypeHolder that declares no members of its own.
 */
package com.lanlevio.adapter.lemon;

public class PlaceholderG extends BaseTypeHolder {}
