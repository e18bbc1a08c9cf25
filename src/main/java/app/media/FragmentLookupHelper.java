package app.media;

/**
 * Made at each FragmentFinder lookup; holds nothing.
 */
public final class FragmentLookupHelper {
}
