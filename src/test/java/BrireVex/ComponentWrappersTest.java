/*
 * Tests wrappers that read a setting when given "Name" and set it when given "Name=value", forward
 * events to listener interfaces, encrypt text, parse XML and encode ASN.1 sequences. Listeners are
 * dynamic proxies made by recorder, and each of their calls is appended to the shared log. Tests
 * therefore compare the log against the exact calls they expect. assert202 checks the unknown-name
 * error in one place for all the wrappers.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class ComponentWrappersTest {
    private final List<String> log = new ArrayList<>();

    /** A listener of the given interface that logs each call as "name args". */
    private <T> T recorder(Class<T> type) {
        // Byte arrays are logged as UTF-8 text and boolean arrays through Arrays.toString. Any
        // other argument is logged by string conversion, so null appears as "null".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            StringBuilder s = new StringBuilder(m.getName());
            // a is null for methods without parameters, so onComplete logs only its name.
            for (Object o : a == null ? new Object[0] : a) {
                s.append(' ').append(o instanceof byte[] ? new String((byte[]) o, StandardCharsets.UTF_8)
                        : o instanceof boolean[] ? Arrays.toString((boolean[]) o) : o);
            }
            log.add(s.toString());
            return null;
        }));
    }

    /**
     * An unknown name arrives as a ComponentRuntimeException whose cause is either a
     * ProcessingException or a ComponentException, each with code 202. The message quotes only the
     * name, so "Bogus=1" reports Bogus.
     */
    private static void assert202(Runnable call, String name) {
        try {
            call.run();
            fail("no error for " + name);
        } catch (ComponentRuntimeException e) {
            assertEquals(202, e.getCause() instanceof ProcessingException ? ((ProcessingException) e.getCause()).getCode()
                    : ((ComponentException) e.getCause()).getCode());
            assertEquals("Unknown config property name \"" + name + "\".", e.getMessage());
        }
    }

    @Test
    public void callbackEngineWrapperReadsSetsAndLogsToListener() {
        CallbackEngineWrapper w = new CallbackEngineWrapper(recorder(EngineCallback.class));
        // A read returns the current value, while a set returns "" and logs the whole assignment
        // at level 2.
        assertEquals("ok", w.process("Status"));
        assertEquals("", w.process("Name=report"));
        // The lookup ignores case, so "name" reads the Name value set just before.
        assertEquals("report", w.process("name"));
        assertEquals(Arrays.asList("logMessage 2 Name=report"), log);
        assert202(() -> w.process("Bogus=1"), "Bogus");
        // The wrapper made without a listener still accepts sets.
        assertEquals("", new CallbackEngineWrapper().process("Path=x"));
    }

    @Test
    public void callbackEngineWrapper2ReadsAndSets() {
        CallbackEngineWrapper2 w = new CallbackEngineWrapper2();
        assertEquals("1", w.process("Mode"));
        w.process("Enabled=true");
        assertEquals("true", w.process("Enabled"));
        // Status is known to the first wrapper but unknown to this one.
        assert202(() -> w.process("Status"), "Status");
    }

    @Test
    public void callbackForwarderReadsSetsAndForwardsStatus() {
        CallbackForwarder f = new CallbackForwarder(recorder(CallbackSink.class));
        // Timeout starts at 60, and a set is forwarded as onStatus with code 0.
        assertEquals("60", f.getProperty("Timeout"));
        assertEquals("", f.getProperty("Timeout=5"));
        assertEquals("5", f.getProperty("Timeout"));
        assertEquals(Arrays.asList("onStatus 0 Timeout=5"), log);
        assert202(() -> f.getProperty("Retries"), "Retries");
        assertEquals("", new CallbackForwarder().getProperty("Mode=2"));
    }

    @Test
    public void listenerForwarderTransformsConfigCalls() {
        ListenerForwarder f = new ListenerForwarder(recorder(NotificationListener.class));
        // A starts at "0", and the set is forwarded as a(0, "A=7").
        assertEquals("0", f.transform("A"));
        f.transform("A=7");
        assertEquals("7", f.transform("A"));
        assertEquals(Arrays.asList("a 0 A=7"), log);
        assert202(() -> f.transform("Z"), "Z");
    }

    @Test
    public void encryptTextDecryptsWithDesedeAndPasswordHashKey() throws Exception {
        String enc = new EncryptionHelper(recorder(EncryptionListener.class)).encryptText("attack at dawn");
        assertEquals(Arrays.asList("onLog 2 Encrypting with DESede/ECB"), log);
        // The expected key is the SHA-256 digest of an empty input cut to 24 bytes, the DESede key
        // length.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(new byte[0]), 24);
        Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // ISO-8859-1 maps each char back to exactly one byte, so the ciphertext survives being
        // returned as a String.
        byte[] raw = enc.getBytes(StandardCharsets.ISO_8859_1);
        // The 14 bytes of "attack at dawn" are padded by PKCS5 to two 8-byte blocks, giving 16
        // bytes.
        assertEquals(16, raw.length);
        assertEquals("attack at dawn", new String(c.doFinal(raw), StandardCharsets.UTF_8));
    }

    @Test
    public void parseStringFiresSaxEventsInOrder() {
        ParserHandlerAdapter p = new ParserHandlerAdapter(recorder(ParserCallback.class));
        // parseString returns the root element name. Start tags log onTag 1 and end tags onTag 2,
        // and the self-closing b produces both.
        assertEquals("a", p.parseString("<a x='1'>hi<b/></a>"));
        assertEquals(Arrays.asList("onTag 1 a", "onText hi", "onTag 1 b", "onTag 2 b", "onTag 2 a"), log);
        try {
            // A mismatched end tag fails with code 301 in the cause.
            p.parseString("<a><b></a>");
            fail();
        } catch (ComponentRuntimeException e) {
            assertEquals(301, ((ComponentException) e.getCause()).getCode());
        }
    }

    @Test
    public void parserReportsNamespaces() throws Exception {
        XmlParser x = new XmlParser(recorder(ParserCallback.class), null);
        // With both namespace options on, each tag event is followed by an onNamespaceTag carrying
        // the URI, local name, qualified name and prefix.
        x.reportNamespaces = true;
        x.setReportPrefixes(true);
        x.parse("<p:r xmlns:p='urn:x' k='v'/>");
        assertEquals(Arrays.asList("onTag 1 p:r", "onNamespaceTag 1 urn:x 5 r p:r p 1", "onTag 2 p:r",
                "onNamespaceTag 2 urn:x 5 r p:r p 0"), log);
    }

    @Test
    public void delegatingListenerForwardsToItsTarget() {
        DelegatingListener d = new DelegatingListener(recorder(ListenerTarget.class));
        // Only the first three request arguments reach the target; "dropped" is not forwarded.
        d.onRequest("GET", 1, "/a", "dropped");
        d.onPayload("x".getBytes(), "s", "t", "u", new boolean[] {true});
        d.onComplete();
        assertEquals(Arrays.asList("onRequest GET 1 /a", "onPayload x s t u [true]", "onComplete"), log);
    }

    @Test
    public void transferManagerConfigSettingsAndRejectedNames() throws Exception {
        TransferManagerConfig t = new TransferManagerConfig(recorder(TransferListener.class), null);
        // OverwriteOnRename starts at "true". Names ignore case, and reset restores the default.
        assertEquals("true", t.config("OverwriteOnRename"));
        assertEquals("", t.config("OverwriteOnRename=false"));
        assertEquals("false", t.config("overwriteonrename"));
        t.reset();
        assertEquals("true", t.config("OverwriteOnRename"));
        // These four names are rejected with code 202, thrown directly as a checked
        // ComponentException.
        for (String name : new String[] {"EnableTransferAcceleration", "StorageClass", "UserToken", "Timeout"}) {
            try {
                t.config(name + "=1");
                fail(name);
            } catch (ComponentException e) {
                assertEquals(202, e.getCode());
            }
        }
        t.onProgress(3, 1, new boolean[] {false});
        t.onPartUploaded(2, "o", "b", 9L, "m", "c", "i");
        assertEquals(Arrays.asList("onProgress 3 1 [false]", "onPartUploaded 2 o b 9 m c i"), log);
        // With a null listener, events are ignored without an exception.
        new TransferManagerConfig(null, null).onProgress(1, 1, null);
    }

    /**
     * Encodes into a new buffer, so each call returns only this sequence's bytes.
     */
    private static byte[] encode(TaggedSequence s) throws ComponentException {
        Asn1Buffer buf = new Asn1Buffer();
        s.encode(buf);
        return buf.toByteArray();
    }

    @Test
    public void taggedSequenceRoundTripsWithAndWithoutOptionals() throws Exception {
        TaggedSequence s = new TaggedSequence();
        s.valueElement.value = 5;
        byte[] der = encode(s);
        // 0x30 is SEQUENCE with content length 3, followed by INTEGER tag 2, length 1, value 5.
        assertArrayEquals(new byte[] {0x30, 3, 2, 1, 5}, der);
        TaggedSequence d = new TaggedSequence();
        // decodeFrom returns the 5 bytes it consumed and leaves absent optional elements null.
        assertEquals(5, d.decodeFrom(der, 0));
        assertEquals(5, d.valueElement.value);
        assertNull(d.optionalElement128);
        assertNull(d.optionalElement129);

        s.valueElement.value = 128;
        (s.optionalElement128 = new Asn1Integer()).value = -1;
        der = encode(s);
        // 128 needs a leading zero byte, because 0x80 alone would read as negative. The optional
        // -1 is encoded as tag 0x80, length 1, 0xFF, giving content 4 + 3 = 7.
        assertArrayEquals(new byte[] {0x30, 7, 2, 2, 0, (byte) 0x80, (byte) 0x80, 1, (byte) 0xFF}, der);
        (s.optionalElement129 = new Asn1Integer()).value = 300;
        // With both optionals set, 300 takes two content bytes, and all three values round-trip.
        d = new TaggedSequence();
        d.decodeFrom(encode(s), 0);
        assertEquals(128, d.valueElement.value);
        assertEquals(-1, d.optionalElement128.value);
        assertEquals(300, d.optionalElement129.value);
    }
}
