// Stand-in for Forge.
package net.minecraftforge.fml.common;

import static java.lang.annotation.RetentionPolicy.RUNTIME;
import java.lang.annotation.Retention;
import net.minecraftforge.api.distmarker.Dist;

@Retention(RUNTIME)
public @interface Mod {
    String value();

    @Retention(RUNTIME)
    @interface EventBusSubscriber {
        /**
         * Forge defaults this; here it is required.
         */
        String modid();
        Bus bus() default Bus.FORGE;
        Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };

        enum Bus { FORGE, MOD }
    }
}
