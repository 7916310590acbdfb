package com.lanlevio.adapter.lemon

/**
 * What CtrlFunCardFragment needs from its parent live fragment: the live host callbacks joined
 * in one type.
 */
interface ICtrlFunCardHost : LiveFragmentHost, LivePlayHost, LiveControlHost
