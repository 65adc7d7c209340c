/*
 * Gives each of the three realm dimensions its own per-world seed and keeps those seeds in a
 * properties file under the world's data folder. select runs once for each dimension; any
 * dimension that is not a realm gets its configured stem back unchanged, but the overworld call
 * first takes a level.dat snapshot through captureBeforeSave while no seed file exists. On the
 * first realm load, select reads that snapshot (or level.dat itself), keeps the old seed for any
 * realm that already has terrain, draws fresh random seeds for the rest, and writes all three
 * seeds together. Later loads only read the file back.
 */
package dev.cytevan;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalLong;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.LevelStorageSource;

public final class RealmSeeds {
    public static final List<String> REALMS = List.of("overworld_mines", "nether_mines", "end_mines");
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Keyed by the absolute, normalized level path. captureBeforeSave fills it and select removes
     * the entry when it writes the seed file; both methods are synchronized on the class because
     * they share this map.
     */
    private static final Map<Path, CompoundTag> PRE_LOAD_DATA = new HashMap<>();

    private RealmSeeds() {
    }

    /**
     * Snapshots level.dat as it is at this call, so select can still read the old seed records and
     * the old mod version if level.dat is rewritten later.
     */
    public static synchronized void captureBeforeSave(LevelStorageSource.LevelStorageAccess access) {
        Path levelPath = access.getLevelPath(LevelResource.ROOT);
        Path seedFile = levelPath.resolve("data/cytevan-seeds.properties");
        Path key = levelPath.toAbsolutePath().normalize();
        // Skipped once the seed file exists, and the first snapshot for a path is never
        // overwritten by a second call.
        if (!Files.exists(seedFile) && !PRE_LOAD_DATA.containsKey(key)) {
            try {
                PRE_LOAD_DATA.put(key, savedLevel(levelPath));
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot read prior Mining Realms save metadata", exception);
            }
        }
    }

