package com.lantedex.network.fancy;

public final class R {
    private R() {
    }
}
