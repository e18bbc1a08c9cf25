/*
 * Bottom-sheet dialog fragment base that adds nothing to its parent.
 */
package app.media;

public class BaseSheet extends SheetDialogFragment {
}
