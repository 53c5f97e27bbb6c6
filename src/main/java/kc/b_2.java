package kc;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.Header;
import io.grpc.okhttp.internal.framed.HeadersMode;
import io.grpc.okhttp.internal.framed.Settings;
import okio.BufferedSource;
import okio.ByteString;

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

        void n(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException;

        void m(int streamId, ErrorCode errorCode, ByteString debugData);

        void l(boolean inFinished, boolean outFinished, int streamId, int associatedStreamId, List<Header> headerBlock, HeadersMode priority);

        void j(boolean ack, int payload1, int payload2);

        void o(int streamId, int streamDependency, int weight, boolean exclusive);

        void q(int streamId, int promisedStreamId, List<Header> requestHeaders);

        void g(int streamId, ErrorCode errorCode);

        void p(boolean clearPrevious, Settings settings);

        void f(int streamId, long windowSizeIncrement);
    }
}
