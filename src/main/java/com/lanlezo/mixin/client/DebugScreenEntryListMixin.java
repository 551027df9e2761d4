package com.lanlezo.mixin.client;

import com.lanlezo.client.CdDebugEntry;

import java.util.Map;

import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows the custom difficulty debug entry in the overlay by default: after the statuses are reset
 * or loaded, the entry is set to IN_OVERLAY unless a status for it is already stored.
 */
@Mixin(DebugScreenEntryList.class)
public abstract class DebugScreenEntryListMixin {

    @Shadow
    @Final
    private Map<Identifier, DebugScreenEntryStatus> allStatuses;

    @Shadow
    public abstract void rebuildCurrentList();

    /**
     * Runs at TAIL so the reset has already filled the map. The entry is added only if the given
     * defaults left it out.
     */
    @Inject(method = "resetStatuses", at = @At("TAIL"))
    private void lanlezo$defaultOnAfterReset(Map<Identifier, DebugScreenEntryStatus> defaults, CallbackInfo ci) {
        lanlezo$ensureDefault();
    }

    /** After loading, the current list is rebuilt if the entry was added. */
    @Inject(method = "load", at = @At("TAIL"))
    private void lanlezo$defaultOnAfterLoad(CallbackInfo ci) {
        // The list is rebuilt only when the map actually changed, so the added entry shows up in
        // the current list.
        if (lanlezo$ensureDefault()) {
            rebuildCurrentList();
        }
    }

    /**
     * Returns true only if it inserted the entry. A status that is already stored, even a hidden
     * one the user chose, is never overwritten.
     */
    private boolean lanlezo$ensureDefault() {
        if (this.allStatuses.containsKey(CdDebugEntry.ID)) {
            return false;
        }
        this.allStatuses.put(CdDebugEntry.ID, DebugScreenEntryStatus.IN_OVERLAY);
        return true;
    }
}
