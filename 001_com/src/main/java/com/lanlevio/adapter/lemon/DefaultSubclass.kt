/*
 * Concrete final subclass of DefaultSubclassBase that adds no members.
 */
package com.lanlevio.adapter.lemon

class DefaultSubclass : DefaultSubclassBase()
