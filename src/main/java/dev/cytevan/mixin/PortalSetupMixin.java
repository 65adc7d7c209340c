/*
 * Hooks every return of the mod's constructor and hands that constructor's event bus to
 * RealmPortals.install.
 */
package dev.cytevan.mixin;

import dev.cytevan.CyteVan;
import dev.cytevan.RealmPortals;

import net.neoforged.bus.api.IEventBus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CyteVan.class)
public abstract class PortalSetupMixin {

    @Inject(method = "<init>", at = @At("RETURN"))
    private void cytevan$portals(IEventBus modBus, CallbackInfo ci) {
        RealmPortals.install(modBus);
    }
}
