// Stand-in for Minecraft's BlockPos: a block's position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos above() {
        return m_7494_();
    }

    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    public BlockPos above(int n) {
        return m_6630_(n);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos below() {
        return m_7495_();
    }

    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    public BlockPos m_122019_() {
        return m_7918_(0, 0, 1);
    }

    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }

    /**
     * This stub always returns a new copy, even for a plain BlockPos, unlike Minecraft, whose
     * BlockPos returns itself and only MutableBlockPos copies.
     */
    public BlockPos immutable() {
        return new BlockPos(x, y, z);
    }

    // x and z in 26 bits each, y in 12, as the game packs them
    public long m_121878_() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos setY(int y) {
            this.y = y;
            return this;
        }
    }
}
