// Stand-in for Minecraft's HolderSet: the entries of a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> {
    /**
     * Holds no tag key, unlike the game's Named.
     */
    class Named<T> implements HolderSet<T>, Iterable<Holder<T>> {
        private final List<Holder<T>> contents;

        Named(List<Holder<T>> contents) {
            this.contents = contents;
        }

        public Stream<Holder<T>> m_203614_() {
            return contents.stream();
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
