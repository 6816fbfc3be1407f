// Draws the wallpaper (texture_1) refracted by the ripple heights (texture_0, same encoding as
// wave_shader), with a little light on the slopes.
precision mediump float;
uniform sampler2D texture_0;
uniform sampler2D texture_1;
uniform vec2 size;
varying vec2 v_texCoord0;
varying vec2 v_texCoord1;
float height(vec2 uv) {
    vec4 c = texture2D(texture_0, uv);
    return c.r + c.g - 1.0;
}
void main() {
    vec2 px = 1.0 / size;
    vec2 slope = vec2(height(v_texCoord0 + vec2(px.x, 0.0)) - height(v_texCoord0 - vec2(px.x, 0.0)),
            height(v_texCoord0 + vec2(0.0, px.y)) - height(v_texCoord0 - vec2(0.0, px.y)));
    vec4 color = texture2D(texture_1, v_texCoord1 + slope * 0.05);
    gl_FragColor = vec4(color.rgb + (slope.x + slope.y) * 0.3, 1.0);
}
