/*
 * Groups the stream management packets as static nested classes that all report the same namespace
 * and differ by a tag constant. AbstractStreamManagement holds the tag. AbstractEnableStream adds
 * resume and max, and AbstractResumeStream adds a previous stream ID and a handled count. Every
 * packet class has a copy constructor that copies its own fields after the parent's. AckRequest
 * and CloseStream also expose a shared INSTANCE built with a private constructor.
 */
package com.quarerio.waiterlibs.socket.packet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Packets of the stream management namespace, used to open, close, enable,
 * resume and acknowledge streams.
 */
public class SPacketStreamManagement {
    /**
     * Returned by getNamespace of every nested packet, so all of them share one namespace
     * regardless of tag.
     */
    public static final String NAMESPACE = "STREAM_MANAGEMENT";

    /**
     * Carries a handled count, set once in the constructor.
     */
    public static final class AckAnswer extends AbstractStreamManagement {
        public static final String TAG = "ACK_ANSWER";
        private final long handledCount;

        public AckAnswer(@NonNull AckAnswer packet) {
            super(packet);
            // Copies the handled count after the tag.
            this.handledCount = packet.handledCount;
        }

        /**
         * Accepts any long value; nothing here bounds it.
         */
        public AckAnswer(long handledCount) {
            super(TAG);
            this.handledCount = handledCount;
        }

        public long getHandledCount() {
            return handledCount;
        }

        @NonNull
        @Override
        public String toString() {
            return "AckAnswer{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", handledCount=" + handledCount +
                    '}';
        }
    }

    /**
     * Same fields as ResumeStream, differing only in its tag.
     */
    public static class ResumedStream extends AbstractResumeStream {
        public static final String TAG = "RESUMED_STREAM";

        public ResumedStream(@NonNull ResumedStream packet) {
            super(packet);
        }

        /**
         * The previous stream ID must be non-null; the count is stored unchecked.
         */
        public ResumedStream(@NonNull String prevStreamID, long handledCount) {
            super(TAG, prevStreamID, handledCount);
        }

        @NonNull
        @Override
        public String toString() {
            return "ResumedStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", prevStreamID='" + prevStreamID + '\'' +
                    ", handledCount=" + handledCount +
                    '}';
        }
    }

    /**
     * Carries the previous stream ID and handled count under the RESUME_STREAM tag; the fields
     * live in AbstractResumeStream.
     */
    public static class ResumeStream extends AbstractResumeStream {
        public static final String TAG = "RESUME_STREAM";

        public ResumeStream(@NonNull ResumeStream packet) {
            super(packet);
        }

        public ResumeStream(@NonNull String prevStreamID, long handledCount) {
            super(TAG, prevStreamID, handledCount);
        }

        @NonNull
        @Override
        public String toString() {
            return "ResumeStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", prevStreamID='" + prevStreamID + '\'' +
                    ", handledCount=" + handledCount +
                    '}';
        }
    }

    /**
     * Shared base for ResumeStream and ResumedStream; both fields are public and final, so they
     * can be read directly as well as through the getters.
     */
    public static abstract class AbstractResumeStream extends AbstractStreamManagement {
        public final String prevStreamID;
        public final long handledCount;

        /**
         * Copies the previous stream ID and handled count after the tag.
         */
        public AbstractResumeStream(@NonNull AbstractResumeStream packet) {
            super(packet);
            this.prevStreamID = packet.prevStreamID;
            this.handledCount = packet.handledCount;
        }

        public AbstractResumeStream(@NonNull String tag, @NonNull String prevStreamID, long handledCount) {
            super(tag);
            this.prevStreamID = prevStreamID;
            this.handledCount = handledCount;
        }

        public long getHandledCount() {
            return handledCount;
        }

        @NonNull
        public String getPrevStreamID() {
            return prevStreamID;
        }
    }

    /**
     * Holds no fields beyond its tag, so every copy carries the same data.
     */
    public static final class AckRequest extends AbstractStreamManagement {
        public static final String TAG = "ACK_REQUEST";
        /**
         * Created once, when the class loads, through the private constructor.
         */
        public static final AckRequest INSTANCE = new AckRequest();

        private AckRequest() {
            super(TAG);
        }

        /**
         * Private, so copies can only be made from code inside SPacketStreamManagement.
         */
        private AckRequest(@NonNull AckRequest packet) {
            super(packet);
        }

        @NonNull
        @Override
        public String toString() {
            return "AckRequest{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }
    }

    /**
     * Carries a failure message set once in the constructor.
     */
    public static class FailedStream extends AbstractStreamManagement {
        public static final String TAG = "FAILED_STREAM";
        private final String message;

        /**
         * Copies the message after the tag.
         */
        public FailedStream(@NonNull FailedStream packet) {
            super(packet);
            this.message = packet.message;
        }

        public FailedStream(@NonNull String message) {
            super(TAG);
            this.message = message;
        }

