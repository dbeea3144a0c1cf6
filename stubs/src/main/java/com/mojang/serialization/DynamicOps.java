// Stand-in for DataFixerUpper's DynamicOps: names the serialized format a codec reads (here only JSON, see JsonOps).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
