package com.lanlevio.adapter.lemon;

public class FirmwareVersion implements Comparable<FirmwareVersion> {
  /**
   * EMPTY is recognised by reference in isEmpty, so another 0.0.0 version with no platform or
   * channel equals it but is not empty.
   */
  public static final FirmwareVersion EMPTY = new FirmwareVersion(0, 0, 0, null, null, null);
  /**
   * the first section of the version number.
   */
  public final int major;
  /**
   * the second section of the version number.
   */
  public final int minor;
  /**
   * the third section of the version number.
   */
  public final int patch;
  /**
   * the text label at the end of the version number, may be null if there was none.
   */
  public final String suffix;

  /**
   * the platform of the version number, or the empty string if there was none.
   */
  public final String platform;

  /**
   * the channel of the version number, or the empty string if there was none.
   */
  public final String channel;

  /**
   * Create a new, arbitrary version identifier.
   *
   * @param major  a major version number.
   * @param minor  a minor version number.
   * @param patch  a patch level.
   * @param suffix text to be appended to identify this release.
   */
  @Deprecated
  public FirmwareVersion(int major, int minor, int patch, String suffix) {
    this(major, minor, patch, suffix, null, null);
  }
  public FirmwareVersion(int major, int minor, int patch, String suffix, String platform, String channel) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    this.suffix = suffix;
    // Null platform and channel become "" so compareTo, equals and hashCode can call methods on
    // them without null checks.
    this.platform = (platform != null) ? platform : "";
    this.channel = (channel != null) ? channel : "";
  }

  /**
   * Get the Version object which represents no valid version at all.
   *
   * @return the empty version.
   */
  public static FirmwareVersion empty() {
    return EMPTY;
  }

  public String getChannel() {
    return channel;
  }

  public String getPlatform() {
    return platform;
  }

  /**
   * Get the major component of this version number.
   *
   * @return the major number.
   */
  public int getMajor() {
    return major;
  }

  /**
   * Get the minor component of this version number.
   *
   * @return the minor number.
   */
  public int getMinor() {
    return minor;
  }

  /**
   * Get the patch component of this version number.
   *
   * @return the patch number.
   */
  public int getPatch() {
    return patch;
  }

  /**
   * Tests whether this version includes a non-empty suffix as part of its name.
   *
   * @return true if there is a suffix, and false otherwise.
   */
  public boolean hasSuffix() {
    return null != suffix && suffix.length() > 0;
  }

  /**
   * Tests whether this version is the empty version.
   *
   * @return true if the version is empty, and false otherwise.
   *
   * @see #empty()
   */
  public boolean isEmpty() {
    // Reference test, not value test: new FirmwareVersion(0, 0, 0, null, null, null) equals EMPTY
    // yet returns false here.
    return (this == EMPTY);
  }

  @Override
  public int hashCode() {
    // Additive operators bind tighter than ^, so this is channel hash ^ (platform hash + major -
    // minor + patch); suffix is left out, as in equals.
    return channel.hashCode() ^ platform.hashCode() + major - minor + patch;
  }

  /**
   * Compare two version objects by platform, channel, then the version numbers.
   *
   * @param firmwareVersion the object to compare to
   *
   * @return which-ever is greater, or 0 if they are equal.
   */
  @Override
  public int compareTo(FirmwareVersion firmwareVersion) {
    if (firmwareVersion == this) {
      return 0;
    }

    // Platform orders first, then channel, both lexicographically; version numbers only break ties
    // within the same platform and channel.
    int compareResult = platform.compareTo(firmwareVersion.platform);
    if (compareResult != 0) {
      return compareResult;
    }

    compareResult = channel.compareTo(firmwareVersion.channel);
    if (compareResult != 0) {
      return compareResult;
    }

    // Only the sign matters: 2.0.0 against 1.9.9 returns 1 from the major step. Like equals,
    // suffix never affects the result.
    int result = major - firmwareVersion.major;
    if (result != 0) {
      return result;
    }
    result = minor - firmwareVersion.minor;
    if (result != 0) {
      return result;
    }
    return patch - firmwareVersion.patch;
  }

  /**
   * Test for equality with another Version object.
   *
   * @param obj the object to test for equality.
   *
   * @return true if the objects are equal, and false otherwise.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (null == obj) {
      return false;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }
    FirmwareVersion that = (FirmwareVersion) obj;
    // Suffix is ignored, so 1.2.3-beta and 1.2.3 are equal when platform and channel match.
    return ((that.major == major) &&
        (that.minor == minor) &&
        (that.patch == patch) &&
        (that.channel.equals(this.channel)) &&
        (that.platform.equals(this.platform)));
  }

  /**
   * Get a textual representation of this version number.
   *
   * @return a, possibly arbitrary, string representation of this version number.
   */
  @Override
  public String toString() {
    // Platform and channel are not printed, so unequal versions can produce the same text.
    StringBuilder builder = new StringBuilder();
    builder.append(major);
    builder.append('.');
    builder.append(minor);
    builder.append('.');
    builder.append(patch);
    if (hasSuffix()) {
      builder.append('-');
      builder.append(suffix);
    }
    return builder.toString();
  }

}
