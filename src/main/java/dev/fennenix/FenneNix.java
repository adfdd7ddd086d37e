/*
 * Mod entry point: it loads the config, registers the altar block and its item, the two tithe mobs
 * with spawn eggs, and the game hooks that drive the rest. Level load and unload keep ClaimData's
 * per-dimension map current, and every level end tick runs DangerSpawner. The config sits in one
 * volatile static field that the reload command replaces whole, and the config is validated
 * against the server's registries both at server start and after each reload, with problems
 * logged.
 */
package dev.fennenix;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FenneNix implements ModInitializer {
    /**
     * Namespace for every registry id here and prefix of the tags DangerSpawner puts on entities.
     */
    public static final String MOD_ID = "offering_altar";
    public static final Logger LOGGER = LoggerFactory.getLogger("offering_altar");

    /** Swapped wholesale on /reload, so readers must access it through {@link #config()} exclusively. */
    private static volatile OfferingConfig config;

    /**
     * Null until onInitialize has run.
     */
    public static OfferingConfig config() {
        return config;
    }

    /**
     * Set once during onInitialize; null before that.
     */
    public static Block ALTAR;

    public static EntityType<TitheCollector> TITHE_COLLECTOR;
    public static EntityType<TitheGatherer> TITHE_GATHERER;

    @Override
    public void onInitialize() {
        // Loaded before any hook is registered, so every event and command below finds a config in
        // place.
        config = OfferingConfig.load();

        // The block and its item share this id, which ties the BlockItem to the altar.
        Identifier id = Identifier.fromNamespaceAndPath(MOD_ID, "offering_altar");
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id);
        ALTAR = Registry.register(
                BuiltInRegistries.BLOCK,
                blockKey,
                new FenneNixBlock(
                        BlockBehaviour.Properties.of()
                                .setId(blockKey)
                                .mapColor(MapColor.STONE)
                                .strength(3.5F, 6.0F)
                                .requiresCorrectToolForDrops()
                                .sound(SoundType.DEEPSLATE_BRICKS)
                                .lightLevel(s -> 7))
        );

        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);
        Item altarItem = Registry.register(
                BuiltInRegistries.ITEM,
                itemKey,
                new BlockItem(ALTAR, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix())
        );

        // The altar item is appended to the vanilla functional blocks tab.
        ResourceKey<CreativeModeTab> functional =
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks"));
        CreativeModeTabEvents.modifyOutputEvent(functional).register(output -> output.accept(altarItem));

        // registerMob only accepts TitheCollector types, so TitheGatherer must be one as well.
        TITHE_GATHERER = registerMob("tithe_gatherer",
                EntityType.Builder.of(TitheGatherer::new, MobCategory.MONSTER), TitheGatherer.createAttributes());
        TITHE_COLLECTOR = registerMob("tithe_collector",
                EntityType.Builder.of(TitheCollector::new, MobCategory.MONSTER).fireImmune(), TitheCollector.createAttributes());

        // These two hooks fill and empty ClaimData's per-dimension map, which ClaimData.of and so
        // DangerSpawner depend on.
        ServerLevelEvents.LOAD.register((server, level) -> ClaimData.onLevelLoad(level));
        ServerLevelEvents.UNLOAD.register((server, level) -> ClaimData.onLevelUnload(level));
        // Runs once per level on every tick; DangerSpawner itself limits the work to every
        // hundredth tick.
        ServerTickEvents.END_LEVEL_TICK.register(DangerSpawner::tick);
        // Validation needs the registry access of a running server, so it waits for server start
        // rather than running at initialisation.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> reportProblems(config, server));
        // Clears guardian cooldowns so they do not outlive the server they were set on.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> DangerSpawner.reset());

        // Only sources with gamemaster permission can run the command.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("offering_altar")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("reload")
                                .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();

                            // A null result means the reload failed; the current config stays in
                            // use.
                            OfferingConfig fresh = OfferingConfig.reload();
                            if (fresh == null) {
                                source.sendFailure(Component.translatable("offering_altar.reload.failed"));
                                return 0;
                            }

                            // The fresh config is used even when validation then finds problems;
                            // those are only reported.
                            config = fresh;
                            int problems = reportProblems(fresh, source.getServer());
                            // Passing true also broadcasts the result to other operators.
                            source.sendSuccess(
                                    () -> Component.translatable("offering_altar.reload.done",
                                            fresh.offerings.size(), problems),
                                    true
                            );
                            return 1;
                        }))
                )
        );

        LOGGER.info("Offering Altar ready with {} offerings", config.offerings.size());
    }

    /**
     * Every tithe mob gets the same 0.6 by 1.95 hitbox, an eye height of 1.74, a client tracking
     * range of 10, and no spawning in peaceful. Default attributes are registered for the type
     * because living entities need them to be created.
     */
    private static <T extends TitheCollector> EntityType<T> registerMob(
            String name, EntityType.Builder<T> builder, AttributeSupplier.Builder attributes) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(
                Registries.ENTITY_TYPE,
                Identifier.fromNamespaceAndPath(MOD_ID, name)
        );

        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                builder.sized(0.6F, 1.95F).eyeHeight(1.74F).clientTrackingRange(10).notInPeaceful().build(key));
        FabricDefaultAttributeRegistry.register(type, attributes);

        // A spawn egg for the mob, listed in the spawn eggs tab.
        ResourceKey<Item> eggKey = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath(MOD_ID, name + "_spawn_egg"));
        // The egg id is the mob name plus "_spawn_egg", and the egg is appended to the vanilla
        // spawn eggs tab.
        Item egg = Registry.register(BuiltInRegistries.ITEM, eggKey,
                new SpawnEggItem(new Item.Properties().setId(eggKey).spawnEgg(type)));
        CreativeModeTabEvents.modifyOutputEvent(
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("spawn_eggs"))
        ).register(output -> output.accept(egg));
        return type;
    }

    private static int reportProblems(OfferingConfig cfg, MinecraftServer server) {
        // Each problem is logged with the config file name in front, and the count goes back to
        // the reload command for its message.
        List<String> problems = cfg.validate(server.registryAccess());
        for (String p : problems) {
            LOGGER.warn("config/offering_altar.json: {}", p);
        }
        return problems.size();
    }

}
