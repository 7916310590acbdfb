package com.velrilio.octopus;

public final class R {
    private R() {
    }
}
