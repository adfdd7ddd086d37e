/*
 * Handles right-clicks on the altar block on the server. With an item in hand, it checks the
 * dimension, finds the matching offering and its cost, and records a wedge-shaped claim in
 * ClaimData. It then consumes the items and plays sounds and particles. With an empty hand, it
 * lists either the accepted items or the claims stored for this altar's position. Each use reads
 * the shared OfferingConfig from FenneNix.config() afresh. On the client, both paths only return
 * success and change no data. The static helpers turn a yaw or an offering into translatable chat
 * text.
 */
package dev.fennenix;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Offering Altar. Right-click with an accepted item to claim its offering in the
 * direction the player is facing; the item is consumed. Crouch-right-click lists the
 * accepted items, a plain right-click lists the claims made at this altar.
 */
public class FenneNixBlock extends Block {
	/**
	 * Ordered by yaw in steps of 45 degrees starting at 0, so index = round(yaw / 45) mod 8; yaw 0
	 * faces south and yaw 90 faces west, matching the game's rotation convention.
	 */
	private static final String[] DIRECTIONS = {
			"south", "southwest", "west", "northwest", "north", "northeast", "east", "southeast"};

	public FenneNixBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	/**
	 * Every early return happens before ClaimData is touched or the stack is consumed, so a
	 * rejected or failed offering never costs the player anything.
	 */
	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		// Returning TRY_WITH_EMPTY_HAND lets the game fall through to useWithoutItem, which is how
		// an empty-handed click reaches the listing code.
		if (stack.isEmpty()) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}
		if (!(level instanceof ServerLevel server)) {
			return InteractionResult.SUCCESS;
		}

		OfferingConfig config = FenneNix.config();
		// Dimensions are compared as full id strings such as "minecraft:overworld", so entries in
		// allowed_dimensions must be written the same way.
		if (!config.allowedDimensions.contains(server.dimension().identifier().toString())) {
			player.sendSystemMessage(Component.translatable("offering_altar.wrong_dimension")
					.withStyle(ChatFormatting.GRAY));
			return InteractionResult.SUCCESS_SERVER;
		}

		// The first offering in config order whose items match wins, so overlapping item lists
		// resolve by position in the file.
		OfferingConfig.Offering offering = config.find(stack);
		if (offering == null) {
			player.sendSystemMessage(Component.translatable("offering_altar.rejected", stack.getHoverName())
					.withStyle(ChatFormatting.GRAY));
			return InteractionResult.SUCCESS_SERVER;
		}

		// A configured cost of zero or below is treated as 1, which keeps a free claim impossible
		// even before validate reports the problem.
		int cost = Math.max(1, offering.cost);
		// Players with infinite materials skip the count check, so a single item can pay any cost
		// for them.
		if (stack.getCount() < cost && !player.hasInfiniteMaterials()) {
			player.sendSystemMessage(Component.translatable("offering_altar.not_enough", cost, stack.getHoverName())
					.withStyle(ChatFormatting.GRAY));
			return InteractionResult.SUCCESS_SERVER;
		}

		// A null ClaimData yields FAIL with no message, and nothing has been consumed at that
		// point.
		ClaimData data = ClaimData.of(server);
		if (data == null) {
			return InteractionResult.FAIL;
		}

		// Snap the facing to the nearest of the eight compass points, so the wedge has a
		// stable direction no matter how the player stood.
		float yaw = Math.round(Mth.wrapDegrees(player.getYRot()) / 45.0F) * 45.0F;
		// Chunks become blocks here, with at least one chunk; the default 32 chunks gives a radius
		// of 512 blocks.
		int radius = Math.max(1, config.radiusChunks) * 16;
		// The claim stores the snapped yaw and half the wedge angle, clamped to 1..360 first; the
		// default 90 degrees is stored as 45 on each side of the centre line.
		data.add(new ClaimData.Claim(pos.getX(), pos.getY(), pos.getZ(), Mth.wrapDegrees(yaw),
				Mth.clamp(config.wedgeAngle, 1.0F, 360.0F) / 2.0F, radius, offering.id));

		// Consumption comes after the claim is recorded, so a claim exists only when the code
		// reached this point with enough items.
		stack.consume(cost, player);
		server.playSound(null, pos, SoundEvents.END_PORTAL_FRAME_FILL, SoundSource.BLOCKS, 1.0F, 0.6F);
		server.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 0.6F, 1.4F);
		// A little trail of rods shooting out along the wedge's centre line.
		double dirX = -Mth.sin(yaw * Mth.DEG_TO_RAD);
		double dirZ = Mth.cos(yaw * Mth.DEG_TO_RAD);
		// One burst per block for 16 blocks, rising 0.05 each step, so the last burst sits at 2.0
		// above the altar's base.
		for (int d = 1; d <= 16; d++) {
			server.sendParticles(ParticleTypes.END_ROD,
					pos.getX() + 0.5 + dirX * d, pos.getY() + 1.2 + d * 0.05, pos.getZ() + 0.5 + dirZ * d,
					2, 0.1, 0.1, 0.1, 0.0);
		}
		server.sendParticles(ParticleTypes.ENCHANT, pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5,
				40, 0.4, 0.3, 0.4, 0.5D);

		player.sendSystemMessage(Component.translatable("offering_altar.claim",
				direction(yaw).withStyle(ChatFormatting.GOLD),
				offeringName(offering).withStyle(ChatFormatting.GREEN)));
		player.sendSystemMessage(Component.translatable("offering_altar.claim.hint", radius)
				.withStyle(ChatFormatting.DARK_GRAY));
		return InteractionResult.SUCCESS_SERVER;
	}

	/**
	 * This path is reached by empty-handed clicks, including those handed down from useItemOn.
	 */
	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
			Player player, BlockHitResult hit) {
		if (!(level instanceof ServerLevel server)) {
			return InteractionResult.SUCCESS;
		}
		OfferingConfig config = FenneNix.config();

		// Crouching shows the config's offerings rather than this altar's claims.
		if (player.isShiftKeyDown()) {
			player.sendSystemMessage(Component.translatable("offering_altar.accepts")
					.withStyle(ChatFormatting.GOLD));
			for (OfferingConfig.Offering o : config.offerings) {
				// Offerings with no items can never match, so they are left out; each listed
				// offering shows only its first item entry.
				if (o.items.isEmpty()) {
					continue;
				}
				player.sendSystemMessage(Component.translatable("offering_altar.accept_line",
						itemName(o.items.getFirst()), Math.max(1, o.cost),
						offeringName(o).withStyle(ChatFormatting.GREEN)));
			}
			return InteractionResult.SUCCESS_SERVER;
		}

		// Claims are looked up by this block's exact coordinates; a missing ClaimData is shown the
		// same way as an altar with no claims.
		ClaimData data = ClaimData.of(server);
		List<ClaimData.Claim> promises = data == null ? List.of()
				: data.fromAltar(pos.getX(), pos.getY(), pos.getZ());
		if (promises.isEmpty()) {
			player.sendSystemMessage(Component.translatable("offering_altar.none")
					.withStyle(ChatFormatting.GRAY));
		} else {
			player.sendSystemMessage(Component.translatable("offering_altar.promises")
					.withStyle(ChatFormatting.GOLD));
			for (ClaimData.Claim c : promises) {
				OfferingConfig.Offering o = config.byId(c.offering());
				// A claim whose offering id is no longer in the config still lists, using its raw
				// id as the name.
				MutableComponent name = o == null ? Component.literal(c.offering()) : offeringName(o);
				player.sendSystemMessage(Component.translatable("offering_altar.promise_line",
						direction(c.yaw()).withStyle(ChatFormatting.GOLD),
						name.withStyle(ChatFormatting.GREEN)));
			}
		}
		return InteractionResult.SUCCESS_SERVER;
	}

	/** The eight-point direction name for a yaw. */
	static MutableComponent direction(float yaw) {
		// Wrapping before dividing keeps the index in range for any input. For example, yaw -90
		// rounds to -2, and floorMod(-2, 8) = 6 gives "east"; yaw 180 gives 4, which is "north".
		int index = Math.floorMod(Math.round(Mth.wrapDegrees(yaw) / 45.0F), DIRECTIONS.length);
		return Component.translatable("offering_altar.dir." + DIRECTIONS[index]);
	}

	/** The biome's name if the offering has one, otherwise the offering's own translated name. */
	static MutableComponent offeringName(OfferingConfig.Offering offering) {
		// A blank or unparseable biome falls through to the offering's own name. For example,
		// perilous_veins has no biome and so uses "offering_altar.offering.perilous_veins",
		// falling back to "perilous_veins".
		Identifier biome = offering.biome.isEmpty() ? null : Identifier.tryParse(offering.biome);
		if (biome != null) {
			// This builds the game's biome translation key, so "minecraft:desert" becomes
			// "biome.minecraft.desert".
			return Component.translatable("biome." + biome.getNamespace() + "." + biome.getPath());
		}
		return Component.translatableWithFallback("offering_altar.offering." + offering.id, offering.id);
	}

	/**
	 * Tag entries such as "#minecraft:small_flowers" are shown as written. Registered item ids
	 * show the item's display name, and anything else is shown as the raw text.
	 */
	private static Component itemName(String entry) {
		if (entry.startsWith("#")) {
			return Component.literal(entry);
		}
		Identifier id = Identifier.tryParse(entry);
		if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
			return new ItemStack(BuiltInRegistries.ITEM.getValue(id)).getHoverName();
		}
		return Component.literal(entry);
	}
}
