// Stand-in for SpongePowered Mixin's CallbackInfoReturnable: the return value an injector sets.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
    private R returnValue;
    private boolean cancelled;

    public void setReturnValue(R value) {
        returnValue = value;
        cancelled = true;
    }

    public R getReturnValue() {
        return returnValue;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
