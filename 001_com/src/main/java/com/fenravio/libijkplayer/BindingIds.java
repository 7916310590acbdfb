package com.fenravio.libijkplayer;

/**
 * This module's name for the program's data-binding property ids; the values are those of BR.
 */
public class BindingIds extends com.lanlevio.adapter.lemon.BR {
}
