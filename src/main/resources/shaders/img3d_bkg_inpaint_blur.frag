// 3D mesh wallpaper: softens the inpainted background where the salient subject (u_MaskTexture) was.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_MaskTexture;
uniform vec2 u_resolution;

void main() {
    vec2 px = 1.0 / u_resolution;
    vec4 centre = texture2D(u_texture, v_texCoords);
    vec4 sum = centre * 4.0 + texture2D(u_texture, v_texCoords + vec2(px.x, 0.0))
            + texture2D(u_texture, v_texCoords - vec2(px.x, 0.0)) + texture2D(u_texture, v_texCoords + vec2(0.0, px.y))
            + texture2D(u_texture, v_texCoords - vec2(0.0, px.y));
    gl_FragColor = mix(centre, sum / 8.0, texture2D(u_MaskTexture, v_texCoords).r);
}
