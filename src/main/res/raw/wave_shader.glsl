// One ripple step on the size x size height field. A height h is stored as r = max(h, 0) and
// g = 1 + min(h, 0), so the green clear colour is a flat surface. texture_0 holds the previous
// step, texture_1 the current one; point.xy (z > 0) drops a touch into the water.
precision mediump float;
uniform sampler2D texture_0;
uniform sampler2D texture_1;
uniform vec2 size;
uniform float time;
uniform vec3 point;
float height(sampler2D t, vec2 uv) {
    vec4 c = texture2D(t, uv);
    return c.r + c.g - 1.0;
}
void main() {
    vec2 px = 1.0 / size;
    vec2 uv = gl_FragCoord.xy / size;
    float sum = height(texture_1, uv + vec2(px.x, 0.0)) + height(texture_1, uv - vec2(px.x, 0.0))
            + height(texture_1, uv + vec2(0.0, px.y)) + height(texture_1, uv - vec2(0.0, px.y));
    float next = (sum * 0.5 - height(texture_0, uv)) * 0.985;
    if (point.z > 0.0) {
        next += point.z * 0.5 * (1.0 - smoothstep(0.0, 12.0, distance(gl_FragCoord.xy, point.xy)));
    }
    next = clamp(next + time * 0.0, -1.0, 1.0);
    gl_FragColor = vec4(max(next, 0.0), 1.0 + min(next, 0.0), 0.0, 1.0);
}
