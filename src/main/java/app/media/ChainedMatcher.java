/*
 * Direction check that asks an optional DirectionAlgorithm to classify text from an offset onward.
 * Subclasses supply defaultMatch, which is used when no algorithm is set or the algorithm's answer
 * is neither match nor mismatch.
 */
package app.media;

public abstract class ChainedMatcher implements DirectionHeuristic {
    public final DirectionAlgorithm matcher;

    public ChainedMatcher(DirectionAlgorithm algorithm) {
        this.matcher = algorithm;
    }

    public abstract boolean defaultMatch();

    public final boolean matches(CharSequence charSequence, int i) {
        // The offset may equal the length (empty remainder) but not exceed it, e.g. length 5
        // allows i = 0..5.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm algorithm = this.matcher;
        if (algorithm == null) {
            return defaultMatch();
        }
        int result = algorithm.check(charSequence, i);
        // 0 is a match, 1 a mismatch; any other result falls back to the default.
        return result != 0 ? result != 1 ? defaultMatch() : false : true;
    }
}
