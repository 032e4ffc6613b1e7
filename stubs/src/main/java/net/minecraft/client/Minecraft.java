// Stand-in for Minecraft's client: a single-player game's local player beside the server, its ticks and the hand's render.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final ClientLevel f_91073_;
    public final LocalPlayer f_91074_;
    private final MinecraftServer server;

    // Joins the single-player server as the given server player
    public Minecraft(MinecraftServer server, ServerPlayer player) {
        instance = this;
        this.server = server;
        f_91073_ = new ClientLevel(player.m_284548_().m_46472_());
        f_91074_ = new LocalPlayer(f_91073_, player);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Draws a hand: the pose stack it is drawn with
    public PoseStack renderHand(InteractionHand hand, float partialTick) {
        PoseStack pose = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, pose, partialTick));
        return pose;
    }
}
