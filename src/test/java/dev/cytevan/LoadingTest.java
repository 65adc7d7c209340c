/*
 * Loads the mod without a world and checks what it registered. For every tier in
 * RealmPortals.NAMES, the gateway, portal frame and portal blocks must exist, and so must items
 * for the gateway and the frame. The portal has no item. The "gateways" creative tab must display
 * exactly the frame items, in the order of RealmPortals.FRAMES.
 */
package dev.cytevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.Main;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void registersBlocksItemsAndTheGatewaysTabShowsTheFrames() {
        // Main.load() takes no world directory, unlike Main.start() in the other tests, and runs
        // no server.
        Main.load();
        Registry<Item> items = Registry.of(Registries.ITEM);
        for (String tier : RealmPortals.NAMES) {
            for (String block : List.of(tier + "_gateway", tier + "_portal_frame", tier + "_portal")) {
                // The block name is the failure message, so a gap names the missing block.
                assertNotNull(Registry.of(Registries.BLOCK).getValue(CyteVan.id(block)), block);
            }
            assertNotNull(items.getValue(CyteVan.id(tier + "_gateway")));
            assertNotNull(items.getValue(CyteVan.id(tier + "_portal_frame")));
            // The portal block is registered with no item form.
            assertNull(items.getValue(CyteVan.id(tier + "_portal")));
        }
        CreativeModeTab tab = Registry.of(Registries.CREATIVE_MODE_TAB).getValue(CyteVan.id("gateways"));
        // The frames, and none of the gateway cores that the tab itself lists.
        assertEquals(RealmPortals.FRAMES.stream().map(frame -> frame.get().asItem()).toList(),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
