/*
 * An item whose m_7203_ override calls AtlasClient.open only when level.f_46443_ is true, and in
 * every case hands back the stack from the given hand.
 */
package com.valdatra.mod.overhaul;

import com.valdatra.mod.overhaul.client.AtlasClient;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AtlasItem extends Item {
    public AtlasItem(Properties properties) { super(properties); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) AtlasClient.open();
        // The result wraps the stack held in that hand, and level.f_46443_ is passed as the second
        // argument whether or not open was called.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
