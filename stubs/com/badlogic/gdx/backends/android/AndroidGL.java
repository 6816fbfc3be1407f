// Stand-in for libGDX's Android backend: the GL20 that Gdx.gl is while a stand-in application runs. There is no GL
// context on the JVM, so it records nothing; it hands out fresh object names, reports shaders, programs and frame
// buffers as complete, answers glGetIntegerv for the implementation limits with what a GL ES 2 device reports, and
// every other query with zero, false or an empty string.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AndroidGL {
    /** Limits as a common GL ES 2 phone reports them (each above the standard's minimum). */
    private static final Map<Integer, Integer> LIMITS = new HashMap<>();

    static {
        LIMITS.put(GL20.GL_MAX_TEXTURE_SIZE, 4096);
        LIMITS.put(GL20.GL_MAX_CUBE_MAP_TEXTURE_SIZE, 4096);
        LIMITS.put(GL20.GL_MAX_RENDERBUFFER_SIZE, 4096);
        LIMITS.put(GL20.GL_MAX_VIEWPORT_DIMS, 4096);
        LIMITS.put(GL20.GL_MAX_TEXTURE_IMAGE_UNITS, 16);
        LIMITS.put(GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, 32);
        LIMITS.put(GL20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, 16);
        LIMITS.put(GL20.GL_MAX_VERTEX_ATTRIBS, 16);
        LIMITS.put(GL20.GL_MAX_VERTEX_UNIFORM_VECTORS, 256);
        LIMITS.put(GL20.GL_MAX_FRAGMENT_UNIFORM_VECTORS, 224);
        LIMITS.put(GL20.GL_MAX_VARYING_VECTORS, 15);
    }

    private AndroidGL() {
    }

    static GL20 create() {
        AtomicInteger names = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                // Names count up from 1 across every kind of object alike, and since glDelete
                // calls do nothing, no name is ever freed for reuse.
                return type == int.class ? names.incrementAndGet() : null;
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                int pname = (Integer) args[1];
                // Compile, link and validate status are "true"; counts of attributes and uniforms are none.
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                        || pname == GL20.GL_VALIDATE_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
                IntBuffer params = (IntBuffer) args[1];
                int value = LIMITS.getOrDefault((Integer) args[0], 0);
                params.put(params.position(), value);
                // The viewport limit is a width and a height.
                if ((Integer) args[0] == GL20.GL_MAX_VIEWPORT_DIMS && params.remaining() > 1) {
                    params.put(params.position() + 1, value);
                }
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            if (name.equals("glGetUniformLocation") || name.equals("glGetAttribLocation")) {
                // Every name gets -1, which real GL gives only for names a linked program lacks,
                // so the app's uniform and attribute calls are all handed -1.
                return -1;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == float.class) {
                return 0f;
            }
            return type == String.class ? "" : null;
        });
    }
}
