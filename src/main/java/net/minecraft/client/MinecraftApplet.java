/*
 * The host a GameClient may be embedded in. The game runs as a plain window here, so the host
 * carries nothing and Main passes null.
 */
package net.minecraft.client;

public class MinecraftApplet {
}
