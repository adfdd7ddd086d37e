// Stand-in for the game's start (see README): loads the mods as Fabric Loader does, runs a server,
// and plays one player from lines of input.
package net.minecraft.server;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import com.google.gson.*;
import com.google.gson.reflect.*;
import com.mojang.brigadier.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.command.v2.*;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.loader.api.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.phys.*;
import org.spongepowered.asm.mixin.injection.*;

public final class Main {
    private static final Gson GSON = new Gson();
    private static final long SEED = 2601L;
    private static final String BIOMES = "plains nether_wastes desert badlands forest birch_forest taiga jungle savanna"
            + " dark_forest cherry_grove pale_garden mangrove_swamp bamboo_jungle sunflower_plains flower_forest meadow"
            + " swamp mushroom_fields snowy_plains ice_spikes windswept_hills";
    /** The block that the world holds at 0 64 0 in each level. */
    private static final Identifier ALTAR = Identifier.fromNamespaceAndPath("offering_altar", "offering_altar");
    private static final BlockPos ALTAR_POS = new BlockPos(0, 64, 0);
    private static final Set<Block> FLAT_TERRAIN =
            Set.of(Blocks.AIR, Blocks.BEDROCK, Blocks.DEEPSLATE, Blocks.STONE, Blocks.DIRT, Blocks.GRASS_BLOCK);
    private static EntityType<Player> playerType;

