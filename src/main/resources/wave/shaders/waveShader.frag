#ifdef GL_ES
precision highp float;
#endif
uniform sampler2D texture_0;
uniform sampler2D texture_1;
uniform vec2 size;
uniform float time;
uniform vec3 point;
varying vec2 v_texCoord0;
varying vec2 v_texCoord1;

// One wave step: red is the water height, blue the mask (1 where water moves). The new height is the
// latest state's neighbours averaged twice less the state two steps back (texture_0), damped; a touch
// (point: buffer texel x, y and energy) drops a ripple of radius 6 texels, widened by time.
void main() {
    vec2 texel = 1.0 / size;
    vec4 curr = texture2D(texture_1, v_texCoord1);
    float sum = texture2D(texture_1, v_texCoord1 + vec2(texel.x, 0.0)).r
            + texture2D(texture_1, v_texCoord1 - vec2(texel.x, 0.0)).r
            + texture2D(texture_1, v_texCoord1 + vec2(0.0, texel.y)).r
            + texture2D(texture_1, v_texCoord1 - vec2(0.0, texel.y)).r;
    float height = (sum * 0.5 - texture2D(texture_0, v_texCoord0).r) * 0.985;
    if (point.z > 0.0 && distance(gl_FragCoord.xy, point.xy) < 6.0 + time) {
        height += point.z;
    }
    gl_FragColor = vec4(height * curr.b, 0.0, curr.b, 1.0);
}
