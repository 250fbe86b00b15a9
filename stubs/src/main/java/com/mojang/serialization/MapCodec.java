// Stand-in for DataFixerUpper's MapCodec. Nothing here encodes blocks to data, so it carries no
// fields.
package com.mojang.serialization;

public final class MapCodec<A> {}
