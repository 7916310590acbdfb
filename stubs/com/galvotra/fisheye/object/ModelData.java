/* Stand-in for the galvotra fisheye library's ModelData (vendor, not served on Maven Central): the
 * mesh a skeleton builds (vertices, texture coordinates, triangle indices). */
package com.galvotra.fisheye.object;

public class ModelData {
    private final float[] vertices;
    private final float[] textureCoords;
    private final short[] indices;
    private final int indexCount;

    public ModelData(float[] vertices, float[] textureCoords, short[] indices, int indexCount) {
        this.vertices = vertices;
        this.textureCoords = textureCoords;
        this.indices = indices;
        this.indexCount = indexCount;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTextureCoords() {
        return textureCoords;
    }

    public short[] getIndices() {
        return indices;
    }

    public int getIndexCount() {
        return indexCount;
    }
}
