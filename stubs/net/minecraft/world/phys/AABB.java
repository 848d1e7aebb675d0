// Stand-in for Minecraft.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    /**
     * Corners are stored as given; Minecraft sorts each axis, so reversed corners still make a
     * box.
     */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = x1; f_82289_ = y1; f_82290_ = z1; f_82291_ = x2; f_82292_ = y2; f_82293_ = z2;
    }

    public AABB m_82377_(double x, double y, double z) { return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }

    public AABB m_82363_(double x, double y, double z) {
        return new AABB(f_82288_ + Math.min(x, 0), f_82289_ + Math.min(y, 0), f_82290_ + Math.min(z, 0),
                f_82291_ + Math.max(x, 0), f_82292_ + Math.max(y, 0), f_82293_ + Math.max(z, 0));
    }

    public boolean m_82393_(double x, double y, double z) {
        return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
    }

    public boolean intersects(AABB b) {
        return f_82288_ < b.f_82291_ && f_82291_ > b.f_82288_ && f_82289_ < b.f_82292_ && f_82292_ > b.f_82289_ && f_82290_ < b.f_82293_ && f_82293_ > b.f_82290_;
    }
}
