/*
 * Declares callbacks with no bodies. Their parameters cover formats with decoder-reuse
 * evaluations, decoder counters, names with timestamps and durations, errors, counts and times, an
 * output object with a time, media-period ids, a player with a Looper, and a
 * PeltedorPlayerListener.
 */
package analytics2;

import android.os.Looper;

import c9.r_2;
import c9.y_2;

import com.fentavio.peltedor.exoplayer2.common.j_2;

import g9.d_2;

import java.util.List;

/**
 * Inherits four more interfaces, so an implementer must also supply whatever abstract methods
 * those interfaces declare.
 */
public interface PeltedorAnalyticsListener extends j_2.d_2, y_2, d_2.a_2, com.fentavio.peltedor.exoplayer2.core.drm.b_2 {
    void K(com.fentavio.peltedor.exoplayer2.common.d_2 format, x8.b_2 decoderReuseEvaluation);

    void L(com.fentavio.peltedor.exoplayer2.common.d_2 format, x8.b_2 decoderReuseEvaluation);

    void M(x8.a_2 decoderCounters);

    void N(x8.a_2 decoderCounters);

    void O(x8.a_2 decoderCounters);

    void Q(x8.a_2 decoderCounters);

    void Y(List<r_2.b_2> list, r_2.b_2 mediaPeriodId);

    void b(Exception error);

    void c0(PeltedorPlayerListener peltedorPlayerListener);

    void d(String name);

    void e(String name, long timestampMs, long durationMs);

    void f(String name);

    void g(String name, long timestampMs, long durationMs);

    void h(long timeMs);

    void i(Exception error);

    void j(int count, long timeMs);

    void k(Object output, long renderTimeMs);

    void k0(j_2 player, Looper looper);

    void l(Exception error);

    void m(int count, long firstValue, long secondValue);

    void n(long timeMs, int count);

    void release();

    void w();
}
