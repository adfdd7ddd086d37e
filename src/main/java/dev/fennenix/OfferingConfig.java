/*
 * Maps config/offering_altar.json onto these fields with Gson. The altar uses find to match a held
 * stack to an offering and byId to name stored claims. load runs on first start: it writes the
 * defaults when the file is missing and falls back to them when the file cannot be read. reload
 * passes every parsed file through normalize, so later code can rely on non-null lists and
 * strings. validate turns registry checks into readable messages and leaves the config unchanged.
 */
package dev.fennenix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;

/**
 * The altar's config, {@code config/offering_altar.json}.
 */
public final class OfferingConfig {
	/**
	 * Pretty printing keeps the written file readable by hand, and disabling HTML escaping stops
	 * characters like '<' or '=' from being written as unicode escapes.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	@SerializedName("radius_chunks")
	public int radiusChunks = 32;
	@SerializedName("wedge_angle")
	public float wedgeAngle = 90;
	@SerializedName("allowed_dimensions")
	public List<String> allowedDimensions = new ArrayList<>(List.of("minecraft:overworld"));
	@SerializedName("danger_mobs")
	public List<String> dangerMobs = new ArrayList<>(List.of(
			"minecraft:zombie", "minecraft:skeleton", "minecraft:spider",
			"minecraft:creeper", "minecraft:witch"));
	/**
	 * Order matters: find and byId both return the first match, so earlier offerings shadow later
	 * ones.
	 */
	public List<Offering> offerings = new ArrayList<>();

	/**
	 * One accepted bundle of items and what it claims.
	 */
	public static final class Offering {
		public String id = "";
		/** Item registry ids, or {@code #namespace:tag} for item tags. */
		public List<String> items = new ArrayList<>();
		public int cost = 1;
		public String biome = "";
		public int danger = 0;
		@SerializedName("danger_mobs")
		public List<String> dangerMobs = new ArrayList<>();
		/** A guardian entity id; empty for none. */
		public String guardian = "";
		@SerializedName("guardian_count")
		public int guardianCount = 3;
		@SerializedName("guardian_chance")
		public float guardianChance = 0.05F;
		@SerializedName("guardian_cooldown_seconds")
		public int guardianCooldownSeconds = 300;
		public List<OreBonus> ores = new ArrayList<>();

