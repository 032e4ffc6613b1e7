// Stand-in for FML's ModConfig: a spec and the file under config/ it is read from.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    // Reads config/<modid>-<type>.toml from the working folder, where it exists
    public void load() throws IOException {
        Path file = Path.of("config", fileName);
        if (Files.exists(file)) spec.load(Files.readAllLines(file));
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
