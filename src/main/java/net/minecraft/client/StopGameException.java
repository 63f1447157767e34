/*
 * Thrown inside the game loop to end it at once; GameClient.run catches it and shuts down.
 */
package net.minecraft.client;

public final class StopGameException extends RuntimeException {
}
