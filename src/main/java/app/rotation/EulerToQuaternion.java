/*
 * Turns yaw, pitch and roll in degrees into a rotation quaternion: toQuaternion puts the radian
 * angles into the shared EulerAngles in YXZ order, expands them with half-angle sines and cosines,
 * then right-multiplies by a fixed −90° X turn and a zero-angle axis rotation. Each call
 * overwrites and returns the quaternion held in result.
 */
package app.rotation;

import android.text.TextUtils;

public final class EulerToQuaternion {
    public Quaternion result = new Quaternion( 0,  1);

    /**
     * A non-null field overrides the matching toQuaternion argument.
     */
    public Double yaw = null;
    public Double pitch = null;
    public Double roll = null;

    public final Vector3 axis = new Vector3(0);
    public final EulerAngles euler = new EulerAngles();
    public final Quaternion temp = new Quaternion();
    /**
     * (−√0.5, 0, 0, √0.5) turns −90° about X, as sin(−45°) = −√0.5 and cos(−45°) = √0.5.
     */
    public final Quaternion axisCorrection = new Quaternion(-Math.sqrt(0.5), Math.sqrt(0.5));

    public EulerToQuaternion(Double yaw, Double pitch, Double roll) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    /**
     * Arguments come as pitch, roll, yaw, unlike the constructor's yaw, pitch, roll.
     */
    public Quaternion toQuaternion(final double pitch, final double roll, final double yaw) {
        final double yawRad;
        final double pitchRad;
        final double rollRad;
        // The ternary binds looser than +, so 0 + yaw is only the fallback when the field is null.
        yawRad = Math.toRadians(this.yaw != null ? this.yaw : 0 + yaw);
        pitchRad = Math.toRadians(this.pitch != null ? this.pitch : 0 + pitch);
        rollRad = Math.toRadians(this.roll != null ? this.roll : 0 + roll);

        final Quaternion result = this.result;
        final EulerAngles euler = this.euler;

        euler.x = pitchRad;
        euler.y = yawRad;
        euler.z = -rollRad;
        // The literal is never empty, so the order is always YXZ.
        euler.order = TextUtils.isEmpty("YXZ") ? "XYZ" : "YXZ";

        // set result from the Euler angles in their rotation order
        final double cx = Math.cos(euler.x / 2.0);
        final double cy = Math.cos(euler.y / 2.0);
        final double cz = Math.cos(euler.z / 2.0);
        final double sx = Math.sin(euler.x / 2.0);
        final double sy = Math.sin(euler.y / 2.0);
        final double sz = Math.sin(euler.z / 2.0);
        final String order = euler.order;
        if ("XYZ".equals(order)) {
            result.x = cx * sy * sz + sx * cy * cz;
            result.y = cx * sy * cz - sx * cy * sz;
            result.z = sx * sy * cz + cx * cy * sz;
            result.w = cx * cy * cz - sx * sy * sz;
        } else if ("YXZ".equals(order)) {
            // With yaw 90 and the other angles 0: cy = sy = √0.5, cx = cz = 1, sx = sz = 0, giving
            // (0, √0.5, 0, √0.5).
            result.x = cx * sy * sz + sx * cy * cz;
            result.y = cx * sy * cz - sx * cy * sz;
            result.z = cx * cy * sz - sx * sy * cz;
            result.w = sx * sy * sz + cx * cy * cz;
        } else if ("ZXY".equals(order)) {
            result.x = sx * cy * cz - cx * sy * sz;
            result.y = sx * cy * sz + cx * sy * cz;
            result.z = sx * sy * cz + cx * cy * sz;
            result.w = cx * cy * cz - sx * sy * sz;
        } else if ("ZYX".equals(order)) {
            result.x = sx * cy * cz - cx * sy * sz;
            result.y = sx * cy * sz + cx * sy * cz;
            result.z = cx * cy * sz - sx * sy * cz;
            result.w = sx * sy * sz + cx * cy * cz;
        } else if ("YZX".equals(order)) {
            result.x = cx * sy * sz + sx * cy * cz;
            result.y = sx * cy * sz + cx * sy * cz;
            result.z = cx * cy * sz - sx * sy * cz;
            result.w = cx * cy * cz - sx * sy * sz;
        } else if ("XZY".equals(order)) {
            result.x = sx * cy * cz - cx * sy * sz;
            result.y = cx * sy * cz - sx * cy * sz;
            result.z = sx * sy * cz + cx * cy * sz;
            result.w = sx * sy * sz + cx * cy * cz;
        }

        // Right-multiplying applies the X turn to a vector before the Euler rotation; the example
        // becomes (−0.5, 0.5, 0.5, 0.5).
        result.multiply(axisCorrection);

        // rotation by a zero angle about the axis
        final double halfSin = Math.sin(-0.0);
        temp.x = axis.x * halfSin;
        temp.y = axis.y * halfSin;
        temp.z = axis.z * halfSin;
        temp.w = Math.cos(-0.0);
        result.multiply(temp);
        return this.result;
    }
}
