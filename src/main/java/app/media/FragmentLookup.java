package app.media;

/**
 * Made once, on FragmentFinder's first use, and kept for the life of the process.
 */
public final class FragmentLookup {
}
