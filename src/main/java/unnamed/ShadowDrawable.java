/*
 * Abstract Drawable base with helpers that size a shadow from a shadow factor and a corner radius.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {

    public static final double cos45Degrees = Math.cos(Math.toRadians(45.0D));

    public static float computeShadowOffset(float shadowFactor, float cornerRadius2, boolean x) {
        // With x true, adds (1 − cos 45°) × radius, about 0.293 × radius; factor 4 and radius 10
        // give about 6.93, and 4 with x false.
        return x ? (float) ((double) shadowFactor + (1.0D - cos45Degrees) * (double) cornerRadius2) : shadowFactor;
    }

    public static float computeShadowRadius(float shadowFactor, float cornerRadius2, boolean x) {
        // Uses the same corner term on 1.5 × factor; factor 4 and radius 10 give about 8.93, and 6
        // with x false.
        return x ? (float) ((double) (shadowFactor * 1.5F) + (1.0D - cos45Degrees) * (double) cornerRadius2) : shadowFactor * 1.5F;
    }
}
