/*
 * Identifies a sound by its url string alone: equals and hashCode both read only url, so sources
 * with equal urls match as map keys.
 */
package unnamed;

/**
 * A source to play, by URL or file path. Two sources with the same url are the same source.
 */
public final class SoundSource {
    public final String url;

    public SoundSource(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SoundSource && url.equals(((SoundSource) other).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
