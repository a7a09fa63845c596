// Stand-in for Minecraft's SpriteAtlasTexture (host code, not rebuilt): the identifier of the block atlas.
package net.minecraft;

public class class_1059 {
    public static final class_2960 field_5275 = new class_2960("minecraft", "textures/atlas/blocks.png");
}
