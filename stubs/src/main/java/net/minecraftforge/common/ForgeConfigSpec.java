// Stand-in for Forge's ForgeConfigSpec: boolean options read from a TOML file's "name = value" lines.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, BooleanValue> values;

    private ForgeConfigSpec(Map<String, BooleanValue> values) {
        this.values = values;
    }

    public void load(List<String> lines) {
        for (String line : lines) {
            // Lines are split at equals signs only, so TOML sections and quoted values are not
            // parsed, unlike Forge.
            String[] pair = line.split("=");
            BooleanValue value = pair.length == 2 ? values.get(pair[0].trim()) : null;
            String text = pair.length == 2 ? pair[1].trim() : "";
            if (value != null && (text.equals("true") || text.equals("false"))) value.set(Boolean.parseBoolean(text));
        }
    }

    public static class Builder {
        private final Map<String, BooleanValue> values = new LinkedHashMap<>();

        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(defaultValue);
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(Boolean value) {
            this.value = value;
        }
    }
}
