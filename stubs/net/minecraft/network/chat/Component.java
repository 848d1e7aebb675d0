// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text, ChatFormatting style) {
    public static Component m_237115_(String key) { return new Component(key, null); }
    public static Component m_237113_(String text) { return new Component(text, null); }
    public Component m_130940_(ChatFormatting style) { return new Component(text, style); }
}
