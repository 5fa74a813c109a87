package filters;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Colour burn of a picture with itself, at a strength from 0 (none) to 1 (full): each channel
 * c becomes 1 - (1 - c) / c, mixed with c by the strength.
 */
public class ColorBurnBlend extends GPUImageFilter {
    public static final String SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float intensity;\n"
            + "void main() {\n"
            + "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  lowp vec3 burn = vec3(1.0) - (vec3(1.0) - c.rgb) / max(c.rgb, vec3(0.001));\n"
            + "  gl_FragColor = vec4(mix(c.rgb, clamp(burn, 0.0, 1.0), intensity), c.a);\n"
            + "}";
    public final float intensity;
    public int intensityLocation;

    public ColorBurnBlend(float intensity) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(intensityLocation, intensity);
    }
}
