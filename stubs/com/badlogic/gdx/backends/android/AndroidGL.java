// Stand-in for libGDX's Android backend: the GL20 that Gdx.gl is while a stand-in application runs. There is no GL
// context on the JVM, so it records nothing; it hands out fresh object names, reports shaders, programs and frame
// buffers as complete, and answers every other query with zero, false or an empty string.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

final class AndroidGL {
    private AndroidGL() {
    }

    static GL20 create() {
        AtomicInteger names = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                return type == int.class ? names.incrementAndGet() : null;
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                int pname = (Integer) args[1];
                // Compile, link and validate status are "true"; counts of attributes and uniforms are none.
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                        || pname == GL20.GL_VALIDATE_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            if (name.equals("glGetUniformLocation") || name.equals("glGetAttribLocation")) {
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
