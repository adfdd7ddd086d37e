// Stand-in for Minecraft 26.1.
package net.minecraft.server.level;

import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.*;
import net.minecraft.world.level.gamerules.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

/** One dimension: chunks generated on demand from y -64 to 319, its entities, and its clock. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> plainBiome;
    private final long seed;
    private final RandomSource random;
    private final DimensionDataStorage dataStorage;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    /** Open sky is lit by day and dark by night. */
    public boolean day = true;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> plainBiome, long seed,
            Path worldDir) {
        this.server = server;
        this.dimension = dimension;
        this.plainBiome = plainBiome;
        this.seed = seed;
        this.random = RandomSource.create(seed);
        Identifier id = dimension.identifier();
        this.dataStorage = new DimensionDataStorage(worldDir.resolve(id.getNamespace()).resolve(id.getPath()).resolve("data"));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public Holder<Biome> plainBiome() { return plainBiome; }
    public long getSeed() { return seed; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public Difficulty getDifficulty() { return server.difficulty; }
    public GameRules getGameRules() { return server.gameRules; }

    public ChunkAccess getChunk(int x, int z) {
        ChunkAccess chunk = chunks.get(new ChunkPos(x, z));
        return chunk != null ? chunk : generateChunk(x, z);
    }

    /** Runs the generation steps for a chunk now and keeps it, in place of any chunk there before. */
    public ChunkAccess generateChunk(int x, int z) {
        // Only the biome, noise and feature steps run, at once on this thread and with no
        // neighbouring chunks, where Minecraft takes a chunk through every status in its chunk
        // map.
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(x, z), -64, 384);
        WorldGenContext context = new WorldGenContext(this);
        chunk = ChunkStatusTasks.generateBiomes(context, null, null, chunk).join();
        chunk = ChunkStatusTasks.generateNoise(context, null, null, chunk).join();
        chunk = ChunkStatusTasks.generateFeatures(context, null, null, chunk).join();
        chunks.put(chunk.getPos(), chunk);
        return chunk;
    }

    public boolean isPositionEntityTicking(BlockPos pos) {
        // True for any chunk stored here, where Minecraft asks whether the chunk's load level lets
        // entities tick.
        return chunks.containsKey(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockState(pos);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos, state);
    }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    public int getHeight(Heightmap.Types type, int x, int z) { return getChunk(x >> 4, z >> 4).getHeight(type, x, z); }

    /** 15 under open sky by day; 0 at night or under cover. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Block light and sky darkening are ignored and the sky test is a heightmap check, unlike
        // Minecraft, which takes the larger of block light and darkened sky light.
        return day && pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) ? 15 : 0;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area)).toList();
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(e -> e.getType() == type && e.getBoundingBox().intersects(area))
                .map(e -> (T) e).filter(filter).toList();
    }

    public void addFreshEntity(Entity entity) { entities.add(entity); }
    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    /** One tick: the clock advances and every entity acts. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
    }

    /** Nothing listens for sounds or particles in the stand-in. */
    public void playSound(Player except, BlockPos pos, Identifier sound, SoundSource source, float volume, float pitch) {
    }

    public void sendParticles(Identifier particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
    }
}
