/*
 * A subclass of DoorbellProfileBase that adds no members of its own.
 */
package com.lanlevio.adapter.lemon

class LegacyDoorbellProfile :
    DoorbellProfileBase()
