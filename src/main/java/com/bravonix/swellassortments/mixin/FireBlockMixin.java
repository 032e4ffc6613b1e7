/*
 * Hooks FireBlock so that blocks in any of the listed wooden tags report zero ignite odds and zero
 * burn odds while fire control is on in the config. Otherwise the original methods run unchanged.
 */
package com.bravonix.swellassortments.mixin;

import com.bravonix.swellassortments.Config;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FireBlock.class)
public abstract class FireBlockMixin {

	/**
	 * Has nine vanilla block tags and three tags named by id; a block in any one of them counts as
	 * wooden.
	 */
	private static final Set<TagKey<Block>> WOODEN_TAGS = Set.of(
			BlockTags.f_13090_,
            BlockTags.f_13095_,
            BlockTags.f_13098_,
            BlockTags.f_13055_,
            BlockTags.f_13100_,
            BlockTags.f_13097_,
            BlockTags.f_13096_,
            BlockTags.f_13102_,
            BlockTags.f_13092_,
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", "fences/wooden")),
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", "fence_gates/wooden")),
            TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("doubleslabs", "plank_slabs"))
	);

	/**
	 * Stops at the first matching tag.
	 */
	private static boolean isWooden(BlockState state) {
		for (TagKey<Block> tag : WOODEN_TAGS) {
			if (state.m_204336_(tag)) return true;
		}
		return false;
	}

	/**
	 * Runs at HEAD, so when it sets a value the original method body never runs.
	 */
	@Inject(method = "getIgniteOdds(Lnet/minecraft/world/level/block/state/BlockState;)I", at = @At("HEAD"), cancellable = true)
	private void swell$zeroIgniteForWood(BlockState state, CallbackInfoReturnable<Integer> cir) {
	    if (!Config.enableFireControl()) return;

		if (isWooden(state)) {
			// With a value of 0, fire neither catches on nor burns away a wooden block; any other
			// block keeps its normal value.
			cir.setReturnValue(0);
			cir.cancel();
		}
	}

	@Inject(method = "getBurnOdds(Lnet/minecraft/world/level/block/state/BlockState;)I", at = @At("HEAD"), cancellable = true)
	private void swell$zeroBurnForWood(BlockState state, CallbackInfoReturnable<Integer> cir) {
	    if (!Config.enableFireControl()) return;

		if (isWooden(state)) {
			cir.setReturnValue(0);
			cir.cancel();
		}
	}
}
