/*
 * Tests wake-lock event logging, the parcel format of WakeLockEvent, and ServiceBinder.
 * WakeLockLogger sends each event as a parcelable extra on a started-service intent, which
 * ShadowApplication records and log() reads back. The parcel tests write headers by hand to check
 * that the creator reads fields in any order, skips unknown ids and rejects lengths that run past
 * the object. reset runs both before and after each test, so the logger flag, the cached battery
 * level and the static app state never carry over from one test to the next.
 */
package common.stats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.os.*;

import com.google.android.gms.common.stats.WakeLockEvent;
import com.tordabex.ptvsports.worldcup2019.TestSupport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;

import java.util.*;
import java.util.function.Consumer;

import common.util.BatteryUtils;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadow = shadowOf(app);

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
        // null leaves the flag undecided; after the first log call it reads false in this
        // environment.
        WakeLockLogger.enabled = null;
        BatteryUtils.cachedBatteryLevel = Float.NaN;
        BatteryUtils.lastUpdateTime = 0;
    }

    /**
     * Gives null when no service was started; getNextStartedService also removes the intent, so
     * each call only sees its own event.
     */
    private WakeLockEvent log(String key, int type, List<String> packages) {
        WakeLockLogger.instance.logWakeLockEvent(app, key, type, "lock", "second", "detail", 1, packages, 500);
        Intent sent = shadow.getNextStartedService();
        return sent == null ? null : sent.getParcelableExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT");
    }

    private static WakeLockEvent read(Parcel parcel) {
        // Reading starts from offset 0, because writing left the position at the end of the data.
        parcel.setDataPosition(0);
        return (WakeLockEvent) WakeLockEvent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void loggedEventReachesTheLogServiceAndReadsBackFromItsParcel() {
        // Level 45 of scale 100 gives a battery level of 0.45 in the event; with plugged 1 the
        // event carries deviceState 3.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100).putExtra("plugged", 1));
        WakeLockLogger.enabled = true;
        WakeLockLogger.instance.logWakeLockEvent(app, "key", 7, "lock", "second", "detail", 1, Collections.singletonList("com.google.android.gms"), 500);
        Intent sent = shadow.getNextStartedService();
        assertEquals(StatsConstants.LOG_SERVICE_COMPONENT, sent.getComponent());
        Parcel parcel = Parcel.obtain();
        ((WakeLockEvent) sent.getParcelableExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT")).writeToParcel(parcel, 0);
        WakeLockEvent event = read(parcel);
        assertEquals(2, event.version);
        assertEquals("key", event.key);
        assertEquals(7, event.eventType);
        assertEquals("lock", event.name);
        assertEquals("second", event.secondaryName);
        assertEquals("detail", event.detail);
        assertEquals(1, event.type);
        // A package list holding only com.google.android.gms comes back as null, while the next
        // test shows a list that also names another package kept whole.
        assertNull(event.packages);
        assertEquals(app.getPackageName(), event.hostPackage);
        assertEquals(3, event.deviceState);
        assertEquals(0.45f, event.batteryLevel, 1e-6f);
        assertEquals(500, event.timeout);
        // The Robolectric clock does not move on its own, so the event time equals the current
        // elapsed time exactly.
        assertEquals(SystemClock.elapsedRealtime(), event.elapsedRealtime);
    }

    @Test
    public void loggerSendsNothingWhenOffOrWithoutKeyOrForOtherTypes() {
        // Event types 7 and 11 are sent and type 9 is not; an empty or null key also sends
        // nothing.
        assertNull(log("key", 7, null));
        assertFalse(WakeLockLogger.enabled);
        WakeLockLogger.enabled = true;
        assertNull(log("", 7, null));
        assertNull(log(null, 7, null));
        assertNull(log("key", 9, null));
        assertEquals(Arrays.asList("com.google.android.gms", "other"), log("key", 11, Arrays.asList("com.google.android.gms", "other")).packages);
    }

    /**
     * Writes an id with 0xFFFF in the high half, so the length follows in its own int. A
     * placeholder length goes first, then the body, and the real length is patched in afterwards.
     * For a body of one int, end is at + 8, so the stored length is 8 - 4 = 4.
     */
    private static void field(Parcel p, int id, Consumer<Parcel> body) {
        p.writeInt(0xFFFF0000 | id);
        int at = p.dataPosition();
        p.writeInt(0);
        body.accept(p);
        int end = p.dataPosition();
        p.setDataPosition(at);
        p.writeInt(end - at - 4);
        p.setDataPosition(end);
    }

    @Test
    public void creatorReadsFieldsInAnyOrderAndSkipsUnknownIds() {
        Parcel p = Parcel.obtain();
        // The outer header wraps all the event's fields. Inner short headers carry the size in the
        // high half and the id in the low half, e.g. 4 << 16 | 11 is a four-byte int under id 11.
        field(p, 0x4F45, o -> {
            o.writeInt(4 << 16 | 11);
            o.writeInt(8);
            // An unknown id 99 goes first, so the creator must skip it by its length before it
            // reads the known fields.
            field(o, 99, q -> q.writeString("unknown"));
            field(o, 6, q -> q.writeStringList(Arrays.asList("a", "b")));
            o.writeInt(8 << 16 | 3);
            o.writeLong(-1);
            o.writeInt(4 << 16 | 15);
            o.writeFloat(0.5f);
            field(o, 12, q -> q.writeString("k"));
            o.writeInt(4 << 16 | 18);
            o.writeInt(1);
        });
        WakeLockEvent event = read(p);
        assertEquals(8, event.eventType);
        assertEquals(Arrays.asList("a", "b"), event.packages);
        assertEquals(0.5f, event.batteryLevel, 0f);
        assertEquals("k", event.key);
        assertTrue(event.flag);
        // Fields never written keep their defaults, so version is 0 and name is null.
        assertEquals(0, event.version);
        assertNull(event.name);

        // The object header declares four bytes, but the field inside it needs a four-byte header
        // and an eight-byte long, so reading it runs past the end and must fail.
        Parcel overrun = Parcel.obtain();
        overrun.writeInt(4 << 16 | 0x4F45);
        overrun.writeInt(8 << 16 | 2);
        overrun.writeLong(1);
        try {
            read(overrun);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    private boolean bind(String pkg, int flags) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName n, IBinder b) { }
            public void onServiceDisconnected(ComponentName n) { }
        };
        boolean bound = ServiceBinder.getInstance().bind(app, new Intent().setClassName(pkg, pkg + ".Service"), connection, Context.BIND_AUTO_CREATE);
        // The result must agree with what the shadow recorded, so a refusal is expected to leave
        // no bound connection behind.
        assertEquals(bound, shadow.getBoundServiceConnections().contains(connection));
        return bound;
    }

    @Test
    public void binderRefusesAStoppedPackageAndBindsARunningOne() {
        assertFalse(bind("com.example.stopped", ApplicationInfo.FLAG_STOPPED));
        assertTrue(bind("com.example.running", ApplicationInfo.FLAG_INSTALLED));
        // getInstance returns one shared binder every time.
        assertSame(ServiceBinder.getInstance(), ServiceBinder.getInstance());
    }
}
