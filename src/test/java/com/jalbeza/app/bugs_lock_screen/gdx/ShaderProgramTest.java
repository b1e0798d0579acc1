package com.jalbeza.app.bugs_lock_screen.gdx;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.jalbeza.lw.opengllw.OpenGLShaderProgram;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

public class ShaderProgramTest {

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Object... answers) {
        List<Object> pairs = Arrays.asList(answers);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            int at = pairs.indexOf(method.getName());
            if (at >= 0) {
                Object answer = pairs.get(at + 1);
                return answer instanceof java.util.function.Function
                        ? ((java.util.function.Function<Object[], Object>) answer).apply(args) : answer;
            }
            // Proxies are given identity hashCode and equals, so a proxy behaves like a plain
            // object when compared or put in a map.
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("equals")) return proxy == args[0];
            // Any other method answers false or null. If the method returns a primitive type other
            // than boolean, the null throws a NullPointerException on unboxing, so every int or
            // float getter the code calls must be listed.
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void renderDrawsTwoTrianglesWithTimeResolutionAndTouch() throws Exception {
        // Files.internal resolves names against the parent of this folder, so paths that begin
        // with "shaders/" reach the files written below.
        File shaders = new File(java.nio.file.Files.createTempDirectory("shaders").toFile(), "shaders");
        shaders.mkdirs();
        java.nio.file.Files.write(new File(shaders, "plain.vert").toPath(),
                "attribute vec4 a_position; void main() { gl_Position = a_position; }".getBytes());
        java.nio.file.Files.write(new File(shaders, "plain.frag").toPath(),
                "uniform float time; void main() { gl_FragColor = vec4(time); }".getBytes());

        GdxNativesLoader.load();
        FakeGL gl = new FakeGL();
        Gdx.gl = gl.gl20();
        Gdx.gl20 = gl.gl20();
        Gdx.app = stub(Application.class);
        Gdx.input = stub(Input.class);
        Gdx.graphics = stub(Graphics.class, "getWidth", 720, "getHeight", 1280, "getDeltaTime", 0.25f);
        Gdx.files = stub(Files.class, "internal",
                (java.util.function.Function<Object[], Object>) args -> new FileHandle(new File(shaders.getParentFile(), (String) args[0])));

        OpenGLShaderProgram program = new OpenGLShaderProgram("plain");
        program.create();
        program.touchDown(100, 200, 0, 0);
        program.render();
        program.render();

        assertEquals(2, gl.callsTo("glDrawArrays").size());
        // 4 is GL_TRIANGLES, and 6 vertices make two triangles.
        assertEquals("glDrawArrays[4, 0, 6]", gl.callsTo("glDrawArrays").get(0));
        List<String> floats = gl.callsTo("glUniform1f");
        // Each frame adds 0.25 of delta time, so the second glUniform1f call is expected to carry
        // 0.25 + 0.25 = 0.5. The greedy regex keeps only the text after the last ", ".
        assertEquals(0.5f, Float.parseFloat(floats.get(1).replaceAll(".*, (.*)]", "$1")), 0f);
        List<String> pairs = gl.callsTo("glUniform2f");
        // There are two calls per frame over two frames: the 720x1280 resolution first, then the
        // touch at 100, 200, passed through unchanged.
        assertEquals(4, pairs.size());
        assertEquals(true, pairs.get(0).endsWith(", 720.0, 1280.0]"));
        assertEquals(true, pairs.get(1).endsWith(", 100.0, 200.0]"));
    }
}
