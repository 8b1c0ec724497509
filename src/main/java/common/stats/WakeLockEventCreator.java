/*
 * Rebuilds a WakeLockEvent from a parcel in the safe-parcel layout: an object header gives the end
 * position, then tagged fields follow in any order until that point. Each field's header carries
 * its id in the low 16 bits. Recognised ids are read into locals, absent ones keep their zero,
 * null or false defaults, and the locals are finally passed to the WakeLockEvent constructor.
 */
package common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import common.internal.SafeParcelReader;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop below stops at end, so data past this object is not consumed as fields.
        int end = SafeParcelReader.readObjectHeader(parcel);
        long timeMillis = 0;
        long elapsedRealtime = 0;
        long timeout = 0;
        String name = null;
        ArrayList<String> packages = null;
        String detail = null;
        String secondaryName = null;
        String key = null;
        String hostPackage = null;
        int version = 0;
        int type = 0;
        int eventType = 0;
        int deviceState = 0;
        float batteryLevel = 0.0f;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking keeps the low 16 bits as the field id, e.g. a header of 0x00080002 & 0xFFFF
            // gives 2, which is read as timeMillis.
            switch (65535 & header) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    timeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                case 7:
                case 9:
                default:
                    // Ids 3, 7 and 9 and any unrecognised id are skipped rather than rejected, so
                    // parcels carrying extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 4:
                    name = SafeParcelReader.readString(parcel, header);
                    break;
                case 5:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    packages = SafeParcelReader.readStringList(parcel, header);
                    break;
                case 8:
                    elapsedRealtime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    secondaryName = SafeParcelReader.readString(parcel, header);
                    break;
                case 11:
                    eventType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    key = SafeParcelReader.readString(parcel, header);
                    break;
                case 13:
                    hostPackage = SafeParcelReader.readString(parcel, header);
                    break;
                case 14:
                    deviceState = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    batteryLevel = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    timeout = SafeParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    detail = SafeParcelReader.readString(parcel, header);
                    break;
                case 18:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
            }
        }
        SafeParcelReader.finishObjectHeader(parcel, end);
        // Argument order differs from id order: eventType (id 11) is third and key (id 12) comes
        // before elapsedRealtime (id 8), so keep this list matched to the constructor when adding
        // fields.
        return new WakeLockEvent(version, timeMillis, eventType, name, type, packages, key, elapsedRealtime, deviceState, secondaryName, hostPackage, batteryLevel, timeout, detail, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WakeLockEvent[size];
    }
}
