/*
 * Changes audio speed by pitch-synchronous overlap-add, then optionally resamples the result,
 * working on interleaved 16-bit frames. processSamples reads pendingFrames frames from the start
 * of inputBuffer and consumes them one analysis window at a time. For each window it estimates a
 * pitch period with findPitchPeriod, over downsampleAverage output when the input is stereo or
 * high-rate, then drops or repeats periods using crossfade. Leftover input stays at the front of
 * inputBuffer, and pitchBuffer, phase and resampleOffset carry the resampler's position between
 * calls, so consecutive calls must use the same instance. Finished frames accumulate in
 * outputBuffer up to outputFrames.
 */
package app.media;

import java.util.Arrays;

public final class AudioTimeStretcher {
    public final int channels;
    public final short[] downsampled;
    public short[] inputBuffer;
    public final float inputRate;
    public final int maxPeriod;
    public int maxRatio;
    public final int minPeriod;
    public int minRatio;
    public final float outputRate;
    public short[] outputBuffer;
    public int outputFrames;
    public int pendingFrames;
    public short[] pitchBuffer;
    public int pitchFrames;
    public int previousPeriod;
    public int pendingSkip;
    public int prevMinRatio;
    public final float scale;
    public final int sampleRate;
    public final int windowSize;
    public int phase = 0;
    public int resampleOffset = 0;

    /**
     * minPeriod and maxPeriod limit the pitch search to 65–400 Hz. At 44100 Hz they are 110 and
     * 678 frames, which gives a 1356-frame window. Every buffer starts at one window of frames
     * times channels and grows through ensureCapacity. scale is sampleRate divided by the last
     * argument; it later multiplies outputRate to give the resampling factor.
     */
    public AudioTimeStretcher(int i, int i2, float f, float f2, int i3) {
        this.sampleRate = i;
        this.channels = i2;
        this.inputRate = f;
        this.outputRate = f2;
        this.scale = (float) i / i3;
        int i4 = i / 400;
        this.minPeriod = i4;
        int i5 = i / 65;
        this.maxPeriod = i5;
        int i6 = i5 * 2;
        this.windowSize = i6;
        this.downsampled = new short[i6];
        this.inputBuffer = new short[i6 * i2];
        this.outputBuffer = new short[i6 * i2];
        this.pitchBuffer = new short[i6 * i2];
    }

    /**
     * Averages each group of factor consecutive frames, across all channels, into one value,
     * writing windowSize / factor values starting at frame start. For stereo with factor 2, each
     * entry is the mean of 4 interleaved samples. With factor 1 it only mixes the channels down to
     * mono.
     */
    public final void downsampleAverage(short[] sArr, int i, int i2) {
        int count = this.windowSize / i2;
        int span = this.channels * i2;
        int start = i * this.channels;
        for (int i3 = 0; i3 < count; i3++) {
            int i4 = 0;
            for (int i5 = 0; i5 < span; i5++) {
                i4 += sArr[(i3 * span) + start + i5];
            }
            this.downsampled[i3] = (short) (i4 / span);
        }
    }

    /**
     * Returns the same array when used plus needed frames fit. Otherwise it returns a copy grown
     * to 1.5 times the current frame capacity plus needed, with the existing contents kept.
     * Example: a 1356-frame buffer holding 1300 frames, asked for 100 more, grows to 2134 frames.
     * Callers must store the returned array.
     */
    public final short[] ensureCapacity(short[] sArr, int i, int i2) {
        int length = sArr.length / this.channels;
        return i + i2 <= length ? sArr : Arrays.copyOf(sArr, (((length * 3) / 2) + i2) * this.channels);
    }

    /**
     * Scores each candidate period by the summed absolute difference between one period of samples
     * and the next. It compares per-frame averages by cross-multiplying, so no division is needed.
     * It reads one sample per frame, so it suits mono or downsampled data. The initial bestPeriod
     * of 0 makes the first candidate win its comparison. The range must be non-empty so that
     * bestPeriod is nonzero at the divisions.
     */
    public final int findPitchPeriod(short[] sArr, int i, int i2, int i3) {
        int i6 = i * this.channels;
        int worstPeriod = 255;
        int minDiff = 1;
        int bestPeriod = 0;
        int maxDiff = 0;
        for (int period = i2; period <= i3; period++) {
            int diff = 0;
            for (int i15 = 0; i15 < period; i15++) {
                diff += Math.abs(sArr[i6 + i15] - sArr[i6 + period + i15]);
            }
            if (diff * bestPeriod < minDiff * period) {
                bestPeriod = period;
                minDiff = diff;
            }
            if (diff * worstPeriod > maxDiff * period) {
                worstPeriod = period;
                maxDiff = diff;
            }
        }
        // These are the per-frame mean differences of the best and worst matches; processSamples
        // uses them to judge how reliable the new period is.
        this.minRatio = minDiff / bestPeriod;
        this.maxRatio = maxDiff / worstPeriod;
        return bestPeriod;
    }

