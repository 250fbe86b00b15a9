// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(String name, BiFunction<EntityType<T>, Level, T> factory) {
    /** Players join through the server, not from saved data. */
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", (type, level) -> null);

    public T create(Level level) { return factory.apply(this, level); }

    @Override public String toString() { return name; }
}
