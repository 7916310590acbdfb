/*
 * Holds string constants: two authorization URLs and the model names of a family of camera
 * devices, with the resolution and storage variants written into each name. Nothing here is
 * computed; the values are only useful for exact comparison against model names obtained
 * elsewhere, so spaces, hyphens and letter case must match character for character.
 */
package com.lanlevio.adapter.lemon;

public class DeviceModels {
    public static final String OPENCLOUD_AUTH_URL = "https://cloud.example/auth/smarthome/opencloud";
    public static final String DEVICES_AUTH_URL = "https://auth.example/auth/smarthome/devices";

    public static final String MODEL_HE2 = "SHEP-SC0-HE2";
    public static final String MODEL_HE2_25K = "SHEP-SC0-HE2 2.5K";
    public static final String MODEL_HE_25K = "SHEP-SC0-HE 2.5K";
    public static final String MODEL_HES = "SHEP-SC0-HES";
    public static final String MODEL_HES_3K = "SHEP-SC0-HES 3K";
    public static final String MODEL_HES2_3K = "SHEP-SC0-HES2 3K";

    public static final String MODEL_HEPRO = "SHEP-SC0-HEPro";
    public static final String MODEL_HEPRO_3K = "SHEP-SC0-HEPro 3K";
    public static final String MODEL_HE3PRO_4K_64G = "SHEP-SC0-HE3Pro-4K-64G";
    public static final String MODEL_HE3I_25K_64G = "SHEP-SC0-HE3i-2.5K-64G";
    public static final String MODEL_HE3S_4K_32G = "SHEP-SC0-HE3s 4K-32G";
    public static final String MODEL_HE3S_4K_64G = "SHEP-SC0-HE3s 4K-64G";
    public static final String MODEL_HE3S_4K_128G = "SHEP-SC0-HE3s 4K-128G";
    public static final String MODEL_HE5S_64G = "SHEP-SC0-HE5s 64G";
    public static final String MODEL_HE5S_128G = "SHEP-SC0-HE5s 128G";
    public static final String MODEL_HE5PRO_64G = "SHEP-SC0-HE5Pro 64G";
    public static final String MODEL_HE5PRO_128G = "SHEP-SC0-HE5Pro 128G";
    public static final String MODEL_EMPTY = "";
    public static final String MODEL_HE5I_4K = "SHEP-SC0-HE5i 4K";
    public static final String MODEL_HE3I_3K_32G = "SHEP-SC0-HE3i-3K-32G";
    public static final String MODEL_HE3I_3K_64G = "SHEP-SC0-HE3i-3K-64G";
    public static final String MODEL_HE3I_3K_128G = "SHEP-SC0-HE3i-3K-128G";

    /**
     * Unlike the HE3s entries above, this name uses an upper-case S and hyphens, so a
     * case-sensitive match treats it as a different model from those.
     */
    public static final String MODEL_HE3S_3K_64G = "SHEP-SC0-HE3S-3K-64G";
    public static final String MODEL_HE5I_3K_32G = "SHEP-SC0-HE5i 3K-32G";
    public static final String MODEL_HE5I_3K_64G = "SHEP-SC0-HE5i 3K-64G";
    public static final String MODEL_HE5I_3K_128G = "SHEP-SC0-HE5i 3K-128G";
    /**
     * Its value reads HE3-4K-64G-PCN1, so it matches the HE3 naming with that suffix, not the
     * HE3Pro strings.
     */
    public static final String MODEL_HE3PRO_4K_64G_PCN1 = "SHEP-SC0-HE3-4K-64G-PCN1";

    public static final String MODEL_HE3_4K_64G = "SHEP-SC0-HE3-4K-64G";
    public static final String MODEL_HE3_4K_128G = "SHEP-SC0-HE3-4K-128G";
    public static final String MODEL_HE3PRO_4K_128G = "SHEP-SC0-HE3Pro-4K-128G";
    /**
     * Holds exactly the same text as MODEL_HE3PRO_4K_64G, so a comparison against either constant
     * gives the same result and the two cannot be told apart at run time.
     */
    public static final String MODEL_HE3PRO_4K_64G_ALIAS = "SHEP-SC0-HE3Pro-4K-64G";
    public static final String MODEL_HET5_4K_64G = "SHEP-SC0-HET5 4K 64G";
    public static final String MODEL_HET5_4K_128G = "SHEP-SC0-HET5 4K 128G";

    /**
     * The dual-camera names extend the HE5Pro names with extra words, so a prefix test on the
     * plain HE5Pro constants would also match them; only equality keeps them apart.
     */
    public static final String MODEL_HE5PRO_DUAL_64G = "SHEP-SC0-HE5Pro Dual-camera 64G";
    public static final String MODEL_HE5PRO_DUAL_128G = "SHEP-SC0-HE5Pro Dual-camera 128G";

    public static final String MODEL_HE_QUEDANPRO_64G = "SHEP-SC0-HE QuedanPro 64G";
    public static final String MODEL_HE_QUEDANPRO_128G = "SHEP-SC0-HE QuedanPro 128G";

}
