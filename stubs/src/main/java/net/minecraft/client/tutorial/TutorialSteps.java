// Stand-in for Minecraft's TutorialSteps: the steps of the new-player tutorial hints.
package net.minecraft.client.tutorial;

public enum TutorialSteps { MOVEMENT, FIND_TREE, PUNCH_TREE, OPEN_INVENTORY, CRAFT_PLANKS, NONE }
