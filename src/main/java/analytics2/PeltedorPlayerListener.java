/*
 * Declares a callback contract in which nearly every method takes an EventTime first, while N
 * instead receives a j_2 player and an EventTimeSet. EventTime is a value of ten final fields, and
 * its equals and hashCode cover all of them. EventTimeSet pairs a flags object with a SparseArray
 * copied to hold one EventTime per flagged event. Most callbacks have empty default bodies, so an
 * implementer overrides only what it needs; the eight abstract ones must be written by every
 * implementer.
 */
package analytics2;

import android.util.SparseArray;

import c9.m_2;
import c9.p_2;
import c9.r_2;

import com.fentavio.peltedor.exoplayer2.common.PlaybackException;
import com.fentavio.peltedor.exoplayer2.common.c_2;
import com.fentavio.peltedor.exoplayer2.common.d_2;
import com.fentavio.peltedor.exoplayer2.common.f_2;
import com.fentavio.peltedor.exoplayer2.common.g_2;
import com.fentavio.peltedor.exoplayer2.common.i_2;
import com.fentavio.peltedor.exoplayer2.common.j_2;
import com.fentavio.peltedor.exoplayer2.common.metadata.Metadata;
import com.fentavio.peltedor.exoplayer2.common.n_2;
import com.fentavio.peltedor.exoplayer2.common.o_2;

import java.io.IOException;
import java.util.List;

import xm.k_2;

public interface PeltedorPlayerListener {

    /**
     * Two EventTimes with the same realtimeMs but, say, eventPositionMs 1000 versus 2000 are
     * unequal, because equality covers every field.
     */
    public static final class EventTime {
        public final long currentPlaybackPositionMs;
        /**
         * The current-prefixed fields form a second group beside timeline, windowIndex,
         * mediaPeriodId and eventPositionMs; the constructor fills them from separate arguments,
         * so nothing makes the two groups match.
         */
        public final n_2 currentTimeline;
        public final r_2.b_2 currentMediaPeriodId;
        public final int currentWindowIndex;
        public final long eventPositionMs;
        public final long realtimeMs;
        public final r_2.b_2 mediaPeriodId;
        public final long totalBufferedDurationMs;
        public final n_2 timeline;
        public final int windowIndex;

        /**
         * Stores each argument as given, without checks or copies, so the timeline and period-id
         * objects are shared with the caller and any null passed in is kept.
         */
        public EventTime(long realtimeMs, n_2 timeline, int windowIndex, r_2.b_2 mediaPeriodId, long eventPositionMs, n_2 currentTimeline, int currentWindowIndex, r_2.b_2 currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Comparing getClass gives the same result as instanceof here because EventTime is
            // final, and a null obj returns false before the cast.
            if (obj == null || EventTime.class != obj.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) obj;
            // The six primitive fields are compared with == first, so the four k_2.a calls on
            // timelines and period ids run only when all six match.
            return this.realtimeMs == eventTime.realtimeMs && this.windowIndex == eventTime.windowIndex && this.eventPositionMs == eventTime.eventPositionMs && this.currentWindowIndex == eventTime.currentWindowIndex && this.currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs && this.totalBufferedDurationMs == eventTime.totalBufferedDurationMs && k_2.a(this.timeline, eventTime.timeline) && k_2.a(this.mediaPeriodId, eventTime.mediaPeriodId) && k_2.a(this.currentTimeline, eventTime.currentTimeline) && k_2.a(this.currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Takes the same ten fields that equals compares; a field added to or removed from one
            // method must change in the other, or equal objects can hash differently.
            return k_2.b(this.realtimeMs, this.timeline, this.windowIndex, this.mediaPeriodId, this.eventPositionMs, this.currentTimeline, this.currentWindowIndex, this.currentMediaPeriodId, this.currentPlaybackPositionMs, this.totalBufferedDurationMs);
        }
    }

