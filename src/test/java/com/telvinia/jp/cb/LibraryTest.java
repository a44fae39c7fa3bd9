/*
 * Unit tests for helpers that run without an activity: a query-string parser, byte-size
 * formatting, a ranged file download against a local HTTP server, dependency-injection providers,
 * a listener registry, dependency formatting and a bounded random integer helper. Each test builds
 * its own objects, so none depends on another's order.
 */
package com.telvinia.jp.cb;

import static org.junit.Assert.*;

import app.bridge.AppUtils;
import app.bridge.FileDownloadThread;
import com.sun.net.httpserver.HttpServer;
import di.Binding;
import di.Dependency;
import di.DependencyCycleException;
import di.DoubleCheckLazy;
import di.ListenerRegistry;
import di.ScopedProvider;
import di.SetFactory;
import events.EventHandler;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import provider.Provider;
import random.RandomBase;
import scope.Scope;

/** The library classes that no app call reaches. */
public class LibraryTest {

    @Test
    public void queryParserMapsPairsAndLeavesParamsNullWithoutQuery() {
        // Traced: the text from the second ? on is dropped so z never appears, the later x=3
        // replaces x=1, a bare y maps to an empty value, and =v gives an empty key.
        assertEquals("{=v, x=3, y=}", QueryParser.parse(" page?x=1&y&=v&x=3?z=2 ").params.toString());
        assertNull(QueryParser.parse("page").params);
        assertNull(QueryParser.parse("  ").params);
        // After trimming only "?" is left, and an empty query still yields null rather than an
        // empty map.
        assertNull(QueryParser.parse(" ? ").params);
        assertNull(QueryParser.parse(null).params);
    }

    @Test
    public void formatSizeUsesStrictThresholdsAndEntryUrlIsTheGamePath() {
        // A negative size is shown as zero bytes.
        assertEquals("0B", AppUtils.formatSize(-5));
        // Exactly 1024 stays in bytes because the KB unit applies only above 1024.
        assertEquals("1024B", AppUtils.formatSize(1024));
        assertEquals("1.50KB", AppUtils.formatSize(1536));
        // 1048576 is exactly 1024 times 1024, so it is not above the MB threshold and is shown as
        // 1024.00KB.
        assertEquals("1024.00KB", AppUtils.formatSize(1048576));
        assertEquals("1.50MB", AppUtils.formatSize(1572864));
        // 2147483648 is 2 times 1024 cubed, giving 2.00GB with two decimals.
        assertEquals("2.00GB", AppUtils.formatSize(2147483648L));
        assertEquals("http/egret/game/", AppUtils.getEntryUrl());
    }

