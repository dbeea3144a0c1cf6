// Stand-in for Minecraft's KeyMapping: a named key binding that queues presses until consumed.
package net.minecraft.client;

public class KeyMapping {
    public static final int UNBOUND = -1;
    private final String name;
    private int key;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) { this.name = name; this.key = defaultKey; }
    public String getName() { return name; }
    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }
    /** The bound key went down: queues one press; an unbound mapping gets none. */
    public void press() { if (key != UNBOUND) clickCount++; }
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
