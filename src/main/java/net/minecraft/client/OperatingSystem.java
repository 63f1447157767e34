/*
 * The platform kinds GameClient tells apart when it picks the data folder.
 */
package net.minecraft.client;

public enum OperatingSystem {
   linux, solaris, windows, macos, unknown
}