		/**
		 * Entries starting with "#" are checked as item tags, and all others as item ids. Entries
		 * that do not parse as ids are skipped silently rather than failing the match.
		 */
		public boolean matches(ItemStack stack) {
			Holder<Item> item = stack.typeHolder();
			for (String s : items) {
				if (s.startsWith("#")) {
					Identifier tag = Identifier.tryParse(s.substring(1));
					if (tag != null && item.is(TagKey.create(Registries.ITEM, tag))) {
						return true;
					}
				} else {
					Identifier id = Identifier.tryParse(s);
					if (id != null && item.is(id)) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/** Bonus ores for an offering. */
	public static final class OreBonus {
		public String ore = "";
		@SerializedName("deepslate_ore")
		public String deepslateOre = "";
		public int attempts = 8;
		@SerializedName("min_y")
		public int minY = -64;
		@SerializedName("max_y")
		public int maxY = 64;

		/**
		 * Used only by defaults to build ore entries in one call.
		 */
		static OreBonus of(String ore, String deepslate, int attempts, int minY, int maxY) {
			OreBonus b = new OreBonus();
			b.ore = ore;
			b.deepslateOre = deepslate;
			b.attempts = attempts;
			b.minY = minY;
			b.maxY = maxY;
			return b;
		}
	}

	/** The offering this stack claims, or null. */
	public Offering find(ItemStack stack) {
		// Linear scan in list order; returns null when no offering accepts the stack, which the
		// altar reports as a rejection.
		for (Offering o : offerings) {
			if (o.matches(stack)) {
				return o;
			}
		}
		return null;
	}

	public Offering byId(String id) {
		for (Offering o : offerings) {
			// Duplicate ids resolve to the first one in the list, which matches the warning
			// validate gives for duplicates.
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	/**
	 * Everything worth telling the operator about this config.
	 */
	public List<String> validate(RegistryAccess registries) {
		// Problems are collected rather than thrown, so one pass reports every bad entry; an empty
		// list means nothing was found.
		List<String> problems = new ArrayList<>();
		Registry<Item> items = registries.lookupOrThrow(Registries.ITEM);
		Registry<Biome> biomes = registries.lookupOrThrow(Registries.BIOME);
		// Only non-empty ids are added here, so several offerings without an id each get a "no id"
		// message and not a duplicate message.
		Set<String> ids = new HashSet<>();
		for (String dim : allowedDimensions) {
			if (Identifier.tryParse(dim) == null) {
				problems.add("allowed_dimensions: '" + dim + "' is not a valid id");
			}
		}
		for (String mob : dangerMobs) {
			checkEntity(problems, "danger_mobs", mob);
		}
		for (Offering o : offerings) {
			String where = "offering '" + o.id + "'";
			if (o.id.isEmpty()) {
				problems.add("an offering has no id");
			} else if (!ids.add(o.id)) {
				problems.add(where + ": duplicate id, only the first one is used");
			}
			if (o.items.isEmpty()) {
				problems.add(where + ": no items");
			}
			if (o.cost < 1) {
				problems.add(where + ": cost must be at least 1");
			}
			for (String s : o.items) {
				if (s.startsWith("#")) {
					Identifier tag = Identifier.tryParse(s.substring(1));
					// A tag counts as known only if the live item registry has a named set for it.
					if (tag == null
							|| items.get(TagKey.create(Registries.ITEM, tag)).isEmpty()) {
						problems.add(where + ": unknown item tag '" + s + "'");
					}
				} else {
					Identifier id = Identifier.tryParse(s);
					if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
						problems.add(where + ": unknown item '" + s + "'");
					}
				}
			}
			if (!o.biome.isEmpty()) {
				Identifier biome = Identifier.tryParse(o.biome);
				if (biome == null
						|| biomes.get(ResourceKey.create(Registries.BIOME, biome)).isEmpty()) {
					problems.add(where + ": unknown biome '" + o.biome + "'");
				}
			}
			for (String mob : o.dangerMobs) {
				checkEntity(problems, where + " danger_mobs", mob);
			}
			if (!o.guardian.isEmpty()) {
				checkEntity(problems, where + " guardian", o.guardian);
				// The guardian count is checked only when a guardian is set.
				if (o.guardianCount < 1) {
					problems.add(where + ": guardian_count must be at least 1");
				}
			}
			for (OreBonus ore : o.ores) {
				checkBlock(problems, where, ore.ore);
				// The deepslate variant is optional, but the main ore id is always checked.
				if (!ore.deepslateOre.isEmpty()) {
					checkBlock(problems, where, ore.deepslateOre);
				}
				// Equal bounds are allowed; only an inverted range is reported.
				if (ore.maxY < ore.minY) {
					problems.add(where + ": ore " + ore.ore + " has max_y below min_y");
				}
			}
		}
		return problems;
	}

	private static void checkBlock(List<String> problems, String where, String id) {
		Identifier parsed = Identifier.tryParse(id);
		if (parsed == null || !BuiltInRegistries.BLOCK.containsKey(parsed)) {
			problems.add(where + ": unknown block '" + id + "'");
		}
	}

	private static void checkEntity(List<String> problems, String where, String id) {
		Identifier parsed = Identifier.tryParse(id);
		if (parsed == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(parsed)) {
			problems.add(where + ": unknown entity '" + id + "'");
		}
	}

	public static Path path() {
		return FabricLoader.getInstance().getConfigDir().resolve("offering_altar.json");
	}

	/**
	 * Gson keeps field initialisers for keys absent from the file, but an explicit null overwrites
	 * them. This pass restores empty values so that find, matches and validate can iterate without
	 * null checks.
	 */
	private OfferingConfig normalize() {
		if (allowedDimensions == null) {
			allowedDimensions = new ArrayList<>();
		}
		if (dangerMobs == null) {
			dangerMobs = new ArrayList<>();
		}
		if (offerings == null) {
			offerings = new ArrayList<>();
		}
		// Hand-edited files can carry explicit nulls; null entries are dropped and null fields get
		// empty values.
		offerings.removeIf(o -> o == null);
		allowedDimensions.removeIf(s -> s == null);
		dangerMobs.removeIf(s -> s == null);
		for (Offering o : offerings) {
			if (o.id == null) {
				o.id = "";
			}
			if (o.items == null) {
				o.items = new ArrayList<>();
			}
			o.items.removeIf(s -> s == null);
			if (o.biome == null) {
				o.biome = "";
			}
			if (o.dangerMobs == null) {
				o.dangerMobs = new ArrayList<>();
			}
			o.dangerMobs.removeIf(s -> s == null);
			if (o.guardian == null) {
				o.guardian = "";
			}
			if (o.ores == null) {
				o.ores = new ArrayList<>();
			}
			// Ore entries without an ore id are dropped entirely rather than filled in, since
			// there would be nothing to place.
			o.ores.removeIf(b -> b == null || b.ore == null);
			for (OreBonus b : o.ores) {
				if (b.deepslateOre == null) {
					b.deepslateOre = "";
				}
			}
		}
		return this;
	}

	/** Reads the file as it stands, or null if it is missing or unreadable. */
	public static OfferingConfig reload() {
		Path path = path();
		if (!Files.exists(path)) {
			return null;
		}
		try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			OfferingConfig cfg = GSON.fromJson(r, OfferingConfig.class);
			return cfg == null ? null : cfg.normalize();
		} catch (Exception e) {
			FenneNix.LOGGER.error("Could not read {}", path, e);
			return null;
		}
	}

	/**
	 * When an existing file cannot be read, defaults are used in memory and the file is left as it
	 * is, so the user's edits are not overwritten.
	 */
	public static OfferingConfig load() {
		Path path = path();
		if (Files.exists(path)) {
			OfferingConfig cfg = reload();
			if (cfg != null) {
				return cfg;
			}
			FenneNix.LOGGER.error("Using default offerings until {} is fixed", path);
			return defaults();
		}

		OfferingConfig cfg = defaults();
		// The defaults are written only when no file exists; a failed write is logged and the
		// in-memory defaults are still returned.
		try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
			GSON.toJson(cfg, w);
		} catch (IOException e) {
			FenneNix.LOGGER.warn("Could not write default config to {}", path, e);
		}
		return cfg;
	}

	/**
	 * The varargs items are copied into a mutable list so that the entries stay editable after
	 * construction.
	 */
	private static Offering biome(String id, int cost, String biome, String... items) {
		Offering o = new Offering();
		o.id = id;
		o.cost = cost;
		o.biome = biome;
		o.items = new ArrayList<>(List.of(items));
		return o;
	}

	/**
	 * The list order below is the match order used by find.
	 */
	static OfferingConfig defaults() {
		OfferingConfig c = new OfferingConfig();
		List<Offering> l = c.offerings;
		l.add(biome("desert", 16, "minecraft:desert", "minecraft:sand", "minecraft:sandstone"));
		Offering badlands = biome("badlands", 16, "minecraft:badlands", "minecraft:red_sand", "minecraft:terracotta");
		badlands.ores.add(OreBonus.of("minecraft:gold_ore", "minecraft:deepslate_gold_ore", 10, -64, 120));
		badlands.danger = 1;
		l.add(badlands);
		l.add(biome("forest", 8, "minecraft:forest", "minecraft:oak_sapling"));
		l.add(biome("birch_forest", 8, "minecraft:birch_forest", "minecraft:birch_sapling"));
		l.add(biome("taiga", 8, "minecraft:taiga", "minecraft:spruce_sapling"));
		l.add(biome("jungle", 8, "minecraft:jungle", "minecraft:jungle_sapling"));
		l.add(biome("savanna", 8, "minecraft:savanna", "minecraft:acacia_sapling"));
		l.add(biome("dark_forest", 8, "minecraft:dark_forest", "minecraft:dark_oak_sapling"));
		l.add(biome("cherry_grove", 8, "minecraft:cherry_grove", "minecraft:cherry_sapling"));
		l.add(biome("pale_garden", 8, "minecraft:pale_garden", "minecraft:pale_oak_sapling"));
		l.add(biome("mangrove_swamp", 8, "minecraft:mangrove_swamp", "minecraft:mangrove_propagule"));
		l.add(biome("bamboo_jungle", 16, "minecraft:bamboo_jungle", "minecraft:bamboo"));
		l.add(biome("sunflower_plains", 4, "minecraft:sunflower_plains", "minecraft:sunflower"));
		l.add(biome("flower_forest", 16, "minecraft:flower_forest", "#minecraft:small_flowers"));
		l.add(biome("plains", 16, "minecraft:plains", "minecraft:wheat_seeds"));
		l.add(biome("meadow", 8, "minecraft:meadow", "minecraft:honeycomb"));
		l.add(biome("swamp", 8, "minecraft:swamp", "minecraft:lily_pad", "minecraft:slime_ball"));
		l.add(biome("mushroom_fields", 16, "minecraft:mushroom_fields", "minecraft:red_mushroom", "minecraft:brown_mushroom"));
		l.add(biome("snowy_plains", 16, "minecraft:snowy_plains", "minecraft:snowball", "minecraft:snow_block"));
		l.add(biome("ice_spikes", 8, "minecraft:ice_spikes", "minecraft:packed_ice", "minecraft:blue_ice"));

		// Offerings with danger and bonus ores, the last two with guardians.
		Offering emerald = biome("emerald_peaks", 4, "minecraft:windswept_hills", "minecraft:emerald");
		emerald.ores.add(OreBonus.of("minecraft:emerald_ore", "minecraft:deepslate_emerald_ore", 12, -16, 200));
		emerald.danger = 1;
		l.add(emerald);
		// An empty biome means the offering is named by its id instead of a biome; validate skips
		// the biome check in this case.
		Offering perilous = biome("perilous_veins", 3, "", "minecraft:diamond");
		perilous.danger = 2;
		perilous.guardian = "offering_altar:tithe_gatherer";
		perilous.guardianCount = 2;
		perilous.guardianCooldownSeconds = 240;
		perilous.ores.add(OreBonus.of("minecraft:diamond_ore", "minecraft:deepslate_diamond_ore", 24, -64, 16));
		perilous.ores.add(OreBonus.of("minecraft:gold_ore", "minecraft:deepslate_gold_ore", 10, -64, 32));
		perilous.ores.add(OreBonus.of("minecraft:redstone_ore", "minecraft:deepslate_redstone_ore", 10, -64, 16));
		perilous.ores.add(OreBonus.of("minecraft:lapis_ore", "minecraft:deepslate_lapis_ore", 8, -64, 64));
		perilous.ores.add(OreBonus.of("minecraft:iron_ore", "minecraft:deepslate_iron_ore", 16, -64, 128));
		l.add(perilous);
		// Only the count is changed here, so this guardian keeps the default chance and cooldown.
		Offering vault = biome("ancient_vault", 2, "", "minecraft:netherite_scrap");
		vault.danger = 3;
		vault.guardian = "offering_altar:tithe_collector";
		vault.guardianCount = 3;
		// Ancient debris has no deepslate variant, so the same block is given for both fields.
		vault.ores.add(OreBonus.of("minecraft:ancient_debris", "minecraft:ancient_debris", 5, -64, -32));
		vault.ores.add(OreBonus.of("minecraft:diamond_ore", "minecraft:deepslate_diamond_ore", 30, -64, 16));
		vault.ores.add(OreBonus.of("minecraft:gold_ore", "minecraft:deepslate_gold_ore", 16, -64, 32));
		vault.ores.add(OreBonus.of("minecraft:emerald_ore", "minecraft:deepslate_emerald_ore", 8, -16, 128));
		l.add(vault);
		return c;
	}
}
