// Particle sprite with its alpha; blurRadius > 0 blurs it with gaussianWeights (index = distance
// in texels), the texel steps being widthOfset and heightOfset.
precision mediump float;
uniform sampler2D u_TextureUnit;
uniform float widthOfset;
uniform float heightOfset;
uniform float gaussianWeights[16];
uniform int blurRadius;
varying vec2 v_TexCoords;
varying float v_Alpha;
void main() {
    vec4 color = texture2D(u_TextureUnit, v_TexCoords);
    if (blurRadius > 0) {
        color = color * gaussianWeights[0];
        for (int i = 1; i < 16; i++) {
            if (i > blurRadius) {
                break;
            }
            vec2 step = vec2(widthOfset, heightOfset) * float(i);
            color += (texture2D(u_TextureUnit, v_TexCoords + step) + texture2D(u_TextureUnit, v_TexCoords - step)) * gaussianWeights[i];
        }
    }
    gl_FragColor = color * v_Alpha;
}
