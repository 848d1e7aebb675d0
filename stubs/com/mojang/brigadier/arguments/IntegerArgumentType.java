// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.Context;

public record IntegerArgumentType(int min, int max) {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(Context<?> context, String name) { return (Integer) context.arguments().get(name); }

    public Integer parse(String word) {
        int value = Integer.parseInt(word);
        // Brigadier throws CommandSyntaxException here, not IllegalArgumentException.
        if (value < min || value > max) throw new IllegalArgumentException("Integer must be from " + min + " to " + max + ", found " + value);
        return value;
    }
}
