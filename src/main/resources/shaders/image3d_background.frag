// 3D mesh wallpaper, background relief: the picture, with the inpainted background where the subject (u_MaskTexture) is.
#ifdef GL_ES
precision mediump float;
#endif
varying vec2 v_uv;
uniform sampler2D u_AlbedoTexture;
uniform sampler2D u_InpaintedTexture;
uniform sampler2D u_MaskTexture;

void main() {
    float mask = texture2D(u_MaskTexture, v_uv).r;
    gl_FragColor = vec4(mix(texture2D(u_AlbedoTexture, v_uv).rgb, texture2D(u_InpaintedTexture, v_uv).rgb, mask), 1.0);
}
