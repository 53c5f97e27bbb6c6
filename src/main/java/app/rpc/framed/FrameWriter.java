/*
 * Declares the write side paired with FrameReader: its methods emit the frame kinds, from the
 * connection preface and settings to stream headers, data, pings, resets, goaway and window
 * updates.
 */
package app.rpc.framed;

import io.grpc.okhttp.internal.framed.ErrorCode;
import io.grpc.okhttp.internal.framed.Header;
import io.grpc.okhttp.internal.framed.Settings;
import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Closeable. Every method except maxDataLength may throw IOException, and flush is part of the contract.
 */
public interface FrameWriter extends Closeable {
    void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

    void flush() throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    int maxDataLength();

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void connectionPreface() throws IOException;

    void settings(Settings settings) throws IOException;

    /**
     * Takes the same arguments that Handler.headers receives, except headersMode.
     */
    void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    /**
     * Unlike Handler.ackSettings, it takes a Settings argument.
     */
    void ackSettings(Settings settings) throws IOException;
}