    /**
     * size, getEventAt and contains answer from flags alone, while getEventTime reads the
     * SparseArray built in the constructor.
     */
    public static final class EventTimeSet {

        public final s8.k_2 flags;
        public final SparseArray<EventTime> eventTimes;

        /**
         * Keeps a reference to flags but builds its own SparseArray, so later changes to the
         * caller's eventTimes don't reach this set.
         */
        public EventTimeSet(s8.k_2 flags, SparseArray<EventTime> eventTimes) {
            this.flags = flags;
            // Keep only the event times of the events set in flags; each one must be present.
            SparseArray<EventTime> sparseArray = new SparseArray<>(flags.c());
            // Example: flags yielding events 3 then 7, with eventTimes holding keys 3, 5 and 7,
            // leaves keys 3 and 7 here; 5 is dropped.
            for (int i = 0; i < flags.c(); i++) {
                int event = flags.b(i);
                // SparseArray.append is cheapest when keys arrive in increasing order, and it
                // still inserts correctly for other orders.
                sparseArray.append(event, s8.a_2.e(eventTimes.get(event)));
            }
            this.eventTimes = sparseArray;
        }

        /**
         * Does not look at eventTimes; the two agree because the constructor copied an entry for
         * each event that flags yields.
         */
        public boolean contains(int event) {
            return this.flags.a(event);
        }

        /**
         * index ranges from 0 to size() - 1, the same range the constructor loop walked.
         */
        public int getEventAt(int index) {
            return this.flags.b(index);
        }

        /**
         * For an event outside flags, SparseArray.get yields null, and that null is what s8.a_2.e
         * receives.
         */
        public EventTime getEventTime(int event) {
            return s8.a_2.e(this.eventTimes.get(event));
        }

        public int size() {
            return this.flags.c();
        }
    }

    /**
     * Empty default body: an implementer that ignores this event need not override it, as with
     * every default method in this interface.
     */
    default void A(EventTime eventTime, m_2 loadEventInfo, p_2 mediaLoadData) {
    }

