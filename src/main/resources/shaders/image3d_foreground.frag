// 3D mesh wallpaper, foreground relief: the subject (u_MaskTexture) of the picture, or the depth map itself when
// u_DepthMapOnly is 1.
#ifdef GL_ES
precision mediump float;
#endif
varying vec2 v_uv;
uniform sampler2D u_AlbedoTexture;
uniform sampler2D u_DepthTexture;
uniform sampler2D u_MaskTexture;
uniform float u_DepthMapOnly;

void main() {
    vec4 subject = vec4(texture2D(u_AlbedoTexture, v_uv).rgb, texture2D(u_MaskTexture, v_uv).r);
    vec4 depth = vec4(vec3(texture2D(u_DepthTexture, v_uv).r), 1.0);
    gl_FragColor = mix(subject, depth, u_DepthMapOnly);
}
