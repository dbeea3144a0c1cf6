// Stand-in for Minecraft's Connection: a player's network connection (no sockets; messages stay in the process).
package net.minecraft.network;

public class Connection {}
