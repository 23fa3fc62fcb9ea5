precision mediump float;

uniform sampler2D u_TextureUnit;
uniform sampler2D u_AlphaUnit;

varying vec2 v_TextureCoordinates;

void main()
{
    // The colour comes from one texture, the alpha from the red channel of the other.
    float alpha = texture2D(u_AlphaUnit, v_TextureCoordinates).r;
    if (alpha < 0.5) {
        discard;
    }
    gl_FragColor = vec4(texture2D(u_TextureUnit, v_TextureCoordinates).rgb, alpha);
}
