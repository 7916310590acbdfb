package com.lanlevio.adapter.lemon

/**
 * Subclasses BaseHelper and adds no members.
 */
internal class PlaceholderSubtype : BaseHelper()
