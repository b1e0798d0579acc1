package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.a_2;
import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.glutils.n;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Batches up to MAX_TRIS triangles in a float array and draws them with the shader named at
 * construction, passing time, resolution and the last touch point as uniforms.
 */
public class OpenGLShaderProgram extends a_2 implements h, Const {
    public static final int COLOR_COMPONENTS = 4;
    public static final int MAX_TRIS = 2;
    public static final int MAX_VERTS = 6;
    public static final int NUM_COMPONENTS = 6;
    public static final int POSITION_COMPONENTS = 2;
    String shaderName;
    Mesh mesh;
    n shader;
    j cam;

    public OpenGLShaderProgram(String shaderName) {
        this.shaderName = shaderName;
    }

    /**
     * Loads "shaders/<name>.vert" and "shaders/<name>.frag". A failed compile is logged and
     * thrown, so create() never keeps an unusable shader.
     */
    protected static n createMeshShader(String shaderName) {
        n.a = false;
        n shader = new n(e.e.b("shaders/" + shaderName + ".vert").n(), e.e.b("shaders/" +
                shaderName + ".frag").n());
        String log = shader.b();
        if (!shader.c()) {
            e.a.log("spider_lock_screen", "Failed to compile shader: " + shader.b());
            throw new GdxRuntimeException(log);
        }
        return shader;
    }

    @Override
    public void create() {
        e.d.a(this);
        // vertex attributes: usage 1 = position, usage 2 = color
        mesh = new Mesh(true, MAX_VERTS, 0,
                new com.badlogic.gdx.graphics.n(1, POSITION_COMPONENTS, "a_position"),
                new com.badlogic.gdx.graphics.n(2, COLOR_COMPONENTS, "a_color"));
        // The shader is created after the mesh. Both must exist before render() runs, because
        // flush() uses them.
        shader = createMeshShader(shaderName);
        cam = new j();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    float elapsedTime = 0;
    int screenX = 0;
    int screenY = 0;

    @Override
    public void render() {
        // clear color and depth buffers
        e.h.glClear(16640);
        drawTriangle(0, 0, e.b.b(), e.b.c(), b.z);
        drawTriangle(e.b.b(), e.b.c(), -e.b.b(), -e.b.c(), b.z);
        flush();
    }

    /**
     * Holds 6 vertices of 6 floats each (2 position, 4 color), which is 36 floats. That is two
     * triangles of 18 floats.
     */
    private float[] verts = new float[MAX_VERTS * NUM_COMPONENTS];
    private int idx = 0;

    void flush() {
        // An empty batch returns before any GL state changes, so the depth mask and blend state
        // stay untouched.
        if (idx == 0) return;
        // copy vertices to the mesh
        mesh.a(verts);
        // disable writing to the z-buffer
        e.g.glDepthMask(false);
        // enable blending (src alpha, one minus src alpha)
        e.g.glEnable(3042);
        e.g.glBlendFunc(770, 771);
        // setup matrices
        int numTris = idx / NUM_COMPONENTS;
        cam.setToOrtho(false, e.b.b(), e.b.c());
        // render the mesh using the shader
        shader.d();
        shader.a("u_projTrans", cam.combined);
        // Accumulates only while something is drawn, because an empty flush returns earlier.
        elapsedTime += e.b.f();
        shader.a("time", elapsedTime);
        shader.a("resolution", new Vector2(e.b.b(), e
                .b.c()));
        shader.a("mouse", new Vector2(screenX, screenY));
        // primitive type 4 = triangles
        mesh.a(shader, 4, 0, numTris);
        shader.e();
        // enable depth writing again
        e.g.glDepthMask(true);
        // Resets the write position so the next drawTriangle starts a new batch.
        idx = 0;
    }

    void drawTriangle(float x, float y, float width, float height, b
            color) {
        // Flushes before writing when the buffer is full. Without this, a third triangle would run
        // past the 36-float array.
        if (idx == verts.length) {
            flush();
        }
        // Writes three vertices: the origin, the origin offset by height, and the origin offset by
        // width. Each vertex gets the same RGBA.
        verts[idx++] = x;
        verts[idx++] = y;
        verts[idx++] = color.I;
        verts[idx++] = color.J;
        verts[idx++] = color.K;
        verts[idx++] = color.L;
        verts[idx++] = x;
        verts[idx++] = y + height;
        verts[idx++] = color.I;
        verts[idx++] = color.J;
        verts[idx++] = color.K;
        verts[idx++] = color.L;
        verts[idx++] = x + width;
        verts[idx++] = y;
        verts[idx++] = color.I;
        verts[idx++] = color.J;
        verts[idx++] = color.K;
        verts[idx++] = color.L;
    }

    @Override
    public void dispose() {
        mesh.dispose();
        shader.dispose();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int
            button) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int
            button) {
        e.a.log("spider_lock_screen", "Test: " + screenX + " - " + screenY);
        // Kept for the "mouse" uniform on the next flush. Returning false lets other processors
        // see the touch too.
        this.screenX = screenX;
        this.screenY = screenY;

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