        @NonNull
        public String getMessage() {
            return message;
        }

        @NonNull
        @Override
        public String toString() {
            return "FailedStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Adds a non-null stream ID to the resume and max fields.
     */
    public static class EnabledStream extends AbstractEnableStream {
        public static final String TAG = "ENABLED_STREAM";
        private final String streamID;

        /**
         * Copies the stream ID; resume and max come from the AbstractEnableStream copy
         * constructor.
         */
        public EnabledStream(@NonNull EnabledStream packet) {
            super(packet);
            streamID = packet.streamID;
        }

        /**
         * The parent constructor already stores resume and max; the two assignments after it store
         * the same values again.
         */
        public EnabledStream(boolean resume, int max, @NonNull String streamID) {
            super(TAG, resume, max);
            this.resume = resume;
            this.max = max;
            this.streamID = streamID;
        }

        @NonNull
        public String getStreamID() {
            return streamID;
        }

        @NonNull
        @Override
        public String toString() {
            return "EnabledStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", resume=" + resume +
                    ", max=" + max +
                    ", streamID='" + streamID + '\'' +
                    '}';
        }
    }

    /**
     * Carries no fields beyond its tag; INSTANCE is the shared copy, and the public copy
     * constructor makes others.
     */
    public static final class CloseStream extends AbstractStreamManagement {
        public static final String TAG = "CLOSE_STREAM";
        /**
         * Shared instance built with the private constructor.
         */
        public static final CloseStream INSTANCE = new CloseStream();

        private CloseStream() {
            super(TAG);
        }

        public CloseStream(@NonNull CloseStream packet) {
            super(packet);
        }

        @NonNull
        @Override
        public String toString() {
            return "CloseStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }
    }

    /**
     * Carries a stream ID that may be null.
     */
    public static final class OpenStream extends AbstractStreamManagement {
        public static final String TAG = "OPEN_STREAM";
        private final String streamID;

        /**
         * Copies the stream ID, which may be null.
         */
        public OpenStream(@NonNull OpenStream packet) {
            super(packet);
            this.streamID = packet.streamID;
        }

        /**
         * Null is allowed here, and toString then prints streamID='null'.
         */
        public OpenStream(@Nullable String streamID) {
            super(TAG);
            this.streamID = streamID;
        }

        @Nullable
        public String getStreamID() {
            return streamID;
        }

        @NonNull
        @Override
        public String toString() {
            return "OpenStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", streamID='" + streamID + '\'' +
                    '}';
        }
    }

    /**
     * Adds no fields; its resume and max come from AbstractEnableStream.
     */
    public static class EnableStream extends AbstractEnableStream {
        public static final String TAG = "ENABLE_STREAM";

        public EnableStream(@NonNull EnableStream packet) {
            super(packet);
        }

        /**
         * Delegates with max 0, so new EnableStream(true) has resume true and max 0.
         */
        public EnableStream(boolean resume) {
            this(resume, 0);
        }

        /**
         * Passes 0 as max to the parent, then overwrites the field, so new EnableStream(true, 5)
         * ends with max 5.
         */
        public EnableStream(boolean resume, int max) {
            super(TAG, resume, 0);
            this.resume = resume;
            this.max = max;
        }

        @NonNull
        @Override
        public String toString() {
            return "EnableStream{" +
                    "namespace='" + getNamespace() + '\'' +
                    ", tag='" + tag + '\'' +
                    ", resume=" + resume +
                    ", max=" + max +
                    '}';
        }
    }

    /**
     * Base for EnableStream and EnabledStream; resume and max are public and mutable, so holders
     * can change them after construction.
     */
    public static abstract class AbstractEnableStream extends AbstractStreamManagement {
        public boolean resume;
        public int max;

        /**
         * Copies resume and max after the tag.
         */
        public AbstractEnableStream(@NonNull AbstractEnableStream packet) {
            super(packet);
            this.resume = packet.resume;
            this.max = packet.max;
        }

        public AbstractEnableStream(@NonNull String tag, boolean resume, int max) {
            super(tag);
            this.resume = resume;
            this.max = max;
        }

        public int getMax() {
            return max;
        }

        public boolean isResume() {
            return resume;
        }
    }

    /**
     * Root of every stream management packet: a nonza with a tag fixed at construction.
     */
    public static abstract class AbstractStreamManagement implements SPacketNonza {
        /**
         * Public and final, so subclasses read it directly in toString.
         */
        public final String tag;

        public AbstractStreamManagement(@NonNull AbstractStreamManagement packet) {
            this.tag = packet.tag;
        }

        public AbstractStreamManagement(@NonNull String tag) {
            this.tag = tag;
        }

        @NonNull
        public String getNamespace() {
            return NAMESPACE;
        }

        @NonNull
        public String getTag() {
            return tag;
        }
    }
}
