/*
 * Eases animations with a decaying cosine. The output starts at 0 and oscillates around 1;
 * frequency sets how fast it swings, and damping sets how slowly the swings fade.
 */
package app.ui.seekbar;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    public double damping = 1.0;
    public double frequency = 10.0;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // 1 - e^(-t / damping) * cos(frequency * t)
    @Override
    public float getInterpolation(float input) {
        return (float) (1.0d + (Math.cos(this.frequency * ((double) input)) * (Math.pow(Math.E, (double) ((-input) / this.damping)) * -1.0d)));
    }
}
