package com.lanlevio.adapter.lemon;

public final class PlaceholderA9 {}
