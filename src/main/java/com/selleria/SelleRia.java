/*
 * Mod entry point that defines the mod id and the shared logger used by the other classes, and
 * registers a common-setup listener that only logs.
 */
package com.selleria;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(SelleRia.MOD_ID)
public class SelleRia {

    public static final String MOD_ID = "selleria";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SelleRia(IEventBus modEventBus) {
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[SelleRia] Mod initialized.");
    }
}
