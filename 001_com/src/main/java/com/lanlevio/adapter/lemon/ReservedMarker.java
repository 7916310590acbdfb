package com.lanlevio.adapter.lemon;

public interface ReservedMarker {}