    default void B(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void C(EventTime eventTime, float volume) {
    }

    /**
     * Abstract, like N, g, g0, h, j, q0 and x; each implementer must define all eight.
     */
    void D(EventTime eventTime, PlaybackException playbackException);

    default void E(EventTime eventTime, int volumeMin, int volumeMax) {
    }

    default void F(EventTime eventTime, o_2 duoMediatorResult) {
    }

    default void G(EventTime eventTime, boolean isLoading) {
    }

    default void H(EventTime eventTime, int reason) {
    }

    default void I(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
    }

    default void J(EventTime eventTime, Exception audioSinkError) {
    }

    default void K(EventTime eventTime, int trackType, d_2 format) {
    }

    default void L(EventTime eventTime, int trackType, x8.a_2 decoderCounters) {
    }

    default void M(EventTime eventTime, String drmSessionId) {
    }

    /**
     * The only callback that receives the player and a whole EventTimeSet instead of one
     * EventTime.
     */
    void N(j_2 player, EventTimeSet events);

    default void O(EventTime eventTime, boolean skipSilenceEnabled) {
    }

    default void P(EventTime eventTime) {
    }

    default void Q(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void R(EventTime eventTime, x8.a_2 decoderCounters) {
    }

    default void S(EventTime eventTime, j_2.b_2 tracks) {
    }

    default void T(EventTime eventTime, int repeatMode) {
    }

    default void U(EventTime eventTime, Exception cause) {
    }

    default void V(EventTime eventTime, String decoderName) {
    }

    default void W(EventTime eventTime) {
    }

    default void X(EventTime eventTime, d_2 format) {
    }

    default void Y(EventTime eventTime, d_2 format) {
    }

    default void Z(EventTime eventTime, p_2 mediaLoadData) {
    }

    default void a(EventTime eventTime, Exception audioSinkError) {
    }

    default void a0(EventTime eventTime, x8.a_2 decoderCounters) {
    }

    default void b(EventTime eventTime, x8.a_2 decoderCounters) {
    }

    default void b0(EventTime eventTime) {
    }

    default void c(EventTime eventTime, long timeToFirstByteMs, int totalLoadTimeMs) {
    }

    default void d(EventTime eventTime, boolean isLoading) {
    }

    default void d0(EventTime eventTime, int playWhenReadyChangeReason, boolean playWhenReady) {
    }

    default void e(EventTime eventTime, PlaybackException error) {
    }

    default void e0(EventTime eventTime, int playbackState) {
    }

    default void f(EventTime eventTime) {
    }

    default void f0(EventTime eventTime, o8.d_2 cueGroup) {
    }

    void g(EventTime eventTime, p_2 mediaLoadData);

    /**
     * Abstract; the only callback here that takes an IOException together with a wasCanceled flag.
     */
    void g0(EventTime eventTime, m_2 loadEventInfo, p_2 mediaLoadData, IOException error, boolean wasCanceled);

    void h(EventTime eventTime, x8.a_2 decoderCounters);

    default void h0(EventTime eventTime, Object output, long renderTimeMs) {
    }

    default void i(EventTime eventTime, d_2 format, x8.b_2 decoderReuseEvaluation) {
    }

    default void i0(EventTime eventTime, c_2 playbackParameters) {
    }

    /**
     * Abstract; receives two j_2.e_2 positions, old and new, plus an int reason.
     */
    void j(EventTime eventTime, j_2.e_2 oldPosition, j_2.e_2 newPosition, int reason);

    default void j0(EventTime eventTime, m_2 loadEventInfo, p_2 mediaLoadData) {
    }

    default void k(EventTime eventTime, g_2 mediaMetadata) {
    }

    default void k0(EventTime eventTime, l8.b_2 playbackStateInfo) {
    }

    default void l(EventTime eventTime, long seekBackIncrementMs) {
    }

    default void l0(EventTime eventTime, boolean playWhenReady, int reason) {
    }

    default void m(EventTime eventTime, d_2 format, x8.b_2 decoderReuseEvaluation) {
    }

    default void m0(EventTime eventTime) {
    }

    default void n(EventTime eventTime) {
    }

    default void n0(EventTime eventTime, int reason, long droppedFrames) {
    }

    default void o0(EventTime eventTime, int repeatMode) {
    }

    default void p(EventTime eventTime, int totalLoadTimeMs, long bytesLoaded, long trackChangeCount) {
    }

    default void p0(EventTime eventTime, boolean playWhenReady, int reason) {
    }

    default void q(EventTime eventTime, boolean shuffleModeEnabled) {
    }

    /**
     * Abstract with no default body, so an implementer that omits it fails to compile.
     */
    void q0(EventTime eventTime, int timeToFirstByteMs, long totalLoadTimeMs, long totalBytesLoaded);

    default void r(EventTime eventTime, m_2 loadEventInfo, p_2 mediaLoadData) {
    }

    default void r0(EventTime eventTime, String decoderName, long initializedTimestampMs) {
    }

    default void s(EventTime eventTime, Metadata metadata) {
    }

    default void s0(EventTime eventTime, f_2 mediaItem, int reason) {
    }

    default void t0(EventTime eventTime) {
    }

    default void u(EventTime eventTime) {
    }

    default void u0(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void v(EventTime eventTime, Exception audioSinkError) {
    }

    default void v0(EventTime eventTime, List<o8.b_2> cues) {
    }

    default void w(EventTime eventTime, String decoderName, long initializedTimestampMs) {
    }

    default void w0(EventTime eventTime, i_2 appUtils) {
    }

    void x(EventTime eventTime, t8.d_2 decoderCountersSnapshot);

    default void y(EventTime eventTime, int state) {
    }

    default void z(EventTime eventTime, int trackType, x8.a_2 decoderCounters) {
    }
}
