// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (mod bus): edits a tab's contents.
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this.tabKey = tabKey;
        this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    @Override
    public void accept(ItemLike item) {
        entries.add(new ItemStack(item));
    }

    /**
     * The visibility is ignored because one list serves both parent and search tabs here, while
     * NeoForge's event keeps the two apart.
     */
    public void removeIf(Predicate<ItemStack> filter, CreativeModeTab.TabVisibility visibility) {
        entries.removeIf(filter);
    }
}
