package kc;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Closeable, so it must be closed after use. w0 passes incoming items to an a_2 handler and may
 * throw IOException.
 */
public interface b_2 extends Closeable {
    boolean w0(a_2 handler) throws IOException;

    /**
     * Each callback receives values keyed by streamId, such as data, error codes, header lists,
     * settings or window-size increments.
     */
    interface a_2 {
        void k();

        void n(boolean inFinished, int streamId, ld.e_2 source, int length) throws IOException;

        void m(int streamId, kc.a_2 errorCode, ld.f_2 debugData);

        void l(boolean inFinished, boolean outFinished, int streamId, int associatedStreamId, List<d_2> headerBlock, e_2 priority);

        void j(boolean ack, int payload1, int payload2);

        void o(int streamId, int streamDependency, int weight, boolean exclusive);

        void q(int streamId, int promisedStreamId, List<d_2> requestHeaders);

        void g(int streamId, kc.a_2 errorCode);

        void p(boolean clearPrevious, i_2 settings);

        void f(int streamId, long windowSizeIncrement);
    }
}
