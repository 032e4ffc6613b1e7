// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /**
     * No character check in this stub, unlike Minecraft, which throws ResourceLocationException on
     * an invalid id.
     */
    public ResourceLocation(String id) {
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public static ResourceLocation m_135820_(String id) {
        return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? new ResourceLocation(id) : null;
    }

    public String m_135827_() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
