package app.rotation;

/**
 * Three rotation angles in radians and the order of the axes they are applied in, for example "YXZ".
 */
public final class EulerAngles {
    public double x, y, z;
    public String order;
}
