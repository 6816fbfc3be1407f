// Masked parallax layer: the layer's colour keeps the mask's alpha, the mask shifted by uOffset.
precision mediump float;
uniform sampler2D uTexture;
uniform sampler2D uMask;
uniform vec2 uOffset;
varying vec2 vTexCoords;
void main() {
    vec4 color = texture2D(uTexture, vTexCoords);
    float mask = texture2D(uMask, vTexCoords + uOffset).a;
    gl_FragColor = color * mask;
}
