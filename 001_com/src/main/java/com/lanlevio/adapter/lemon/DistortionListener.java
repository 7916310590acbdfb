package com.lanlevio.adapter.lemon;

public interface DistortionListener {
    void applyDistortion(String str, int i, int i2, int i3, int i4, int i5);

    void applyDistortionAsync(String str, int i, int i2, int i3, int i4, int i5);
}
