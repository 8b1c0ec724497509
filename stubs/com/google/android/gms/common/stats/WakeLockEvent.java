/*
 * Stand-in for Play services' WakeLockEvent (Play services ships only as an AAR): the logged
 * wake-lock event, written in the safe-parcel layout that common.stats.WakeLockEventCreator reads.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;

import common.safeparcel.SafeParcelableBase;
import common.stats.WakeLockEventCreator;

import java.util.List;

public final class WakeLockEvent extends SafeParcelableBase {
    public static final WakeLockEventCreator CREATOR = new WakeLockEventCreator();

    public final int version;
    public final long timeMillis;
    public final int eventType;
    public final String name;
    public final int type;
    public final List<String> packages;
    public final String key;
    public final long elapsedRealtime;
    public final int deviceState;
    public final String secondaryName;
    public final String hostPackage;
    public final float batteryLevel;
    public final long timeout;
    public final String detail;
    public final boolean flag;

    public WakeLockEvent(int version, long timeMillis, int eventType, String name, int type, List<String> packages, String key,
                         long elapsedRealtime, int deviceState, String secondaryName, String hostPackage, float batteryLevel,
                         long timeout, String detail, boolean flag) {
        this.version = version;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.name = name;
        this.type = type;
        this.packages = packages;
        this.key = key;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.secondaryName = secondaryName;
        this.hostPackage = hostPackage;
        this.batteryLevel = batteryLevel;
        this.timeout = timeout;
        this.detail = detail;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int object = begin(parcel, 0x4F45);
        end(parcel, begin(parcel, 1), () -> parcel.writeInt(version));
        end(parcel, begin(parcel, 2), () -> parcel.writeLong(timeMillis));
        end(parcel, begin(parcel, 4), () -> parcel.writeString(name));
        end(parcel, begin(parcel, 5), () -> parcel.writeInt(type));
        end(parcel, begin(parcel, 6), () -> parcel.writeStringList(packages));
        end(parcel, begin(parcel, 8), () -> parcel.writeLong(elapsedRealtime));
        end(parcel, begin(parcel, 10), () -> parcel.writeString(secondaryName));
        end(parcel, begin(parcel, 11), () -> parcel.writeInt(eventType));
        end(parcel, begin(parcel, 12), () -> parcel.writeString(key));
        end(parcel, begin(parcel, 13), () -> parcel.writeString(hostPackage));
        end(parcel, begin(parcel, 14), () -> parcel.writeInt(deviceState));
        end(parcel, begin(parcel, 15), () -> parcel.writeFloat(batteryLevel));
        end(parcel, begin(parcel, 16), () -> parcel.writeLong(timeout));
        end(parcel, begin(parcel, 17), () -> parcel.writeString(detail));
        end(parcel, begin(parcel, 18), () -> parcel.writeInt(flag ? 1 : 0));
        end(parcel, object, () -> { });
    }

    /**
     * Writes a header with the long size form and returns where its size goes.
     */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start, Runnable body) {
        body.run();
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
