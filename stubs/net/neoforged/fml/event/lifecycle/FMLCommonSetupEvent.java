/*
 * Stand-in for the NeoForge loader's common setup event, posted on the mod bus.
 */
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
