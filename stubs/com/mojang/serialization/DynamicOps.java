// Stand-in for DataFixerUpper's DynamicOps: names a serialization format (only JsonOps exists here).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
