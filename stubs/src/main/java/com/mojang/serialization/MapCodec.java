// Stand-in for DataFixerUpper's MapCodec; nothing here encodes blocks, so it has no fields.
package com.mojang.serialization;

public final class MapCodec<A> {}
