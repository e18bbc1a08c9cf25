/*
 * Names the stages a processing run moves through.
 */
package app.media;

public enum ProcessingStep {
    INITIALIZE,
    SWITCH_TO_SOURCE_SERVICE,
    DECODE_DATA
}
