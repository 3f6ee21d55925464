// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a player's food level (up to 20).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() { return foodLevel; }

    public void m_38705_(int level) { foodLevel = level; }

    public void m_38707_(int food, float saturationModifier) {
        // Ignores saturation; Minecraft adds it too.
        foodLevel = Math.min(food + foodLevel, 20);
    }

    public boolean m_38721_() { return foodLevel < 20; }
}
