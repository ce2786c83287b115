/*
 * Stand-in for the face-liveness streaming server that the com.jallelor SDK streams its captures
 * to: a WebSocket endpoint on 127.0.0.1 (port from the URL it is given, the app's
 * jallelor_streaming_url), or a listener another stand-in mounts on its own streaming path. It
 * speaks the SDK's packet protocol (protobuf wire format, see the SDK's PacketParser): it checks
 * the token against the tokens it was given, answers with a claim, acknowledges every frame, and
 * once it has all the frames the claim asks for, or the capture's time is up, ends the capture,
 * reports its progress and sends a verdict decided from what it received.
 */
package jallelorserver;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public final class JalleLorServer implements AutoCloseable {
    /** Claim kinds, as the SDK's ClaimType names them. */
    public static final String GENUINE_PRESENCE = "GENUINE_PRESENCE_ASSURANCE";
    public static final String LIVENESS = "LIVENESS";

    private static final int STATUS_OK = 0;
    private static final int STATUS_REFUSED = 1;
    private static final long JUDGING_STEP_MILLIS = 200;
    private static final int HEADER_MAGIC = ('J' << 24) | ('L' << 16) | ('S' << 8) | '1';

    private final MockWebServer server = new MockWebServer();
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();
    private final String claimType;
    private final String flashingPattern;
    private final int checkpoints;
    private final double captureSeconds;
    private volatile boolean answering = true;
    private volatile VerdictListener verdictListener = (token, passed, reason) -> { };

    /** Told each capture's verdict, under the capture's token. */
    public interface VerdictListener {
        void onVerdict(String token, boolean passed, String reason);
    }

    /**
     * @param claimType      GENUINE_PRESENCE or LIVENESS
     * @param captureSeconds how long a capture may take before the server ends it
     */
    public JalleLorServer(String claimType, double captureSeconds) {
        this.claimType = claimType;
        this.flashingPattern = "rgbycm";
        this.checkpoints = 3;
        this.captureSeconds = captureSeconds;
    }

    /** Listens on the host and port of the given ws:// URL. */
    public JalleLorServer start(String url) throws IOException {
        URI uri = URI.create(url);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!uri.getPath().equals(request.getPath())) return new MockResponse().setResponseCode(404);
                return new MockResponse().withWebSocketUpgrade(listener());
            }
        });
        server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
        return this;
    }

    /**
     * The stream's WebSocket listener, for a server of the app's that upgrades its own streaming
     * path: each connection is one capture.
     */
    public WebSocketListener listener() {
        Map<WebSocket, Capture> captures = Collections.synchronizedMap(new HashMap<>());
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Capture capture = new Capture();
                captures.put(webSocket, capture);
                capture.onOpen(webSocket, response);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                Capture capture = captures.get(webSocket);
                if (capture != null) capture.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                captures.remove(webSocket);
                webSocket.close(1000, null);
            }
        };
    }

    /** A token for one capture, as the app's backend would hand it out. */
    public String issueToken() {
        String token = UUID.randomUUID().toString();
        acceptToken(token);
        return token;
    }

    /** A token the app's backend handed out for one capture. */
    public void acceptToken(String token) {
        tokens.add(token);
    }

    public void setVerdictListener(VerdictListener listener) {
        verdictListener = listener;
    }

    /** A server that stops answering: it takes packets and sends nothing back. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    @Override
    public void close() throws IOException {
        timers.shutdownNow();
        server.shutdown();
    }

    private int expectedFrames() {
        return GENUINE_PRESENCE.equals(claimType) ? flashingPattern.length() : checkpoints;
    }

    private String claimJson() {
        return "{\"type\":\"" + claimType + "\",\"selfieRequired\":true,\"frameRate\":15"
                + ",\"flashingPattern\":\"" + (GENUINE_PRESENCE.equals(claimType) ? flashingPattern : "") + "\""
                + ",\"flashing\":{\"colourMillis\":150}"
                + ",\"supplementaryFrames\":{\"count\":2,\"interval\":3}"
                + (LIVENESS.equals(claimType)
                    ? ",\"session\":{\"durationSeconds\":1.5,\"sensorRate\":5,\"checkpoints\":" + checkpoints
                        + ",\"framesPerCheckpoint\":3,\"postCaptureDeadlineMs\":300}"
                    : "")
                + "}";
    }

    /** One WebSocket connection: one capture. */
    private final class Capture {
        private WebSocket socket;
        private String token;
        private int frames;
        private int supplementaryFrames;
        private int unreadableFrames;
        private String lastLightingEvent;
        private boolean ended;

        void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        synchronized void onMessage(WebSocket webSocket, ByteString bytes) {
            if (!answering) return;
            try {
                CodedInputStream in = CodedInputStream.newInstance(bytes.toByteArray());
                int id = 0;
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: id = in.readInt32(); break;
                        case 2: onToken(id, in.readString()); break;
                        case 3: onFrame(id, in.readByteArray()); break;
                        case 4: onLux(in.readByteArray()); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                send(error("Unreadable packet: " + e.getMessage()));
            }
        }

        private void onToken(int id, String value) throws IOException {
            if (!tokens.remove(value)) {
                send(response(id, STATUS_REFUSED, "Your session has expired"));
                return;
            }
            token = value;
            send(response(id, STATUS_OK, ""));
            send(packet(3, claimJson().getBytes(StandardCharsets.UTF_8)));
            timers.schedule(() -> end(), (long) (captureSeconds * 1000), TimeUnit.MILLISECONDS);
        }

        /** Frame fields: 9 frame type, 13 data (token-bound payload of the encoded stream). */
        private void onFrame(int id, byte[] message) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(message);
            String frameType = "";
            byte[] data = new byte[0];
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 9: frameType = in.readString(); break;
                    case 13: data = in.readByteArray(); break;
                    default: in.skipField(tag);
                }
            }
            if (token == null || !token.equals(payloadToken(data))) {
                send(response(id, STATUS_REFUSED, "Frame not bound to the session token"));
                return;
            }
            send(response(id, STATUS_OK, ""));
            if (!carriesImage(data)) unreadableFrames++;
            if (frameType.endsWith("SUPPLEMENTARY_FRAME")) supplementaryFrames++;
            else if (++frames == expectedFrames()) end();
        }

        /** Lux fields: 1 event name, the scanner's lighting verdict. */
        private void onLux(byte[] message) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(message);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (WireFormat.getTagFieldNumber(tag) == 1) {
                    String event = in.readString();
                    if (!event.equals("flashing_start")) lastLightingEvent = event;
                } else {
                    in.skipField(tag);
                }
            }
        }

        /** The payload starts with the token's length (two bytes for long tokens) and the token. */
        private int tokenEnd(byte[] data) {
            boolean twoByte = token.length() > 0xFF;
            if (data.length < (twoByte ? 2 : 1)) return -1;
            int length = twoByte ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : data[0] & 0xFF;
            int end = (twoByte ? 2 : 1) + length;
            return end <= data.length ? end : -1;
        }

        private String payloadToken(byte[] data) {
            int end = tokenEnd(data);
            int start = token.length() > 0xFF ? 2 : 1;
            return end < 0 ? null : new String(data, start, end - start, StandardCharsets.UTF_8);
        }

        /**
         * After the token: on the first frame the stream header ("JLS1", width, height, rate),
         * then the frame's length and the frame (its stream position and the image).
         */
        private boolean carriesImage(byte[] data) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.position(tokenEnd(data));
            if (buffer.remaining() >= 16 && buffer.getInt(buffer.position()) == HEADER_MAGIC) buffer.position(buffer.position() + 16);
            if (buffer.remaining() < 4) return false;
            int length = buffer.getInt();
            return length > 8 && length == buffer.remaining();
        }

        /**
         * The verdict: every frame the claim asks for, each carrying an image, is a success;
         * otherwise the scanner's last lighting verdict says why.
         */
        private synchronized void end() {
            if (ended || socket == null) return;
            ended = true;
            boolean success = frames >= expectedFrames() && unreadableFrames == 0;
            String reason = success ? "" : failureReason();
            send(packet(5, new byte[0]));
            later(1, () -> send(packet(4, message(out -> { out.writeInt32(1, 50); out.writeString(2, "Checking frames"); }))));
            later(2, () -> send(packet(4, message(out -> { out.writeInt32(1, 100); out.writeString(2, "Checked"); }))));
            later(3, () -> {
                verdictListener.onVerdict(token, success, reason);
                send(packet(6, message(out -> { out.writeBool(1, success); out.writeString(2, reason); })));
            });
        }

        /** Judging takes its time: each step of the verdict follows the last after a while. */
        private void later(int step, Runnable send) {
            timers.schedule(send, step * JUDGING_STEP_MILLIS, TimeUnit.MILLISECONDS);
        }

        private String failureReason() {
            if (lastLightingEvent == null) return "user_timeout";
            switch (lastLightingEvent) {
                case "too_dark": return "too_dark";
                case "too_bright": return "too_bright";
                case "face_too_far": return "face_too_far";
                case "face_too_close": return "face_too_close";
                case "face_not_centered": return "misaligned_face";
                case "no_face_path": return "obscured_face";
                default: return "user_timeout";
            }
        }

        private void send(byte[] packet) {
            if (answering && socket != null) socket.send(ByteString.of(packet));
        }
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] message(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] packet(int field, byte[] body) {
        return message(out -> { out.writeInt32(1, 0); out.writeByteArray(field, body); });
    }

    private static byte[] response(int id, int status, String text) {
        byte[] body = message(out -> { out.writeEnum(1, status); out.writeString(2, text); });
        return message(out -> { out.writeInt32(1, id); out.writeByteArray(2, body); });
    }

    private static byte[] error(String text) {
        return packet(7, message(out -> out.writeString(1, text)));
    }
}
