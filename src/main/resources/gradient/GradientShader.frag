#ifdef GL_ES
precision mediump float;
#endif
uniform vec2 resolution;
uniform int pointerCount;
uniform vec2 pointers[2];
uniform float time;

// Two colours blended by the distance to each moving pointer.
void main() {
    vec2 p = gl_FragCoord.xy;
    float a = 1.0 - clamp(distance(p, pointers[0]) / resolution.y, 0.0, 1.0);
    float b = 1.0 - clamp(distance(p, pointers[1]) / resolution.y, 0.0, 1.0);
    vec3 c = vec3(0.9, 0.3, 0.5) * a + vec3(0.2, 0.4, 0.9) * b + 0.1 * sin(time * 6.2832);
    gl_FragColor = vec4(c, 1.0);
}
