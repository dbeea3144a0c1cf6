/*
 * Shows the ten imported monster types as a 5x2 grid of cards. Init spawns display entities from
 * the current level. Render fits each one into its card, animates it from wall-clock time, and
 * writes its name below. The game pauses while the screen is open.
 */
package com.valdatra.mod.overhaul.client;

import com.valdatra.mod.overhaul.DreamContent;
import com.valdatra.mod.overhaul.Nightmare;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

public class CreatureGalleryScreen extends Screen {
    /**
     * Slot k lines up with DreamContent.MONSTERS entry k and with the widths table used in render.
     */
    Nightmare[] monsters = new Nightmare[10];
    public CreatureGalleryScreen(){super(Component.m_237113_("Ten Imported Nightmares"));}
    /**
     * Builds fresh display entities from the current level on every init. Each of the ten types
     * must produce a Nightmare.
     */
    @Override protected void m_7856_(){ for(int k=0;k<10;k++) monsters[k]=DreamContent.MONSTERS.get(k).get().m_20615_(f_96541_.f_91073_); }
    @Override public void m_88315_(GuiGraphics g,int x,int y,float p){
        g.m_280509_(0,0,f_96543_,f_96544_,0xFF111B20); g.m_280653_(f_96547_,f_96539_,f_96543_/2,10,0xF0E4C8);
        // Five columns span the width and two rows share the height below a 40px band. For
        // example, 400x240 gives cards 80 wide and 100 high.
        int cardW=f_96543_/5, cardH=(f_96544_-40)/2;
        for(int k=0;k<10;k++){ int cx=(k%5)*cardW, cy=30+(k/5)*cardH; g.m_280509_(cx+4,cy,cx+cardW-4,cy+cardH-6,0xFF1A282D);
            // per-creature model widths, used to fit each model into its card
            Nightmare n=monsters[k]; n.f_19797_=(int)(System.currentTimeMillis()/50L); float[] widths={1.92f,1.92f,5.91f,3.87f,0.83f,2.02f,1.44f,1.07f,4.3f,1.8f}; int scale=(int)Math.min((cardW-18)/widths[k],(cardH-35)/n.m_20206_());
            g.m_280262_(); InventoryScreen.m_274545_(g,cx+cardW/2,cy+cardH-26,scale,-18.0F,0.0F,n); g.m_280653_(f_96547_,n.m_7755_(),cx+cardW/2,cy+cardH-18,0xD0CBB8);
        }
    }
    @Override public boolean m_7043_(){return true;}
}
