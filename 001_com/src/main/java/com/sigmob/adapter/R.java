package com.sigmob.adapter;

public final class R {
    private R() {
    }
}
