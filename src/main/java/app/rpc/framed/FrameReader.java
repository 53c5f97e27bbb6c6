/*
 * Declares the read side paired with FrameWriter, whose callbacks mirror HTTP/2 frame types:
 * nextFrame hands what it decodes to the Handler method for that frame's kind, passing along
 * stream ids, error codes, settings, header blocks and payloads.
 */
package app.rpc.framed;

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
 * Closeable, so it must be closed after use. nextFrame passes incoming items to a Handler and may
 * throw IOException.
 */
public interface FrameReader extends Closeable {
    boolean nextFrame(Handler handler) throws IOException;

    interface Handler {
        void ackSettings();

        /**
         * The only Handler callback that may throw IOException; its payload comes as a
         * BufferedSource with a length rather than as a ready value.
         */
        void data(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException;

        void goAway(int lastGoodStreamId, ErrorCode errorCode, ByteString debugData);

        void headers(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock, HeadersMode headersMode);

        void ping(boolean ack, int payload1, int payload2);

        void priority(int streamId, int streamDependency, int weight, boolean exclusive);

        void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders);

        void rstStream(int streamId, ErrorCode errorCode);

        void settings(boolean clearPrevious, Settings settings);

        void windowUpdate(int streamId, long windowSizeIncrement);
    }
}
