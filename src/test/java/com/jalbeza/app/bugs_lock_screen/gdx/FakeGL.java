package com.jalbeza.app.bugs_lock_screen.gdx;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL20 (and GL10) stand-in that records each call: shaders compile and link, every generated
 * name and location is a fresh number, and programs report no active attributes or uniforms.
 */
public final class FakeGL {
    public final List<String> calls = new ArrayList<>();
    private int nextName = 1;
    public final Object gl = Proxy.newProxyInstance(FakeGL.class.getClassLoader(),
            new Class<?>[]{GL20.class, GL10.class}, (proxy, method, args) -> {
                String name = method.getName();
                calls.add(name + (args == null ? "[]" : Arrays.deepToString(args)));
                // Status queries answer 1, so shaders compile and link. Active attribute and
                // uniform counts answer 0, so no lookups follow. The buffer check skips overloads
                // whose third argument is not a buffer.
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                    int pname = (Integer) args[1];
                    boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                    ((IntBuffer) args[2]).put(0, count ? 0 : 1);
                }
                Class<?> type = method.getReturnType();
                // Every int result is a new number, so generated names and locations never repeat.
                if (type == int.class) return nextName++;
                if (type == boolean.class) return false;
                if (type == float.class) return 0f;
                if (type == String.class) return "";
                return null;
            });

    public GL20 gl20() {
        return (GL20) gl;
    }

    public GL10 gl10() {
        return (GL10) gl;
    }

    /** The recorded calls to the named GL function, with their arguments. */
    public List<String> callsTo(String function) {
        List<String> found = new ArrayList<>();
        for (String call : calls) {
            // Matching on name plus "[" keeps "glUniform1f" from also matching "glUniform1fv".
            if (call.startsWith(function + "[")) {
                found.add(call);
            }
        }
        return found;
    }
}
