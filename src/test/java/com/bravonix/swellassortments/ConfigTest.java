/*
 * Writes a config file before the mod loads, then checks that the option set false turns its
 * feature off. The option set true, and the options left out, read true, and a dropped stack of
 * two Items.f_42655_ stays as it was.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @BeforeAll
    static void loadWithConfigFile() throws Exception {
        Path file = Path.of("config", "swellassortments-common.toml");
        Files.createDirectories(file.getParent());
        // The file exists only while TestGame.load runs. The finally block deletes it even if
        // loading throws.
        Files.writeString(file, "# written by the player\nreplaceLeadsDropped = false\nprotectStatues = true\n");
        try {
            TestGame.load(Dist.DEDICATED_SERVER);
        } finally {
            Files.delete(file);
        }
        TestGame.start();
    }

    @Test
    void anOptionSetFalseInTheFileTurnsItsFeatureOff() {
        assertFalse(Config.replaceLeadsDropped());
        // Options the file does not mention keep a true value.
        assertTrue(Config.protectStatues() && Config.HorseLeashing() && Config.enableForestSpawn() && Config.enableMyceliumSpawn());

        ItemEntity leads = new ItemEntity(TestGame.overworld(), 0, 64, 0, new ItemStack(Items.f_42655_, 2));
        TestGame.overworld().m_7967_(leads);

        assertSame(Items.f_42655_, leads.m_32055_().m_41720_());
        assertEquals(2, leads.m_32055_().m_41613_());
    }
}
