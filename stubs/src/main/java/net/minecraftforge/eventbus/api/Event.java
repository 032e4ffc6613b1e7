// Stand-in for Forge's Event: the base of every event; it may be canceled (unless its class says not) and carry a result.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event may be canceled here unless a subclass overrides this; Forge throws for events not
     * marked cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
