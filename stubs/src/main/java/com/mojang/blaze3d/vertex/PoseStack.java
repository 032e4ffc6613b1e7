// Stand-in for Mojang's PoseStack: the transform the hand is drawn with (one pose: the stand-in's renderer pushes none).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void m_252880_(float x, float y, float z) {
        pose.translate(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        pose.rotate(rotation);
    }

    // As the renderer reads it
    public Matrix4f pose() {
        return pose;
    }
}
