// Stand-in for Mojang's datafixerupper Type: only named as a parameter type.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
