// 3D mesh wallpaper: one direction (dir) of a five-tap Gaussian blur, radius texels apart.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 dir;
uniform vec2 resolution;
uniform float radius;

void main() {
    vec2 step = dir * radius / resolution;
    vec4 sum = texture2D(u_texture, v_texCoords - 2.0 * step) * 0.0625
            + texture2D(u_texture, v_texCoords - step) * 0.25
            + texture2D(u_texture, v_texCoords) * 0.375
            + texture2D(u_texture, v_texCoords + step) * 0.25
            + texture2D(u_texture, v_texCoords + 2.0 * step) * 0.0625;
    gl_FragColor = v_color * sum;
}
