package com.lanlevio.adapter.lemon;

/**
 * The live video page component that the live launchers register with ComponentRegistry.
 */
public class LiveVideoComponent {
}
