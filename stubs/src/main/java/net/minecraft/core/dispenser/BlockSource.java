// Stand-in for Minecraft's BlockSource: the dispenser that fires.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public record BlockSource(ServerLevel m_7727_, BlockPos m_7961_) {
}
