/*
 * Holds a quaternion as four public doubles and multiplies it in place by another, returning
 * itself so calls chain.
 */
package app.rotation;

public final class Quaternion {
    public double x, y, z, w;

    public Quaternion() {

    }

    public Quaternion(double x, double w) {
        this.x = x;
        this.y = 0.0;
        this.z = 0.0;
        this.w = w;
    }

    /**
     * Computes this × other (Hamilton product), reading every component into locals first so
     * overwriting x cannot corrupt y, z or w, even when other is this.
     */
    public final Quaternion multiply(final Quaternion other) {
        final double qax = x, qay = y, qaz = z, qaw = w;
        final double qbx = other.x, qby = other.y, qbz = other.z, qbw = other.w;

        x = qax * qbw + qaw * qbx + qay * qbz - qaz * qby;
        y = qay * qbw + qaw * qby + qaz * qbx - qax * qbz;
        z = qaz * qbw + qaw * qbz + qax * qby - qay * qbx;
        w = qaw * qbw - qax * qbx - qay * qby - qaz * qbz;

        return this;
    }

    @Override
    public final String toString() {
        return "Quaternion{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", w=" + w +
                '}';
    }
}
