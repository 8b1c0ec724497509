/*
 * Static helpers that move a Parcel's read position through one object. readObjectHeader gives the
 * end offset, each typed reader consumes one field's size and then its value, and
 * finishObjectHeader checks that the cursor landed exactly on that end.
 */
package common.internal;

import android.os.Build;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * Reads the safe-parcel layout: an object header, then fields in any order. Every header is an
 * int with the id in the low 16 bits and the size in bytes in the high 16 bits; a size of 0xFFFF
 * means the real size follows as an int. The size lets a reader skip a field it does not know.
 */
public final class SafeParcelReader {

    /**
     * For example, if the size is 20 and the position after reading it is 4, the end returned is
     * 24, which is passed to finishObjectHeader after the last field.
     */
    public static int readObjectHeader(Parcel parcel) {
        int size = readSize(parcel, parcel.readInt());
        return parcel.dataPosition() + size;
    }

    /**
     * Any mismatch, short or long, throws, so a wrong field size surfaces here instead of
     * corrupting later reads.
     */
    public static void finishObjectHeader(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Read past the end of the object: " + parcel.dataPosition() + " != " + end);
        }
    }

    /**
     * Moves past the field's bytes without reading them, so a field this reader does not know is
     * ignored.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * The size is read only to consume a possible extended-size int, and the value is then read at
     * a fixed width, as in the long, float and boolean readers.
     */
    public static int readInt(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readFloat();
    }

    /**
     * Any nonzero int counts as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt() != 0;
    }

    /**
     * Jumping to start plus size, instead of trusting readString's own advance, keeps the cursor
     * on the next header even if the field holds padding.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /**
     * Repositions the same way as readString, so a list field of any recorded size is fully
     * consumed.
     */
    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static boolean isAtLeastJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isAtLeastKitKatWatch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * For example, header 0x00080002 gives size 8, while header 0xFFFF0002 makes the next int the
     * size, and the unsigned shift keeps the result in 0..65535.
     */
    private static int readSize(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == 0xFFFF ? parcel.readInt() : size;
    }
}
