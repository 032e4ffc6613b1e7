// Stand-in for SpongePowered Mixin's @Mixin: nothing weaves it here.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
