package app.media;

/**
 * Arguments of a view command; the commands here take none.
 */
public final class ViewCommandArguments {
}
