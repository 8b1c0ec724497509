/*
 * Tests the common.util helpers against Robolectric. AdsPreferences is checked for saved details,
 * ad lists, database versions and stream copying. The rest cover cached battery readings,
 * work-source names, the process name read from /proc, message digests, the argument check and the
 * clock. reset clears the battery and process-name caches before and after each test, since they
 * are static and time- or pid-dependent.
 */
package common.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.*;

import com.tordabex.ptvsports.worldcup2019.TestSupport;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.reset();
        BatteryUtils.cachedBatteryLevel = Float.NaN;
        BatteryUtils.lastUpdateTime = 0;
        // pid 0 and a null name clear ProcessUtils' cache, so the next lookup reads the name
        // again.
        ProcessUtils.pid = 0;
        ProcessUtils.processName = null;
    }

    @Test
    public void appDetailsReadBackOnlyUnderTheKeysTheyWereSavedWith() {
        TestSupport.initPreferences();
        AppDetails details = new AppDetails();
        details.setSuspendAppMessage("saved");
        AdsPreferences.saveAppDetails(app, details, "one", "two");
        assertEquals("saved", AdsPreferences.getAppDetails(app, "one", "two").getSuspendAppMessage());
        // Details read back only under the same two keys in the same order; a swapped or different
        // key gives null.
        assertNull(AdsPreferences.getAppDetails(app, "one", "other"));
        assertNull(AdsPreferences.getAppDetails(app, "two", "one"));
        AdsPreferences.saveAppDetails(app, details, null, "two");
        assertEquals("saved", AdsPreferences.getAppDetails(app, null, "two").getSuspendAppMessage());
        // Saving again under null and "two" makes the earlier one/two pair read null, so a save
        // replaces the stored keys rather than adding another entry.
        assertNull(AdsPreferences.getAppDetails(app, "one", "two"));
    }

    @Test
    public void adListsAndDbVersionsComeFromPreferences() {
        TestSupport.initPreferences();
        // Before any list is stored, the getter returns null rather than an empty list.
        assertNull(AdsPreferences.getAdmobAds(app));
        AdsPreferences.editor.putString("admobAdsList", "[{\"adUId\":\"a1\",\"isAdShow\":true}]")
                .putString("facebookAdsList", "[{\"adUId\":\"f1\"},{\"adUId\":\"f2\"}]")
                .putString("sponsorAdsList", "[{\"clickAdToGo\":\"http://127.0.0.1/\"}]")
                .putString("mainJson", "[]").commit();
        assertEquals("a1", AdsPreferences.getAdmobAds(app).get(0).getAdUId());
        assertTrue(AdsPreferences.getAdmobAds(app).get(0).getIsAdShow());
        assertEquals("f2", AdsPreferences.getFacebookAds(app).get(1).getAdUId());
        assertEquals("http://127.0.0.1/", AdsPreferences.getSponsorAds(app).get(0).getClickAdToGo());

        AdsPreferences.putDbVersion("main", 1.5f);
        AdsPreferences.putDbVersion("other", 2f);
        assertEquals(1.5f, AdsPreferences.getDbVersion("main"), 0f);
        AdsPreferences.removeDbVersion("main");
        // removeJson("main") must delete the "mainJson" key, as the last assertion checks;
        // removing an absent name must not throw.
        AdsPreferences.removeJson("main");
        AdsPreferences.removeJson("absent");
        // A removed version reads as 0f, while the other name's version is untouched.
        assertEquals(0f, AdsPreferences.getDbVersion("main"), 0f);
        assertEquals(2f, AdsPreferences.getDbVersion("other"), 0f);
        assertFalse(AdsPreferences.prefs.contains("mainJson"));
    }

    @Test
    public void copyStreamCopiesAllAndClosesOnlyWhenAsked() throws IOException {
        // Index 0 records the input closing and index 1 the output. The flags are never reset, so
        // the false pass has to run first: it proves nothing was closed, and the true pass then
        // proves both were.
        boolean[] closed = new boolean[2];
        byte[] data = new byte[2500];
        new Random(1).nextBytes(data);
        for (boolean close : new boolean[] {false, true}) {
            ByteArrayOutputStream out = new ByteArrayOutputStream() {
                public void close() { closed[1] = true; }
            };
            InputStream in = new ByteArrayInputStream(data) {
                public void close() { closed[0] = true; }
            };
            assertEquals(2500, AdsPreferences.copyStream(in, out, close));
            assertArrayEquals(data, out.toByteArray());
            assertEquals(close, closed[0]);
            assertEquals(close, closed[1]);
        }
    }

    private void battery(int level, int plugged) {
        // Scale 200 halves each level, so level 90 reads 0.45 and level 160 reads 0.8.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 200).putExtra("plugged", plugged));
    }

    @Test
    public void batteryLevelAndChargingStateFromTheStickyIntent() {
        battery(90, 2);
        assertEquals(0.45f, BatteryUtils.getBatteryLevel(app), 1e-6f);
        battery(160, 8);
        // Without the clock moving, the cached 0.45 is still returned after the new broadcast;
        // after one minute the value is read again.
        assertEquals(0.45f, BatteryUtils.getBatteryLevel(app), 1e-6f);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertEquals(0.8f, BatteryUtils.getBatteryLevel(app), 1e-6f);

        assertEquals(2, BatteryUtils.getChargingState(app));
        // The screen stays non-interactive from here on, so the later result of 1 for plugged 4 is
        // also seen with the screen off.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertEquals(0, BatteryUtils.getChargingState(app));
        battery(160, 4);
        assertEquals(1, BatteryUtils.getChargingState(app));
        // A null context gives -1 instead of throwing.
        assertEquals(-1, BatteryUtils.getChargingState(null));
    }

    @Test
    public void workSourceNamesSkipUnnamedEntries() {
        WorkSource source = new WorkSource();
        source.add(1001, "first");
        source.add(1002, "second");
        // An entry with an empty name is left out; an empty or null source gives an empty list.
        source.add(1003, "");
        assertEquals(Arrays.asList("first", "second"), WorkSourceUtil.getWorkSourceNames(source));
        assertEquals(Collections.emptyList(), WorkSourceUtil.getWorkSourceNames(new WorkSource()));
        assertEquals(Collections.emptyList(), WorkSourceUtil.getWorkSourceNames(null));
    }

    @Test
    public void processNameFromProcCmdlineAndRetriedWhenUnreadable() throws IOException {
        // No process has this pid, so the lookup fails and returns null. The later success shows
        // such a failure is not cached.
        ProcessUtils.pid = Integer.MAX_VALUE;
        assertNull(ProcessUtils.getProcessName());
        int pid = (int) ProcessHandle.current().pid();
        ProcessUtils.pid = pid;
        // Built the way the utility is expected to read /proc/<pid>/cmdline: the first line,
        // trimmed.
        String cmdline = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline"))).split("\n")[0].trim();
        assertEquals(cmdline, ProcessUtils.getProcessName());
        ProcessUtils.pid = Integer.MAX_VALUE;
        // Once read, the name is cached, so changing pid no longer changes the result.
        assertEquals(cmdline, ProcessUtils.getProcessName());
    }

    @Test
    public void digestArgCheckAndClock() {
        assertEquals("SHA-256", MessageDigestHelper.getMessageDigest("SHA-256").getAlgorithm());
        // An unknown algorithm gives null instead of throwing.
        assertNull(MessageDigestHelper.getMessageDigest("NO-SUCH-DIGEST"));
        assertFalse(ArgChecker.checkArgs(app, new Throwable()));
        assertFalse(ArgChecker.checkArgs(null, null));
        long before = DefaultClock.INSTANCE.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // elapsedRealtime follows SystemClock, which Robolectric moves only when advanced, so it
        // grows by exactly 5000 ms.
        assertEquals(before + 5000, DefaultClock.INSTANCE.elapsedRealtime());
        assertEquals(System.currentTimeMillis(), DefaultClock.INSTANCE.wallClockMillis(), 1000);
    }
}
