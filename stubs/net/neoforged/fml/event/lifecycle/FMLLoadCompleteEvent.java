/*
 * Stand-in for the NeoForge loader's load-complete event, posted on the mod bus once every
 * registry is filled.
 */
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
}
