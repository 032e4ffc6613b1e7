// Stand-in for Minecraft's StateDefinition: a block's properties and its first state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S m_61090_() {
        return any;
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> m_61104_(Property<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }

        public StateDefinition<O, S> create(Function<Map<Property<?>, Comparable<?>>, S> factory) {
            Map<Property<?>, Comparable<?>> values = new HashMap<>();
            // Only one state is built, from each property's first value, unlike Minecraft, which
            // builds every combination.
            for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
            return new StateDefinition<>(factory.apply(values));
        }
    }
}
