package app.rotation;

/**
 * A direction in three dimensions; the one-value constructor sets x and leaves y and z at 0.
 */
public final class Vector3 {
    public double x, y, z;

    public Vector3(double x) {
        this.x = x;
    }
}
