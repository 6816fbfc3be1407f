/*
 * Stores pitch, yaw and radius and keeps x, y, z as the matching Cartesian point, recomputed on
 * each update.
 */
package download;

/**
 * 極座標上の点
 */
public final class SphericalPoint {

    public SphericalPoint() {
    }

    // 角度は度で受け取り、直交座標を計算する
    public final void update(float pitch, float yaw, float radius) {
        this.pitch = pitch;
        this.yaw = yaw;
        this.radius = radius;
        // y is r·sin(pitch), and yaw splits the horizontal distance r·cos(pitch) into x and z.
        // Example: pitch 0, yaw 90 and radius 2 give x 2, y 0 and z about 0.
        y = radius * (float) Math.sin((3.1415926535897931D * (double) pitch) / 180);
        double d = radius * Math.cos((3.1415926535897931D * (double) pitch) / 180);
        x = (float) (d * Math.sin((3.1415926535897931D * (double) yaw) / 180));
        double d1 = radius * Math.cos((3.1415926535897931D * (double) pitch) / 180);
        z = (float) (d1 * Math.cos((3.1415926535897931D * (double) yaw) / 180));
    }

    public float x;
    public float y;
    public float z;
    //半径
    public float radius;
    //仰角
    public float pitch;
    //方位角
    public float yaw;
}