    @Test
    public void fileDownloadThreadResumesTheRangeIntoPlaceAndRetriesFailedWritesSlowly() throws Exception {
        byte[] source = new byte[5000];
        for (int i = 0; i < source.length; i++) {
            // A byte pattern that changes with the index, so a chunk written at the wrong offset
            // fails the comparison.
            source[i] = (byte) (i * 7);
        }
        // The server handler runs before the thread exists, so it reads the thread through this
        // one-element array.
        FileDownloadThread[] thread = new FileDownloadThread[1];
        AtomicBoolean finishedEarly = new AtomicBoolean();
        AtomicInteger requests = new AtomicInteger();
        // At most 500 bytes a request, so the range comes in passes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f", exchange -> {
            requests.incrementAndGet();
            // Stays false unless some request arrives after the thread already reported finished.
            finishedEarly.compareAndSet(false, thread[0].finished);
            String range = exchange.getRequestHeaders().getFirst("Range");
            // The thread asks for an open-ended range "bytes=N-", so the start is the text between
            // "bytes=" and the trailing dash.
            int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
            int length = Math.min(500, source.length - from);
            exchange.sendResponseHeaders(206, length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(source, from, length);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
        try {
            File file = File.createTempFile("download", ".bin");
            // The range 1000 to 3000 is 2000 bytes, so four 500-byte responses complete it, which
            // the request count checks.
            thread[0] = new FileDownloadThread(url, file.getPath(), 1000, 3000);
            thread[0].start();
            thread[0].join(10000);
            assertTrue(thread[0].finished);
            assertFalse(finishedEarly.get());
            assertEquals(4, requests.get());
            // Releases the thread's file handle before the file is read back.
            thread[0].file.close();
            byte[] written = Files.readAllBytes(file.toPath());
            // Bytes before the range stay zero, showing the thread writes at the range offset, not
            // at the file start.
            assertArrayEquals(new byte[1000], Arrays.copyOfRange(written, 0, 1000));
            assertArrayEquals(Arrays.copyOfRange(source, 1000, 3000), Arrays.copyOfRange(written, 1000, 3000));

            // The disk refuses the writes: nothing counts as written, and the next try waits.
            requests.set(0);
            thread[0] = new FileDownloadThread(url, file.getPath(), 1000, 3000);
            // Closing the file before starting makes every write fail.
            thread[0].file.close();
            thread[0].start();
            while (requests.get() == 0) {
                Thread.sleep(10);
            }
            // Half a second is long enough that a prompt retry would show as a second request.
            Thread.sleep(500);
            assertEquals(1, requests.get());
            // The failed write leaves the position at the range start.
            assertEquals(1000, thread[0].position);
            assertFalse(thread[0].finished);
            // Setting stopped ends the retry loop so the join can return.
            thread[0].stopped = true;
            thread[0].join(5000);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void providersComputeOnceCollectSetsAndDelegate() {
        AtomicInteger calls = new AtomicInteger();
        // Each call returns the next count: 1, 2, 3 and so on.
        Provider<Integer> counting = calls::incrementAndGet;
        DoubleCheckLazy<Integer> lazy = new DoubleCheckLazy<>(counting);
        assertEquals(Integer.valueOf(1), lazy.get());
        assertEquals(Integer.valueOf(1), lazy.get());
        // Once the value is computed the lazy wrapper drops its provider.
        assertNull(lazy.delegate);

        Provider<String> a = () -> "a";
        // Two providers give "a", so the set holds two values, and it rejects changes.
        Set<String> set = (Set<String>) new SetFactory<>(Arrays.asList(a, () -> "b", () -> "a")).get();
        assertEquals(2, set.size());
        assertThrows(UnsupportedOperationException.class, () -> set.add("c"));
        AtomicBoolean failed = new AtomicBoolean();
        SetFactory<String> retried = new SetFactory<>(Arrays.asList(a, () -> {
            if (failed.compareAndSet(false, true)) {
                throw new IllegalStateException("not ready");
            }
            return "b";
        }));
        // The first get fails inside the second provider; the next get succeeds with both values,
        // so the failure leaves nothing cached.
        assertThrows(IllegalStateException.class, retried::get);
        assertEquals(2, ((Set<?>) retried.get()).size());

        // The counter is shared with the lazy test above, so an uncached scoped provider continues
        // at 2 and then 3.
        ScopedProvider<Integer> scoped = new ScopedProvider<>(Scope.DEFAULT, counting);
        assertEquals(Integer.valueOf(2), scoped.get());
        assertEquals(Integer.valueOf(3), scoped.get());
    }

    @Test
    public void listenerRegistryAddsReplacesExecutorAndRemoves() {
        Executor first = Runnable::run;
        // Both executors run tasks inline; they differ only by identity, which the assertSame
        // checks use.
        Executor second = Runnable::run;
        ListenerRegistry registry = new ListenerRegistry(first);
        EventHandler handler = new EventHandler() { };
        registry.addListener(handler);
        assertSame(first, registry.listeners.get(core.ChangeEvent.class).get(handler));
        // Adding the same handler with another executor replaces its entry instead of adding a
        // second one.
        registry.addListenerOn(second, handler);
        assertEquals(1, registry.listeners.get(core.ChangeEvent.class).size());
        assertSame(second, registry.listeners.get(core.ChangeEvent.class).get(handler));
        registry.removeListener(handler);
        // Removing the last handler removes the event type's map as well.
        assertTrue(registry.listeners.isEmpty());
    }

    @Test
    public void dependencyEqualityNamesAndCycleMessage() {
        Dependency required = new Dependency(String.class, 1, 1);
        assertEquals(required, new Dependency(String.class, 1, 1));
        assertEquals(required.hashCode(), new Dependency(String.class, 1, 1).hashCode());
        assertNotEquals(required, new Dependency(String.class, 0, 1));
        // From these cases, kind 1 prints required and 2 set, injection 1 prints provider and 2
        // deferred.
        assertEquals("Dependency{anInterface=class java.lang.String, type=required, injection=provider}",
                required.toString());
        assertEquals("Dependency{anInterface=class java.lang.String, type=set, injection=deferred}",
                new Dependency(String.class, 2, 2).toString());
        // An injection value of 3 is accepted by the constructor but makes toString throw.
        assertThrows(AssertionError.class, () -> new Dependency(String.class, 0, 3).toString());

        Binding<?> x = new Binding<Object>() {
            @Override
            public String toString() {
                return "X";
            }
        };
        assertEquals("Dependency cycle detected: [X, X]",
                new DependencyCycleException(Arrays.asList(x, x)).getMessage());
    }

    @Test
    public void nextIntInRangeStaysInBoundsOnEveryBranch() {
        RandomBase random = RandomBase.defaultInstance;
        for (int i = 0; i < 200; i++) {
            // A width of 12, not a power of two.
            int small = random.nextIntInRange(-5, 7);
            assertTrue(small >= -5 && small < 7);
            // A width of 8, a power of two.
            int powerOfTwo = random.nextIntInRange(10, 18);
            assertTrue(powerOfTwo >= 10 && powerOfTwo < 18);
            // The width 1 minus Integer.MIN_VALUE is 2^31 + 1, which overflows int.
            int wide = random.nextIntInRange(Integer.MIN_VALUE, 1);
            assertTrue(wide < 1);
        }
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> random.nextIntInRange(3, 3));
        assertEquals("Random range is empty: [3, 3).", empty.getMessage());
    }
}
