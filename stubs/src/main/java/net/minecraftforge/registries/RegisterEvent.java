// Stand-in for Forge's RegisterEvent (mod bus): one registry is being filled.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final Object registry;

    public RegisterEvent(Object registry) {
        this.registry = registry;
    }

    public Object getForgeRegistry() {
        return registry;
    }
}
