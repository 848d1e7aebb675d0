// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public record DeferredRegister<T>(Map<ResourceLocation, T> registry, String modid, Map<RegistryObject<T>, Runnable> entries) {
    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String modid) {
        return new DeferredRegister<>(registry, modid, new LinkedHashMap<>());
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<I> factory) {
        RegistryObject<I> object = new RegistryObject<>();
        entries.put((RegistryObject<T>) object, () -> registry.put(new ResourceLocation(modid, name), object.value = factory.get()));
        return object;
    }

    /**
     * Runs all factories now, ignoring the bus; Forge waits for the registry event.
     */
    public void register(net.minecraftforge.eventbus.api.IEventBus bus) { entries.values().forEach(Runnable::run); }

    public Collection<RegistryObject<T>> getEntries() { return entries.keySet(); }
}
