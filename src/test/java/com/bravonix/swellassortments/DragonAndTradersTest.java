/*
 * Tests two features. After an ender dragon goes through m_7967_ with
 * Config.ENABLE_ENDER_DRAGON_MODIFIER on, mobs added later get their m_21233_ doubled but players
 * do not, and the flag survives a save. A wandering trader in the overworld brings an echo trader,
 * flagged swell_echo_trader, near each far player. Echoes wait a cooldown, skip other levels, obey
 * an option and leave after 15 checks.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DragonAndTradersTest {
    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        TestGame.start();
    }

    static Mob villager() {
        Mob villager = EntityType.f_20492_.m_20615_(TestGame.overworld());
        TestGame.overworld().m_7967_(villager);
        return villager;
    }

    static WanderingTrader trader(ServerLevel level, double x, double z) {
        WanderingTrader trader = EntityType.f_20494_.m_20615_(level);
        trader.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(trader);
        return trader;
    }

    static List<WanderingTrader> echoesNear(ServerPlayer player) {
        // Counts only traders in the box that m_82400_(31) gives around the player that carry the
        // swell_echo_trader flag, so the original trader is never counted.
        return TestGame.overworld().m_45976_(WanderingTrader.class, new AABB(player.m_20183_()).m_82400_(31)).stream()
                .filter(t -> t.getPersistentData().m_128471_("swell_echo_trader")).toList();
    }

    @Test
    void theDragonDoublesThenEveryLaterMobDoubles() {
        // Before any dragon, a villager reads its base 20.
        assertEquals(20, villager().m_21233_());
        ServerLevel end = TestGame.server.m_129880_(Level.f_46430_);
        EnderDragon ignored = EntityType.ENDER_DRAGON.m_20615_(end);
        TestGame.with(Config.ENABLE_ENDER_DRAGON_MODIFIER, false, () -> end.m_7967_(ignored));
        // With the option off, the dragon keeps 200 and later villagers stay at 20.
        assertEquals(200, ignored.m_21233_());
        assertEquals(20, villager().m_21233_());

        EnderDragon dragon = EntityType.ENDER_DRAGON.m_20615_(end);
        end.m_7967_(dragon);
        // Passing the same dragon twice still yields 400, not 800, so the doubling is not
        // repeated.
        end.m_7967_(dragon);
        assertEquals(400, dragon.m_21233_());
        assertEquals(400, dragon.getHealth());
        assertEquals(15, dragon.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_).m_22115_());

        Mob villager = villager();
        // villager() has already passed this mob once, so the second pass still leaves 40 and not
        // 80, and getHealth matches it.
        TestGame.overworld().m_7967_(villager);
        assertEquals(40, villager.m_21233_());
        assertEquals(40, villager.getHealth());
        assertEquals(20, TestGame.join("Alex", TestGame.overworld(), 0.5, 64, 0.5).m_21233_());

        // the flag is saved with the overworld and read back
        TestGame.overworld().m_8895_().save();
        assertEquals(40, villager().m_21233_());
        // The option must also be on when each mob is added.
        TestGame.with(Config.ENABLE_ENDER_DRAGON_MODIFIER, false, () -> assertEquals(20, villager().m_21233_()));
    }

    @Test
    void aTraderBringsAnEchoNearEachFarPlayer() {
        // The next test shows the cooldown lasts no more than 200 ticks, so ticking first keeps an
        // echo from an earlier test from blocking this one.
        TestGame.tick(200);
        ServerPlayer far = TestGame.join("Far", TestGame.overworld(), 300.5, 64, 0.5);
        ServerPlayer near = TestGame.join("Near", TestGame.overworld(), 20.5, 64, 0.5);
        trader(TestGame.overworld(), 0.5, 0.5);

        // The player 300 blocks away gets one echo, whose m_20186_ is 64. The player 20 blocks
        // away gets none.
        assertEquals(1, echoesNear(far).size());
        assertEquals(64, echoesNear(far).get(0).m_20186_());
        assertTrue(echoesNear(near).isEmpty());
    }

    @Test
    void echoesWaitTheirCooldownSkipTheNetherHeedTheOptionAndLeaveAfter15Checks() {
        TestGame.tick(200);
        ServerPlayer quinn = TestGame.join("Quinn", TestGame.overworld(), 0.5, 64, -5000.5);
        trader(TestGame.overworld(), 0.5, 5000.5);
        WanderingTrader echo = echoesNear(quinn).get(0);
        long joined = TestGame.overworld().m_46467_();

        ServerPlayer ray = TestGame.join("Ray", TestGame.overworld(), 5000.5, 64, 0.5);
        trader(TestGame.overworld(), -5000.5, 0.5);
        // Right after Quinn's echo, Ray's trader brings none, which shows the cooldown.
        assertTrue(echoesNear(ray).isEmpty());

        TestGame.tick(200);
        // After the cooldown, neither a trader in level f_46429_ nor one added with the option off
        // brings an echo. Only the next overworld trader does.
        trader(TestGame.server.m_129880_(Level.f_46429_), -5000.5, 0.5);
        TestGame.with(Config.ENABLE_ECHO_TRADERS, false, () -> trader(TestGame.overworld(), -5000.5, 0.5));
        assertTrue(echoesNear(ray).isEmpty());
        trader(TestGame.overworld(), -5000.5, 0.5);
        assertEquals(1, echoesNear(ray).size());

        TestGame.tick(6000);
        echo = TestGame.overworld().reload(echo);
        // For joined = 2500, 2500 / 1200 = 2, so the fifteenth check falls at (2 + 15) × 1200 =
        // 20400.
        long fifteenthCheck = (joined / 1200 + 15) * 1200;
        TestGame.tick((int) (fifteenthCheck - 1 - TestGame.overworld().m_46467_()));
        // One tick before that check the echo remains, and the check itself removes it.
        assertFalse(echo.isRemoved());
        TestGame.tick(1);
        assertTrue(echo.isRemoved());
    }
}
