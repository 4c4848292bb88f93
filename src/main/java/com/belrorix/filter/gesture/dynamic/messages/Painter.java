package com.belrorix.filter.gesture.dynamic.messages;

import android.opengl.Matrix;

import java.util.ArrayDeque;

/**
 * The GL widgets' canvas: a transform that save/restore keep on a stack.
 */
public class Painter {
    public float[] matrix = new float[16];
    public final ArrayDeque<float[]> stack = new ArrayDeque<>();

    public Painter() {
        Matrix.setIdentityM(matrix, 0);
    }

    public void save(int flags) {
        stack.push(matrix.clone());
    }

    public void multiplyMatrix(float[] m, int offset) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, matrix, 0, m, offset);
        matrix = result;
    }

    public void restore() {
        matrix = stack.pop();
    }
}
