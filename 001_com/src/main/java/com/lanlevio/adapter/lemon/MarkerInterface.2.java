package com.lanlevio.adapter.lemon;

public interface MarkerInterface {
}
