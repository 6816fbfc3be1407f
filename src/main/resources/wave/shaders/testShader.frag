#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D texture_0;
varying vec2 v_texCoord0;

// Starts a wave buffer from the mask (texture_0): still water (height 0) where the mask is light, in blue.
void main() {
    gl_FragColor = vec4(0.0, 0.0, texture2D(texture_0, v_texCoord0).r, 1.0);
}
