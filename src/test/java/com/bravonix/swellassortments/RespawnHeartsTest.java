/*
 * Checks, on one dedicated server that both tests share, what a respawn does to m_6103_ and to
 * f_123810_ particles. The tests expect 20 at once, particles near the player for a while, then 2
 * less every 600 ticks. Nothing changes after 12000 ticks or a logout, and the value stays 0 with
 * ENABLE_RESPAWN_ABSORPTION off. Ticks run in one test also age the other test's players.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RespawnHeartsTest {
    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        TestGame.start();
    }

    /**
     * Counts particles of that type in a box around the player: up to 1 away on x and z, and from
     * the m_20186_ height to 2 above it, edges included.
     */
    static long endRodsNear(ServerPlayer player) {
        return TestGame.overworld().particles.stream()
                .filter(p -> p.type() == ParticleTypes.f_123810_ && Math.abs(p.x() - player.m_20185_()) <= 1
                        && p.y() >= player.m_20186_() && p.y() <= player.m_20186_() + 2 && Math.abs(p.z() - player.m_20189_()) <= 1)
                .count();
    }

    @Test
    void aRespawnGivesFadingAbsorptionWithEndRodParticles() {
        ServerPlayer alex = TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5);
        TestGame.overworld().particles.clear();
        TestGame.server.respawn(alex);
        assertEquals(20, alex.m_6103_());
        TestGame.tick(200);
        assertTrue(endRodsNear(alex) > 0);
        // Equal counts mean every particle in the level is in Alex's box, so no other player of
        // the shared server may be emitting then.
        assertEquals(endRodsNear(alex), TestGame.overworld().particles.size());

        TestGame.overworld().particles.clear();
        TestGame.tick(400);
        assertEquals(0, TestGame.overworld().particles.size());
        // At 600 ticks after the respawn the value is 20 minus 2; at tick 1200 it is 16.
        assertEquals(18, alex.m_6103_());
        TestGame.tick(600);
        assertEquals(16, alex.m_6103_());
    }

    @Test
    void absorptionEndsAfter12000TicksOrAtLogoutAndHeedsTheOption() {
        ServerPlayer bo = TestGame.join("Bo", TestGame.overworld(), 10.5, 64, 0.5);
        TestGame.server.respawn(bo);
        TestGame.tick(6000);
        assertEquals(0, bo.m_6103_());
        // This brings the count to tick 11999. A value set now is cleared on tick 12000, and one
        // set after that keeps its 7 through 600 ticks, so the drain has stopped.
        TestGame.tick(5999);
        bo.m_7911_(7);
        TestGame.tick(1);
        assertEquals(0, bo.m_6103_());
        bo.m_7911_(7);
        TestGame.tick(600);
        assertEquals(7, bo.m_6103_());

        ServerPlayer cy = TestGame.join("Cy", TestGame.overworld(), 20.5, 64, 0.5);
        TestGame.server.respawn(cy);
        // With Cy logged out, 600 ticks leave the 20 untouched.
        TestGame.server.logout(cy);
        TestGame.tick(600);
        assertEquals(20, cy.m_6103_());

        ServerPlayer di = TestGame.join("Di", TestGame.overworld(), 30.5, 64, 0.5);
        TestGame.with(Config.ENABLE_RESPAWN_ABSORPTION, false, () -> TestGame.server.respawn(di));
        assertEquals(0, di.m_6103_());
    }
}
