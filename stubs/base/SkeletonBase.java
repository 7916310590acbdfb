/* Stand-in for the galvotra fisheye library's SkeletonBase (vendor, not served on Maven Central): the
 * mesh of a skeleton (vertices, texture coordinates, triangle indices) that a subclass builds in
 * buildSkeleton(), and the handle the native draw calls receive for it. */
package base;

public abstract class SkeletonBase {
    protected float[] vertices;
    protected float[] textureCoords;
    protected short[] indices;
    protected int indexCount;

    public abstract boolean buildSkeleton();

    public boolean build() {
        return buildSkeleton();
    }

    public long getHandle() {
        return System.identityHashCode(this);
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return textureCoords;
    }

    public short[] getIndices() {
        return indices;
    }

    public int getIndexCount() {
        return indexCount;
    }
}
