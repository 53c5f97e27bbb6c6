package kc;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.Header;
import io.grpc.okhttp.internal.framed.Settings;
import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Closeable. Every method except z0 may throw IOException, and flush is part of the contract.
 */
public interface c_2 extends Closeable {
    void k(boolean inFinished, int streamId, Buffer source, int byteCount) throws IOException;

    void flush() throws IOException;

    void r(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    int z0();

    void j(boolean ack, int payload1, int payload2) throws IOException;

    void g(int streamId, ErrorCode errorCode) throws IOException;

    void K() throws IOException;

    void W(Settings settings) throws IOException;

    /**
     * Takes both outFinished and inFinished flags alongside the stream and associated stream ids.
     */
    void A0(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException;

    void f(int streamId, long windowSizeIncrement) throws IOException;

    void r0(Settings settings) throws IOException;
}