    public final MinecraftServer server;
    public final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        // The first argument, or else the gameDir property, is the game directory, while the
        // game's Main parses named options such as --nogui and --world.
        Main host = new Main(Path.of(args.length > 0 ? args[0] : System.getProperty("gameDir", ".")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!host.handle(line.trim())) {
                return;
            }
        }
        host.stop();
    }

    /** Loads the mods on the first start in this process, then starts a server on GAME_DIR/world. */
    public Main(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        Files.createDirectories(FabricLoader.getInstance().getConfigDir());
        if (playerType == null) {
            loadMods();
        }
        Registry<Biome> biomes = new Registry<>(null);
        for (String id : BIOMES.split(" ")) {
            Registry.register(biomes, ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(id)), new Biome());
        }
        server = new MinecraftServer(new RegistryAccess(Map.of(Registries.ITEM, BuiltInRegistries.ITEM,
                Registries.BLOCK, BuiltInRegistries.BLOCK, Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE,
                Registries.BIOME, biomes)));
        // Commands register as on an integrated server, while the dedicated server that the game's
        // Main starts registers them with DEDICATED.
        CommandRegistrationCallback.EVENT.listeners()
                .forEach(l -> l.register(dispatcher, server.registryAccess(), Commands.CommandSelection.INTEGRATED));
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER)) {
            String biome = key == Level.OVERWORLD ? "plains" : "nether_wastes";
            ServerLevel level = new ServerLevel(server, key, biomes.get(ResourceKey.create(Registries.BIOME,
                    Identifier.withDefaultNamespace(biome))).orElseThrow(), SEED, gameDir.resolve("world"));
            server.levels.put(key, level);
            ServerLevelEvents.LOAD.listeners().forEach(l -> l.onLevelLoad(server, level));
            loadAround(level, 0, 0);
            level.setBlockAndUpdate(ALTAR_POS, BuiltInRegistries.BLOCK.getValue(ALTAR).defaultBlockState());
        }
        ServerLevel overworld = server.levels.get(Level.OVERWORLD);
        player = new ServerPlayer(playerType, overworld);
        // The same player joins each time, as a saved profile would.
        player.setUUID(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)));
        player.setPos(0.5, 64, -2.5);
        overworld.addFreshEntity(player);
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
        System.out.println("Server started; you stand at 0 64 -3 in minecraft:overworld, facing south");
    }

    /** The game's bootstrap, then what Fabric Loader does with each fabric.mod.json on the class path. */
    private static void loadMods() throws Exception {
        // Loading the vanilla content classes registers their blocks and items.
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        playerType = vanilla("player", (type, level) -> null, LivingEntity.createLivingAttributes());
        for (String id : "zombie skeleton spider creeper witch".split(" ")) {
            Main.<Monster>vanilla(id, (type, level) -> new Monster(type, level) { }, Monster.createMonsterAttributes());
        }
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod = read(url, JsonObject.class);
            mods.add(mod);
            URL lang = resource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                MutableComponent.LANGUAGE.putAll(read(lang, new TypeToken<Map<String, String>>() { }.getType()));
            }
            for (JsonElement config : array(mod, "mixins")) {
                weave(read(resource(config.getAsString()), JsonObject.class));
            }
        }
        // Main and then client entrypoints run in this one process, while Fabric Loader runs
        // client entrypoints only on a client and server entrypoints, which are skipped here, only
        // on a dedicated server.
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                for (JsonElement entry : array(mod.getAsJsonObject("entrypoints"), side)) {
                    Object init = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                    if (init instanceof ModInitializer main) {
                        main.onInitialize();
                    } else {
                        ((ClientModInitializer) init).onInitializeClient();
                    }
                }
            }
        }
        // Each tab listener runs once here and prints what it adds, while the game runs these
        // listeners when it builds a tab's contents.
        CreativeModeTabEvents.EVENTS.forEach((tab, event) -> event.listeners().forEach(l -> l.modifyOutput(item ->
                System.out.println("tab " + tab.identifier() + ": " + item
                        + (item instanceof SpawnEggItem egg ? " (spawns " + egg.getType() + ")" : "")))));
        EntityRenderers.PROVIDERS.forEach((type, provider) -> {
            Identifier texture = texture(provider.create(new EntityRendererProvider.Context()));
            boolean found = resource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
            System.out.println("renderer " + type + ": " + texture + (found ? " (found)" : " (missing)"));
        });
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityType.EntityFactory<T> factory,
            AttributeSupplier.Builder attributes) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(id));
        // Every type here is a 0.6 by 1.95 MONSTER, while in the game the player is MISC and
        // spiders, creepers and skeletons have sizes of their own.
        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                EntityType.Builder.of(factory, MobCategory.MONSTER).sized(0.6F, 1.95F).build(key));
        AttributeSupplier.DEFAULTS.put(type, attributes.build());
        return type;
    }

    /**
     * Applies a mixin config's @Inject(at = @At("RETURN")) handlers. @Mixin is kept in the class file only,
     * so each handler finds its target as mixin checks it: a ChunkStatusTasks method of that name whose
     * parameters lead the handler's.
     */
    private static void weave(JsonObject config) throws ReflectiveOperationException {
        for (String list : List.of("mixins", "server", "client")) {
            for (JsonElement name : array(config, list)) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || Arrays.stream(inject.at()).map(At::value).noneMatch("RETURN"::equals)) {
                        continue;
                    }
                    Class<?>[] params = handler.getParameterTypes();
                    for (String target : inject.method()) {
                        ChunkStatusTasks.class.getDeclaredMethod(target, Arrays.copyOf(params, params.length - 1));
                        ChunkStatusTasks.injectAtReturn(target, handler);
                    }
                }
            }
        }
    }

    private static <S> Identifier texture(EntityRenderer<?, S> renderer) {
        return renderer.getTextureLocation(renderer.createRenderState());
    }

    private static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static URL resource(String name) { return Main.class.getClassLoader().getResource(name); }

    private static <T> T read(URL url, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    /** One line of input; false once the server has stopped. */
    public boolean handle(String line) {
        String[] w = line.split("\\s+");
        ServerLevel level = player.level();
        try {
            switch (w[0]) {
                case "" -> { }
                case "use" -> use(w);
                case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
                case "face" -> player.setYRot(Float.parseFloat(w[1]));
                case "tp" -> teleport(level, Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                case "dim" -> {
                    ServerLevel to = server.levels.get(ResourceKey.create(Registries.DIMENSION, Identifier.tryParse(w[1])));
                    if (to == null) {
                        throw new IllegalArgumentException("no such dimension");
                    }
                    level.removePlayerImmediately(player);
                    player.setLevel(to);
                    to.addFreshEntity(player);
                    teleport(to, player.blockPosition().getX(), player.blockPosition().getZ());
                }
                case "gamemode" -> player.gameType = GameType.valueOf(w[1].toUpperCase(Locale.ROOT));
                case "time" -> server.levels.values().forEach(l -> l.day = w[1].equals("day"));
                case "op" -> player.permissionLevel = 4;
                case "tick" -> tick(Integer.parseInt(w[1]));
                case "mobs" -> mobs(level);
                case "chunk" -> chunk(level.generateChunk(Integer.parseInt(w[1]), Integer.parseInt(w[2])));
                case "stop" -> {
                    stop();
                    return false;
                }
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("unknown input");
                    }
                    dispatcher.execute(line.substring(1), new CommandSourceStack(player));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Could not do '" + line + "': " + e.getMessage());
        }
        return true;
    }

    /** Right-clicks the altar with the stack in the main hand, as the game does. */
    private void use(String[] w) {
        ItemStack stack = ItemStack.EMPTY;
        if (w.length > 1) {
            Identifier id = Identifier.tryParse(w[1]);
            if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
                throw new IllegalArgumentException("unknown item");
            }
            stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id), w.length > 2 ? Integer.parseInt(w[2]) : 1);
        }
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(ALTAR_POS);
        BlockHitResult hit = new BlockHitResult(ALTAR_POS);
        // A crouching player who holds something uses the item, not the block.
        if (!player.isShiftKeyDown() || stack.isEmpty()) {
            // Unlike the game, an item that the block passes on is never tried on its own, and
            // spectator mode gets no separate handling.
            if (state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit) == InteractionResult.TRY_WITH_EMPTY_HAND) {
                state.useWithoutItem(level, player, hit);
            }
        }
        System.out.println("hand: " + (stack.isEmpty() ? "empty" : stack));
    }

    private void teleport(ServerLevel level, int x, int z) {
        loadAround(level, x, z);
        player.setPos(x + 0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z + 0.5);
        System.out.println("you stand at " + x + " " + player.blockPosition().getY() + " " + z + " in " + level.dimension().identifier());
    }

    private static void loadAround(ServerLevel level, int x, int z) {
        for (int cx = (x >> 4) - 2; cx <= (x >> 4) + 2; cx++) {
            for (int cz = (z >> 4) - 2; cz <= (z >> 4) + 2; cz++) {
                level.getChunk(cx, cz);
            }
        }
    }

    /**
     * Ticks run only when asked and back to back, while the game's server runs its own loop at 20
     * ticks a second.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (ServerLevel level : server.levels.values()) {
                level.tick();
                ServerTickEvents.END_LEVEL_TICK.listeners().forEach(l -> l.onEndTick(level));
            }
        }
    }

    private void mobs(ServerLevel level) {
        BlockPos at = player.blockPosition();
        System.out.println("you: health " + player.getHealth() + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
        for (Entity e : level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(128.0))) {
            if (e == player) {
                continue;
            }
            BlockPos pos = e.blockPosition();
            StringBuilder line = new StringBuilder(e.getType() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ()
                    + " tags " + new TreeSet<>(e.entityTags()));
            if (e instanceof Mob mob) {
                line.append(" health ").append(mob.getHealth()).append(" equipment ").append(mob.equipment());
                line.append(mob.getTarget() == player ? " targets you" : "");
            }
            System.out.println(line.append(e.fireImmune() ? " fire-immune" : ""));
        }
    }

    /** A chunk's biome at y 64 in each of its 16 columns, and its blocks that flat terrain does not hold. */
    private static void chunk(ChunkAccess chunk) {
        for (int qz = 0; qz < 4; qz++) {
            StringBuilder row = new StringBuilder("biomes z+" + qz * 4 + ":");
            for (int qx = 0; qx < 4; qx++) {
                row.append(' ').append(chunk.getSection(chunk.getSectionIndexFromSectionY(4))
                        .getNoiseBiome(qx, 0, qz).getRegisteredName());
            }
            System.out.println(row);
        }
        Map<String, Integer> counts = new TreeMap<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = chunk.getMinY(); y < chunk.getMinY() + chunk.getHeight(); y++) {
            for (int i = 0; i < 256; i++) {
                BlockState state = chunk.getBlockState(cursor.set(chunk.getPos().getMinBlockX() + (i & 15), y,
                        chunk.getPos().getMinBlockZ() + (i >> 4)));
                if (!FLAT_TERRAIN.contains(state.getBlock())) {
                    counts.merge(state.toString(), 1, Integer::sum);
                }
            }
        }
        System.out.println("blocks: " + (counts.isEmpty() ? "only flat terrain" : counts));
    }

    /** Saves, unloads the levels and stops the server. */
    public void stop() {
        server.levels.values().forEach(level -> level.getDataStorage().saveAndJoin());
        server.levels.values().forEach(level -> ServerLevelEvents.UNLOAD.listeners().forEach(l -> l.onLevelUnload(server, level)));
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(l -> l.onServerStopped(server));
        System.out.println("Server stopped");
    }
}
