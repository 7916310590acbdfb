/* Stand-in for ijkplayer's IjkLibLoader (ijkplayer-java, not served on Maven Central): loads the
 * player's native libraries (none are needed by the stand-in player). */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
