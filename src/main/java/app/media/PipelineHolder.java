/*
 * Builds one processor array from the caller's processors, followed by a silence-skipping stage
 * and a timing stage that are also kept in their own fields.
 */
package app.media;

public final class PipelineHolder {
    public final AudioProcessor[] components;
    public final SilenceSkippingProcessor stats;
    public final TimingTracker timing;

    public PipelineHolder(AudioProcessor... audioProcessorArr) {
        this(audioProcessorArr, new SilenceSkippingProcessor(), new TimingTracker());
    }

    public PipelineHolder(AudioProcessor[] audioProcessorArr, SilenceSkippingProcessor silenceSkippingProcessor, TimingTracker timingTracker) {
        // With three processors given, the array has length 5: indices 0 to 2 hold the copies, 3
        // holds stats and 4 holds timing.
        this.components = new AudioProcessor[audioProcessorArr.length + 2];
        System.arraycopy(audioProcessorArr, 0, this.components, 0, audioProcessorArr.length);
        this.stats = silenceSkippingProcessor;
        this.timing = timingTracker;
        this.components[audioProcessorArr.length] = silenceSkippingProcessor;
        this.components[audioProcessorArr.length + 1] = timingTracker;
    }
}
