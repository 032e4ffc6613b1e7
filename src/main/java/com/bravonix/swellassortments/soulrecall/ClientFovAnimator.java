/*
 * Client-side animation and packet pump for the recall item's charge-up. startCharging arms the
 * shared static state, and each client tick end then advances a counter, sends a charge packet
 * every four ticks and stops after sixty ticks. The hand render hook spins a held recall item by
 * an eased angle built from that same counter, and a player clone event resets everything.
 */
package com.bravonix.swellassortments.soulrecall;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.bravonix.swellassortments.ModNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientFovAnimator {

    private static boolean charging = false;
    private static int ticks = 0;
    private static final int MAX_TICKS = 60;

    private static int packetTickCounter = 0;
    /**
     * Over a full 60-tick charge this sends 15 packets, at ticks 4, 8, and so on up to 60.
     */
    private static final int PACKET_INTERVAL = 4;

    public static void startCharging() {
        charging = true;
        ticks = 0;
        packetTickCounter = 0;
    }

    public static void stopCharging() {
        charging = false;
        ticks = 0;
        packetTickCounter = 0;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!charging) return;

        ticks++;
        packetTickCounter++;

        if (packetTickCounter >= PACKET_INTERVAL) {
            ModNetworking.sendToServer(new SoulRecallChargePacket());
            packetTickCounter = 0;
        }

        // Once charging turns false, onRenderHand returns early, so the rotation stops being
        // applied.
        if (ticks >= MAX_TICKS) {
            ticks = MAX_TICKS;
            charging = false;
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (!charging) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        ItemStack stack = player.m_21120_(event.getHand());
        if (!(stack.m_41720_() instanceof SoulRecallItem)) return;

        PoseStack pose = event.getPoseStack();
        float partial = event.getPartialTick();

        // The partial tick smooths motion between ticks. For example, ticks 30 gives progress 0.5,
        // eased to about 0.379, which is roughly 273 of the 720 degrees.
        float progress = (ticks + partial) / MAX_TICKS;
        progress = Math.min(progress, 1.0f);

        float eased = (float) Math.pow(progress, 1.4);

        float angle = eased * 720.0f; // two full rotations

        // Translating to the pivot, rotating, then translating back spins the item around (0.5,
        // 0.5, 0.5) rather than the pose origin, so this order must be kept.
        pose.m_252880_(0.5f, 0.5f, 0.5f);

        Quaternionf rot = Axis.f_252436_.m_252977_(angle);
        pose.m_252781_(rot);

        pose.m_252880_(-0.5f, -0.5f, -0.5f);
    }

    @SubscribeEvent
    public static void onClone(ClientPlayerNetworkEvent.Clone event) {
        // Charging state left over from before the clone would otherwise keep ticking and sending
        // packets.
        stopCharging();
    }
}
