// Stand-in for Minecraft's dedicated server: the overworld and every data/<ns>/dimension/*.json as levels,
// world clocks and recipes from data files, and the tick that drives clocks and entities.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldGenSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final LevelStorageSource.LevelStorageAccess storage;
    private final WorldGenSettings worldGenSettings;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerClockManager clockManager = new ServerClockManager();
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(LevelStorageSource.LevelStorageAccess storage, long seed) {
        this.storage = storage;
        this.worldGenSettings = new WorldGenSettings(new WorldOptions(seed));
    }

    public void start() {
        data("world_clock").keySet().forEach(id -> clockManager.add(Registry.of(Registries.WORLD_CLOCK)
                .register(ResourceKey.create(Registries.WORLD_CLOCK, id), new WorldClock())));
        data("recipe").forEach(recipeManager::add);
        Map<Identifier, JsonObject> stems = data("dimension");
        Map<Identifier, JsonObject> types = data("dimension_type");
        // The overworld's dimension file must be among the data files; without one, json is null
        // and loadLevel throws, while the game has a built-in overworld.
        loadLevel(Level.OVERWORLD.identifier(), stems.remove(Level.OVERWORLD.identifier()), types);
        stems.forEach((id, stem) -> loadLevel(id, stem, types));
        // Only ServerStartedEvent is posted; NeoForge also posts ServerAboutToStartEvent and
        // ServerStartingEvent before it.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    private void loadLevel(Identifier id, JsonObject json, Map<Identifier, JsonObject> types) {
        Identifier typeId = Identifier.parse(json.get("type").getAsString());
        // Dimension types also come only from data files; a type missing there leaves type null,
        // and the next line throws, unlike the game's built-in types.
        JsonObject type = types.get(typeId);
        Holder<DimensionType> holder = Registry.of(Registries.DIMENSION_TYPE).register(
                ResourceKey.create(Registries.DIMENSION_TYPE, typeId),
                new DimensionType(type.get("min_y").getAsInt(), type.get("height").getAsInt()));
        OptionalLong seed = json.has("neoforge:seed_override")
                ? OptionalLong.of(json.get("neoforge:seed_override").getAsLong()) : OptionalLong.empty();
        ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
        levels.put(key, new ServerLevel(this, Runnable::run, storage, null, key,
                new LevelStem(holder, new ChunkGenerator(json.get("generator")), seed), false, 0, List.of(), true));
    }

    public void tick() {
        clockManager.tick();
        for (ServerLevel level : levels.values()) {
            for (Entity entity : List.copyOf(level.getAllEntities())) {
                if (entity.level() == level) entity.tick();
            }
        }
        // No ServerTickEvent.Pre is posted, unlike NeoForge, and the time-left check always
        // answers true.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public WorldGenSettings getWorldGenSettings() {
        return worldGenSettings;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerClockManager clockManager() {
        return clockManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    // Every data/<namespace>/<kind>/<name>.json in the classpath's folders, by id.
    private static Map<Identifier, JsonObject> data(String kind) {
        Map<Identifier, JsonObject> found = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                // Roots inside jars are skipped, so only data in plain folders is found, though
                // the game also loads data from mod jars.
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Path.of(root.toURI()), 3)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")
                            && f.getParent().getFileName().toString().equals(kind)).toList()) {
                        String name = file.getFileName().toString();
                        found.put(Identifier.fromNamespaceAndPath(file.getParent().getParent().getFileName().toString(),
                                name.substring(0, name.length() - 5)), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list data/*/" + kind, e);
        }
        return found;
    }
}
