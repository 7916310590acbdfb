package com.lantedex.network.beizi;

public final class R {

    private R() {

    }

}
