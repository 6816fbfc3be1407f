#ifdef GL_ES
precision highp float;
#endif
uniform sampler2D texture_0;
uniform sampler2D texture_1;
uniform vec2 size;
varying vec2 v_texCoord0;
varying vec2 v_texCoord1;

// The background (texture_1) looked up where the slope of the water heights (red of texture_0) bends it.
void main() {
    vec2 texel = 1.0 / size;
    float dx = texture2D(texture_0, v_texCoord0 + vec2(texel.x, 0.0)).r - texture2D(texture_0, v_texCoord0 - vec2(texel.x, 0.0)).r;
    float dy = texture2D(texture_0, v_texCoord0 + vec2(0.0, texel.y)).r - texture2D(texture_0, v_texCoord0 - vec2(0.0, texel.y)).r;
    gl_FragColor = texture2D(texture_1, v_texCoord1 + vec2(dx, dy) * 0.05);
}
