// 3D mesh wallpaper: the background behind the salient subject (u_MaskTexture) is taken from the inpainted picture.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_InpaintedTexture;
uniform sampler2D u_MaskTexture;

void main() {
    float mask = texture2D(u_MaskTexture, v_texCoords).r;
    gl_FragColor = mix(texture2D(u_texture, v_texCoords), texture2D(u_InpaintedTexture, v_texCoords), mask);
}
