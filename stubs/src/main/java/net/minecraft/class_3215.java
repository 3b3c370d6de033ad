/* Stand-in for the host's ServerChunkManager: hands out a world's chunks. */
package net.minecraft;

public class class_3215 {
    private final class_3218 world;
    public class_3215(class_3218 world) { this.world = world; }

    public class_2818 method_12126(int chunkX, int chunkZ, boolean create) {
        return world.hostChunk(chunkX, chunkZ, create);
    }

}