    public static synchronized LevelStem select(
            LevelStorageSource.LevelStorageAccess access,
            ResourceKey<Level> dimension,
            LevelStem configured,
            long configuredSeed) {
        Identifier id = dimension.identifier();
        Path levelPath = access.getLevelPath(LevelResource.ROOT);
        Path seedFile = levelPath.resolve("data/cytevan-seeds.properties");
        try {
            // The overworld call takes the snapshot. Realm levels built after it then find the
            // snapshot in PRE_LOAD_DATA.
            if (dimension.equals(Level.OVERWORLD) && !Files.exists(seedFile)) {
                captureBeforeSave(access);
            }
            if (!id.getNamespace().equals("cytevan") || !REALMS.contains(id.getPath())) {
                return configured;
            }

            Properties saved = new Properties();
            if (Files.exists(seedFile)) {
                try (Reader reader = Files.newBufferedReader(seedFile)) {
                    saved.load(reader);
                }
                // Every realm entry must parse as a long, so a file with a missing or corrupt
                // entry fails through the catch below instead of producing new seeds.
                for (String realm : REALMS) {
                    Long.parseLong(Objects.requireNonNull(saved.getProperty(realm), "Missing seed: " + realm));
                }
            } else {
                // remove makes the snapshot single-use. Without one, level.dat is read directly.
                CompoundTag preLoad = PRE_LOAD_DATA.remove(levelPath.toAbsolutePath().normalize());
                if (preLoad == null) {
                    preLoad = savedLevel(levelPath);
                }
                // getCompoundOrEmpty gives an empty compound at any missing level, so the lookups
                // below come back empty instead of failing.
                CompoundTag dimensions = preLoad.getCompoundOrEmpty("Data")
                        .getCompoundOrEmpty("WorldGenSettings")
                        .getCompoundOrEmpty("dimensions");
                // The cytevan ModVersion from level.dat's mod list, or "" if no entry exists.
                String previousVersion = preLoad.getCompoundOrEmpty("fml")
                        .getList("LoadingModList").stream()
                        .flatMap(ListTag::compoundStream)
                        .filter(mod -> mod.getStringOr("ModId", "").equals("cytevan"))
                        .map(mod -> mod.getStringOr("ModVersion", ""))
                        .findFirst()
                        .orElse("");

                // Seeding the set with the world seed keeps a fresh realm seed from matching the
                // world seed or any seed assigned earlier in this loop.
                Set<Long> assigned = new HashSet<>();
                assigned.add(configuredSeed);
                for (String realm : REALMS) {
                    String key = "cytevan:" + realm;
                    Path terrain = levelPath.resolve("dimensions/cytevan/" + realm + "/region");
                    boolean generated = false;
                    // A realm counts as generated when its region folder holds at least one .mca
                    // file.
                    if (Files.isDirectory(terrain)) {
                        try (Stream<Path> regions = Files.list(terrain)) {
                            generated = regions.anyMatch(file -> file.getFileName().toString().endsWith(".mca"));
                        }
                    }
                    long realmSeed;
                    if (generated) {
                        // Existing terrain must keep the seed it was generated with.
                        var recorded = dimensions.getCompoundOrEmpty(key).getLong("neoforge:seed_override");
                        // Fallback order: the override recorded in level.dat, then this
                        // dimension's configured override, then a rule based on the previous
                        // version.
                        if (recorded.isPresent()) {
                            realmSeed = recorded.get();
                        } else if (realm.equals(id.getPath()) && configured.seedOverride().isPresent()) {
                            realmSeed = configured.seedOverride().getAsLong();
                        } else if (previousVersion.startsWith("1.2.4")) {
                            realmSeed = switch (realm) {
                                case "overworld_mines" -> 7209908757797465280L;
                                case "nether_mines" -> 503164255021720789L;
                                default -> 4150732582963720255L;
                            };
                        } else if (previousVersion.startsWith("1.0.")
                                || previousVersion.startsWith("1.1.")
                                || previousVersion.matches("1\\.2\\.[0-3](?:\\+.*)?")) {
                            // Versions 1.0.x, 1.1.x and 1.2.0 to 1.2.3 (with an optional +suffix)
                            // use the world seed. For example, "1.2.3+b" matches, while "1.2.10"
                            // fails both this test and the one above and ends in the throw below.
                            realmSeed = configuredSeed;
                        } else {
                            // Any other version, including "" when no mod entry or level.dat
                            // exists, stops loading instead of guessing a seed.
                            throw new IllegalStateException("Existing terrain has no seed record and its previous Mining Realms version cannot be safely migrated: " + previousVersion);
                        }
                        System.out.println("[Mining Realms] Preserved existing terrain seed for " + key + ": " + realmSeed);
                    } else {
                        // Draws again on a collision.
                        do {
                            realmSeed = RANDOM.nextLong();
                        } while (assigned.contains(realmSeed));
                    }
                    // Preserved seeds go into the set as well, so a realm drawn later cannot take
                    // one of them.
                    assigned.add(realmSeed);
                    saved.setProperty(realm, Long.toString(realmSeed));
                }
                Files.createDirectories(seedFile.getParent());
                // The temp file is written in the same folder and then moved over, so seedFile
                // only ever appears fully written. The finally block removes the temp file if
                // writing or moving fails; after a successful move it is already gone.
                Path temp = Files.createTempFile(seedFile.getParent(), "cytevan-seeds-", ".tmp");
                try {
                    try (Writer writer = Files.newBufferedWriter(temp)) {
                        saved.store(writer, "Mining Realms: per-world seeds. Keep this file with the world; deleting it can change future terrain.");
                    }
                    try {
                        Files.move(temp, seedFile, StandardCopyOption.ATOMIC_MOVE);
                    } catch (AtomicMoveNotSupportedException exception) {
                        Files.move(temp, seedFile);
                    }
                } finally {
                    Files.deleteIfExists(temp);
                }
            }

            // id is one of the realms at this point, and both branches guarantee it has an entry.
            long selected = Long.parseLong(saved.getProperty(id.getPath()));
            System.out.println("[Mining Realms] Seed for " + id + ": " + selected);
            // Keeps the configured type and generator; only the seed override changes.
            return new LevelStem(configured.type(), configured.generator(), OptionalLong.of(selected));
        } catch (IOException | RuntimeException exception) {
            // I/O and runtime failures are turned into a single exception, and no replacement
            // seeds are generated.
            throw new IllegalStateException("Cannot safely load Mining Realms seeds from " + seedFile + ". Restore the world seed file rather than generating replacement seeds.", exception);
        }
    }

    private static CompoundTag savedLevel(Path levelPath) throws IOException {
        Path levelData = levelPath.resolve("level.dat");
        // With no level.dat, realms that have terrain fail in select, and realms without terrain
        // get random seeds.
        if (!Files.exists(levelData)) {
            return new CompoundTag();
        }
        // Reading is capped at 64 × 1024 × 1024 = 67,108,864 bytes of NBT.
        return NbtIo.readCompressed(levelData, NbtAccounter.create(64L * 1024L * 1024L));
    }
}
