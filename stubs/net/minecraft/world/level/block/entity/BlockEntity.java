// Stand-in for Minecraft 1.20.1 (see stubs/README.md): a block's extra data (none here).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