    public final void processSamples() {
        int i;
        int i5;
        int i6;
        int i7 = this.outputFrames;
        float f = this.inputRate / this.outputRate;
        float f2 = this.scale * this.outputRate;
        int i8 = this.sampleRate;
        int i9 = this.channels;
        // Speed factors within 0.00001 of 1 skip stretching and pass the pending input straight
        // through.
        if (f > 1.00001d || f < 0.99999d) {
            int i10 = this.pendingFrames;
            // Nothing happens until a whole window is buffered, because the pitch search reads up
            // to two maxPeriods past the current frame.
            if (i10 >= this.windowSize) {
                int i11 = 0;
                do {
                    int i12 = this.pendingSkip;
                    // A skip left over from an earlier step is paid off by copying input
                    // unchanged, at most one window per pass, so the long-run ratio matches the
                    // speed factor.
                    if (i12 > 0) {
                        int min = Math.min(this.windowSize, i12);
                        this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, min);
                        System.arraycopy(this.inputBuffer, i11 * i9, this.outputBuffer, this.outputFrames * i9, min * i9);
                        this.outputFrames += min;
                        this.pendingSkip -= min;
                        i11 += min;
                    } else {
                        short[] sArr = this.inputBuffer;
                        // Decimation factor for a coarse search at about 4000 Hz. It is 11 at
                        // 44100 Hz and 1 at or below 4000 Hz.
                        int i13 = i8 > 4000 ? i8 / 4000 : 1;
                        int i14 = this.minPeriod;
                        int i15 = this.maxPeriod;
                        // Mono input at low rates is searched directly; any other input first goes
                        // through a coarse search over channel- and time-averaged data.
                        if (i9 == 1 && i13 == 1) {
                            i5 = findPitchPeriod(sArr, i11, i14, i15);
                        } else {
                            downsampleAverage(sArr, i11, i13);
                            int minDownsampled = i14 / i13;
                            int maxDownsampled = i15 / i13;
                            short[] sArr2 = this.downsampled;
                            int findPitchPeriod = findPitchPeriod(sArr2, 0, minDownsampled, maxDownsampled);
                            if (i13 == 1) {
                                i5 = findPitchPeriod;
                            } else {
                                // refine the coarse period around its full-rate position
                                int margin = i13 * 4;
                                // At 44100 Hz with factor 11, a coarse period of 20 maps to 220
                                // and is refined over 176–264, clamped to the full-rate limits.
                                int minRange = (findPitchPeriod * i13) - margin;
                                int maxRange = margin + (findPitchPeriod * i13);
                                if (minRange < i14) {
                                    minRange = i14;
                                }
                                if (maxRange > i15) {
                                    maxRange = i15;
                                }
                                if (i9 == 1) {
                                    i5 = findPitchPeriod(sArr, i11, minRange, maxRange);
                                } else {
                                    downsampleAverage(sArr, i11, 1);
                                    i5 = findPitchPeriod(sArr2, 0, minRange, maxRange);
                                }
                            }
                        }
                        int currentMinRatio = this.minRatio;
                        int currentMaxRatio = this.maxRatio;
                        // The earlier period is kept only when four things hold: a previous period
                        // exists, the new minRatio is nonzero, maxRatio is at most three times
                        // minRatio, and minRatio has grown past 1.5 times the previous one.
                        // Otherwise the fresh estimate is used. previousPeriod and prevMinRatio
                        // always record the fresh estimate.
                        if (currentMinRatio == 0 || this.previousPeriod == 0 || currentMaxRatio > currentMinRatio * 3 || currentMinRatio * 2 <= this.prevMinRatio * 3) {
                            i = i5;
                        } else {
                            i = this.previousPeriod;
                        }
                        this.prevMinRatio = currentMinRatio;
                        this.previousPeriod = i5;
                        // Speeding up blends two consecutive periods into one and drops input. At
                        // speed 1.5 with period 100, 100 blended frames consume 200, and
                        // pendingSkip then copies 100 more, so 300 input frames yield 200. At
                        // speed 3, 50 blended frames consume 150.
                        if (f > 1.0d) {
                            short[] sArr3 = this.inputBuffer;
                            if (f >= 2.0f) {
                                i6 = (int) (i / (f - 1.0f));
                            } else {
                                this.pendingSkip = (int) ((2.0f - f) * i / (f - 1.0f));
                                i6 = i;
                            }
                            this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, i6);
                            crossfade(i6, this.channels, this.outputBuffer, this.outputFrames, sArr3, i11, sArr3, i11 + i);
                            this.outputFrames += i6;
                            i11 = i + i6 + i11;
                        } else {
                            // Slowing down copies one period, then adds a blended span that
                            // repeats material, so the input advances only by the blended length.
                            // At speed 0.25 with period 100, 133 frames are output for 33
                            // consumed. At 0.5 the skip is zero and each period is doubled.
                            short[] sArr4 = this.inputBuffer;
                            int i16;
                            if (f < 0.5f) {
                                i16 = (int) (i * f / (1.0f - f));
                            } else {
                                this.pendingSkip = (int) ((2.0f * f - 1.0f) * i / (1.0f - f));
                                i16 = i;
                            }
                            this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, i + i16);
                            System.arraycopy(sArr4, i11 * i9, this.outputBuffer, this.outputFrames * i9, i * i9);
                            crossfade(i16, this.channels, this.outputBuffer, this.outputFrames + i, sArr4, i11 + i, sArr4, i11);
                            this.outputFrames += i + i16;
                            i11 += i16;
                        }
                    }
                } while (i11 + this.windowSize <= i10);
                // Unconsumed frames move to the front so that the next call continues from them.
                int i17 = this.pendingFrames - i11;
                short[] sArr5 = this.inputBuffer;
                System.arraycopy(sArr5, i11 * i9, sArr5, 0, i17 * i9);
                this.pendingFrames = i17;
            }
        } else {
            int i10 = this.pendingFrames;
            this.outputBuffer = ensureCapacity(this.outputBuffer, i7, i10);
            System.arraycopy(this.inputBuffer, 0, this.outputBuffer, this.outputFrames * i9, i9 * i10);
            this.outputFrames += i10;
            this.pendingFrames = 0;
        }
        // Resampling runs only when the factor differs from 1 and this call produced frames. It
        // moves the new frames from outputBuffer into pitchBuffer, then rewrites them into
        // outputBuffer at the new rate.
        if (f2 != 1.0f && this.outputFrames != i7) {
            int newRate = (int) (i8 / f2);
            // Both rates are halved together so that their products with phase and offset stay
            // within int range. At 44100 Hz with factor 2, the rates end at 5512 and 11025.
            while (newRate > 16384 || i8 > 16384) {
                newRate /= 2;
                i8 /= 2;
            }
            int i18 = this.outputFrames - i7;
            this.pitchBuffer = ensureCapacity(this.pitchBuffer, this.pitchFrames, i18);
            System.arraycopy(this.outputBuffer, i7 * i9, this.pitchBuffer, this.pitchFrames * i9, i18 * i9);
            this.outputFrames = i7;
            this.pitchFrames += i18;
            int i19 = 0;
            int lastFrame;
            while (true) {
                lastFrame = this.pitchFrames - 1;
                if (i19 >= lastFrame) {
                    break;
                }
                int nextPhase;
                int offset;
                while (true) {
                    nextPhase = this.phase + 1;
                    offset = this.resampleOffset;
                    // Emits output frames while the output position falls before the next input
                    // frame. Each frame is a linear interpolation between input frames i19 and i19
                    // + 1, weighted by distance.
                    if (nextPhase * newRate <= offset * i8) {
                        break;
                    }
                    this.outputBuffer = ensureCapacity(this.outputBuffer, this.outputFrames, 1);
                    for (int i22 = 0; i22 < i9; i22++) {
                        short[] sArr7 = this.outputBuffer;
                        int i23 = (this.outputFrames * i9) + i22;
                        short[] sArr8 = this.pitchBuffer;
                        int i24 = (i19 * i9) + i22;
                        short s = sArr8[i24];
                        int i25 = sArr8[i24 + i9];
                        int i26 = this.resampleOffset * i8;
                        int i27 = this.phase;
                        int i28 = (i27 + 1) * newRate;
                        int i29 = i28 - i26;
                        int i30 = i28 - (i27 * newRate);
                        // The denominator i30 equals newRate, so the two weights i29 and newRate -
                        // i29 sum to it.
                        sArr7[i23] = (short) (((i29 * s) + ((i30 - i29) * i25)) / i30);
                    }
                    this.resampleOffset++;
                    this.outputFrames++;
                }
                this.phase = nextPhase;
                // When phase completes a full cycle of the input rate, both counters reset; at
                // that point the output counter is expected to have reached newRate.
                if (nextPhase == i8) {
                    this.phase = 0;
                    Preconditions2.check(offset == newRate);
                    this.resampleOffset = 0;
                }
                i19++;
            }
            // The last input frame is kept as the left neighbour for the next call. With only one
            // frame, nothing was consumed.
            if (lastFrame == 0) {
                return;
            }
            short[] sArr6 = this.pitchBuffer;
            System.arraycopy(sArr6, lastFrame * i9, sArr6, 0, (this.pitchFrames - lastFrame) * i9);
            this.pitchFrames -= lastFrame;
        }
    }

    /**
     * Linearly blends n frames per channel, from a fading out to b fading in, and writes the
     * result to out. For n of 4, the weights on a are 4/4, 3/4, 2/4 and 1/4. Positions are in
     * frames and stride by the channel count.
     */
    public static void crossfade(int i, int i2, short[] sArr, int i3, short[] sArr2, int i4, short[] sArr3, int i5) {
        for (int i6 = 0; i6 < i2; i6++) {
            int i7 = (i3 * i2) + i6;
            int i8 = (i5 * i2) + i6;
            int i9 = (i4 * i2) + i6;
            for (int i10 = 0; i10 < i; i10++) {
                sArr[i7] = (short) ((((i - i10) * sArr2[i9]) + (sArr3[i8] * i10)) / i);
                i9 += i2;
                i7 += i2;
                i8 += i2;
            }
        }
    }
}
