/*
 * Checks the rules behind the altar without a game session. It covers which points a Claim's
 * sector contains, the corner case of mayTouchChunk, newest-wins order in ClaimData, the compass
 * names from FenneNixBlock.direction, and that a hook run through WorldGenHooks.safely may throw
 * without the exception escaping.
 */
package dev.fennenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;

/** The rules under the altar's work: claim geometry, overlap order, facing names, and hook failures. */
class RulesTest {
    private static ClaimData.Claim claim(float yaw, String offering) {
        // The altar sits at 0 64 0, with a half angle of 45 and a radius of 100.
        return new ClaimData.Claim(0, 64, 0, yaw, 45.0F, 100, offering);
    }

    @Test
    void aClaimHoldsItsSectorAcrossTheSeamTheAltarColumnAndUpToItsRadius() {
        ClaimData.Claim north = claim(180.0F, "north");
        // Yaw 180 faces negative z. Points just either side of x 0 are inside, a point mostly east
        // is outside, the altar column counts, and distance 100 is inside while 101 is not.
        assertTrue(north.contains(-5, -50));
        assertTrue(north.contains(5, -50));
        assertFalse(north.contains(50, -5));
        assertTrue(north.contains(0, 0));
        assertTrue(north.contains(0, -100));
        assertFalse(north.contains(0, -101));
        assertTrue(new ClaimData.Claim(0, 64, 0, 0.0F, 180.0F, 100, "full").contains(0, -50));
    }

    @Test
    void aChunkMayBeTouchedByItsCornerAlone() {
        // Radius 23 reaches chunk 1 1 only at its corner 16 16, about 22.6 blocks away. Chunk 2
        // 2's nearest corner, 32 32, is about 45 away.
        ClaimData.Claim small = new ClaimData.Claim(0, 64, 0, 0.0F, 180.0F, 23, "o");
        assertTrue(small.mayTouchChunk(1, 1));
        assertFalse(small.mayTouchChunk(2, 2));
    }

    @Test
    void theNewestClaimWinsWhereClaimsOverlap() {
        ClaimData data = new ClaimData();
        data.add(claim(0.0F, "old"));
        data.add(claim(0.0F, "new"));
        data.add(claim(90.0F, "west"));
        // Two equal south-facing claims cover 0 50, and find returns the newer one. Among the
        // candidates for chunk 0 3, the second is the newer claim. No claim covers 0 -50 to the
        // north.
        assertEquals("new", data.find(0, 50).offering());
        assertEquals("new", data.candidates(0, 3).get(1).offering());
        assertNull(data.find(0, -50));
    }

    @Test
    void bothEndsOfTheYawRangeFaceNorth() {
        // 180 and -180 are the same heading, so both give north.
        assertEquals("offering_altar.dir.north", FenneNixBlock.direction(180.0F).getString());
        assertEquals("offering_altar.dir.north", FenneNixBlock.direction(-180.0F).getString());
        assertEquals("offering_altar.dir.east", FenneNixBlock.direction(-90.0F).getString());
    }

    @Test
    void aFailingHookLeavesTheChunkAsGenerated() {
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(0, 0), -64, 384);
        // Passes only if safely keeps the IllegalStateException from escaping.
        WorldGenHooks.safely("test", chunk, () -> {
            throw new IllegalStateException("broken");
        });
    }
}
