// Plain copy of texture_0, for checking the ripple quad.
precision mediump float;
uniform sampler2D texture_0;
varying vec2 v_texCoord0;
void main() {
    gl_FragColor = texture2D(texture_0, v_texCoord0);
}
