// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a seedable random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();

    double m_188500_();

    int m_188503_(int bound);

    long nextLong();

    double nextGaussian();

    void setSeed(long seed);

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public float m_188501_() { return random.nextFloat(); }
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
            @Override public long nextLong() { return random.nextLong(); }
            @Override public double nextGaussian() { return random.nextGaussian(); }
            @Override public void setSeed(long s) { random.setSeed(s); }
        };
    }
}
