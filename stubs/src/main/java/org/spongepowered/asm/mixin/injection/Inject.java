// Stand-in for SpongePowered Mixin's @Inject: nothing weaves it here.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
