/*
 * Fills the window with a fragment shader by drawing two triangles that span the screen, using a
 * shader loaded by name. create must run before render, because it builds the mesh, shader and
 * camera that flush uses. drawTriangle appends vertices to the shared array and its write index
 * idx, and flush uploads and draws them and then resets idx. The last touch-down position, the
 * accumulated frame time and the screen size are passed to the shader as uniforms.
 */
package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class OpenGLShaderProgram extends ApplicationAdapter implements InputProcessor, Const {
    public static final int COLOR_COMPONENTS = 4;
    public static final int MAX_TRIS = 2;
    public static final int MAX_VERTS = 6;
    /**
     * Each vertex holds POSITION_COMPONENTS plus COLOR_COMPONENTS floats, 2 + 4 = 6, matching the
     * two attributes of the mesh built in create.
     */
    public static final int NUM_COMPONENTS = 6;
    public static final int POSITION_COMPONENTS = 2;
    String shaderName;
    Mesh mesh;
    ShaderProgram shader;
    OrthographicCamera cam;

    public OpenGLShaderProgram(String shaderName) {
        this.shaderName = shaderName;
    }

    protected static ShaderProgram createMeshShader(String shaderName) {
        // With pedantic off, setting a uniform the compiled shader does not declare is ignored
        // rather than throwing, so shaders that leave out time, resolution or mouse still work
        // with flush.
        ShaderProgram.pedantic = false;
        // Sources are read from the internal assets as shaders/<name>.vert and
        // shaders/<name>.frag; a missing file fails in readString before compilation.
        ShaderProgram shader = new ShaderProgram(Gdx.files.internal("shaders/" + shaderName + ".vert").readString(), Gdx.files.internal("shaders/" +
                shaderName + ".frag").readString());
        String log = shader.getLog();
        if (!shader.isCompiled()) {
            Gdx.app.log("spider_lock_screen", "Failed to compile shader: " + shader.getLog());
            // Failure is fatal: the log is written to the app log and also carried in the
            // exception, so create never keeps an uncompiled shader.
            throw new GdxRuntimeException(log);
        }
        return shader;
    }

    @Override
    public void create() {
        Gdx.input.setInputProcessor(this);
        // Static mesh with room for MAX_VERTS vertices and no indices; the attribute names must
        // match the inputs of the vertex shader.
        mesh = new Mesh(true, MAX_VERTS, 0,
                new VertexAttribute(VertexAttributes.Usage.Position, POSITION_COMPONENTS, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.ColorUnpacked, COLOR_COMPONENTS, "a_color"));
        shader = createMeshShader(shaderName);
        cam = new OrthographicCamera();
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
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Together the calls cover the window: the first gives (0,0), (0,h), (w,0); the second,
        // with negative size from the top-right corner, gives (w,h), (w,0), (0,h).
        drawTriangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Color.RED);
        drawTriangle(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), -Gdx.graphics.getWidth(), -Gdx.graphics.getHeight(), Color.RED);
        flush();
    }

    /**
     * Room for MAX_VERTS * NUM_COMPONENTS = 36 floats; idx counts floats written, not vertices.
     */
    private float[] verts = new float[MAX_VERTS * NUM_COMPONENTS];
    private int idx = 0;

    void flush() {
        // With nothing queued there is no draw, and elapsedTime does not advance on that frame.
        if (idx == 0) return;
        // copy vertices to the mesh
        mesh.setVertices(verts);
        // disable writing to the z-buffer
        Gdx.gl.glDepthMask(false);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // setup matrices
        int numTris = idx / NUM_COMPONENTS;
        // The projection is rebuilt on every flush from the current window size, y up with the
        // origin at bottom-left, so resize needs no work.
        cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // render the mesh using the shader
        shader.begin();
        shader.setUniformMatrix("u_projTrans", cam.combined);
        elapsedTime += Gdx.graphics.getDeltaTime();
        shader.setUniformf("time", elapsedTime);
        shader.setUniformf("resolution", new Vector2(Gdx.graphics.getWidth(), Gdx
                .graphics.getHeight()));
        // mouse is the last touch-down position in screen pixels as reported by the input system,
        // and stays (0,0) until the first touch.
        shader.setUniformf("mouse", new Vector2(screenX, screenY));
        // numTris is idx / NUM_COMPONENTS, so 36 floats give 6, the vertex count mesh.render draws
        // here as two triangles.
        mesh.render(shader, GL20.GL_TRIANGLES, 0, numTris);
        shader.end();
        // enable depth writing again
        Gdx.gl.glDepthMask(true);
        // Resetting idx makes the next drawTriangle write from the front of the array.
        idx = 0;
    }

    void drawTriangle(float x, float y, float width, float height, Color
            color) {
        // Each call writes 18 floats, so the array holds exactly two triangles; a third call
        // flushes the first two before writing.
        if (idx == verts.length) {
            flush();
        }
        verts[idx++] = x;
        verts[idx++] = y;
        verts[idx++] = color.r;
        verts[idx++] = color.g;
        verts[idx++] = color.b;
        verts[idx++] = color.a;
        verts[idx++] = x;
        verts[idx++] = y + height;
        verts[idx++] = color.r;
        verts[idx++] = color.g;
        verts[idx++] = color.b;
        verts[idx++] = color.a;
        verts[idx++] = x + width;
        verts[idx++] = y;
        verts[idx++] = color.r;
        verts[idx++] = color.g;
        verts[idx++] = color.b;
        verts[idx++] = color.a;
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
        Gdx.app.log("spider_lock_screen", "Test: " + screenX + " - " + screenY);
        // Kept for the mouse uniform; returning false reports the event as not handled.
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
    public boolean scrolled(float amountX, float amountY) {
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
